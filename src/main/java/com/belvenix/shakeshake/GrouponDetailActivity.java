/*
 * Shows one group-buy deal: its specs as radio groups, the price and stock of the selected spec,
 * and a countdown driven by a Timer. onCreate reads the "groupid" extra and starts a
 * LoadDetailTask after initViews. refreshSpec and the Buy button both read response and
 * specGroups, so those fields must be filled first. refreshSpec maps the current radio choices to
 * one entry of response.data._specs. The Buy button forwards that spec's values to
 * GrouponBuyActivity, or sends a user who is not logged in to LoginActivity. startCountdown and
 * stopCountdown pair a Timer with a CountdownTimerTask2, and onDestroy stops them.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.GrouponDetailResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class GrouponDetailActivity extends SwipeBackActivity implements View.OnClickListener {
	Button buttonLeft;
	TextView titleView;
	ScrollView scrollView;
	TextView nameView;
	TextView priceView;
	TextView countView;
	TextView saleView;
	TextView soldView;
	TextView scoreView;
	TextView endTimeView;
	TextView leftTimeView;
	ImageView topImageView;
	TextView descriptionView;
	TextView sendModeView;
	TextView imageTextView;
	Button buyButton;
	String groupId;
	String spec = null;
	String specId = null;
	String specLabel = null;
	GrouponDetailResponse response;
	LayoutInflater inflater;
	LinearLayout specContainer;
	List specGroups;
	int type;
	long endTime;
	CountdownTimerTask2 countdownTask;
	ImageLoader loadingHelper;
	Timer timer;
	private final int startDelay = 1;
	private final int period = 1000;
	/**
	 * Set by formatCountdown: false once the end time has passed, true otherwise.
	 */
	boolean inProgress = true;
	String stock;
	RadioGroup.OnCheckedChangeListener specCheckedListener = new SpecCheckedListener(this);
	Handler timerHandler = new CountdownHandler2(this);
	
	/**
	 * Each unit subtracts the larger units already counted. Example: 90,061,000 ms left gives day
	 * 1, hour 25-24=1, min 1501-1440-60=1 and sec 90061-86400-3600-60=1, so the result is
	 * "01天01小时01分钟01秒".
	 */
	public String formatCountdown(long end) {
		String result; 
		long now = System.currentTimeMillis();
		// Reaching the end time exactly counts as expired.
		if (now >= end) {
			inProgress = false;
			result = "已经过期";
		}else {
			inProgress = true;
			long timeLen = end - now;
			long day = timeLen/(1000 * 60 * 60 * 24);
			long hour = timeLen/(1000 * 60 * 60) - day*24;
			long min = timeLen/(1000 * 60) - day*24*60 - hour*60;
			long sec = timeLen/(1000) - day*24*60*60 - hour*60*60 - min*60;
			result = String.format("%02d", day)+"天"+String.format("%02d", hour)+"小时"+String.format("%02d", min)+"分钟"+String.format("%02d", sec)+"秒";
		}
		
		return result;
	}
	
	public void initViews() {
		loadingHelper = new ImageLoader();
		inflater = LayoutInflater.from(this);
		specGroups = new ArrayList();
		
		buttonLeft = (Button) findViewById(R.id.buttonleft);
		buttonLeft.setVisibility(Button.VISIBLE);
		buttonLeft.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_groupondetail);
		
		topImageView = (ImageView) findViewById(R.id.imageViewTopImg);
		nameView = (TextView) findViewById(R.id.textViewName);
		priceView = (TextView) findViewById(R.id.textViewSpec);
		
		countView = (TextView) findViewById(R.id.textViewCount);
		saleView = (TextView) findViewById(R.id.textViewPrice);
		soldView = (TextView) findViewById(R.id.textViewSale);
		scoreView = (TextView) findViewById(R.id.textViewScore);
		
		endTimeView = (TextView) findViewById(R.id.textViewEndTime);
		leftTimeView = (TextView) findViewById(R.id.textViewLeftTime);
		descriptionView = (TextView) findViewById(R.id.textViewDescription);
		
		sendModeView = (TextView) findViewById(R.id.textViewSendMode);
		buyButton = (Button) findViewById(R.id.buttonBuy);
		buyButton.setOnClickListener(this);
		
		imageTextView = (TextView) findViewById(R.id.textViewImg);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		scrollView.setVisibility(View.INVISIBLE);
		
		specContainer = (LinearLayout) findViewById(R.id.ll_Spec);
	}
	
	public void refreshSpec() {
		// Precondition: response is loaded, and specGroups holds one RadioGroup per arr_spec
		// entry, in the same order.
		int length = response.data.arr_spec.length;
		if (length != 0) {
			//规格组中的选项排列组合所代表的规格为 "规格1选项 + 规格2选项"
			//其中各选项来自对应的选项组(RadioGroup)
			String specStr = "";
			for (int i=0; i<length; ++i) {
				// The checked button's id is used as the index into item, so each RadioButton's id
				// must equal its option's position. For example, options "A" and "B" build the key
				// "AB".
				specStr += response.data.arr_spec[i].item[((RadioGroup)specGroups.get(i)).getCheckedRadioButtonId()];
		    }
			if (response.data._specs != null && response.data._specs.length > 0) {
				// There is no break, so if several entries match, the last one wins. If none
				// match, stock, spec, specId and the shown price keep their previous values.
				for (int i = 0; i < response.data._specs.length; i++) {
					if (response.data._specs[i].spec.equals(specStr)) {
						stock = response.data._specs[i].stock;
						spec = response.data._specs[i].spec;
						specId = response.data._specs[i].spec_id;
						priceView.setText("\u00a5"+response.data._specs[i].group_price);
						countView.setText("(库存"+stock+"件)");
					}
				}
			}
			return;
		}
		//没有规格组时使用第一个规格
		if (response.data._specs != null && response.data._specs.length > 0) {
			stock = response.data._specs[0].stock;
			spec = response.data._specs[0].spec;
			specId = response.data._specs[0].spec_id;
			priceView.setText("\u00a5"+response.data._specs[0].group_price);
			countView.setText("(库存"+stock+"件)");
		}
	}
	
	public void startCountdown() {
		// An existing timer and task are reused. stopCountdown sets both to null, so the next
		// start builds fresh ones.
		if (timer == null) {
			timer = new Timer();
		}
		if (countdownTask == null) {
			countdownTask = new CountdownTimerTask2(this);
		}
		// The first tick comes after 1000 ms and then every 1000 ms, on the Timer's own thread.
		timer.schedule(countdownTask, period, period);
	}
	
	public void stopCountdown() {
		if (timer != null) {
			// Cancelling the Timer ends its thread; without this it would keep firing after the
			// activity is gone.
			timer.cancel();
			timer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (id == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}else if (id == R.id.buttonBuy) {
			// A negative login state means not logged in. The same test decides whether the list
			// screen shows its right button.
			if (AppPrefs.getLoginState(this) < 0) { //判断是否已经登录
				ToastUtil.show(this, "请先登录才能购买！");
				startActivity(new Intent(this, LoginActivity.class)); //跳转到登录
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}else {
				Intent intent = new Intent(this, GrouponBuyActivity.class);
				intent.putExtra("imgurl", response.data.default_image);
				intent.putExtra("name", response.data.goods_name);
				intent.putExtra("price", priceView.getText());
				intent.putExtra("maxbuy", response.data.max_per_user);
				intent.putExtra("sendmode", response.data.paytype);
				intent.putExtra("credits", response.data.credits);
				intent.putExtra("storecount", this.stock);
				intent.putExtra("groupID", groupId);
				intent.putExtra("Spec", spec);
				intent.putExtra("SpecID", specId);
				intent.putExtra("type", type);
				if (response.data.arr_spec.length > 0) {
					String tempSpec = "";
					for (int i=0; i<response.data.arr_spec.length; ++i) {
						if (i > 0) tempSpec += "  ";
						// Builds a summary of name：option pairs separated by two spaces, such as
						// "Size：L  Color：A". This extra is put in only when there are spec groups.
						tempSpec += response.data.arr_spec[i].name+"："+response.data.arr_spec[i].item[((RadioGroup)specGroups.get(i)).getCheckedRadioButtonId()];
					}
					intent.putExtra("spec", tempSpec);
				}
				startActivity(intent); //跳转到团购购买界面
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupondetail);
		
		groupId = getIntent().getStringExtra("groupid");
		type = getIntent().getIntExtra("type", 2);
		
		initViews();
		new LoadDetailTask(this).execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Stops the countdown so no more timer ticks arrive for a destroyed activity.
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
