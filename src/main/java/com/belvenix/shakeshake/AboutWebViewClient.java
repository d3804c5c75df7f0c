/*
 * Shows a loading dialog while the About page's WebView loads. The dialog is created and shown on
 * the first page start, and dismissed whenever a page finishes. Because loadingDialog stays set
 * after that, later page starts never show it again.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvenix.mywidgets.LoadingDialogs;

public class AboutWebViewClient  extends WebViewClient{

	 Dialog loadingDialog=null;
	
	final AboutActivity activity;
	
	public AboutWebViewClient(AboutActivity ac){
		super();
		activity=ac;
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
		if(loadingDialog==null){
			loadingDialog=LoadingDialogs.create(activity);
			loadingDialog.show();
			
		}
	}
	
	
}
