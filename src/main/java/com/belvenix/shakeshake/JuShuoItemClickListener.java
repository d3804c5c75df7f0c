/*
 * Opens a web view for the tapped program item's link_content under a fixed title, with a slide-in
 * transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvenix.shakewatchhnjs.R;

class JuShuoItemClickListener implements OnItemClickListener {

	final JuShuoHaoKanActivity activity;
	
	JuShuoItemClickListener(final JuShuoHaoKanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", activity.items.get(position).link_content);
		// The title is the same string for every item; only the URL depends on the tapped row.
		intent.putExtra("title", "鞠说好看简介");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

}
