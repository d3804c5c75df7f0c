/*
 * Fetches one page of a thread for `MicroCommunityDetailActivity_V1` and shows it. `onPreExecute`
 * keeps the previous response and swaps in an empty one, the background step fills that with the
 * server's JSON, and `onPostExecute` either rolls back or renders. Rendering builds the header
 * only once, guarded by `activity.container`. Every successful page appends its replies to
 * `activity.items`.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.mywidgets.UrlImageGetter;
import com.belvenix.response.MicroCommunityDetailPost;
import com.belvenix.response.MicroCommunityDetailResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

/**
 * Loads page activity.page of a thread: the header (title, author, time, text, three pictures a row) on the first
 * load, the replies on every load.
 */
class LoadDetailTask2 extends AsyncTask<Object, Void, Void> {
	/**
	 * The three picture slots of one `mc_pic` row; cell `i` uses slot `i % 3`.
	 */
	static final int[] CELLS = { R.id.imageView1, R.id.imageView2, R.id.imageView3 };
	Dialog progressDialog;
	final MicroCommunityDetailActivity_V1 activity;
	/**
	 * Restored when a page fails, so the activity keeps the last good page count for the scroll
	 * listener.
	 */
	private MicroCommunityDetailResponse previousResponse;

	LoadDetailTask2(MicroCommunityDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		previousResponse = activity.detail;
		// A fresh object is filled off the UI thread. A failed request therefore leaves a response
		// whose status is not "ok".
		activity.detail = new MicroCommunityDetailResponse();
		progressDialog = LoadingDialogs.createDialog(activity);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Object... params) {
		String result = HttpApi.postEncryptedQuery("http://api.shake.example/plugin.php?id=cutv_shake:api_get_weiba_detail", "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&page=" + activity.page + "&tid=" + activity.id);
		HttpApi.fillObjectFromJson(activity.detail, result);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		progressDialog.dismiss();
		// Cleared before any checks, so a failed page never blocks `DetailScrollListener2` from
		// trying again.
		activity.loading = false;
		if (activity.detail == null || !"ok".equals(activity.detail.status)) {
			if (activity.detail != null && "no".equals(activity.detail.status)) {
				ToastUtil.showToast(activity, activity.detail.message);
			}
			// Steps back so the next scroll asks for the same page again. Page 1 is never lowered.
			if (activity.page > 1) {
				activity.page--;
			}
			if (previousResponse != null) {
				activity.detail = previousResponse;
			}
			return;
		}
		MicroCommunityDetailPost post = activity.detail.post;
		// `container` is still null until the header is built just below, so later pages skip the
		// header.
		if (post != null && activity.container == null) {
			((TextView) activity.headerView.findViewById(R.id.textViewTitle)).setText(post.title);
			activity.nameView.setText(post.username);
			((TextView) activity.headerView.findViewById(R.id.textViewTime)).setText(post.dateline);
			TextView textView = (TextView) activity.headerView.findViewById(R.id.textViewContent);
			// Text holding neither "<div" nor "<p" is shown as is. Otherwise it is parsed as HTML,
			// and `UrlImageGetter` supplies the pictures.
			textView.setText(post.content.indexOf("<div") == -1 && post.content.indexOf("<p") == -1 ? post.content
					: Html.fromHtml(post.content, new UrlImageGetter(activity, textView), null));
			activity.container = (LinearLayout) activity.headerView.findViewById(R.id.ll_pic);
			int length = post.imgs == null ? 0 : post.imgs.length;
			activity.tags = new String[length];
			View row = null;
			// Rounds the image count up to a multiple of three. For example, 4 images give 6 cells
			// in 2 rows, and 0 images give none.
			for (int i = 0; i < (length + 2) / 3 * 3; i++) {
				if (i % 3 == 0) {
					row = activity.inflater.inflate(R.layout.mc_pic, null);
					activity.container.addView(row);
				}
				ImageView cell = (ImageView) row.findViewById(CELLS[i % 3]);
				if (i < length) {
					activity.tags[i] = post.imgs[i].orig;
					// The cell's id becomes the image's index, matching `activity.tags[i]`, which
					// holds the full-size URL.
					cell.setId(i);
					cell.setOnClickListener(activity.clickListener);
					activity.helper.showImage(post.imgs[i].thumb, cell);
				} else {
					// `INVISIBLE` keeps the empty slot's space, so the last row's pictures stay in
					// their columns.
					cell.setVisibility(View.INVISIBLE);
				}
			}
			if (length == 0) {
				activity.container.setVisibility(View.GONE);
			}
		}
		if (activity.detail.comment != null && activity.detail.comment.length > 0) {
			// `info.num` is the page count. Reaching it means no further page, so the progress
			// footer goes; an empty page removes it as well.
			if (activity.page >= activity.detail.info.num) {
				activity.listView.removeFooterView(activity.footerView);
			}
			activity.items.addAll(Arrays.asList(activity.detail.comment));
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.listView.removeFooterView(activity.footerView);
		}
		// The list is revealed only after a successful load, because failures return earlier.
		activity.listView.setVisibility(View.VISIBLE);
	}
}
