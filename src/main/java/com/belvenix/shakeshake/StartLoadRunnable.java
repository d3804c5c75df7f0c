package com.belvenix.shakeshake;

class StartLoadRunnable
    implements Runnable
{
    final CheckOutListener listener;

    StartLoadRunnable(CheckOutListener checkoutlistener)
    {
        listener = checkoutlistener;
    }

    public void run()
    {
        (new CheckOutLoadTask(listener.activity)).execute(new Object[0]);
    }
}
