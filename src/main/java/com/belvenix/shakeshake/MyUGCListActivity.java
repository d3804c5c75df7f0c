/*
 * Shows a paged list of the user's posted items for an integer type passed as the "type" extra.
 * onCreate sets the layout, initViews resets page to 1, clears the loading flag and wires the
 * list, and then a UgcListLoadTask is started with this activity. Paging state, the item list and
 * the latest response sit on the activity, and the item-click and scroll listeners are built with
 * that activity.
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

import com.belvenix.response.MyUGCListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MyUGCListActivity extends SwipeBackActivity implements View.OnClickListener{

	Button backButton;//返回按钮
	TextView titleView;//标题头
	ListView listView;
	MyUGCListResponse response;
	View footerView;//列表底部布局
	int type;
	int page;//分页
	boolean loading;//true标示正在加载
	List<com.belvenix.response.MyUGCListData> items;
	MyUgcListAdapter adapter;
	AdapterView.OnItemClickListener itemClickListener = new UgcListItemClickListener(this);
	AbsListView.OnScrollListener  scrollListener = new UgcListScrollListener(this);
	
	public void initViews(){
		Intent intent = getIntent();
		// Defaults to 0 when the caller passed no "type" extra.
		type = intent.getIntExtra("type", 0);		
		page = 1;
		loading = false;
		items = new ArrayList<>();
		backButton = (Button)findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_myugc);
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		adapter = new MyUgcListAdapter(this);
		listView = (ListView)findViewById(R.id.listView);
		// The footer is added before setAdapter and as a non-selectable row, so a tap on the
		// footer is not passed to the item-click listener.
		listView.addFooterView(footerView,null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
	}
	
	@Override
	public void onClick(View v){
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
        setContentView(R.layout.activity_myugclist);
        initViews();
        new UgcListLoadTask(this).execute();
    }
	@Override
	protected void onResume() {
		super.onResume();
		com.baidu.mobstat.StatService.onResume(this);
	    com.tencent.b.g.a(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.baidu.mobstat.StatService.onPause(this);
	    com.tencent.b.g.b(this);
	}
    @Override
    protected void onDestroy() {
            super.onDestroy();
            // Clears any toast held by ToastUtil when the list closes.
            ToastUtil.cancel();
            
    }
}
