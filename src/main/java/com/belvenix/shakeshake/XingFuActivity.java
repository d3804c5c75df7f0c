/*
 * Builds a scrolling screen with a banner pager, a row of four tab titles mirrored by a second row
 * in the top header, a pager of four video lists, image buttons for live and on-demand shows, and
 * two entry tiles that need a login. onCreate inflates the layout, calls initViews to find every
 * view and attach the helper listeners, and then runs RefreshDataTask. Each helper is constructed
 * with this activity and can reach its package-visible fields, such as listOfLists, listAdapters
 * and danqinResponse. Clicks on a title in either row keep both rows' highlights in step and move
 * the list pager. A Timer runs AutoScrollTask2 every 3000 ms between startAutoScroll and
 * stopAutoScroll.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.mywidgets.AlwaysMarqueeTextView;
import com.belvenix.mywidgets.ExScrollView;
import com.belvenix.mywidgets.MySwipeRefreshLayout;
import com.belvenix.mywidgets.MyViewPager;
import com.belvenix.response.DanqinResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class XingFuActivity extends SwipeBackActivity implements View.OnClickListener {

	// 标题
	private Button backButton;
	
	Activity activity = null;

	/**
	 * channelKeys, channelIds and channelNames each hold five entries, so one index lines up
	 * across all three arrays.
	 */
	String[] channelKeys = { "AxeFRth", "ZwxzUXr", "4azbkoY", "DMgYVGr",
			"L9qr744" };
	String channelId = "126";

	String[] channelIds = { "209038", "209039", "209040", "254693", "209050" };
	String[] channelNames = { "深圳卫视", "都市频道", "电视剧频道", "法治频道", "深圳动听102" };

	TextView tabTitle1;
	TextView tabTitle2;
	TextView tabTitle3;
	TextView tabTitle4;
	TextView tabTitle5;
	List<TextView> tabTitles; // 选项卡标题

	TextView topTabTitle1;
	TextView topTabTitle2;
	TextView topTabTitle3;
	TextView topTabTitle4;
	/**
	 * Kept in the same order and at the same size (four) as tabTitles, because onClick uses one
	 * index i for both lists.
	 */
	List<TextView> topTabTitles;
	
	MyViewPager listPager;
	ExScrollView scrollView;
	LinearLayout titleLayout;
	LinearLayout titleTopLayout;
	
	int currentTabIndex; 
	int currentPageIndex;

	// 滚动图片
	TextView recommendTitle;
	/**
	 * The adapter holds the galleryItems list itself, so the banner shows whatever is later added
	 * to that list once the adapter is told that its data changed.
	 */
	NullableListPagerAdapter galleryAdapter;
	MyViewPager galleryPager;
	List galleryItems;
	RadioGroup tabGroup;

	// 自动滚动
	Timer timer;
	/**
	 * A TimerTask, since it is passed to Timer.schedule and cancelled on its own. It is created
	 * with this activity.
	 */
	AutoScrollTask2 scrollTask;
	private final int scrollIntervalMs = 3000;// 滚动间隔，单位为毫秒
	boolean scrolling = false;

	// 直播节目
	ImageView liveImage1;
	ImageView liveImage2;
	ImageView liveImage3;
	ImageView liveImage4;
	ImageView liveImage5;
	// 点播节目
	ImageView demandImage1;
	ImageView demandImage2;
	ImageView demandImage3;
	ImageView demandImage4;

	// 按钮
	Button moreLiveButton;
	Button moreDemandButton;
	RelativeLayout demand1Layout;
	ImageView demand1Icon;
	AlwaysMarqueeTextView demand1Title;
	RelativeLayout demand2Layout;
	ImageView demand2Icon;
	AlwaysMarqueeTextView demand2Title;

	DanqinResponse danqinResponse;

	/**
	 * listViews, listAdapters and listOfLists share one index: position i holds the ListView, the
	 * adapter and the item list for tab i.
	 */
	List<ListView> listViews;
	List<com.belvenix.response.VideoItem> recommendList;
	List<VideoListAdapter> listAdapters;
	List<List<com.belvenix.response.VideoItem>> listOfLists;

	LinearLayout loadingLayout;
	MySwipeRefreshLayout swipeRefreshLayout;
	private final int initialPage = 1;
	boolean isLoading = false;

	/**
	 * These listeners are created while the activity is constructed, before any view exists. Each
	 * one is attached to its view only in initViews, after setContentView.
	 */
	SwipeRefreshLayout.OnRefreshListener refreshListener = new XingFuRefreshListener(this); 
	AdapterView.OnItemClickListener itemClickListener = new XingFuItemClickListener(this);
	ViewPager.OnPageChangeListener galleryPageListener = new BannerPageChangeListener(this);
	View.OnClickListener tabClickListener = new BannerClickListener(this); 
	ViewPager.OnPageChangeListener listPageListener = new TabPageChangeListener(this);
	Handler autoScrollHandler = new AutoScrollHandler2(this);
	ImageLoader dataStore;

	/**
	 * Must run after setContentView, because every findViewById depends on the inflated layout. It
	 * also replaces all lists with new empty ones and resets isLoading, so calling it again
	 * discards any loaded data.
	 */
	public void initViews() {
		isLoading = false;
		activity = this;
		dataStore = new ImageLoader();
		tabTitles = new ArrayList();
		topTabTitles = new ArrayList();

		listViews = new ArrayList();
		recommendList = new ArrayList();
		listAdapters = new ArrayList();
		listOfLists = new ArrayList();

		// Four empty item lists, one for each of the four tab titles and the four ListViews built
		// below.
		for (int i = 0; i < 4; i++) {
			List channelItems = new ArrayList();
			listOfLists.add(channelItems);
		}

		// The screen title reuses the tabTitle1 field, and it is never added to tabTitles, so
		// tabTitles holds only tv_title1 to tv_title4.
		tabTitle1 = (TextView) findViewById(R.id.textviewtitle);
		tabTitle1.setText(R.string.title_activity_xingfuactivity);

		galleryItems = new ArrayList();

		tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
		galleryPager = (MyViewPager) findViewById(R.id.viewpagegallery);
		
		recommendTitle = (TextView) findViewById(R.id.textViewRecommend);
		
		galleryAdapter = new NullableListPagerAdapter(this,
				galleryItems);
		galleryPager.setAdapter(galleryAdapter);
		galleryPager.setOnPageChangeListener(galleryPageListener);

		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);

		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		
		tabTitle2 = (TextView) findViewById(R.id.tv_title1);
		tabTitle2.setOnClickListener(this);
		tabTitles.add(tabTitle2);

		tabTitle3 = (TextView) findViewById(R.id.tv_title2);
		tabTitle3.setOnClickListener(this);
		tabTitles.add(tabTitle3);

		tabTitle4 = (TextView) findViewById(R.id.tv_title3);
		tabTitle4.setOnClickListener(this);
		tabTitles.add(tabTitle4);

		tabTitle5 = (TextView) findViewById(R.id.tv_title4);
		tabTitle5.setOnClickListener(this);
		tabTitles.add(tabTitle5);
	
		// The first tab is highlighted at the start to match the list pager's default page 0. The
		// top row is set the same way below.
		tabTitle2.setBackgroundResource(R.drawable.tv_select_bg);

		topTabTitle1 = (TextView)findViewById(R.id.textViewTitle1_top);
		topTabTitle1.setOnClickListener(this);
		topTabTitles.add(topTabTitle1);
		
		topTabTitle2 = (TextView)findViewById(R.id.textViewTitle2_top);
		topTabTitle2.setOnClickListener(this);
		topTabTitles.add(topTabTitle2);
		
		topTabTitle3 = (TextView)findViewById(R.id.textViewTitle3_top);
		topTabTitle3.setOnClickListener(this);
		topTabTitles.add(topTabTitle3);
		
		topTabTitle4 = (TextView)findViewById(R.id.textViewTitle4_top);
		topTabTitle4.setOnClickListener(this);
		topTabTitles.add(topTabTitle4);
		
		topTabTitle1.setBackgroundResource(R.drawable.tv_select_bg);
		
		listPager = (MyViewPager) findViewById(R.id.viewpageListView);

		// Runs tabTitles.size() times, which is four, so each tab gets its own ListView and a
		// VideoListAdapter built with that tab's index.
		for (int i = 0; i < tabTitles.size(); i++) {
			ListView listView = new ListView(activity);
			listView.setVerticalScrollBarEnabled(false);
			listViews.add(listView);

			VideoListAdapter listAdapter = new VideoListAdapter(this, i);
			listAdapters.add(listAdapter);

			listView.setAdapter((ListAdapter) listAdapters.get(i));
			listView.setOnItemClickListener(itemClickListener);
		}

		listPager.setAdapter(new ListPagerAdapter(this,
				listViews));
		listPager.setOnPageChangeListener(listPageListener);
		
		scrollView = (ExScrollView) findViewById(R.id.scrollView);
		titleLayout = (LinearLayout) findViewById(R.id.ll_titile);
		titleTopLayout = (LinearLayout) findViewById(R.id.ll_titile_top);
		
		// The global layout listener runs after each layout pass, when titleLayout's size and
		// position have been measured. Both header listeners receive this activity.
		titleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
		scrollView.setOnScrollListener(new HeaderScrollListener(this));
		
		liveImage1 = (ImageView) findViewById(R.id.imageViewLive1);
		liveImage1.setOnClickListener(this);
		
		liveImage2 = (ImageView) findViewById(R.id.imageViewLive2);
		liveImage2.setOnClickListener(this);
		
		liveImage3 = (ImageView) findViewById(R.id.imageViewLive3);
		liveImage3.setOnClickListener(this);
		
		liveImage4 = (ImageView) findViewById(R.id.imageViewLive4);
		liveImage4.setOnClickListener(this);
		
		liveImage5 = (ImageView) findViewById(R.id.imageViewLive5);
		liveImage5.setOnClickListener(this);

		moreLiveButton = (Button) findViewById(R.id.buttonMoreLive);
		moreLiveButton.setOnClickListener(this);
		
		demand1Layout = (RelativeLayout) findViewById(R.id.rl_demand1);
		demand1Layout.setOnClickListener(this);
		// Only the surrounding demand1Layout takes clicks; the icon and title inside it are just
		// display views.
		demand1Icon = (ImageView) findViewById(R.id.imageViewBtn1);
		demand1Title = (AlwaysMarqueeTextView) findViewById(R.id.textViewBtn1);


		demand2Layout = (RelativeLayout) findViewById(R.id.rl_demand2);
		demand2Layout.setOnClickListener(this);
		demand2Icon = (ImageView) findViewById(R.id.imageViewBtn2);
		demand2Title = (AlwaysMarqueeTextView) findViewById(R.id.textViewBtn2);

		demandImage1 = (ImageView) findViewById(R.id.imageViewDemand1);
		demandImage1.setOnClickListener(this);
		
		demandImage2 = (ImageView) findViewById(R.id.imageViewDemand2);
		demandImage2.setOnClickListener(this);
		
		demandImage3 = (ImageView) findViewById(R.id.imageViewDemand3);
		demandImage3.setOnClickListener(this);
		
		demandImage4 = (ImageView) findViewById(R.id.imageViewDemand4);
		demandImage4.setOnClickListener(this);
		
		moreDemandButton = (Button) findViewById(R.id.buttonMoreDemand);
		moreDemandButton.setOnClickListener(this);

		swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh);

		swipeRefreshLayout.setOnRefreshListener(refreshListener);
		// The refresh spinner cycles through these four system colours while a refresh is in
		// progress.
		swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}


	/**
	 * The first run comes after 3000 ms and then every 3000 ms. The Timer and task are reused if
	 * they already exist, and java.util.Timer throws IllegalStateException when a TimerTask that
	 * is already scheduled is scheduled again, so stopAutoScroll has to come between two calls.
	 */
	public void startAutoScroll() {
		if (timer == null) {
			timer = new Timer();
		}
		if (scrollTask == null) {
			scrollTask = new AutoScrollTask2(this);
		}
		timer.schedule(scrollTask, scrollIntervalMs, scrollIntervalMs);
	}

	/**
	 * A cancelled Timer or TimerTask can't be scheduled again, so both fields are set to null; the
	 * next startAutoScroll then creates new ones.
	 */
	public void stopAutoScroll() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Tapping a title in the lower row or the top row leads to the same result for the same
		// index. For example, tapping tv_title3 (index 2) highlights both titles at index 2,
		// clears indices 0, 1 and 3 in both rows and moves listPager to page 2.
		if (viewId == R.id.tv_title1 ||
				viewId == R.id.tv_title2 ||
				viewId == R.id.tv_title3 ||
				viewId == R.id.tv_title4) {
			for(int i=0; i<tabTitles.size(); i++){
				if(tabTitles.get(i) == v){
					((TextView)tabTitles.get(i)).setBackgroundResource(R.drawable.tv_select_bg);
					((TextView)topTabTitles.get(i)).setBackgroundResource(R.drawable.tv_select_bg);
					listPager.setCurrentItem(i);
				}
				else{
					((TextView)tabTitles.get(i)).setBackgroundDrawable(null);
					((TextView)topTabTitles.get(i)).setBackgroundDrawable(null);
				}
			}
		}
		else if(viewId == R.id.textViewTitle1_top ||
				viewId == R.id.textViewTitle2_top||
				viewId == R.id.textViewTitle3_top ||
				viewId == R.id.textViewTitle4_top){
			for(int i=0; i<topTabTitles.size(); i++){
				if(topTabTitles.get(i) == v){
					((TextView)tabTitles.get(i)).setBackgroundResource(R.drawable.tv_select_bg);
					((TextView)topTabTitles.get(i)).setBackgroundResource(R.drawable.tv_select_bg);
					listPager.setCurrentItem(i);
				}
				else{
					((TextView)tabTitles.get(i)).setBackgroundDrawable(null);
					((TextView)topTabTitles.get(i)).setBackgroundDrawable(null);
				}
			}
		}else if(viewId == R.id.rl_demand2){
			 // A login state below 0 means no user is logged in. That user sees a toast and is
			 // sent to LoginActivity; a logged-in user goes to BaomingActivity_V1.
			 if(AppPrefs.getLoginState(this) < 0){
				 ToastUtil.show(this, "请先登录才能报名");
					startActivity(new Intent(this, LoginActivity.class));
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			 }else{
				 startActivity(new Intent(activity, BaomingActivity_V1.class));
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			 }
		}else if(viewId == R.id.rl_demand1){
			if(AppPrefs.getLoginState(this) < 0){
		    	// 跳转登录界面
				ToastUtil.show(this, "请先登录才能查看");
				startActivity(new Intent(this, LoginActivity.class));
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}else if(danqinResponse != null && danqinResponse.video != null && danqinResponse.video.length > 0){
				startActivity(new Intent(activity, YueBangActivity.class));
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		}else if(viewId == R.id.buttonleft){
			finish();
			// Called right after finish() so that the given animations play as the activity
			// leaves.
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xingfu_v1);
		
		initViews();
		
		// Started only after initViews, because it works with the views and lists that initViews
		// creates.
		new RefreshDataTask(this).execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the Timer when the activity is destroyed, so its thread no longer runs the scroll
		// task.
		stopAutoScroll();
		ToastUtil.cancel();
		// System.gc() is only a request; the JVM may ignore it.
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
