/*
 * Guards pull-to-refresh with the activity's submitting flag. A refresh that arrives while one is
 * pending is ignored. Otherwise the flag is set and a RefreshRunnable runs 300 ms later on the
 * calling thread's looper.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	final LiveShakeActivity activity;
	
	RefreshListener(LiveShakeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh()
	{
		if(activity.submitting)
		{
			return;
		}else
		{
			activity.submitting = true;
			new Handler().postDelayed(new RefreshRunnable(this), 300);
		}
	}

}
