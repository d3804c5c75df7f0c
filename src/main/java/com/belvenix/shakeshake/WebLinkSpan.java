/*
 * Clickable text span that opens WebViewActivity with its title and a fixed thread URL, using the
 * forward slide transition.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belvenix.shakewatchhnjs.R;

class WebLinkSpan extends ClickableSpan{
		final RegisterActivity activity;
		/**
		 * Passed unchanged as the title extra on every click.
		 */
		String title;

		public WebLinkSpan(RegisterActivity activity,String title) {
			this.activity = activity;
			this.title=title;
		}
		
		@Override
		public void onClick(View widget) {
			// An explicit intent, so only WebViewActivity within this app is opened.
			Intent intent=new Intent(activity, WebViewActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", "http://api.example//plugin.php?id=cutv_shake:viewthread&tid=32136");
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
		
	}
