/*
 * Implementers must provide both callbacks; neither takes arguments or returns a value.
 */
package com.belvenix.mywidgets;

/**
 * 刮刮卡的回调：手指开始刮时 startDraw，刮开的面积足够时 onScratchComplete
 */
public interface ScratchListener {
	void onScratchComplete();

	void startDraw();
}
