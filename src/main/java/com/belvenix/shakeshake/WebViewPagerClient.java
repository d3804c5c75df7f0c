/*
 * Shows a loading dialog when a page first starts in a WebView using this client and dismisses it
 * when a page finishes. The dialog stays in the field after dismissal, so later page starts skip
 * the null check and show no dialog.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvenix.mywidgets.LoadingDialogs;

public class WebViewPagerClient extends WebViewClient {

	final WebViewPagerActivity activity;

	Dialog loadingDialog = null;

	public WebViewPagerClient(WebViewPagerActivity activity) {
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
		// loadingDialog is set only here, so onPageFinished has nothing to dismiss until
		// onPageStarted has run.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialogs.create(activity);
			loadingDialog.show();
		}
	}

}
