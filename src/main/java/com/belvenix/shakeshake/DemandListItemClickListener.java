/*
 * Starts a new PlayVideoTask for each clicked row. The position is boxed to an Integer, which the
 * task casts back to find the row in demandList.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表子项点击事件，开始获取视频地址并播放
 */
class DemandListItemClickListener implements AdapterView.OnItemClickListener {

	final DemandListActivity activity;

	DemandListItemClickListener(DemandListActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		new PlayVideoTask(activity).execute(position);
	}

}
