/*
 * Shows a paged list of posts. The first page is loaded at creation by MyShowLoadMoreTask. A
 * pull-to-refresh starts MyShowRefreshRunnable after a short delay, with the loading flag guarding
 * against overlapping refreshes. The item-click and scroll listeners are separate objects given
 * this activity, and they work on its shared fields: items, page, loading, adapter and
 * listResponse. When listtype is 0, a compose button opens CommentActivity_V1 for a result. An
 * "ok" status from that screen reloads the list.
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
import com.belvenix.response.MyShowListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MyShowListActivity extends SwipeBackActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener
{
	TextView titleView;
	Button leftButton;
	Button rightButton;
	SwipeRefreshLayout refreshLayout;
	ListView listView;
	List<com.belvenix.response.MyShowListData> items;
	View footerView;
	ImageLoader imageLoader;
	MyShowListAdapter adapter;
	MyShowListResponse listResponse;

	/**
	 * page starts at 1 in initViews. listType comes from the "listtype" extra, defaulting to 0.
	 */
	int page;
	boolean loading;
	int listType;

	String extraText;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_microcommunitylist);
		initViews();
		new MyShowLoadMoreTask(this).execute();
	}

	public void initViews()
	{		
		imageLoader = new ImageLoader();
		final Intent intent = getIntent();
		extraText = intent.getStringExtra("id");
		listType = getIntent().getIntExtra("listtype", 0);

		page = 1;
		loading = false;

		items = new ArrayList();
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		// Only list type 0 shows the compose button, so buttonright clicks can only come from that
		// type.
		if (listType == 0)
		{
			rightButton = (Button) findViewById(R.id.buttonright);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setBackgroundResource(R.drawable.comment_btn);
			rightButton.setOnClickListener(this);		
		}
		titleView = (TextView) findViewById(R.id.textviewtitle);
		final String title = getIntent().getStringExtra("title");
		titleView.setText(title);
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		adapter = new MyShowListAdapter(this);
		listView = (ListView) findViewById(R.id.listView);
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener( itemClickListener );
		listView.setOnScrollListener( scrollListener );

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		refreshLayout.setOnRefreshListener(MyShowListActivity.this);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
						android.R.color.holo_green_light,
						android.R.color.holo_orange_light,
						android.R.color.holo_red_light);

	}

	@Override
	public void onRefresh() 
	{
		// loading is set before the 300 ms delay, so repeated swipes within that time schedule
		// only one refresh runnable.
		if (!loading) {
			loading = true;
			new Handler().postDelayed(new MyShowRefreshRunnable(this), 300);
		}
	}
	
	AdapterView.OnItemClickListener itemClickListener = new MyShowItemClickListener(this);
	
	AbsListView.OnScrollListener scrollListener = new MyShowScrollListener(this);
	
	/**
	 * The list reloads only when a non-cancelled result arrives for request code 1 with data whose
	 * "status" extra equals "ok". Any other result leaves the list as it is.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if(!(resultCode == RESULT_CANCELED))
		{
			if ( requestCode == 1 ) {
				if ( data != null ) {
					Bundle bundle = data.getExtras();
					String status = bundle.getString("status");
					if("ok".equals(status)) 
					{
						new MyShowRefreshTask(MyShowListActivity.this).execute();
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.buttonleft:
			MyShowListActivity.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.buttonright:
			int loginState = AppPrefs.getLoginState(MyShowListActivity.this);
			// A negative login state sends the user to LoginActivity. Otherwise the compose screen
			// opens with request code 1, which onActivityResult checks for.
			if ( loginState < 0 ) {
				ToastUtil.showToast(MyShowListActivity.this, "请先登录才能发帖！");
				Intent intent = new Intent( MyShowListActivity.this, LoginActivity.class );
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			} else {
				final Intent newIntent = new Intent(MyShowListActivity.this, CommentActivity_V1.class);
				newIntent.putExtra("id", extraText);
				startActivityForResult(newIntent, 1);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		ToastUtil.cancelToast();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		StatService.onPause(MyShowListActivity.this);
		com.tencent.b.g.b(MyShowListActivity.this);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		StatService.onResume(MyShowListActivity.this);
		com.tencent.b.g.a(MyShowListActivity.this);
	}
	
}
