/*
 * Starts a coupon search from the search field of a CouponTypeListActivity when the user presses
 * the search action or Enter.
 */
package com.belvenix.shakeshake;

import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
	final CouponTypeListActivity activity;

	SearchEditorActionListener2(CouponTypeListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			// An Enter key sends a down and an up event; only the down event searches, and the up
			// event is still consumed so it does nothing else.
			if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
				return true;
			}
			// search button or enter key, both
			activity.searchString = activity.searchEdit.getText().toString().trim();
			if ("".equals(activity.searchString) || activity.searchString == null) {
				ToastUtil.showToast(activity, R.string.entersearchcontent);
				Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
				activity.searchIcon.startAnimation(shake);
			} else {
				// hide the soft keyboard
				activity.inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// search
				new CouponSearchTask2(activity).execute();
			}
			// Returning true marks the action as handled in every search case, including the
			// empty-input prompt.
			return true;
		}
		return false;
	}

}
