/*
 * Starts a coupon search when the keyboard's search action or the Enter key is used in the search
 * box. An empty query shows a prompt and shakes the search icon. Otherwise the trimmed text is
 * stored in searchText and CouponSearchTask runs.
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

// 搜索动作
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final CouponListActivity_V1 activity;
	
	SearchEditorActionListener(CouponListActivity_V1 activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
        	// Enter arrives as a down event and then an up event; returning true for anything
        	// other than the down event consumes the up, so one key press searches only once.
        	if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
        		return true;
        	}
        	// The text is trimmed, so a query made only of spaces is treated as empty.
        	activity.searchText = activity.searchEdit.getText().toString().trim();
        	if("".equals(activity.searchText) || activity.searchText == null) {
        		ToastUtil.showToast(activity, R.string.entersearchcontent);
        		Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
        		activity.searchIcon.startAnimation(shakeAnimation);
                handled = true;
            } else { 	// Dismiss soft input
                activity.inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 
                		InputMethodManager.HIDE_NOT_ALWAYS);
                new CouponSearchTask(activity).execute();
                handled = true;
            }
        }
        return handled;
	}
}
