/*
 * Shows a trade's detail fetched by AuctionDetailTask using the "tid" extra. The scroll view
 * starts invisible. A sticky buy bar is driven by scroll callbacks: onWindowFocusChanged measures
 * the inline buy layout, and onItemSelected swaps between the inline bar and the top bar according
 * to the scroll position. A "type" extra of 1 hides both exchange buttons and skips scroll
 * tracking. The countdown mirrors the other detail screen: formatLeftTime sets active, and
 * startCountdown and stopCountdown manage a one-second CountdownTimerTask3.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.mywidgets.IndexCallback;
import com.belvenix.mywidgets.ExScrollView;
import com.belvenix.response.ShopDetailResponse_V1;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.Timer;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ShopDetailActivity_V1 extends SwipeBackActivity implements View.OnClickListener, IndexCallback {

	Button backButton;
	TextView titleView;
	ImageView topImageView;//顶部图片
	TextView scoreView;
	TextView topScoreView;
	TextView nameView;
	TextView numView;
	TextView endTimeView;
	TextView leftTimeView;
	TextView priceView;
	TextView getTypeView;
	RelativeLayout getAddrLayout;
	TextView getAddrView;
	TextView startTimeView;
	TextView contentView;
	RelativeLayout moreInfoLayout;
	ImageView dividerView;
	RelativeLayout getAreaLayout;
	TextView getAreaView;
	RelativeLayout getTimeLayout;
	TextView getTimeView;
	RelativeLayout topBuyLayout;//顶部购买框
	Button topExchangeButton;
	RelativeLayout startTimeLayout;
	RelativeLayout buyLayout;
	ExScrollView scrollView;
	Button exchangeButton;
	
	Timer timer;//定时器
	CountdownTimerTask3 countdownTask;	
	long startTimeMillis;
	private final int startDelay = 1;
	private final int period = 1 * 1000;
	/**
	 * Overwritten on each formatLeftTime call: false once the end instant is reached.
	 */
	boolean active = true;
	/**
	 * buyHeight and buyTop stay 0 until the window first gains focus and onWindowFocusChanged
	 * measures the inline buy layout.
	 */
	int buyHeight;
	int buyTop;
	int scrollTop;
	/**
	 * Read from the "type" extra, default 0; 1 hides the exchange buttons and leaves scroll
	 * tracking off.
	 */
	int type;
	
	ShopDetailResponse_V1 detailResponse;
	String tradeId;
	ImageLoader imageLoader;
	
	//定义Handler对象
	Handler uiHandler = new CountdownHandler4(this);
	
	/**
	 * 格式化剩余时间字符串
	 */
    public String formatLeftTime(long endTime){
    	
    	long currentTime = System.currentTimeMillis();
    	String result;
    	
        if(currentTime >= endTime){
        	
        	active = false;
        	result = "已经过期";
        }else{
        	active = true;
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
    	    result = String.format("%02d天%02d小时%02d分钟%02d秒", day, hour, min, sec);
        }
    	return result;
    } 
    
	/**
	 * 滚动监听回调接口
	 */
	@Override
	public void onItemSelected(int yPos){
	
		if(yPos >= buyTop){
			topBuyLayout.setVisibility(View.VISIBLE);
			buyLayout.setVisibility(View.INVISIBLE);
		}else if(yPos <= buyTop + buyHeight){
			buyLayout.setVisibility(View.VISIBLE);
			topBuyLayout.setVisibility(View.INVISIBLE);
		}
	}	
    
	public void initViews(){
		
		imageLoader = new ImageLoader();
		backButton = (Button)findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_shop_detail);
        scoreView = (TextView)findViewById(R.id.textViewScore);
        exchangeButton = (Button)findViewById(R.id.buttonExchange);
		nameView = (TextView)findViewById(R.id.textViewName);
        topImageView = (ImageView)findViewById(R.id.imageViewTopImg);
        topImageView.setOnClickListener(this);
	    numView = (TextView)findViewById(R.id.textViewNum);
		endTimeView = (TextView)findViewById(R.id.textViewEndTime);
		leftTimeView = (TextView)findViewById(R.id.textViewLeftTime);
		priceView = (TextView)findViewById(R.id.textViewPrice);
		getTypeView = (TextView)findViewById(R.id.textViewGetType);
		getAddrLayout = (RelativeLayout)findViewById(R.id.rl_GetAddr);
		getAddrView = (TextView)findViewById(R.id.textViewGetAddr);
		contentView = (TextView)findViewById(R.id.textViewContent);
		moreInfoLayout = (RelativeLayout)findViewById(R.id.rl_MoreInfo);
		moreInfoLayout.setOnClickListener(this);
		dividerView = (ImageView)findViewById(R.id.imageViewDivider2);
		getAreaLayout = (RelativeLayout)findViewById(R.id.rl_GetArea);
		getAreaView = (TextView)findViewById(R.id.textViewGetArea);
		getTimeLayout = (RelativeLayout)findViewById(R.id.rl_GetTime);
		getTimeView = (TextView)findViewById(R.id.textViewGetTime);
		startTimeLayout = (RelativeLayout)findViewById(R.id.rl_StartTime);
		startTimeView = (TextView)findViewById(R.id.textViewStartTime);
		//初始隐藏滚动布局
		scrollView = (ExScrollView)findViewById(R.id.scrollView);
		// Starts invisible so the empty layout stays hidden before the detail arrives.
		scrollView.setVisibility(View.INVISIBLE);
        //购买布局
        topBuyLayout = (RelativeLayout)findViewById(R.id.rlbuy_top);
        topScoreView = (TextView)findViewById(R.id.textViewScore_top);
        topExchangeButton = (Button)findViewById(R.id.buttonExchange_top);
        buyLayout = (RelativeLayout)findViewById(R.id.rlbuy);
        
    	// type must already be read from the intent, which onCreate does before calling initViews.
    	if(type == 1){
			
    		exchangeButton.setVisibility(View.INVISIBLE);
    		topExchangeButton.setVisibility(View.INVISIBLE);
    	}else{
    		
    		//注册滚动监听器
            scrollView.setOnScrollListener(this);
    	}
	}
    
    public void startCountdown(){
    	
    	if(timer == null){		
   		    timer = new Timer();
    	}
    	if(countdownTask == null){
    		countdownTask = new CountdownTimerTask3(this);
    	}
		// The first tick comes after one period; a task already scheduled cannot be scheduled
		// again, so stopCountdown must clear it before a restart.
		timer.schedule(countdownTask, period, period);
    }
    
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
		}else if(id == R.id.buttonExchange || id == R.id.buttonExchange_top){
			
	    	if(AppPrefs.getLoginState(this) < 0){
	    	    ToastUtil.show(this, "请先登录才能兑换商品！");  		
	    		startActivity(new Intent(this, LoginActivity.class));
	    		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	    	}else{
	    		// Both the inline and the top exchange buttons lead here once the user is logged
	    		// in.
	    		new ExchangeOrderTask(this).execute();
	    	}	    	
		}else if(id == R.id.rl_MoreInfo){			
			
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", detailResponse.data.detail_url);
			intent.putExtra("title", "商品简介");
			startActivity(intent);				
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}else if(id == R.id.imageViewTopImg){
			
			// The picture opens only after a detail response with data has been stored and att is
			// not the empty string.
			if(detailResponse != null && detailResponse.data != null){
				if(!"".equals(detailResponse.data.att)){
		 			Intent intent = new Intent(this, ShopDetailPicActivity.class);
		 			intent.putExtra("type", "shop");
		 	        intent.putExtra("pic", detailResponse.data.att);
		 			startActivity(intent);
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopdetail_v1);
		
     	Intent intent = getIntent();
     	// tradeId is null if no "tid" extra was sent.
     	tradeId = intent.getStringExtra("tid");
     	type = intent.getIntExtra("type", 0);
		// initViews runs before the detail task so the view fields and the type-based setup exist
		// first.
		initViews();
		
		//获取详情
		new AuctionDetailTask(this).execute();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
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
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus){
	    super.onWindowFocusChanged(hasFocus);
	    // The inline bar's size and position are only known after layout, so they are captured
	    // when the window gains focus. getTop is measured relative to the view's parent.
	    if(hasFocus){
	      buyHeight = buyLayout.getHeight();//购买布局高度
	      buyTop = buyLayout.getTop();//购买布局上边距
	      scrollTop = scrollView.getTop();
	    }
	}
}
