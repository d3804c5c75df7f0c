/*
 * Shows a set of demand entries placed into a LinearLayout container. initViews sets up the back
 * button, the title, the container and an inflater. onCreate then starts MoreDemandLoadTask, which
 * receives this activity and can reach items, container, inflater, helper and clickListener. The
 * screen has only one button, which closes it with a slide animation.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.MoreDemandResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreDemandActivity extends SwipeBackActivity implements View.OnClickListener {

	Button buttonLeft;
	TextView titleView;
	List<com.belvenix.response.MoreDemandData> items;
	MoreDemandResponse response;

	LinearLayout container;
	LayoutInflater inflater;

	ImageLoader helper;

	/**
	 * Built with this activity at construction time, before any view exists.
	 */
	View.OnClickListener clickListener = new MoreDemandClickListener(this);

	public void initViews() {
		items = new ArrayList<>();

		helper = new ImageLoader();

		buttonLeft = (Button) findViewById(R.id.buttonleft);
		buttonLeft.setVisibility(View.VISIBLE);
		buttonLeft.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_moredemand);

		container = (LinearLayout) findViewById(R.id.ll_moredemand);
		// The container and inflater are ready before onCreate starts the load task.
		inflater = LayoutInflater.from(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonleft : 
				this.finish();
				// Chosen right after finish so the screen leaves with the slide-out animation.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moredemand);
		initViews() ;

		// Runs after initViews so the empty items list and container exist when the task uses
		// them.
		new MoreDemandLoadTask(this).execute() ;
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
		StatService.onResume(this);
		com.tencent.b.g.a(this);
	}
}
