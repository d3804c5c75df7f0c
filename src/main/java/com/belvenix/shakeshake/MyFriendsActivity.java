/*
 * Shows a paged list of friends, with a back button on the left and an add-friend button on the
 * right. initViews resets the paging state, creates the image helper and the item list, styles
 * both title-bar buttons, and wires the adapter, footer and listeners to the ListView. onCreate
 * starts FriendListLoadTask after initViews. onClick handles the two buttons: it finishes the
 * screen or opens AddFriends, each with its own transition.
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
import com.belvenix.response.MyFriendsResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MyFriendsActivity extends SwipeBackActivity implements View.OnClickListener {
	Button leftButton;
	Button rightButton;
	TextView titleView;
	ListView listView;

	MyFriendsResponse friendsResponse;

	List<com.belvenix.response.MyFriendsData> items;

	FriendListAdapter adapter;

	View footerView;

	/**
	 * Package-private with pageIndex so the scroll listener and load task, both built with this
	 * activity, can reach the paging state.
	 */
	boolean loading;
	int pageIndex;

	AdapterView.OnItemClickListener itemClickListener = new FriendItemClickListener(this);

	AbsListView.OnScrollListener scrollListener = new FriendListScrollListener(this);
	
	ImageLoader dataHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfriends);

		initViews();
		// Launched after initViews so the adapter, list and page counter it can reach are already
		// set up.
		new FriendListLoadTask(this).execute();

	}

	public void initViews() {
		pageIndex = 1;
		loading = false;
		
		dataHelper = new ImageLoader();

		items = new ArrayList();

		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		

		// The right button is reused from the shared title layout: its background is replaced with
		// the add-friends image and this activity handles its clicks.
		rightButton = (Button) findViewById(R.id.buttonright);
		rightButton.setBackgroundResource(R.drawable.addfriends_btn);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		
		
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_myfriends);

		footerView = LayoutInflater.from(this).inflate(
				R.layout.message_foot_more, null);

		listView = (ListView) findViewById(R.id.listView);
		adapter = new FriendListAdapter(this);
		// Added before setAdapter, which older ListView versions require; passing false keeps the
		// footer row from being selected.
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
			break;
		case R.id.buttonright:
			// Opens AddFriends on top of this screen, which stays in the back stack.
			startActivity(new Intent(this, AddFriends.class));
			// Right-in/left-out is the opposite of the back transition, so moving forward and
			// moving back slide in opposite directions.
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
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
