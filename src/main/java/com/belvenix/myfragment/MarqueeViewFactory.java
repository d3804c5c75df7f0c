/*
 * Supplies the child views a ViewSwitcher asks for through makeView. Each call builds a fresh
 * single-line, vertically centred AlwaysMarqueeTextView on the owner's activity, at 17sp in a
 * fixed blue, that scrolls text too long to fit instead of cutting it off.
 */
package com.belvenix.myfragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ViewSwitcher;

import com.belvenix.mywidgets.AlwaysMarqueeTextView;

class MarqueeViewFactory implements ViewSwitcher.ViewFactory {
	final HomePageFragment owner;
	MarqueeViewFactory(HomePageFragment fragment) {
		owner = fragment;
	}
	@SuppressWarnings("deprecation")
	@Override
	public View makeView() {
		AlwaysMarqueeTextView textView = new AlwaysMarqueeTextView(owner.activity);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		textView.setTextColor(Color.parseColor("#0061ae"));
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		return textView;
	}
}
