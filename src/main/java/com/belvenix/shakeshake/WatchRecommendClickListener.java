/*
 * Opens the recommended news item behind a tapped banner view in WatchJSActivity. It uses the
 * view's id as the index into recommendResponse.recommend_news, then branches on linktype like the
 * news list listener. Taps do nothing until at least one recommendation is loaded.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakewatchhnjs.R;

class WatchRecommendClickListener implements View.OnClickListener {

	final WatchJSActivity activity;
	
	WatchRecommendClickListener(WatchJSActivity ac){
		super();
		activity=ac;
	}
	
	@Override
	public void onClick(View v) {
		
		// The clicked view's id is used directly as the array index, so banner views need ids
		// equal to their positions.
		int resId=v.getId();
		if(activity.recommendResponse!=null && activity.recommendResponse.recommend_news!=null && activity.recommendResponse.recommend_news.length>0){
			
				// "link" items open in WebViewActivity using link_content; any other linktype
				// opens DemandListActivity with the title and tid.
				if("link".equals(activity.recommendResponse.recommend_news[resId].linktype)){
					Intent intent=new Intent(activity.activity,WebViewActivity.class);
					intent.putExtra("url", activity.recommendResponse.recommend_news[resId].link_content);
					intent.putExtra("title", "示例新闻");
					activity.startActivity(intent);
					
				}else{
					Intent intent=new Intent(activity.activity,DemandListActivity.class);
					intent.putExtra("title", activity.recommendResponse.recommend_news[resId].title);
					intent.putExtra("tid", activity.recommendResponse.recommend_news[resId].tid);
					activity.startActivity(intent);
					
				}
				activity.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		
		
	}

}
