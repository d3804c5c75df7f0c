/*
 * Shows one video post: the header details come from intent extras, and below them the list
 * switches between a comment tab and a like tab. onCreate sets the layout and calls initViews,
 * which wires the views and then calls loadHeader. loadHeader fills the header and starts
 * LoadVideoDetailTask for the first comment page, and a LikeStatusTask also runs when the login
 * state is positive. Each tab keeps its own adapter and page counter (adapter with page,
 * commentAdapter with likePage), and switchTab swaps them in one ListView. Comments can be typed
 * or spoken through a Baidu speech dialog, and the like icon starts LikeVideoTask.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.belvenix.popup.ActionListener;
import com.belvenix.popup.ShareDialog;
import com.belvenix.popup.ShareItem;
import com.belvenix.mywidgets.UrlImageGetter;
import com.belvenix.response.MyShowCommentListResponse;
import com.belvenix.response.MyShowLikeListResponse;
import com.belvenix.response.ReplyResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 视频详情页面
 */
public class MyVideoDetailActivity extends SwipeBackActivity implements View.OnClickListener{

	View headerView;
	TextView nameView;//id为"textViewName"
	Button backButton;//返回按钮
	Button commitButton;//提交按钮
	Button voiceButton;
	TextView titleView;//标题头
	TextView commentTab;//已评论标签页
	TextView likeTab;//已点赞标签页
	/**
	 * 1 means the comment tab and 2 the like tab; loadHeader starts it at 1.
	 */
	int currentTab;
	ImageView likeIcon;
	EditText commentInput;//评论输入框
	LinearLayout picContainer;
	ListView listView;
	VideoDetailAdapter adapter;
	View footerView;//列表底部布局
	int page;//分页
	int likePage;
	/**
	 * likeCount and commentCount come from the "zan" and "commentcount" extras and are shown as
	 * the two tab labels.
	 */
	int likeCount;
	int commentCount;
	boolean firstLoad;//首次加载标识
	boolean loading;//true标示正在加载
	String ugcId;
	String ugcTitle;
	String authorUid;//作者uid (extra "uid")
	LinearLayout commentLayout;
	String replyText = null;//留言
	MyShowCommentListResponse commentResponse;
	MyShowLikeListResponse likeResponse;
	ReplyResponse replyResponse;
	List<com.belvenix.response.MyShowCommentListData> comments;
	List<com.belvenix.response.MyShowLikeListData> likes;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	/**
	 * Passed to the speech dialog under "BaiduASRDigitalDialog_theme"; startVoiceInput sets it to
	 * the same value again before each use.
	 */
	int theme = 16777217;
	BaiduASRDigitalDialog voiceDialog = null;
	DialogRecognitionListener recognitionListener;
	/**
	 * startVoiceInput picks which key pair to send using two static flags on ToastUtil.
	 */
	String apiKeyPrimary = "";
	String secretKeyPrimary = "";
	String apiKeyBackup = "";
	String secretKeyBackup = "";
	String apiKeyAlt = "";
	String secretKeyAlt = "";
	/**
	 * Despite its name, this adapter backs the like tab, while comments use the adapter field.
	 */
	VideoCommentAdapter commentAdapter = null;
	public View.OnClickListener avatarClickListener = new VideoDetailActionListener(this);
	ShareDialog shareDialog;
	ActionListener shareListener = new FriendRequestDialogListener(this);
	AdapterView.OnItemClickListener itemClickListener = new VideoDetailItemClickListener(this);
	View.OnClickListener imageClickListener = new VideoUrlClickListener(this);
	AbsListView.OnScrollListener scrollListener = new VideoDetailScrollListener(this);
	View.OnClickListener voiceClickListener = new AddFriendClickListener2(this);
	
	/**
	 * Builds a new ShareDialog on each call, titled with the given name and holding one action
	 * item, and shows it at the anchor; taps go to shareListener.
	 */
	void showShareMenu(View anchor, String name) {
		shareDialog = new ShareDialog(this);
		shareDialog.setTitle(name);
		shareDialog.addItem(new ShareItem(this, R.drawable.ic_action_friend_pressed, ""));
		shareDialog.setActionListener(shareListener);
		shareDialog.show(anchor);
	}
	
	/**
	 * Does nothing when the tab is already current or a load is running, so the tab cannot change
	 * in the middle of a request. For example, on tab 1 with comments at page 3 of 3, switching to
	 * tab 2 and back reuses adapter and removes the footer because page >= info.num.
	 */
	public void switchTab(int tabID){
		if(tabID!=currentTab&&!loading){
			currentTab = tabID;
			if(tabID==1){//切换到评论标签
				commentLayout.setVisibility(View.VISIBLE);
				commentTab.setTextColor(Color.parseColor("#C82828"));
				commentTab.setBackgroundResource(R.drawable.myshow_detail_select);
				likeTab.setTextColor(Color.parseColor("#898989"));
				likeTab.setBackgroundResource(R.drawable.myshow_detail_unselect);
				// The footer may have been removed while the other tab was showing, so it is added
				// again first and then removed below if this tab is also out of pages.
				if(listView.getFooterViewsCount()==0)listView.addFooterView(footerView,null, false);
				if(adapter==null){
					adapter = new VideoDetailAdapter(MyVideoDetailActivity.this);
					listView.setAdapter(adapter);
					new LoadVideoDetailTask(MyVideoDetailActivity.this).execute();//评论
				}else{
					// With no response yet, or no info in it, there is no page count, so the
					// footer is removed rather than left showing.
					if(commentResponse!=null&&commentResponse.info!=null){
						if(page>=commentResponse.info.num){
							listView.removeFooterView(footerView);
						}
					}else{
						listView.removeFooterView(footerView);
					}
					listView.setAdapter(adapter);
				}
			}else{//切换到点赞标签
				commentLayout.setVisibility(View.GONE);
				commentTab.setTextColor(Color.parseColor("#898989"));
				commentTab.setBackgroundResource(R.drawable.myshow_detail_unselect);
				likeTab.setTextColor(Color.parseColor("#C82828"));
				likeTab.setBackgroundResource(R.drawable.myshow_detail_select);
				if(listView.getFooterViewsCount()==0)listView.addFooterView(footerView,null, false);
				// The first visit to the like tab creates its adapter and loads the first like
				// page; later visits only reattach the existing adapter.
				if(commentAdapter==null){
					commentAdapter = new VideoCommentAdapter(MyVideoDetailActivity.this);
					listView.setAdapter(commentAdapter);
					new LikeListLoadTask(MyVideoDetailActivity.this).execute();
				}else{
					// The same end-of-paging check as on the comment tab, comparing likePage with
					// the like response's page count.
					if(likeResponse!=null&&likeResponse.info!=null){
						if(likePage>=likeResponse.info.num){
							listView.removeFooterView(footerView);
						}
					}else{
						listView.removeFooterView(footerView);
					}
					listView.setAdapter(commentAdapter);
				}
			}
		}
	}
	
	/**
	 * Must run after setContentView; it ends by calling loadHeader, which needs headerView,
	 * inflater, imageLoader and the click listeners already set.
	 */
	public void initViews(){
		getIntent();
		page = 1;
		likePage =1;
		firstLoad = true;
		loading = false;
		comments = new ArrayList<>();
		likes = new ArrayList<>();
		backButton = (Button)findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_microcommunitydetail);
		commitButton = (Button)findViewById(R.id.buttonCommit);
		commitButton.setOnClickListener(this);
		voiceButton = (Button)findViewById(R.id.buttonVoiceComment);
		voiceButton.setOnClickListener(this);
		commentInput = (EditText)findViewById(R.id.editTextComment);
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		headerView = LayoutInflater.from(this).inflate(R.layout.detaillistheader_v2, null);
		nameView = (TextView)headerView.findViewById(R.id.textViewName);
		nameView.setOnClickListener(avatarClickListener);
		adapter = new VideoDetailAdapter(this);
		listView = (ListView)findViewById(R.id.listView);
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView,null, false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		// The list starts invisible, and nothing in this class shows it again.
		listView.setVisibility(View.INVISIBLE);
		listView.setOnItemClickListener(itemClickListener);
		listView.setHeaderDividersEnabled(false);//评论页面去掉分割线
		inflater = LayoutInflater.from(this);
		imageLoader = new ImageLoader();
		loadHeader();
		recognitionListener = new VoiceRecognitionListener(this);
		// Looked up after loadHeader because switchTab needs it and loadHeader does not.
		commentLayout = (LinearLayout)findViewById(R.id.ll_comment);
	}
	
	/**
	 * Copies the post's fields from intent extras into the header. A missing title, name or time
	 * keeps the layout's own text, and a null or empty avatar URL shows the default head image.
	 */
	public void loadHeader(){
		Intent intent = getIntent();
		ugcId = intent.getStringExtra("eid");
		intent.getStringExtra("");
		authorUid = intent.getStringExtra("uid");
		String userName = intent.getStringExtra("username");
		String addDate = intent.getStringExtra("createtime");
		String videoUrl = intent.getStringExtra("eurl");
		String videoImgUrl = intent.getStringExtra("eimg");
		String title = intent.getStringExtra("ename");
		String content = intent.getStringExtra("einfo");
		String userImg = intent.getStringExtra("headerimg");
		// The field's current value is the fallback, which is 0 on the first call because the
		// field has not been set yet.
		likeCount = intent.getIntExtra("zan",likeCount);
		Log.i("MyVideoDetailActivity", ""+likeCount);
		commentCount = intent.getIntExtra("commentcount",commentCount);
		Log.i("MyVideoDetailActivity", "commentcount"+"====="+commentCount);
		
		if(title!=null){
			((TextView)headerView.findViewById(R.id.textViewTitle)).setText(title);
		}
		if(userName!=null){
			((TextView)headerView.findViewById(R.id.textViewName)).setText(userName);
		}
		if(addDate!=null){
			((TextView)headerView.findViewById(R.id.textViewTime)).setText(addDate);
		}
		ImageView userImgView = (ImageView)headerView.findViewById(R.id.imageViewUserHead);
		userImgView.setOnClickListener(avatarClickListener);
		if(userImg!=null){
			if(!"".equals(userImg)){
				imageLoader.showImageWithPlaceholder(userImg, userImgView, false);
			}else{
				userImgView.setImageResource(R.drawable.user_default_head);
			}
		}else{
			userImgView.setImageResource(R.drawable.user_default_head);
		}
		TextView contentText = (TextView)headerView.findViewById(R.id.textViewContent);
		picContainer = (LinearLayout)headerView.findViewById(R.id.ll_pic);
		if(content!=null){
			if(content.indexOf("<div")!=-1||content.indexOf("")!=-1){
				// Markup content is rendered with Html.fromHtml, and UrlImageGetter loads its
				// images for this same TextView.
				contentText.setText(Html.fromHtml(content, new UrlImageGetter(this,contentText), null));
			}else{
				contentText.setText(content);
			}
		}
		
		//视频
		if(videoUrl!=null&&!"".equals(videoUrl)){
			// Only a non-empty video URL adds the preview. The URL is stored as the image view's
			// tag for the click listener; otherwise the picture area is hidden.
			View imageLayout = inflater.inflate(R.layout.myshowdetail_video, null);
			ImageView imageView = (ImageView)imageLayout.findViewById(R.id.imageViewPic);
			imageView.setTag(videoUrl);
			System.out.println(""+videoUrl);
			imageView.setOnClickListener(imageClickListener);
			if(videoImgUrl!=null){
				imageLoader.showImage(videoImgUrl, imageView);
			}
			picContainer.addView(imageLayout);
		}else{
			picContainer.setVisibility(View.GONE);
		}
		
		commentTab = (TextView)headerView.findViewById(R.id.textViewMenu1);
		commentTab.setOnClickListener(this);
		likeTab = (TextView)headerView.findViewById(R.id.textViewMenu2);
		likeTab.setOnClickListener(this);
		// The header always starts on the comment tab, which matches the red label colour set just
		// below.
		currentTab = 1;
		commentTab.setText(commentCount+"");
		commentTab.setTextColor(Color.parseColor("#C82828"));
		likeTab.setText(likeCount+"");
		likeTab.setTextColor(Color.parseColor("#898989"));
		likeIcon = (ImageView)headerView.findViewById(R.id.imageViewLike);
		likeIcon.setOnClickListener(this);
		// Starts the first comment page load; initViews has already set page to 1 and attached
		// adapter.
		new LoadVideoDetailTask(this).execute();
	}
	
	/**
	 * Dismisses any earlier dialog and builds a new one on each call. The key pair comes from
	 * ToastUtil's flags: the primary pair is checked first, then the alternate pair, and the
	 * backup pair is used when neither flag is set.
	 */
	public void startVoiceInput(){
		theme = 16777217;
		if(voiceDialog!=null){
			voiceDialog.dismiss();
		}
		Bundle bundle = new Bundle();
		if(ToastUtil.useApiKeyPrimary){
			bundle.putString("open_api_key", apiKeyPrimary); 
			bundle.putString("open_secret_key", secretKeyPrimary);
		}else if(ToastUtil.useApiKeyAlt){
			bundle.putString("open_api_key", apiKeyAlt);
			bundle.putString("open_secret_key", secretKeyAlt); 
		}else{
			bundle.putString("open_api_key", apiKeyBackup); 
			bundle.putString("open_secret_key", secretKeyBackup);
		}
		bundle.putInt("BaiduASRDigitalDialog_theme", theme);
		voiceDialog = new BaiduASRDigitalDialog(MyVideoDetailActivity.this, bundle);
		voiceDialog .setDialogRecognitionListener(recognitionListener);
		// 配置识别参数
		voiceDialog.getParams(). putInt("prop", 20000);
		voiceDialog.getParams(). putString("language", "");
		voiceDialog.getParams().putBoolean("start_tone_enable", true);
		voiceDialog.getParams().putBoolean("end_tone_enable", true);
		voiceDialog.getParams().putBoolean("tips_tone_enable", true);
			voiceDialog.show();
	}
	
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.buttonleft:
				this.finish();
				this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			case R.id.buttonCommit:
				if(AppPrefs.getLoginState(this)<0){
					ToastUtil.showToast(this, "");
					startActivity(new Intent(this,LoginActivity.class));
					this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}else{
					replyText = commentInput.getText().toString().trim();
					
					if(!"".equals(replyText)&&replyText!=null){
						// Trimmed replies longer than 50 characters are refused: 51 characters
						// gives the length toast and the shake, while 50 or fewer starts
						// SubmitVideoCommentTask.
						if(replyText.length()>50){
							ToastUtil.showToast(this, R.string.controlreplylength);
							Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
							commitButton.startAnimation(shakeAnim);
						}else{
							new SubmitVideoCommentTask(this).execute();
						}
					}else{
						ToastUtil.showToast(this, R.string.enterreply);
						Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
						commitButton.startAnimation(shakeAnim);
					}
				}
				break;
			case R.id.buttonVoiceComment:
				startVoiceInput();	
				break;
			case R.id.imageViewLike:
				// Liking also needs a non-negative login state; a logged-out tap goes to
				// LoginActivity instead.
				if(AppPrefs.getLoginState(this)<0){
					ToastUtil.showToast(this, "");
					startActivity(new Intent(this,LoginActivity.class));
					this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}else{
					new LikeVideoTask(this).execute();
				}
				break;
			case R.id.textViewMenu1:
				switchTab(1);
				break;
			case R.id.textViewMenu2:
				switchTab(2);
				break;
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshowdetail_v1);
        initViews();
        // Like status is fetched only for a positive login state, while commenting and liking also
        // accept a state of 0.
        if(AppPrefs.getLoginState(this)>0){
        	new LikeStatusTask(this).execute();
        }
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
		// Cancels any toast held by ToastUtil as the page closes.
		ToastUtil.cancel();
		
	}
}
