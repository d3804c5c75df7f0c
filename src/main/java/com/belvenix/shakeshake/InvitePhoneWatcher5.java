package com.belvenix.shakeshake;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Row 5 of InviteFriendActivity: an empty number field shows the contact-pick icon, a filled one the clear icon. */
class InvitePhoneWatcher5 implements TextWatcher {

	final InviteFriendActivity activity;

	InvitePhoneWatcher5(InviteFriendActivity activity) {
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
		activity.addIcon5.setVisibility(empty ? View.VISIBLE : View.GONE);
		activity.delIcon5.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

}
