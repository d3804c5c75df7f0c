/*
 * Coupon list that works in two modes, chosen by the "type" intent extra. With type 1 it shows a
 * search result handed over in the intent, a serialized CouponListResponse plus the search string,
 * and renders it at once through showResult. With any other value it keeps the search bar and
 * starts a CouponTypeLoadTask for the category in "cid". showResult appends the response's coupons
 * to couponList, refreshes the adapter and removes the load-more footer once page reaches the page
 * count in the response. The listener and task objects receive this activity, so page, loading,
 * response and couponList are the state they share.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.CouponListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class CouponTypeListActivity extends SwipeBackActivity implements View.OnClickListener{
	ListView listView;
	CouponTypeListAdapter adapter;
	Button buttonLeft;
	Button buttonRight;
	EditText searchEdit;
	ImageView searchIcon;
	/**
	 * Set from the "searchString" extra in type 1 mode, or from the trimmed search box when the
	 * icon is tapped.
	 */
	String searchString;
    /**
     * Raw list; showResult appends each response's data array to it, and the adapter is notified
     * afterwards.
     */
    List couponList;
    /**
     * Read from the "type" extra with a default of 0; only the value 1 selects search-result mode.
     */
    int listType;
    /**
     * From the "cid" extra and passed on to MyLocationActivity; it is null when the extra is
     * absent.
     */
    String categoryId;
    
    ImageLoader dataLoader;
    View footerView;
    
    /**
     * Made INVISIBLE in search-result mode and VISIBLE otherwise.
     */
    RelativeLayout searchLayout;
    InputMethodManager inputManager;
    
    
    
    int page;
    boolean loading;
    /**
     * Input for showResult: taken from the intent in type 1 mode, otherwise available to the load
     * tasks that receive this activity.
     */
    CouponListResponse response;

	
	TextView titleView;
    
    SwipeRefreshLayout swipeRefresh;
    
    
    
    /**
     * 列表头部刷新控件的监听事件
     */
	SwipeRefreshLayout.OnRefreshListener refreshListener = new CouponTypeRefreshListener(this);
	/**
	 * Created at construction time with this activity; it handles the keyboard action of
	 * searchEdit.
	 */
	TextView.OnEditorActionListener editorListener = new SearchEditorActionListener2(this);
	
	
	/**
	 * 列表Item中View的点击事件
	 */
	AdapterView.OnItemClickListener  itemClickListener = new CouponItemClickListener(this);
	
	
	/**
	 * 列表滚动事件
	 */
	AbsListView.OnScrollListener scrollListener = new CouponScrollListener(this);
	
	
	/**
	 * 初始化views
	 */
	public void initViews(){
		// Paging restarts at page 1 before showResult or any load task runs.
		page = 1;
		loading = false;
		dataLoader = new ImageLoader();
		couponList = new ArrayList();
		
		buttonLeft = (Button)findViewById(R.id.buttonleft);
		buttonLeft.setOnClickListener(this);
		buttonRight = (Button)findViewById(R.id.buttonright);
		buttonRight.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.textviewtitle);
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		adapter = new CouponTypeListAdapter(this);
		listView = (ListView)findViewById(R.id.listView);
		// The footer is added before setAdapter and is not selectable, so taps on it are not item
		// clicks.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		
		swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
		swipeRefresh.setOnRefreshListener(refreshListener);
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, 
                android.R.color.holo_green_light, 
                android.R.color.holo_orange_light, 
                android.R.color.holo_red_light);
		
		searchEdit = (EditText)findViewById(R.id.editTextSearch);
		searchEdit.setOnEditorActionListener(editorListener);
		searchIcon = (ImageView)findViewById(R.id.imageViewSearchIcon);
		searchIcon.setOnClickListener(this);
		
		
		searchLayout = (RelativeLayout)findViewById(R.id.rl_search);
		// initViews branches on listType, so onCreate must read the extra before calling it. Type
		// 1 shows the title and makes the search bar INVISIBLE, which keeps its space; other types
		// remove the title with GONE and show the search bar.
		if(listType==1){
			titleView.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.INVISIBLE);
		}else{
			titleView.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing when response is null or its status is neither "ok" nor "no".
	 */
	public void showResult() {
		if(response!=null&&"ok".equals(response.status)){
			if(response.data!=null&&response.data.length>0){
				// The footer goes once page is at least info.num. With num 3, pages 1 and 2 keep
				// it and page 3 removes it; the rows of that last page are still appended below.
				if(page>=response.info.num){
					listView.removeFooterView(footerView);
				}
				// Coupons are appended, not replaced, so rows from earlier pages stay in the list.
				couponList.addAll(Arrays.asList(response.data));
				adapter.notifyDataSetChanged();
			}else{
				// A null or empty data array on an "ok" response means there is nothing more to
				// load, so the footer is removed.
				listView.removeFooterView(footerView);
			}
		}else if(response!=null&&"no".equals(response.status)){
			// A "no" status shows the response's own message, and the list is left unchanged.
			ToastUtil.show(this,response.message);
		}
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
    	switch(id){
    		case R.id.buttonleft:
    			finish();
    			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    			break;
    		case R.id.buttonright:
    			Intent intent = new Intent(this,MyLocationActivity.class);
    			// categoryId is forwarded as-is and may be null if the intent had no "cid" extra.
    			intent.putExtra("cid", categoryId);
    			startActivity(intent);
    			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    			break;
    		case R.id.imageViewSearchIcon:
    			// Trimmed, so input made only of spaces becomes "" and takes the toast-and-shake
    			// branch.
    			searchString = searchEdit.getText().toString().trim();
    			if(!"".equals(searchString)&&searchString!=null){
    				// The keyboard is hidden before CouponSearchTask2 starts.
    				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    				CouponSearchTask2 task = new CouponSearchTask2(this);
    				task.execute();
    			}else{
    				ToastUtil.show(this,R.string.entersearchcontent);
    				Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
    				searchIcon.startAnimation(animation);
    			}
    			break;
    		default:
    			break;
    	}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_couponlist_v1);
		// Cached before initViews so that onClick can hide the keyboard.
		inputManager =(InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
		Intent intent = getIntent();
		// Must be read before initViews, which uses it to choose which header views are visible.
		listType = intent.getIntExtra("type", 0);
		categoryId = intent.getStringExtra("cid");
		initViews();
		if(listType==1){
			// Type 1 skips any network load: the response arrives serialized under
			// "searchListResponse" and is shown directly, with page still 1 from initViews.
			response = (CouponListResponse)intent.getSerializableExtra("searchListResponse");
			searchString = intent.getStringExtra("searchString");
			showResult();
		}else{
			// Any other type fetches the category list through a task that receives this activity.
			CouponTypeLoadTask task = new CouponTypeLoadTask(this);
			task.execute();
		}
		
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancel();
	}
	
	
	
	


}
