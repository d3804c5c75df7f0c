/*
 * Hosts a WebView that loads the "url" extra with JavaScript and DOM storage turned on. The title
 * comes from the "title" extra, or from a default string when that extra is missing.
 * ServiceWebViewClient and ServiceWebChromeClient receive this activity, and on SDK 19 or later a
 * ServiceWebViewHolder is exposed to page script under the name "demo". Picker results come back
 * through onActivityResult. The Back key walks back through the page history before it closes the
 * screen.
 */
package com.belvenix.shakeshake;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ServiceWebViewActivity extends SwipeBackActivity implements View.OnClickListener{
	
	Button backButton;
	TextView titleView;
	WebView webView;
	/**
	 * Held until onActivityResult answers request code 1, then cleared, so each callback receives
	 * exactly one value.
	 */
	private ValueCallback filePathCallback;
	private Handler handler = new Handler();
	
	/**
	 * Queries the media DATA column for the Uri. It returns null when there is no cursor, when the
	 * column is missing or when the cursor has no rows; otherwise it returns the first row's
	 * value.
	 */
	private String getFilePath(Uri uri) {
		String filePath = null;
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, filePathColumn, null, null, null);
		if (cursor == null) {
			return null;
		}
		int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (columnIndex >= 0 && cursor.moveToFirst()) {
			filePath = cursor.getString(columnIndex);
		}
		return filePath;
	}
	
	@SuppressLint({ "NewApi", "JavascriptInterface" })
	public void initViews() {
		String url = this.getIntent().getStringExtra("url");
		String title = this.getIntent().getStringExtra("title");
		this.backButton = (Button) this.findViewById(R.id.buttonleft);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);
		this.titleView = (TextView) this.findViewById(R.id.textviewtitle);
		if (title != null) {
			this.titleView.setText(title);
		} else {
			this.titleView.setText(R.string.title_activity_serviceweb_view);
		}
		this.webView = (WebView) this.findViewById(R.id.webview);
		// The settings are applied before loadUrl, so the first page already runs with JavaScript
		// and DOM storage.
		this.webView.getSettings().setDomStorageEnabled(true);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.loadUrl(url);
		this.webView.setWebViewClient(new ServiceWebViewClient(this));
		this.webView.setWebChromeClient(new ServiceWebChromeClient(this));
		// Below API 19 no object is exposed to the page, so page script that uses "demo" finds
		// nothing there.
		if (Build.VERSION.SDK_INT >= 19) {
			Log.e("ServiceWebViewActivity", "Android OS is KITKAT or More");
			webView.addJavascriptInterface(new ServiceWebViewHolder(this), "demo");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 1: 网页文件选择的回调；2: 选中的图片路径传回网页脚本
		if (requestCode == 1) {
			if (filePathCallback != null) {
				// A cancelled pick or a missing Intent still delivers null. A WebView file chooser
				// callback has to be answered even then, or the page's file input stays pending.
				Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
				filePathCallback.onReceiveValue(result);
				filePathCallback = null;
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK && intent != null) {
				Uri selectedImage = intent.getData();
				// The media-store lookup is tried first, and ToastUtil.getPathFromUri is used only
				// when it returns null.
				String filePath = getFilePath(selectedImage);
				if (filePath == null) {
					filePath = ToastUtil.getPathFromUri(this, selectedImage);
				}
				// 转义路径中的字符，避免破坏脚本字符串
				if (filePath != null) {
					// Backslashes are doubled first, so the escapes added for quotes are not
					// doubled again. For example, /sdcard/it's.jpg becomes /sdcard/it\'s.jpg
					// inside the single-quoted script argument.
					filePath = filePath.replace("\\", "\\\\").replace("'", "\\'");
				}
				webView.loadUrl("javascript:wave('" + filePath + "')");
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.buttonleft) {
			this.finish();
			overridePendingTransition(R.anim.push_left_in,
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it steps back in the page history when it can, and otherwise
		// finishes. Other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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
