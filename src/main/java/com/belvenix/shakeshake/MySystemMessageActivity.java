/*
 * Shows a paged list of system messages: onCreate sets the layout, initViews resets paging and
 * wires the list, and then a MySystemMessageLoadTask is started with this activity. The page
 * counter, the loading flag and the message list live on the activity. The scroll and item-click
 * listeners are each built with this same activity. initViews must run after setContentView
 * because it looks up views by id.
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

import com.belvenix.response.MyMessageResponse;
import com.belvenix.shakewatchhnjs.R;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 系统消息列表页面
 */
public class MySystemMessageActivity extends SwipeBackActivity implements View.OnClickListener{

	Button backButton;//返回按钮
	TextView titleView;//标题头
	ListView listView;
	MyMessageResponse response;
	int page;//分页
	boolean loading;//true标示正在加载
	List<com.belvenix.response.MyMessageData> messages;
	MySystemMessageAdapter adapter;
	View footerView;//列表底部布局
	/**
	 * Created during field initialisation, before onCreate runs, so the listener holds the
	 * activity while its view fields are still null.
	 */
	AbsListView.OnScrollListener scrollListener = new MySystemMessageScrollListener(this);
	AdapterView.OnItemClickListener itemClickListener = new MySystemMessageItemClickListener(this);

	public void initViews(){
		page = 1;
		loading = false;
		messages = new ArrayList<>();
		backButton = (Button)findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_mysystemmessage);
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		listView = (ListView)findViewById(R.id.listView);
		adapter = new MySystemMessageAdapter(this);
		// The footer is added before setAdapter, an order older Android versions require; passing
		// false makes the footer row non-selectable.
		listView.addFooterView(footerView,null, false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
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
        setContentView(R.layout.activity_mysystemmessage);
        initViews();
        new MySystemMessageLoadTask(this).execute();
    }
}
