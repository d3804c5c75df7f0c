/*
 * Shows a paged product list with pull-to-refresh and load-more on scroll. initViews wires the
 * list, footer, adapter and listeners. onCreateView then starts ShopLoadTask for page 1, or, if
 * HttpApi already holds a cached response, restores the page, response and items from it without a
 * request. ShopLoadTask appends a page, ShopRefreshTask rebuilds from page 1, and both store their
 * result back in HttpApi so a recreated fragment can reuse it. The loading flag stops scrolling or
 * refresh from starting a second request while one runs.
 */
package com.belvenix.myfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.response.ShopListData_V1;
import com.belvenix.response.ShopListResponse_V1;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表页面控制类 
 */
public class ShopListFragment extends Fragment implements View.OnClickListener {
	Button backButton; //左上"返回"按钮
	TextView titleView; //标题控件
	View footerView; //listview底部显示的加载更多视图
	ListView listView; //商品列表listview控件
	List<ShopListData_V1> items; //商品数据列表
	ShopListResponse_V1 shopResponse; //封装的商品数据对象
	ShopAdapter adapter; //适配器对象
	ImageLoader imageLoader; //图片url地址加载器
	SwipeRefreshLayout refreshLayout;
	/**
	 * The last page requested, starting at 1; it is compared with the response's info.num to
	 * decide whether the load-more footer stays.
	 */
	int page;
	boolean loading; //加载异步任务正执行标记
	Activity activity = null;
	
	/**
	 * 下拉刷新监听器
	 */
	SwipeRefreshLayout.OnRefreshListener refreshListener = new 
			ShopRefreshListener(this);
	
	/**
	 * 每条商品的点击监听器
	 */
	AdapterView.OnItemClickListener itemClickListener = new 
			ShopItemClickListener(this);
	
	/**
	 * 列表滚动监听器
	 */
	AbsListView.OnScrollListener scrollListener = new 
			ShopScrollListener(this);
	
	/**
	 * 刷新商品列表后，显示商品列表
	 */
	public void updateList() {
		// An empty cached page drops the footer. Otherwise the footer is dropped once page reaches
		// info.num (page 3 with num 3, for example), and the adapter redraws from the restored
		// items.
		if (shopResponse.data == null || shopResponse.data.length <= 0) {
			listView.removeFooterView(footerView);
		} else {
			if (page >= shopResponse.info.num) {
				listView.removeFooterView(footerView);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 初始化页面视图
	 */
	public void initViews(View view) {
		activity = getActivity();
		page = 1; //页码初始化为1（页码从1开始）
		loading = false;
		imageLoader = new ImageLoader();
		// The cached item list is reused only when a cached response exists, so the items and the
		// response come from the same load.
		if (HttpApi.shopListV1 != null) {
			items = HttpApi.shopItems;
		} else {
			items = new ArrayList<ShopListData_V1>();
		}
		backButton = (Button) view.findViewById(R.id.buttonleft);
		backButton.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) view.findViewById(R.id.textviewtitle);
		if (ToastUtil.useShopTitle) {
			titleView.setText(R.string.title_activity_shop);
		} else if (ToastUtil.useShopTitleV2) {
			titleView.setText(R.string.title_activity_shop_v2);
		} else {
			titleView.setText(R.string.title_activity_shop_v1);
		}
		footerView = LayoutInflater.from(activity).inflate(R.layout.message_foot_more, null);
		adapter = new ShopAdapter(this);
		listView = (ListView) view.findViewById(R.id.listView);
		// The footer is marked not selectable, so it shows below the rows without counting as an
		// item.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
		refreshLayout.setOnRefreshListener(refreshListener);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
								android.R.color.holo_green_light,
								android.R.color.holo_orange_light,
								android.R.color.holo_red_light);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflates, ViewGroup parent, Bundle savedInstanceState) {
		View view = inflates.inflate(R.layout.activity_shop_v1, parent, false);
		initViews(view);
		if (HttpApi.shopListV1 == null) {
			new ShopLoadTask(this).execute();
		} else {
			page = HttpApi.currentPage;
			shopResponse = HttpApi.shopListV1;
			updateList();
		}
		return view;
	}

	/**
	  * 左上（返回）按钮点击处理函数
	  * 
	  * @param v 当前响应点击事件的按钮
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.buttonleft:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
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
