/*
 * Shows paged system messages in a list. initViews sets page 1, an empty message list, the adapter
 * and a non-selectable footer, and onCreate then starts LoadMessagesTask with this activity. Item
 * clicks, other clicks and scrolling go to listener objects built with this activity, which can
 * reach its currentPage, loading, messages and adapter fields.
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
import com.belvenix.response.ProgramInfoResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class SystemMSGActivity extends SwipeBackActivity implements View.OnClickListener{
	Button backButton;
	TextView titleView;
	ListView listView;
	ProgramInfoResponse programInfo;
	int currentPage;
	View footerView;
	ImageLoader loader;
	SystemMsgAdapter adapter;
	List messages;
	boolean loading;
	/**
	 * Created with the object, before onCreate, and each keeps this activity so it can reach the
	 * fields set later in initViews.
	 */
	AdapterView.OnItemClickListener itemClickListener=new SystemMsgItemClickListener(this);
	View.OnClickListener clickListener=new SystemMsgClickListener(this);
	AbsListView.OnScrollListener scrollListener=new SystemMsgScrollListener(this);
	public void initViews() {
		// Paging begins at page 1 with no load in progress.
		currentPage=1;
		loading=false;
		loader=new ImageLoader();
		messages=new ArrayList();
		backButton=(Button)findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView=(TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_sysmsg);
		footerView=LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		adapter=new SystemMsgAdapter(this);
		listView=(ListView)findViewById(R.id.listViewProgram);
		// The footer is added before setAdapter, which older Android versions require; passing
		// false for isSelectable keeps it from acting as a selectable list item.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.buttonleft:
			this.finish();
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sysmsg);
		initViews();		
		// Started after initViews, so the list, adapter, footer and message list exist before the
		// task receives this activity.
		new LoadMessagesTask(this).execute();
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
		g.b(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		g.a(this);
	}
}
