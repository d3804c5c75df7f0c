/*
 * Always reports itself as focused, because TextView runs its marquee only while focused;
 * everything else is plain TextView behaviour.
 */
package com.belvenix.mywidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终滚动的跑马灯文字：不用获得焦点，单行过长的文字也一直滚动
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
