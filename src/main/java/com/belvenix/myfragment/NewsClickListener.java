/*
 * Click handler for the recommended news views. It uses the clicked view's id as an index into
 * homeResponse.recommend_news and opens that item either as a web page or as a demand list,
 * followed by a slide transition.
 */
package com.belvenix.myfragment;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakeshake.DemandListActivity;
import com.belvenix.shakeshake.WebViewActivity;
import com.belvenix.shakewatchhnjs.R;

class NewsClickListener implements View.OnClickListener {
	final TvFragment fragment;

	NewsClickListener(TvFragment frag) {
		fragment = frag;
	}

	@Override
	public void onClick(View v) {
		// The view id doubles as the item index, so each clickable view must have its id set to
		// its position in recommend_news; an id at or past the array length throws
		// ArrayIndexOutOfBoundsException.
		int tag = v.getId();
		if (fragment.homeResponse != null && fragment.homeResponse.recommend_news != null
				&& fragment.homeResponse.recommend_news.length > 0) {
			// Only a linktype equal to exactly "link" opens link_content in WebViewActivity under
			// a fixed title. Any other linktype, including null, opens DemandListActivity keyed by
			// tid.
			if ("link".equals(fragment.homeResponse.recommend_news[tag].linktype)) {
				Intent jumpIntent = new Intent(fragment.hostActivity,
						WebViewActivity.class);
				jumpIntent.putExtra("url",
						fragment.homeResponse.recommend_news[tag].link_content);
				jumpIntent.putExtra("title", "深视新闻");
				fragment.startActivity(jumpIntent);
			} else {
				Intent it = new Intent(fragment.hostActivity,
						DemandListActivity.class);
				it.putExtra("title", fragment.homeResponse.recommend_news[tag].title);
				it.putExtra("tid", fragment.homeResponse.recommend_news[tag].tid);
				fragment.startActivity(it);
			}
			fragment.hostActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}
}
