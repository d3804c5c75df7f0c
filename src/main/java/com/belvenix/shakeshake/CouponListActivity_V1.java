/*
 * Coupon screen with a search box, a location button and a pull-to-refresh list backed by
 * CouponListAdapter2. onCreate loads the layout, caches the InputMethodManager, runs initViews and
 * starts a CouponCategoryLoadTask. Tapping the search icon trims the entered text. Non-empty text
 * hides the keyboard and starts a CouponSearchTask; otherwise a toast asks for input and the icon
 * shakes. The keyboard's editor action goes to SearchEditorActionListener. The listener and task
 * objects all receive this activity, so they can reach its package-private fields such as
 * searchText, page, loading and headerLayout.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.CouponListHeaderResponse;
import com.belvenix.response.CouponListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class CouponListActivity_V1 extends SwipeBackActivity implements View.OnClickListener{
	ListView listView;
	CouponListAdapter2 adapter;
	Button buttonLeft;
	Button buttonRight;
	EditText searchEdit;
	/**
	 * Trimmed text from the search box, stored by onClick just before CouponSearchTask is created,
	 * so the task can read it from this activity.
	 */
	String searchText;
	ImageView searchIcon;
	/**
	 * Fetched in onCreate before initViews; onClick uses it to hide the soft keyboard before a
	 * search.
	 */
	InputMethodManager inputManager;
    List<com.belvenix.response.CouponListData> couponList;
    ImageLoader dataLoader;
    View footerView;
    /**
     * Inflated hidden in initViews; headerLayout is looked up inside it.
     */
    View headerView;
    int page;
    boolean loading;
    CouponListResponse response;
    CouponListHeaderResponse headerResponse;
    LayoutInflater inflater;
    LinearLayout headerLayout;
    
    SwipeRefreshLayout swipeRefresh;
    
    
    
    /**
     * 列表头部刷新控件的监听事件
     */
	SwipeRefreshLayout.OnRefreshListener refreshListener = new CouponListV1RefreshListener(this);
	/**
	 * Built when the object is constructed, before onCreate, so every view field it can reach
	 * through the activity is still null until initViews runs. CouponListActivity_V1.this refers
	 * to the same object as this here.
	 */
	TextView.OnEditorActionListener editorListener = new SearchEditorActionListener(CouponListActivity_V1.this);
	
	
	/**
	 * 列表Item中View的点击事件
	 */
	AdapterView.OnItemClickListener  itemClickListener = new CouponListV1ItemClickListener(this);
	
	
	/**
	 * 列表滚动事件
	 */
	AbsListView.OnScrollListener scrollListener = new CouponListV1ScrollListener(this);
	
	
	/**
	 * 初始化views
	 */
	public void initViews(){
		inflater = LayoutInflater.from(this);
		// Paging restarts at page 1 with loading cleared, before any load task is created in
		// onCreate.
		page = 1;
		loading = false;
		dataLoader = new ImageLoader();
		couponList = new ArrayList();
		
		buttonLeft = (Button)findViewById(R.id.buttonleft);
		buttonLeft.setOnClickListener(this);
		buttonRight = (Button)findViewById(R.id.buttonright);
		buttonRight.setOnClickListener(this);
		// Both views are inflated with no parent, so neither belongs to the activity's view tree
		// yet.
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		headerView = LayoutInflater.from(this).inflate(R.layout.coupon_listheader, null);
		// The header starts GONE, so it takes no space until it is made visible again.
		headerView.setVisibility(View.GONE);
		adapter = new CouponListAdapter2(this);
		listView = (ListView)findViewById(R.id.listView);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		
		swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
		swipeRefresh.setOnRefreshListener(refreshListener);
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, 
                android.R.color.holo_green_light, 
                android.R.color.holo_orange_light, 
                android.R.color.holo_red_light);
		
		searchEdit = (EditText)findViewById(R.id.editTextSearch);
		// The keyboard's search or done action is handled by the editor listener; the icon click
		// below goes through onClick.
		searchEdit.setOnEditorActionListener(editorListener);
		searchIcon = (ImageView)findViewById(R.id.imageViewSearchIcon);
		searchIcon.setOnClickListener(this);
		
		// Searched inside headerView rather than the activity, because the header was inflated on
		// its own and is not part of the content view.
		headerLayout = (LinearLayout)headerView.findViewById(R.id.ll_header);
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
    			// The category id is fixed to "0" here, while CouponTypeListActivity passes its
    			// own cid.
    			intent.putExtra("cid", "0");
    			startActivity(intent);
    			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    			break;
    		case R.id.imageViewSearchIcon:
    			// Trimming makes whitespace-only input count as empty: "  " becomes "" and takes
    			// the toast-and-shake branch below.
    			searchText = searchEdit.getText().toString().trim();
    			if(!"".equals(searchText)&&searchText!=null){
    				// The keyboard is hidden from the focused view's window before the search task
    				// starts.
    				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    				CouponSearchTask task = new CouponSearchTask(this);
    				task.execute();
    			}else{
    				ToastUtil.show(this,R.string.entersearchcontent);
    				// The shake animation on the icon, together with the toast, marks the empty
    				// input.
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
		// Cached before initViews so that onClick can use it.
		inputManager =(InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
		
		initViews();
		// The first request loads categories, not coupons; it starts after initViews so the views
		// exist.
		CouponCategoryLoadTask task = new CouponCategoryLoadTask(this);
		task.execute();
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
	
	
	/**
	 * Declared after the methods but, like the other listener fields, initialized when the object
	 * is constructed; it receives this activity.
	 */
	View.OnClickListener clickListener = new CouponTypeClickListener(this);
	
	


}
