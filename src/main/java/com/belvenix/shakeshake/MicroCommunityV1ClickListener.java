/*
 * Opens MicroCommunityListActivity for the program a button stands for, decoding its group and
 * program indexes from the view's tag.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.belvenix.response.MicroCommunityData_V1;
import com.belvenix.shakewatchhnjs.R;

class MicroCommunityV1ClickListener implements android.view.View.OnClickListener {

	final MicroCommunityActivity_V1 activity;

	MicroCommunityV1ClickListener(MicroCommunityActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// tag has the form "<group index>#<program index>"
		String tempStr = (String) v.getTag();
		// E.g. tag "2#5" gives group 2 and program 5 of that group; a tag without '#' leaves
		// index[1] out of range and non-digits make Integer.valueOf throw.
		String index[] = tempStr.split("#");
		int mposition = Integer.valueOf(index[0]);
		int mposition2 = Integer.valueOf(index[1]);
		Log.i(tempStr, "onClickListener == tag ==" + tempStr + "--index[0] = "
				+ index[0] + "--index[1] = " + index[1]);
		Intent weibaintent = new Intent(activity,
				MicroCommunityListActivity.class);
		weibaintent.putExtra("title",
				((MicroCommunityData_V1) activity.items.get(mposition)).program[mposition2].title);
		weibaintent.putExtra("id",
				((MicroCommunityData_V1) activity.items.get(mposition)).program[mposition2].fid);
		activity.startActivity(weibaintent);
		// The slide animation is applied right after startActivity so it covers this transition.
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
}
