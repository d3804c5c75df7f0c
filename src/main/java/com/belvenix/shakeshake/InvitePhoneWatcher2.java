package com.belvenix.shakeshake;

/** Row 2 of InviteFriendActivity, as InvitePhoneWatcher1. */
class InvitePhoneWatcher2 extends InvitePhoneWatcher1 {

	InvitePhoneWatcher2(InviteFriendActivity activity) {
		super(activity.addIcon2, activity.delIcon2);
	}
}
