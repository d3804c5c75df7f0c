package com.belvenix.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：内容视图盖在左菜单和右菜单之上，打开菜单时内容向旁边滑开，露出菜单。
 * Mode: LEFT (left menu only), RIGHT (right menu only, the secondary menu), LEFT_RIGHT (both).
 * Touch mode above: MARGIN (a swipe from the screen edge opens a menu), FULLSCREEN (a swipe anywhere), NONE.
 * While a menu is open, the part of the content still in view is covered by a view that closes the menu when tapped.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	/** true while the content is in view, that is, while no menu is open. */
	public boolean contentShowing = true;

	final FrameLayout menu, secondaryMenu, content;
	final View fade, closer;
	int mode = LEFT, touchModeAbove = TOUCHMODE_MARGIN;
	int shadowWidth, behindOffset;
	float fadeDegree, behindScrollScale;
	boolean fadeEnabled;
	Drawable shadow, secondaryShadow;
	/** -1 the left menu is open, 1 the right one, 0 none. */
	int open;
	float downX, downY;
	boolean dragging;
	android.animation.ValueAnimator animator;

	public SlidingMenu(Context context) {
		super(context);
		menu = new FrameLayout(context);
		secondaryMenu = new FrameLayout(context);
		fade = new View(context);
		fade.setBackgroundColor(Color.BLACK);
		content = new FrameLayout(context);
		closer = new View(context);
		closer.setContentDescription("收起菜单");
		closer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showContent(true);
			}
		});
		addView(menu);
		addView(secondaryMenu);
		addView(fade);
		addView(content);
		addView(closer);
		setWillNotDraw(false);
		place(0);
	}

	/** The content frame, over the menus. */
	public FrameLayout getContent() {
		return content;
	}

	/** The left menu's layout (setBehindContentView). */
	public void setMenu(int layoutId) {
		menu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, menu, true);
	}

	public void setSecondaryMenu(int layoutId) {
		secondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, secondaryMenu, true);
	}

	public void setMode(int mode) {
		this.mode = mode;
		show(0, false);
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		invalidate();
	}

	/** How much of the content stays in view while a menu is open. */
	public void setBehindOffset(int offset) {
		behindOffset = offset;
		requestLayout();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	/** How far a menu moves along with the content as it opens (0 stays still, 1 moves as far). */
	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void setSecondaryShadowDrawable(int resId) {
		secondaryShadow = getResources().getDrawable(resId);
		invalidate();
	}

	/** Shows the left menu. */
	public void showMenu(boolean animate) {
		if (mode != RIGHT)
			show(-1, animate);
	}

	/** Shows the right (secondary) menu. */
	public void showSecondaryMenu(boolean animate) {
		if (mode != LEFT)
			show(1, animate);
	}

	/** Closes the open menu and shows the content. */
	public void showContent(boolean animate) {
		show(0, animate);
	}

	int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int menuSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		menu.measure(menuSpec, heightSpec);
		secondaryMenu.measure(menuSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int width = r - l;
		menu.layout(0, 0, menuWidth(), b - t);
		secondaryMenu.layout(width - menuWidth(), 0, width, b - t);
		if (changed)
			place(open == 0 ? 0 : 1);
	}

	void show(final int side, boolean animate) {
		contentShowing = side == 0;
		if (animator != null) {
			android.animation.Animator old = animator;
			animator = null;
			old.cancel();
		}
		if (side != 0 && open != 0 && open != side)
			settle(0); // from one menu straight to the other
		float from = open == 0 ? 0 : 1;
		if (side != 0)
			open = side;
		if (!animate || getWidth() == 0 || from == (side == 0 ? 0 : 1)) {
			settle(side);
			return;
		}
		// the content slides with the menu that opens, or back from the one that closes
		animator = android.animation.ValueAnimator.ofFloat(from, 1 - from).setDuration(250);
		animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(android.animation.ValueAnimator animation) {
				if (animation == animator)
					place((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new android.animation.AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(android.animation.Animator animation) {
				if (animation == animator) {
					animator = null;
					settle(side);
				}
			}
		});
		animator.start();
	}

	void settle(int side) {
		open = side;
		place(side == 0 ? 0 : 1);
	}

	/** Puts the content and the open menu where they stand when the menu is openFraction open. */
	void place(float openFraction) {
		float shift = menuWidth() * openFraction;
		content.setTranslationX(open < 0 ? shift : open > 0 ? -shift : 0);
		closer.setTranslationX(content.getTranslationX());
		float behind = (1 - openFraction) * menuWidth() * behindScrollScale;
		menu.setTranslationX(-behind);
		secondaryMenu.setTranslationX(behind);
		fade.setAlpha(fadeEnabled ? fadeDegree * (1 - openFraction) : 0);
		boolean shown = openFraction > 0;
		menu.setVisibility(shown && open < 0 ? VISIBLE : INVISIBLE);
		secondaryMenu.setVisibility(shown && open > 0 ? VISIBLE : INVISIBLE);
		fade.setVisibility(shown ? VISIBLE : INVISIBLE);
		closer.setVisibility(shown ? VISIBLE : GONE);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// the shadow that the content casts on the open menu
		float x = content.getTranslationX();
		if (x > 0 && shadow != null) {
			shadow.setBounds((int) x - shadowWidth, 0, (int) x, getHeight());
			shadow.draw(canvas);
		} else if (x < 0 && secondaryShadow != null) {
			secondaryShadow.setBounds(getWidth() + (int) x, 0, getWidth() + (int) x + shadowWidth, getHeight());
			secondaryShadow.draw(canvas);
		}
	}

	/** Whether a touch at x, on the content, may start a swipe that opens a menu. */
	boolean swipeStartsAt(float x) {
		if (touchModeAbove == TOUCHMODE_FULLSCREEN)
			return true;
		if (touchModeAbove == TOUCHMODE_NONE)
			return false;
		float margin = 48 * getResources().getDisplayMetrics().density;
		return x < margin || x > getWidth() - margin;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			return startsSwipe(ev);
		default:
			return false;
		}
	}

	/** A sideways move from where the touch mode lets a swipe start, while no menu is open. */
	boolean startsSwipe(MotionEvent ev) {
		float dx = ev.getX() - downX;
		if (open == 0 && swipeStartsAt(downX) && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
				&& Math.abs(dx) > Math.abs(ev.getY() - downY))
			dragging = true;
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			return swipeStartsAt(downX);
		case MotionEvent.ACTION_MOVE:
			startsSwipe(ev);
			return true;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			if (dragging && dx > 0)
				showMenu(true);
			else if (dragging && dx < 0)
				showSecondaryMenu(true);
			dragging = false;
			return true;
		default:
			dragging = false;
			return true;
		}
	}
}
