/*
 * WebViewClient for WebViewActivity. It shows a loading dialog when a page starts and dismisses it
 * when a page finishes. On a load error it loads an empty URL and shows a no-network toast, and it
 * sends links starting with http: to an outside app.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.ToastUtil;

public class WebViewActivityClient extends WebViewClient {

	final WebViewActivity activity;

	Dialog loadingDialog = null;

	public WebViewActivityClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The dialog is created once and kept; dismiss leaves the field non-null, so later page
		// loads show no dialog.
		if (loadingDialog==null) {
			loadingDialog = LoadingDialogs.create(activity);
			loadingDialog.show();
		}
		
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.e("WebViewActivity", "onReceivedError");
		activity.webView.loadUrl("");
		ToastUtil.show(activity, R.string.no_network);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("WebViewActivity", "shouldOverrideUrlLoading = " + url);
		// 如果是调用外部浏览器，则返回true;否则交给默认处理
		boolean ret = false;
		// 以http:开头的url调用外部浏览器打开
		if (url.startsWith("http:")) {
			Uri content_url = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
			activity.startActivity(intent);

			ret = true;
		} else {
			ret = super.shouldOverrideUrlLoading(view, url);
		}

		return ret;
	}
}
