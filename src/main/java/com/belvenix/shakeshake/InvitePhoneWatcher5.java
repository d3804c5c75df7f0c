package com.belvenix.shakeshake;

/** Row 5 of InviteFriendActivity, as InvitePhoneWatcher1. */
class InvitePhoneWatcher5 extends InvitePhoneWatcher1 {

	InvitePhoneWatcher5(InviteFriendActivity activity) {
		super(activity.addIcon5, activity.delIcon5);
	}
}
