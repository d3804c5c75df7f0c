/*
 * Keeps the banner indicator and caption in step with the pager: each selected page checks the
 * radio button whose id equals its index and shows that entry's title.
 */
package com.belvenix.shakeshake;

class PageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{
    final SpecialNewsActivity activity;

    PageChangeListener(SpecialNewsActivity specialnewsactivity)
    {
        activity = specialnewsactivity;
    }

    public void onPageSelected(int i)
    {
        activity.indicatorGroup.check(i);
        if (activity.recommendNews != null && activity.recommendNews.length > 0)
            activity.recommendView.setText(activity.recommendNews[i].title);
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageScrollStateChanged(int i)
    {
    }
}
