/*
 * Plays a TV video from the intent's data URI and lists the programme's comments below it.
 * playbackMode holds the last comment page and playbackRequested marks a load in progress.
 * onCreate starts page 1, onScrollStateChanged asks for the next page and onRefresh reloads. None
 * of them starts a task while the flag is set, and no handler here clears it. Replies and votes go
 * through PostReplyTask and PostLikeTask, and both require a login.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.CommentData;
import com.belvenix.response.ReplyResponse;
import com.belvenix.response.VideoPlayingListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 电视视频播放：视频在本页的VideoView里播放，下面是节目的评论（分页、下拉刷新）、回复和赞/砸。
 * 由ToastUtil.playVideo(activity, url, title, categoryId, tid)打开：data是视频地址，extras有title、fid（节目列表id）和tid（节目id）。
 */
public class VideoViewPlayingActivity extends SwipeBackActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {
	String tid, fid;
	/** The reply being posted (PostReplyTask sends it as the message). */
	String sourceUrl;
	/** The comment page loaded last, and whether a page is loading. */
	int playbackMode;
	boolean playbackRequested;
	VideoPlayingListResponse playingList;
	ReplyResponse replyResponse;
	List<CommentData> comments = new ArrayList<CommentData>();
	CommentAdapter3 adapter;

	Button leftButton, commitButton;
	TextView titleView;
	VideoView videoView;
	ListView listView;
	View footerView;
	EditText commentInput;
	SwipeRefreshLayout swipeRefreshLayout;
	View showMsgLayout, noticeLayout, noReplyImage;
	TextView commentNumText, zanNumText, zaNumText, noticeText;
	ImageView zanIcon, zaIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videoviewplaying);
		initViews();
		videoView.setVideoURI(getIntent().getData());
		videoView.start();
		// Page 1 is now loading, so pull-to-refresh and paging stay idle until the flag clears.
		playbackMode = 1;
		playbackRequested = true;
		new LoadCommentsTask(this).execute();
	}

	public void initViews() {
		Intent intent = getIntent();
		tid = intent.getStringExtra("tid");
		fid = intent.getStringExtra("fid");

		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(intent.getStringExtra("title"));

		videoView = (VideoView) findViewById(R.id.videoView);
		showMsgLayout = findViewById(R.id.ll_showmsg);
		commentNumText = (TextView) findViewById(R.id.textViewCommentNum);
		zanIcon = (ImageView) findViewById(R.id.imageViewZan);
		zanIcon.setOnClickListener(this);
		zanNumText = (TextView) findViewById(R.id.textViewZanNum);
		zaIcon = (ImageView) findViewById(R.id.imageViewZa);
		zaIcon.setOnClickListener(this);
		zaNumText = (TextView) findViewById(R.id.textViewZaNum);
		noticeLayout = findViewById(R.id.ll_notice);
		noticeText = (TextView) findViewById(R.id.textViewNotice);
		noReplyImage = findViewById(R.id.noreply);
		commentInput = (EditText) findViewById(R.id.editTextComment);
		commitButton = (Button) findViewById(R.id.buttonCommit);
		commitButton.setOnClickListener(this);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipeRefreshLayout.setOnRefreshListener(this);
		// Footer shown under the comments; it is added as not selectable, so tapping it does
		// nothing.
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		adapter = new CommentAdapter3(this);
		listView = (ListView) findViewById(R.id.listView);
		// Added before setAdapter, which older Android versions require for footers.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		} else if (AppPrefs.getLoginState(this) < 0) {
			// replies and likes need an account
			ToastUtil.showToast(this, "请先登录");
			startActivity(new Intent(this, LoginActivity.class));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else if (id == R.id.buttonCommit) {
			sourceUrl = commentInput.getText().toString().trim();
			// The input is trimmed, so a reply of only spaces is refused too, with a toast and the
			// button's shake.
			if ("".equals(sourceUrl)) {
				ToastUtil.showToast(this, "请输入回复内容");
				commitButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
			} else {
				new PostReplyTask(this).execute();
			}
		} else if (id == R.id.imageViewZan) {
			// PostLikeTask gets 1 for the zan icon and 2 for the za icon.
			new PostLikeTask(this).execute(1);
		} else if (id == R.id.imageViewZa) {
			new PostLikeTask(this).execute(2);
		}
	}

	/** Pull to refresh: the comments from page 1. */
	@Override
	public void onRefresh() {
		if (!playbackRequested) {
			playbackRequested = true;
			new RefreshCommentsTask(this).execute();
		} else {
			// A load is already running, so the spinner is just stopped instead of starting a
			// second task.
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	/** The next page of comments once the list stops at its end. */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so this fires once the footer is in view and scrolling has
		// stopped. Paging ends at the page count: with info.num 3, page 2 loads page 3, and page 3
		// loads nothing more.
		if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == SCROLL_STATE_IDLE && !playbackRequested
				&& playingList != null && playingList.info != null && playbackMode < playingList.info.num) {
			playbackMode++;
			playbackRequested = true;
			new LoadCommentsTask(this).execute();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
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

	@Override
	protected void onDestroy() {
		// Playback is stopped before the activity is torn down, so the VideoView releases its
		// player.
		videoView.stopPlayback();
		super.onDestroy();
		ToastUtil.cancelToast();
	}
}
