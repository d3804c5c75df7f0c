package com.belvenix.shakeshake;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

/** System notices (per user, with an unread badge) and announcements, paged from the server stand-in's data files. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w320dp-h533dp-hdpi")
public class MessagesTest {

	@Test
	public void systemNoticesArePagedAndOpenTheirLinks() throws Exception {
		Phone.ensureServer();
		Phone p = new Phone(false);
		FriendsTest.signUp(p);
		// A new account starts with unread system notices, so the badge on row 0 shows.
		assertTrue(FriendsTest.badge(p, 0));
		p.tap("系统消息通知");
		String s = p.screen();
		assertTrue(s, s.contains("[9] 2014-06-02 17:00 | 系统维护通知") && s.contains("[10] 正在加载更多…"));
		p.run("scroll listView");
		assertTrue(p.screen().contains("[11] 2014-05-30 08:00 | 感谢您注册本应用！"));
		// A notice with a thread link opens it in the web view, and one with an outside link is
		// handed to the system. A plain notice stays on the list.
		assertTrue(p.tap("本周末晚间特别节目开播").contains("opened com.belvenix.shakeshake.WebViewActivity"));
		assertTrue(p.screen().contains("url http://shake.example/plugin.php?id=cutv_shake:sztvviewthread&tid=260405"));
		p.back();
		assertTrue(p.tap("客户端已更新").contains("asked the system: android.intent.action.VIEW http://tv-portal.example"));
		assertTrue(p.tap("欢迎使用本应用").startsWith("tapped row 0")); // a plain notice opens nothing
		assertTrue(p.screen().startsWith("Activity: com.belvenix.shakeshake.MySystemMessageActivity"));
		// After the notice list has been opened, the badge is gone.
		assertFalse(FriendsTest.badge(p, 0));
	}

	@Test
	public void announcementsArePagedAndOpenAsPages() throws Exception {
		Phone.ensureServer();
		Phone p = new Phone(false);
		// Announcements load without any account signed in.
		p.start("SystemMSGActivity");
		String s = p.screen();
		assertTrue(s, s.contains("[9] 主持人在线答疑 | 查看") && s.contains("[10] 正在加载更多…"));
		p.run("scroll listViewProgram");
		assertTrue(p.screen().contains("[11] 欢迎使用本应用 | 查看"));
		p.tap("邀请好友得积分");
		s = p.screen();
		assertTrue(s, s.contains("textviewtitle TextView \"公告内容\"") && s.contains("id=cutv_shake:gonggao_view&tid=4"));
	}
}
