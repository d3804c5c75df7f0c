/*
 * Shows one post with its comments and lets the user reply by typing or by voice. initViews reads
 * ids from the intent, sets up the list with a header and a "more" footer, and calls fillHeader.
 * fillHeader fills the header from intent extras and starts DetailLoadTask2. Listeners and tasks
 * are built with this activity and share its paging and response fields. A comment is submitted
 * only when the login state is non-negative and the trimmed text has 1 to 50 characters.
 * startVoiceInput opens a BaiduASRDigitalDialog whose results go to asrListener.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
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
import com.belvenix.response.ReplyResponse;
import com.belvenix.popup.ActionListener;
import com.belvenix.popup.ShareDialog;
import com.belvenix.popup.ShareItem;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MyShowDetailActivity extends SwipeBackActivity implements
		View.OnClickListener {

	LayoutInflater inflater;
	List<com.belvenix.response.MyShowCommentListData> comments;
	CommentAdapter4 adapter;

	Button leftButton;
	TextView titleView;
	ListView listView;
	TextView nameView;
	EditText commentInput;
	Button commitButton;
	Button voiceButton;
	String commentText = null;
	boolean firstLoad;
	View footerView;
	LinearLayout picLayout;
	View headerView;

	boolean loading;
	int page;
    ShareDialog shareDialog;
	String headImageUrl;
	String userId;
	String sourceId;
	
	ImageLoader imageLoader;
	
	ReplyResponse replyResponse;
	MyShowCommentListResponse commentResponse;

	public View.OnClickListener headerClickListener = new HeaderClickListener(this);

	ActionListener shareListener = new ShareListener2(this);
	AdapterView.OnItemClickListener itemClickListener = new CommentItemClickListener2(
			this);

	View.OnClickListener videoClickListener = new VideoClickListener(
			this);
	AbsListView.OnScrollListener scrollListener = new CommentScrollListener(
			this);

	/**
	 * Builds a new dialog on each call with a single share item and sends its action to
	 * shareListener.
	 */
	void showShareDialog(View v, String title) {
        shareDialog = new ShareDialog(this);
        shareDialog.setTitle(title);
        shareDialog.addItem(new ShareItem(this, R.drawable.ic_action_friend_pressed, ""));
       shareDialog.setActionListener( shareListener);
       shareDialog.show(v);
    }

	public void initViews() {
		Intent intent = this.getIntent();
		
		page = 1;
		// The "tid", "fid" and "uid" extras go to headImageUrl, sourceId and userId; each is null
		// when the intent lacks it.
		headImageUrl = intent.getStringExtra("tid");
		sourceId = intent.getStringExtra("fid");
		userId = intent.getStringExtra("uid");
		// Initial paging state: page 1, not loading, first load pending, no comments.
		firstLoad = true;
		loading = false;
		comments = new ArrayList();

		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_microcommunitydetail);

		commitButton = (Button) findViewById(R.id.buttonCommit);
		commitButton.setOnClickListener(this);

		voiceButton = (Button) findViewById(R.id.buttonVoiceComment);
		voiceButton.setOnClickListener(this);

		commentInput = (EditText) findViewById(R.id.editTextComment);

		footerView = LayoutInflater.from(this).inflate(
				R.layout.message_foot_more, null);

		headerView = LayoutInflater.from(this).inflate(
				R.layout.detaillistheader_v1, null);

		// This field refers to the same header TextView that fillHeader later sets through a local
		// variable.
		nameView = (TextView)headerView.findViewById(R.id.textViewName);
		headerView.setOnClickListener(headerClickListener);
		
		adapter = new CommentAdapter4(this);
		listView = (ListView) findViewById(R.id.listView);

		// The header is added as selectable (true), so positions passed to itemClickListener count
		// it as position 0 and the comments start at 1.
		listView.addHeaderView(headerView, null, true);

		// Added before setAdapter and not selectable, as in the other list screens.
		listView.addFooterView(footerView, null, false);

		listView.setAdapter(adapter);

		listView.setOnScrollListener(scrollListener);

		listView.setVisibility(View.INVISIBLE);
		listView.setOnItemClickListener(itemClickListener);

		inflater = LayoutInflater.from(this);

		
		imageLoader = new ImageLoader();
		// fillHeader needs headerView, imageLoader and inflater, which are set above. It also
		// launches DetailLoadTask2, while asrListener is assigned only after it returns.
		fillHeader();

		asrListener = new AsrListener(this);
	}

	public void fillHeader() {
		Intent intent = this.getIntent();
		String headImage = intent.getStringExtra("headerimg");
		String message = intent.getStringExtra("message");
		String title = intent.getStringExtra("subject");
		String name = intent.getStringExtra("username");
		String headerTime = intent.getStringExtra("dateline");
		String video = intent.getStringExtra("video");
		String preImage = intent.getStringExtra("image");
		
		// Each text field is set only when its extra is present; otherwise the layout's own text
		// stays.
		if (title != null) {
			TextView titleView = (TextView) headerView
					.findViewById(R.id.textViewTitle);
			titleView.setText(title);
		}

		if (name != null) {
			TextView nameView = (TextView) headerView
					.findViewById(R.id.textViewName);
			nameView.setText(name);
		}

		if (headerTime != null) {
			TextView timeView = (TextView) headerView
					.findViewById(R.id.textViewTime);
			timeView.setText(headerTime);
		}

		// A null or empty image URL shows the default head image. Any other value goes through
		// ImageLoader with a placeholder.
		if (headImage != null) {
			
			if(!"".equals(headImage))
			{
				imageLoader.showImageWithPlaceholder(headImage, (ImageView) headerView
					.findViewById(R.id.imageViewUserHead),false);
			}
			else
			{
				((ImageView) headerView
						.findViewById(R.id.imageViewUserHead)).setImageResource(R.drawable.user_default_head);
			}
			
		} else {
			((ImageView) headerView.findViewById(R.id.imageViewUserHead))
					.setImageResource(R.drawable.user_default_head);
		}
		
		TextView messageView = (TextView) headerView
				.findViewById(R.id.textViewContent);
		picLayout = (LinearLayout)headerView.findViewById(R.id.ll_pic);
		
		if (message != null) {

			// When this check matches, the message is parsed as HTML and UrlImageGetter supplies
			// the images for img tags. Otherwise it is shown as plain text.
			if (message.indexOf("<div") != -1 || message.indexOf("") != -1) {
				messageView.setText(Html.fromHtml(message,
						new UrlImageGetter(this, messageView), null));

			} else {
				messageView.setText(message);
			}

		}
		
		// A non-empty video extra adds a thumbnail whose tag carries the video string for
		// videoClickListener. The preview loads only when the "image" extra exists. With no video,
		// the whole picture area is hidden.
		if(video != null && !"".equals(video))
		{
			View v = inflater.inflate(R.layout.myshowdetail_video, null);
			ImageView imageViewPic = (ImageView)v.findViewById(R.id.imageViewPic);
			imageViewPic.setTag(video);
			imageViewPic.setOnClickListener(videoClickListener);
			if(preImage != null)
			{
				imageLoader.showImage(preImage, imageViewPic);
			}
			
			picLayout.addView(v);
		}else
		{
			picLayout.setVisibility(View.GONE);
		}
		// The detail load starts at the end of fillHeader, so each fillHeader call triggers one
		// load.
		new DetailLoadTask2(this).execute();
	}

	
	
	BaiduASRDigitalDialog asrDialog;
	DialogRecognitionListener asrListener;

	int asrTheme = 16777217;
	String openApiKey = "";
	String openSecretKey = "";
	String defaultApiKey = "";
	String defaultSecretKey = "";
	String alternateApiKey = "";
	String alternateSecretKey = "";
	
	/**
	 * The theme is reset to the field's starting value, and any earlier dialog is dismissed before
	 * a new one is built.
	 */
	public void startVoiceInput() {
		asrTheme = 16777217;
		if (asrDialog != null) {
			asrDialog.dismiss();
		}

		Bundle params = new Bundle();
		
		// usePrimaryKeys takes precedence over useAlternateKeys. When neither flag is set, the
		// default key pair is used.
		if(ToastUtil.usePrimaryKeys)
		{
			params.putString("open_api_key", openApiKey);
			params.putString("open_secret_key", openSecretKey);
		}else if(ToastUtil.useAlternateKeys)
		{
			params.putString("open_api_key", alternateApiKey);
			params.putString("open_secret_key",
					alternateSecretKey);
		}else
		{
			params.putString("open_api_key", defaultApiKey);
			params.putString("open_secret_key",
					defaultSecretKey);
		}

		params.putInt("BaiduASRDigitalDialog_theme", asrTheme);
		asrDialog = new BaiduASRDigitalDialog(this, params);

		asrDialog.setDialogRecognitionListener(asrListener);

		// 此处亦可动态修改参数以改变识别效果
		Bundle tempParams = asrDialog.getParams();
		// These values go into the bundle from getParams before show, which turns on the start,
		// end and tip tones.
		tempParams.putInt("prop", 20000);
		tempParams.putString("language", "");
		tempParams.putBoolean("start_tone_enable", true);
		tempParams.putBoolean("end_tone_enable", true);
		tempParams.putBoolean("tips_tone_enable", true);
		
		
		asrDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		} else if (id == R.id.buttonCommit) {
			// A negative login state shows a toast and opens LoginActivity instead of submitting.
			if (AppPrefs.getLoginState(this) < 0) {

				ToastUtil.showToast(this, "");
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else {
				// The trimmed text is stored in the field. For example, "  hi  " becomes "hi" (2
				// characters) and is submitted. Blank text or text longer than 50 characters shows
				// a toast and shakes the commit button instead.
				commentText = commentInput.getText().toString().trim();
				if ("".equals(commentText) || commentText == null) {
					ToastUtil.showToast(this,
							R.string.enterreply);
					Animation animation = AnimationUtils.loadAnimation(
							MyShowDetailActivity.this, R.anim.shake);
					commitButton.startAnimation(animation);
				} else if (commentText.length() > 50) {
					ToastUtil.showToast(this,
							R.string.controlreplylength);
					Animation animation = AnimationUtils.loadAnimation(
							MyShowDetailActivity.this, R.anim.shake);
					commitButton.startAnimation(animation);
				} else {
					// Only input of 1 to 50 characters reaches CommentSubmitTask.
					new CommentSubmitTask(this).execute();
				}
			}

		} else if (id == R.id.buttonVoiceComment) {
			startVoiceInput();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avtivity_myshowdetail);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		ToastUtil.cancelToast();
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
