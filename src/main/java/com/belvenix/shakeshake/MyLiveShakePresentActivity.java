/*
 * Shows a paged list of presents won by shaking, for the present type passed in the launching
 * Intent. onCreate reads that type, runs initViews to reset paging and wire the adapter, footer
 * and scroll listener, and then starts PresentLoadTask. The adapter, listener and task each
 * receive this activity and can read its package-private fields, including presentType.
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
import com.belvenix.response.MyLiveShakePresentResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MyLiveShakePresentActivity extends SwipeBackActivity implements View.OnClickListener {
	Button leftButton;
	TextView titleView;
	ListView listView;

	MyLiveShakePresentResponse presentResponse;
	/**
	 * Taken from the "type" Intent extra; it is 0 when the extra is missing.
	 */
	int presentType;

	List<com.belvenix.response.MyLiveShakePresentData> items;

	PresentAdapter adapter;

	View footerView;

	/**
	 * Package-private with pageIndex; initViews resets them to false and 1 before any load starts.
	 */
	boolean loading;
	int pageIndex;

	AbsListView.OnScrollListener scrollListener = new PresentScrollListener(this);
	
	ImageLoader dataHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myliveshakepresent);

		// Read before initViews and before the load task starts, so the type is known from the
		// first request.
		presentType = getIntent().getIntExtra("type", 0);
		
		initViews();
		new PresentLoadTask(this).execute();

	}

	public void initViews() {
		pageIndex = 1;
		loading = false;
		
		dataHelper = new ImageLoader();

		items = new ArrayList();

		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_myliveshakepresent);

		footerView = LayoutInflater.from(this).inflate(
				R.layout.message_foot_more, null);

		adapter = new PresentAdapter(this);
		listView = (ListView) findViewById(R.id.listView);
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
