/*
 * Posts the typed chat message in the background and, on success, rebuilds the message list from
 * the entries returned with the reply. onPreExecute creates an empty ChatSendResponse, sendMessage
 * posts activity.content with the user and forum ids and fills that response, and onMessageSent
 * resets the activity's paging, builds a new adapter, clears the input, hides the keyboard and
 * scrolls to the last row. A "no" status only shows the server message and leaves the typed text
 * in place.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.ChatSendResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;
import com.belvenix.xlistview.ChatAdapter;
import com.belvenix.xlistview.ChatMessage;

import java.util.ArrayList;

class ChatSendTask extends AsyncTask<Object, Integer, Void> {

    final ChatActivity activity;
    ChatSendResponse sendResponse = null;

    ChatSendTask(ChatActivity a) {
	this.activity = a;
    }

    @Override
    protected Void doInBackground(Object... params) {
	return sendMessage(params);
    }

    @Override
    protected void onPostExecute(Void ret) {
	onMessageSent(ret);
    }

    @Override
    protected void onPreExecute() {
	super.onPreExecute();
	sendResponse = new ChatSendResponse();
    }

    protected Void sendMessage(Object... params) {
	String url = "http://app.shake.example/plugin.php?id=cutv_shake:api_get_my_news_post";
	String query = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&message=" + activity.content
			+ "&uid=" + Integer.toString(AppPrefs.getLoginState(activity)) + "&fid="
			+ activity.forumId + "&time_str=" + Long.toString(System.currentTimeMillis());
	String string = HttpApi.postEncryptedQuery(url, query);
	HttpApi.fillObjectFromJson(sendResponse, string);
	return null;
    }

    protected void onMessageSent(Void ret) { // 发送后显示刚发送成功的内容
	if (sendResponse != null && "ok".equals(sendResponse.status)) {
	    // Resets the paging state shared with the load tasks, since the list is rebuilt as page 1
	    // from this reply.
	    activity.noMoreData = false;
	    activity.page = 1;
	    activity.messages = new ArrayList<ChatMessage>();
	    activity.adapter = new ChatAdapter(activity, activity.messages);
	    // With no entries returned the new list stays empty but is still attached below.
	    if (sendResponse.data != null && sendResponse.data.length > 0) {
		String useruid = Integer.toString(AppPrefs.getLoginState(activity));
		for (int i = 0; i < sendResponse.data.length; i++) {
		    String userName = sendResponse.data[i].fromusername;
		    String userPhotoUrl = sendResponse.data[i].avatar;
		    String sendTime = sendResponse.data[i].dateline;
		    String message = sendResponse.data[i].message;
		    String messageUid = sendResponse.data[i].fromuid;
		    // 如果发言uid与自己uid一致，说明是自己发言，否则是其他人发言
		    boolean isOthers = true;
		    if (useruid.equals(messageUid)) {
			isOthers = false;
		    }

		    ChatMessage cell = new ChatMessage(1, userName, sendTime, message, userPhotoUrl, isOthers, 0);
		    // Entries are appended in server order, unlike the prepending the load tasks do for
		    // later pages.
		    activity.messages.add(cell);
		}
	    }
	    activity.commentInput.setText("");
	    activity.inputMethodManager.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
	    activity.msgList.stopRefresh();
	    // Attaching after the rebuild makes the view show the new adapter instead of the one built
	    // by an earlier load.
	    activity.msgList.setAdapter(activity.adapter);
	    // getCount() - 1 is the last row's index, e.g. 15 rows selects position 14.
	    activity.msgList.setSelection(activity.adapter.getCount() - 1);
	} else if (sendResponse != null && "no".equals(sendResponse.status)) {
	    ToastUtil.showToast(activity, sendResponse.message);
	}
    }
}
