/*
 * Keeps the banner gallery's indicator radio group and recommend title in step with the page on
 * screen; the two scroll callbacks do nothing.
 */
package com.belvenix.myfragment;

class GalleryPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final TvFragment fragment;

	GalleryPageChangeListener(TvFragment frag) {
		fragment = frag;
	}

	// page selected: sync the indicator and the recommend title
	@Override
	public void onPageSelected(int position) {
		// RadioGroup.check takes a view id, so this selects a button only when the indicator
		// buttons carry ids equal to the page indices.
		fragment.indicatorGroup.check(position);
		if (fragment.homeResponse != null && fragment.homeResponse.recommend_news != null
				&& fragment.homeResponse.recommend_news.length > 0) {
			// Reads recommend_news at the page index, so the gallery must not hold more pages than
			// that array has entries.
			fragment.recommendText
					.setText(fragment.homeResponse.recommend_news[position].title);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
