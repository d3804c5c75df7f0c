/*
 * Click handler that only dismisses the fragment's current dialog; owner.dialog must be non-null
 * when the click arrives.
 */
package com.belvenix.myfragment;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final HomePageFragment owner;
	DismissDialogListener(HomePageFragment fragment) {
		owner = fragment;
	}
	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}

}
