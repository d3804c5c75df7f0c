/*
 * Opens the on-demand list for the program whose cell was tapped, finding the program through the
 * view's tag.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.belvenix.shakewatchhnjs.R;

/**
 * 打开电视剧点播列表界面
 * @ClassName: MoreDemandClickListener 
 */
 class MoreDemandClickListener implements OnClickListener{
	final  MoreDemandActivity activity;

	 MoreDemandClickListener(MoreDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	 public void onClick(View v) {
		String tag = (String) v.getTag();
		// Tags have the form "section#program" and are set by MoreDemandLoadTask; for example,
		// "2#5" selects items.get(2).program[5].
		String parts[] = tag.split("#");
		int index1 = Integer.valueOf(parts[0]);
		int index2 = Integer.valueOf(parts[1]);
		Log.i(tag, "onClickListener == tag ==" + tag + "--index[0] = " + parts[0]
				+ "--index[1] = " + parts[1]);
		// 打开电视剧点播列表界面
		Intent intent2 = new Intent(activity, DemandListActivity.class);
		intent2.putExtra("title",
				activity.items.get(index1).program[index2].title);
		intent2.putExtra("tid", activity.items.get(index1).program[index2].fid);
		activity.startActivity(intent2);
		activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
	}
}
