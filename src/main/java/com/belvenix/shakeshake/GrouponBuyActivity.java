/*
 * Lets a logged-in user order a chosen group-buy spec: set a quantity, see the total, pick a
 * delivery address and confirm how many credits will be deducted. onCreate reads the group id,
 * spec, spec id and type from the intent, builds the views in initViews, then starts a
 * LoadAddressTask. Coming back from the address list starts another one. The +/- buttons clamp
 * count and refresh the total through updateTotal, which parses the prices shown in specView and
 * decPriceView. The edit boxes have their own watcher and editor listener objects. The Buy button
 * only opens a confirmation dialog whose button listeners are built with this activity.
 */
package com.belvenix.shakeshake;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.GrouponAddrScoreRespon;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class GrouponBuyActivity extends SwipeBackActivity implements View.OnClickListener {
	Button buttonLeft;
    TextView titleView;
    ScrollView scrollView;
    TextView nameView;
    TextView mobileView;
    TextView addrView;
    TextView addrTipsView;
    TextView changeAddrView;
	ImageView imageView;
	TextView goodsTitleView;
	TextView specView;
	TextView arrView;
	TextView maxBuyView;
	Button buttonDec;
	Button buyButtonAdd;
	EditText countEdit;
	TextView sendModeView;
	TextView maxUseScoreView;
	EditText useScoreEdit;
	TextView decPriceView;
	TextView buyCountView;
	TextView buyPriceView;
	Button buyButton;
	RelativeLayout addrLayout;
	RelativeLayout arrLayout;
	RelativeLayout modeLayout;
	RelativeLayout buyLayout;
	ImageView dividerAddr;
	ImageView dividerArr;
	ImageView dividerMode;

	ImageLoader loadingHelper;
	/**
	 * Quantity being ordered. It starts at 1 in initViews, and the minus button keeps it at 1 or
	 * more.
	 */
	long count;
	int stockLimit;
	int maxPerUser;
	long deductScore = 0;
	/**
	 * Request code for the address picker; onActivityResult compares against this field.
	 */
	int requestCode = 1;
	String groupId;
	String spec;
	String specId;
	GrouponAddrScoreRespon response;
	/**
	 * Upper bound for the plus button. When it is zero, the plus button uses maxPerUser as the cap
	 * instead.
	 */
	int maxCountByStock;
	Intent intent;
	int type;
	TextView.OnEditorActionListener countEditorListener = new BuyCountEditorListener(this);
	TextView.OnEditorActionListener useScoreEditorListener = new BuyEditorActionListener(this);
	TextWatcher countWatcher = new BuyCountTextWatcher(this);
	TextWatcher useScoreWatcher = new CreditsTextWatcher(this);
	
	private void showBuyConfirm() {  
	     AlertDialog.Builder builder = new AlertDialog.Builder(this);  
	     builder.setTitle(R.string.buy_title);
	     // The dialog shows the current deductScore, so that field must be up to date before Buy
	     // is pressed.
	     builder.setMessage("本次购买将抵扣"+deductScore+"积分！");
	     builder.setPositiveButton(R.string.exchange_yes,new ConfirmOrderClickListener(this)); 
	     builder.setNegativeButton(R.string.exchange_no, new DismissClickListener(this));
	     builder.create().show(); 
	}  
	
	public void setDetailVisible(boolean show) {
		// INVISIBLE rather than GONE keeps the hidden rows' space, so the layout does not shift
		// when they appear. The address row and the scroll view are made visible either way.
		int visibility = View.INVISIBLE;
		
		if (show) {
			visibility = View.VISIBLE;
		}
		
		addrLayout.setVisibility(View.VISIBLE);
		nameView.setVisibility(visibility);
		mobileView.setVisibility(visibility);
		addrView.setVisibility(visibility);
		dividerAddr.setVisibility(visibility);
		addrTipsView.setVisibility(visibility);
		arrLayout.setVisibility(visibility);
		dividerArr.setVisibility(visibility);
		modeLayout.setVisibility(visibility);
		dividerMode.setVisibility(visibility);
		buyLayout.setVisibility(visibility);
		scrollView.setVisibility(View.VISIBLE);
	}
	
	public void initViews(){
		loadingHelper = new ImageLoader();
		
		buttonLeft = (Button) findViewById(R.id.buttonleft);
		buttonLeft.setVisibility(Button.VISIBLE);
		buttonLeft.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_grouponbuy);
		
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// Hidden here; only setDetailVisible makes it visible again.
		scrollView.setVisibility(View.INVISIBLE);
		
		nameView = (TextView) findViewById(R.id.textViewName);
		mobileView = (TextView) findViewById(R.id.textViewMobil);
		addrView = (TextView) findViewById(R.id.textViewAddr);
		
		changeAddrView = (TextView) findViewById(R.id.textViewChangeAddr);
		changeAddrView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		changeAddrView.setOnClickListener(this);
		
		imageView = (ImageView) findViewById(R.id.imageViewPic);
		goodsTitleView = (TextView) findViewById(R.id.textViewTitle);
		specView = (TextView) findViewById(R.id.textViewSpec);
		arrView = (TextView) findViewById(R.id.textViewArr);
		maxBuyView = (TextView) findViewById(R.id.textViewMaxBuy);
		
		buttonDec = (Button) findViewById(R.id.buttonDec);
		buttonDec.setOnClickListener(this);
		
		buyButtonAdd = (Button) findViewById(R.id.buttonAdd);
		buyButtonAdd.setOnClickListener(this);
		
		countEdit = (EditText) findViewById(R.id.editTextCount);
		count = 1;
		// setText also fires any TextWatcher already added. countWatcher is attached after this
		// line, so the initial 1 does not reach it.
		countEdit.setText(""+count);
		countEdit.addTextChangedListener(countWatcher);
		countEdit.setOnEditorActionListener(countEditorListener);
		
		sendModeView = (TextView) findViewById(R.id.textViewSendMode);
		maxUseScoreView = (TextView) findViewById(R.id.textViewMaxUseScore);
		useScoreEdit = (EditText) findViewById(R.id.editTextUseScore);
		useScoreEdit.addTextChangedListener(useScoreWatcher);
		useScoreEdit.setOnEditorActionListener(useScoreEditorListener);
		
		decPriceView = (TextView) findViewById(R.id.textViewDecPrice);
		// Hidden from the start, so updateTotal subtracts no discount until this view is made
		// visible.
		decPriceView.setVisibility(View.GONE);
		buyCountView = (TextView) findViewById(R.id.textViewBuyCount);
		buyPriceView = (TextView) findViewById(R.id.textViewBuyPrice);
		
		buyButton = (Button) findViewById(R.id.buttonBuy);
		buyButton.setOnClickListener(this);
		
		addrLayout = (RelativeLayout) findViewById(R.id.rl_ItemAddr);
		arrLayout = (RelativeLayout) findViewById(R.id.rl_ItemArr);
		modeLayout = (RelativeLayout) findViewById(R.id.rl_ItemMode);
		buyLayout = (RelativeLayout) findViewById(R.id.rl_ItemBuy);
		
		dividerAddr = (ImageView) findViewById(R.id.imageViewDivider1);
		dividerArr = (ImageView) findViewById(R.id.imageViewDivider2);
		dividerMode = (ImageView) findViewById(R.id.imageViewDivider3);
		
		addrTipsView = (TextView) findViewById(R.id.textViewAddrTips);
	}
	
	public void updateTotal() {
		buyCountView.setText("共"+count+"件商品  合计：");
		String price = specView.getText().toString();
		// Keeps everything after the first ¥ sign. With no ¥, indexOf gives -1, so the whole text
		// is parsed, and Float.valueOf throws NumberFormatException if what remains is not a
		// number.
		price = price.substring(price.indexOf("\u00a5")+1, price.length());
		String deprice = decPriceView.getText().toString();
		// Example: specView "¥12.50" with count 3 gives 37.5. A visible decPriceView of "¥5.00"
		// brings it to 32.5, shown as "¥32.50".
		float buyprice = Float.valueOf(price)*count;
		float deprice_ = 0;
		if (decPriceView.getVisibility() == View.VISIBLE && deprice.length() > 0) {
			deprice = deprice.substring(deprice.indexOf("\u00a5")+1, deprice.length());
			deprice_ = Float.valueOf(deprice);
		}
		buyprice = buyprice-deprice_;
		buyPriceView.setText(String.format("\u00a5%.2f", buyprice));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == this.requestCode){
			// Runs for any result code from the address picker, a cancel included. It passes
			// false, where onCreate passes true.
			new LoadAddressTask(this).execute(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (id == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}else if(id == R.id.textViewChangeAddr){  //跳转到地址列表界面
			Intent intent = new Intent(this, AddressActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, requestCode);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}else if (id == R.id.buttonDec) {
			count--;
			// Never lets the quantity drop below 1: from 1, a tap goes to 0 and is reset to 1.
			if (count <= 0) count = 1;
			countEdit.setText(""+count);
			updateTotal();
		}else if (id == R.id.buttonAdd) {
			// Example: with maxCountByStock 0, maxPerUser 2 and count 2, a tap gives 3, which is
			// clamped back to 2.
			if (maxCountByStock != 0) {
				count++;
				if (count > maxCountByStock) count = maxCountByStock;
				countEdit.setText(""+count);
			}else {
				count++;
				if (count > maxPerUser) count = maxPerUser;
				countEdit.setText(""+count);
			}
			updateTotal();
		}else if (id == R.id.buttonBuy) {
        	this.showBuyConfirm();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grouponbuy);
		
		intent = getIntent();
		// Extra keys are case-sensitive; "groupID", "Spec" and "SpecID" match the keys the detail
		// screen puts in.
		groupId = intent.getStringExtra("groupID");
		spec = intent.getStringExtra("Spec");
		specId = intent.getStringExtra("SpecID");
		type = intent.getIntExtra("type", 2);
		
		initViews();
		// initViews runs first so every view field is set before the task receives this activity.
		new LoadAddressTask(this).execute(true);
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
