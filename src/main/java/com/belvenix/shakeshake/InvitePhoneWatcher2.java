package com.belvenix.shakeshake;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Row 2 of InviteFriendActivity: an empty number field shows the contact-pick icon, a filled one the clear icon. */
class InvitePhoneWatcher2 implements TextWatcher {

	final InviteFriendActivity activity;

	InvitePhoneWatcher2(InviteFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean empty = s.toString().trim().length() == 0;
		activity.addIcon2.setVisibility(empty ? View.VISIBLE : View.GONE);
		activity.delIcon2.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

}
