package com.belvenix.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView for chat threads. Its header row, at the top of the list, fetches earlier messages:
 * pulling it down past its own height and letting go calls LoadListener.onLoadMore, and
 * stopRefresh puts it back. Its footer row (shown only with setPullLoadEnable(true)) does the
 * same at the bottom, pulled up or tapped, for LoadListener.onRefresh, and stopLoadMore puts it
 * back.
 */
public class MsgListView extends ListView {
	static final String HEADER_NORMAL = "下拉加载更早的消息";
	static final String HEADER_READY = "松开加载更早的消息";
	static final String FOOTER_NORMAL = "上拉刷新";
	static final String FOOTER_READY = "松开刷新";
	static final String LOADING = "正在加载…";

	LoadListener listener;
	TextView headerView;
	TextView footerView;
	boolean pullLoadEnable = true;
	boolean headerLoading;
	boolean footerLoading;
	float lastY = -1;
	int pulled;
	int rowHeight;

	public MsgListView(Context context) {
		super(context);
		init(context);
	}

	public MsgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MsgListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	void init(Context context) {
		rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
		headerView = row(context, HEADER_NORMAL);
		footerView = row(context, FOOTER_NORMAL);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFooterLoad();
			}
		});
		// Both rows go in before any adapter is set, which older Android versions require.
		addHeaderView(headerView, null, false);
		addFooterView(footerView, null, false);
	}

	TextView row(Context context, String text) {
		TextView view = new TextView(context);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
		view.setGravity(Gravity.CENTER);
		view.setTextColor(0xFF888888);
		view.setText(text);
		return view;
	}

	public void setXListViewListener(LoadListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
		setRowHeight(footerView, enable ? rowHeight : 0);
	}

	/** Ends a load started from the header. */
	public void stopRefresh() {
		headerLoading = false;
		headerView.setText(HEADER_NORMAL);
		setRowHeight(headerView, rowHeight);
	}

	/** Ends a load started from the footer. */
	public void stopLoadMore() {
		footerLoading = false;
		footerView.setText(FOOTER_NORMAL);
		setRowHeight(footerView, pullLoadEnable ? rowHeight : 0);
	}

	void startHeaderLoad() {
		if (headerLoading) {
			return;
		}
		headerLoading = true;
		headerView.setText(LOADING);
		setRowHeight(headerView, rowHeight);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	void startFooterLoad() {
		if (!pullLoadEnable || footerLoading) {
			return;
		}
		footerLoading = true;
		footerView.setText(LOADING);
		setRowHeight(footerView, rowHeight);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	static void setRowHeight(View row, int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) row.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			row.setLayoutParams(lp);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && !headerLoading && (dy > 0 || pulled > 0)) {
				// Pulling down at the top stretches the header; half the finger's travel counts.
				pulled = Math.max(0, pulled + (int) (dy / 2));
				setRowHeight(headerView, rowHeight + pulled);
				headerView.setText(pulled > rowHeight ? HEADER_READY : HEADER_NORMAL);
			} else if (pullLoadEnable && getLastVisiblePosition() == getCount() - 1 && !footerLoading && (dy < 0 || pulled < 0)) {
				pulled = Math.min(0, pulled + (int) (dy / 2));
				setRowHeight(footerView, rowHeight - pulled);
				footerView.setText(-pulled > rowHeight ? FOOTER_READY : FOOTER_NORMAL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (pulled > rowHeight) {
				startHeaderLoad();
			} else if (-pulled > rowHeight) {
				startFooterLoad();
			} else if (pulled > 0 && !headerLoading) {
				stopRefresh();
			} else if (pulled < 0 && !footerLoading) {
				stopLoadMore();
			}
			pulled = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
