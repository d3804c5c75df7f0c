/*
 * Records the title bar's height and top offset once, on the first global layout pass. They go
 * into the activity's currentTab and currentListPage fields, which ScrollVisibilityListener3
 * compares against.
 */
package com.belvenix.shakeshake;

	class LayoutMeasureListener3
	    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
	{

		boolean firstLayout;

		final YueCeYKXActivity activity;

		public void onGlobalLayout()
		{
			// Later layout passes are ignored, so the first measured values stay in use.
			if (firstLayout)
			{
				activity.currentTab = activity.titleLayout.getHeight();
				activity.currentListPage = activity.titleLayout.getTop();
				firstLayout = false;
			}
		}

		LayoutMeasureListener3(YueCeYKXActivity unnamed_var)
		{
			activity =  unnamed_var;
			firstLayout = true;
		}
	}
