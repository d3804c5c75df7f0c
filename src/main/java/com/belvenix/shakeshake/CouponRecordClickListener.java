/*
 * Shows a popup with the text stored in the tapped view's tag, centred over the activity's main
 * view with no offset.
 */
package com.belvenix.shakeshake;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.belvenix.mywidgets.TextPopupWindow;
import com.belvenix.shakewatchhnjs.R;

/**
 * 点击优惠券记录
 * @ClassName: CouponRecordClickListener 
 */
 class CouponRecordClickListener implements OnClickListener{
	final  MyCouponRecordActivity activity;

	 CouponRecordClickListener(MyCouponRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	 public void onClick(View v) {
		// The tag must hold a String, or this cast fails.
		String textContent = (String) v.getTag();
		TextPopupWindow popupWindow = new TextPopupWindow(activity, textContent);
		popupWindow.showAtLocation((View) activity.findViewById(R.id.main), Gravity.CENTER,
				0, 0);
	}

}
