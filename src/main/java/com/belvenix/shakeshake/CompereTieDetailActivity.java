/*
 * Detail screen for a host's post: a header holding the post, a paged comment list and a reply
 * box. initViews reads tid, fid and showauthor from the intent and builds the list, then onCreate
 * starts CompereTieDetailLoadTask. The listener fields and the tasks each get this activity and
 * work through its shared fields, such as detailResponse, comments, pageIndex and isLoading.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.popup.ActionListener;
import com.belvenix.popup.ShareDialog;
import com.belvenix.popup.ShareItem;
import com.belvenix.response.MicroCommunityDetailComment;
import com.belvenix.response.MicroCommunityDetailResponse;
import com.belvenix.response.ReplyResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主持人帖子详情：正文、图片和分页的跟帖；登录后跟帖（50字以内）；点发帖人或跟帖人可加好友；点图片看大图
 */
public class CompereTieDetailActivity extends SwipeBackActivity implements View.OnClickListener {

	Button buttonLeft;
	Button buttonCommit;
	TextView titleView;
	EditText editTextReply;
	String replyMessage;
	ReplyResponse replyResponse;

	ListView listView;
	CompereTieDetailCommentAdapter adapter;
	View footerView;
	View headerView;
	LinearLayout picLayout;
	String[] picUrls;

	String tid;
	String fid;
	int pageIndex;
	int showAuthor;
	boolean isLoading;
	MicroCommunityDetailResponse detailResponse;
	List<MicroCommunityDetailComment> comments;

	LayoutInflater inflater;
	ImageLoader imageHelper;
	/**
	 * Replaced by each call to openUserProfile.
	 */
	ShareDialog popupMenu;

	/**
	 * Created at construction, before onCreate, and each listener keeps a reference to this
	 * activity.
	 */
	View.OnClickListener authorClickListener = new CompereTieAuthorClickListener(this);
	View.OnClickListener picClickListener = new CompereTiePicClickListener(this);
	ActionListener addFriendListener = new CompereAddFriendListener(this);
	AdapterView.OnItemClickListener itemClickListener = new CompereTieItemClickListener(this);
	AbsListView.OnScrollListener scrollListener = new CompereTieScrollListener(this);

	/** The add-friend popup under v for the user uid. */
	void openUserProfile(View v, String uid) {
		// A new popup is built every time; the uid becomes its title and its single item has an
		// empty label.
		popupMenu = new ShareDialog(this);
		popupMenu.setTitle(uid);
		popupMenu.addItem(new ShareItem(this, R.drawable.ic_action_friend_pressed, ""));
		popupMenu.setActionListener(addFriendListener);
		popupMenu.show(v);
	}

	public void initViews() {
		Intent intent = getIntent();
		tid = intent.getStringExtra("tid");
		fid = intent.getStringExtra("fid");
		// Defaults to 1 when the extra is absent.
		showAuthor = intent.getIntExtra("showauthor", 1);
		// Comment paging starts at page 1 with no load in progress.
		pageIndex = 1;
		isLoading = false;
		comments = new ArrayList<>();

		buttonLeft = (Button) findViewById(R.id.buttonleft);
		buttonLeft.setVisibility(View.VISIBLE);
		buttonLeft.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_microcommunitydetail);

		buttonCommit = (Button) findViewById(R.id.buttonCommit);
		buttonCommit.setOnClickListener(this);
		editTextReply = (EditText) findViewById(R.id.editTextComment);

		inflater = LayoutInflater.from(this);
		footerView = inflater.inflate(R.layout.message_foot_more, null);
		headerView = inflater.inflate(R.layout.detaillistheader, null);

		adapter = new CompereTieDetailCommentAdapter(this);
		listView = (ListView) findViewById(R.id.listView);
		// Header and footer are added before setAdapter, which older Android versions require.
		// Passing false makes them non-selectable, so taps on them do not reach itemClickListener.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
		// Starts hidden, and nothing in this class makes it visible again.
		listView.setVisibility(View.INVISIBLE);

		imageHelper = new ImageLoader();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonleft :
				this.finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			case R.id.buttonCommit :
				// A login state below 0 sends the user to LoginActivity without reading the reply
				// box.
				if (AppPrefs.getLoginState(this) < 0) {
					ToastUtil.show(this, "请先登录才能跟帖！");
					startActivity(new Intent(this, LoginActivity.class));
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				} else {
					// Trimmed before the checks, so "   " counts as empty, and 50 characters with
					// surrounding spaces still pass.
					replyMessage = editTextReply.getText().toString().trim();
					if ("".equals(replyMessage)) {
						ToastUtil.show(this, R.string.enterreply);
						buttonCommit.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
					} else if (replyMessage.length() > 50) {
						ToastUtil.show(this, R.string.controlreplylength);
						buttonCommit.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
					} else {
						// replyMessage holds the checked text by the time ReplyTask starts.
						new ReplyTask(this).execute();
					}
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come first because initViews looks up views in this layout.
		setContentView(R.layout.activity_microcommunitydetail);
		initViews();

		new CompereTieDetailLoadTask(this).execute();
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
