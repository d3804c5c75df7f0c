/*
 * Shows the user's posts in a swipe-back screen using R.layout.activity_microcommunity_v1.
 * initViews builds the title bar, an empty shows list, an ImageLoader and the inflater. It shows
 * the right button only for a login state of zero or more. ShowLoadTask and ShowClickListener are
 * built with this activity and reach these fields through it. The task starts only after
 * initViews, so the fields are set by then.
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
import com.belvenix.response.MyShowsResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MyShowActivity extends SwipeBackActivity implements
		View.OnClickListener  {


	
	
	
	
	List<com.belvenix.response.MyShowsData> shows;
	
	Button leftButton;
	Button rightButton;
  TextView titleView;
	/**
	 * Five title background drawables, indexed 0 to 4.
	 */
	int[] titleBackgrounds = {
			R.drawable.mctitle_bg_green,
			R.drawable.mctitle_bg_blue,
			R.drawable.mctitle_bg_red,
			R.drawable.mctitle_bg_purple,
			R.drawable.mctitle_bg_yellow
			
	};
	
	
	MyShowsResponse response;
	
	LayoutInflater inflater;
	ImageLoader imageLoader;
	
	LinearLayout moreLayout;
	
	
	
	
	View.OnClickListener clickListener = new ShowClickListener(this);
	

	
	public void initViews()
	{
		shows = new ArrayList();
		imageLoader = new ImageLoader();
		leftButton = (Button)findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		
		rightButton = (Button)findViewById(R.id.buttonright);
    rightButton.setBackgroundResource(R.drawable.myugc_btn);
		rightButton.setOnClickListener(this);

		
		
		
		
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_myshow);

		moreLayout = (LinearLayout)findViewById(R.id.ll_moredemand);

		
		inflater = LayoutInflater.from(this);


		// A negative login state hides the button, and zero or above shows it. As a result,
		// onClick's buttonright branch runs only for non-negative states.
		if(AppPrefs.getLoginState(this) >= 0)
		{
			rightButton.setVisibility(View.VISIBLE);
		}
		else
		{
			rightButton.setVisibility(View.GONE);
		}
		
	}

	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}else if (id == R.id.buttonright){
				// The login state is read again at click time and passed as "listtype", with "id"
				// set to "0".
				Intent intent = new Intent(this, MyShowListActivity.class);
				intent.putExtra("title", "");
				intent.putExtra("id", "0");
				intent.putExtra("listtype", AppPrefs.getLoginState(this));
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_microcommunity_v1);
		initViews();
		new ShowLoadTask(this).execute();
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
