/*
 * Fetches the chat page named by activity.page and merges it into the existing message list,
 * without the reset or loading dialog of ChatInitialLoadTask. onPreExecute only swaps in a new
 * ChatResponse; loadMessages posts the request in the background and fills it; onMessagesLoaded
 * converts entries to ChatMessage rows, appending for page 1 and prepending for other pages, then
 * restores the list position. Unlike the initial load, every outcome here ends the list's refresh
 * state.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.ChatResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;
import com.belvenix.xlistview.ChatMessage;

class ChatMessagesLoadTask extends AsyncTask<Object, Integer, Void> {

    final ChatActivity activity;

    ChatMessagesLoadTask(ChatActivity a) {
	this.activity = a;
    }

    @Override
    protected Void doInBackground(Object... params) {
	return loadMessages(params);
    }

    @Override
    protected void onPostExecute(Void ret) {
	onMessagesLoaded(ret);
    }

    @Override
    protected void onPreExecute() {
	super.onPreExecute();
	activity.response = new ChatResponse();
    }

    protected Void loadMessages(Object... params) {
	String url = "http://app.shake.example/plugin.php?id=cutv_shake:api_get_my_news";
	// activity.page is read as it stands, so the caller sets the wanted page before execute.
	String query = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&page=" + activity.page + "&uid="
			+ Integer.toString(AppPrefs.getLoginState(activity)) + "&fid=" + activity.forumId + "&time_str="
			+ Long.toString(System.currentTimeMillis());
	String string = HttpApi.postEncryptedQuery(url, query);
	HttpApi.fillObjectFromJson(activity.response, string);
	return null;
    }

    protected void onMessagesLoaded(Void ret) { // 加载信息完成
	// Cleared before any check, so another load can be started whatever the outcome.
	activity.loading = false;
	if (activity.response != null && "ok".equals(activity.response.status)) {
	    if (activity.response.data != null && activity.response.data.length > 0) {
		// info.num acts as the page limit: page 3 with num 3 marks that no more data remains.
		if (activity.page >= activity.response.info.num) {
		    activity.noMoreData = true;
		}
		// Row count before merging; e.g. 20 old rows plus 20 prepended selects position 20, the
		// first of the older rows, so the view stays where the user was.
		int addPosition = activity.messages.size();
		String useruid = Integer.toString(AppPrefs.getLoginState(activity));
		for (int i = 0; i < activity.response.data.length; i++) {
		    String userName = activity.response.data[i].fromusername;
		    String userPhotoUrl = activity.response.data[i].avatar;
		    String sendTime = activity.response.data[i].dateline;
		    String message = activity.response.data[i].message;
		    String messageUid = activity.response.data[i].fromuid;
		    // 如果发言uid与自己uid一致，说明是自己发言，否则是其他人发言
		    boolean isOthers = true;
		    if (useruid.equals(messageUid)) {
			isOthers = false;
		    }

		    ChatMessage cell = new ChatMessage(1, userName, sendTime, message, userPhotoUrl, isOthers, 0);
		    // 第一页追加到末尾，其余页插入到原有列表前面
		    if (activity.page == 1) {
			activity.messages.add(cell);
		    } else {
			// Index i puts batch entry 0 at the top and keeps the whole batch in server order
			// ahead of earlier rows.
			activity.messages.add(i + 0, cell);
		    }
		}
		activity.adapter.notifyDataSetChanged();
		activity.msgList.setSelection(activity.adapter.getCount() - addPosition);
		activity.msgList.stopRefresh();
	    } else {
		activity.noMoreData = true;
		activity.msgList.stopRefresh();
	    }
	} else if (activity.response != null && "no".equals(activity.response.status)) {
	    ToastUtil.showToast(activity, activity.response.message);
	    activity.msgList.stopRefresh();
	} else {
	    activity.msgList.stopRefresh();
	}
    }
}
