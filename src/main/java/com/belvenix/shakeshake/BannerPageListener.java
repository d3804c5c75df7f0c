package com.belvenix.shakeshake;

import android.support.v4.view.bn;

	class BannerPageListener
	    implements bn
	{

		final YueCeYKXActivity activity;

		public void a(int i)
		{
			activity.indicatorGroup.check(i);
			if (activity.danqinResponse != null && activity.danqinResponse.tuijian != null && activity.danqinResponse.tuijian.length > 0)
			{
				activity.recommendTitle.setText(activity.danqinResponse.tuijian[i].pname);
			}
		}

		public void a(int i, float f, int j)
		{
		}

		public void b(int i)
		{
		}

		BannerPageListener(YueCeYKXActivity unnamed_var)
		{
			activity = unnamed_var;
			super();
		}
	}
