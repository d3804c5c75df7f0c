/*
 * Confirms a points exchange for one shop item. The caller passes a trade id as "tid" and a
 * serializable ShopDetailBuyData as "detail", which fills in the item name, the user's credits,
 * the price and the mailing address. The exchange button opens a dialog whose buttons go to
 * ConfirmExchangeListener and CancelDialogListener2, each given this activity. The change-address
 * row starts AddressActivity for a result, and every return from it runs DefaultAddrLoadTask.
 */
package com.belvenix.shakeshake;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.mywidgets.DotView;
import com.belvenix.response.ShopDetailBuyData;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ShopExchangeActivity extends SwipeBackActivity implements View.OnClickListener{
	Button backButton,exchangeButton;
	TextView titleView,nameView,myScoreView,needScoreView,addrView;
	RelativeLayout addrLayout,exchangeNumLayout,changeAddrLayout;
	DotView divider;
	Button addButton,desButton;
	String tradeId;
	/**
	 * Request code for the AddressActivity round trip; onActivityResult compares against this
	 * field through this.requestCode, because its parameter has the same name.
	 */
	int requestCode=1;
	ShopDetailBuyData detail;
	private void showExchangeDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(R.string.exchange_title);
		// ext_price is concatenated as it is, so a price of "500" yields 本次兑换将消费500积分！
		builder.setMessage("本次兑换将消费"+detail.ext_price+"积分！");
		builder.setPositiveButton(R.string.exchange_yes, new ConfirmExchangeListener(this));
		builder.setNegativeButton(R.string.exchange_no, new CancelDialogListener2(this));
		Dialog dialg=builder.create();
		dialg.show();
	}
	public void initViews(){
		backButton=(Button)findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		titleView=(TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_shop_exchange);
		
		divider=(DotView)findViewById(R.id.imageViewDivider1);
		nameView=(TextView)findViewById(R.id.textViewName);
		
		exchangeNumLayout=(RelativeLayout)findViewById(R.id.rl_ExchangeNum);
		myScoreView=(TextView)findViewById(R.id.textViewMyScore);
		needScoreView=(TextView)findViewById(R.id.textViewNeedScore);
		
		addrLayout=(RelativeLayout)findViewById(R.id.rl_Addr);
		addrView=(TextView)findViewById(R.id.textViewAddr);
		changeAddrLayout=(RelativeLayout)findViewById(R.id.rl_ChangeAddr);
		changeAddrLayout.setOnClickListener(this);
		
		exchangeButton=(Button)findViewById(R.id.buttonExchange);
		exchangeButton.setOnClickListener(this);
		addButton=(Button)findViewById(R.id.buttonAdd);
		addButton.setOnClickListener(this);
		desButton=(Button)findViewById(R.id.buttonDes);
		desButton.setOnClickListener(this);
		tradeId=getIntent().getStringExtra("tid");
		// The "detail" extra must be present; if it is null, the next line throws.
		detail=(ShopDetailBuyData)getIntent().getSerializableExtra("detail");
		nameView.setText(detail.name);
		// Concatenating with "" turns the credits value into a String, so the text overload of
		// setText is used.
		myScoreView.setText(""+detail.user_credits);
		needScoreView.setText(detail.ext_price);
		// Only an exact empty string hides the address row; any other value is shown as the
		// address text.
		if("".equals(detail.mail_addr)){
			addrLayout.setVisibility(View.GONE);
		}else{
			addrLayout.setVisibility(View.VISIBLE);
			addrView.setText(detail.mail_addr);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reload runs for any result code, so even backing out of AddressActivity without
		// choosing reloads the default address.
		if(requestCode==this.requestCode){
			new DefaultAddrLoadTask(this).execute();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.buttonleft:
			this.finish();
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.buttonExchange:
			showExchangeDialog();
			break;
		case R.id.rl_ChangeAddr:
			Intent intent=new Intent(this,AddressActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, requestCode);
			this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		}	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopexchange);
		initViews();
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
		g.b(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		g.a(this);
	}
}
