/*
 * Lists special news under a swipeable banner header. onCreate builds the views, adapters and
 * listeners, then starts GoldenProgramLoadTask2 with this activity to fetch the data. List and
 * pager events go to helper listener objects that each hold this activity. A Timer can drive the
 * banner through AutoRefreshTask. startAutoScroll and stopAutoScroll share the timer and task
 * fields, and onDestroy stops them.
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
import com.belvenix.mywidgets.MyViewPager;
import com.belvenix.response.GoldenProgramResponse;
import com.belvenix.response.RecommendNews;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class SpecialNewsActivity extends SwipeBackActivity implements View.OnClickListener{
	/**
	 * Used as both the first delay and the repeat period, so the first tick comes 8 s after
	 * startAutoScroll and then one every 8 s.
	 */
	private final int scrollIntervalMs=8000;
	/**
	 * News paging starts from this page; initViews resets currentPage to it.
	 */
	private final int initialPage=1;
	Button backButton;
	TextView titleView,recommendView;
	ListView listView;
	GoldenProgramResponse programResponse;
	int currentPage;
	View footerView,headerView;
	ImageLoader loader;
	SpecialNewsAdapter adapter;
	List newsList;
	List banners;
	boolean loading,autoScroll=false;
	MyViewPager viewPager;
	BannerPagerAdapter2 pagerAdapter;
	RadioGroup indicatorGroup;
	Timer timer;
	AutoRefreshTask timerTask;
	RecommendNews[] recommendNews=new RecommendNews[5];
	/**
	 * These listener fields are created with the object, before onCreate, and each keeps this
	 * activity so it can reach the fields that initViews fills in later.
	 */
	View.OnClickListener clickListener=new NewsItemClickListener(this);
	AdapterView.OnItemClickListener itemClickListener=new CompereItemClickListener2(this);
	AbsListView.OnScrollListener scrollListener=new LoadMoreScrollListener2(this);
	ViewPager.OnPageChangeListener pageChangeListener=new PageChangeListener(this);
	Handler handler=new AutoScrollHandler4(this);
	public void initViews() {
		currentPage=initialPage;
		loading=false;
		loader=new ImageLoader();
		newsList=new ArrayList<RecommendNews>();
		backButton=(Button)findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView=(TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_specialnews);
		footerView=LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		headerView=LayoutInflater.from(this).inflate(R.layout.specialnews_header, null);
		adapter=new SpecialNewsAdapter(this);
		listView=(ListView)findViewById(R.id.listView);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		listView.setVisibility(View.INVISIBLE);
		banners=new ArrayList();
		indicatorGroup=(RadioGroup)headerView.findViewById(R.id.radioGroup);
		viewPager=(MyViewPager)headerView.findViewById(R.id.viewpagegallery);
		recommendView=(TextView)headerView.findViewById(R.id.textViewRecommend);
		pagerAdapter=new BannerPagerAdapter2(this, banners);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}
	public void startAutoScroll(){
		// An existing timer or task is reused; only stopAutoScroll clears them.
		if(timer==null){
			timer=new Timer();
		}
		if(timerTask==null){
			timerTask=new AutoRefreshTask(this);
		}
		// A TimerTask can be scheduled only once, and a cancelled Timer takes no new tasks, so a
		// second start needs stopAutoScroll in between, which nulls both fields.
		timer.schedule(timerTask, scrollIntervalMs, scrollIntervalMs);
	}
	public void stopAutoScroll(){
		if(timer!=null){
			// Both are cancelled and nulled, so the next startAutoScroll builds a fresh Timer and
			// task.
			timer.cancel();
			timer=null;
		}
		if(timerTask!=null){
			timerTask.cancel();
			timerTask=null;
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.buttonleft:
			this.finish();
			SpecialNewsActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialnews);
		initViews();		
		// Started after initViews, so the lists, adapters and views already exist when the task
		// receives this activity.
		new GoldenProgramLoadTask2(this).execute();
	}

	@Override
	protected void onDestroy() {
		// Stopped before super.onDestroy so no more timer ticks fire for a finishing activity.
		stopAutoScroll();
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
