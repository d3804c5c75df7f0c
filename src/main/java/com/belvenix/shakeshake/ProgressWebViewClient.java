/*
 * Web view client that shows a loading dialog while pages load, shows a no-network toast on load
 * errors, and hands mailto, geo and tel links to other apps. The dialog field is shared between
 * the start and finish callbacks.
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

public class ProgressWebViewClient extends WebViewClient {  
	final XingfulhcWebViewActivity activity;
	/**
	 * Created only when the field is null. It is dismissed on finish but never set back to null,
	 * so later page starts create no second dialog.
	 */
	Dialog progressDialog = null;

    public ProgressWebViewClient(XingfulhcWebViewActivity activity) {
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
        if (progressDialog == null) {
        	progressDialog = LoadingDialogs.create(activity);
        	progressDialog.show();   
          
        }
      
    }  
    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
    	super.onReceivedError(view, errorCode, description, failingUrl);
    	Log.e("XingfulhcWebViewActivity", "onReceivedError");
    	activity.webView.loadUrl("");		
		// The error is logged, then reported with the no_network string.
		ToastUtil.showToast(activity, R.string.no_network );
	}
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	Log.i("XingfulhcWebViewActivity", "shouldOverrideUrlLoading = "+url);
    	boolean result;
    	// These three schemes open in another app through ACTION_VIEW, and returning true keeps
    	// the web view from loading them. If no app can take the link, the exception is logged and
    	// the link still counts as handled.
    	if (url.startsWith("mailto:") || url.startsWith("geo:")
				|| url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.e("XingfulhcWebViewActivity", "no activity for " + url, e);
			}
			result = true;
		}else {
			  // Any other URL gets the base class's default handling.
			  result=super.shouldOverrideUrlLoading(view, url);
		}
		return result;
	}
}
