/*
 * Calls stopLoadMore on the activity's message list when run, ending its load-more state.
 */
package com.belvenix.shakeshake;

class ChatListRefreshRunnable implements Runnable {
    final ChatActivity activity;
    ChatListRefreshRunnable(ChatActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        activity.msgList.stopLoadMore();
    }
}
