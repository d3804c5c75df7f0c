/*
 * When Done is pressed on an empty field of the buy screen, recomputes the total without changing
 * the field; returning false lets the default keyboard handling still run.
 */
package com.belvenix.shakeshake;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class BuyEditorActionListener implements android.widget.TextView.OnEditorActionListener {
	
	final GrouponBuyActivity activity;

	BuyEditorActionListener(GrouponBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId==EditorInfo.IME_ACTION_DONE) {
			if (v.getText().length() == 0) {
				activity.updateTotal();
			}
		}
		return false;
	}

}
