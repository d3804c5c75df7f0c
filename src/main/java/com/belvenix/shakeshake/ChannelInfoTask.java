/*
 * Fetches the channel list from the server on a background thread, then on the UI thread decides
 * which channel the app should use and where to go next. loadChannelInfo fills the shared
 * HttpApi.channelInfo object, which applyChannelInfo reads once the request is done. The choice
 * follows ToastUtil flags checked in order: a forced dspd channel, a forced hnjs channel, a cflag
 * passed in the launching Intent, or otherwise the channel already saved in AppPrefs. A usable
 * choice starts HomePageInfoTask, an unusable one opens SelectChannelActivity_V1, and a failed
 * fetch only shows an error.
 */
package com.belvenix.shakeshake;

import static com.belvenix.util.HttpApi.channelInfo;
import static com.belvenix.util.HttpApi.fillObjectFromJson;
import static com.belvenix.util.HttpApi.postEncryptedQuery;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

public class ChannelInfoTask extends AsyncTask {

	final MainActivity activity;

	public ChannelInfoTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Runs from doInBackground; any exception from the request or the parse is printed and
	 * swallowed rather than passed on, so applyChannelInfo judges channelInfo in whatever state it
	 * was left.
	 */
	protected Void loadChannelInfo(Object... args) {
		String strResult;
		try {
			strResult = postEncryptedQuery(
					"http://api.shake.example/plugin.php?id=cutv_shake:api_get_channel",
					"source=yaoyiyao&time_str="
							+ Long.toString(System.currentTimeMillis()));
			fillObjectFromJson(channelInfo, strResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void applyChannelInfo(Void result) {
		int i, j;
		// bres ends false when the chosen channel can't be confirmed, which sends the user to
		// channel selection even if a channel name is saved.
		boolean bres = true;
		if ("ok".equals(channelInfo.status) && channelInfo.data != null
				&& channelInfo.data.length > 0) {
			String tmpchl = AppPrefs.getChannel(activity);
			// whether the saved channel is still among the offered ones
			boolean found = false;
			// Scans every child of every group; a cname equal to the saved channel in any group
			// sets found.
			for (i = 0; i < channelInfo.data.length; i++) {
				for (j = 0; j < channelInfo.data[i].child.length; j++) {
					if (channelInfo.data[i].child[j].cname.equals(tmpchl)) {
						found = true;
					}
				}
			}
			if (ToastUtil.forceDspdChannel) {
				int isel, jsel;
				isel = 0;
				jsel = 0;
				// The inner break only leaves the child loop, so the outer loop goes on and a
				// later group with a dspd child overrides an earlier one; with no dspd child at
				// all, isel and jsel stay 0 and the first child of the first group is stored.
				for (i = 0; i < channelInfo.data.length; i++) {
					for (j = 0; j < channelInfo.data[i].child.length; j++) {
						if (channelInfo.data[i].child[j].cflag.equals("dspd")) {
							isel = i;
							jsel = j;
							break;
						}
					}
				}
				AppPrefs.setChannel(activity,
						channelInfo.data[isel].child[jsel].cname);
				AppPrefs.setCflag(activity,
						channelInfo.data[isel].child[jsel].cflag);
				// The saved picture is only replaced when this child has a non-empty logo,
				// otherwise the earlier picture stays.
				if (channelInfo.data[isel].child[jsel].logo != null
						&& !("".equals(channelInfo.data[isel].child[jsel].logo))) {
					AppPrefs.setPic(activity,
							channelInfo.data[isel].child[jsel].logo);
				}
				// Re-read so the final check tests the newly stored channel rather than the one
				// saved before.
				tmpchl = AppPrefs.getChannel(activity);
			} else if (ToastUtil.forceHnjsChannel) {
				if ("hnjs" != null) {
					int isel, jsel;
					isel = 0;
					jsel = 0;
					// Same search as the dspd branch, matching cflag hnjs instead, with the same
					// last-group-wins and default-to-first rules.
					for (i = 0; i < channelInfo.data.length; i++) {
						for (j = 0; j < channelInfo.data[i].child.length; j++) {
							if (channelInfo.data[i].child[j].cflag
									.equals("hnjs")) {
								isel = i;
								jsel = j;
								break;
							}
						}
					}
					AppPrefs.setChannel(activity,
							channelInfo.data[isel].child[jsel].cname);
					AppPrefs.setCflag(activity,
							channelInfo.data[isel].child[jsel].cflag);
					if (channelInfo.data[isel].child[jsel].logo != null
							&& !("".equals(channelInfo.data[isel].child[jsel].logo))) {
						AppPrefs.setPic(activity,
								channelInfo.data[isel].child[jsel].logo);
					}
					tmpchl = AppPrefs.getChannel(activity);
				} else {
					bres = found;
				}
			} else if (ToastUtil.channelFromIntent) {
				Intent change = activity.getIntent();
				String temp;
				// Each extra is stored only when present, so missing ones keep their saved values.
				temp = change.getStringExtra("username");
				if (temp != null) {
					AppPrefs.setUserName(activity, temp);
				}
				temp = change.getStringExtra("uid");
				if (temp != null) {
					// The uid extra must be a decimal integer; Integer.valueOf throws
					// NumberFormatException otherwise, and no handler here catches it.
					AppPrefs.setLoginState(activity,
							Integer.valueOf(temp).intValue());
					ToastUtil.isLoggedIn = true;
				}
				temp = change.getStringExtra("mobile");
				if (temp != null) {
					AppPrefs.setUserMobile(activity, temp);
				}
				temp = change.getStringExtra("cflag");
				if (temp != null) {
					int isel, jsel;
					// isel starts at -1 so a cflag the server doesn't offer can be told apart from
					// a match in group 0; that case sets bres false and leads to channel
					// selection.
					isel = -1;
					jsel = 0;
					for (i = 0; i < channelInfo.data.length; i++) {
						for (j = 0; j < channelInfo.data[i].child.length; j++) {
							if (channelInfo.data[i].child[j].cflag
									.equals(temp)) {
								isel = i;
								jsel = j;
								break;
							}
						}
					}
					if (isel < 0) {
						bres = false;
					} else {
						AppPrefs.setChannel(activity,
								channelInfo.data[isel].child[jsel].cname);
						AppPrefs.setCflag(activity,
								channelInfo.data[isel].child[jsel].cflag);
						if (channelInfo.data[isel].child[jsel].logo != null
								&& !("".equals(channelInfo.data[isel].child[jsel].logo))) {
							AppPrefs.setPic(activity,
									channelInfo.data[isel].child[jsel].logo);
						}
						tmpchl = AppPrefs.getChannel(activity);
					}
				} else {
					bres = found;
				}
			} else {
				bres = found;
			}
			// Example: a saved channel "A" absent from the list with no flag set gives found
			// false, so bres is false and channel selection opens; only this path finishes the
			// current activity.
			if (tmpchl == null || "".equals(tmpchl) || bres == false) {
				Intent intent = new Intent(activity,
						SelectChannelActivity_V1.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				new HomePageInfoTask(activity).execute();
			}
		} else {
			// Reached when the status isn't ok or the list is empty; the server message is logged
			// and the status text shows the error, with no retry.
			if (channelInfo != null && channelInfo.message != null) {
				Log.e("MainActivity", channelInfo.message);
			}
			ToastUtil.showToast(activity, R.string.no_channelinfo);
			activity.statusTextView.setText(R.string.no_channelinfo);
		}
	}

	@Override
	protected Object doInBackground(Object... args) {
		return loadChannelInfo(args);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyChannelInfo((Void) result);
	}
}
