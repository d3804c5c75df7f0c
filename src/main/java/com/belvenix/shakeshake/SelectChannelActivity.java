/*
 * Builds a two-level channel picker from HttpApi.channelInfo. Group names go into groupNames, and
 * each group's child names go into childNames at the same index. groupExpanded keeps one flag per
 * group, and every flag starts at 0. The adapter and the expand, collapse and child-click
 * listeners all receive this activity and read these shared lists. HttpApi.channelInfo must
 * already be filled before the screen opens, because initChannelList reads it directly.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.HomePageInfoResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import java.util.ArrayList;
import java.util.List;

/**
 * @descp 频道选择
 * 
 */
public class SelectChannelActivity extends Activity {

	TextView titleView;
	ExpandableListView channelList;
	List<String> groupNames;
	List<List<String>> childNames;
	int[] groupExpanded;
	HomePageInfoResponse homePageInfo;
	LayoutInflater inflater;
	ImageLoader repository;

	/**
	 * Called from onCreate after setContentView, since it looks up the title and list views.
	 */
	public void initChannelList() {
		repository = new ImageLoader();
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		titleView = (TextView) this.findViewById(R.id.textviewtitle);
		this.titleView.setText(R.string.title_activity_select_channel);
		groupNames = new ArrayList();
		// Adds one group per data entry; for example, 3 entries give a groupNames of size 3.
		for (int i = 0; i < HttpApi.channelInfo.data.length; i++) {
			groupNames.add(HttpApi.channelInfo.data[i].gname);
		}

		childNames = new ArrayList();
		// The loop bound groupNames.size() equals data.length, so childNames.get(i) always holds
		// the child names of data[i].
		for (int i = 0; i < groupNames.size(); i++) {
			ArrayList child = new ArrayList();
			// A group with an empty child array still gets an empty list, which keeps the indices
			// of the two lists aligned.
			for (int j = 0; j < HttpApi.channelInfo.data[i].child.length; j++) {
				child.add(HttpApi.channelInfo.data[i].child[j].cname);
			}
			childNames.add(child);
		}
		
		// A new int array is already zero-filled, so the loop below only restates that every group
		// starts collapsed.
		groupExpanded = new int[groupNames.size()];
		for (int i=0; i<groupExpanded.length; i++) {
			groupExpanded[i] = 0;
		}
		channelList = (ExpandableListView) this.findViewById(R.id.expandableListView1);
		SelectChannelAdapter adapter = new SelectChannelAdapter(this);
		channelList.setAdapter(adapter);
		channelList.setOnGroupExpandListener(new SelectChannelExpandListener(this));
		channelList.setOnGroupCollapseListener(new SelectChannelCollapseListener(this));
		// The listeners are attached after the adapter, and each one gets this activity so it can
		// read groupExpanded and the name lists.
		channelList.setOnChildClickListener(new SelectChannelClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_channel);
		initChannelList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending toast so it does not keep showing after the screen is gone.
		ToastUtil.cancelToast();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		g.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		g.a(this);
	}

}
