/*
 * On a channel broadcast, unless ToastUtil's isBusy or isLocked flag is set, shows the new channel
 * picture and name, reloads recommendations without forced refresh and clears the cached HttpApi
 * responses.
 */
package com.belvenix.myfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class ChannelReceiver extends BroadcastReceiver {
	final HomePageFragment owner;
	ChannelReceiver(HomePageFragment fragment) {
		owner = fragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if(!ToastUtil.isBusy && !ToastUtil.isLocked) {
			String channelPic = intent.getStringExtra("channelpic");
			owner.imageLoader.showImageWithPlaceholder(channelPic, owner.leftImageView, false);
			owner.channelText.setText(intent.getStringExtra("channelname"));
			new RecommendLoadTask(owner).execute(false);
			// Clearing these makes screens that test the cache, such as ServiceFragment's null
			// check on serviceInfo, fetch again for the new channel.
			HttpApi.serviceInfo = null;
			HttpApi.tvInfo = null;
			HttpApi.tvInfoV1 = null;
			HttpApi.shopListResponse = null;
			HttpApi.shopListV1 = null;
		}
	}
}
