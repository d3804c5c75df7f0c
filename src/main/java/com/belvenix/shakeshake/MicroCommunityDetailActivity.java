/*
 * Shows a single post with its comment list and a reply box. initViews reads the "tid" and "fid"
 * extras into id and name, and sets up a ListView with an author header and a load-more footer;
 * the list starts hidden. onCreate then starts the detail load task, which receives this activity.
 * The commit button checks that the user is logged in and that the trimmed reply is not empty and
 * at most 50 characters long; only then does it start the reply submit task. showPopupWindow
 * offers a one-item share dialog whose action goes to shareListener.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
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
import com.belvenix.response.MicroCommunityDetailResponse;
import com.belvenix.response.ReplyResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class MicroCommunityDetailActivity extends SwipeBackActivity implements View.OnClickListener {

	ReplyResponse response;
	EditText commentInput;

	Button buttonLeft;
	Button buttonCommit;
	TextView titleView;

	ListView listView;
	CommentAdapter adapter;
	View footerView;
	View headerView;

	TextView nameView;
	LinearLayout container;

	boolean loading;
	int page;
	String id;
	String name;
	MicroCommunityDetailResponse detail;
	/**
	 * Comments for the list, created empty in initViews; page and loading track how far paging has
	 * gone.
	 */
	List<com.belvenix.response.MicroCommunityDetailComment> items;

	LayoutInflater inflater;
	String[] tags;

	ShareDialog popupMenu;
	
	/**
	 * Each listener is built with this activity at construction time, before onCreate, and is
	 * attached to views in initViews.
	 */
	public View.OnClickListener headerClickListener = new AuthorClickListener(this);
	ActionListener shareListener = new AddFriendClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new CommentItemClickListener(this);
	View.OnClickListener clickListener = new PictureClickListener2(this);
	AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);

	ImageLoader helper;

	/**
	 * Holds the last trimmed reply. It is assigned before ReplySubmitTask is created, so the task
	 * can read it through this activity.
	 */
	String replyText = null;

	/**
	 * Builds a new dialog on every call and replaces popupMenu, so only the latest dialog is
	 * referenced. content becomes its title, and it has one friend item whose action goes to
	 * shareListener.
	 */
	void showPopupWindow(View container, String content) {
		popupMenu = new ShareDialog(this);
		popupMenu.setTitle(content);
		popupMenu.addItem(new ShareItem(this, R.drawable.ic_action_friend_pressed, ""));
		popupMenu.setActionListener(shareListener);
		popupMenu.show(container);
	}

	public void initViews() {
		Intent intent = getIntent();
		page = 1 ;
		// "tid" fills id and "fid" fills name; either is null if the starting intent lacks that
		// extra.
		id = intent.getStringExtra("tid");
		name = intent.getStringExtra("fid");
		loading = false;
		items = new ArrayList<>();

		buttonLeft = (Button) findViewById(R.id.buttonleft);
		buttonLeft.setVisibility(View.VISIBLE);
		buttonLeft.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_microcommunitydetail);

		buttonCommit = (Button) findViewById(R.id.buttonCommit);
		buttonCommit.setOnClickListener(this);

		commentInput = (EditText) findViewById(R.id.editTextComment);

		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		headerView = LayoutInflater.from(this).inflate(R.layout.detaillistheader, null);
		nameView = (TextView) headerView.findViewById(R.id.textViewName);
		// Only the name text in the header reacts to taps; the header row itself is added below as
		// not selectable.
		nameView.setOnClickListener(headerClickListener);

		adapter = new CommentAdapter(this);
		listView = (ListView) findViewById(R.id.listView);
		// Header and footer go in before setAdapter. Because of the header, list positions start
		// one higher: position 0 is the header and position 1 is the first comment.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		// The list starts invisible, and nothing in this class makes it visible again.
		listView.setVisibility(View.INVISIBLE);
		listView.setOnItemClickListener(itemClickListener);

		inflater = LayoutInflater.from(this);

		helper = new ImageLoader() ;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonleft : 
				this.finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			case R.id.buttonCommit : 
				// A login state below zero means logged out, so the user is sent to the login
				// screen and nothing is submitted.
				if (AppPrefs.getLoginState(MicroCommunityDetailActivity.this) < 0) {
					ToastUtil.show(MicroCommunityDetailActivity.this, "");
					startActivity(new Intent(MicroCommunityDetailActivity.this, LoginActivity.class)) ;
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				} else {
					// Surrounding whitespace is dropped first, so input of only spaces becomes ""
					// and takes the empty-reply branch.
					replyText = commentInput.getText().toString().trim() ;
					if ("".equals(replyText) || replyText == null) {
						ToastUtil.show(MicroCommunityDetailActivity.this, R.string.enterreply);
						Animation shake = AnimationUtils.loadAnimation(MicroCommunityDetailActivity.this, R.anim.shake);   
						buttonCommit.startAnimation(shake);
					} else {
						// The limit applies to the trimmed text: a 50-character reply is
						// submitted, while a 51-character one gets a toast and the shake.
						if (replyText.length() > 50) {
							ToastUtil.show(MicroCommunityDetailActivity.this, R.string.controlreplylength);
							Animation shake = AnimationUtils.loadAnimation(MicroCommunityDetailActivity.this, R.anim.shake);   
							buttonCommit.startAnimation(shake);
						} else {
							new ReplySubmitTask(MicroCommunityDetailActivity.this).execute() ;
						}
					}
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_microcommunitydetail);
		initViews() ;

		// Runs after initViews, so id, name, the adapter and the hidden list exist before the task
		// uses this activity.
		new MicroCommunityDetailLoadTask(this).execute() ;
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
