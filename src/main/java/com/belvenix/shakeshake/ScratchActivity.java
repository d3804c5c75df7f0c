/*
 * Shows a scratch-card screen. initViews looks up the views, hides the container and the scratch
 * overlay, sets up the scratch surface and hooks ScratchCallback to its completion event. onCreate
 * then starts LoadScratchInfoTask with this activity. The task and the callback get this instance,
 * so they can reach the shared fields: guaInfo, scratchCount, the prize and count views and the
 * slide-in animation. The back button closes the screen with a slide transition.
 */
package com.belvenix.shakeshake;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.mywidgets.ScratchListener;
import com.belvenix.mywidgets.ScratchTextView;
import com.belvenix.response.GuaInfoResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ScratchActivity extends SwipeBackActivity implements View.OnClickListener {

	String[] prizeNames = { "一等奖", "二等奖", "三等奖", "谢谢参与" };
	Button backButton;
	TextView titleView;
	ScratchTextView scratchView;
	ScrollView scrollView;
	TextView firstPresentView;
	TextView secondPresentView;
	TextView thirdPresentView;
	TextView countView;
	GuaInfoResponse guaInfo;
	int scratchCount;
	Animation slideInAnimation;
	RelativeLayout scratchLayout;
	/**
	 * Built as a field initializer, so it already exists when initViews passes it to
	 * setOnScratchComplete during onCreate.
	 */
	ScratchListener scratchCompleteListener = new ScratchCallback(this);

	/**
	 * Has to run after setContentView, because each findViewById below looks in the layout that
	 * call inflates.
	 */
	public void initViews() {
		this.scratchLayout = (RelativeLayout) this.findViewById(R.id.rl_scratch);
		// The container starts INVISIBLE, and nothing in this class shows it again, so code that
		// holds this activity has to reveal it.
		this.scratchLayout.setVisibility(View.INVISIBLE);
		this.slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.top_slide_in);
		// The scratch allowance is reset to 3 each time initViews runs, which means once per
		// onCreate.
		scratchCount = 3;
		this.backButton = (Button) this.findViewById(R.id.buttonleft);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);
		this.titleView = (TextView) this.findViewById(R.id.textviewtitle);
		this.titleView.setText(R.string.title_activity_scratch);
		this.scrollView = (ScrollView) this.findViewById(R.id.scrollView1);
		this.scratchView = (ScratchTextView) this.findViewById(R.id.rubbler);
		this.scratchView.setParentScrollview(this.scrollView);
		// The overlay is hidden like its container, so no scratching can happen until it is made
		// visible.
		this.scratchView.setVisibility(View.INVISIBLE);
		this.scratchView.setupScratch(Color.GRAY, 20, 1.0f);
		scratchView.setOnScratchComplete(scratchCompleteListener);
		firstPresentView = (TextView) findViewById(R.id.textViewFirstPresent);
		secondPresentView = (TextView) findViewById(R.id.textViewSecondPresent);
		thirdPresentView = (TextView) findViewById(R.id.textViewThirdPresent);
		countView = (TextView) findViewById(R.id.textViewCount);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scratch);
		this.initViews();
		// Started only after initViews, so every view field the task can reach through this
		// activity is already assigned.
		new LoadScratchInfoTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending toast so it does not keep showing after the screen is gone.
		ToastUtil.cancelToast();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		// Called right after StatService.onPause; onResume makes the matching calls in the same
		// order.
		g.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		g.a(this);
	}

}
