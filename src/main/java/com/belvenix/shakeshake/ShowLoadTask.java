/*
 * Loads the user's show categories and lays them out in activity.moreLayout as rows of four tiles.
 * onPreExecute shows a loading dialog and installs a fresh response, and the background step posts
 * the request and fills that response from JSON. onPostExecute appends the data to activity.shows
 * and inflates one row per group of four. Each tile gets a name, an icon loaded through
 * activity.imageLoader, a "+N" badge of today's posts, and a tag holding its index for the
 * activity's shared click listener.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.response.MyShowsResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

// 获取我的节目列表的异步操作
// ShowLoadTask继承自Android提供的异步线程类AsyncTask。
class ShowLoadTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Created in onPreExecute and dismissed at the start of showMyShows, whatever the result.
	 */
	Dialog progressDialog = null;

	final MyShowActivity activity;

	ShowLoadTask(MyShowActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the worker thread; the only varying parameter is the cflag from AppPrefs, and the
	 * reply is written into activity.response.
	 */
	protected Void fetchMyShows(Void... par) {
		// 获取服务器返回信息
		String jsStr = HttpApi.postEncryptedQuery(
				"http://api.shake.example/plugin.php?id=app_shake:api_get_myshows", "&action=category&cflag="
						+ AppPrefs.getCflag(activity));

		// 将获取的json文件转换到activity.response
		HttpApi.fillObjectFromJson(activity.response, jsStr);

		return null;
	}

	protected void showMyShows(Void result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		// An ok reply appends every item of data to activity.shows, and the rows below are
		// computed from the whole list after that append.
		if (activity.response != null && "ok".equals(activity.response.status)) {
			activity.shows.addAll(Arrays.asList(activity.response.data));

			// 每行页面分4个基本模块，每个模块包含一个图片（ImageView），一个节目名（TextView），一个更新提示（TextView）
			for (int i = 0; i < 1; i++) {
				// 一共有多少节目
				int showNum = activity.shows.size();
				// 计算出多少条页面，每页有4个模块
				int imgNum = (showNum - 1) / 4;
				// 最后一页包含多少个节目
				int lastImgItems = showNum % 4;
				// The guard matters because with zero shows (0 - 1) / 4 truncates to 0 in Java, so
				// one row would be built and shows.get(0) would fail. With 10 shows, imgNum is (10
				// - 1) / 4 = 2, giving rows j = 0, 1, 2, and lastImgItems is 10 % 4 = 2 for the
				// last row. With 8 shows, imgNum is 1 and lastImgItems is 0, meaning the last row
				// is full.
				if (showNum != 0) {
					// The bound is inclusive because imgNum is the index of the last row, not a
					// row count.
					for (int j = 0; j <= imgNum; j++) {
						// 使用myshowgridviewitem布局加载每行页面
						View convertView = activity.inflater.inflate(
								R.layout.myshowgridviewitem, null);
						// myshowgridviewitem页面上有四个ImageView
						final ImageView imageViewDiamond1 = (ImageView) convertView
								.findViewById(R.id.imageViewDemand1);
						// 每个ImageView对应一个节目名
						final TextView textViewTextDemand1 = (TextView) convertView
								.findViewById(R.id.textViewDemand1);
						// 设置该第一个ImageView的tag
						imageViewDiamond1.setTag(i + "#" + j * 4);
						// The outer loop runs only with i = 0, so tags read "0#" plus the show's
						// index in activity.shows, e.g. "0#8" for the first tile of the third row.
						imageViewDiamond1.setOnClickListener(activity.clickListener);

						// 每个ImageView对应一个更新提示
						final TextView textViewNum1 = (TextView) convertView
								.findViewById(R.id.textViewNum1);

						final ImageView imageViewDiamond2 = (ImageView) convertView
								.findViewById(R.id.imageViewDemand2);
						final TextView textViewTextDemand2 = (TextView) convertView
								.findViewById(R.id.textViewDemand2);
						// Each tile's index is j * 4 plus its column, 0 to 3, matching the get
						// calls that fill it below.
						imageViewDiamond2.setTag(i + "#" + (j * 4 + 1));
						imageViewDiamond2.setOnClickListener(activity.clickListener);

						final TextView textViewNum2 = (TextView) convertView
								.findViewById(R.id.textViewNum2);

						final ImageView imageViewDiamond3 = (ImageView) convertView
								.findViewById(R.id.imageViewDemand3);
						final TextView textViewTextDemand3 = (TextView) convertView
								.findViewById(R.id.textViewDemand3);
						imageViewDiamond3.setTag(i + "#" + (j * 4 + 2));
						imageViewDiamond3.setOnClickListener(activity.clickListener);

						final TextView textViewNum3 = (TextView) convertView
								.findViewById(R.id.textViewNum3);

						final ImageView imageViewDiamond4 = (ImageView) convertView
								.findViewById(R.id.imageViewDemand4);
						final TextView textViewTextDemand4 = (TextView) convertView
								.findViewById(R.id.textViewDemand4);
						imageViewDiamond4.setTag(i + "#" + (j * 4 + 3));
						imageViewDiamond4.setOnClickListener(activity.clickListener);

						final TextView textViewNum4 = (TextView) convertView
								.findViewById(R.id.textViewNum4);

						// 显示每个页面的内容
						if (j == imgNum) {
							// 显示最后一页的内容
							// 如果lastImgItems是3，则最后一页需要显示三个节目
							if (lastImgItems == 3) {
								// INVISIBLE rather than GONE keeps the empty tile's space, so the
								// remaining tiles stay in their columns.
								imageViewDiamond4.setVisibility(View.INVISIBLE);
								textViewTextDemand4
										.setVisibility(View.INVISIBLE);

								// Three shows remain, so indexes j * 4 through j * 4 + 2 all exist
								// in the list.
								textViewTextDemand1
										.setText(activity.shows.get(j * 4)
												.name);
								textViewTextDemand2
										.setText(activity.shows.get(j * 4 + 1)
												.name);
								textViewTextDemand3
										.setText(activity.shows.get(j * 4 + 2)
												.name);

								// Each icon is handed to activity.imageLoader together with the
								// target view it should fill.
								activity.imageLoader
										.showImage(
												activity.shows.get(j * 4).icon,
												imageViewDiamond1);
								activity.imageLoader.showImage(activity.shows
										.get(j * 4 + 1).icon,
										imageViewDiamond2);
								activity.imageLoader.showImage(activity.shows
										.get(j * 4 + 2).icon,
										imageViewDiamond3);

								// The badge text is the count prefixed with "+"; it is GONE when
								// todayposts parses to 0, and todayposts must be a decimal integer
								// string or parseInt throws.
								textViewNum1.setText("+"
										+ activity.shows.get(j * 4).todayposts);
								textViewNum1
										.setVisibility(Integer
												.parseInt(activity.shows
														.get(j * 4).todayposts) == 0 ? View.GONE
												: View.VISIBLE);

								textViewNum2.setText("+"
										+ activity.shows.get(j * 4 + 1).todayposts);
								textViewNum2
										.setVisibility(Integer
												.parseInt(activity.shows
														.get(j * 4 + 1).todayposts) == 0 ? View.GONE
												: View.VISIBLE);

								textViewNum3.setText("+"
										+ activity.shows.get(j * 4 + 2).todayposts);
								textViewNum3
										.setVisibility(Integer
												.parseInt(activity.shows
														.get(j * 4 + 2).todayposts) == 0 ? View.GONE
												: View.VISIBLE);
							} else if (lastImgItems == 2) {
								// 如果lastImgItems是2，则最后一页需要显示两个节目
								imageViewDiamond4.setVisibility(View.INVISIBLE);
								// Two shows remain, so the third and fourth icons and names are
								// hidden.
								imageViewDiamond3.setVisibility(View.INVISIBLE);
								textViewTextDemand4
										.setVisibility(View.INVISIBLE);
								textViewTextDemand3
										.setVisibility(View.INVISIBLE);

								textViewTextDemand1
										.setText(activity.shows.get(j * 4)
												.name);
								textViewTextDemand2
										.setText(activity.shows.get(j * 4 + 1)
												.name);

								activity.imageLoader
										.showImage(
												activity.shows.get(j * 4).icon,
												imageViewDiamond1);
								activity.imageLoader
										.showImage(
												activity.shows.get(j * 4 + 1).icon,
												imageViewDiamond2);

								textViewNum1.setText("+"
										+ activity.shows.get(j * 4).todayposts);
								textViewNum1
										.setVisibility(Integer
												.parseInt(activity.shows
														.get(j * 4).todayposts) == 0 ? View.GONE
												: View.VISIBLE);

								textViewNum2.setText("+"
										+ activity.shows.get(j * 4 + 1).todayposts);
								textViewNum2
										.setVisibility(Integer
												.parseInt(activity.shows
														.get(j * 4 + 1).todayposts) == 0 ? View.GONE
												: View.VISIBLE);
							} else if (lastImgItems == 1) {
								// 如果lastImgItems是1，则最后一页需要显示一个节目
								imageViewDiamond4.setVisibility(View.INVISIBLE);
								// One show remains, so only the first tile keeps its icon and name
								// visible.
								imageViewDiamond3.setVisibility(View.INVISIBLE);
								imageViewDiamond2.setVisibility(View.INVISIBLE);
								textViewTextDemand4
										.setVisibility(View.INVISIBLE);
								textViewTextDemand3
										.setVisibility(View.INVISIBLE);
								textViewTextDemand2
										.setVisibility(View.INVISIBLE);

								// Only index j * 4 is read, since it is the sole remaining show.
								textViewTextDemand1
										.setText(activity.shows.get(j * 4)
												.name);

								activity.imageLoader
										.showImage(
												activity.shows.get(j * 4).icon,
												imageViewDiamond1);

								textViewNum1.setText("+"
										+ activity.shows.get(j * 4).todayposts);
								textViewNum1
										.setVisibility(Integer
												.parseInt(activity.shows
														.get(j * 4).todayposts) == 0 ? View.GONE
												: View.VISIBLE);
							} else if (lastImgItems == 0) {
								// 如果lastImgItems是0，则最后一页需要显示四个节目

								textViewTextDemand1
										.setText(activity.shows.get(j * 4)
												.name);
								// A remainder of 0 on a non-empty list means the last row is full.
								// For example, 8 shows put the last row j = 1 over indexes 4 to 7,
								// so all four tiles are filled like a middle row.
								textViewTextDemand2
										.setText(activity.shows.get(j * 4 + 1)
												.name);
								textViewTextDemand3
										.setText(activity.shows.get(j * 4 + 2)
												.name);
								textViewTextDemand4
										.setText(activity.shows.get(j * 4 + 3)
												.name);

								activity.imageLoader
										.showImage(
												activity.shows.get(j * 4).icon,
												imageViewDiamond1);
								activity.imageLoader.showImage(activity.shows
										.get(j * 4 + 1).icon,
										imageViewDiamond2);
								activity.imageLoader.showImage(activity.shows
										.get(j * 4 + 2).icon,
										imageViewDiamond3);
								activity.imageLoader.showImage(activity.shows
										.get(j * 4 + 3).icon,
										imageViewDiamond4);

								textViewNum1.setText("+"
										+ activity.shows.get(j * 4).todayposts);
								textViewNum1
										.setVisibility(Integer
												.parseInt(activity.shows
														.get(j * 4).todayposts) == 0 ? View.GONE
												: View.VISIBLE);

								textViewNum2.setText("+"
										+ activity.shows.get(j * 4 + 1).todayposts);
								textViewNum2
										.setVisibility(Integer
												.parseInt(activity.shows
														.get(j * 4 + 1).todayposts) == 0 ? View.GONE
												: View.VISIBLE);

								textViewNum3.setText("+"
										+ activity.shows.get(j * 4 + 2).todayposts);
								textViewNum3
										.setVisibility(Integer
												.parseInt(activity.shows
														.get(j * 4 + 2).todayposts) == 0 ? View.GONE
												: View.VISIBLE);

								textViewNum4.setText("+"
										+ activity.shows.get(j * 4 + 3).todayposts);
								textViewNum4
										.setVisibility(Integer
												.parseInt(activity.shows
														.get(j * 4 + 3).todayposts) == 0 ? View.GONE
												: View.VISIBLE);
							}

						} else {
							// 显示除最后一个页面外的前j个页面
							// 前j个页面有imgNum个，每个由4个模块组成
							textViewTextDemand1.setText(activity.shows
									.get(j * 4).name);
							// Rows before the last always hold four shows, so indexes j * 4 to j *
							// 4 + 3 are within the list.
							textViewTextDemand2.setText(activity.shows
									.get(j * 4 + 1).name);
							textViewTextDemand3.setText(activity.shows
									.get(j * 4 + 2).name);
							textViewTextDemand4.setText(activity.shows
									.get(j * 4 + 3).name);
							// 将图片加载到相应的imageViewDiamond1，imageViewDiamond2，imageViewDiamond3，imageViewDiamond4中

							activity.imageLoader.showImage(activity.shows
									.get(j * 4).icon, imageViewDiamond1);
							activity.imageLoader.showImage(activity.shows
									.get(j * 4 + 1).icon, imageViewDiamond2);
							activity.imageLoader.showImage(activity.shows
									.get(j * 4 + 2).icon, imageViewDiamond3);
							activity.imageLoader.showImage(activity.shows
									.get(j * 4 + 3).icon, imageViewDiamond4);

							// 显示每个页面的内容

							textViewNum1.setText("+"
									+ activity.shows.get(j * 4).todayposts);

							// Same badge rule as in the last row: hidden when today's count is 0.
							textViewNum1
									.setVisibility(Integer
											.parseInt(activity.shows
													.get(j * 4).todayposts) == 0 ? View.GONE
											: View.VISIBLE);

							textViewNum2.setText("+"
									+ activity.shows.get(j * 4 + 1).todayposts);

							textViewNum2
									.setVisibility(Integer
											.parseInt(activity.shows
													.get(j * 4 + 1).todayposts) == 0 ? View.GONE
											: View.VISIBLE);

							textViewNum3.setText("+"
									+ activity.shows.get(j * 4 + 2).todayposts);

							textViewNum3
									.setVisibility(Integer
											.parseInt(activity.shows
													.get(j * 4 + 2).todayposts) == 0 ? View.GONE
											: View.VISIBLE);

							textViewNum4.setText("+"
									+ activity.shows.get(j * 4 + 3).todayposts);

							textViewNum4
									.setVisibility(Integer
											.parseInt(activity.shows
													.get(j * 4 + 3).todayposts) == 0 ? View.GONE
											: View.VISIBLE);

						}

						// 将convertView添加到activity.moreLayout上
						activity.moreLayout.addView(convertView);
					}

				}

			}

		} else if (activity.response != null
				&& "no".equals(activity.response.status)) {
			// A "no" status shows the server's message; any other status shows nothing and builds
			// no rows.
			ToastUtil.show(activity, activity.response.message);
		}

	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchMyShows(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showMyShows(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Shown before the request and kept up until showMyShows dismisses it.
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();

		// Replaced before each run so the background step fills a fresh object rather than the
		// previous reply.
		activity.response = new MyShowsResponse();
	}
}
