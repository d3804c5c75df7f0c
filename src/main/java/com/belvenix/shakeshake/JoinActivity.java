/*
 * Shows a list of joinable activities. onCreate builds the list and starts JoinListLoadTask; taps
 * go to JoinItemClickListener and scrolling goes to JoinScrollListener, each built with this
 * activity. The paging fields page, loading, items and response are package-private, so these
 * same-package helpers can reach them.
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
import com.belvenix.mywidgets.LoadMoreAdapter;
import com.belvenix.response.JoinResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class JoinActivity extends SwipeBackActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join);
		initViews();
		new JoinListLoadTask(this).execute();
	}

	/**
	 * Resets paging to page 1, with loading false and an empty item list. The unselectable footer
	 * is added before setAdapter, which older ListView versions require. The list shows
	 * JoinListAdapter wrapped in a LoadMoreAdapter that is bound to this ListView.
	 */
	public void initViews() {
		page = 1;
		loading = false;
		helper = new ImageLoader();
		items = new ArrayList<>();
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_join);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.message_foot_more, null);
		adapter = new JoinListAdapter(this);
		listView = (ListView) findViewById(R.id.listView);
		listView.addFooterView(footerView, null, false);
	    com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter listScrollHelper = new LoadMoreAdapter(adapter);
		listScrollHelper.setAbsListView(listView);
		listView.setAdapter(listScrollHelper);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.buttonleft:
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
			break;
		default:
			break;
		}
	}

	Button leftButton;
	TextView titleView;

	boolean loading;
	int page;
	JoinResponse response;
	List<com.belvenix.response.JoinData> items;
	JoinListAdapter adapter;
	View footerView;
	ListView listView;
	ImageLoader helper;

	/**
	 * These listeners are created when the object is constructed, before onCreate, so they receive
	 * this activity before any of its views exist.
	 */
	AdapterView.OnItemClickListener itemClickListener = new JoinItemClickListener(this);
	AbsListView.OnScrollListener scrollListener = new JoinScrollListener(this);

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

	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
	}
}
