/*
 * Shows a paged ranking list titled 点赞排行, backed by a DemandListAdapter, with a footer view below
 * the list. initViews sets the page counter to 1, clears the loadingMore flag, and sets up the
 * header and list before attaching a YueBangScrollListener. onCreate then starts a
 * DemandLoadMoreTask. The listener and the task both receive this activity, so they can reach its
 * page, loadingMore, items and adapter fields.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.DemandListResponse2;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class YueBangActivity extends SwipeBackActivity implements
		View.OnClickListener {

	Button backButton;
	TextView titleText;
	ListView listView;

	DemandListResponse2 demandList;
	List<com.belvenix.response.DemandListData2> items;
	DemandListAdapter adapter;

	String rankTitle = "点赞排行";
	/**
	 * Page counter, set to 1 in initViews before the first DemandLoadMoreTask starts.
	 */
	int page;
	View footerView;

	boolean loadingMore;

	public void initViews() {
		page = 1;
		loadingMore = false;
		items = new ArrayList();

		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.textviewtitle);
		titleText.setText(rankTitle);
		// The right button is made INVISIBLE rather than GONE so it still takes space. With the
		// title constrained between both buttons and centred, its text stays centred in the
		// header.
		View button = findViewById(R.id.buttonright);
		button.setVisibility(View.INVISIBLE);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
		params.addRule(RelativeLayout.LEFT_OF, R.id.buttonright);
		params.addRule(RelativeLayout.RIGHT_OF, R.id.buttonleft);
		titleText.setLayoutParams(params);
		titleText.setGravity(Gravity.CENTER);

		footerView = LayoutInflater.from(this).inflate(
				R.layout.message_foot_more, null);

		adapter = new DemandListAdapter(this);

		listView = (ListView) findViewById(R.id.listViewDemandList);
		// Added before setAdapter, which older ListView versions require; the false flag makes the
		// footer not selectable.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(scrollListener);

	}

	/**
	 * A field initializer, so it already exists when initViews registers it on the list.
	 */
	AbsListView.OnScrollListener scrollListener = new YueBangScrollListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demandlist);
		// initViews must run first so that page, items and the adapter are ready before the task
		// starts.
		initViews();
		new DemandLoadMoreTask(this).execute();
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		if (id == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}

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
		g.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		g.a(this);
	}

}
