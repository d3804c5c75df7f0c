/*
 * Marks the selected page's tab in both the inline and the pinned tab rows. Tab i gets the
 * selected background and every other tab loses its background, so exactly one tab in each row is
 * marked.
 */
package com.belvenix.shakeshake;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

	class TabHighlightListener
	    implements ViewPager.OnPageChangeListener
	{

		final YueCeYKXActivity activity;

		public void onPageSelected(int i)
		{
			// The loop follows the size of tabTexts, so topTabTexts needs at least as many
			// entries.
			for (int j = 0; j < activity.tabTexts.size(); j++)
			{
				if (i == j)
				{
					((TextView)activity.tabTexts.get(j)).setBackgroundResource(R.drawable.tv_select_bg);
					((TextView)activity.topTabTexts.get(j)).setBackgroundResource(R.drawable.tv_select_bg);
				} else
				{
					((TextView)activity.tabTexts.get(j)).setBackgroundDrawable(null);
					((TextView)activity.topTabTexts.get(j)).setBackgroundDrawable(null);
				}
			}

		}

		public void onPageScrolled(int i, float f, int j)
		{
		}

		public void onPageScrollStateChanged(int i)
		{
		}



		TabHighlightListener(YueCeYKXActivity unnamed_var)
		{
			activity = unnamed_var;
		}
	}
