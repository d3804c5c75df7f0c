/*
 * Stacks the items over the start button in the bottom-left corner, gives each an expanded spot
 * through layout margins from offset(), and animates them between button and spot with translate
 * animations. places holds the on-arc order: init fills it from the items array, replaces it with
 * the saved tag order only when every saved tag matches an item, and a successful drag swaps two
 * entries and saves again. Touch interception acts only while expanded: a press on a visible item
 * starts a long-press timer, and movement past the touch slop cancels it. Once isLongPressed is
 * true, the view takes over the gesture so the drag copy follows the finger. setStartMenu,
 * setItems and setOnItemClickListener must be called before init, which reads all three.
 */
package com.belvenix.mywidgets;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belvenix.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Path式扇形菜单：左下角的开始按钮点一下，菜单项沿四分之一圆弧展开，再点一下收起。
 * 点某一项时菜单收起、该项放大淡出，动画结束后回调 HideCallback.onItemClick(项, 它在 setItems 数组里的下标)。
 * 展开时长按某一项可以把它拖到另一项的位置上互换，新的次序存在 AppPrefs（项的tag），下次 init 时恢复。
 */
public class PathView extends FrameLayout {

	/**
	 * Milliseconds, used by the start button in both directions.
	 */
	long animationDuration = 300;
	/**
	 * isExpanded decides whether the start button opens or closes the menu and whether a press may
	 * start a drag.
	 */
	boolean isExpanded, isLongPressed;
	Vibrator vibrator;
	/** The item being moved by a long press, hidden while its copy follows the finger. */
	View longPressHideView, pressedItem;
	/**
	 * Touch-down point in this view's coordinates, used in the slop test that cancels a pending
	 * long press.
	 */
	float pressX, pressY;
	/**
	 * The view the rotate animation runs on; init sets it to startButton.
	 */
	View toggleButton;

	ImageButton startButton;
	/**
	 * Empty by default, so init with no items adds only the start button.
	 */
	View[] items = new View[0];
	/** The items in the order of their places on the arc. */
	final List<View> places = new ArrayList<View>();
	HideCallback callback;
	ImageView dragCopy;
	/**
	 * A single instance, posted on touch-down and removed on slop, up or cancel, so
	 * removeCallbacks always finds it.
	 */
	final Runnable longPress = new LongPressRunnable(this);

	public PathView(Context context) {
		this(context, null);
	}

	public PathView(Context context, AttributeSet attrs) {
		super(context, attrs);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void setStartMenu(ImageButton button) {
		startButton = button;
	}

	public void setItems(View[] views) {
		items = views;
	}

	public void setOnItemClickListener(HideCallback listener) {
		callback = listener;
	}

	int dp(float value) {
		// Rounds to the nearest pixel: 40 dp at density 1.5 gives 60.5, truncated to 60.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Adds the items (collapsed) and the start button, in the order saved by an earlier rearrangement. */
	public void init() {
		// Clears previous children and places, so init can run again.
		removeAllViews();
		places.clear();
		for (View item : items)
			places.add(item);
		String[] saved = AppPrefs.getPathIds(getContext());
		// A saved order with a different length is ignored, e.g. after the number of items
		// changes.
		if (saved != null && saved.length == items.length) {
			List<View> ordered = new ArrayList<View>();
			for (String tag : saved)
				for (View item : items)
					if (!ordered.contains(item) && tag.equals(String.valueOf(item.getTag())))
						ordered.add(item);
			// Falls back to array order when a saved tag matches no item, so nothing is lost or
			// duplicated.
			if (ordered.size() == items.length) {
				places.clear();
				places.addAll(ordered);
			}
		}
		for (int i = 0; i < items.length; i++) {
			View item = items[i];
			// An Integer tag is treated as a resource id for the accessibility label;
			// getResourceEntryName throws if it is not one.
			if (item.getContentDescription() == null && item.getTag() instanceof Integer)
				item.setContentDescription(getResources().getResourceEntryName((Integer) item.getTag()));
			item.setVisibility(View.GONE);
			// i is the index in the items array, not the place on the arc, so rearranging does not
			// change what the callback gets; the current callback is captured now.
			item.setOnClickListener(new PathClickListener(this, item, callback, i));
			// Every item is 40 dp with the same gravity; only the margins from placeItems tell
			// their spots apart.
			addView(item, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.LEFT));
		}
		// Runs after the loop because placeItems edits the layout params that addView attached.
		placeItems();
		toggleButton = startButton;
		if (startButton.getContentDescription() == null)
			startButton.setContentDescription("menu");
		startButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isExpanded)
					hideMenu(animationDuration);
				else
					showMenu(animationDuration);
			}
		});
		LayoutParams lp = new LayoutParams(dp(48), dp(48), Gravity.BOTTOM | Gravity.LEFT);
		lp.leftMargin = lp.bottomMargin = dp(8);
		// Added last so the button draws above the stacked items.
		addView(startButton, lp);
	}

	/** Where place i of n lies on the arc, from straight up (0) to the right (n-1): {dx, dy} from the button. */
	int[] offset(int i) {
		int n = places.size();
		// With n = 3 the angles are 0, 45 and 90 degrees; a single item sits straight up.
		double angle = n < 2 ? 0 : Math.PI / 2 * i / (n - 1);
		// The radius grows past 4 items: up to 4 it is 110 dp, and n = 5 gives 130 dp.
		int radius = dp(Math.max(110, 26 * n));
		// sin gives the rightward dx and cos the upward dy, so angle 0 points straight up.
		return new int[] { (int) (radius * Math.sin(angle)), (int) (radius * Math.cos(angle)) };
	}

	void placeItems() {
		for (int i = 0; i < places.size(); i++) {
			LayoutParams lp = (LayoutParams) places.get(i).getLayoutParams();
			int[] d = offset(i);
			// 12 dp lines up centres: the 48 dp button at 8 dp has its centre at 32 dp, as does a
			// 40 dp item at 12 dp.
			lp.leftMargin = dp(12) + d[0];
			lp.bottomMargin = dp(12) + d[1];
			places.get(i).setLayoutParams(lp);
		}
	}

	void toggle(float from, float to, long duration) {
		// Rotates about the button's centre, and fillAfter keeps the final angle.
		RotateAnimation rotate = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(duration);
		rotate.setFillAfter(true);
		rotate.setAnimationListener(new ToggleAnimationListener(this));
		toggleButton.startAnimation(rotate);
	}

	/** Fans the items out from the start button. */
	public void showMenu(long duration) {
		toggle(0, 45, duration);
		for (int i = 0; i < places.size(); i++) {
			View item = places.get(i);
			int[] d = offset(i);
			// Disabled while moving, so a tap cannot land mid-flight.
			item.setEnabled(false);
			// Starts at the button (d[0] left and d[1] down, since Y grows downward) and ends at
			// the item's laid-out spot.
			Animation anim = new TranslateAnimation(-d[0], 0, d[1], 0);
			anim.setDuration(duration);
			anim.setAnimationListener(new ShowAnimationListener(this, item));
			// Collapsed items are GONE, so each must be made visible before its animation can
			// show.
			item.setVisibility(View.VISIBLE);
			item.startAnimation(anim);
		}
	}

	/** Draws the items back into the start button. */
	public void hideMenu(long duration) {
		toggle(45, 0, duration);
		for (int i = 0; i < places.size(); i++) {
			View item = places.get(i);
			int[] d = offset(i);
			item.setEnabled(false);
			// Mirror of showMenu: slides from the spot back to the button; this method itself does
			// not hide the item.
			Animation anim = new TranslateAnimation(0, -d[0], 0, d[1]);
			anim.setDuration(duration);
			anim.setAnimationListener(new HideAnimationListener(this, item));
			item.startAnimation(anim);
		}
	}

	/** The tapped item grows and fades out instead of going back. */
	public void animateClickedItem(View view, long duration) {
		AnimationSet set = new AnimationSet(true);
		// Grows 2.5 times about its own centre while alpha falls to 0, both over the same
		// duration.
		set.addAnimation(new ScaleAnimation(1, 2.5f, 1, 2.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(1, 0));
		set.setDuration(duration);
		set.setAnimationListener(new HideOnEndAnimationListener(this, view));
		view.startAnimation(set);
	}

	/** The held item is picked up: a copy of it follows the finger from (x, y) until it is let go. */
	public void performLongPress(View item, float x, float y) {
		dragCopy = new ImageView(getContext());
		if (item instanceof ImageView)
			dragCopy.setImageDrawable(((ImageView) item).getDrawable());
		dragCopy.setBackground(item.getBackground());
		// No gravity, so the copy starts top-left and is placed only through translation.
		addView(dragCopy, new LayoutParams(item.getWidth(), item.getHeight()));
		moveCopy(x, y);
	}

	void moveCopy(float x, float y) {
		// Centres the copy under the finger: a 60 px copy at x = 100 gets translationX 70.
		dragCopy.setTranslationX(x - dragCopy.getLayoutParams().width / 2f);
		dragCopy.setTranslationY(y - dragCopy.getLayoutParams().height / 2f);
	}

	View itemAt(float x, float y) {
		// Hit test on layout bounds, ignoring animation offsets; GONE items never match.
		for (View item : places)
			if (item.getVisibility() == View.VISIBLE && x >= item.getLeft() && x < item.getRight() && y >= item.getTop() && y < item.getBottom())
				return item;
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// When collapsed, pressedItem is reset to null and no timer starts.
			pressedItem = isExpanded ? itemAt(ev.getX(), ev.getY()) : null;
			if (pressedItem != null) {
				pressX = ev.getX();
				pressY = ev.getY();
				longPressHideView = pressedItem;
				postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			}
			// Returning false lets the touched item still get the gesture as usual.
			return false;
		case MotionEvent.ACTION_MOVE:
			// With a 16 px slop, a 20 px move before the timeout cancels the long press.
			if (!isLongPressed && Math.hypot(ev.getX() - pressX, ev.getY() - pressY) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
				removeCallbacks(longPress);
			// Returning true during a long press steals the rest of the gesture from the item, so
			// later events go to onTouchEvent.
			return isLongPressed;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPress);
			if (isLongPressed)
				return onTouchEvent(ev);
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isLongPressed)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			moveCopy(ev.getX(), ev.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cancel never swaps; only a release over another visible item does.
			View target = ev.getActionMasked() == MotionEvent.ACTION_UP ? itemAt(ev.getX(), ev.getY()) : null;
			if (target != null && target != pressedItem) {
				// Swaps spots: dragging place 0 onto place 2 of 3 swaps the straight-up and
				// rightmost items.
				int a = places.indexOf(pressedItem), b = places.indexOf(target);
				places.set(a, target);
				places.set(b, pressedItem);
				placeItems();
				// Saved right away, so the next init restores this order.
				AppPrefs.savePathIds(getContext(), places.toArray(new View[places.size()]));
			}
			removeView(dragCopy);
			dragCopy = null;
			// The held item is shown again whatever the outcome.
			longPressHideView.setVisibility(View.VISIBLE);
			isLongPressed = false;
			break;
		}
		return true;
	}
}
