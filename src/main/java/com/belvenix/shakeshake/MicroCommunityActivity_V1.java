/*
 * Variant of the community screen that fills a LinearLayout container with entries instead of
 * using a ListView. onCreate builds the views in initViews and then starts a list task that is
 * given this activity and can reach its fields, such as items, container, inflater, bgColors and
 * clickListener. Logged-in users, meaning a login state of zero or more, also get the right button
 * and a one-time reply notice task at creation. Unlike the first screen, visibility is not
 * rechecked on resume.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.MicroCommunityResponse_V1;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class MicroCommunityActivity_V1 extends SwipeBackActivity implements View.OnClickListener {

	Button buttonLeft;
	Button buttonRight;
	TextView titleView;
	List<com.belvenix.response.MicroCommunityData_V1> items;
	MicroCommunityResponse_V1 response;

	LinearLayout container;
	LayoutInflater inflater;

	ImageLoader helper;
	/**
	 * Five title background drawables; any index used to pick one must stay between 0 and 4.
	 */
	int[] bgColors = new int[] {
			R.drawable.mctitle_bg_green, 
			R.drawable.mctitle_bg_blue, 
			R.drawable.mctitle_bg_red, 
			R.drawable.mctitle_bg_purple, 
			R.drawable.mctitle_bg_yellow
	};

	/**
	 * Created at construction with this activity, before any view exists.
	 */
	View.OnClickListener clickListener = new MicroCommunityV1ClickListener(this);

	public void initViews() {
		items = new ArrayList<>();

		helper = new ImageLoader();

		buttonLeft = (Button) findViewById(R.id.buttonleft);
		buttonLeft.setVisibility(View.VISIBLE);
		buttonLeft.setOnClickListener(this);

		buttonRight = (Button) findViewById(R.id.buttonright);
		buttonRight.setBackgroundResource(R.drawable.myugc_btn);
		buttonRight.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_microcommunity);

		container = (LinearLayout) findViewById(R.id.ll_moredemand);
		inflater = LayoutInflater.from(this);

		// The reply notice task runs only here, once per creation, and only for logged-in users.
		if (AppPrefs.getLoginState(this) >= 0) {
			buttonRight.setVisibility(View.VISIBLE);
			new ReplyNoticeTask(this).execute();
		} else {
			buttonRight.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonleft : 
				this.finish();
				// Called right after finish so this activity leaves with the slide-out animation
				// instead of the default transition.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			case R.id.buttonright : 
				startActivity(new Intent(this, MyContentActivity.class));
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_microcommunity_v1);
		initViews() ;

		// Started after initViews so items, container and inflater are ready for whatever the task
		// adds.
		new MicroCommunityListTask(this).execute() ;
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
