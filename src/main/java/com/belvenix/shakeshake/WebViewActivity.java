/*
 * Shows a web page whose URL and title come from the launching Intent, under a title bar with a
 * back button that closes the screen. onCreate sets the layout and calls initViews, which prepares
 * the title bar and then configures and loads the WebView.
 */
package com.belvenix.shakeshake;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class WebViewActivity extends SwipeBackActivity implements View.OnClickListener {
	Button backButton;
	TextView titleText;
	WebView webView;

	@SuppressLint("NewApi")
	public void initViews() {
		// Both extras come from the launching Intent; most callers pass the title as "title". When
		// neither "pname" nor "title" is given, the default title string is shown.
		final String url = getIntent().getStringExtra("url");
		final String pname = getIntent().hasExtra("pname") ? getIntent().getStringExtra("pname") : getIntent().getStringExtra("title");
		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.textviewtitle);
		// With a given title, the right button is made INVISIBLE rather than GONE, so it keeps its
		// space. The title is laid out between the two buttons and centered.
		if (pname != null){
			titleText.setText(pname);
			final View btnRight = findViewById(R.id.buttonright);
			btnRight.setVisibility(View.INVISIBLE);
			final RelativeLayout.LayoutParams txtLp = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
			txtLp.addRule(RelativeLayout.LEFT_OF, R.id.buttonright);
			txtLp.addRule(RelativeLayout.RIGHT_OF, R.id.buttonleft);
			titleText.setLayoutParams(txtLp);
			titleText.setGravity(Gravity.CENTER);
		} else {
			titleText.setText(R.string.title_activity_web_view);
		}

		webView = (WebView) findViewById(R.id.webview);
		// DOM storage and JavaScript are enabled for the loaded page. WebViewActivityClient
		// receives this activity to handle page loading, and ImageLongClickListener handles long
		// presses on the view.
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewActivityClient(this));
		webView.loadUrl(url);
		webView.setOnLongClickListener(new ImageLongClickListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonleft) {
			// Overriding the transition right after finish plays the slide-back animation when the
			// page closes.
			this.finish();
			this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		// Analytics pause and resume calls are paired with onResume, the same way as in the other
		// activity.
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
