/*
 * Shows one host's detail: a list with a banner ViewPager and radio indicators in its header, plus
 * a load-more footer. onCreate fills the views from the intent's "fid" and "title" extras, then
 * starts two tasks, one for the list and one for the banner. startAutoScroll schedules
 * CompereCarouselTimerTask on a Timer every 8 seconds; stopAutoScroll cancels and clears both, and
 * onDestroy calls it.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.CompereDetailResponse;
import com.belvenix.response.CompereViewpageResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class CompereDetailActivity extends SwipeBackActivity implements View.OnClickListener {

	Button backButton;
	TextView titleView;
	View headerView;
	ListView listView;

	int pageIndex;
	boolean isLoading;

	ImageLoader httpHelper;

	CompereDetailAdapter adapter;
	CompereViewPagerAdapter pagerAdapter;
	
	CompereDetailResponse detailResponse;
	
	List<com.belvenix.response.CompereDetailData> items;
	View footerView;
	// 视频大图列表
	List bannerItems;

	// 大图轮播事件处理
	ViewPager viewPager;
	RadioGroup indicatorGroup;
	TextView recommendView;

	Timer timer;
	CompereViewpageResponse viewPageResponse;
	CompereCarouselTimerTask timerTask;
	// 自动轮播时间间隔为8秒
	private final int bannerIntervalMs = 8000;
	private final int startPage = 1;

	boolean isAutoScrolling = false;

	String compereId;
	
	AdapterView.OnItemClickListener itemClickListener = new CompereDetailItemClickListener(this);
	AbsListView.OnScrollListener scrollListener = new CompereDetailScrollListener(this);
	ViewPager.OnPageChangeListener pageChangeListener = new CompereBannerPageListener(this);

	public void initViews() {

		pageIndex = 1;
		isLoading = false;
		
		// Read here, so it is set before the tasks in onCreate start.
		compereId = getIntent().getStringExtra("fid");

		httpHelper = new ImageLoader();

		items = new ArrayList();

		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(getIntent().getStringExtra("title"));
		
		adapter = new CompereDetailAdapter(this);
		
		headerView = LayoutInflater.from(this).inflate(R.layout.compere_detaillistheader, null);
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);

		listView = (ListView) findViewById(R.id.listViewCompereDetail);
		listView.addFooterView(footerView, null, false);
		// Header and footer are added before setAdapter, and both are unselectable.
		listView.addHeaderView(headerView, null, false);
		
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		listView.setVisibility(View.VISIBLE);

		// The same list object is passed to the pager adapter, so whatever fills bannerItems feeds
		// that adapter.
		bannerItems = new ArrayList();
		viewPager = (ViewPager) headerView.findViewById(R.id.viewpagegallery);
		pagerAdapter = new CompereViewPagerAdapter(this, bannerItems);

		indicatorGroup = (RadioGroup) headerView.findViewById(R.id.radioGroup);
		recommendView = (TextView) headerView.findViewById(R.id.textViewRecommend);

		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * A TimerTask can be scheduled only once, so a second call needs stopAutoScroll first, which
	 * nulls both fields so fresh ones are built here.
	 */
	public void startAutoScroll() {
		if (timer == null) {
			timer = new Timer();
		}

		if (timerTask == null) {
			timerTask = new CompereCarouselTimerTask(this);
		}

		timer.schedule(timerTask, (long)bannerIntervalMs, (long)bannerIntervalMs);
	}

	public void stopAutoScroll() {
		if (timer != null) {
			// A cancelled Timer cannot schedule again, so the field is cleared for startAutoScroll
			// to recreate it.
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}

	/**
	 * Initialized at construction like the other listener fields, despite appearing after the
	 * methods.
	 */
	Handler timerHandler = new CompereCarouselHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_comperedetail);

		initViews();

		CompereDetailLoadTask task = new CompereDetailLoadTask(this);
		task.execute();

		CompereCarouselLoadTask carouselTask = new CompereCarouselLoadTask(this);
		carouselTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
		// Cancels the Timer when the activity is destroyed.
		stopAutoScroll();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.tencent.b.g.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
	}
}
