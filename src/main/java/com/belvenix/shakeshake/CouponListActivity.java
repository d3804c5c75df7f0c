/*
 * Shows a paged, pull-to-refresh list of coupons under a fixed title, with a back button that
 * closes the screen with a slide-out animation. onCreate sets the layout, then runs initViews to
 * reset the paging state and connect the list, its footer and the refresh control to their
 * listener objects. After that it starts a CouponListPageLoadTask for the first page. The three
 * listeners and the task are each given this activity, so the package-private fields such as page,
 * loading, couponList and response are the state they can reach.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.CouponListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class CouponListActivity extends SwipeBackActivity implements View.OnClickListener{
	TextView titleView;
	ListView listView;
	CouponListAdapter adapter;
	Button buttonLeft;
    List<com.belvenix.response.CouponListData> couponList;
    ImageLoader dataLoader;
    View footerView;
    /**
     * 1-based page counter; initViews resets it to 1 before onCreate starts the first page task.
     */
    int page;
    /**
     * Starts false in initViews; it is package-private, so the listener and task objects holding
     * this activity can read and set it.
     */
    boolean loading;
    CouponListResponse response;
    
    /**
     * Assigned only in initViews, like the other view fields, so it is null until onCreate has
     * called initViews.
     */
    SwipeRefreshLayout swipeRefresh;
    
    
    
    /**
     * 列表头部刷新控件的监听事件
     */
	SwipeRefreshLayout.OnRefreshListener refreshListener = new CouponListRefreshListener(this);
	
	
	/**
	 * 列表Item中View的点击事件
	 */
	AdapterView.OnItemClickListener  itemClickListener = new CouponListItemClickListener(this);
	
	
	/**
	 * 列表滚动事件
	 */
	AbsListView.OnScrollListener scrollListener = new CouponListScrollListener(this);
	
	
	/**
	 * 初始化views
	 */
	public void initViews(){
		page = 1;
		loading = false;
		dataLoader = new ImageLoader();
		couponList = new ArrayList();
		
		buttonLeft = (Button)findViewById(R.id.buttonleft);
		buttonLeft.setVisibility(View.VISIBLE);
		buttonLeft.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_coupon);
		// Inflated with no parent, so it joins the screen only through the addFooterView call
		// below.
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		adapter = new CouponListAdapter(this);
		listView = (ListView)findViewById(R.id.listView);
		// The footer is added before setAdapter, which older ListView versions require. Passing
		// isSelectable false means taps on the load-more row are not reported as item clicks.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		
		swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
		swipeRefresh.setOnRefreshListener(refreshListener);
		// These four colors are cycled by the refresh spinner while the pull-to-refresh animation
		// runs.
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, 
                android.R.color.holo_green_light, 
                android.R.color.holo_orange_light, 
                android.R.color.holo_red_light);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
    	switch(id){
    		case R.id.buttonleft:
    			finish();
    			// Called right after finish so that this slide-to-the-right pair replaces the
    			// default exit animation.
    			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    			break;
    		default:
    			break;
    	}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById call there needs
		// this content view.
		setContentView(R.layout.activity_couponlist);
		initViews();
		// The first page request starts only after initViews has set page to 1 and created
		// couponList and the adapter.
		CouponListPageLoadTask task = new CouponListPageLoadTask(this);
		task.execute();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Baidu Mobile Stats page tracking, paired with StatService.onResume in onResume.
		StatService.onPause(this);
		com.tencent.b.g.b(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancel();
	}
	
	

}
