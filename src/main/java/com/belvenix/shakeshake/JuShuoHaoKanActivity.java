/*
 * Lists programme entries held as CompereData, keeping paging state in page, loading, items and
 * response. onCreate builds the list and starts ProgramListTask. JuShuoItemClickListener and
 * JuShuoScrollListener, created at construction with this activity, handle taps and scrolling, and
 * the package-private fields are open to them.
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
import com.belvenix.response.GoldenProgramResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class JuShuoHaoKanActivity extends SwipeBackActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goldenprogram);
		initViews();
	    new ProgramListTask(this).execute();
	}
	
	/**
	 * Each call resets paging to page 1 with loading false. Unlike the join list,
	 * ProgramListAdapter is set on the ListView directly, with no animation wrapper. The
	 * unselectable footer is still added before setAdapter.
	 */
	public void initViews() {
		page = 1;
		loading = false;
		helper = new ImageLoader();
		items = new ArrayList<>();
		leftButton = (Button)findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_jushuohaokan);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.message_foot_more, null);
		adapter = new ProgramListAdapter(this);
		listView = (ListView)findViewById(R.id.listViewGoldenProgram);
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonleft:
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
			break;
		default:
			break;
		}
	}

	Button leftButton;
	TextView titleView;
	
	boolean loading;
	int page;
	GoldenProgramResponse response;
	List<com.belvenix.response.CompereData> items;
	ProgramListAdapter adapter;
	View footerView;
	ListView listView;
	ImageLoader helper;
	
	/**
	 * Both listeners are created at construction, before onCreate runs, so they hold this activity
	 * before initViews has found any view.
	 */
	AdapterView.OnItemClickListener itemClickListener = new JuShuoItemClickListener(this);
	AbsListView.OnScrollListener scrollListener = new JuShuoScrollListener(this);
	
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
	 protected void onDestroy() {
			super.onDestroy();
			ToastUtil.cancelToast();
		}
}
