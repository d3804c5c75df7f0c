/*
 * Flattens the children of every group in the static HttpApi.channelInfo into one list, plus a
 * parallel list of labels, so a tapped row index maps straight back to its channel. A tap always
 * dismisses the window first, and picking the channel already stored as cflag does nothing more.
 * Otherwise name, flag and, when present, logo go into AppPrefs before the header views are
 * updated and the broadcast is sent. The window is half the screen wide and closes on outside
 * touches.
 */
package com.belvenix.mywidgets;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvenix.response.ChannelChildData;
import com.belvenix.response.ChannelInfoData;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换频道的下拉弹窗：列出 HttpApi.channelInfo 里的所有频道，点一个就保存为当前频道，
 * 更新标题栏的频道名和台标，并发出 "reloadChannel" 广播让首页重新加载
 */
public class ChannelPopupWindow extends PopupWindow {

	public ChannelPopupWindow(final Activity activity, final TextView channelText, final ImageView leftImage) {
		super(activity);
		final List<ChannelChildData> channels = new ArrayList<ChannelChildData>();
		List<String> names = new ArrayList<String>();
		// If channel data has not loaded yet, the popup shows an empty list; each group's child
		// list must be non-null.
		if (HttpApi.channelInfo != null && HttpApi.channelInfo.data != null) {
			for (ChannelInfoData group : HttpApi.channelInfo.data) {
				for (ChannelChildData child : group.child) {
					channels.add(child);
					// A group "A" with child "B" is labelled "A B".
					names.add(group.gname + " " + child.cname);
				}
			}
		}
		ListView list = new ListView(activity);
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChannelChildData channel = channels.get(position);
				dismiss();
				// channel.cflag is the receiver of equals, so it must be non-null; the stored flag
				// may be null.
				if (channel.cflag.equals(AppPrefs.getCflag(activity)))
					return;
				AppPrefs.setChannel(activity, channel.cname);
				AppPrefs.setCflag(activity, channel.cflag);
				// A null or empty logo leaves the saved picture and header image unchanged, but
				// the broadcast still carries the raw logo value.
				if (channel.logo != null && !"".equals(channel.logo)) {
					AppPrefs.setPic(activity, channel.logo);
					new ImageLoader().showImageWithPlaceholder(channel.logo, leftImage, false);
				}
				channelText.setText(channel.cname);
				Intent intent = new Intent("reloadChannel");
				intent.putExtra("channelname", channel.cname);
				intent.putExtra("channelpic", channel.logo);
				activity.sendBroadcast(intent);
			}
		});
		setContentView(list);
		setWidth(activity.getResources().getDisplayMetrics().widthPixels / 2);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// PopupWindow needs a background drawable for outside touches and the back key to dismiss
		// it.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}
}
