/*
 * Shows one user-posted item with its comment list and a reply box. onCreate sets the layout,
 * initViews reads the intent extras and wires the views, and then a MyUGCDetailLoadTask is started
 * with this activity. A reply goes through ReplySubmitTask2 only when the user is logged in and
 * the trimmed input is non-empty. Paging, the loading flag, the reply text and the responses are
 * kept as fields on the activity, which each task and listener is given. The Baidu statistics
 * session is resumed and paused in step with onResume and onPause.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.response.MyUGCDetailResponse;
import com.belvenix.response.ReplyResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MyUGCDetailActivity extends SwipeBackActivity implements View.OnClickListener{

	View headerView;
	Button backButton;//返回按钮
	Button commitButton;//提交按钮
	TextView titleView;//标题头
	EditText commentInput;//评论输入框
	ListView listView;
	UgcCommentAdapter adapter;
	View footerView;//列表底部布局
	int type;//参数值
	int page;//分页
	/**
	 * Holds the trimmed input captured at the moment the submit button is pressed.
	 */
	String replyText = null;//留言
	boolean loading;//true标示正在加载
	String ugcId;
	String ugcTitle;
	MyUGCDetailResponse detailResponse;
	ReplyResponse replyResponse;
	List<com.belvenix.response.MicroCommunityDetailComment> replies;
	ImageLoader imageLoader;
	View.OnClickListener clickListener = new MyUGCPicClickListener(this);
	AbsListView.OnScrollListener scrollListener = new MyUGCDetailScrollListener(this);
	
	public void initViews(){
		Intent intent = getIntent();
		page = 1;
		// Defaults to 0 when the caller passed no "type" extra.
		type = intent.getIntExtra("type", 0);
		ugcId = intent.getStringExtra("tid");
		// The title is read from the "fid" extra while the id comes from "tid"; either one is null
		// when its extra is missing.
		ugcTitle = intent.getStringExtra("fid");
		loading = false;
		imageLoader = new ImageLoader();
		replies = new ArrayList<>();
		backButton = (Button)findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_myugcdetail);
		commitButton = (Button)findViewById(R.id.buttonCommit);
		commitButton.setOnClickListener(this);
		commentInput = (EditText)findViewById(R.id.editTextComment);
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		headerView = LayoutInflater.from(this).inflate(R.layout.myugcdetail_listheader, null);
		adapter = new UgcCommentAdapter(this);
		listView = (ListView)findViewById(R.id.listView);
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView,null, false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		// The list starts invisible, and nothing in this class shows it again.
		listView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.buttonleft:
				this.finish();
				this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			case R.id.buttonCommit:
				// A negative login state sends the user to LoginActivity instead of submitting,
				// and the typed text stays in the input.
				if(AppPrefs.getLoginState(this)<0){
					ToastUtil.showToast(this, "");
					startActivity(new Intent(this,LoginActivity.class));
					this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				}else{
					// Trimming means input made only of spaces counts as empty, so it gets the
					// toast and the shake animation rather than a request.
					replyText = commentInput.getText().toString().trim();
					if(!"".equals(replyText)&&replyText!=null){
						new ReplySubmitTask2(this).execute();
					}else{
						ToastUtil.showToast(this, R.string.enterreply);
						Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
						commitButton.startAnimation(shakeAnim);
					}
				}
				break;
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myugc_detail);
        initViews();
        new MyUGCDetailLoadTask(this).execute();
    }
    
    @Override
    protected void onResume() {
            super.onResume();
            com.baidu.mobstat.StatService.onResume(this);
    	    com.tencent.b.g.a(this);
    }
    @Override
    protected void onPause() {
            super.onPause();
            com.baidu.mobstat.StatService.onPause(this);
    	    com.tencent.b.g.b(this);
    }
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any toast held by ToastUtil when the page is destroyed.
		ToastUtil.cancel();
		
	}

}
