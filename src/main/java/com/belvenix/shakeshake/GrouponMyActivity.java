/*
 * Shows the signed-in user's group-buy orders in a ListView, with a "load more" footer, and lets
 * an order be cancelled or its receipt confirmed through a confirmation dialog. onCreate calls
 * initViews, which resets paging state and wires the adapter and listeners, and only then starts
 * LoadOrdersTask. The item-click listener, scroll listener, adapter, task and dialog listeners are
 * all built with this activity, so they can reach its package-visible fields such as items,
 * pageNo, isLoading and footerView.
 */
package com.belvenix.shakeshake;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.GrouponMyResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class GrouponMyActivity extends SwipeBackActivity implements View.OnClickListener {
	Button backButton;
	TextView titleText;
	ListView listView;
	
	GrouponMyResponse myResponse;
	/**
	 * Backing rows for the list; initViews creates it empty.
	 */
	List<com.belvenix.response.MyGrouponData> items;
	GrouponListAdapter2 adapter;
	/**
	 * 是否在加载中
	 */
	boolean isLoading;
	/**
	 * 列表底部的视图
	 */
	View footerView;
	/**
	 * 当前页号
	 */
	int pageNo;
	/**
	 * 列表类型
	 */
	int listType;
	
	/**
	 * listview的item点击事件
	 */
	AdapterView.OnItemClickListener itemClickListener = new MyGrouponItemClickListener(this);
	
	/**
	 * listview的滑动事件
	 */
	AbsListView.OnScrollListener scrollListener = new MyGrouponScrollListener(this);
	
	ImageLoader imageLoader;

	/**
	 * 显示确认对话框
	 * @param orderId
	 * @param tag
	 */
	void showConfirmDialog(String orderId, String tag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Tags "1" and "2" get the cancel-order text and "4" the confirm-receipt text. Any other
		// tag still shows a dialog with the same buttons, but with no title or message.
		if (tag.equals("1")||tag.equals("2")) {
			builder.setTitle(R.string.deletebuy_title);
			builder.setMessage("确定取消此商品订单？");
		}else if (tag.equals("4")) {
			builder.setTitle(R.string.confirmbuy_title);
			builder.setMessage("确认收货,可返还积分！");
		}
		// The positive button gets the tag and order id, so the action taken depends on the same
		// tag that chose the wording.
		builder.setPositiveButton(R.string.exchange_yes,
				new OrderActionListener(this, tag,
				orderId));
		builder.setNegativeButton(R.string.exchange_no,
				new DismissListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 初始化界面控件
	 */
	public void initViews(){
		// Falls back to type 2 when the launching intent carries no "type" extra.
		listType = getIntent().getIntExtra("type", 2);
		pageNo = 1;
		isLoading = false;
		imageLoader = new ImageLoader();
		items = new ArrayList();
		
		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.textviewtitle);
		titleText.setText(R.string.title_activity_grouponmy);

		LayoutInflater inflater = LayoutInflater.from(this);
		footerView = inflater.inflate(R.layout.message_foot_more, null);
		adapter = new GrouponListAdapter2(this);
		listView = (ListView) findViewById(R.id.listViewMy);
		// The footer is added before setAdapter, as older ListView versions require. It has no
		// data and is not selectable, so taps on it are not reported as item clicks.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonleft) {
			finish();
			// Reverse slide animation on the way back; it has to come right after finish() to take
			// effect.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mygroupon);
		initViews();
		// Started after initViews, because the task's activity fields are only set up there.
		new LoadOrdersTask(this).execute();
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// StatService.onPause is paired with StatService.onResume in onResume, so each visible
		// period is recorded.
		StatService.onPause(this);
        //腾讯数据统计
		com.tencent.b.g.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
        com.tencent.b.g.a(this);
	}
}
