/*
 * Opens the detail screen for a tapped news item in WatchJSActivity's channel lists. The list
 * view's tag selects the channel's program list, and the item's linktype chooses between a web
 * page and a demand list. Either way, a slide transition is applied.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.response.NewsData;
import com.belvenix.shakewatchhnjs.R;

import java.util.List;

class WatchNewsItemClickListener implements AdapterView.OnItemClickListener{

	final WatchJSActivity activity;
	
	WatchNewsItemClickListener(WatchJSActivity ac){
		super();
		activity=ac;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The AdapterView's tag must be an Integer channel index into channelPrograms, or the
		// unboxing cast fails.
		int tag=(Integer) parent.getTag();
		
		// Positions at or beyond the channel's item count are ignored.
		if(((List) activity.channelPrograms.get(tag)).size()>position){
			// A "link" item opens WebViewActivity with link_content as the URL. Any other
			// linktype, including null, opens DemandListActivity with the item's title and tid.
			if("link".equals(((NewsData) ((List) activity.channelPrograms.get(tag)).get(position)).linktype)){
				Intent intent=new Intent(activity.activity,WebViewActivity.class);
				intent.putExtra("url", ((NewsData) ((List) activity.channelPrograms.get(tag)).get(position)).link_content);
				intent.putExtra("title", "示例新闻");
				activity.startActivity(intent);
				
			}else{
				Intent intent=new Intent(activity.activity,DemandListActivity.class);
				intent.putExtra("title", ((NewsData) ((List) activity.channelPrograms.get(tag)).get(position)).title);
				intent.putExtra("tid", ((NewsData) ((List) activity.channelPrograms.get(tag)).get(position)).tid);
				activity.startActivity(intent);
				
				
			}
			// Applied after either startActivity so the new screen slides in from the right.
			activity.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
		
	}
}
