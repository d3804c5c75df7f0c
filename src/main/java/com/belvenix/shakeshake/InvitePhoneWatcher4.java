package com.belvenix.shakeshake;

/** Row 4 of InviteFriendActivity, as InvitePhoneWatcher1. */
class InvitePhoneWatcher4 extends InvitePhoneWatcher1 {

	InvitePhoneWatcher4(InviteFriendActivity activity) {
		super(activity.addIcon4, activity.delIcon4);
	}
}
