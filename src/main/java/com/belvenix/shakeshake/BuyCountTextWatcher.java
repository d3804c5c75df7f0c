/*
 * Clamps the quantity typed on the buy screen into activity.count and recomputes the total after
 * every non-empty edit. Text longer than the ten digits of Integer.MAX_VALUE is taken as
 * Integer.MAX_VALUE before parsing, so Long.valueOf never gets an overlong number.
 */
package com.belvenix.shakeshake;

import android.text.Editable;
import android.text.TextWatcher;

class BuyCountTextWatcher implements android.text.TextWatcher {
	
	final GrouponBuyActivity activity;

	BuyCountTextWatcher(GrouponBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			activity.count = s.length() > String.valueOf(Integer.MAX_VALUE).length() ? Integer.MAX_VALUE : Long.valueOf(s.toString());
			
			String maxPerUserStr = activity.maxPerUser + "";
			
			// A nonzero maxCountByStock alone governs. Otherwise the per-user limit applies: with
			// maxPerUser 5, input "7" fails the test and the field is reset to 5.
			if ((activity.count <= activity.maxPerUser &&
				 s.length() <= maxPerUserStr.length()) || 
				activity.maxCountByStock != 0) {
				// A typed zero becomes one, whichever limit applies.
				if (activity.count <= 0) {
					activity.count = 1;
					activity.countEdit.setText(activity.count + "");
				}
				else {
					if (activity.maxCountByStock != 0) {
						String maxCountByStockStr = activity.maxCountByStock + "";
						if (activity.count > activity.maxCountByStock ||
							s.length() > maxCountByStockStr.length()) {
							activity.count = activity.maxCountByStock;
							activity.countEdit.setText(activity.count + "");
						}
					}
				}
				activity.updateTotal();
			}
			else {
				activity.count = activity.maxPerUser;
				activity.countEdit.setText(activity.count + "");
				activity.updateTotal();
			}
		}
	}

}
