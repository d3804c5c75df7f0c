package com.belvenix.shakeshake;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** A number row of InviteFriendActivity: an empty field shows the contact-pick icon, a filled one the clear icon. */
class InvitePhoneWatcher1 implements TextWatcher {

	private final View addIcon;
	private final View delIcon;

	InvitePhoneWatcher1(InviteFriendActivity activity) {
		this(activity.addIcon1, activity.delIcon1);
	}

	InvitePhoneWatcher1(View addIcon, View delIcon) {
		this.addIcon = addIcon;
		this.delIcon = delIcon;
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
		addIcon.setVisibility(empty ? View.VISIBLE : View.GONE);
		delIcon.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

}
