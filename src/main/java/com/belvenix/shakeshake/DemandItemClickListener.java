/*
 * Plays one fixed HLS stream through ToastUtil.playStream whenever any row is clicked; position
 * and id are ignored, so every row opens the same stream.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;

import com.belvenix.util.ToastUtil;

class DemandItemClickListener implements AdapterView.OnItemClickListener {

	final DemandActivity activity;

	DemandItemClickListener(DemandActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ToastUtil.playStream(activity, "http://stream.example/live/Gm65w7e/hls/rm75c70_sd.m3u8");
	}

}
