/*
 * Switches between the inline title bar and its pinned copy as the scroll index changes, using the
 * top and height recorded by LayoutMeasureListener3.
 */
package com.belvenix.shakeshake;

import android.view.View;
import com.belvenix.mywidgets.IndexCallback;

	class ScrollVisibilityListener3
	    implements IndexCallback
	{

		final YueCeYKXActivity activity;

		@Override
		public void onItemSelected(int i)
		{
			// With a recorded top of 400 and height of 50, index 420 shows the pinned bar and
			// index 300 shows the inline bar.
			if (i >= activity.currentListPage)
			{
				activity.topTitleLayout.setVisibility(View.VISIBLE);
				activity.titleLayout.setVisibility(View.INVISIBLE);
			} else
			if (i <= activity.currentListPage + activity.currentTab)
			{
				activity.titleLayout.setVisibility(View.VISIBLE);
				activity.topTitleLayout.setVisibility(View.INVISIBLE);
			}
		}

		ScrollVisibilityListener3(YueCeYKXActivity unnamed_var)
		{
			activity = unnamed_var;
		}
	}
