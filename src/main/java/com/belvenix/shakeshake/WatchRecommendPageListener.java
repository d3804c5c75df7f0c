/*
 * Keeps the recommendation banner's indicator and caption in step with the page shown. When a page
 * is selected, it passes the position to tabGroup.check and, if recommendations are loaded, shows
 * that item's title.
 */
package com.belvenix.shakeshake;

class WatchRecommendPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener { 

	final WatchJSActivity activity;
	
	WatchRecommendPageListener(WatchJSActivity ac){
		super();
		activity=ac;
	}
	
	@Override
	public void onPageSelected(int position) {
		activity.tabGroup.check(position);
		if(activity.recommendResponse!=null && activity.recommendResponse.recommend_news!=null && activity.recommendResponse.recommend_news.length>0){
			// Uses the page position as the index into recommend_news, so pages and array entries
			// must be in the same order.
			activity.recommendText.setText(activity.recommendResponse.recommend_news[position].title);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
}
