/*
 * Each run starts a fresh ChatMessagesLoadTask, since an AsyncTask instance can execute only once.
 */
package com.belvenix.shakeshake;

class ChatLoadRunnable implements Runnable {
    final ChatActivity activity;
    ChatLoadRunnable(ChatActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        new ChatMessagesLoadTask(activity).execute();
    }
}
