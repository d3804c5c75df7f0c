/*
 * Shows a paged list of coupon records. initViews resets the paging state, creates the image
 * helper and the item list, and then connects the adapter, footer and listeners to the ListView.
 * onCreate starts CouponListLoadTask3 once initViews has run. The listeners and the task are each
 * built with this activity and work through its package-private fields.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.MyCouponRecordResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MyCouponRecordActivity extends SwipeBackActivity implements View.OnClickListener {
	Button leftButton;
	TextView titleView;
	ListView listView;

	MyCouponRecordResponse couponRecordResponse;

	List<com.belvenix.response.MyCouponRecordData> items;

	CouponListAdapter3 adapter;

	View footerView;

	/**
	 * Cleared in initViews; loading and pageIndex are package-private so the scroll listener and
	 * load task built with this activity can reach them.
	 */
	boolean loading;
	int pageIndex;

	AdapterView.OnItemClickListener itemClickListener = new MyCouponItemClickListener(this);

	AbsListView.OnScrollListener scrollListener = new MyCouponScrollListener(this);

	/**
	 * Kept as a field rather than attached here, so code holding this activity can assign it to
	 * views.
	 */
	View.OnClickListener clickListener = new CouponRecordClickListener(this);
	
	/**
	 * Created in initViews before the adapter, so it already exists when rows are first built.
	 */
	ImageLoader dataHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycouponrecord);

		initViews();
		// Started only after initViews has created the list, the adapter and the paging fields.
		new CouponListLoadTask3(this).execute();

	}

	public void initViews() {
		pageIndex = 1;
		loading = false;
		
		dataHelper = new ImageLoader();
		items = new ArrayList();

		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_mycouponrecord);

		footerView = LayoutInflater.from(this).inflate(
				R.layout.message_foot_more, null);

		adapter = new CouponListAdapter3(this);
		listView = (ListView) findViewById(R.id.listView);
		// Added before setAdapter, which older ListView versions require; passing false makes the
		// footer row unselectable.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonleft:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		default:
			break;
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
		// super.onResume runs first, then the StatService resume call that pairs with onPause.
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
	}

}
