package com.belvenix.shakeshake;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.belvenix.shakewatchhnjs.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

/**
 * Friends and private chat between two users made for these tests (A and B), against the server stand-in.
 * The tests build on each other in name order: a request, the friendship, then the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w320dp-h533dp-hdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FriendsTest {

	/** New mobile numbers, unique in this run. */
	static long next = System.currentTimeMillis() / 100 % 100000000L * 10;
	/** {user name, password, mobile} of the two users. */
	static String[] a, b;

	static Phone phone() throws Exception {
		Phone.ensureServer();
		Phone p = new Phone(false);
		if (a == null) {
			a = signUp(p);
			b = signUp(p);
		}
		return p;
	}

	/** A new account through the quick sign-up, its SMS code read off the phone; returns {user name, password, mobile}. */
	static String[] signUp(Phone p) {
		String m = "15" + String.format("%09d", next++);
		p.start("LoginActivity");
		p.tap("buttonRegister");
		p.type("editTextPhone", m);
		p.tap("buttonGetCode");
		Matcher c = Pattern.compile("received by " + m + ": .*?验证码是(\\d{6})").matcher(p.sms());
		assertTrue(c.find());
		p.type("editTextCode", c.group(1));
		String out = p.tap("buttonStage1");
		Matcher r = Pattern.compile("用户名(\\w+)，密码(\\w+)").matcher(out);
		assertTrue(out, r.find());
		return new String[] { r.group(1), r.group(2), m };
	}

	static void login(Phone p, String[] user) {
		p.start("LoginActivity");
		p.type("editTextUserName", user[0]);
		p.type("editTextUserPassword", user[1]);
		assertTrue(p.tap("登录").contains("登录成功"));
	}

	static void search(Phone p, String keyword) {
		p.start("AddFriends");
		p.type("editTextKeyword", keyword);
		p.enter("editTextKeyword");
	}

	/** Whether the unread badge of row (0 system, 1 friends) on 我的消息 shows. */
	static boolean badge(Phone p, int row) {
		p.start("MyMessageActivity");
		ListView list = (ListView) p.activity().findViewById(R.id.listView);
		return list.getChildAt(row).findViewById(R.id.imageViewMsgNum).getVisibility() == View.VISIBLE;
	}

	@Test
	public void a_searchNeedsAKeywordAndFindsOthersByNameOrMobile() throws Exception {
		Phone p = phone();
		login(p, a);
		p.start("MyFriendsActivity");
		assertTrue(p.tap("添加").contains("opened com.belvenix.shakeshake.AddFriends"));
		assertTrue(p.enter("editTextKeyword").contains("toast: 请输入用户名或手机号"));
		search(p, "nobody");
		assertTrue(p.screen().contains("Toast: 没有找到相关用户"));
		search(p, b[2]);
		assertTrue(p.screen().contains("[0] " + b[0] + " | +添加"));
		search(p, a[0]);
		assertTrue(p.screen().contains("Toast: 没有找到相关用户")); // not oneself
	}

	@Test
	public void b_aRequestIsAnsweredFromTheOthersNotices() throws Exception {
		Phone p = phone();
		login(p, a);
		search(p, b[0]);
		assertTrue(p.tap("+添加").contains("您的好友添加请求已经发送成功"));
		search(p, b[0]);
		assertTrue(p.screen().contains("[0] " + b[0] + " | 已发送"));

		login(p, b);
		assertTrue(badge(p, 1));
		p.tap("好友消息通知");
		assertTrue(p.screen().contains(a[0] + "请求添加您为好友 | 拒绝 | 同意"));
		p.tap("拒绝");
		assertTrue(p.screen().contains(a[0] + "请求添加您为好友 | 已拒绝"));
		assertFalse(badge(p, 1));

		login(p, a);
		p.start("MyFriendsMessageActivity");
		assertTrue(p.screen().contains(b[0] + "拒绝了您的好友请求"));
		search(p, b[0]);
		p.tap("+添加");

		login(p, b);
		p.start("MyFriendsMessageActivity");
		p.tap("同意");
		String s = p.screen();
		assertTrue(s, s.contains("[0] ") && s.contains(a[0] + "请求添加您为好友 | 已同意") && s.contains(a[0] + "请求添加您为好友 | 已拒绝"));
		p.start("MyFriendsActivity");
		assertTrue(p.screen().contains("[0] " + a[0] + " | "));

		login(p, a);
		p.start("MyFriendsActivity");
		assertTrue(p.screen().contains("[0] " + b[0] + " | "));
		p.start("MyFriendsMessageActivity");
		assertTrue(p.screen().contains(b[0] + "同意了您的好友请求"));
		search(p, b[0]);
		assertTrue(p.screen().contains("[0] " + b[0] + " | 已添加"));
	}

	/** Opens the chat with the friend named name from 我的好友. */
	static void chat(Phone p, String name) {
		p.start("MyFriendsActivity");
		assertTrue(p.tap(name).contains("opened com.belvenix.shakeshake.ChatActivity"));
	}

	@Test
	public void c_aChatMessageShowsInBothThreads() throws Exception {
		Phone p = phone();
		login(p, a);
		chat(p, b[0]);
		assertTrue(p.tap("发送").contains("toast: 请输入内容"));
		p.type("editTextComment", "你好");
		p.tap("发送");
		assertTrue(p.screen().contains("| " + a[0] + " | 你好"));

		login(p, b);
		p.start("MyFriendsActivity");
		assertTrue(p.screen().contains("[0] 1 | " + a[0] + " | ")); // one unread line
		chat(p, a[0]);
		assertTrue(p.screen().contains("| " + a[0] + " | 你好"));
		p.type("editTextComment", "收到");
		p.tap("发送");

		login(p, a);
		chat(p, b[0]);
		String s = p.screen();
		assertTrue(s, s.contains("| " + b[0] + " | 收到") && s.indexOf("| " + a[0] + " | 你好") < s.indexOf("| " + b[0] + " | 收到"));
	}

	@Test
	public void d_olderMessagesComeByPullingTheThreadDown() throws Exception {
		Phone p = phone();
		login(p, b);
		chat(p, a[0]);
		for (int i = 1; i <= 9; i++) {
			p.type("editTextComment", "第" + i + "条");
			p.tap("发送");
		}
		chat(p, a[0]); // 11 lines: the newest 10 show
		assertFalse(p.screen().contains("你好"));
		for (int i = 0; i < 5 && !p.screen().contains("你好"); i++) { // down to the top first, then past it
			p.drag("msg_listView", true);
			p.waitFor(1); // the screen asks 400 ms after the pull
		}
		String s = p.screen();
		assertTrue(s, s.contains("| " + a[0] + " | 你好") && s.indexOf("| " + a[0] + " | 你好") < s.indexOf("| " + b[0] + " | 第9条"));
	}
}
