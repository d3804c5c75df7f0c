/*
 * When run, starts a RefreshCheckOutTask for the listener's activity.
 */
package com.belvenix.shakeshake;

class RefreshRunnable implements Runnable
{
	final RefreshListener listener;

	RefreshRunnable(RefreshListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		new RefreshCheckOutTask(listener.activity).execute();
	}

}
