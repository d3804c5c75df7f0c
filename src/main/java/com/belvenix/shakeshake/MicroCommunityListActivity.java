/*
 * Shows the posts of one community, whose id comes from the "id" extra and whose title comes from
 * the "title" extra. The list supports pull-to-refresh and a load-more footer. onCreate builds the
 * views and starts LoadListPageTask. A pull posts ListRefreshRunnable after a 300 ms delay. The
 * right button either sends a logged-out user to the login screen or opens CommentActivity for a
 * result with request code 1. When that screen returns a "status" of "ok", the list is reloaded
 * with MicroCommunityListTask2.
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
import com.belvenix.response.MicroCommunityListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class MicroCommunityListActivity extends SwipeBackActivity 
	implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    Button buttonRight;
	Button buttonLeft;
	TextView titleView;

	ListView listView;
	MicroCommunityListResponse response;
	List items;
	PostListAdapter adapter;
	View footerView;
	/**
	 * The "id" extra, kept so it can be passed on to CommentActivity.
	 */
	String communityId;

	boolean loading;
	int page;

	SwipeRefreshLayout swipeRefresh;

	AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
	AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
    
    @Override
    public void onRefresh() {
    	// A pull is ignored while loading is true. The flag is set before the delay, so a second
    	// pull within the 300 ms also does nothing.
    	if (!loading) {
    		loading = true;
    		// 刷新逻辑
    		new Handler().postDelayed(new ListRefreshRunnable(this), 300);
    	}
    }

	public void initViews() {
		communityId = getIntent().getStringExtra("id");
		page = 1 ;
		loading = false;

		items = new ArrayList<>();

		buttonLeft = (Button) findViewById(R.id.buttonleft);
		buttonLeft.setVisibility(View.VISIBLE);
		buttonLeft.setOnClickListener(this);

		buttonRight = (Button) findViewById(R.id.buttonright);
		buttonRight.setVisibility(View.VISIBLE);
		buttonRight.setBackgroundResource(R.drawable.comment_btn);
		buttonRight.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		String title = getIntent().getStringExtra("title");
		titleView.setText(title);

		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);

		adapter = new PostListAdapter(this);
		listView = (ListView) findViewById(R.id.listView);
		// The footer is added before setAdapter and is not selectable, so item positions start at
		// 0 with the first post.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);

		// 下拉刷新组件
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);
        // 设置下拉刷新进度条的颜色
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,  
        	android.R.color.holo_green_light,
            android.R.color.holo_orange_light,  
            android.R.color.holo_red_light);
	}

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// A resultCode of 0 is Activity.RESULT_CANCELED, so a cancelled post screen causes no
    	// reload.
    	if (resultCode != 0) {
	    	switch (requestCode) {
	    		case 1 : 
	       			// Only a non-null result whose "status" extra equals "ok" triggers a reload;
	       			// any other status leaves the list unchanged.
	       			if (data != null && "ok".equals(data.getExtras().getString("status"))) {
	       				new MicroCommunityListTask2(this).execute();
	        		}
	    			break;
	    	}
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
				if (AppPrefs.getLoginState(this) < 0) {
					// A login state below zero means logged out; the user is told to log in before
					// posting and is sent to the login screen.
					ToastUtil.show(this, "请先登录才能发帖！");
					startActivity(new Intent(this, LoginActivity.class)) ;
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				} else {
					Intent intent = new Intent(this, CommentActivity.class);
					intent.putExtra("id", communityId);
					// Request code 1 is the case that onActivityResult handles.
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
		initViews() ;

		// Started after initViews so communityId, items and the adapter are set when the task uses
		// this activity.
		new LoadListPageTask(this).execute() ;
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
		StatService.onResume(this);
		com.tencent.b.g.a(this);
	}
}
