/*
 * Drives page loading for the service web view. It shows a loading dialog when a page starts and
 * hides it when a page finishes. It reports load errors with a no-network toast, and hands mailto,
 * geo and tel links to other apps instead of loading them.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

public class ServiceWebViewClient extends WebViewClient {
    final ServiceWebViewActivity activity;
    Dialog progressDialog = null;

    public ServiceWebViewClient(ServiceWebViewActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The dialog is created and shown only on the first page start. Later starts find it
		// non-null, so once it has been dismissed no dialog reappears.
		if (progressDialog == null) {
			progressDialog = LoadingDialogs.createLoadingDialog(activity);
			progressDialog.show();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.e("ServiceWebViewActivity", "onReceivedError");
		activity.webView.loadUrl("");
		ToastUtil.showToast(activity, R.string.no_network);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("ServiceWebViewActivity", "shouldOverrideUrlLoading = " + url);
		// Returning true tells the WebView not to load the URL itself. Other schemes defer to the
		// default behavior.
		boolean ret = true;
		// Mail, map and phone links are handed to other apps
		if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// With no app to handle the link, the failure is only logged and the current page
				// stays.
				Log.e("ServiceWebViewActivity", "No activity for " + url, e);
			}
		} else {
			ret = super.shouldOverrideUrlLoading(view, url);
		}
		return ret;
	}

}
