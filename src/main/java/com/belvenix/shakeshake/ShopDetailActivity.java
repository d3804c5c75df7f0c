/*
 * Shows a single shop item passed as a serialized "detail" extra, with a quantity stepper and an
 * exchange confirmation dialog. initViews fills the views from the item and shows or hides the
 * pickup or delivery rows by its gettype. It computes the end instant from starttimeto seconds and
 * starts a one-second RefreshTimerTask only while that instant lies in the future. formatLeftTime
 * both builds the remaining-time text and sets notExpired, which initViews reads right after
 * calling it. stopCountdown in onDestroy releases the timer.
 */
package com.belvenix.shakeshake;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.mywidgets.AlwaysMarqueeTextView;
import com.belvenix.response.ShopListItemInfo;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Timer;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ShopDetailActivity extends SwipeBackActivity implements View.OnClickListener {

	Button backButton;
	TextView titleView;
	AlwaysMarqueeTextView nameView;
	TextView scoreView;
	TextView realPriceView;
	TextView numberView;
	ImageView picView;
	TextView endTimeView;
	TextView leftTimeView;
	TextView fetchModeView;
	TextView fetchAddressLabel;
	TextView fetchAddressView;
	TextView fetchTimeView;
	TextView detailView;
	TextView moreDetailView;
	Button exchangeButton;
	Button addButton;
	Button desButton;
	TextView sumView;
	/**
	 * Starts at 1 in initViews; the minus button never lowers it below 1, and the plus button has
	 * no upper limit.
	 */
	int quantity;
	Dialog exchangeDialog;
	
	Timer timer;//定时器
	RefreshTimerTask countdownTask;
	
	long startTimeMillis;
	private final int startDelay = 1;
	/**
	 * One second in milliseconds, used by startCountdown as both the first delay and the repeat
	 * interval.
	 */
	private final int period = 1 * 1000;
	/**
	 * Overwritten on each formatLeftTime call: false once the end instant has passed, true
	 * otherwise.
	 */
	boolean notExpired = true;
	
	ShopListItemInfo item;
	ImageLoader imageLoader;
	int itemId;
	
	String[] messages = new String[]{
			"未登录！",
			"不能购买自己的商品！",
			"交易尚未开始，您不能参与！",
			"交易不存在或者已到期！",
			"交易已结束！",
			"未绑定手机号码！",
			"积分不够！",
			"已经兑换！",
			"请绑定收货地址！"
	};
	
	//定义Handler对象
	Handler uiHandler = new CountdownHandler3(this);
	
	/**
	 * 显示兑换商品对话框
	 */
    private void showExchangeDialog(){
    	
         AlertDialog.Builder builder=new AlertDialog.Builder(ShopDetailActivity.this); 
         builder.setTitle(R.string.exchange_title);
         // The cost is quantity times ext_price parsed as an int; for example quantity 3 and
         // ext_price "50" give 150. Integer.valueOf throws NumberFormatException if ext_price is
         // not integer text.
         builder.setMessage("本次兑换将消费" + quantity*Integer.valueOf(item.ext_price) + "积分！");
         // The confirm and cancel listeners both receive this activity.
         builder.setPositiveButton(R.string.exchange_yes, new ConfirmPurchaseListener(this));
         builder.setNegativeButton(R.string.exchange_no, new CancelDialogListener(this));
         builder.create().show();
    }
    
	/**
	 * 格式化剩余时间字符串
	 */
    public String formatLeftTime(long endTime){
    	
    	long currentTime = System.currentTimeMillis();
    	String result;
    	
        // An end instant equal to now already counts as expired.
        if(currentTime >= endTime){
        	
        	notExpired = false;
        	result = "剩余时间：已经过期";
        }else{
        	notExpired = true;
        	//计算剩余时间
    	    long leftTime = endTime - currentTime;
    	    //计算日数
    	    long day = leftTime / (24 * 60 * 60 * 1000);
    	    //计算小时
    	    long hour = leftTime / (60 * 60 * 1000) - day * 24;
    	    //计算分钟
    	    long min = leftTime / (60 * 1000) - day * 24 * 60 - hour * 60;
    	    //计算秒
    	    long sec = leftTime / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
    	    //格式化字符串
    	    result = String.format("剩余时间：%02d天%02d小时%02d分钟%02d秒", day, hour, min, sec);
        }
    	return result;
    } 
	
	public void initViews(){
		
		quantity = 1;
    	imageLoader = new ImageLoader();
		backButton = (Button)findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_shop_detail);
		// With a null item, only the title bar is set up; every other view field stays null and no
		// item buttons get listeners.
		if (item != null){
			
			nameView = (AlwaysMarqueeTextView)findViewById(R.id.textViewName);
			nameView.setText(item.name);
			
			scoreView = (TextView)findViewById(R.id.textViewScore);
			scoreView.setText(item.ext_price);
			realPriceView = (TextView)findViewById(R.id.textViewRealPrice);
			realPriceView.setText("市场价格：" + item.real_price + "元");
			numberView = (TextView)findViewById(R.id.textViewNumber);
			numberView.setText("物品数量：共" + item.number + "件");
			
			fetchModeView = (TextView)findViewById(R.id.textViewFetchMode);
			fetchAddressLabel = (TextView)findViewById(R.id.textViewFetchAddress1);
			fetchAddressView = (TextView)findViewById(R.id.textViewFetchAddress2);
			fetchTimeView = (TextView)findViewById(R.id.textViewFetchTime);
			// "1".equals is null-safe: any other gettype, including null, is treated as delivery.
			if("1".equals(item.gettype)){
				//自取
				fetchModeView.setText("领取方式：自取");
				fetchModeView.setTextColor(Color.RED);
				fetchAddressLabel.setText("领取地址：");
				fetchAddressLabel.setVisibility(View.VISIBLE);
				fetchAddressView.setText(item.getaddr);
				fetchAddressView.setVisibility(View.VISIBLE);
				fetchTimeView.setText("领取时间：" + item.gettime);
				fetchTimeView.setVisibility(View.VISIBLE);
			}else{
				//快递
				fetchModeView.setText("领取方式：快递");
				fetchTimeView.setVisibility(View.GONE);
				// For delivery, both address rows are hidden when getaddr is null or empty;
				// otherwise they show it under a delivery-range label.
				if(item.getaddr == null || "".equals(item.getaddr)){
					fetchAddressLabel.setVisibility(View.GONE);
					fetchAddressView.setVisibility(View.GONE);
				}else{
					fetchAddressLabel.setText("快递范围：");
					fetchAddressLabel.setVisibility(View.VISIBLE);
					fetchAddressView.setText(item.getaddr);
					fetchAddressView.setVisibility(View.VISIBLE);
				}
			}
						
			SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// starttimeto holds seconds; appending "000" turns it into milliseconds (e.g. "12"
			// becomes 12000). Long.valueOf throws NumberFormatException on non-numeric text.
			String timeStr = format.format(Long.valueOf(item.starttimeto+"000"));		
			endTimeView = (TextView)findViewById(R.id.textViewEndTime);
			endTimeView.setText("结束时间：" + timeStr);
			leftTimeView = (TextView)findViewById(R.id.textViewLeftTime);
				
			// The same millisecond value is kept as the countdown target.
			startTimeMillis = Long.valueOf(item.starttimeto+"000");
			// formatLeftTime must run before the notExpired check below, because it is what sets
			// that flag.
			leftTimeView.setText(formatLeftTime(startTimeMillis));
			if(notExpired){
				startCountdown();
			}
			
            picView = (ImageView)findViewById(R.id.imageViewPic);
            picView.setOnClickListener(this);
            imageLoader.showImage(item.att, picView);
			exchangeButton = (Button)findViewById(R.id.buttonExchange);
			exchangeButton.setOnClickListener(this);
			addButton = (Button)findViewById(R.id.buttonAdd);
            addButton.setOnClickListener(this);
            desButton = (Button)findViewById(R.id.buttonDes);
            desButton.setOnClickListener(this);
            sumView = (TextView)findViewById(R.id.textViewSum);
            detailView = (TextView)findViewById(R.id.textViewDetail);
            if(item.post_info == null || "".equals(item.post_info)){
               detailView.setVisibility(View.GONE);
            }else{
               detailView.setVisibility(View.VISIBLE);
        	   detailView.setText("商品详情：\n" + item.post_info);
            }
            
            moreDetailView = (TextView)findViewById(R.id.textViewMoreDetail);
            // The more-detail view gets its click listener only when detail_url is non-empty, so
            // the matching onClick branch only sees a non-empty URL.
            if(item.detail_url == null || "".equals(item.detail_url)){
            	moreDetailView.setVisibility(View.GONE);
            }else{
            	moreDetailView.setVisibility(View.VISIBLE);
                moreDetailView.setOnClickListener(this);
            }
		}
	}
	
    /**
     * Timer and task are created lazily. Scheduling with period as the delay means the first tick
     * comes one second after the start. A TimerTask can be scheduled only once, so this must not
     * run again before stopCountdown has cleared both fields.
     */
    public void startCountdown(){
    	
    	if(timer == null){		
   		    timer = new Timer();
    	}
    	if(countdownTask == null){
    		countdownTask = new RefreshTimerTask(this);
    	}
		timer.schedule(countdownTask, period, period);
    }
    
    /**
     * A cancelled Timer or TimerTask cannot be reused, so both are nulled; a later startCountdown
     * then builds fresh ones.
     */
    public void stopCountdown(){
    	
    	if(timer != null){
    		timer.cancel();
    		timer = null;
    	}
    	if(countdownTask != null){
    		countdownTask.cancel();
    		countdownTask = null;
    	}
    }
    
	@Override
	public void onClick(View view){
		
		int id = view.getId();
		
		if(id == R.id.buttonleft){
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}else if(id == R.id.buttonExchange){
			
	    	// A negative login state sends the user to LoginActivity instead of showing the
	    	// exchange dialog.
	    	if(AppPrefs.getLoginState(this) < 0){
	    		ToastUtil.show(this, "请先登录才能兑换商品！");
	    		startActivity(new Intent(this, LoginActivity.class));
	    		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	    	}else{
				showExchangeDialog();
	    	}
		}else if(id == R.id.imageViewPic){
			
			// The full-size picture opens only for a loaded item with a non-null, non-empty att.
			if(item != null && item.att != null){
				if(!"".equals(item.att)){
		 			Intent intent = new Intent(this, ShopDetailPicActivity.class);
		 			intent.putExtra("type", "shop");
		 	        intent.putExtra("pic", item.att);
		 			startActivity(intent);
				}
			}
		}else if(id == R.id.buttonAdd){
			quantity++;
			sumView.setText(quantity + "");
		}else if(id == R.id.buttonDes){
			// Keeps quantity at a minimum of 1; at 1, a tap changes nothing.
			if(quantity > 1){
			    quantity--;
			    sumView.setText(quantity + "");
			}
		}else if(id == R.id.textViewMoreDetail){
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", item.detail_url);
			intent.putExtra("title", "礼品简介");
			startActivity(intent);				
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		
     	Intent intent = getIntent();
    	// Null when no "detail" extra was sent, in which case initViews skips all item fields;
    	// itemId defaults to 0.
    	item = (ShopListItemInfo)intent.getSerializableExtra("detail");
    	itemId = intent.getIntExtra("id", 0);
		initViews();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Stops the per-second timer so no ticks run after the activity is destroyed.
		stopCountdown();		
		ToastUtil.release();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	    StatService.onPause(this);
		com.tencent.b.g.b(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	    StatService.onResume(this);
		com.tencent.b.g.a(this);
	}
}
