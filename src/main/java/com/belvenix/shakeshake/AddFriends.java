/*
 * Builds the friend search screen: the title bar's left button closes it, and the keyword box's
 * editor action goes to UsernameSearchEditorListener. The fields keyword, searchResponse,
 * friendList, friendAdapter and imageLoader are not assigned in this class. addClickListener is
 * the one field built here, and it is built with a reference to this activity. Apart from building
 * the views, the class only reports pause and resume to StatService and cancels toasts on destroy.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.AddFriendsData;
import com.belvenix.response.AddFriendsResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 添加好友: search users by user name or mobile (the keyboard's search key in the box runs
 * SearchFriendsTask), then "+添加" on a row sends a friend request (AddFriendTask).
 */
public class AddFriends extends SwipeBackActivity implements View.OnClickListener {
	Button leftButton;
	TextView titleView;

	LinearLayout searchBox;
	EditText keywordInput;
	String keyword;

	ListView listView;
	AddFriendsResponse searchResponse;
	List<AddFriendsData> friendList;
	AddFriendsAdapter friendAdapter;
	ImageLoader imageLoader;

	/**
	 * One shared listener, created when the activity object is constructed; it holds this activity
	 * rather than any single row.
	 */
	View.OnClickListener addClickListener = new FriendClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addfriends);
		initViews();
	}

	public void initViews() {
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_addfriends);

		searchBox = (LinearLayout) findViewById(R.id.searchBox);
		keywordInput = (EditText) findViewById(R.id.editTextKeyword);
		// The search starts from the keyboard's editor action, not from a button. The listener
		// receives this activity, through which it can reach keyword, listView and the adapter
		// fields.
		keywordInput.setOnEditorActionListener(new UsernameSearchEditorListener(this));

		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonleft) {
			finish();
			// finish followed by the slide animation override, matching the back button on the
			// other screens.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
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
		super.onDestroy();
		ToastUtil.cancelToast();
	}

}
