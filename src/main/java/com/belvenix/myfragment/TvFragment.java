/*
 * Home screen fragment for live TV, on-demand entries and news. onCreateView binds every view
 * through initViews and then starts a HomeRefreshTask. Helper listener classes in this package
 * hold a back reference and read or write its package-private fields, such as homeResponse,
 * refreshing, loadingLayout and the tab lists. The tab row and its sticky copy sit in parallel
 * lists, so index i in either one stands for news page i. Live images start a PlayUrlTask, and
 * other clicks open activities with a slide transition; the banner timer runs from startAutoScroll
 * until stopAutoScroll.
 */
package com.belvenix.myfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.belvenix.response.NewsData;
import com.belvenix.response.TVResponse_V1;
import com.belvenix.shakeshake.DemandListActivity;
import com.belvenix.shakeshake.MoreDemandActivity;
import com.belvenix.shakeshake.MoreLiveActivity;
import com.belvenix.shakeshake.UGCActivity_V1;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.Md5Util;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class TvFragment extends Fragment implements View.OnClickListener{
	// 点播
	Button moreDemandButton;
	RelativeLayout demandLayout1;
	RelativeLayout demandLayout2;
	ImageView demandIcon1;
	AlwaysMarqueeTextView demandTitle1;
	ImageView demandIcon2;
	AlwaysMarqueeTextView demandTitle2;
	ImageView demandImage1;
	ImageView demandImage2;
	ImageView demandImage3;
	ImageView demandImage4;
	
	// 直播
	Button moreLiveButton;
	ImageView liveImage1;
	ImageView liveImage2;
	ImageView liveImage3;
	ImageView liveImage4;
	ImageView liveImage5;

	TextView titleText;

	// view pager
	MyViewPager galleryPager;
	BannerPagerAdapter galleryAdapter;
	/**
	 * Checked by GalleryPageChangeListener with the page index whenever the banner page changes.
	 */
	RadioGroup indicatorGroup;
	TextView recommendText; // 推荐标题
	/**
	 * Page views for the banner gallery; BannerPagerAdapter is built over this list in initViews.
	 */
	List<View> galleryItems;

	// 定时器，使view pager自动切换
	Timer autoScrollTimer;
	/**
	 * Recreated after each stopAutoScroll, because a cancelled TimerTask can never be scheduled
	 * again.
	 */
	AutoScrollTask autoScrollTask;
	
	// tabs
	TextView tabTitle1;
	TextView tabTitle2;
	TextView tabTitle3;
	TextView tabTitle4;
	TextView tabTitle5;
	/**
	 * Filled in initViews in the order 1 to 5. Index i must match stickyTabs and listPager page i,
	 * because onClick highlights and switches by that shared index.
	 */
	List<TextView> tabTitles;
	
	TextView stickyTab1;
	TextView stickyTab2;
	TextView stickyTab3;
	TextView stickyTab4;
	TextView stickyTab5;
	/**
	 * Same order as tabTitles, so a click in either row can mirror its highlight onto the other.
	 */
	List<TextView> stickyTabs;

	// swipe to refresh
	MySwipeRefreshLayout swipeRefresh;
	/**
	 * Set by TvRefreshListener so that repeated pull gestures are dropped while one reload is
	 * pending.
	 */
	boolean refreshing;
	
	/**
	 * Made visible by DelayedRefreshTask once the delayed reload actually starts.
	 */
	LinearLayout loadingLayout;

	// pager adapters
	MyViewPager listPager;
	/**
	 * One ListView per tab, created in code rather than found in the layout, and shown as the
	 * pages of listPager.
	 */
	List<ListView> listViews;
	/**
	 * One NewsListAdapter per tab, each built with its own tab index.
	 */
	List<BaseAdapter> listAdapters;

	// 首页数据
	TVResponse_V1 homeResponse;

	// 新闻数据
	List<List<NewsData>> newsLists;

	/* 一些视图 */
	LinearLayout tabLayout;
	LinearLayout stickyTabLayout;
	/**
	 * Hidden by TvRefreshListener at the start of a pull-to-refresh.
	 */
	ExScrollView scrollView;

	/* 缓存助手 */
	ImageLoader cacheHelper;

	/* 宿主 */
	Activity hostActivity = null;

	/* 自动滚动间隔 */
	private final int scrollPeriod = 8000;

	/* 获取第几页新闻开始 */
	private final int startPage = 1;

	/* 数据是否初始化 */
	boolean initialized = false;
	
	/* 记录tab位置，实现粘性悬停 */
	int lastScrollY, lastScrollX;

	/* 获取播放地址的参数 */
	String[] channelKeys = { "AxeFRth", "ZwxzUXr", "4azbkoY", "DMgYVGr",
			"L9qr744" };
	String categoryId = "126";
	/**
	 * channelKeys, channelIds and channelNames are parallel arrays. For i from 0 to 4, entry i of
	 * each describes the channel behind live image i+1 in onClick.
	 */
	String[] channelIds = { "209038", "209039", "209040", "254693", "209050" };
	String[] channelNames = {"深圳卫视","都市频道","电视剧频道","法治频道","深圳动听102"};
	/**
	 * Field initialisers run before onCreateView, so these listeners exist before any view is
	 * bound. They only reach views from their callbacks, which fire after initViews.
	 */
	android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = new TvRefreshListener(this);
	AdapterView.OnItemClickListener listItemClickListener = new NewsItemClickListener(this);
	android.support.v4.view.ViewPager.OnPageChangeListener galleryPageListener = new GalleryPageChangeListener(this);
	View.OnClickListener newsClickListener = new NewsClickListener(this);
	android.support.v4.view.ViewPager.OnPageChangeListener listPageListener = new TabPageChangeListener(this);
	Handler handler = new AutoScrollHandler(this);
	
	/**
	 * Builds a request parameter for a channel. It MD5-hashes the channel with a salt and app id,
	 * picks 18 characters of that hash, and hashes them again with a key and the current time in
	 * seconds. Five characters of the second hash become v in a t, c, a, v query string. That
	 * string is Base64-encoded with '=' turned into '|', and then some letters are shifted by
	 * position, so the output differs from one second to the next.
	 */
	public String buildSignedParam(String channel) {
		// Whole seconds since the epoch, used both as the t value and inside the second hash.
		String nowstr = Long.toString(System.currentTimeMillis() / 1000);
		String temp;
		String c, a;
		String temp_str;
		c = channel;
		a = "APP_ID_PLACEHOLDER";
		String key = "SALT_PLACEHOLDER_2";
		temp = c + "SALT_PLACEHOLDER_1" + a;
		temp_str = Md5Util.md5(temp);
		// Picks characters 0-1, 4-7, 14, 13, 12, 25-28, 30, 29, 28, 27 and 26, which is 18
		// characters in all. Reversing the one-character substring at 30 leaves it unchanged, and
		// the hash must be at least 31 characters long.
		temp = temp_str.substring(0, 2)
				+ temp_str.substring(4, 8)
				+ temp_str.substring(14, 15)
				+ temp_str.substring(13, 14)
				+ temp_str.substring(12, 13)
				+ temp_str.substring(25, 29)
				+ new StringBuilder(temp_str.substring(30, 31)).reverse().toString()
				+ temp_str.substring(29, 30) + temp_str.substring(28, 29)
				+ temp_str.substring(27, 28) + temp_str.substring(26, 27);
		temp_str = Md5Util.md5(key + nowstr + temp);
		// v is five characters of the second hash, taken at indexes 4, 16, 31, 17 and 8, so that
		// hash needs at least 32 characters.
		temp = "t=" + nowstr + "&c=" + c + "&a=" + a + "&v="
				+ temp_str.substring(4, 5) + temp_str.substring(16, 17)
				+ temp_str.substring(31, 32) + temp_str.substring(17, 18)
				+ temp_str.substring(8, 9);

		// Base64.DEFAULT wraps long output and ends it with a newline, which stays in the returned
		// string; only the padding '=' characters become '|'.
		String param_str = Base64.encodeToString(temp.getBytes(), Base64.DEFAULT)
				.replace("=", "|");
		// 数字+1位置加密
		boolean[] positionArray = new boolean[9];
		for (int i = 0; i < positionArray.length; i++) {
			positionArray[i] = false;
		}
		// For every digit d found anywhere in the string, marks index d-1. For example, a "3" at
		// any position marks index 2. A repeated digit just marks the same slot again.
		for (int i = 0; i < param_str.length(); i++) {
			String item = param_str.substring(i, i + 1);
			if (ToastUtil.isNumeric(item)) {// 第1-9位数字用
				positionArray[Integer.valueOf(item) - 1] = true; // 用Bool记录啦
			}
		}

		// Each marked index i that holds a letter becomes the letter a set distance further along
		// the 52-letter alphabet, wrapping around. The distance is i+1 when i+1 is odd and (i+1)^2
		// when it is even. Example: for index 2 holding "y", b_loc is 24 and i+1 is 3, so 27 gives
		// "B". For index 3 holding "Z", b_loc is 51 and the shift is 16, so 67 % 52 = 15 gives
		// "p".
		for (int i = 0; i < positionArray.length; i++) {
			if (positionArray[i]) {
				String item = param_str.substring(i, i + 1);
				if (ToastUtil.isLetter(item)) { // i+1位数字,放在i位
					String b_num = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
					int b_loc = b_num.indexOf(item);
					char result;
					if ((i + 1) % 2 == 0) { // 奇数位是x，偶数位是x^2
						result = b_num.charAt((b_loc + (i + 1) * (i + 1))
								% b_num.length());
					} else {
						result = b_num.charAt((b_loc + (i + 1))
								% b_num.length());
					}
					// Only one character changes and the length stays the same, so the later
					// indexes in this loop still point at the same slots.
					StringBuffer strbuf = new StringBuffer(param_str);
					strbuf.setCharAt(i, result);
					param_str = strbuf.toString();
				}
			}
		}
		return param_str;
	}
	
	/**
	 * Schedules the banner task to fire 8 seconds from now and then every 8 seconds. A TimerTask
	 * can be scheduled only once, and a cancelled Timer rejects new tasks. A second start
	 * therefore needs stopAutoScroll first; that clears both fields, so this method builds fresh
	 * ones.
	 */
	public void startAutoScroll() {
		if(this.autoScrollTimer==null) {
			autoScrollTimer = new Timer();
		}
		if(this.autoScrollTask==null) {
			autoScrollTask = new AutoScrollTask(this);
		}
		autoScrollTimer.schedule(autoScrollTask, scrollPeriod, scrollPeriod);
	}


	/**
	 * Binds every view from the inflated layout and wires their listeners. It must run before any
	 * listener or task touches the fragment's views. It also resets refreshing and recreates every
	 * list, so calling it again throws away any loaded news.
	 */
	public void initViews(View v) {
		refreshing = false;
		
		// Kept for the listener classes, which build intents and set transitions through it.
		hostActivity = this.getActivity();
		cacheHelper = new ImageLoader();
		tabTitles = new ArrayList<TextView>();
		stickyTabs = new ArrayList<TextView>();

		listViews = new ArrayList<ListView>();
		listAdapters = new ArrayList<BaseAdapter>();
		newsLists = new ArrayList<List<NewsData>>();

		// Five empty lists, one per news tab, so a lookup by tab index finds a list even before
		// any data arrives.
		for (int i = 0; i < 5; i++) {
			newsLists.add(new ArrayList<NewsData>());
		}

		galleryItems = new ArrayList<View>();

		titleText = (TextView) v.findViewById(R.id.textviewtitle);
		titleText.setText(R.string.title_activity_tvfragment);

		indicatorGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
		galleryPager = (MyViewPager) v.findViewById(R.id.viewpagegallery);
		recommendText = (TextView) v.findViewById(R.id.textViewRecommend);

		galleryAdapter = new BannerPagerAdapter(this,galleryItems);
		galleryPager.setAdapter(galleryAdapter);
		galleryPager.setOnPageChangeListener(galleryPageListener);

		loadingLayout = (LinearLayout) v.findViewById(R.id.ll_loading);

		tabTitle1 = (TextView) v.findViewById(R.id.textViewTitle1);
		tabTitle1.setOnClickListener(this);
		tabTitles.add(tabTitle1);
		tabTitle2 = (TextView) v.findViewById(R.id.textViewTitle2);
		tabTitle2.setOnClickListener(this);
		tabTitles.add(tabTitle2);
		tabTitle3 = (TextView) v.findViewById(R.id.textViewTitle3);
		tabTitle3.setOnClickListener(this);
		tabTitles.add(tabTitle3);
		tabTitle4 = (TextView) v.findViewById(R.id.textViewTitle4);
		tabTitle4.setOnClickListener(this);
		tabTitles.add(tabTitle4);
		tabTitle5 = (TextView) v.findViewById(R.id.textViewTitle5);
		tabTitle5.setOnClickListener(this);
		tabTitles.add(tabTitle5);
		
		// Tab 1 starts highlighted in both rows, matching listPager's first page.
		tabTitle1.setBackgroundResource(R.drawable.tv_select_bg);
		
		stickyTab1 = (TextView)v.findViewById(R.id.textViewTitle1_top);
		stickyTab1.setOnClickListener(this);
		stickyTabs.add(stickyTab1);
		stickyTab2 = (TextView)v.findViewById(R.id.textViewTitle2_top);
		stickyTab2.setOnClickListener(this);
		stickyTabs.add(stickyTab2);
		stickyTab3 = (TextView)v.findViewById(R.id.textViewTitle3_top);
		stickyTab3.setOnClickListener(this);
		stickyTabs.add(stickyTab3);
		stickyTab4 = (TextView)v.findViewById(R.id.textViewTitle4_top);
		stickyTab4.setOnClickListener(this);
		stickyTabs.add(stickyTab4);
		stickyTab5 = (TextView)v.findViewById(R.id.textViewTitle5_top);
		stickyTab5.setOnClickListener(this);
		stickyTabs.add(stickyTab5);
		
		stickyTab1.setBackgroundResource(R.drawable.tv_select_bg);
		
		listPager = (MyViewPager) v.findViewById(R.id.viewpageListView);
		// One page per tab title, five in all; page i gets a NewsListAdapter built with index i,
		// and all pages share one item click listener.
		for (int i = 0; i < tabTitles.size(); i++) {
			ListView itemView = new ListView(hostActivity);
			itemView.setVerticalScrollBarEnabled(false);
			listViews.add(itemView);
			listAdapters.add(new NewsListAdapter(this,i));
			itemView.setAdapter(listAdapters.get(i));
			itemView.setOnItemClickListener(listItemClickListener);
		}
		listPager.setAdapter(new ViewListPagerAdapter(this,listViews));
		listPager.setOnPageChangeListener(listPageListener);

		scrollView = (ExScrollView) v.findViewById(R.id.scrollView);
		tabLayout = (LinearLayout) v.findViewById(R.id.ll_titile);
		stickyTabLayout = (LinearLayout)v.findViewById(R.id.ll_titile_top);
		
		// A global layout listener runs after a layout pass, when tabLayout has its measured
		// position on screen.
		tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new FirstLayoutListener(this));
		scrollView.setOnScrollListener(new ScrollSwitchListener(this));

		liveImage1 = (ImageView) v.findViewById(R.id.imageViewLive1);
		liveImage1.setOnClickListener(this);
		liveImage2 = (ImageView) v.findViewById(R.id.imageViewLive2);
		liveImage2.setOnClickListener(this);
		liveImage3 = (ImageView) v.findViewById(R.id.imageViewLive3);
		liveImage3.setOnClickListener(this);
		liveImage4 = (ImageView) v.findViewById(R.id.imageViewLive4);
		liveImage4.setOnClickListener(this);
		liveImage5 = (ImageView) v.findViewById(R.id.imageViewLive5);
		liveImage5.setOnClickListener(this);
		moreLiveButton = (Button) v.findViewById(R.id.buttonMoreLive);
		moreLiveButton.setOnClickListener(this);
		
		demandLayout1 = (RelativeLayout)v.findViewById(R.id.rl_demand1);
		demandLayout1.setOnClickListener(this);
		demandIcon1 = (ImageView) v.findViewById(R.id.imageViewBtn1);
		demandTitle1 = (AlwaysMarqueeTextView) v.findViewById(R.id.textViewBtn1);
		demandLayout2 = (RelativeLayout)v.findViewById(R.id.rl_demand2);
		demandLayout2.setOnClickListener(this);
		demandIcon2 = (ImageView) v.findViewById(R.id.imageViewBtn2);
		demandTitle2 = (AlwaysMarqueeTextView) v.findViewById(R.id.textViewBtn2);
		demandImage1 = (ImageView) v.findViewById(R.id.imageViewDemand1);
		demandImage1.setOnClickListener(this);
		demandImage2 = (ImageView) v.findViewById(R.id.imageViewDemand2);
		demandImage2.setOnClickListener(this);
		demandImage3 = (ImageView) v.findViewById(R.id.imageViewDemand3);
		demandImage3.setOnClickListener(this);
		demandImage4 = (ImageView) v.findViewById(R.id.imageViewDemand4);
		demandImage4.setOnClickListener(this);
		moreDemandButton = (Button) v.findViewById(R.id.buttonMoreDemand);
		moreDemandButton.setOnClickListener(this);
		
		swipeRefresh = (MySwipeRefreshLayout)v.findViewById(R.id.swipe_refresh);
		swipeRefresh.setOnRefreshListener(refreshListener);
		swipeRefresh.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
	}

	/**
	 * Each step checks for null first, so this can run when nothing is scheduled; clearing both
	 * fields lets startAutoScroll create new ones.
	 */
	public void stopAutoScroll() {
		if (this.autoScrollTimer != null) {
			this.autoScrollTimer.cancel();
			this.autoScrollTimer = null;
		}
		if (this.autoScrollTask != null) {
			this.autoScrollTask.cancel();
			this.autoScrollTask = null;
		}
	}
	
	/**
	 * One handler for tab titles, sticky tabs, live images, the two more buttons and the demand
	 * entries, chosen by view id.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.textViewTitle1 || id == R.id.textViewTitle2
				|| id == R.id.textViewTitle3 || id == R.id.textViewTitle4
				|| id == R.id.textViewTitle5) {
			// Matches the clicked tab by reference. The matching index gets the selected
			// background in both rows and its list page is shown; every other tab in both rows is
			// cleared.
			for(int i=0;i<tabTitles.size();i++) {
				if(tabTitles.get(i)==v) {
					tabTitles.get(i).setBackgroundResource(R.drawable.tv_select_bg);
					stickyTabs.get(i).setBackgroundResource(R.drawable.tv_select_bg);
					listPager.setCurrentItem(i);
				}else{
					tabTitles.get(i).setBackgroundDrawable(null);
					stickyTabs.get(i).setBackgroundDrawable(null);
				}
			}
		}else if(id == R.id.textViewTitle1_top
				|| id == R.id.textViewTitle2_top
				|| id == R.id.textViewTitle3_top
				|| id == R.id.textViewTitle4_top
				|| id == R.id.textViewTitle5_top) {
			// Same logic as for the upper tab row, but matched in stickyTabs, so both rows stay in
			// step whichever one is clicked.
			for(int i=0;i<stickyTabs.size();i++) {
				if(stickyTabs.get(i)==v) {
					tabTitles.get(i).setBackgroundResource(R.drawable.tv_select_bg);
					stickyTabs.get(i).setBackgroundResource(R.drawable.tv_select_bg);
					listPager.setCurrentItem(i);
				}else{
					tabTitles.get(i).setBackgroundDrawable(null);
					stickyTabs.get(i).setBackgroundDrawable(null);
				}
			}
		}
		else if (id == R.id.buttonMoreLive) {
			Intent it = new Intent(hostActivity, MoreLiveActivity.class);
			startActivity(it);
			hostActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else if (id == R.id.imageViewLive1) {
			// Each live image passes its channel's request parameter, name, a media type and
			// channel id to PlayUrlTask. The first four pass "TV" and the fifth passes "RADIO".
			new PlayUrlTask(this).execute(MoreLiveActivity.buildRequestParam(channelKeys[0]),
					channelNames[0], "TV", channelIds[0]);
		} else if (id == R.id.imageViewLive2) {
			new PlayUrlTask(this).execute(MoreLiveActivity.buildRequestParam(channelKeys[1]),
					channelNames[1], "TV", channelIds[1]);
		} else if (id == R.id.imageViewLive3) {
			new PlayUrlTask(this).execute(MoreLiveActivity.buildRequestParam(channelKeys[2]),
					channelNames[2], "TV", channelIds[2]);
		} else if (id == R.id.imageViewLive4) {
			new PlayUrlTask(this).execute(MoreLiveActivity.buildRequestParam(channelKeys[3]),
					channelNames[3], "TV", channelIds[3]);
		} else if (id == R.id.imageViewLive5) {
			new PlayUrlTask(this).execute(MoreLiveActivity.buildRequestParam(channelKeys[4]),
					channelNames[4], "RADIO", channelIds[4]);
		}else if(id == R.id.buttonMoreDemand) {
			Intent it = new Intent(hostActivity, MoreDemandActivity.class);
			startActivity(it);
			hostActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
		else if(id == R.id.rl_demand2) {
			Intent it = new Intent(hostActivity, UGCActivity_V1.class);
			startActivity(it);
			hostActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
		else if (id == R.id.rl_demand1) {
			// The first demand block opens recommend_tv[0], and the four demand images below open
			// entries 1 to 4. Each opens only when the array is long enough, and nothing happens
			// otherwise. The entry's fid is sent under the "tid" key.
			if(homeResponse!=null && homeResponse.recommend_tv!=null && homeResponse.recommend_tv.length>0) {
				Intent it = new Intent(hostActivity,DemandListActivity.class);
				it.putExtra("title", homeResponse.recommend_tv[0].title);
				it.putExtra("tid", homeResponse.recommend_tv[0].fid);
				startActivity(it);
				hostActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		}else if (id == R.id.imageViewDemand1) {
			if(homeResponse!=null && homeResponse.recommend_tv!=null && homeResponse.recommend_tv.length>1) {
				Intent it = new Intent(hostActivity,DemandListActivity.class);
				it.putExtra("title", homeResponse.recommend_tv[1].title);
				it.putExtra("tid", homeResponse.recommend_tv[1].fid);
				startActivity(it);
				hostActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		}else if (id == R.id.imageViewDemand2) {
			if(homeResponse!=null && homeResponse.recommend_tv!=null && homeResponse.recommend_tv.length>2) {
				Intent it = new Intent(hostActivity,DemandListActivity.class);
				it.putExtra("title", homeResponse.recommend_tv[2].title);
				it.putExtra("tid", homeResponse.recommend_tv[2].fid);
				startActivity(it);
				hostActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		}else if (id == R.id.imageViewDemand3) {
			if(homeResponse!=null && homeResponse.recommend_tv!=null && homeResponse.recommend_tv.length>3) {
				Intent it = new Intent(hostActivity,DemandListActivity.class);
				it.putExtra("title", homeResponse.recommend_tv[3].title);
				it.putExtra("tid", homeResponse.recommend_tv[3].fid);
				startActivity(it);
				hostActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		}else if (id == R.id.imageViewDemand4) {
			if(homeResponse!=null && homeResponse.recommend_tv!=null && homeResponse.recommend_tv.length>4) {
				Intent it = new Intent(hostActivity,DemandListActivity.class);
				it.putExtra("title", homeResponse.recommend_tv[4].title);
				it.putExtra("tid", homeResponse.recommend_tv[4].fid);
				startActivity(it);
				hostActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to container
		// itself.
		View v = inflater.inflate(R.layout.fragment_tv_v1, container, false);
		initViews(v);
		// Loading starts only after initViews, so the task finds every view already bound.
		new HomeRefreshTask(this).execute();
		return v;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the banner timer; a java.util.Timer's thread would otherwise keep running tasks
		// after the fragment is destroyed.
		this.stopAutoScroll();

		ToastUtil.release();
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
