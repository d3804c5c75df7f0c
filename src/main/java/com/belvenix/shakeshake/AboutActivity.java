/*
 * Shows a fixed about page in a WebView under the shared title bar. onCreate sets the layout, then
 * initViews wires the back button and starts the page load. onResume and onPause report to
 * StatService.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * @descp 关于：在WebView中显示关于页面
 */
public class AboutActivity extends SwipeBackActivity implements View.OnClickListener {

	Button backButton;
	TextView titleView;
	WebView webView;

	public void initViews() {
		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_about);
		webView = (WebView) findViewById(R.id.webview);
		// The client is set before loadUrl, so the very first load already goes through
		// AboutWebViewClient.
		webView.setWebViewClient(new AboutWebViewClient(this));
		webView.loadUrl("http://shake.example/about.html");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonleft) {
			finish();
			// Called right after finish so that the closing slide replaces the default exit
			// transition.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because initViews looks its views up in it and
		// findViewById would return null otherwise.
		setContentView(R.layout.activity_web_view);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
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
