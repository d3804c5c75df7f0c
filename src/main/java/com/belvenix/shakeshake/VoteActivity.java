/*
 * Shows the station's votes in a paged list and opens a tapped vote in WebViewActivity. initViews
 * resets the page to 1, clears the loading flag and creates an empty voteList before onCreate
 * starts VoteInfoTask. The task and the listeners are all handed this activity, so they work on
 * the same state.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.VoteData;
import com.belvenix.response.VoteInfoResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 投票: the station's votes, paged (VoteInfoTask, the next page when the list is scrolled to its end); a row or its
 * button opens the vote's page.
 */
public class VoteActivity extends SwipeBackActivity implements View.OnClickListener {
	Button leftButton;
	TextView titleView;

	VoteInfoResponse voteResponse;
	List<VoteData> voteList;
	VoteListAdapter voteAdapter;
	ListView voteListView;
	View footerView;
	/**
	 * Paging state, reset in initViews before the first VoteInfoTask runs.
	 */
	int currentPage;
	boolean isLoading;

	View.OnClickListener exchangeClickListener = new VoteClickListener2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join);
		initViews();
		new VoteInfoTask(this).execute();
	}

	public void initViews() {
		currentPage = 1;
		isLoading = false;
		voteList = new ArrayList<>();
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_vote);
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		voteAdapter = new VoteListAdapter(this);
		voteListView = (ListView) findViewById(R.id.listView);
		// Added before setAdapter, as older ListView versions require, and not selectable, so the
		// loading footer can't be tapped as a vote.
		voteListView.addFooterView(footerView, null, false);
		voteListView.setAdapter(voteAdapter);
		voteListView.setOnItemClickListener(new VoteItemClickListener(this));
		voteListView.setOnScrollListener(new VoteScrollListener(this));
	}

	/** Opens the page of the vote at position. */
	void onVoteClick(int position) {
		// position indexes voteList directly, so it must lie within the loaded votes.
		VoteData vote = voteList.get(position);
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", vote.url);
		intent.putExtra("title", vote.title);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonleft) {
			finish();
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
