/*
 * Highlights the tab that matches the page selected in WatchJSActivity's list pager. It keeps the
 * in-content tab row and the top tab row in step.
 */
package com.belvenix.shakeshake;

import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

class WatchTabPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final WatchJSActivity activity;
	
	WatchTabPageListener(WatchJSActivity ac){
		super();
		activity=ac;
	}

	@Override
	public void onPageSelected(int position) {
		
			// titleTabs and topTitleViews are read at the same index, so topTitleViews needs at
			// least as many entries as titleTabs. The selected index gets tv_select_bg in both
			// rows, and every other index has its background cleared.
			for(int i=0;i<activity.titleTabs.size();i++){
				if(position==i){
					((TextView) activity.titleTabs.get(i)).setBackgroundResource(R.drawable.tv_select_bg);
					((TextView) activity.topTitleViews.get(i)).setBackgroundResource(R.drawable.tv_select_bg);
				}else{
					((TextView) activity.titleTabs.get(i)).setBackgroundDrawable(null);
					((TextView) activity.topTitleViews.get(i)).setBackgroundDrawable(null);
				}
			}
		
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
