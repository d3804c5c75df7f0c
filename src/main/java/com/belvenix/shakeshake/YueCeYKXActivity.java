/*
 * Screen combining a banner gallery, live and on-demand image shortcuts, two entries that require
 * login, and four tabbed video lists paged sideways. onCreate sets the layout, initViews looks up
 * the views and attaches listeners, and only then does InitialDataTask start loading data. Helper
 * listener classes receive this activity and work on its package-private fields. The banner timer
 * runs between startAutoScroll and stopAutoScroll, and onDestroy calls stopAutoScroll.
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

public class YueCeYKXActivity extends SwipeBackActivity  implements View.OnClickListener {

	 /**
	  * Set to this in initViews; the code below uses it for intents and transitions.
	  */
	 Activity activity=null;
	 
	 String[] channelCodes=new String[]{"AxeFRth","ZwxzUXr","4azbkoY","DMgYVGr","L9qr744"};
	 String channelId="126";
	 String[] channelIds=new String[]{"209038","209039","209040","254693","209050"};
	 String[] channelNames=new String[]{"示例卫视","都市频道","电视剧频道","法治频道","示例电台"};
	 
	 TextView titleText;
	 MyViewPager galleryPager;
	 ImageView liveImage1,liveImage2,liveImage3,liveImage4,liveImage5;
	 ImageView demandImage1,demandImage2,demandImage3,demandImage4;
	 Button moreLiveButton,moreDemandButton;
	 
	 RelativeLayout demandLayout1,demandLayout2;
	 ImageView demandButtonImage1,demandButtonImage2;	 
	 AlwaysMarqueeTextView demandButtonText1,demandButtonText2;

	 DanqinResponse danqinResponse;
	 /**
	  * One VideoItem list per tab; initViews creates four, matching the four tab views.
	  */
	 List<List<com.belvenix.response.VideoItem>> tabDataLists;
	 
	 MySwipeRefreshLayout swipeRefreshLayout;
	 
	 boolean refreshing;
	 
	 RadioGroup indicatorGroup;
	 
	 TextView recommendTitle;
	 
	 List galleryItems;
	 /**
	  * Used as both the initial delay and the repeat period of the banner timer, in milliseconds.
	  */
	 private final int autoScrollPeriod=3000;
	 private final int initialPage=1;
	 Timer autoScrollTimer;
	 BannerTimerTask autoScrollTask;
	 
	 boolean pendingLoad=false;
	 GalleryPagerAdapter galleryAdapter;
	 
	 ImageLoader  utils;
	 LinearLayout loadingLayout;
	 
	 TextView tab1Text,tab2Text,tab3Text,tab4Text;
	 List<TextView> tabTexts;
	 TextView topTab1Text,topTab2Text,topTab3Text,topTab4Text;
	 List<TextView> topTabTexts;
	 
	 MyViewPager listPager;
	 /**
	  * listViews and listAdapters are built together in initViews, one per tab, so index i in each
	  * refers to the same tab.
	  */
	 List<ListView> listViews;List<com.belvenix.response.VideoItem> recommendList;List<VideoListAdapter3> listAdapters;

	 ExScrollView scrollView;
	 LinearLayout titleLayout,topTitleLayout;
	 
	 int currentTab,currentListPage;
	 /**
	  * These listeners are created during construction with this passed in, before onCreate has
	  * looked up any views, so they must not touch views until events arrive.
	  */
	 android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener=new YueCeRefreshListener(this);
	 AdapterView.OnItemClickListener listItemClickListener=new VideoItemClickListener(this);
	 android.support.v4.view.ViewPager.OnPageChangeListener galleryPageListener=new BannerPageListener(this);
	 View.OnClickListener clickListener=new BannerClickListener2(this);
	 android.support.v4.view.ViewPager.OnPageChangeListener listPageListener=new TabHighlightListener(this);
	 Handler handler=new BannerAutoScrollHandler(this);
	/**
	 * Calls findViewById throughout, so it must run after setContentView.
	 */
	public void initViews(){
		refreshing=false;
		activity=this;
		
		utils=new ImageLoader();
		tabTexts=new ArrayList();
		topTabTexts=new ArrayList();
		
		listViews=new ArrayList();
		recommendList=new ArrayList();
		listAdapters=new ArrayList();
		tabDataLists=new ArrayList();
		// one data list per tab
		for(int i=0;i<4;i++){
			tabDataLists.add(new ArrayList());
		}

		titleText=(TextView) findViewById(R.id.textviewtitle);
		titleText.setText(R.string.title_activity_yueceykxactivity);
		
		galleryItems=new ArrayList();
		
		indicatorGroup=(RadioGroup) findViewById(R.id.radioGroup);
		
		galleryPager=(MyViewPager) findViewById(R.id.viewpagegallery);
		
		recommendTitle=(TextView) findViewById(R.id.textViewRecommend);
		
		// galleryItems is handed to the adapter while still empty.
		galleryAdapter=new GalleryPagerAdapter(this, galleryItems);
		galleryPager.setAdapter(galleryAdapter);
		galleryPager.setOnPageChangeListener(galleryPageListener);
		
		loadingLayout=(LinearLayout) findViewById(R.id.ll_loading);
		
		backButton=(Button) findViewById(R.id.buttonleft);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		
		tab1Text=(TextView) findViewById(R.id.tv_title1);
		tab1Text.setOnClickListener(this);
		tabTexts.add(tab1Text);
		
		tab2Text=(TextView) findViewById(R.id.tv_title2);
		tab2Text.setOnClickListener(this);
		tabTexts.add(tab2Text);
		
		tab3Text=(TextView) findViewById(R.id.tv_title3);
		tab3Text.setOnClickListener(this);
		tabTexts.add(tab3Text);
		
		tab4Text=(TextView) findViewById(R.id.tv_title4);
		tab4Text.setOnClickListener(this);
		tabTexts.add(tab4Text);
		
		// Tab 1 starts highlighted in both rows, matching listPager's first page.
		tab1Text.setBackgroundResource(R.drawable.tv_select_bg);
		
		topTab1Text=(TextView) findViewById(R.id.textViewTitle1_top);
		topTab1Text.setOnClickListener(this);
		topTabTexts.add(topTab1Text);
		
		topTab2Text=(TextView) findViewById(R.id.textViewTitle2_top);
		topTab2Text.setOnClickListener(this);
		topTabTexts.add(topTab2Text);
		
		topTab3Text=(TextView) findViewById(R.id.textViewTitle3_top);
		topTab3Text.setOnClickListener(this);
		topTabTexts.add(topTab3Text);
		
		topTab4Text=(TextView) findViewById(R.id.textViewTitle4_top);
		topTab4Text.setOnClickListener(this);
		topTabTexts.add(topTab4Text);
		
		topTab1Text.setBackgroundResource(R.drawable.tv_select_bg);
		
		listPager=(MyViewPager) findViewById(R.id.viewpageListView);
		// One ListView and VideoListAdapter3 per tab. Each adapter gets its tab index i, and the
		// loop count follows tabTexts, which holds four views. All lists share one item click
		// listener.
		for(int i=0;i<tabTexts.size();i++){
			ListView listViewItem=new ListView(activity);
			listViewItem.setVerticalScrollBarEnabled(false);
			listViews.add(listViewItem);
			listAdapters.add(new VideoListAdapter3(this, i));
			listViewItem.setAdapter((ListAdapter) listAdapters.get(i));
			listViewItem.setOnItemClickListener(listItemClickListener);
		}
		
		listPager.setAdapter(new ViewPagerAdapter3(this,listViews));
		listPager.setOnPageChangeListener(listPageListener);
		
		
		scrollView=(ExScrollView) findViewById(R.id.scrollView);
		titleLayout=(LinearLayout) findViewById(R.id.ll_titile);
		topTitleLayout=(LinearLayout) findViewById(R.id.ll_titile_top);
		// LayoutMeasureListener3 is called on every global layout pass of the view tree that holds
		// titleLayout.
		titleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutMeasureListener3(this));
		scrollView.setOnScrollListener(new ScrollVisibilityListener3(this));
		
		liveImage1=(ImageView) findViewById(R.id.imageViewLive1);
		liveImage1.setOnClickListener(this);
		
		liveImage2=(ImageView) findViewById(R.id.imageViewLive2);
		liveImage2.setOnClickListener(this);
		
		liveImage3=(ImageView) findViewById(R.id.imageViewLive3);
		liveImage3.setOnClickListener(this);
		
		liveImage4=(ImageView) findViewById(R.id.imageViewLive4);
		liveImage4.setOnClickListener(this);
		
		liveImage5=(ImageView) findViewById(R.id.imageViewLive5);
		liveImage5.setOnClickListener(this);
		
		moreLiveButton=(Button) findViewById(R.id.buttonMoreLive);
		moreLiveButton.setOnClickListener(this);
		
		
		demandLayout1=(RelativeLayout) findViewById(R.id.rl_demand1);
		demandLayout1.setOnClickListener(this);
		
		demandButtonImage1=(ImageView) findViewById(R.id.imageViewBtn1);
		demandButtonText1=(AlwaysMarqueeTextView) findViewById(R.id.textViewBtn1);
		
		demandLayout2=(RelativeLayout) findViewById(R.id.rl_demand2);
		demandLayout2.setOnClickListener(this);
		
		demandButtonImage2=(ImageView) findViewById(R.id.imageViewBtn2);
		demandButtonText2=(AlwaysMarqueeTextView) findViewById(R.id.textViewBtn2);
		
		demandImage1=(ImageView) findViewById(R.id.imageViewDemand1);
		demandImage1.setOnClickListener(this);
		
		demandImage2=(ImageView) findViewById(R.id.imageViewDemand2);
		demandImage2.setOnClickListener(this);
		
		demandImage3=(ImageView) findViewById(R.id.imageViewDemand3);
		demandImage3.setOnClickListener(this);
		
		
		demandImage4=(ImageView) findViewById(R.id.imageViewDemand4);
		demandImage4.setOnClickListener(this);
		moreDemandButton=(Button) findViewById(R.id.buttonMoreDemand);
		moreDemandButton.setOnClickListener(this);
		
		
		
		swipeRefreshLayout=(MySwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		// The refresh spinner cycles through these four colors.
		swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, 
                android.R.color.holo_green_light, 
                android.R.color.holo_orange_light, 
                android.R.color.holo_red_light);
		swipeRefreshLayout.setOnRefreshListener(refreshListener);
		
	}
	 
	 /**
	  * Timer and task are created lazily and scheduled to fire every 3000 ms after a 3000 ms
	  * delay. Timer.schedule throws IllegalStateException for a task that is already scheduled or
	  * cancelled, so calls must alternate with stopAutoScroll.
	  */
	 public void startAutoScroll(){
		 if(autoScrollTimer==null){
			 autoScrollTimer=new Timer();
		 }
		 if(autoScrollTask==null){
			 autoScrollTask=new BannerTimerTask(this);
		 }
		 autoScrollTimer.schedule(autoScrollTask, autoScrollPeriod,autoScrollPeriod);
		 
	}
	 /**
	  * Both references are cleared after cancelling, because a cancelled Timer or TimerTask cannot
	  * be scheduled again. The next startAutoScroll therefore builds fresh ones.
	  */
	 public void stopAutoScroll(){
		 if(autoScrollTimer!=null){
			 autoScrollTimer.cancel();
			 autoScrollTimer=null;
		 }
		 
		 if(autoScrollTask!=null){
			 autoScrollTask.cancel();
			 autoScrollTask=null;
		 }
		 
	}

	@Override
	public void onClick(View v) {
		
		// Dispatches on the clicked view's resource id; each branch compares against a different
		// group of views registered in initViews.
		int id=v.getId();
			
			
			if(id==R.id.tv_title1||id==R.id.tv_title2||id==R.id.tv_title3||
					id==R.id.tv_title4){
				
				// Views are matched by identity, so index i marks the same tab in both rows. The
				// match is highlighted in both rows and shown in listPager, and all other tabs are
				// cleared.
				for(int i=0;i<tabTexts.size();i++){
					if(tabTexts.get(i)==v){
						((TextView) tabTexts.get(i)).setBackgroundResource(R.drawable.tv_select_bg);
						((TextView) topTabTexts.get(i)).setBackgroundResource(R.drawable.tv_select_bg);
						listPager.setCurrentItem(i);
						
					}else{
						((TextView) tabTexts.get(i)).setBackgroundDrawable(null);
						((TextView) topTabTexts.get(i)).setBackgroundDrawable(null);
					}
				}
				
			}else if(id==R.id.textViewTitle1_top||id==R.id.textViewTitle2_top||id==R.id.textViewTitle3_top||id==R.id.textViewTitle4_top){
				// A top-row tab click mirrors the branch above, so both rows stay in step
				// whichever one is tapped.
				for(int i=0;i<topTabTexts.size();i++){
					if(topTabTexts.get(i)==v){
						((TextView) tabTexts.get(i)).setBackgroundResource(R.drawable.tv_select_bg);
						((TextView) topTabTexts.get(i)).setBackgroundResource(R.drawable.tv_select_bg);
						listPager.setCurrentItem(i);
						
					}else{
						((TextView) tabTexts.get(i)).setBackgroundDrawable(null);
						((TextView) topTabTexts.get(i)).setBackgroundDrawable(null);
					}
				}
				
			}else if(id==R.id.rl_demand2){
				// A negative login state shows a toast and opens LoginActivity instead of the
				// sign-up screen.
				if(AppPrefs.getLoginState(this)<0){
					ToastUtil.show(this, "请先登录才能报名");
					startActivity(new Intent(this,LoginActivity.class));
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}else{
					startActivity(new Intent(activity,BaomingYueCeActivity_V1.class));
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}
				
			}else if(id==R.id.rl_demand1){
				if(AppPrefs.getLoginState(this)<0){
					ToastUtil.show(this, "请先登录才能查看");
					startActivity(new Intent(this,LoginActivity.class));
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}else{
					// When logged in, YueBangActivity opens only once danqinResponse holds at
					// least one video; before the data arrives the click does nothing.
					if(danqinResponse!=null && danqinResponse.video!=null && danqinResponse.video.length>0){
						startActivity(new Intent(activity,YueBangActivity.class));
						activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
					}
				}
				
			}else if(id==R.id.buttonleft){
				finish();
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				
			}
			

		
	}
	
	
	private Button backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuece_v1);
		
		// initViews runs first so that the lists, adapters and views exist before InitialDataTask
		// is started.
		initViews();
		
		new InitialDataTask(this).execute();
		
	}
	 
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the banner timer so its thread stops firing for a destroyed activity.
		stopAutoScroll();
		ToastUtil.cancel();
		// System.gc only requests a collection; the runtime may ignore it.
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
