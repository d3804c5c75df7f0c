/*
 * Decides once per gesture: when a move passes the touch slop with more horizontal than vertical
 * travel, the horizontal flag stays set until the next ACTION_DOWN and interception is refused, so
 * children keep the swipe. Otherwise SwipeRefreshLayout decides as usual.
 */
package com.belvenix.mywidgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新：横向滑动留给里面的ViewPager（横幅、列表页），只有纵向下拉才刷新
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

	private final int touchSlop;
	private float startX, startY;
	private boolean horizontal;

	public MySwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = ev.getX();
			startY = ev.getY();
			horizontal = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - startX), dy = Math.abs(ev.getY() - startY);
			// With a 16 px slop, dx 20 and dy 10 mark the gesture horizontal, while dx 20 and dy
			// 30 leave it to the refresh layout.
			if (horizontal || (dx > touchSlop && dx > dy)) {
				horizontal = true;
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
