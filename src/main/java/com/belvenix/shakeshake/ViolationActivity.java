/*
 * Lists the user's saved cars and lets one be picked for a violation search. The adapter keeps the
 * selected row index, and -1 means none. loadCars empties the list and clears the selection before
 * LoadViolationListTask fetches it again. The search button refuses to run SearchViolationTask
 * until a row is selected. Adding a car goes through ViolationAddActivity with request code 1, and
 * only a RESULT_OK return reloads the list.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.ViolationData;
import com.belvenix.response.ViolationResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 违章查询: my cars (LoadViolationListTask); the mark on a row selects the car whose violations "查询违章" looks up
 * (SearchViolationTask, the result page in ServiceWebViewActivity); a row opens the car in ViolationAddActivity to
 * edit or delete it, "添加" adds one there. The list reloads when that screen saved or deleted.
 */
public class ViolationActivity extends SwipeBackActivity implements View.OnClickListener {
	Button leftButton;
	Button rightButton;
	TextView titleView;
	ListView listView;
	Button searchButton;

	ViolationResponse violationResponse;
	List<ViolationData> violations = new ArrayList<>();
	ViolationAdapter adapter;
	View.OnClickListener clickListener = new ViolationSelectClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_violation);
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.buttonright);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_violation);
		adapter = new ViolationAdapter(this);
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ViolationItemClickListener(this));
		searchButton = (Button) findViewById(R.id.buttonSearch);
		searchButton.setOnClickListener(this);
		loadCars();
	}

	void loadCars() {
		// The old rows and the selection are cleared first, so a stale car can't be searched while
		// the reload runs.
		violations.clear();
		adapter.setSelected(-1);
		adapter.notifyDataSetChanged();
		new LoadViolationListTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonleft:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.buttonright:
			// Request code 1 is the one onActivityResult checks before reloading.
			startActivityForResult(new Intent(this, ViolationAddActivity.class), 1);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.buttonSearch:
			if (adapter.getSelected() < 0) {
				ToastUtil.show(this, "请先选择要查询的车辆");
			} else {
				new SearchViolationTask(this).execute();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back or cancel leaves the list as it is; only a return with RESULT_OK triggers a reload.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			loadCars();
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
