/*
 * Shows a message in large red text above one button, on a light background, four-fifths of the
 * screen wide. The retry path relaunches the activity with the intent that started it, so the new
 * instance gets the same extras, then finishes the current one. Outside touches are not enabled
 * here, so the button or the back key closes it.
 */
package com.belvenix.mywidgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 结果弹窗：显示抽奖、刮奖或签到的结果。again 为 true 时（刮刮乐：这张卡已刮完）按钮是“再来一次”，点了重新打开本页，
 * 换一张卡；否则按钮是“确定”，点了关闭弹窗。
 */
public class ResultPopup extends PopupWindow {

	public ResultPopup(final Activity activity, final boolean again, String msg) {
		super(activity);
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(pad, pad, pad, pad);

		TextView textView = new TextView(activity);
		textView.setText(msg);
		textView.setTextSize(22);
		textView.setTextColor(Color.rgb(0xC8, 0x28, 0x28));
		textView.setGravity(Gravity.CENTER);
		layout.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		Button button = new Button(activity);
		button.setText(again ? "再来一次" : "确定");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the relaunch, so the popup is not left attached to an activity
				// that is finishing.
				dismiss();
				if (again) {
					activity.startActivity(activity.getIntent());
					// Finishing after startActivity replaces the page rather than stacking a
					// second copy on it.
					activity.finish();
				}
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.topMargin = pad;
		layout.addView(button, lp);

		setContentView(layout);
		setWidth(activity.getResources().getDisplayMetrics().widthPixels * 4 / 5);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.rgb(0xFF, 0xF5, 0xD6)));
	}
}
