/*
 * Wraps a full reload of the show list in a Runnable so it can be posted or scheduled. Each run
 * creates a new MyShowRefreshTask, because an AsyncTask instance can execute only once.
 */
package com.belvenix.shakeshake;

class MyShowRefreshRunnable implements Runnable {

    // ============================================================================================
    // Fields
    // ============================================================================================

    private final MyShowListActivity activity;

    // ============================================================================================
    // Constructors
    // ============================================================================================

    MyShowRefreshRunnable(MyShowListActivity activity) {
        this.activity = activity;
    }

    // ============================================================================================
    // Overrides
    // ============================================================================================

    @Override
    public void run() {
        // AsyncTask.execute is meant to be called on the UI thread, so this runnable should run
        // there.
        new MyShowRefreshTask(activity).execute();
    }
}
