/*
 * Delayed step of FeatureTipTask: dismisses the task's loading dialog, then shows a fixed toast
 * message.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.ToastUtil;

class FeatureTipRunnable implements Runnable
{
	final FeatureTipTask task;
	
	FeatureTipRunnable(FeatureTipTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		task.dialog.dismiss();
		ToastUtil.showToast(task.activity, "功能完善中,敬请期待！");
	}

}
