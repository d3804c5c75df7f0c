/*
 * Shows the detail of a single post. A list header is filled from the launching intent's extras:
 * title, author, time, content and an optional video thumbnail. A single ListView under the header
 * switches between a comment adapter and a like adapter. Background tasks do the loading,
 * commenting, liking and user-info fetching; each is handed this activity and works on its fields.
 * The shared fields are the page counters, the list responses, the adapters and the loading flag.
 * switchTab reads the same fields to decide whether the "more" footer stays. initViews must run
 * before anything else, because fillHeader depends on the inflater, the image loader and the
 * header it sets up.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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

import com.baidu.mobstat.StatService;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.belvenix.mywidgets.UrlImageGetter;
import com.belvenix.response.MyShowCommentListResponse;
import com.belvenix.response.MyShowLikeListResponse;
import com.belvenix.response.ReplyResponse;
import com.belvenix.popup.ShareDialog;
import com.belvenix.popup.ShareItem;
import com.belvenix.popup.ActionListener;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MyShowDetailActivity_V1 extends SwipeBackActivity implements View.OnClickListener
{
	TextView titleView;
	Button leftButton;
	ListView listView;
	LayoutInflater inflater;
	ReplyResponse replyResponse;
	
	MyShowCommentListResponse commentListResponse;
	MyShowLikeListResponse likeListResponse;
	Button commitButton;
	Button voiceButton;
	ImageView likeButton;
	EditText commentInput;
	List<com.belvenix.response.MyShowCommentListData> replies;
	List<com.belvenix.response.MyShowLikeListData> likeList;
	/**
	 * 1 means the comment tab and 2 means the like tab, as set by fillHeader and passed in by
	 * onClick.
	 */
	int currentTab;
	TextView commentTab;
	TextView likeTab;
	LinearLayout commentLayout;
	TextView nameView;
	String commentText = null;	
	LinearLayout picLayout;
	
	// theme id passed to the voice recognition dialog
	int dialogTheme = 16777217;
	BaiduASRDigitalDialog voiceDialog = null;
	DialogRecognitionListener recognitionListener;
	String primaryApiKey = "";
	String primarySecretKey = "";
	String defaultApiKey = "";
	String defaultSecretKey = "";
	String secondApiKey = "";
	String secondSecretKey = "";

	ImageLoader imageLoader;
	DetailCommentAdapter commentAdapter;
	DetailLikeAdapter likeAdapter = null;
	ShareDialog shareMenu;

	/**
	 * initViews sets loading to false. While it is true, switchTab ignores tab changes.
	 */
	boolean loaded;
	boolean loading;

	/**
	 * Read once in initViews from the "tid", "fid" and "uid" extras and kept on the activity, so
	 * code handed the activity can reach them.
	 */
	String extraText1;
	String extraText2;
	String userId;
	
	/**
	 * Both counters start at 1. switchTab compares each with its response's info.num to decide
	 * whether the footer is dropped.
	 */
	int commentPage;
	int likePage;
	View footerView;
	View headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myshowdetail_v1);
		initViews();
		// Only a positive login state fetches user info. onClick treats only a negative state as
		// logged out, so a state of 0 triggers neither the fetch nor the login prompt.
		if ( AppPrefs.getLoginState(MyShowDetailActivity_V1.this) > 0 ) {
			new UserInfoTask(this).execute();
		}
	}

	public void initViews()
	{
		final Intent intent = getIntent();
		commentPage = 1;
		likePage = 1;
		extraText1 = intent.getStringExtra("tid");
		extraText2 = intent.getStringExtra("fid");
		userId = intent.getStringExtra("uid");
		loaded = true;
		loading = false;

		replies = new ArrayList();
		likeList = new ArrayList();

		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(MyShowDetailActivity_V1.this);


		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_microcommunitydetail);
		
		commitButton = (Button) findViewById(R.id.buttonCommit);
		commitButton.setOnClickListener(MyShowDetailActivity_V1.this);
		voiceButton = (Button) findViewById(R.id.buttonVoiceComment);
		voiceButton.setOnClickListener(MyShowDetailActivity_V1.this);
		commentInput = (EditText)findViewById(R.id.editTextComment);
		
		// One footer view is shared by both tabs. switchTab removes it and adds it back as the
		// tabs change.
		footerView = LayoutInflater.from(MyShowDetailActivity_V1.this).inflate( R.layout.message_foot_more, null );
		
		headerView = LayoutInflater.from(MyShowDetailActivity_V1.this).inflate(R.layout.detaillistheader_v2, null);		
		nameView = (TextView) headerView.findViewById(R.id.textViewName);	
		nameView.setOnClickListener( headerClickListener );
		
		commentAdapter = new DetailCommentAdapter(MyShowDetailActivity_V1.this);
		listView = (ListView) findViewById(R.id.listView);// 评论列表
		// Header and footer are added before setAdapter, as older ListView versions require.
		// Passing false makes them unselectable, so item clicks never target them.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(commentAdapter);
		listView.setOnScrollListener( scrollListener );
		listView.setVisibility(View.INVISIBLE);
		listView.setOnItemClickListener( itemClickListener );


		listView.setHeaderDividersEnabled(false);
		// These must be set before fillHeader runs, because fillHeader inflates the video view
		// with inflater and loads images through imageLoader.
		inflater = LayoutInflater.from(MyShowDetailActivity_V1.this);
		imageLoader = new ImageLoader();

		fillHeader();

		recognitionListener = new DetailRecognitionListener(this);
		
		commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
	}

	/**
	 * Builds the header from intent extras and selects the comment tab. A null subject, name or
	 * time leaves the layout's text in place. It finishes by starting the first comment load, so a
	 * comment list is always requested when the screen opens.
	 */
	public void fillHeader()
	{
		final Intent intent = getIntent();
		final String headerImg = intent.getStringExtra("headerimg");
		final String message = intent.getStringExtra("message");
		final String subject = intent.getStringExtra("subject");
		final String username = intent.getStringExtra("username");
		final String dateline = intent.getStringExtra("dateline");
		final String video = intent.getStringExtra("video");
		final String image = intent.getStringExtra("image");
		String likeCount = intent.getStringExtra("likecount");
		String commentCount = intent.getStringExtra("commentcount");
		
		if (subject != null)
			((TextView) headerView.findViewById(R.id.textViewTitle)).setText(subject);

		if (username != null)
			((TextView) headerView.findViewById(R.id.textViewName)).setText(username);

		if (dateline != null)
			((TextView) headerView.findViewById(R.id.textViewTime)).setText(dateline);

		ImageView userHeadView = (ImageView) headerView.findViewById(R.id.imageViewUserHead);
		userHeadView.setOnClickListener( headerClickListener );
		// A null or empty avatar URL both fall back to the default head drawable. Only a non-empty
		// URL goes through the image loader.
		if (headerImg != null)
		{
			if (!"".equals(headerImg))
			{
				imageLoader.showImageWithPlaceholder(headerImg, userHeadView, false);
			}
			else
			{
				userHeadView.setImageResource(R.drawable.user_default_head);
			}
		}
		else
		{
			userHeadView.setImageResource(R.drawable.user_default_head);
		}

		final TextView contentView = (TextView) headerView.findViewById(R.id.textViewContent);
		picLayout = (LinearLayout) headerView.findViewById(R.id.ll_pic);
		if (message != null)
		{
			if (message.indexOf("<div") != -1 || message.indexOf("") != -1)
			{
				// The content is rendered as HTML, and UrlImageGetter loads inline images into
				// contentView.
				contentView.setText(Html.fromHtml(message, new UrlImageGetter(
						MyShowDetailActivity_V1.this, contentView), null));
			}
			else
			{
				contentView.setText(message);
			}
		}
		// A thumbnail row is added only for a non-empty video extra, with the video URL stored in
		// the view's tag for videoClickListener. Without a video, the whole picture area is hidden
		// instead.
		if ( video != null && !"".equals(video) ) {
			View mVideoView = inflater.inflate(R.layout.myshowdetail_video, null);
			ImageView mImageView = (ImageView)mVideoView.findViewById(R.id.imageViewPic);
			mImageView.setTag(video);
			mImageView.setOnClickListener(videoClickListener);
			if ( image != null ) {
				imageLoader.showImage(image, mImageView);
			}
			picLayout.addView(mVideoView);
		} else {
			picLayout.setVisibility(View.GONE);
		}
		
		commentTab = (TextView) headerView.findViewById(R.id.textViewMenu1);
		commentTab.setOnClickListener(this);
		likeTab = (TextView) headerView.findViewById(R.id.textViewMenu2);
		likeTab.setOnClickListener(this);

		// Starts on the comment tab to match the red comment label set below. A switchTab(1) call
		// will therefore return early until the like tab has been shown.
		currentTab = 1;


		// Concatenating with an empty string displays a missing count extra as the text "null"
		// rather than throwing.
		commentTab.setText(commentCount+"");
		commentTab.setTextColor(Color.parseColor("#C82828"));


		likeTab.setText(likeCount+"");
		likeTab.setTextColor(Color.parseColor("#898989"));
		
		likeButton = (ImageView) headerView.findViewById(R.id.imageViewLike);
		likeButton.setOnClickListener(this);
		
		
		new DetailCommentLoadTask(this).execute();
		
	}

	/**
	 * Swaps the list between comments and likes. A tab is built lazily: its adapter is created and
	 * its first page loaded on first use. Later switches only reattach the existing adapter. The
	 * footer is re-added first, then removed again when there is no response or the last page is
	 * reached. For example, with likePage 2 and info.num 2 the footer goes, while likePage 1 keeps
	 * it.
	 */
	public void switchTab(int index)
	{
		// Ignoring clicks on the current tab avoids resetting the adapter. Blocking during a load
		// keeps a task from filling the wrong tab's list.
		if(index == currentTab || loading)
		{
			return;
		}
		currentTab = index;
		if(index == 1)
		{
			commentLayout.setVisibility(View.VISIBLE);
			commentTab.setTextColor(Color.parseColor("#C82828"));
			commentTab.setBackgroundResource(R.drawable.myshow_detail_select);
			likeTab.setTextColor(Color.parseColor("#898989"));
			likeTab.setBackgroundResource(R.drawable.myshow_detail_unselect);

			// The footer may have been removed for the other tab, so it is restored before the
			// page check decides again.
			if ( listView.getFooterViewsCount() == 0 ) {
				listView.addFooterView(footerView, null, false);
			}
			if (commentAdapter == null)
			{
				commentAdapter = new DetailCommentAdapter( MyShowDetailActivity_V1.this );
				listView.setAdapter(commentAdapter);
				new DetailCommentLoadTask(MyShowDetailActivity_V1.this).execute();
			}
			else
			{
				if ( commentListResponse == null || commentListResponse.info == null ) {
					listView.removeFooterView(footerView);
				} else if ( ( commentPage >= commentListResponse.info.num) ){
					listView.removeFooterView(footerView);
				}
				listView.setAdapter(commentAdapter);
			}
		}
		else
		{
			commentLayout.setVisibility(View.GONE);
			commentTab.setTextColor(Color.parseColor("#898989"));
			commentTab.setBackgroundResource(R.drawable.myshow_detail_unselect);
			likeTab.setTextColor(Color.parseColor("#C82828"));
			likeTab.setBackgroundResource(R.drawable.myshow_detail_select);
			if ( listView.getFooterViewsCount() == 0 ) {
				listView.addFooterView(footerView, null, false);
			}
			
			if (likeAdapter == null)
			{
				likeAdapter = new DetailLikeAdapter(MyShowDetailActivity_V1.this);
				listView.setAdapter(likeAdapter);
				new DetailLikeLoadTask(MyShowDetailActivity_V1.this).execute();
			}
			else
			{
				if ( likeListResponse == null || likeListResponse.info == null ) {
					listView.removeFooterView(footerView);
				} else if ( ( likePage >= likeListResponse.info.num) ){
					listView.removeFooterView(footerView);
				}
				listView.setAdapter(likeAdapter);
			}
		}
	}

	/**
	 * A new dialog with a single share item is built on every call, replacing any earlier
	 * shareMenu.
	 */
	void showShareMenu(View anchorView, String content)
	{
		shareMenu = new ShareDialog(this);

		shareMenu.setTitle(content);
		shareMenu.addItem(new ShareItem(this, R.drawable.ic_action_friend_pressed, ""));
		shareMenu.setActionListener(shareListener);
		shareMenu.show(anchorView);
	}


	/**
	 * These listeners are created in field initializers, so they receive the activity before
	 * onCreate has built any views.
	 */
	public View.OnClickListener headerClickListener = new DetailHeaderClickListener(this);

	ActionListener shareListener = new DetailShareListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonleft:
			MyShowDetailActivity_V1.this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.buttonCommit: // 发评论
			// Only a negative login state counts as logged out here. It sends the user to
			// LoginActivity instead of posting.
			int loginState = AppPrefs.getLoginState(MyShowDetailActivity_V1.this);
			if ( loginState < 0 ) {
				ToastUtil.showToast(MyShowDetailActivity_V1.this, "");
				Intent intent = new Intent( MyShowDetailActivity_V1.this, LoginActivity.class );
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			} else {
				// The text is trimmed first, so input made only of spaces is treated as empty and
				// shakes the button.
				commentText = commentInput.getText().toString().trim();
				if (!"".equals(commentText) && commentText != null) {
					// The limit applies to the trimmed length. 50 characters are posted, while 51
					// show the length toast and shake the commit button.
					if (commentText.length() > 50){
						ToastUtil.showToastRes(MyShowDetailActivity_V1.this, R.string.controlreplylength);
						Animation animation = AnimationUtils.loadAnimation(MyShowDetailActivity_V1.this, R.anim.shake);
						commitButton.startAnimation(animation);
					}else {
						new CommentPostTask2(this).execute();
					}
				} else {
					ToastUtil.showToastRes(MyShowDetailActivity_V1.this, R.string.enterreply);
					Animation animation = AnimationUtils.loadAnimation(MyShowDetailActivity_V1.this, R.anim.shake);
					commitButton.startAnimation(animation);	
				}
			}
			break;
		case R.id.imageViewLike: // 点赞

			int state = AppPrefs.getLoginState(MyShowDetailActivity_V1.this);
			if ( state < 0 ) {
				ToastUtil.showToast(MyShowDetailActivity_V1.this, "");
				Intent intent = new Intent( MyShowDetailActivity_V1.this, LoginActivity.class );
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			} else {
				new LikeTask( MyShowDetailActivity_V1.this ).execute();
			}

			break;			
		case R.id.textViewMenu1: // 评论菜单按钮
			switchTab(1);
			break;
		case R.id.textViewMenu2: // 点赞菜单按钮
			switchTab(2);
			break;
		case R.id.buttonVoiceComment: // 语音评论
			startVoiceRecognition();
			break;

		default:
			break;
		}

	}
	/**
	 * Any open dialog is dismissed before a new one is built. The key pair is chosen in order: the
	 * primary pair if ToastUtil.usePrimaryKeys is set, else the second pair if useSecondKeys is
	 * set, else the default pair. Settings added through getParams after construction must be in
	 * place before show is called.
	 */
	public void startVoiceRecognition()
	{
		dialogTheme = 16777217;
		if (voiceDialog != null)
		{
			voiceDialog.dismiss();
		}
		Bundle params = new Bundle();
		if ( ToastUtil.usePrimaryKeys ) {
			params.putString("open_api_key", primaryApiKey);
			params.putString("open_secret_key", primarySecretKey);
		} else if ( ToastUtil.useSecondKeys ) {
			params.putString("open_api_key", secondApiKey);
			params.putString("open_secret_key", secondSecretKey);
		} else {
			params.putString("open_api_key", defaultApiKey);
			params.putString("open_secret_key", defaultSecretKey);
		}
		params.putInt("BaiduASRDigitalDialog_theme", dialogTheme);
		voiceDialog = new BaiduASRDigitalDialog(MyShowDetailActivity_V1.this, params);
		voiceDialog.setDialogRecognitionListener(recognitionListener);
		voiceDialog.getParams().putInt("prop", 20000);
		voiceDialog.getParams().putString("language", "");
		voiceDialog.getParams().putBoolean("start_tone_enable", true);// 启动提示音
		voiceDialog.getParams().putBoolean("end_tone_enable", true);// 结束提示音
		voiceDialog.getParams().putBoolean("tips_tone_enable", true);
		voiceDialog.show();
	}
	

	AdapterView.OnItemClickListener itemClickListener = new DetailItemClickListener(this);
	
	@Override
	protected void onDestroy() 
	{
		// The pending toast is cancelled so it does not outlive this screen.
		super.onDestroy();
		ToastUtil.cancelToast();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		// StatService pause and resume are paired across onPause and onResume.
		StatService.onPause(MyShowDetailActivity_V1.this);
		com.tencent.b.g.b( MyShowDetailActivity_V1.this );
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		StatService.onResume(MyShowDetailActivity_V1.this);
		com.tencent.b.g.a( MyShowDetailActivity_V1.this );
	}

	
	View.OnClickListener videoClickListener = new DetailVideoClickListener(this);
	
	AbsListView.OnScrollListener scrollListener = new DetailScrollListener3(this);
	
	View.OnClickListener moreClickListener = new DetailMoreClickListener(this);
	
}
