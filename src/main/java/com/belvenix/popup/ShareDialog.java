package com.belvenix.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 快捷操作弹窗（如点头像后的“加好友”）：在被点的视图下方横排显示各操作项，点一项即关闭弹窗并回调监听器；
 * setTitle存入的内容（对方的uid）由getTag取回
 */
public class ShareDialog extends PopupWindow {

	final Context context;
	final LinearLayout container;
	String tag;
	ActionListener listener;

	public ShareDialog(Context context) {
		super(context);
		this.context = context;
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setBackgroundColor(Color.DKGRAY);
		setContentView(container);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
	}

	public void setTitle(String title) {
		tag = title;
	}

	public String getTag() {
		return tag;
	}

	public void setActionListener(ActionListener listener) {
		this.listener = listener;
	}

	public void addItem(ShareItem item) {
		final int position = container.getChildCount();
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		TextView view = new TextView(context);
		view.setText(item.title);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setPadding(pad, pad, pad, pad);
		view.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null)
					listener.onItemClick(ShareDialog.this, position);
			}
		});
		container.addView(view);
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
