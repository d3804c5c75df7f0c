/*
 * A channel picker opened after registration. It first copies the login type, user name, password
 * and message from the launching Intent into fields. It then builds the group and child name lists
 * from HttpApi.channelInfo, with every group collapsed. The adapter and the expand, collapse and
 * child-click listeners all receive this activity, so they can reach both the name lists and the
 * values copied from the Intent.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import java.util.ArrayList;
import java.util.List;

public class SelectChannelAfterRegActivity extends Activity {

	TextView titleView;
	ExpandableListView channelList;
	List<String> groupNames;
	List<List<String>> childNames;
	int[] groupExpanded;
	ImageLoader repository;
	LayoutInflater inflater;
	/**
	 * Holds 1 when the launching Intent has no "type" extra.
	 */
	int loginType;
	/**
	 * This field and the two below are null when the launching Intent did not put the matching
	 * extra.
	 */
	String username;
	String password;
	String message;

	public void initChannelList() {
		// The extras are read first, so the fields are set before any adapter or listener that
		// could read them is created.
		Intent intent = getIntent();
		loginType = intent.getIntExtra("type", 1);
		username = intent.getStringExtra("username");
		password = intent.getStringExtra("pwd");
		message = intent.getStringExtra("message");
		repository = new ImageLoader();
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		titleView = (TextView) this.findViewById(R.id.textviewtitle);
		this.titleView.setText(R.string.title_activity_select_channel);
		groupNames = new ArrayList();
		for (int i = 0; i < HttpApi.channelInfo.data.length; i++) {
			groupNames.add(HttpApi.channelInfo.data[i].gname);
		}
		childNames = new ArrayList();
		for (int i = 0; i < groupNames.size(); i++) {
			ArrayList child = new ArrayList();
			// The child names for group i are collected in the same order as data[i].child, so
			// each child position maps back to that array.
			for (int j = 0; j < HttpApi.channelInfo.data[i].child.length; j++) {
				child.add(HttpApi.channelInfo.data[i].child[j].cname);
			}
			childNames.add(child);
		}
		// Every group starts collapsed; a new int array is already zero-filled, so the loop only
		// restates this.
		groupExpanded = new int[groupNames.size()];
		for (int i = 0; i < groupExpanded.length; i++) {
			groupExpanded[i] = 0;
		}
		channelList = (ExpandableListView) this
				.findViewById(R.id.expandableListView1);
		// Created only after groupNames and childNames are complete, because the adapter reads
		// them through this activity.
		SelectChannelAfterRegAdapter adapter = new SelectChannelAfterRegAdapter(
				this);
		channelList.setAdapter(adapter);
		channelList
				.setOnGroupExpandListener(new SelectChannelAfterRegExpandListener(
						this));
		channelList
				.setOnGroupCollapseListener(new SelectChannelAfterRegCollapseListener(
						this));
		channelList
				.setOnChildClickListener(new SelectChannelAfterRegClickListener(
						this));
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
