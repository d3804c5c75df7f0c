/*
 * Loads a single web page into the layout's WebView, using a URL that HttpApi builds from the
 * stored login state and user name. onCreate sets the layout and then calls loadWebPage, which
 * also shows the back button and routes its click to finish(). Pause and resume are forwarded to
 * StatService and a second stats hook, and onDestroy cancels any pending toast.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

public class WheelActivity extends Activity implements View.OnClickListener{
	
	WebView webView;
	TextView titleView;
	Button backButton;
	
	public void loadWebPage(){
		
		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_wheel);
		
		webView = (WebView)findViewById(R.id.webview);
		// JavaScript is turned on before loadUrl so that scripts on the first page already run.
		webView.getSettings().setJavaScriptEnabled(true);
		
		// The integer login state is used directly as the user ID in decimal form. Elsewhere a
		// value below 0 means not logged in, and such a value passes through unchanged here, so -1
		// becomes "-1".
		String userID = String.valueOf(AppPrefs.getLoginState(this));
		String userName = AppPrefs.getUserName(this);
		
		String url = HttpApi.buildProfileUrl(userID, userName);
		
		// Logs the complete URL, including the user ID and name it carries.
		Log.i("WheelActivity", "url ==== " + url);
				
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.buttonleft){
			this.finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wheel);
		loadWebPage();
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		ToastUtil.cancel();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		g.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		g.a(this);
	}


}
