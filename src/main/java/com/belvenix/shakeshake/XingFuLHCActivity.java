/*
 * Shows a landing screen with a paged banner gallery, rows of live and on-demand images, two
 * action panels and a four-tab video list. The tab list can be switched from either of two
 * mirrored rows of tab titles. onCreate inflates the layout, and initViews looks up every view and
 * wires it to this activity or to listener objects built from it. A DanqinLoadTask is then started
 * with this activity. The helper adapters, listeners and tasks all receive this activity, so they
 * can reach its package-private fields. A java.util.Timer drives banner auto-scroll:
 * startAutoScroll starts it and stopAutoScroll tears it down.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class XingFuLHCActivity extends SwipeBackActivity implements
		View.OnClickListener {

	/**
	 * Set to this in initViews; it stays null until then.
	 */
	Activity activity = null;
	ImageLoader dataHelper;

	// 标题
	private Button leftButton;
	TextView titleText;

	// 图集
	RadioGroup radioGroup;
	MyViewPager galleryPager;
	ViewPagerAdapter2 galleryAdapter;
	TextView recommendText;
	List galleryItems;

	ImageView liveImage1;
	ImageView liveImage2;
	ImageView liveImage3;
	ImageView liveImage4;
	ImageView liveImage5;
	Button moreLiveButton;

	RelativeLayout demandLayout1;
	ImageView btnImage1;
	AlwaysMarqueeTextView btnText1;
	RelativeLayout demandLayout2;
	ImageView btnImage2;
	AlwaysMarqueeTextView btnText2;

	// 点播列表
	ImageView demandImage1;
	ImageView demandImage2;
	ImageView demandImage3;
	ImageView demandImage4;
	Button moreDemandButton;

	/**
	 * Stays null until something assigns it; onClick treats null, or an empty video array, as
	 * nothing to open.
	 */
	DanqinResponse danqinResponse;

	/**
	 * Parallel lists: index i in tabTitles, topTabTitles, listViews, channelAdapters, tabLists and
	 * the listPager page all belong to the same tab, so onClick relies on both title lists having
	 * the same order and size.
	 */
	List<TextView> tabTitles;
	List<TextView> topTabTitles;
	TextView tabTitle1;
	TextView tabTitle2;
	TextView tabTitle3;
	TextView tabTitle4;

	TextView topTabTitle1;
	TextView topTabTitle2;
	TextView topTabTitle3;
	TextView topTabTitle4;

	LinearLayout titleLayout;
	LinearLayout topTitleLayout;
	ExScrollView scrollView;

	MyViewPager listPager;

	List<ListView> listViews;
	List<com.belvenix.response.VideoItem> demandItems;
	List<VideoListAdapter2> channelAdapters;

	List<List<com.belvenix.response.VideoItem>> tabLists;
	LinearLayout loadingLayout;

	int unusedIndex;
	int unusedCount;
	String[] liveCodes = { "AxeFRth", "ZwxzUXr", "4azbkoY", "DMgYVGr",
			"L9qr744" };
	String categoryId = "126";
	String[] channelIds = { "209038", "209039", "209040", "254693", "209050" };
	String[] channelNames = { "深圳卫视",
			"都市频道", "电视剧频道", "法治频道", "深圳动听102" };

	MySwipeRefreshLayout swipeRefreshLayout;
	boolean refreshing;

	Timer timer;
	AutoScrollTask3 autoScrollTask;

	/**
	 * In milliseconds: startAutoScroll waits 3000 ms before the first run and then repeats every
	 * 3000 ms.
	 */
	private final int refreshPeriod = 3000;

	/**
	 * Must run after setContentView, since every view is found by id in the inflated layout.
	 * Builds the collections first, then the title, gallery, both tab rows, the four-page list
	 * pager, the live and demand images and the pull-to-refresh layout.
	 */
	public void initViews() {
		refreshing = false;
		activity = this;
		dataHelper = new ImageLoader();

		tabTitles = new ArrayList<TextView>();
		topTabTitles = new ArrayList<TextView>();
		listViews = new ArrayList();

		demandItems = new ArrayList();
		channelAdapters = new ArrayList();
		tabLists = new ArrayList();

		// Four empty lists, one per tab; the count must match the four tab titles added below.
		for (int i = 0; i < 4; i++) {
			tabLists.add(new ArrayList());
		}

		titleText = (TextView) findViewById(R.id.textviewtitle);
		titleText.setText(R.string.title_activity_xingfulhcactivity);

		galleryItems = new ArrayList();
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

		galleryPager = (MyViewPager) findViewById(R.id.viewpagegallery);

		recommendText = (TextView) findViewById(R.id.textViewRecommend);

		galleryAdapter = new ViewPagerAdapter2(this, galleryItems);
		galleryPager.setAdapter(galleryAdapter);
		// galleryPageListener is a field initializer, so it is already non-null here even though
		// it is declared further down the class.
		galleryPager.setOnPageChangeListener(galleryPageListener);

		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);

		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);

		tabTitle1 = (TextView) findViewById(R.id.tv_title1);
		tabTitle1.setOnClickListener(this);
		tabTitles.add(tabTitle1);

		tabTitle2 = (TextView) findViewById(R.id.tv_title2);
		tabTitle2.setOnClickListener(this);
		tabTitles.add(tabTitle2);

		tabTitle3 = (TextView) findViewById(R.id.tv_title3);
		tabTitle3.setOnClickListener(this);
		tabTitles.add(tabTitle3);

		tabTitle4 = (TextView) findViewById(R.id.tv_title4);
		tabTitle4.setOnClickListener(this);
		tabTitles.add(tabTitle4);

		// Tab 1 starts highlighted in both rows, matching the pager's initial page 0.
		tabTitle1.setBackgroundResource(R.drawable.tv_select_bg);

		topTabTitle1 = (TextView) findViewById(R.id.textViewTitle1_top);
		topTabTitle1.setOnClickListener(this);
		topTabTitles.add(topTabTitle1);

		topTabTitle2 = (TextView) findViewById(R.id.textViewTitle2_top);
		topTabTitle2.setOnClickListener(this);
		topTabTitles.add(topTabTitle2);

		topTabTitle3 = (TextView) findViewById(R.id.textViewTitle3_top);
		topTabTitle3.setOnClickListener(this);
		topTabTitles.add(topTabTitle3);

		topTabTitle4 = (TextView) findViewById(R.id.textViewTitle4_top);
		topTabTitle4.setOnClickListener(this);
		topTabTitles.add(topTabTitle4);

		topTabTitle1.setBackgroundResource(R.drawable.tv_select_bg);

		listPager = (MyViewPager) findViewById(R.id.viewpageListView);
		// Builds one ListView and one VideoListAdapter2 per tab, passing the tab index i (0 to 3),
		// and all of the lists share itemClickListener.
		for (int i = 0; i < tabTitles.size(); i++) {
			ListView listView = new ListView(activity);
			listView.setVerticalScrollBarEnabled(false);
			listViews.add(listView);

			VideoListAdapter2 adapter = new VideoListAdapter2(this, i);
			channelAdapters.add(adapter);

			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
		}

		ListPagerAdapter2 adapter = new ListPagerAdapter2(this, listViews);

		listPager.setAdapter(adapter);
		listPager.setOnPageChangeListener(listPageListener);

		scrollView = (ExScrollView) findViewById(R.id.scrollView);
		titleLayout = (LinearLayout) findViewById(R.id.ll_titile);
		topTitleLayout = (LinearLayout) findViewById(R.id.ll_titile_top);

		// Registered only after titleLayout and topTitleLayout are both looked up, because both
		// listeners receive this activity and can reach those fields.
		titleLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutMeasureListener2(this));

		scrollView.setOnScrollListener(new ScrollVisibilityListener2(this));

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

		demandLayout1 = (RelativeLayout) findViewById(R.id.rl_demand1);
		demandLayout1.setOnClickListener(this);

		btnImage1 = (ImageView) findViewById(R.id.imageViewBtn1);
		btnText1 = (AlwaysMarqueeTextView) findViewById(R.id.textViewBtn1);

		demandLayout2 = (RelativeLayout) findViewById(R.id.rl_demand2);
		demandLayout2.setOnClickListener(this);

		btnImage2 = (ImageView) findViewById(R.id.imageViewBtn2);
		btnText2 = (AlwaysMarqueeTextView) findViewById(R.id.textViewBtn2);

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
		// 刷新动画的颜色
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

	}

	private final int startIndex = 1;
	boolean busy2 = false;

	// 下拉刷新的监听器
	android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = new LHCRefreshListener(this);

	// listView的item点击监听器
	AdapterView.OnItemClickListener itemClickListener = new LHCItemClickListener(this);

	// 图集page监听器
	android.support.v4.view.ViewPager.OnPageChangeListener galleryPageListener = new LHCBannerPageChangeListener(this);

	View.OnClickListener clickListener = new LHCBannerClickListener(this);

	// listView寻呼器page的监听器
	android.support.v4.view.ViewPager.OnPageChangeListener listPageListener = new LHCTabPageChangeListener(this);

	/**
	 * Creates the timer and task only when they are absent, then schedules the task with a fixed
	 * 3000 ms delay and period. stopAutoScroll nulls both fields, so a call after it builds a
	 * fresh timer and task.
	 */
	public void startAutoScroll() {
		if (timer == null) {
			timer = new Timer();
		}

		if (autoScrollTask == null) {
			autoScrollTask = new AutoScrollTask3(this);
		}

		timer.schedule(autoScrollTask, refreshPeriod, refreshPeriod);
	}

	/**
	 * Cancelling the timer ends its background thread and every scheduled run. Nulling both fields
	 * lets startAutoScroll start over, and a call when nothing is running has no effect.
	 */
	public void stopAutoScroll() {

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (autoScrollTask != null) {
			autoScrollTask.cancel();
			autoScrollTask = null;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_title1 || id == R.id.tv_title2
				|| id == R.id.tv_title3 || id == R.id.tv_title4) {
			// Both title rows behave the same way. The tapped view is found by reference, the same
			// index is highlighted in both rows, the rest are cleared, and listPager moves to that
			// page. For example, tapping tv_title3 matches i = 2, so both third titles get
			// tv_select_bg and page 2 is shown.
			for (int i = 0; i < tabTitles.size(); i++) {
				if (tabTitles.get(i) == v) {
					tabTitles.get(i).setBackgroundResource(
							R.drawable.tv_select_bg);
					topTabTitles.get(i).setBackgroundResource(
							R.drawable.tv_select_bg);
					listPager.setCurrentItem(i);
				} else {
					tabTitles.get(i).setBackgroundDrawable(null);
					topTabTitles.get(i).setBackgroundDrawable(null);
				}
			}
		} else if (id == R.id.textViewTitle1_top
				|| id == R.id.textViewTitle2_top
				|| id == R.id.textViewTitle3_top
				|| id == R.id.textViewTitle4_top) {
			for (int i = 0; i < topTabTitles.size(); i++) {
				if (topTabTitles.get(i) == v) {
					tabTitles.get(i).setBackgroundResource(
							R.drawable.tv_select_bg);
					topTabTitles.get(i).setBackgroundResource(
							R.drawable.tv_select_bg);
					listPager.setCurrentItem(i);
				} else {
					tabTitles.get(i).setBackgroundDrawable(null);
					topTabTitles.get(i).setBackgroundDrawable(null);
				}
			}

		} else if (id == R.id.rl_demand2) {
			// A login state below zero means the user is not signed in, so they get a toast and
			// LoginActivity instead of the sign-up screen.
			if (AppPrefs.getLoginState(this) < 0) {// 未登录
				ToastUtil.showToast(this, "请先登录才能报名");
				Intent intent = new Intent(XingFuLHCActivity.this,
						LoginActivity.class);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);

			} else {
				Intent intent = new Intent(activity,
						BaomingXingFuLHCActivity.class);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}

		} else if (id == R.id.rl_demand1) {
			if (AppPrefs.getLoginState(this) < 0) {// 未登录
				ToastUtil.showToast(this, "请先登录才能查看");
				Intent intent = new Intent(XingFuLHCActivity.this,
						LoginActivity.class);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);

			} else {
				// Opens the ranking screen only when danqinResponse holds at least one video;
				// otherwise a signed-in tap does nothing.
				if (danqinResponse != null && danqinResponse.video != null
						&& danqinResponse.video.length > 0) {
					Intent intent = new Intent(activity, YueBangActivity.class);
					startActivity(intent);
					activity.overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				}

			}

		} else if (id == R.id.buttonleft) {
			// Closes the screen with the same push_right_in/push_left_out pair used when opening
			// screens from here.
			finish();
			activity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must exist before initViews looks up views, and initViews must run before the
		// load task so the fields the task can reach are set.
		setContentView(R.layout.activity_xingfulhc);
		initViews();
		new DanqinLoadTask(this).execute();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the banner timer so its background thread does not keep firing after the activity
		// is gone.
		stopAutoScroll();
		ToastUtil.cancelToast();
		System.gc();
	}

	Handler handler = new AutoScrollHandler3(this);

}
