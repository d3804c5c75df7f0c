/*
 * Shows a web page whose address and optional header title arrive as the url and title intent
 * extras. initViews enables JavaScript and DOM storage, loads the page and attaches a
 * ProgressWebViewClient built from this activity. The back key walks the WebView history before it
 * closes the screen.
 */
package com.belvenix.shakeshake;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class XingfulhcWebViewActivity extends SwipeBackActivity implements View.OnClickListener{
	
	Button backButton;
	TextView titleText;
	WebView webView;

	@SuppressLint({"NewApi", "JavascriptInterface"})
	public void initViews(){
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		
		backButton = (Button)findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		
		backButton.setOnClickListener(this);
		
		titleText = (TextView)findViewById(R.id.textviewtitle);
		
		// Without a title extra, the header keeps the text from the layout.
		if(title != null){
			titleText.setText(title);
		}
		
		webView = (WebView)findViewById(R.id.webview);
		
		webView.getSettings().setDomStorageEnabled(true);
		
		webView.getSettings().setJavaScriptEnabled(true);
		
		
		webView.loadUrl(url);
		
		webView.setWebViewClient(new ProgressWebViewClient(this));

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_web_view);
		
		initViews();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The header back button closes with push_left_in/push_right_out, whereas the hardware
		// back key below finishes without a custom transition.
		if(id == R.id.buttonleft){
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}
	
	/*
	 * 重写这个方法，覆盖用户点击返回按钮跳转到上一页面的事件
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed (returns true). It steps back one page while the WebView has
		// history and closes the activity only at the first page. Other keys return false without
		// calling super, so they are reported as unhandled.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		}
		return false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// StatService pause and resume calls are paired with the activity lifecycle.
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
