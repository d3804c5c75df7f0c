/*
 * Loads every on-demand TV section and lays the sections out by hand in the activity's container
 * rather than through an adapter. The background step posts a query stamped with the current time
 * and fills a new response object. The UI step appends the sections to activity.items and, for
 * each section that has programs, adds a title label followed by rows of four cells. Each cell's
 * image gets the shared click listener and a "section#program" tag that MoreDemandClickListener
 * decodes. A loading dialog covers the request.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.response.MoreDemandResponse;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

/**
 * 获取点播列表
 * @ClassName: MoreDemandLoadTask 
 */
class MoreDemandLoadTask extends AsyncTask<Object, Void, Void> {
	final MoreDemandActivity activity;

	MoreDemandLoadTask(MoreDemandActivity activity) {
		this.activity = activity;
	}

	Dialog progressDialog = null;

	protected Void requestDemandList(Object... params) {
		String param = "&source=yaoyiyao&op=alltv&cflag="
				+ AppPrefs.getCflag(activity) 
				+ "&time_str="
				+ Long.toString(System.currentTimeMillis());
		String result = HttpApi.postEncryptedQuery("http://yao.belvenix.com/plugin.php?id=cutv_shake:api_get_tv",
				param);
		// A new response object is made on each run before parsing, so fields from an earlier run
		// do not carry over.
		activity.response = new MoreDemandResponse();
		HttpApi.fillObjectFromJson(activity.response, result);
		return null;
	}

	protected void showDemandList(Void unused) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (null != activity.response
				&& "ok".equals(activity.response.status)) {
			// 加载数据
			activity.items.addAll(Arrays.asList(activity.response.data));

			int size = activity.items.size();
			for (int i = 0; i < size; i++) {
				int count = activity.items.get(i).program.length;
				// row is the index of the last row and col is the number of filled cells in it,
				// where 0 means a full row. For example, 10 programs give row = 9 / 4 = 2 and col
				// = 2, so rows 0 and 1 are full and row 2 shows two cells. Likewise, 8 programs
				// give row 1 and col 0.
				int row = (count - 1) / 4;// 最后一行的下标
				int col = count % 4;// 剩余列数

				// Empty sections get no title and no rows; with a count of 0, row would be 0 and
				// the cell lookups would index an empty array.
				if (activity.items.get(i).program.length != 0) {
					// 显示栏目的名称
					TextView textView = new TextView(activity);
					textView.setText(activity.items.get(i).title);
					int p = ToastUtil.dip2px(activity, 10);
					textView.setPadding(p, p, 0, 0);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					textView.setTextColor(Color.parseColor("#BBBBBB"));
					activity.container.addView(textView);

					// Rows run from 0 to row inclusive, and cell c of row j holds program j * 4 +
					// c.
					for (int j = 0; j <= row; j++) {
						View view = activity.inflater.inflate(
								R.layout.moredemandgridviewitem, null);

						ImageView imageView = (ImageView) view
								.findViewById(R.id.imageViewDemand1);
						TextView textView1 = (TextView) view
								.findViewById(R.id.textViewDemand1);
						// All four cells get tags even in a partly filled last row; the unused
						// cells are made invisible below, so they receive no taps.
						imageView.setTag(i + "#" + (j * 4));
						imageView.setOnClickListener(activity.clickListener);

						ImageView imageView2 = (ImageView) view
								.findViewById(R.id.imageViewDemand2);
						TextView textView2 = (TextView) view
								.findViewById(R.id.textViewDemand2);
						imageView2.setTag(i + "#" + (j * 4 + 1));
						imageView2.setOnClickListener(activity.clickListener);

						ImageView imageView3 = (ImageView) view
								.findViewById(R.id.imageViewDemand3);
						TextView textView3 = (TextView) view
								.findViewById(R.id.textViewDemand3);
						imageView3.setTag(i + "#" + (j * 4 + 2));
						imageView3.setOnClickListener(activity.clickListener);

						ImageView imageView4 = (ImageView) view
								.findViewById(R.id.imageViewDemand4);
						TextView textView4 = (TextView) view
								.findViewById(R.id.textViewDemand4);
						imageView4.setTag(i + "#" + (j * 4 + 3));
						imageView4.setOnClickListener(activity.clickListener);

						// 最后一行：隐藏多余的格子，并显示 imageView1
						if (j == row) {
							if (col == 3) {
								imageView4.setVisibility(View.INVISIBLE);
								textView4.setVisibility(View.INVISIBLE);

								textView1.setText(activity.items.get(i).program[j * 4].title);
								textView2.setText(activity.items.get(i).program[j * 4 + 1].title);
								textView3.setText(activity.items.get(i).program[j * 4 + 2].title);
								activity.helper.showImage(activity.items.get(i).program[j * 4].image,
										imageView);
								activity.helper.showImage(activity.items.get(i).program[j * 4 + 1].image,
										imageView2);
								activity.helper.showImage(activity.items.get(i).program[j * 4 + 2].image,
										imageView3);
							} else if (col == 2) {
								imageView4.setVisibility(View.INVISIBLE);
								imageView3.setVisibility(View.INVISIBLE);
								textView4.setVisibility(View.INVISIBLE);
								textView3.setVisibility(View.INVISIBLE);

								textView1.setText(activity.items.get(i).program[j * 4].title);
								textView2.setText(activity.items.get(i).program[j * 4 + 1].title);

								activity.helper.showImage(activity.items.get(i).program[j * 4].image,
										imageView);
								activity.helper.showImage(activity.items.get(i).program[j * 4 + 1].image,
										imageView2);
							} else if (col == 1) {
								imageView4.setVisibility(View.INVISIBLE);
								imageView3.setVisibility(View.INVISIBLE);
								imageView2.setVisibility(View.INVISIBLE);

								textView4.setVisibility(View.INVISIBLE);
								textView3.setVisibility(View.INVISIBLE);
								textView2.setVisibility(View.INVISIBLE);

								textView1.setText(activity.items.get(i).program[j * 4].title);

								activity.helper.showImage(activity.items.get(i).program[j * 4].image,
										imageView);
							} else if (col == 0) {

								textView1.setText(activity.items.get(i).program[j * 4].title);
								textView2.setText(activity.items.get(i).program[j * 4 + 1].title);
								textView3.setText(activity.items.get(i).program[j * 4 + 2].title);
								textView4.setText(activity.items.get(i).program[j * 4 + 3].title);

								activity.helper.showImage(activity.items.get(i).program[j * 4].image,
										imageView);
								activity.helper.showImage(activity.items.get(i).program[j * 4 + 1].image,
										imageView2);
								activity.helper.showImage(activity.items.get(i).program[j * 4 + 2].image,
										imageView3);
								activity.helper.showImage(activity.items.get(i).program[j * 4 + 3].image,
										imageView4);
							}

							// This extra image in the inflated row is shown only on the last row
							// of each section.
							ImageView imageView5 = (ImageView) view
									.findViewById(R.id.imageView1);
							imageView5.setVisibility(View.VISIBLE);

						} else {
							// Rows before the last are always full, since each earlier row holds
							// exactly four programs.
							textView1.setText(activity.items.get(i).program[j * 4].title);
							textView2.setText(activity.items.get(i).program[j * 4 + 1].title);
							textView3.setText(activity.items.get(i).program[j * 4 + 2].title);
							textView4.setText(activity.items.get(i).program[j * 4 + 3].title);

							activity.helper.showImage(activity.items.get(i).program[j * 4].image, imageView);
							activity.helper
									.showImage(activity.items.get(i).program[j * 4 + 1].image, imageView2);
							activity.helper
									.showImage(activity.items.get(i).program[j * 4 + 2].image, imageView3);
							activity.helper
									.showImage(activity.items.get(i).program[j * 4 + 3].image, imageView4);
						}
						activity.container.addView(view);
					}
				}
			}

		} else if (null != activity.response
				&& "no".equals(activity.response.status)) {
			// A "no" status shows the server's message; any other outcome leaves the screen
			// unchanged apart from the dismissed dialog.
			ToastUtil.showToast(activity, activity.response.message);
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		return requestDemandList(params);
	}

	@Override
	protected void onPostExecute(Void unused) {
		showDemandList(unused);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = LoadingDialogs.createLoadingDialog(activity);
		progressDialog.show();
	}

}
