/*
 * Opens the picture viewer when an image in the WebView is long-pressed. The hit test must report
 * a plain image or an image inside a link, and its URL is passed as a one-item pics array with id
 * 0 and an empty title.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.belvenix.shakewatchhnjs.R;

// 图片链接长按监听
class ImageLongClickListener implements View.OnLongClickListener {

	final WebViewActivity activity;

	ImageLongClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		WebView webView = (WebView) v;
		WebView.HitTestResult result = webView.getHitTestResult();
		if (null == result)
			return false;
		int type = result.getType();
		if (type == WebView.HitTestResult.IMAGE_TYPE
				|| type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			String imagePath = result.getExtra();

			Intent intent = new Intent(activity,
					PictureDetailActivity.class);
			intent.putExtra("pics", new String[] { imagePath });
			intent.putExtra("id", 0);
			intent.putExtra("title", "");

			activity.startActivity(intent);// 跳转到查看大图页面
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
		// Returns false even after opening the viewer, so the long press is not reported as
		// consumed.
		return false;
	}
}
