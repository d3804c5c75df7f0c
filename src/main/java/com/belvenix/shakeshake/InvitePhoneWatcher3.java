package com.belvenix.shakeshake;

/** Row 3 of InviteFriendActivity, as InvitePhoneWatcher1. */
class InvitePhoneWatcher3 extends InvitePhoneWatcher1 {

	InvitePhoneWatcher3(InviteFriendActivity activity) {
		super(activity.addIcon3, activity.delIcon3);
	}
}
