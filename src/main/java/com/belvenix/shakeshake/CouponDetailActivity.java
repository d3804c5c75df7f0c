/*
 * Loads one coupon by its "id" with `CouponDetailLoadTask` and fills two matching sets of views,
 * top and bottom. The content stays invisible until then. A `Timer` fires
 * `CouponDetailCountdownTask` once a second, and `timerHandler` lets timer work reach the UI
 * thread; `formatCountdown` builds the remaining-time text and keeps `countdownEnabled` in step.
 * Either exchange button asks for a login first, then shows a confirm dialog whose listeners carry
 * out or drop the exchange. Either "more" link opens the coupon's `moreurl` in `WebViewActivity`.
 * `onDestroy` stops the timer.
 */
package com.belvenix.shakeshake;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.CouponDetailResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.Timer;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 优惠券详情：图片、名称、所需积分、原价、库存、截止时间与倒计时、说明，登录后确认即可用积分兑换。
 * 上下两处显示同样的积分、价格、库存、时间、活动链接和兑换按钮。读取 "id"，
 * 从地图打开时 "EnableGesture" 为 false，关闭右滑返回。
 */
public class CouponDetailActivity extends SwipeBackActivity implements View.OnClickListener {
	Button buttonLeft;
	TextView titleView;
	View contentLayout;
	ImageView imageView;
	TextView nameView;
	TextView descView;
	TextView creditView;
	TextView creditViewBottom;
	TextView priceView;
	TextView priceViewBottom;
	TextView stockView;
	TextView stockViewBottom;
	TextView endTimeView;
	TextView endTimeViewBottom;
	TextView countdownView;
	TextView countdownViewBottom;
	TextView moreLink;
	TextView moreLinkBottom;
	Button exchangeButton;
	Button exchangeButtonBottom;
	String couponId;
	CouponDetailResponse detailResponse;
	ImageLoader imageLoader;
	long stopTime;
	/**
	 * Starts true. `formatCountdown` turns it false once the end time is reached and back to true
	 * while time remains.
	 */
	boolean countdownEnabled = true;
	Timer timer;
	CouponDetailCountdownTask countdownTask;
	/**
	 * Used both as the first delay and as the repeat interval, so the countdown first fires one
	 * second after `startCountdown`.
	 */
	private final int period = 1000;
	/**
	 * Created with the activity on the UI thread, so messages sent from the timer thread are
	 * handled there.
	 */
	Handler timerHandler = new CouponDetailTimerHandler(this);

	/**
	 * 剩余时间，如 "01天01小时01分钟01秒"；已过截止时间为 "已经过期"。同时更新 countdownEnabled。
	 */
	public String formatCountdown(long end) {
		String result;
		long now = System.currentTimeMillis();
		// Reaching the end exactly (`now == end`) already counts as expired.
		if (now >= end) {
			countdownEnabled = false;
			result = "已经过期";
		} else {
			countdownEnabled = true;
			long timeLen = end - now;
			// The divisors stay within int range (one day is 86,400,000 ms). For example,
			// 90,061,000 ms left gives day 1, hour 25 − 24 = 1, min 1501 − 1440 − 60 = 1, and sec
			// 90061 − 86400 − 3600 − 60 = 1.
			long day = timeLen / (1000 * 60 * 60 * 24);
			long hour = timeLen / (1000 * 60 * 60) - day * 24;
			long min = timeLen / (1000 * 60) - day * 24 * 60 - hour * 60;
			long sec = timeLen / (1000) - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
			// "%02d" pads each part to two digits, so the example above reads "01天01小时01分钟01秒". A
			// day count over 99 prints in full.
			result = String.format("%02d", day) + "天" + String.format("%02d", hour) + "小时" + String.format("%02d", min) + "分钟" + String.format("%02d", sec) + "秒";
		}
		return result;
	}

	public void startCountdown() {
		// An existing `Timer` or task is reused. A `TimerTask` can be scheduled only once, so a
		// restart must follow `stopCountdown`, which nulls both so fresh ones are built.
		if (timer == null) {
			timer = new Timer();
		}
		if (countdownTask == null) {
			countdownTask = new CouponDetailCountdownTask(this);
		}
		timer.schedule(countdownTask, period, period);
	}

	public void stopCountdown() {
		if (timer != null) {
			// A cancelled `Timer` cannot schedule again, so the field is cleared for
			// `startCountdown` to make a new one.
			timer.cancel();
			timer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}

	public void initViews() {
		imageLoader = new ImageLoader();

		buttonLeft = (Button) findViewById(R.id.buttonleft);
		buttonLeft.setVisibility(View.VISIBLE);
		buttonLeft.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_coupondetail);

		contentLayout = findViewById(R.id.scrollView);
		// `INVISIBLE` rather than `GONE` keeps the scroll view's space in the layout while the
		// data is missing.
		contentLayout.setVisibility(View.INVISIBLE);
		imageView = (ImageView) findViewById(R.id.imageViewTopImg);
		nameView = (TextView) findViewById(R.id.textViewName);
		descView = (TextView) findViewById(R.id.textViewDescription);

		creditView = (TextView) findViewById(R.id.textViewScore);
		priceView = (TextView) findViewById(R.id.textViewPrice);
		stockView = (TextView) findViewById(R.id.textViewCount);
		endTimeView = (TextView) findViewById(R.id.textViewEndTime);
		countdownView = (TextView) findViewById(R.id.textViewLeftTime);
		moreLink = (TextView) findViewById(R.id.textViewMore);
		moreLink.setOnClickListener(this);
		exchangeButton = (Button) findViewById(R.id.buttonExchange);
		exchangeButton.setOnClickListener(this);

		creditViewBottom = (TextView) findViewById(R.id.textViewScoreBottom);
		priceViewBottom = (TextView) findViewById(R.id.textViewPriceBottom);
		stockViewBottom = (TextView) findViewById(R.id.textViewCountBottom);
		endTimeViewBottom = (TextView) findViewById(R.id.textViewEndTimeBottom);
		countdownViewBottom = (TextView) findViewById(R.id.textViewLeftTimeBottom);
		moreLinkBottom = (TextView) findViewById(R.id.textViewMoreBottom);
		moreLinkBottom.setOnClickListener(this);
		exchangeButtonBottom = (Button) findViewById(R.id.buttonExchangeBottom);
		exchangeButtonBottom.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		} else if (id == R.id.buttonExchange || id == R.id.buttonExchangeBottom) {
			if (AppPrefs.getLoginState(this) < 0) { // 兑换需要登录
				ToastUtil.show(this, "请先登录才能兑换！");
				startActivity(new Intent(this, LoginActivity.class));
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			} else {
				// The dialog text reads `credit` and `name` from `detailResponse.data`, which must
				// already be loaded when an exchange button is tapped.
				new AlertDialog.Builder(this)
						.setTitle("兑换优惠券")
						.setMessage("确定使用" + detailResponse.data.credit + "积分兑换“" + detailResponse.data.name + "”吗？")
						.setPositiveButton("确定", new CouponExchangeConfirmListener(this))
						.setNegativeButton("取消", new CouponExchangeCancelListener(this))
						.show();
			}
		} else if (id == R.id.textViewMore || id == R.id.textViewMoreBottom) {
			Intent intent = new Intent(this, WebViewActivity.class);
			// The "more" link relies on loaded data in the same way, opening `moreurl` with the
			// coupon name as the page title.
			intent.putExtra("url", detailResponse.data.moreurl);
			intent.putExtra("title", detailResponse.data.name);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupondetail);
		couponId = getIntent().getStringExtra("id");
		if (!getIntent().getBooleanExtra("EnableGesture", true)) {
			// Edge flags of 0 track no screen edge, so the swipe-back gesture can't start.
			getSwipeBackLayout().setEdgeTrackingEnabled(0);
		}
		initViews();
		new CouponDetailLoadTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer and task so the countdown stops firing once the screen is gone.
		stopCountdown();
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
