/*
 * Loads one page of goods for ShopActivity and appends it to activity.goods, with a trailing null
 * entry as the footer row. It shares page, loading and the footer status with ShopScrollListener.
 * The listener bumps page and sets status 2; this task sets status 1 and uses loading to allow or
 * stop further pages.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.ShopListResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;

import java.util.Arrays;

//获取商品列表任务类
class ShopListTask extends AsyncTask<Object, Object, Void> {
	final ShopActivity activity;
	Dialog dialog = null;

	ShopListTask(ShopActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog shows only on the first run; the flag is consumed, so later pages load
		// without it.
		if (activity.loadingEnabled) {
			activity.loadingEnabled = false;
			dialog = LoadingDialogs.createLoadingDialog(activity);
			dialog.show();
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://yao.shaketv.example/plugin.php?id=plugin_shake:api_get_auction";
		String tag = "page=" + activity.page + "&source=yaoyiyao&cflag="
				+ AppPrefs.getCflag(activity)
				+ "&time_str=" + Long.toString(System.currentTimeMillis());
		String str = HttpApi.postEncryptedQuery(url, tag);

		activity.shopList = new ShopListResponse();
		HttpApi.fillObjectFromJson(activity.shopList, str);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (activity.shopList.data != null
				&& activity.shopList.data.length > 0) {
			if (activity.goodsAdapter.isShowFooter()) {
				// Drops the old null footer before appending so the footer stays last;
				// remove(Object) with null removes the first null.
				activity.goods.remove(activity.goods.get(activity.goods.size() - 1));
			}
			activity.goods.addAll(Arrays.asList(activity.shopList.data));

			// More pages only if the server page is below num and this page was full, e.g. page 2
			// of 5 with 10 of perpage 10. Setting loading = true in the else branch stops
			// ShopScrollListener.
			if (activity.shopList.info.page < activity.shopList.info.num
					&& activity.shopList.data.length >= activity.shopList.info.perpage) {
				// null entry stands for the footer row
				activity.goods.add(null);
				activity.goodsAdapter.setShowFooter(true);
				activity.loading = false;
			} else {
				activity.goodsAdapter.setShowFooter(false);
				activity.loading = true;
			}
			activity.goodsAdapter.notifyDataSetChanged();
		} else if (activity.page > 1) {
			// A next page that failed or came back empty is asked for again on the next scroll.
			activity.page--;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		// footer status 1: normal
		activity.goodsAdapter.setFooterStatus(1);
	}
}
