/*
 * Click handler for the live list: a tap on the first row (position 0) opens a fixed stream
 * address through ToastUtil.openUrl, and taps on any other position are ignored.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;

import com.belvenix.util.ToastUtil;

class LiveItemClickListener implements AdapterView.OnItemClickListener
{
	final LiveActivity activity;

	LiveItemClickListener(LiveActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		if (arg2 == 0)
		{
			ToastUtil.openUrl(activity, "http://live-stream.example/live/channel/hls/stream_sd.m3u8");
		}
	}

}
