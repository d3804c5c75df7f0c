/*
 * Runnable that, each time it runs, starts a new CheckOutLoadTask for the activity held by its
 * listener.
 */
package com.belvenix.shakeshake;

class StartLoadRunnable
    implements Runnable
{
    final AdvertisementRefreshListener listener;

    StartLoadRunnable(AdvertisementRefreshListener checkoutlistener)
    {
        listener = checkoutlistener;
    }

    public void run()
    {
        (new CheckOutLoadTask(listener.activity)).execute(new Object[0]);
    }
}
