/*
 * Shows the user's score records as a paged list. initViews resets the paging state to page 1, not
 * loading and an empty records list. It also adds a "more" footer and attaches
 * ScoreScrollListener. onCreate then starts ScoreRecordLoadTask. The listener and the task are
 * both built with this activity, so they can share page, loading, records and adapter through it.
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
import com.belvenix.response.MyScoreRecordResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MyScoreRecordActivity extends SwipeBackActivity implements View.OnClickListener {


	Button leftButton;
	TextView titleView;
	ListView listView;

	MyScoreRecordResponse response;
	List<com.belvenix.response.MyScoreRecordData> records;

	ScoreRecordAdapter adapter;
	
	View footerView;
	
	boolean loading;
	int page;

	AbsListView.OnScrollListener scrollListener = new ScoreScrollListener(
			this);

	public void initViews() {

		page = 1;
		loading = false;
		records = new ArrayList();

		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_myscorerecord);

		footerView = LayoutInflater.from(this).inflate(
				R.layout.message_foot_more, null);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new ScoreRecordAdapter(this);
		// The footer is added before setAdapter, which ListView requires on older Android
		// versions. The false flag keeps it from being selected or clicked.
		listView.addFooterView(footerView,null,false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myscorerecord);
		initViews();
		// Started only after initViews, so the list, adapter and paging fields already exist.
		new ScoreRecordLoadTask(this).execute();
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
