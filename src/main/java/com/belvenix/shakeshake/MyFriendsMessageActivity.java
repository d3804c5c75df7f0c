/*
 * Shows a paged list of friend messages with a back button. initViews resets the paging state and
 * the item list, adds a non-selectable footer and attaches the adapter and scroll listener; no
 * item-click listener is set on this list. onCreate starts MessageListLoadTask after initViews.
 * The two extra click listeners are fields built with this activity, so code that holds the
 * activity can attach them.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.MyMessageResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MyFriendsMessageActivity extends SwipeBackActivity implements View.OnClickListener {
	Button leftButton;
	TextView titleView;
	ListView listView;

	MyMessageResponse messageResponse;

	List<com.belvenix.response.MyMessageData> items;

	MessageListAdapter adapter;

	View footerView;

	/**
	 * Cleared with pageIndex in initViews; both are package-private so the scroll listener and
	 * load task in this package can reach them.
	 */
	boolean loading;
	int pageIndex;

	AbsListView.OnScrollListener scrollListener = new MessageListScrollListener(this);

	/**
	 * Neither click listener is attached in this class; both are built with this activity and
	 * exposed as package-private fields.
	 */
	View.OnClickListener firstClickListener = new MessageAgreeClickListener(this);
	View.OnClickListener secondClickListener = new MessageRejectClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfriendsmessage);
		
		initViews();
		// Starts after initViews, so items, adapter and the paging fields are already in place.
		new MessageListLoadTask(this).execute();

	}

	public void initViews() {
		pageIndex = 1;
		loading = false;
		items = new ArrayList();

		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_myfriendsmessage);

		footerView = LayoutInflater.from(this).inflate(
				R.layout.message_foot_more, null);

		listView = (ListView) findViewById(R.id.listView);
		adapter = new MessageListAdapter(this);
		// Added before setAdapter, which older ListView versions require; passing false makes the
		// footer row unselectable.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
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
