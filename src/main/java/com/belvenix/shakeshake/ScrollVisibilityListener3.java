package com.belvenix.shakeshake;

import com.belvenix.mywidgets.IndexCallback;

	class ScrollVisibilityListener3
	    implements IndexCallback
	{

		final YueCeYKXActivity activity;

		@Override
		public void onItemSelected(int i)
		{
			if (i >= activity.currentListPage)
			{
				activity.topTitleLayout.setVisibility(0);
				activity.titleLayout.setVisibility(4);
			} else
			if (i <= activity.currentListPage + activity.currentTab)
			{
				activity.titleLayout.setVisibility(0);
				activity.topTitleLayout.setVisibility(4);
			}
		}

		ScrollVisibilityListener3(YueCeYKXActivity unnamed_var)
		{
			activity = unnamed_var;
		}
	}
