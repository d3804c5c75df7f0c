/*
 * Shows a paged list of hosts. initViews resets paging to page 1 with isLoading false, adds a
 * non-selectable footer, and wraps CompereAdapter in LoadMoreAdapter bound to the list. onCreate
 * then starts CompereHostListTask. pageIndex, isLoading and items have no access modifier, so the
 * task and listener classes in this package that receive this activity can reach them.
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
import com.belvenix.response.CompereInfoResponse_V1;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class CompereActivity extends SwipeBackActivity implements View.OnClickListener {

	Button backButton;
	TextView titleView;
	ListView listView;

	/**
	 * Starts at 1 in initViews.
	 */
	int pageIndex;
	boolean isLoading;

	ImageLoader httpHelper;

	CompereAdapter dataCallback;
	CompereInfoResponse_V1 infoResponse;

	List<com.belvenix.response.CompereInfoData_V1> items;
	View footerView;

	/**
	 * Built at construction with this activity, before initViews attaches them to the list.
	 */
	AdapterView.OnItemClickListener itemClickListener = new CompereItemClickListener(this);
	AbsListView.OnScrollListener scrollListener = new CompereScrollListener(this);
	View.OnClickListener clickListener = new CompereBannerClickListener(this);

	public void initViews() {

		pageIndex = 1;
		isLoading = false;

		httpHelper = new ImageLoader();

		items = new ArrayList();

		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_compere);

		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);

		dataCallback = new CompereAdapter(this);

		listView = (ListView) findViewById(R.id.listViewCompere);
		// Passing false makes the footer unselectable. The footer is added before setAdapter, as
		// older ListView versions require.
		listView.addFooterView(footerView, null, false);

		// LoadMoreAdapter wraps CompereAdapter and is bound to listView before becoming its
		// adapter.
		com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter listHelper = new LoadMoreAdapter(dataCallback);
		listHelper.setAbsListView(listView);

		listView.setAdapter(listHelper);

		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_compere);

		initViews();

		// Started after initViews so that items and the views already exist when the task runs.
		CompereHostListTask task = new CompereHostListTask(this);
		task.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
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
}
