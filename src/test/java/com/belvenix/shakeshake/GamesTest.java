package com.belvenix.shakeshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.belvenix.util.AppPrefs;

import phone.Phone;

/**
 * The games against the server stand-in's data (stubs/server/data/games.json): shake for points, the live shake (lucky
 * number 2046, three shakes a user), the ad shake (two running tasks and an ended one), the scratch card (two cards a
 * day) and the wheel (two spins a day), the web wheel and the nine-grid draw. Draws are by chance, so the tests read
 * what was won off the screen. Each test that plays signs up a new user, whose tries and credits are its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w320dp-h533dp-hdpi")
public class GamesTest {

	static Phone phone() throws Exception {
		Phone.ensureServer();
		return new Phone(false);
	}

	/** A new account, logged in (from the login screen shown, or opening it). */
	static void signUp(Phone p) {
		if (p.activity() == null || !(p.activity() instanceof LoginActivity))
			p.start("LoginActivity");
		p.tap("buttonRegister");
		AccountTest.quickSignUp(p);
	}

	/** Shakes the phone and lets the game's four seconds of animation and its request pass. */
	static String shake(Phone p) {
		return p.run("shake") + "\n" + p.waitFor(5);
	}

	@Test
	public void shakeForPointsAsksToLogInThenAddsTheCredits() throws Exception {
		Phone p = phone();
		p.start("ShakeActivity");
		String s = shake(p);
		assertTrue(s, s.contains("toast: 请先登录才能参与摇积分！") && s.contains("opened com.belvenix.shakeshake.LoginActivity"));
		signUp(p);
		assertTrue(p.activity() instanceof ShakeActivity);
		int total = 0;
		for (int i = 0; i < 2; i++) {
			s = shake(p);
			Matcher won = Pattern.compile("toast: 恭喜！摇得(\\d+)点积分，继续加油！累计摇得积分(\\d+)").matcher(s);
			if (won.find()) {
				assertEquals(total + Integer.parseInt(won.group(1)), Integer.parseInt(won.group(2)));
				total = Integer.parseInt(won.group(2));
			} else {
				assertTrue(s, s.contains("toast: 哎呀！摇得0点积分，再接再厉！"));
			}
		}
		// the sound switch is kept, and the ad opens its page
		boolean voice = AppPrefs.getShakeVoice(RuntimeEnvironment.getApplication());
		p.tap("imageViewVoice");
		assertEquals(!voice, AppPrefs.getShakeVoice(RuntimeEnvironment.getApplication()));
		assertTrue(p.tap("imageViewAD").contains("opened com.belvenix.shakeshake.WebViewActivity"));
		assertTrue(p.screen().contains("page \"湘江家电节\""));
	}

	@Test
	public void shakeIsNotSensedWhileAnotherScreenIsOnTop() throws Exception {
		Phone p = phone();
		AppPrefs.setShakeVoice(RuntimeEnvironment.getApplication(), true);
		p.start("ShakeActivity");
		p.start("LoginActivity");
		String s = shake(p);
		assertFalse(s, s.contains("the phone's speaker plays"));
		p.back();
		s = shake(p);
		assertTrue(s, s.contains("the phone's speaker plays sound") && s.contains("toast: 请先登录才能参与摇积分！"));
	}

	@Test
	public void liveShakeTakesTheLuckyNumberAndRecordsThePrizes() throws Exception {
		Phone p = phone();
		signUp(p);
		p.start("LiveShakeActivity");
		assertTrue(p.tap("buttonClose").contains("toast: 请输入幸运数字"));
		p.type("editTextEnter", "1234");
		assertTrue(p.tap("buttonClose").contains("toast: 幸运数字错误，请核对后重新输入"));
		p.type("editTextEnter", "2046");
		p.tap("buttonClose");
		p.tap("handle");
		p.waitFor(1);
		String s = p.screen();
		assertTrue(s, s.contains("textviewtitle TextView \"周末大放送现场摇奖\"") && s.contains("[2] 三等奖 | 定制雨伞一把 | 剩余:"));
		int won = 0;
		for (int i = 0; i < 3; i++) {
			s = shake(p);
			assertTrue(s, s.contains("toast: 恭喜您摇中") || s.contains("toast: 没有摇中奖品，送您"));
			if (s.contains("toast: 恭喜您摇中")) won++;
		}
		assertTrue(shake(p).contains("toast: 您本场的摇奖次数已用完"));
		// pulling the prize list checks out again
		LiveShakeActivity a = (LiveShakeActivity) p.activity();
		Object adapter = a.shakeAdapter;
		p.run("pull swipe_refresh");
		// SwipeRefreshLayout calls its listener when its pull animation ends, which Robolectric's animations don't report
		a.refreshListener.onRefresh();
		p.waitFor(1);
		assertNotSame(adapter, a.shakeAdapter);
		p.tap("handle");
		p.waitFor(1);
		assertTrue(p.tap("buttonright").contains("opened com.belvenix.shakeshake.MyLiveShakePresentActivity"));
		assertTrue(p.screen().contains("(" + won + " rows)"));
	}

	@Test
	public void adShakeListsTheTasksAndTheirPrizes() throws Exception {
		Phone p = phone();
		p.start("AdvertisementShakeActivity");
		String s = shake(p); // logged out: the hand and the sound, then the login check sends no draw
		assertTrue(s, s.contains("the phone's speaker plays sound 1") && s.contains("toast: 请先登录才能参与摇积分！")
				&& s.contains("opened com.belvenix.shakeshake.LoginActivity") && !s.contains("摇中"));
		signUp(p);
		assertTrue(p.activity() instanceof AdvertisementShakeActivity);
		p.tap("handle");
		p.waitFor(1);
		s = p.screen();
		assertTrue(s, s.contains("[0] 湘江家电节 | 进行中") && s.contains("[2] 春季车展 | 已结束"));
		p.tap("湘江家电节");
		s = p.screen();
		assertTrue(s, s.contains("textviewtitle TextView \"湘江家电节\"") && s.contains("[1] 二等奖 | 家电节50元代金券 | 剩余:"));
		p.back();
		p.tap("春季车展");
		assertTrue(p.screen().contains("[0] 一等奖 | 车模一辆 | 剩余:0"));
		p.back();
		p.tap("handle");
		p.waitFor(1);
		s = shake(p); // one draw a shake
		assertEquals(s, 1, s.split("toast: 恭喜您摇中|toast: 没有摇中奖品，送您", -1).length - 1);
		p.tap("buttonright");
		assertTrue(p.screen().contains("(" + (s.contains("恭喜您摇中") ? 1 : 0) + " rows)"));
	}

	@Test
	public void scratchCardsUntilTheTriesRunOut() throws Exception {
		Phone p = phone();
		String s = p.start("ScratchActivity");
		assertTrue(s, s.contains("toast: 请先登录才能参与刮刮乐！"));
		assertFalse(p.screen().contains("rubbler"));
		signUp(p);
		p.start("ScratchActivity");
		for (int left = 2; left > 0; left--) {
			s = p.screen();
			Matcher card = Pattern.compile("rubbler ScratchTextView \"(.*?)\"").matcher(s);
			assertTrue(s, card.find() && s.contains("今天还可以刮" + left + "次"));
			p.run("scratch rubbler");
			s = p.screen();
			assertTrue(s, s.contains(card.group(1).equals("谢谢参与") ? "谢谢参与！\\n大奖等着您！" : "恭喜您！\\n抽中" + card.group(1) + "！"));
			p.tap("再来一次");
		}
		s = p.screen();
		assertTrue(s, s.contains("今天还可以刮0次") && !s.contains("rubbler"));
	}

	@Test
	public void wheelSpinsToTheDrawnPrizeTwiceADay() throws Exception {
		Phone p = phone();
		signUp(p);
		p.start("NativeWheelActivity");
		assertTrue(p.screen().contains("textViewCount TextView \"今天还可以抽2次\""));
		// every angle the wheel may stop at for a draw tells that draw's prize (0: none)
		NativeWheelActivity w = (NativeWheelActivity) p.activity();
		for (int draw = 0; draw < 4; draw++)
			for (int i = 0; i < 100; i++) {
				String m = w.prizeMessage(w.randomAngle(draw) % 360);
				assertTrue(draw + ": " + m, draw == 0 ? !m.isEmpty() && !m.contains("抽中") : m.contains("抽中" + "一二三".charAt(draw - 1) + "等奖"));
			}
		for (int i = 0; i < 2; i++) {
			p.tap("buttonStart");
			p.waitFor(6);
			NativeWheelActivity a = (NativeWheelActivity) p.activity();
			String s = p.screen();
			assertTrue(s, s.contains("Popup:\n  - TextView \"" + a.prizeMessage(a.spinCount % 360).replace("\n", "\\n") + "\""));
			p.tap("确定");
		}
		assertTrue(p.tap("buttonStart").contains("toast: 今天的抽奖次数已用完，明天再来吧"));
		p.back();
		p.start("NativeWheelActivity");
		assertTrue(p.screen().contains("textViewCount TextView \"今天还可以抽0次\""));
		p.start("WheelActivity");
		assertTrue(p.screen().contains("您今天还可以抽0次"));
	}

	@Test
	public void nineGridRunsTheHighlightAround() throws Exception {
		Phone p = phone();
		p.start("SudokuActivity");
		p.tap("buttonStart");
		p.waitFor(1);
		// the highlight took randomSteps steps, one cell each, and stopped
		SudokuActivity a = (SudokuActivity) p.activity();
		assertFalse(a.running);
		assertTrue(a.randomSteps >= 20 && a.randomSteps < 70);
		assertEquals(a.randomSteps % 8, a.index);
	}
}
