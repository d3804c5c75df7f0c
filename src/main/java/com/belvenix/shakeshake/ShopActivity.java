/*
 * A paged shop grid. initViews resets page to 1 and the loading flags, then creates the goods
 * list, which it hands to GoodsAdapter. It also attaches the scroll listener, the item-click
 * listener and the buy listener that the adapter uses. onCreate then starts ShopListTask. The task
 * and the listeners receive this activity, so they share page, loading, loadingEnabled, goods and
 * the adapter. resetReceiver listens for "resetTotalNum" broadcasts from onCreate until onDestroy.
 */
package com.belvenix.shakeshake;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.adapter.GoodsAdapter;
import com.belvenix.response.ShopListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ShopActivity extends SwipeBackActivity implements
		View.OnClickListener {

	Button backButton;
	TextView titleView;
	GridView goodsGrid;
	GoodsAdapter goodsAdapter;
	List<com.belvenix.response.ShopListItemInfo> goods;
	/**
	 * The page number for the next request; it starts at 1 each time initViews runs.
	 */
	int page;
	ShopListResponse shopList;
	/**
	 * Starts true; loading starts false. Helpers holding this activity can check both before
	 * requesting another page.
	 */
	boolean loadingEnabled;
	boolean loading;
	private ImageLoader repository;
	/**
	 * This and the two listeners below are field initializers, so they exist before initViews
	 * attaches them.
	 */
	AbsListView.OnScrollListener scrollListener = new ShopScrollListener(this);
	View.OnClickListener buyClickListener = new ShopViewClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new ShopItemClickListener(this);

	public void initViews() {
		this.loading = false;
		this.loadingEnabled = true;
		this.page = 1;
		// The adapter is given this same list instance, so items added to goods show up once the
		// adapter is notified; assigning a new list would leave the adapter on the old one.
		this.goods = new ArrayList();
		this.repository = new ImageLoader();
		this.backButton = (Button) this.findViewById(R.id.buttonleft);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);
		this.titleView = (TextView) this.findViewById(R.id.textviewtitle);
		this.titleView.setText(R.string.title_activity_shop);
		this.goodsGrid = (GridView) this.findViewById(R.id.gridView);
		this.goodsAdapter = new GoodsAdapter(this, goods, this.repository,
				buyClickListener);
		this.goodsGrid.setAdapter(this.goodsAdapter);
		this.goodsGrid.setOnScrollListener(scrollListener);
		this.goodsGrid.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonleft) {
			this.finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		// Registered before initViews. It must be unregistered exactly once, which onDestroy does.
		this.registerReceiver(resetReceiver, new IntentFilter("resetTotalNum"));
		initViews();
		new ShopListTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(resetReceiver);
		ToastUtil.cancelToast();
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

	/**
	 * Although declared last, this field is initialized during construction, so it exists when
	 * onCreate registers it.
	 */
	BroadcastReceiver resetReceiver = new ShopCountReceiver(this);
}
