/*
 * Shows the posts of one board (the intent's "fid") in a list with a progress footer,
 * pull-to-refresh and paging. The item-click, scroll, refresh and load helpers are all given this
 * activity, and they share its fields: `loading`, `page`, `response`, `dataList`, `adapter` and
 * `footerView`. `CompereTieListFirstLoadTask` loads when the screen opens. It runs again after a
 * post is published through `CommentActivity`. Posting requires a login; without one, the right
 * button opens the login screen.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.MicroCommunityListData;
import com.belvenix.response.MicroCommunityListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import java.util.List;

/**
 * 主持人版块的帖子列表（与微社区版块列表同一界面）：下拉刷新、分页、打开帖子；登录后可在该版块发帖，发帖成功后重新加载
 */
public class CompereTieListActivity extends SwipeBackActivity
	implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	Button buttonRight;
	Button buttonLeft;
	TextView titleView;

	ListView listView;
	MicroCommunityListResponse response;
	List<MicroCommunityListData> dataList;
	CompereTieListAdapter adapter;
	View footerView;
	String forumId;

	/**
	 * While true, `onRefresh` ignores further pulls, so a second pull can't start an overlapping
	 * load.
	 */
	boolean loading;
	/**
	 * Page number of the list, reset to 1 by `initViews`.
	 */
	int page;

	SwipeRefreshLayout swipeRefresh;

	/**
	 * Both listeners are built when the activity object is constructed, before `initViews`
	 * attaches them to the list.
	 */
	AdapterView.OnItemClickListener itemClickListener = new TieListItemClickListener(this);
	AbsListView.OnScrollListener scrollListener = new TieListScrollListener(this);

	@Override
	public void onRefresh() {
		if (!loading) {
			loading = true;
			// The load starts 300 ms after the pull. The `Handler` is made on the UI thread inside
			// the callback, so the runnable runs there too.
			new Handler().postDelayed(new TieListLoadRunnable(this), 300);
		}
	}

	public void initViews() {
		// Null if the caller sent no "fid". The value is passed on to `CommentActivity` as its
		// "id".
		forumId = getIntent().getStringExtra("fid");
		page = 1;
		loading = false;

		buttonLeft = (Button) findViewById(R.id.buttonleft);
		buttonLeft.setVisibility(View.VISIBLE);
		buttonLeft.setOnClickListener(this);

		buttonRight = (Button) findViewById(R.id.buttonright);
		buttonRight.setVisibility(View.VISIBLE);
		buttonRight.setBackgroundResource(R.drawable.comment_btn);
		buttonRight.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(getIntent().getStringExtra("title"));

		// Inflated with no parent because the `ListView` owns it once it is added as a footer.
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);

		adapter = new CompereTieListAdapter(this);
		listView = (ListView) findViewById(R.id.listView);
		// The footer goes in before `setAdapter`, which older Android versions require. With
		// `isSelectable` false, taps on it never reach the item listener.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
			android.R.color.holo_green_light,
			android.R.color.holo_orange_light,
			android.R.color.holo_red_light);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// `resultCode` 0 is `RESULT_CANCELED`, and request code 1 matches the
		// `startActivityForResult` below. A reload happens only when `CommentActivity` reports
		// status "ok".
		if (resultCode != 0 && requestCode == 1 && data != null && "ok".equals(data.getExtras().getString("status"))) {
			new CompereTieListFirstLoadTask(this).execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonleft :
				this.finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			case R.id.buttonright :
				// A negative login state means no user is logged in; otherwise the same value
				// serves as the uid in requests.
				if (AppPrefs.getLoginState(this) < 0) {
					ToastUtil.show(this, "请先登录才能发帖！");
					startActivity(new Intent(this, LoginActivity.class));
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				} else {
					// type 1: CommentActivity posts to the host's board
					Intent intent = new Intent(this, CommentActivity.class);
					intent.putExtra("id", forumId);
					intent.putExtra("type", 1);
					// Request code 1 is the one `onActivityResult` waits for.
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_microcommunitylist);
		// `initViews` runs first, so `forumId`, `page` and the list exist before the first load is
		// started.
		initViews();

		new CompereTieListFirstLoadTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any toast still showing so it does not outlive the screen.
		ToastUtil.cancel();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with `StatService.onResume` so the statistics service can time the visit to this
		// screen.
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
