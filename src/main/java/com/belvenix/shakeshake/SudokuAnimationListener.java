/*
 * Chains the selection animations one after another until the activity's random step count is
 * reached, then marks the run as finished.
 */
package com.belvenix.shakeshake;

import android.view.animation.Animation;

/** 摇一摇动画的结束事件处理 **/
class SudokuAnimationListener implements Animation.AnimationListener {
	final SudokuActivity activity;

	SudokuAnimationListener(SudokuActivity sudokuActivity) {
		activity = sudokuActivity;
	}

	public void onAnimationEnd(Animation animation) {
		// 当前动画完成后，开始播放下一个动画
		activity.index++;
		// Cycles over eight animations by index % 8. For example, with index starting at 0 and
		// randomSteps 11, indexes up to 10 start, the last one using animation 2; index then ends
		// at 11 % 8 = 3.
		if (activity.index < activity.randomSteps) {
			activity.selectImage.startAnimation((Animation) activity.animations
					.get(activity.index % 8));
		} else {
			activity.running = false;
			activity.index %= 8;
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}

}
