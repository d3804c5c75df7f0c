/*
 * Builds a screen with a banner pager, five live-channel images, a set of recommended on-demand
 * entries and five tabbed program lists, all inside a pull-to-refresh layout. onCreate binds every
 * view through initViews and then starts HomeDataTask, which is given this activity. The helper
 * listener and task classes also receive this activity, so they can reach the views, lists and
 * recommendResponse that it holds. Clicks are handled in a single onClick, which either switches
 * tabs or opens another screen or a stream task. startTimer and stopTimer drive AutoScrollTask on
 * a java.util.Timer, and onDestroy stops it.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.mywidgets.AlwaysMarqueeTextView;
import com.belvenix.mywidgets.ExScrollView;
import com.belvenix.mywidgets.MySwipeRefreshLayout;
import com.belvenix.mywidgets.MyViewPager;
import com.belvenix.response.TVResponse_V1;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.Md5Util;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class WatchJSActivity extends SwipeBackActivity implements View.OnClickListener {
	Activity activity = null;
	/**
	 * The three channel arrays are parallel: index k of channelCodes, channelIds and channelNames
	 * describes the same channel, and onClick maps live image k+1 to index k.
	 */
	String channelCodes[] = {"AxeFRth", "ZwxzUXr", "4azbkoY", "DMgYVGr", "L9qr744"};
	String channelGroupId = "126";
	String[] channelIds = {
			"209038", "209039", "209040", "254693", "209050"
	};
	String[] channelNames = {"深圳卫视", "都市频道", "电视剧频道", "法治频道", "深圳动听102"};
	/**
	 * Used both as the first delay and as the period of the auto-scroll timer, so the first tick
	 * comes 8 s after startTimer and then one comes every 8 s.
	 */
	private final int refreshIntervalMs = 8000;
	private final int initialDelay = 1;
	TVResponse_V1 recommendResponse;
	/**
	 * Holds one program list per tab. initViews fills it with five empty lists so that index i
	 * exists for tab i before any data arrives.
	 */
	List<List<com.belvenix.response.NewsData>> channelPrograms;
	
	/**
	 * These listener objects are created when the fields are initialized, before onCreate runs.
	 * Each one receives this activity, so it can use the fields that initViews assigns later.
	 */
	android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = new WatchRefreshListener(this);
	TextView titleText;
	Button leftButton;
	/**
	 * topTitleViews and titleTabs are index-aligned rows of the same five tabs, one inside
	 * titleTopLayout and one inside the page. onClick always highlights the same index in both
	 * rows.
	 */
	List<TextView> topTitleViews;
	List<TextView> titleTabs;
	TextView titleTop1;
	TextView titleTop2;
	TextView titleTop3;
	TextView titleTop4;
	TextView titleTop5;
	TextView titleTab1;
	TextView titleTab2;
	TextView titleTab3;
	TextView titleTab4;
	TextView titleTab5;
	MyViewPager listPager;
	List<ListView> listViews;
	List<NewsListAdapter> listAdapters;
	ExScrollView scrollView;
	LinearLayout titleLayout;
	LinearLayout titleTopLayout;
	int scrollPosition;
	int lastScrollPosition;
	RadioGroup tabGroup;
	MyViewPager bannerPager;
	NullSafeViewPagerAdapter bannerAdapter;
	TextView recommendText;
	LinearLayout loadingLayout;
	List bannerList;
	Timer timer;
	MySwipeRefreshLayout refreshLayout;
	boolean isLoading;
	AdapterView.OnItemClickListener itemClickListener = new WatchNewsItemClickListener(this);
	android.support.v4.view.ViewPager.OnPageChangeListener bannerPageListener = new WatchRecommendPageListener(this);
	ImageView live1Image;
	ImageView live2Image;
	ImageView live3Image;
	ImageView live4Image;
	ImageView live5Image;
	Button moreLiveButton;
	RelativeLayout demand1Layout;
	ImageView demand1Image;
	AlwaysMarqueeTextView demand1Text;
	RelativeLayout demand2Layout;
	ImageView demand2Image;
	AlwaysMarqueeTextView demand2Text;
	Button moreDemandButton;
	ImageView demandImage1;
	ImageView demandImage2;
	ImageView demandImage3;
	ImageView demandImage4;
	ImageLoader httpHelper;
	View.OnClickListener tabClickListener = new WatchRecommendClickListener(this);
	android.support.v4.view.ViewPager.OnPageChangeListener listPageListener = new WatchTabPageListener(this);
	AutoScrollTask timerTask;
	
	Handler handler = new AutoScrollHandler(this);
	boolean flag = false;

	// Builds the time-stamped, scrambled Base64 token for a channel code.
	public String buildSignedUrl(String code) {
		// This is Unix time in whole seconds. It feeds the second digest and the final t= field,
		// so the token changes from one second to the next.
		String t = Long.toString(System.currentTimeMillis() / 1000);
		// The later picks reach index 31, so this relies on md5 returning at least 32 characters.
		String v = Md5Util.md5(code + "cUtv" + "y01");
		// Keeps 18 characters: positions 0-1, 4-7, then 14, 13 and 12, then 25-28, then 30 down to
		// 26. Positions 26, 27 and 28 therefore appear twice.
		v = v.substring(0, 2) + v.substring(4, 8)
				+ v.substring(14, 15) + v.substring(13, 14) + v.substring(12, 13)
				+ v.substring(25, 29)
				+ v.substring(30, 31) + v.substring(29, 30) + v.substring(28, 29) + v.substring(27, 28) + v.substring(26, 27);
		v = Md5Util.md5("uCTv" + t + v);
		// Keeps five characters of the second digest, in the order 4, 16, 31, 17, 8.
		v = v.substring(4, 5) + v.substring(16, 17) + v.substring(31, 32) + v.substring(17, 18) + v.substring(8, 9);
		v = "t=" + t + "&c=" + code + "&a=y01&v=" + v;
		// With Base64.DEFAULT the output is wrapped with a newline every 76 characters and ends
		// with a newline, so those newlines are part of the returned token.
		v = Base64.encodeToString(v.getBytes(), Base64.DEFAULT);
		// Any '=' padding becomes '|', so the pass below treats it as neither a digit nor a
		// letter.
		v = v.replace("=", "|");
		final boolean[] poss = new boolean[9];
		for (int i = 0; i < poss.length; i++) {
			poss[i] = false;
		}
		// Each digit d found anywhere in the encoded text marks position d-1, so the digits 1 to 9
		// select among the first nine characters.
		for (int i = 0; i < v.length(); ++i) {
			final String s = v.substring(i, i + 1);
			if (ToastUtil.isNumeric(s)) {
				final int n = Integer.valueOf(s) - 1;
				poss[n] = true;
			}
		}
		final String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// Only letters at marked positions change. Digits, '+', '/' and '|' at those positions are
		// left as they are.
		for (int i = 0; i < poss.length; i++) {
			if (poss[i]) {
				final String s = v.substring(i, i + 1);
				if (ToastUtil.isLetter(s)) {
					final int index = letters.indexOf(s);
					// An odd position count i+1 shifts by i+1, an even one by its square. For
					// example, i=1 gives step 4, so 'a' becomes 'e'. i=2 gives step 3, so 'Z'
					// (index 51) wraps to 54 % 52 = 2, which is 'c'.
					final int step = (i + 1) % 2 == 0 ? (i + 1) * (i + 1) : (i + 1);
					final int shift = index + step;
					final char[] cs = letters.toCharArray();
					final char newS = cs[shift % letters.length()];
					// v is rebuilt after each change so that later positions read the updated
					// string; only the character at i is replaced.
					final StringBuffer buf = new StringBuffer(v);
					buf.setCharAt(i, newS);
					v = buf.toString();
				}
			}
		}

		return v;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_tv_v1);
		this.initViews();
		// initViews must run first, because the task receives this activity and may use the lists
		// and adapters that initViews creates.
		new HomeDataTask(this).execute();
	}

	/**
	 * Binds every view, wires the click, page and scroll listeners, and builds both tab rows and
	 * one ListView per tab. It must run before anything reads these fields.
	 */
	public void initViews() {
		isLoading = false;
		activity = this;
		httpHelper = new ImageLoader();
		titleTabs = new ArrayList();
		topTitleViews = new ArrayList();
		listViews = new ArrayList();
		listAdapters = new ArrayList();
		channelPrograms = new ArrayList();
		for (int k = 0; k < 5; k++)
			channelPrograms.add(new ArrayList());

		titleText = (TextView) this.findViewById(R.id.textviewtitle);
		titleText.setText(R.string.title_activity_watchjs);

		leftButton = (Button) this.findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		// bannerAdapter below is given this same list object, so the list must exist before the
		// adapter is built.
		bannerList = new ArrayList();
		tabGroup = (RadioGroup) findViewById(R.id.radioGroup);

		bannerPager = (MyViewPager) findViewById(R.id.viewpagegallery);
		recommendText = (TextView) findViewById(R.id.textViewRecommend);
		bannerAdapter = new NullSafeViewPagerAdapter(this, bannerList);
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setOnPageChangeListener(bannerPageListener);

		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);

		titleTab1 = (TextView) findViewById(R.id.textViewTitle1);
		titleTab1.setOnClickListener(this);

		titleTabs.add(titleTab1);
		titleTab2 = (TextView) findViewById(R.id.textViewTitle2);
		titleTab2.setOnClickListener(this);
		titleTabs.add(titleTab2);
		titleTab3 = (TextView) findViewById(R.id.textViewTitle3);
		titleTab3.setOnClickListener(this);
		titleTabs.add(titleTab3);
		titleTab4 = (TextView) findViewById(R.id.textViewTitle4);
		titleTab4.setOnClickListener(this);
		titleTabs.add(titleTab4);
		titleTab5 = (TextView) findViewById(R.id.textViewTitle5);
		titleTab5.setOnClickListener(this);
		titleTabs.add(titleTab5);
		// Tab 0 starts highlighted, which matches the first page that the list pager shows by
		// default; the top row is set the same way below.
		titleTab1.setBackgroundResource(R.drawable.tv_select_bg);
		titleTop1 = (TextView) findViewById(R.id.textViewTitle1_top);
		titleTop1.setOnClickListener(this);
		topTitleViews.add(titleTop1);
		titleTop2 = (TextView) findViewById(R.id.textViewTitle2_top);
		titleTop2.setOnClickListener(this);
		topTitleViews.add(titleTop2);
		titleTop3 = (TextView) findViewById(R.id.textViewTitle3_top);
		titleTop3.setOnClickListener(this);
		topTitleViews.add(titleTop3);
		titleTop4 = (TextView) findViewById(R.id.textViewTitle4_top);
		titleTop4.setOnClickListener(this);
		topTitleViews.add(titleTop4);
		titleTop5 = (TextView) findViewById(R.id.textViewTitle5_top);
		titleTop5.setOnClickListener(this);
		topTitleViews.add(titleTop5);
		titleTop1.setBackgroundResource(R.drawable.tv_select_bg);

		listPager = (MyViewPager) findViewById(R.id.viewpageListView);
		// Creates one ListView and one NewsListAdapter per tab, in tab order. That way page i of
		// listPager, listViews.get(i), listAdapters.get(i) and tab i all line up.
		for (int i = 0; i < titleTabs.size(); i++) {
			final ListView lv = new ListView(activity);
			lv.setVerticalScrollBarEnabled(false);
			listViews.add(lv);
			final NewsListAdapter listAdapter = new NewsListAdapter(this, i);
			listAdapters.add(listAdapter);
			lv.setAdapter(listAdapter);
			lv.setOnItemClickListener(itemClickListener);
		}
		listPager.setAdapter(new ViewPagerAdapter(this, listViews));
		listPager.setOnPageChangeListener(listPageListener);
		scrollView = (ExScrollView) findViewById(R.id.scrollView);
		titleLayout = (LinearLayout) findViewById(R.id.ll_titile);
		titleTopLayout = (LinearLayout) findViewById(R.id.ll_titile_top);
		ViewTreeObserver vto = titleLayout.getViewTreeObserver();
		// A global layout listener runs after layout passes, when titleLayout's measured size and
		// position can be read.
		vto.addOnGlobalLayoutListener(new LayoutMeasureListener(this));

		// ScrollVisibilityListener receives this activity, so scroll events can act on titleLayout
		// and titleTopLayout.
		scrollView.setOnScrollListener(new ScrollVisibilityListener(this));

		live1Image = (ImageView) findViewById(R.id.imageViewLive1);
		live1Image.setOnClickListener(this);
		live1Image.setImageResource(R.drawable.watchjs_live1);
		
		live2Image = (ImageView) findViewById(R.id.imageViewLive2);
		live2Image.setOnClickListener(this);
		live2Image.setImageResource(R.drawable.watchjs_live2);
		
		live3Image = (ImageView) findViewById(R.id.imageViewLive3);
		live3Image.setOnClickListener(this);
		live3Image.setImageResource(R.drawable.watchjs_live3);
		
		live4Image = (ImageView) findViewById(R.id.imageViewLive4);
		live4Image.setOnClickListener(this);
		live4Image.setImageResource(R.drawable.watchjs_live4);
		
		live5Image = (ImageView) findViewById(R.id.imageViewLive5);
		live5Image.setOnClickListener(this);
		live5Image.setImageResource(R.drawable.watchjs_live5);
		
		moreLiveButton = (Button) findViewById(R.id.buttonMoreLive);
		moreLiveButton.setOnClickListener(this);
		moreLiveButton.setVisibility(View.GONE);

		demand1Layout = (RelativeLayout) findViewById(R.id.rl_demand1);
		demand1Layout.setOnClickListener(this);
		demand1Image = (ImageView) findViewById(R.id.imageViewBtn1);
		demand1Text = (AlwaysMarqueeTextView) findViewById(R.id.textViewBtn1);
		demand2Layout = (RelativeLayout) findViewById(R.id.rl_demand2);
		demand2Layout.setOnClickListener(this);
		demand2Image = (ImageView) findViewById(R.id.imageViewBtn2);
		demand2Text = (AlwaysMarqueeTextView) findViewById(R.id.textViewBtn2);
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
		moreDemandButton.setVisibility(View.GONE);

		refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		refreshLayout.setOnRefreshListener(refreshListener);
		refreshLayout
				.setColorSchemeResources(android.R.color.holo_blue_bright,
						android.R.color.holo_green_light,
						android.R.color.holo_orange_light,
						android.R.color.holo_red_light);
	}

	/**
	 * Reuses an existing Timer and task if present. A TimerTask can be scheduled only once, and a
	 * cancelled Timer takes no new tasks. Calling startTimer twice without stopTimer in between
	 * therefore makes schedule throw IllegalStateException. stopTimer nulls both fields, so the
	 * next start builds fresh ones.
	 */
	public void startTimer() {
		if (timer == null)
			timer = new Timer();
		if (timerTask == null)
			timerTask = new AutoScrollTask(this);
		timer.schedule(timerTask, refreshIntervalMs, refreshIntervalMs);
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	@Override
	public void onClick(final View v) {
		final int id = v.getId();
		// A tab click in either row selects the same index in both rows and moves listPager to it;
		// every other tab in both rows loses its background.
		if (id == R.id.textViewTitle1 || id == R.id.textViewTitle2
				|| id == R.id.textViewTitle3 || id == R.id.textViewTitle4
				|| id == R.id.textViewTitle5) {
			for (int i = 0; i < titleTabs.size(); i++) {
				if (titleTabs.get(i) == v) {
					((TextView) titleTabs.get(i)).setBackgroundResource(R.drawable.tv_select_bg);
					((TextView) topTitleViews.get(i)).setBackgroundResource(R.drawable.tv_select_bg);
					listPager.setCurrentItem(i);
				} else {
					((TextView) titleTabs.get(i)).setBackgroundDrawable(null);
					((TextView) topTitleViews.get(i)).setBackgroundDrawable(null);
				}
			}
		} else if (id == R.id.textViewTitle1_top || id == R.id.textViewTitle2_top
				|| id == R.id.textViewTitle3_top || id == R.id.textViewTitle4_top
				|| id == R.id.textViewTitle5_top) {
			for (int i = 0; i < topTitleViews.size(); i++) {
				if (topTitleViews.get(i) == v) {
					((TextView) titleTabs.get(i)).setBackgroundResource(R.drawable.tv_select_bg);
					((TextView) topTitleViews.get(i)).setBackgroundResource(R.drawable.tv_select_bg);
					listPager.setCurrentItem(i);
				} else {
					((TextView) titleTabs.get(i)).setBackgroundDrawable(null);
					((TextView) topTitleViews.get(i)).setBackgroundDrawable(null);
				}
			}
		} else if (id == R.id.buttonMoreLive) {
			startActivity(new Intent(activity, MoreLiveActivity.class));
			activity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		} else if (id == R.id.imageViewLive1) {
			// Each live image sends its channel's request parameter, name, media type and id to
			// StreamUrlTask. Only the fifth channel is sent as RADIO; the other four are sent as
			// TV.
			new StreamUrlTask(this).execute(MoreLiveActivity.buildRequestParam(channelCodes[0]), channelNames[0], "TV", channelIds[0]);
		} else if (id == R.id.imageViewLive2) {
			new StreamUrlTask(this).execute(MoreLiveActivity.buildRequestParam(channelCodes[1]), channelNames[1], "TV", channelIds[1]);
		} else if (id == R.id.imageViewLive3) {
			new StreamUrlTask(this).execute(MoreLiveActivity.buildRequestParam(channelCodes[2]), channelNames[2], "TV", channelIds[2]);
		} else if (id == R.id.imageViewLive4) {
			new StreamUrlTask(this).execute(MoreLiveActivity.buildRequestParam(channelCodes[3]), channelNames[3], "TV", channelIds[3]);
		} else if (id == R.id.imageViewLive5) {
			new StreamUrlTask(this).execute(MoreLiveActivity.buildRequestParam(channelCodes[4]), channelNames[4], "RADIO", channelIds[4]);
		} else if (id == R.id.buttonMoreDemand) {
			startActivity(new Intent(activity, MoreDemandActivity.class));
			activity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		} else if (id == R.id.rl_demand2) {
			startActivity(new Intent(activity, UGCActivity_V1.class));
			activity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		} else if (id == R.id.rl_demand1) {
			// rl_demand1 opens recommend_tv[0], and imageViewDemand1 to 4 open entries 1 to 4.
			// Each branch checks the array length first, so a tap on an entry past the end of a
			// short list does nothing.
			if (recommendResponse.recommend_tv != null && recommendResponse.recommend_tv.length > 0) {
				Intent intent = new Intent(activity, DemandListActivity.class);
				intent.putExtra("title", recommendResponse.recommend_tv[0].title);
				intent.putExtra("tid", recommendResponse.recommend_tv[0].fid);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		} else if (id == R.id.imageViewDemand1) {
			if (recommendResponse.recommend_tv != null && recommendResponse.recommend_tv.length > 1) {
				Intent intent = new Intent(activity, DemandListActivity.class);
				intent.putExtra("title", recommendResponse.recommend_tv[1].title);
				intent.putExtra("tid", recommendResponse.recommend_tv[1].fid);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		} else if (id == R.id.imageViewDemand2) {
			if (recommendResponse.recommend_tv != null && recommendResponse.recommend_tv.length > 2) {
				Intent intent = new Intent(activity, DemandListActivity.class);
				intent.putExtra("title", recommendResponse.recommend_tv[2].title);
				intent.putExtra("tid", recommendResponse.recommend_tv[2].fid);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		} else if (id == R.id.imageViewDemand3) {
			if (recommendResponse.recommend_tv != null && recommendResponse.recommend_tv.length > 3) {
				Intent intent = new Intent(activity, DemandListActivity.class);
				intent.putExtra("title", recommendResponse.recommend_tv[3].title);
				intent.putExtra("tid", recommendResponse.recommend_tv[3].fid);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		} else if (id == R.id.imageViewDemand4) {
			if (recommendResponse.recommend_tv != null && recommendResponse.recommend_tv.length > 4) {
				Intent intent = new Intent(activity, DemandListActivity.class);
				intent.putExtra("title", recommendResponse.recommend_tv[4].title);
				intent.putExtra("tid", recommendResponse.recommend_tv[4].fid);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		} else if (id == R.id.buttonleft) {
			// The transition is overridden right after finish so that this close plays the
			// slide-back animation instead of the default one.
			this.finish();
			this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
	}

	@Override
	protected void onDestroy() {
		// The timer is stopped before teardown so that no further AutoScrollTask runs are
		// scheduled for the destroyed activity.
		stopTimer();
		super.onDestroy();
		ToastUtil.cancelToast();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The Baidu StatService pause and resume calls bracket the period the screen is visible;
		// g.b and g.a are called at the same two points.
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
