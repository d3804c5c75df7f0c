/*
 * Each test signs up a fresh account with FriendsTest.signUp and opens the invite screen through
 * invite(). It then checks that the invitation, texted or shared to WeChat, carries a code and a
 * download link. The Phone's SMS log holds both the "received by" lines from sign-up and the "sent
 * to" lines from inviting.
 */
package com.belvenix.shakeshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

/** Inviting friends with one's invitation code: by text message to up to five numbers, or shared to WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w320dp-h533dp-hdpi")
public class InviteTest {

	static Phone invite() throws Exception {
		Phone.ensureServer();
		Phone p = new Phone(false);
		FriendsTest.signUp(p);
		p.start("InviteFriendActivity");
		return p;
	}

	@Test
	public void theCodeIsTextedToEveryNumberGiven() throws Exception {
		Phone p = invite();
		p.tap("imageViewAdd1");
		// The contact picker fills the first field with the picked contact's number.
		p.pick("李雷");
		assertTrue(p.screen(), p.screen().contains("editTextPhone1 EditText \"13912345601\""));
		p.type("editTextPhone3", "13912345673");
		p.type("editTextPhone5", "13912345675");
		// Fields 2 and 4 are left empty and are skipped, and the screen closes after sending.
		String out = p.tap("短信邀请");
		assertTrue(out, out.contains("closed com.belvenix.shakeshake.InviteFriendActivity") && out.contains("邀请好友信息已发送！"));
		String sms = p.sms();
		for (String n : new String[] { "13912345601", "13912345673", "13912345675" })
			assertTrue(sms, sms.matches("(?s).*sent to " + n + ": \".*送欢乐\",摇手机抢积分兑大礼，邀请您试玩，我的邀请码是：[A-Z2-9]{6}下载请点http://channel-b\\.example.*"));
		// Splitting on "sent to " at line starts gives one piece more than there are sent
		// messages, so this counts exactly three. The sign-up SMS says "received by" and is not
		// counted.
		assertEquals(sms, 3, sms.split("(^|\n)sent to ", -1).length - 1);
	}

	@Test
	public void missingOrWrongNumbersAreRefused() throws Exception {
		Phone p = invite();
		assertTrue(p.tap("短信邀请").contains("toast: 请输入邀请好友的手机号码！"));
		p.type("editTextPhone1", "13912345671");
		p.type("editTextPhone2", "1391234");
		// A seven-digit number in field 2 is refused by naming that field, and nothing is sent.
		assertTrue(p.tap("短信邀请").contains("toast: 邀请好友第二栏手机号码有误！"));
		// The delete icon empties field 2, which then shows its hint.
		assertTrue(p.tap("imageViewDel2").contains("tapped imageViewDel2"));
		assertTrue(p.screen().contains("editTextPhone2 EditText \"\" hint"));
		assertFalse(p.sms().contains("sent to"));
	}

	@Test
	public void theCodeIsSharedToWeChat() throws Exception {
		Phone p = invite();
		String out = p.tap("微信邀请");
		assertTrue(out, out.contains("shared to WeChat: ") && out.contains("送欢乐，我的邀请码:") && out.contains("，赶快来下载吧！！ http://regional-channel.example (moments)"));
	}
}
