/*
 * Shows a paged list of community entries with a load-more footer. onCreate inflates the layout,
 * builds the views and adapter in initViews, then starts a page task that is given this activity
 * and so can reach its package-private fields such as items, page and loading. The right button
 * opens the user's own content and is shown only when the stored login state is zero or more. That
 * check runs again on every resume, so logging in on another screen reveals the button on return.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.MicroCommunityResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class MicroCommunityActivity extends SwipeBackActivity implements View.OnClickListener {

	Button buttonLeft;
	Button buttonRight;
	TextView titleView;

	ListView listView;
	MicroCommunityResponse response;
	List items;
	MicroCommunityAdapter adapter;
	View footerView;

	/**
	 * Paging state for the list, reset by initViews to page 1 and not loading; the scroll listener
	 * and page task receive this activity and can read or change these fields.
	 */
	boolean loading;
	int page;

	ImageLoader helper;

	/**
	 * Both listeners are built during field initialization, before onCreate runs and before any
	 * view exists; initViews attaches them to the list.
	 */
	AdapterView.OnItemClickListener itemClickListener = new MicroCommunityItemClickListener(this);
	AbsListView.OnScrollListener scrollListener = new MicroCommunityScrollListener(this);

	public void initViews() {
		page = 1 ;
		loading = false;

		helper = new ImageLoader();

		items = new ArrayList<>();

		buttonLeft = (Button) findViewById(R.id.buttonleft);
		buttonLeft.setVisibility(View.VISIBLE);
		buttonLeft.setOnClickListener(this);

		buttonRight = (Button) findViewById(R.id.buttonright);
		buttonRight.setBackgroundResource(R.drawable.myugc_btn);
		buttonRight.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_microcommunity);

		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);

		adapter = new MicroCommunityAdapter(this);
		listView = (ListView) findViewById(R.id.listView);
		// The footer is added before setAdapter, which older ListView versions require; passing
		// false as isSelectable keeps taps on the footer from reaching itemClickListener.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);

		// A login state below zero is treated as logged out, so the button is hidden; zero or more
		// shows it.
		if (AppPrefs.getLoginState(this) >= 0) {
			buttonRight.setVisibility(View.VISIBLE);
		} else {
			buttonRight.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonleft : 
				this.finish();
				break;
			case R.id.buttonright : 
				startActivity(new Intent(this, MyContentActivity.class));
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_microcommunity);
		initViews() ;

		// Started only after initViews, so the adapter, items list and footer exist when the task
		// uses this activity.
		new MicroCommunityPageTask(this).execute() ;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancel();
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
		// Rechecked here because the login state can change while another screen is on top.
		if (AppPrefs.getLoginState(this) >= 0) {
			buttonRight.setVisibility(View.VISIBLE);
		} else {
			buttonRight.setVisibility(View.GONE);
		}
		StatService.onResume(this);
		com.tencent.b.g.a(this);
	}
}
