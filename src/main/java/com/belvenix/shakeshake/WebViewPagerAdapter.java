/*
 * Pager adapter whose pages are WebViews, each paired with the entry at the same index in
 * activity.urls. A page's link loads only the first time it is instantiated. A WebView that
 * already has a URL is reattached as is, so returning to a page keeps its content. A null list
 * gives zero pages.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

public class WebViewPagerAdapter extends android.support.v4.view.PagerAdapter {

	final WebViewPagerActivity activity;

	List views;

	public WebViewPagerAdapter(WebViewPagerActivity activity, List views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		if (views == null) {
			return null;
		}
		((ViewPager) container).addView((View) views.get(position));
		WebView webView = (WebView) views.get(position);
		// getUrl is null only before the first load, so this check keeps a reattached page from
		// reloading.
		if (webView.getUrl() == null) {
			webView.loadUrl(activity.urls.get(position).link_content);
		}
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (views != null) {
			((ViewPager) container).removeView((View) views.get(position));
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
