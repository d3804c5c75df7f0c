/*
 * Shows a chat thread for the forum id passed as the "fid" extra, titled from the "title" extra.
 * onCreate builds the views and immediately starts ChatMessagesLoadTask. The header refresh button
 * starts ChatInitialLoadTask. A load-more gesture bumps the page and posts ChatLoadRunnable after
 * 400 ms, while a pull refresh posts ChatListRefreshRunnable after 1 s. The loading flag keeps the
 * refresh button and load-more from starting a second load, and noMoreData turns load-more into a
 * notice. Sending runs ChatSendTask once the trimmed text is non-empty.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.ChatResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;
import com.belvenix.xlistview.ChatAdapter;
import com.belvenix.xlistview.LoadListener;
import com.belvenix.xlistview.MsgListView;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends SwipeBackActivity implements
		View.OnClickListener, LoadListener {

	Button backButton;
	Button refreshButton;
	TextView titleView;

	/**
	 * The same list object is handed to ChatAdapter in initViews, so the adapter and the activity
	 * share one message list.
	 */
	List messages;
	ChatResponse response;

	MsgListView msgList;
	ChatAdapter adapter;

	EditText commentInput;
	Button sendButton;

	InputMethodManager inputMethodManager;

	String forumId;
	String content;

	/**
	 * Raised right before the refresh button or load-more starts a load; while it is true, both
	 * are ignored. It is never lowered in this class.
	 */
	boolean loading;
	boolean noMoreData;
	/**
	 * Starts at 1 and is incremented before the delayed load is posted. The first load-more
	 * therefore runs with page 2.
	 */
	int page;

	public void initViews() {
		forumId = this.getIntent().getStringExtra("fid");
		page = 1;

		loading = false;
		noMoreData = false;
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE);

		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		refreshButton = (Button) findViewById(R.id.buttonright);
		refreshButton.setBackgroundResource(R.drawable.refresh_chat_btn);
		refreshButton.setOnClickListener(this);
		refreshButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(this.getIntent().getStringExtra("title"));

		commentInput = (EditText) findViewById(R.id.editTextComment);
		sendButton = (Button) findViewById(R.id.buttonCommit);
		sendButton.setOnClickListener(this);

		messages = new ArrayList();
		msgList = (MsgListView) findViewById(R.id.msg_listView);
		msgList.setXListViewListener(this);
		// Pull-up loading is switched off at start. onLoadMore remains registered through
		// setXListViewListener.
		msgList.setPullLoadEnable(false);

		adapter = new ChatAdapter(this, messages);
		msgList.setAdapter(adapter);
		// Selects the last row so the newest message shows. This runs before any data has been
		// loaded.
		msgList.setSelection(adapter.getCount() - 1);
	}

	@Override
	public void onLoadMore() {
		// A call that arrives while a load is in flight does nothing.
		if (!loading) {
			if (noMoreData) {
				msgList.stopRefresh();
				ToastUtil.showToast(this, "没有更多数据！");
			} else {
				loading = true;
				page++;
				// A Handler created on the UI thread runs the runnable on that same thread 400 ms
				// later.
				new Handler().postDelayed(new ChatLoadRunnable(this), 400);
			}
		}
	}

	@Override
	public void onRefresh() {
		Log.e("ChatActivity",
				"刷新--------------------onLoadMore---------------------");
		// The refresh runnable is posted after a 1000 ms delay. No loading guard is applied here.
		new Handler().postDelayed(new ChatListRefreshRunnable(this), 1000);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.buttonleft:
			this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.buttonCommit:
			content = commentInput.getText().toString().trim();
			// trim never returns null, so the empty-string check is the one that rejects blank or
			// whitespace-only text.
			if (!"".equals(content) && content != null) {
				new ChatSendTask(this).execute();
			} else {
				ToastUtil.showToast(ChatActivity.this, R.string.entercontent);
				Animation shake = AnimationUtils.loadAnimation(
						ChatActivity.this, R.anim.shake);
				sendButton.startAnimation(shake);
			}
			break;
		case R.id.buttonright:
			if (!loading) {
				loading = true;
				new ChatInitialLoadTask(this).execute();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		initViews();
		// initViews runs first, so forumId, page and the empty list are already set when the task
		// is created.
		new ChatMessagesLoadTask(this).execute();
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
