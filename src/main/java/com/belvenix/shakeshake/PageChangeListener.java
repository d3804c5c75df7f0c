package com.belvenix.shakeshake;

class PageChangeListener
    implements android.support.v4.view.bn
{
    final SpecialNewsActivity activity;

    PageChangeListener(SpecialNewsActivity specialnewsactivity)
    {
        activity = specialnewsactivity;
    }

    public void a(int i)
    {
        activity.indicatorGroup.check(i);
        if (activity.recommendNews != null && activity.recommendNews.length > 0)
            activity.recommendView.setText(activity.recommendNews[i].title);
    }

    public void a(int i, float f, int j)
    {
    }

    public void b(int i)
    {
    }
}
