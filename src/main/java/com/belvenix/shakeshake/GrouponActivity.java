/*
 * Shows a paged list of group-buy deals in a ListView with a load-more footer, titled according to
 * the "type" extra. initViews resets the paging state and wires the adapter and the click and
 * scroll listener objects, each built with this activity. onCreate then starts a
 * GrouponLoadMoreTask for the first load. The right button opens the user's own group-buy screen
 * with the same type, and it is shown only while the stored login state is zero or more.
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
import com.belvenix.response.GrouponListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class GrouponActivity extends SwipeBackActivity implements View.OnClickListener {
	Button buttonLeft;
	Button buttonRight;
	TextView titleView;
	GrouponListResponse response;
	ListView listView;
	View footerView;
	GrouponListAdapter adapter;
	int type;
	List items;
	AdapterView.OnItemClickListener itemClickListener = new GrouponItemClickListener(this);
	AbsListView.OnScrollListener scrollListener = new GrouponScrollListener(this);
	int page;
	boolean hasMore;
	ImageLoader loadingHelper;
	
	public void initViews(){
		// A missing extra falls back to 2. Only 2 and 4 pick a title below; any other value keeps
		// the layout's title text.
		type = getIntent().getIntExtra("type", 2);
		
		// Paging starts at page 1, with hasMore false and an empty items list, before onCreate
		// starts any load task.
		page = 1;
		hasMore = false;
		
		loadingHelper = new ImageLoader();
		items = new ArrayList();
		
		buttonLeft = (Button) findViewById(R.id.buttonleft);
		buttonLeft.setVisibility(Button.VISIBLE);
		buttonLeft.setOnClickListener(this);
		
		buttonRight = (Button) findViewById(R.id.buttonright);
		buttonRight.setBackgroundResource(R.drawable.myugc_btn);
		buttonRight.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.textviewtitle);
		if (type == 2)
			titleView.setText(R.string.title_activity_groupon);
		else if (type == 4)
			titleView.setText(R.string.title_activity_groupon_first);
		
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		adapter = new GrouponListAdapter(this);
		
		listView = (ListView) findViewById(R.id.listViewGroupon);
		// The footer is added with isSelectable false, and it is added before setAdapter because
		// older Android versions require that order for footers.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		
		//判断是否已经登录
		if (AppPrefs.getLoginState(this) >= 0)
			buttonRight.setVisibility(View.VISIBLE);
		else
			buttonRight.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (id == R.id.buttonleft) { 
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}else if (id == R.id.buttonright) { //跳转到我的团购界面
			Intent intent = new Intent(this, GrouponMyActivity.class);
			intent.putExtra("type", type);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupon);
		
		initViews();
		new GrouponLoadMoreTask(this).execute();	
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
		// This is checked again on each resume so the button follows a login or logout made on
		// another screen.
		if (AppPrefs.getLoginState(this) >= 0)
			buttonRight.setVisibility(View.VISIBLE);
		else
			buttonRight.setVisibility(View.GONE);
		StatService.onResume(this);
		com.tencent.b.g.a(this);
	}
}
