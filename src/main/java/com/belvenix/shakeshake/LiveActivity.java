/*
 * Shows a list of channels through ChannelAdapter and starts FeatureTipTask once the views exist.
 * Item taps go to LiveItemClickListener, which is created at construction with this activity.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

/**
 * Extends plain Activity rather than SwipeBackActivity, unlike the other screens here.
 */
public class LiveActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live);
		initViews();
		new FeatureTipTask(this).execute();
	}
	
	public void initViews() {
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_live);
		listView = (ListView) findViewById(R.id.listViewLive);
		adapter = new ChannelAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}
	
	@Override
	public void onClick(View arg0) {
		// The back button finishes the activity without overriding the transition, so the system's
		// default exit animation plays.
		switch (arg0.getId()) {
		case R.id.buttonleft:
			finish();
			break;

		default:
			break;
		}
	}

	Button leftButton;
	TextView titleView;
	ListView listView;
	ChannelAdapter adapter;
	AdapterView.OnItemClickListener itemClickListener = new LiveItemClickListener(this);
	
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
	 /**
	  * Cancels the ToastUtil toast after the superclass teardown, as the other screens here do.
	  */
	 protected void onDestroy() {
			super.onDestroy();
			ToastUtil.cancelToast();
		}
}
