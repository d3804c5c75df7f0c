/*
 * Lists the user's messages in a swipe-back screen. onCreate inflates the layout and calls
 * initViews, which binds a MyMessageAdapter and MessageItemClickListener to the list. Only after
 * that does it start MessageLoadTask, which gets this activity and so can reach the adapter and
 * the response field. Pause and resume are forwarded to StatService and to com.tencent.b.g.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.MyMessageFirstPageResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MyMessageActivity extends SwipeBackActivity implements
		View.OnClickListener  {


	
	
	Button leftButton;
	TextView titleView;
	ListView listView;
	
	MyMessageFirstPageResponse response;
	
	MyMessageAdapter adapter;
	
	AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);
	
	
	
	public void initViews()
	{
		
		
		leftButton = (Button)findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_mymessage);
		
		
		listView = (ListView)findViewById(R.id.listView);
		// The adapter is set before the load task starts, so the task always finds it.
		adapter = new MyMessageAdapter(this);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(itemClickListener);
		
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if(id == R.id.buttonleft)
		{
			finish();
			// The transition is overridden right after finish, so it replaces the default exit
			// animation.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymessage);
		initViews();
		new MessageLoadTask(this).execute();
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
		com.tencent.b.g.b(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
		
	}
	
}
