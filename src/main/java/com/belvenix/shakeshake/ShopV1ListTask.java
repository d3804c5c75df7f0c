/*
 * Reloads ShopActivity_V1's list from page 1; it is started by ShopRefreshRunnable. It resets page
 * and response before the request, then on the UI thread rebuilds items, adapter, footer and image
 * loader and fills them from the reply. ShopV1ScrollListener and ShopV1NextPageTask continue from
 * the page and info.num left here.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.ShopListData_V1;
import com.belvenix.response.ShopListResponse_V1;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

//获取商品列表任务类
class ShopV1ListTask extends AsyncTask<Object, Object, Void> {
	Dialog dialog;
	final ShopActivity_V1 activity;

	ShopV1ListTask(ShopActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.response = new ShopListResponse_V1();
		dialog = LoadingDialogs.createLoadingDialog(activity);
		dialog.show();
		// Set before doInBackground reads it, so the request always asks for page 1.
		activity.page = 1;
	}

	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://yao.shaketv.example/plugin.php?id=plugin_shake:api_get_auction_v2";
		String tag = "&source=yaoyiyao&cflag="
				+ AppPrefs.getCflag(activity) + "&page=" + activity.page
				+ "&time_str=" + Long.toString(System.currentTimeMillis());
		String result = HttpApi.postEncryptedQuery(url, tag);

		HttpApi.fillObjectFromJson(activity.response, result);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.refreshLayout.setRefreshing(false);
		// Clears the flag that ShopRefreshListener and ShopV1ScrollListener check, letting them
		// start loads again.
		activity.loading = false;
		dialog.dismiss();
		// The list is emptied before the reply is checked, so a failed reload leaves an empty
		// list.
		activity.items = new ArrayList<ShopListData_V1>();
		activity.adapter = new ShopV1Adapter(activity);
		// Removing first keeps a single footer if one is attached. It is re-added before
		// setAdapter and as not selectable.
		activity.listView.removeFooterView(activity.footerView);
		activity.listView.addFooterView(activity.footerView, null, false);
		activity.listView.setAdapter(activity.adapter);
		activity.imageLoader = new ImageLoader();

		if (activity.response != null && "ok".equals(activity.response.status)) {
			if (activity.response.data != null
					&& activity.response.data.length > 0) {
				// On the last page, e.g. num 1 after page 1, drop the footer so no loading row
				// shows.
				if (activity.page >= activity.response.info.num) {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.items.addAll(Arrays.asList(activity.response.data));
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.listView.removeFooterView(activity.footerView);
			}
		} else if (activity.response != null
				&& "no".equals(activity.response.status)) {
			ToastUtil.showToast(activity, activity.response.message);
		}
	}
}
