/*
 * Loads the category tabs for DemandActivity. It shows a loading dialog, does nothing in the
 * background, then on the main thread posts a CategoryTabsRunnable one second later. That runnable
 * fills activity.categories and calls back into buildTabs. buildTabs turns each category into a
 * clickable text tab in categoryLayout and highlights the first one.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;
import com.belvenix.mywidgets.LoadingDialogs;

//获取分类列表

class DemandCategoryLoadTask extends AsyncTask<Object, Void, Void> {

	final DemandActivity activity;
	Dialog progressDialog;

	DemandCategoryLoadTask(DemandActivity a) {
		activity = a;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = LoadingDialogs.createLoadingDialog(activity);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Object... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Created inside onPostExecute, which runs on the main thread, so it binds to the main
		// looper.
		Handler handler = new Handler();
		// The dialog stays up for the 1000 ms delay until the runnable dismisses it.
		handler.postDelayed(new CategoryTabsRunnable(this), 1000);
	}

	void buildTabs() {

		// Clearing first means calling this again replaces the tabs instead of appending
		// duplicates.
		activity.categoryLayout.removeAllViews();
		for (int i = 0; i < activity.categories.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// A 5dp right margin separates neighbouring tabs.
			params.setMargins(0, 0, ToastUtil.dipToPx(activity, 5.0F), 0);
			TextView tabName = new TextView(activity);
			tabName.setClickable(true);
			tabName.setGravity(Gravity.CENTER);
			int padding = ToastUtil.dipToPx(activity, 5.0F);
			tabName.setPadding(padding, padding, padding, padding);
			tabName.setSingleLine(true);
			tabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tabName.setTextColor(activity.getResources().getColor(
					android.R.color.darker_gray));
			tabName.setText(activity.categories.get(i).name);
			// The tag carries the DemandCategory, so the activity's click handler can tell which
			// category was tapped.
			tabName.setTag(activity.categories.get(i));
			tabName.setOnClickListener(activity);

			// 初始第一个为选中状态
			if (i == 0) {
				tabName.setBackgroundResource(R.drawable.bg_catagory_on);
				tabName.setTextColor(activity.getResources().getColor(
						R.color.bluecolor));
				// selectedView remembers the highlighted tab; if categories is empty, it is left
				// unchanged.
				activity.selectedView = tabName;
			}

			activity.categoryLayout.addView(tabName, params);
		}

	}

}
