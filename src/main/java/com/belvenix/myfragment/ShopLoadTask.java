/*
 * Loads the next product page and appends it to the list. onPreExecute saves the current response
 * and installs an empty one, and doInBackground fills it for fragment.page. onPostExecute appends
 * the data and updates the footer and cache; on failure it rolls back the page number and restores
 * the saved response.
 */
package com.belvenix.myfragment;

import android.os.AsyncTask;

import com.belvenix.response.ShopListResponse_V1;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class ShopLoadTask extends
		AsyncTask<Object, Integer, Void> {

	final ShopListFragment fragment;
	/**
	 * Kept so that a failed load leaves shopResponse, and the info.num the scroll listener reads,
	 * as they were before.
	 */
	private ShopListResponse_V1 previousResponse;
	
	ShopLoadTask(ShopListFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * 获取商品列表数据，封装data, status, info等字段
	 * @param params 不使用
	 * @return Void 不使用
	 */
	protected Void fetchShops(Object... params) {
		String result = HttpApi.postEncryptedQuery("http://app.example/plugin.php?id=cutv_shake:api_get_auction_v2", "&source=yaoyiyao&cflag="+AppPrefs.getCflag(fragment.activity)+
				"&page="+fragment.page+"&time_str="+Long.toString(System.currentTimeMillis()));
		HttpApi.fillObjectFromJson(fragment.shopResponse, result);
		return null;
	}
	
	/**
	 * 显示商品列表
	 * @param v 不使用
	 */
	protected void applyShops(Void v) {
		// The loading flag is cleared whatever the outcome, so a failed load doesn't block further
		// scrolling or refresh.
		fragment.refreshLayout.setRefreshing(false); //取消刷新
		fragment.loading = false;
		if (fragment.shopResponse != null && "ok".equals(fragment.shopResponse.status)) {
			if (fragment.shopResponse.data == null || fragment.shopResponse.data.length <= 0) {
				fragment.listView.removeFooterView(fragment.footerView);
			} else {
				if (fragment.page >= fragment.shopResponse.info.num) {
					fragment.listView.removeFooterView(fragment.footerView);
				}
				fragment.items.addAll(Arrays.asList(fragment.shopResponse.data));
				fragment.adapter.notifyDataSetChanged();
				HttpApi.shopListV1 = fragment.shopResponse; //用于页面切换的缓存
				HttpApi.shopItems = fragment.items;
				HttpApi.currentPage = fragment.page;
			}
		} else {
			if (fragment.shopResponse != null && "no".equals(fragment.shopResponse.status)) {
				ToastUtil.showToast(fragment.activity, fragment.shopResponse.message);
			}
			// Undoes the increment made by the scroll listener, so the next scroll retries the
			// page: a failed page 3 goes back to 2, and page 1 is never lowered.
			if (fragment.page > 1) {
				fragment.page--;
			}
			if (previousResponse != null) {
				fragment.shopResponse = previousResponse;
			}
		} 
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = fragment.shopResponse;
		fragment.shopResponse = new ShopListResponse_V1();
	}
	
	@Override
	protected Void doInBackground(Object... params) {
		return fetchShops(params);
	}
	
	@Override
	protected void onPostExecute(Void v) {
		applyShops(v);
	}

}
