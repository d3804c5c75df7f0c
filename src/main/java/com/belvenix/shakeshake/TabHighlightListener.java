package com.belvenix.shakeshake;

import android.support.v4.view.bn;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

	class TabHighlightListener
	    implements bn
	{

		final YueCeYKXActivity activity;

		public void a(int i)
		{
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

		public void a(int i, float f, int j)
		{
		}

		public void b(int i)
		{
		}



		TabHighlightListener(YueCeYKXActivity unnamed_var)
		{
			activity = unnamed_var;
			super();
		}
	}
