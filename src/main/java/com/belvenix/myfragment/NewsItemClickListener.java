/*
 * Item click handler shared by all five news ListViews. The list's tag picks one of the fragment's
 * newsLists and the clicked row picks the item, which opens either in WebViewActivity or in
 * DemandListActivity, with a slide transition.
 */
package com.belvenix.myfragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakeshake.DemandListActivity;
import com.belvenix.shakeshake.WebViewActivity;
import com.belvenix.shakewatchhnjs.R;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final TvFragment fragment;

	NewsItemClickListener(TvFragment frag) {
		fragment = frag;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// The adapter view's tag must hold an Integer tab index from 0 to 4; an unset tag makes
		// this unboxing throw NullPointerException.
		int type = (Integer) adapter.getTag();
		// A click on a position at or past the loaded list's size does nothing, which covers taps
		// made before any news for that tab has arrived.
		if (fragment.newsLists.get(type).size() > position) {
			// As with the banner, only "link" opens a web page; every other linktype goes to the
			// demand list with the item's title and tid.
			if ("link".equals(fragment.newsLists.get(type).get(position).linktype)) {
				Intent jumpIntent = new Intent(fragment.hostActivity,
						WebViewActivity.class);
				jumpIntent.putExtra("url",
						fragment.newsLists.get(type).get(position).link_content);
				jumpIntent.putExtra("title", "深视新闻");
				fragment.startActivity(jumpIntent);
			} else {
				Intent it = new Intent(fragment.hostActivity,
						DemandListActivity.class);
				it.putExtra("title", fragment.newsLists.get(type).get(position).title);
				it.putExtra("tid", fragment.newsLists.get(type).get(position).tid);
				fragment.startActivity(it);
			}
			fragment.hostActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}
}
