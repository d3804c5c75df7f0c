/*
 * Requests an invitation code from the server and texts it to each phone number the invite screen
 * collected. onPreExecute creates an empty response object and shows a loading dialog on the UI
 * thread. doInBackground posts the query and fills that object from the JSON reply on a worker
 * thread, and onPostExecute reads it back on the UI thread. On an ok status it builds one message
 * per non-empty phone field from an edition-specific prefix, the code and a download link, sends
 * them through the activity, then closes the screen; a no status shows the server message instead.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.InviteFriendResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class InviteCodeTask extends AsyncTask<Object, Integer, Void> {

	/**
	 * Supplies the device id and the phoneText1 to phoneText5 fields, and performs the actual SMS
	 * sends.
	 */
	final InviteFriendActivity activity;
	Dialog progressDialog;
	/**
	 * Created before the request so doInBackground has an object to fill; it is read only in
	 * onPostExecute.
	 */
	InviteFriendResponse response;
	
	InviteCodeTask(final InviteFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new InviteFriendResponse();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Object... args) {
		final StringBuilder requestUrl = new StringBuilder();
		requestUrl.append("http://api.shake.example/uc_yaoyiyao/synchronous.php?action=invitation_code");
		final StringBuilder requestParam = new StringBuilder();
		requestParam.append("&uid=");
		// The login state value from AppPrefs is sent as the uid, and time_str carries the current
		// epoch milliseconds.
		requestParam.append(Integer.toString(AppPrefs.getLoginState(activity)));
		requestParam.append("&time_str=");
		requestParam.append(Long.toString(System.currentTimeMillis()));
		requestParam.append("&imei=");
		requestParam.append(activity.deviceId);
		// The blocking network call belongs here because doInBackground runs off the UI thread;
		// the reply's JSON is copied into the fields of response.
		final String jsonString = HttpApi.postEncryptedQuery(requestUrl.toString(), requestParam.toString());
		HttpApi.fillObjectFromJson(response, jsonString);
		
		return null;
	}

	/* 接口返回请求结果 */
	@Override
	protected void onPostExecute(Void result) {
		// Only the ok and no statuses are acted on; any other status leaves the screen open with
		// no message, and the dialog is still dismissed below.
		if(response != null && "ok".equals(response.status)) {
			// 发送邀请信息
			final String sharePart1;
			// The edition flags are checked in the same order here and in every send below, so
			// city edition wins if both are set and the prefix and link always come from one
			// edition.
			if(ToastUtil.cityChannelEdition) {
				sharePart1 = "\"摇一摇 送欢乐\",示例电视频道\"摇一摇\",摇手机抢积分兑大礼，邀请您试玩，我的邀请码是：";
			} else if(ToastUtil.economicChannelEdition) {
				sharePart1 = "\"示例摇摇看 送欢乐\",摇手机抢积分兑大礼，邀请您试玩，我的邀请码是：";
			} else {
				sharePart1 = "\"摇看 送欢乐\",摇手机抢积分兑大礼，邀请您试玩，我的邀请码是：";
			}
			// Each phone field is handled separately and skipped when it equals the empty string,
			// so two filled fields produce exactly two sends.
			if(!"".equals(activity.phoneText1)) {
				if(ToastUtil.cityChannelEdition) {
					activity.sendSms(activity.phoneText1, sharePart1 + response.data.invitation_code + "下载请点http://channel-a.example");
				} else if(ToastUtil.economicChannelEdition) {
					activity.sendSms(activity.phoneText1, sharePart1 + response.data.invitation_code + "下载请点http://channel-b.example");
				} else {
					activity.sendSms(activity.phoneText1, sharePart1 + response.data.invitation_code + "下载请点http://shake-app.example");
				}
			}
			if(!"".equals(activity.phoneText2)) {
				if(ToastUtil.cityChannelEdition) {
					activity.sendSms(activity.phoneText2, sharePart1 + response.data.invitation_code + "下载请点http://channel-a.example");
				} else if(ToastUtil.economicChannelEdition) {
					activity.sendSms(activity.phoneText2, sharePart1 + response.data.invitation_code + "下载请点http://channel-b.example");
				} else {
					activity.sendSms(activity.phoneText2, sharePart1 + response.data.invitation_code + "下载请点http://shake-app.example");
				}
			}
			if(!"".equals(activity.phoneText3)) {
				if(ToastUtil.cityChannelEdition) {
					activity.sendSms(activity.phoneText3, sharePart1 + response.data.invitation_code + "下载请点http://channel-a.example");
				} else if(ToastUtil.economicChannelEdition) {
					activity.sendSms(activity.phoneText3, sharePart1 + response.data.invitation_code + "下载请点http://channel-b.example");
				} else {
					activity.sendSms(activity.phoneText3, sharePart1 + response.data.invitation_code + "下载请点http://shake-app.example");
				}
			}
			if(!"".equals(activity.phoneText4)) {
				if(ToastUtil.cityChannelEdition) {
					activity.sendSms(activity.phoneText4, sharePart1 + response.data.invitation_code + "下载请点http://channel-a.example");
				} else if(ToastUtil.economicChannelEdition) {
					activity.sendSms(activity.phoneText4, sharePart1 + response.data.invitation_code + "下载请点http://channel-b.example");
				} else {
					activity.sendSms(activity.phoneText4, sharePart1 + response.data.invitation_code + "下载请点http://shake-app.example");
				}
			}
			if(!"".equals(activity.phoneText5)) {
				if(ToastUtil.cityChannelEdition) {
					activity.sendSms(activity.phoneText5, sharePart1 + response.data.invitation_code + "下载请点http://channel-a.example");
				} else if(ToastUtil.economicChannelEdition) {
					activity.sendSms(activity.phoneText5, sharePart1 + response.data.invitation_code + "下载请点http://channel-b.example");
				} else {
					activity.sendSms(activity.phoneText5, sharePart1 + response.data.invitation_code + "下载请点http://shake-app.example");
				}
			}
			// The toast and finish follow the send calls however many fields were filled,
			// including none.
			ToastUtil.showToast(activity, "邀请好友信息已发送！");
			// 关闭页面
			activity.finish();
			// Called right after finish() to replace the default close animation with the slide
			// pair.
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		} else if(response != null && "no".equals(response.status)) {
			ToastUtil.showToast(activity, response.message);
		}
		// Reached on every outcome of the status check above.
		progressDialog.dismiss();
	}

}
