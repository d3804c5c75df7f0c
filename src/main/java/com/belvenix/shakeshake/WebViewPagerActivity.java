/*
 * Shows a horizontally swipeable set of WebView pages, one for each entry of the serializable list
 * passed in the "strURL" intent extra, starting at the page given by the "index" extra. onCreate
 * inflates the layout and then calls initViews, which reads both extras, builds every WebView up
 * front and hands them to WebViewPagerAdapter. Pause and resume are forwarded to StatService and a
 * second stats hook, and onDestroy cancels any pending toast.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class WebViewPagerActivity extends SwipeBackActivity implements View.OnClickListener{
	
	TextView titleView;
	Button backButton;
	ViewPager viewPager;
	List pageViews;
	WebViewPagerAdapter adapter;
	/**
	 * Built while the activity is constructed and attached to the pager only in initViews, after
	 * the layout exists.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new EdgeTrackingPageListener(this);

	List<com.belvenix.response.CompereInfoData_V1> urls;
	SwipeBackLayout swipeBackLayout;
	int startIndex;
	
	public void initViews(){

		// The cast is unchecked, so the extra's elements are taken to be CompereInfoData_V1
		// without checking. When the extra is missing, the method returns before any view is
		// wired: the back button gets no listener and the pager gets no adapter.
		urls = (List)this.getIntent().getSerializableExtra("strURL");
		// Defaults to 0 and is not checked against urls.size(). ViewPager clamps the requested
		// item to the adapter's range, so an index of 7 with 3 pages lands on page 2.
		startIndex = this.getIntent().getIntExtra("index", 0);
		if(urls == null){
			return;
		}

		pageViews = new ArrayList();
		
		swipeBackLayout = getSwipeBackLayout();

		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_webviewpager);

		viewPager = (ViewPager) findViewById(R.id.viewpage);

		
		// One WebView per list entry, so a list of 3 entries gives 3 pages, all created now rather
		// than as the user swipes.
		for(int i=0; i<urls.size(); i++){
			WebView webView = new WebView(this);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(new WebViewPagerClient(this));
			webView.setVerticalScrollBarEnabled(false);

			pageViews.add(webView);
		}
		adapter = new WebViewPagerAdapter(this, pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(pageChangeListener);

		// Called after setAdapter, because the pager has no items to move to until it has an
		// adapter.
		viewPager.setCurrentItem(startIndex);
		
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
		setContentView(R.layout.activity_webviewpager);
		
		initViews();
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
