/*
 * Builds a shop list screen whose title depends on two ToastUtil flags. It wires a ListView with a
 * non-selectable "more" footer, a ShopV1Adapter, item-click and scroll listeners, and a
 * SwipeRefreshLayout refresh listener. onCreate then starts a ShopV1NextPageTask for the first
 * page. Those helpers each receive this activity. The paging state (page, loading, items,
 * response) is left package-visible on the activity rather than kept inside any one helper.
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
import com.belvenix.response.ShopListResponse_V1;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ShopActivity_V1 extends SwipeBackActivity implements View.OnClickListener {

	
	/**
	 * Page counter, set to 1 by initViews before the first page task is started.
	 */
	int page;
	Button leftButton;
	TextView titleView;
	View footerView;
	ShopV1Adapter adapter;
	ListView listView;
	SwipeRefreshLayout refreshLayout;
	ShopListResponse_V1 response;
	List<com.belvenix.response.ShopListData_V1> items;
	
	//下拉刷新
    android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = new ShopRefreshListener(this);
    //列表项点击监听
	AdapterView.OnItemClickListener itemClickListener = new ShopV1ItemClickListener(this);
	//列表滚动加载
	AbsListView.OnScrollListener scrollListener = new ShopV1ScrollListener(this);
    /**
     * Reset to false by initViews.
     */
    boolean loading;
    
    ImageLoader imageLoader;
	
	public void initViews(){
		
		// initViews resets page, loading and items before onCreate starts the first page task, so
		// these fields already hold their start values when it runs.
		page = 1;
		loading = false;
    	imageLoader = new ImageLoader();
    	items = new ArrayList();
		
		leftButton = (Button)findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.textviewtitle);
		// isShopMode takes precedence over isShopV2; when neither flag is set, the v1 title is
		// used.
		if(ToastUtil.isShopMode){
			titleView.setText(R.string.title_activity_shop);
		}else{
			if(ToastUtil.isShopV2){
				titleView.setText(R.string.title_activity_shop_v2);
			}else{
				titleView.setText(R.string.title_activity_shop_v1);
			}
		}
		
        footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		adapter = new ShopV1Adapter(this);
		listView = (ListView)findViewById(R.id.listView);		
		// isSelectable is false, so the footer cannot be selected as a list item. It is added
		// before setAdapter because older Android versions reject footers added after an adapter
		// is set.
		listView.addFooterView(footerView,null,false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
		refreshLayout.setOnRefreshListener(refreshListener);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
	}
	
	@Override
	public void onClick(View view){
		
		int id = view.getId();
		
		if(id == R.id.buttonleft){
			// finish comes first; overridePendingTransition then replaces the default exit
			// animation with the push-right pair.
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_v1);
		
		initViews();
		new ShopV1NextPageTask(this).execute();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		
		// Runs on every destroy of this screen, after the superclass teardown.
		ToastUtil.release();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	    // Mirrors the two calls in onResume, so each resume is matched by a pause.
	    StatService.onPause(this);
		com.tencent.b.g.b(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	    StatService.onResume(this);
		com.tencent.b.g.a(this);
	}
}
