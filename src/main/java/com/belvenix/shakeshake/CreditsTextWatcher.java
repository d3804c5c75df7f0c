/*
 * Turns the points typed on the buy screen into deductScore and shows their money value. The cap
 * is the smaller of the user's credits and stockLimit. An empty field clears the deduction and
 * hides the discount label, and the total is recomputed either way.
 */
package com.belvenix.shakeshake;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CreditsTextWatcher implements android.text.TextWatcher {
	
	final GrouponBuyActivity activity;

	CreditsTextWatcher(GrouponBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int maxScore = Integer.valueOf(activity.response.data.credits);
		if (maxScore >= activity.stockLimit) {
			maxScore = activity.stockLimit;
		}
		
		if (s.length() > 0) {
			// Input with more digits than the cap is taken as the cap itself, before any parsing.
			long deductScore = s.length() > String.valueOf(maxScore).length() ? maxScore : Long.valueOf(s.toString());
						
			String maxScoreStr = maxScore + "";
			
			if (deductScore > maxScore ||
				s.length() > maxScoreStr.length()) {
				deductScore = maxScore;
				activity.useScoreEdit.setText(deductScore + "");
			}
			
			activity.deductScore = deductScore;
			if (activity.response.data.ratio != 0) {
				// Points become currency by dividing by ratio: 250 points at ratio 100 shows
				// -¥2.50. With ratio zero the label is left unchanged.
				String oText = String.format("-\u00a5%.2f", (float)deductScore / (float)activity.response.data.ratio);
				activity.decPriceView.setText(oText);
				activity.decPriceView.setVisibility(View.VISIBLE);
			}
			
			activity.updateTotal();
		}
		else {
			activity.deductScore = 0;
			activity.decPriceView.setVisibility(View.GONE);
			activity.updateTotal();
		}
	}

}
