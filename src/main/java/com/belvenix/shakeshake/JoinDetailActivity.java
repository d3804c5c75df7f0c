/*
 * Shows the details of one activity, identified by the "id" and "imgurl" extras. From here the
 * user can join it, open its location on a map, read its full introduction in a web view, enlarge
 * its picture or share it. onCreate reads the extras, builds the views and then starts
 * JoinDetailLoadTask. The map and introduction handlers read the detail field, so they need that
 * response to be stored first. Joining and sharing both send a user who is not logged in to
 * LoginActivity.
 */
package com.belvenix.shakeshake;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.JoinDetailResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class JoinDetailActivity extends SwipeBackActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joindetail);
		joinId = getIntent().getStringExtra("id");
		imageUrl = getIntent().getStringExtra("imgurl");
		initViews();
		new JoinDetailLoadTask(this).execute();
	}

	/**
	 * The join button and the scroll view start invisible, so only the title bar and the picture
	 * show until other code reveals them.
	 */
	public void initViews() {
		helper = new ImageLoader();
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.buttonright);
		rightButton.setBackgroundResource(R.drawable.share_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_joindetail);
		picView = (ImageView) findViewById(R.id.imageViewpic);
		picView.setOnClickListener(this);
		picView.setVisibility(View.VISIBLE);
		joinButton = (Button) findViewById(R.id.buttonJoin);
		joinButton.setOnClickListener(this);
		joinButton.setVisibility(View.INVISIBLE);

		nameView = (TextView) findViewById(R.id.textViewName);
		pointsView = (TextView) findViewById(R.id.textViewjifen);
		imageEnd = (ImageView) findViewById(R.id.imageViewEnd);
		joinView = (TextView) findViewById(R.id.textViewJoin);
		readView = (TextView) findViewById(R.id.textViewRead);
		posView = (TextView) findViewById(R.id.textViewPos);
		// setFlags replaces the paint's entire flag set with the underline flag, which makes the
		// location text look like a link.
		posView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		posView.setOnClickListener(this);
		startTimeView = (TextView) findViewById(R.id.textViewStartTime);
		endTimeView = (TextView) findViewById(R.id.textViewEndTime);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		scrollView.setVisibility(View.INVISIBLE);
		contentView = (TextView) findViewById(R.id.textViewcontent);
		moreInfoLayout = (RelativeLayout) findViewById(R.id.rl_MoreInfo);
		moreInfoLayout.setOnClickListener(this);
		dividerView = (ImageView) findViewById(R.id.imageViewDivider4);

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.buttonleft:
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
			break;
		case R.id.buttonJoin:
			// A login state below zero counts as logged out and opens LoginActivity; otherwise
			// JoinActivityLoadTask runs with this activity.
			if (AppPrefs.getLoginState(this) < 0) {
				startActivity(new Intent(this, LoginActivity.class));
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else {
				new JoinActivityLoadTask(this).execute();
			}
			break;
		case R.id.textViewPos:
			Intent intent = new Intent(JoinDetailActivity.this,
					MapActivity.class);
			
			// Requires detail and detail.data to be set already, since the coordinates and address
			// are read from them without checks.
			intent.putExtra("x", detail.data.Position.X);
			intent.putExtra("y", detail.data.Position.Y);
			intent.putExtra("addr", detail.data.Addr);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.rl_MoreInfo:
			Intent intent1 = new Intent(JoinDetailActivity.this,
					WebViewActivity.class);
			intent1.putExtra("url",detail.data.messageurl);
			intent1.putExtra("title", "活动简介");
			startActivity(intent1);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		case R.id.imageViewpic:
			// Nothing opens when the launching intent carried no image URL.
			if (imageUrl == null || "".equals(imageUrl))
				return;
			Intent pic_intent = new Intent(this, ShopDetailPicActivity.class);
			pic_intent.putExtra("type", "shop");
			pic_intent.putExtra("pic", imageUrl);
			startActivity(pic_intent);
			break;
		case R.id.buttonright:
			if (AppPrefs.getLoginState(this)<0) {
				startActivity(new Intent(this, LoginActivity.class));
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
				
			} else {
				  // The dialog lists shareItems in order and ShareChoiceListener receives the
				  // tapped index; in that array, index 3 is the cancel entry.
				  new AlertDialog.Builder(JoinDetailActivity.this).setTitle("分享到").setItems(shareItems, new ShareChoiceListener(this)).show();
			}
			
			break;
		default:
			break;
		}
	}

	/** 分享事件 */
    CharSequence[] shareItems = {"微信朋友圈", "新浪微博","QQ空间", "取消" };
	/**
	 * Built when the object is constructed, with this activity as its argument; its type is the
	 * Tencent tauth IUiListener interface.
	 */
	com.tencent.tauth.IUiListener shareListener = new ShareListener(this);
	
	/** 标题 */
	TextView titleView;
	TextView nameView;
	/** 积分 */
	TextView pointsView;
	ImageView imageEnd;
	TextView joinView;
	TextView readView;
	/** 活动地点 */
	TextView posView;
	/** 开始时间 */
	TextView startTimeView;
	/** 结束时间 */
	TextView endTimeView;
	/** 滚动视图 */
	ScrollView scrollView;
	/** 活动简介 */
	TextView contentView;
	/** 主图 */
	ImageView picView;

	/**
	 * Assigned outside this class; the position and more-info click handlers read it without a
	 * null check.
	 */
	JoinDetailResponse detail;

	/**
	 * Taken from the "id" extra in onCreate; it is null if the launching intent left that extra
	 * out.
	 */
	String joinId;
	ImageLoader helper;
	Button joinButton;
	Button leftButton;
	Button rightButton;
	String imageUrl;
	RelativeLayout moreInfoLayout;
	ImageView dividerView;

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
