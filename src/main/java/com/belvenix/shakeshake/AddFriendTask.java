/*
 * Sends a friend request for one entry of the activity's friend list and marks that entry when the
 * server accepts it. onPreExecute shows a loading dialog and makes a fresh result object.
 * doInBackground posts an encrypted query built from the stored cflag, the entry's fuid and the
 * login uid. onPostExecute closes the dialog and acts on the parsed status. The caller must pass
 * the list index as the first execute argument.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.AddFriendEachother;
import com.belvenix.response.AddFriendsData;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

/** 请求添加好友 */
class AddFriendTask extends AsyncTask<Object, Void, Void> 
{
	Dialog waitDialog;

	AddFriendEachother result;

	final AddFriends friendsActivity;

	int position = 0;

	AddFriendTask(AddFriends friendsActivity) 
	{
		this.friendsActivity = friendsActivity;	
	}

	protected Void sendFriendRequest(Object... params) 
	{
		// The first argument must be an Integer index into friendList; it is kept in the field so
		// onFriendRequestResult updates the same entry that was requested.
		position = (Integer) params[0];

		String strTemp = "&source=yaoyiyao&cflag="+ AppPrefs.getCflag(friendsActivity)+
				"&fuid="+ ((AddFriendsData) friendsActivity.friendList.get(position)).fuid+ 
				"&uid="+ Integer.toString(AppPrefs.getLoginState(friendsActivity));

		String scontent = HttpApi.postEncryptedQuery("http://yao.videoportal.example/plugin.php?id=cutv_shake:api_apply_friend", strTemp);
		
		// The reply is handed to HttpApi together with the result object made in onPreExecute;
		// onFriendRequestResult then reads that object's status and message.
		HttpApi.fillObjectFromJson(result, scontent);// ======将返回的消息转换成实体

		return null;
	}

	protected void onFriendRequestResult(Void param) 
	{
		waitDialog.dismiss();
		// "ok" marks the entry and refreshes the list, "no" shows the server's message, and any
		// other status shows nothing.
		if ((result != null)&& "ok".equals(result.status)) 
		{		
			((AddFriendsData) friendsActivity.friendList.get(position)).is_friend = "99";//使后续视图准确更新
			friendsActivity.friendAdapter.notifyDataSetChanged();
			ToastUtil.showMsg(friendsActivity,"您的好友添加请求已经发送成功，正在等待对方确认。");
		} 
		else if ((result != null)&& "no".equals(result.status)) 
		{
			ToastUtil.showMsg(friendsActivity, result.message);
		}
	}

	@Override
	protected Void doInBackground(Object... params) 
	{
		return sendFriendRequest(params);
	}

	@Override
	protected void onPostExecute(Void param) 
	{
		onFriendRequestResult(param);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		result = new AddFriendEachother();
		waitDialog = LoadingDialogs.create(friendsActivity);
		waitDialog.show();
	}
}
