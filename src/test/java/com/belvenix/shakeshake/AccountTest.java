/*
 * Robolectric tests that drive the account screens (login, three sign-up flows, password reset and
 * change, profile and avatar editing) by tapping and typing through a Phone, then check the
 * toasts, opened screens and what AppPrefs holds afterwards. Each test builds its own Phone, while
 * the server is started once for the class and keeps its accounts between tests, so every new
 * account takes a fresh number from the shared static counter. The helpers chain: login opens the
 * login screen, code scrapes the phone's SMS log, captcha reads the answer from the live activity,
 * and quickSignUp strings these into a finished account.
 */
package com.belvenix.shakeshake;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belvenix.response.ChannelInfoResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import phone.Phone;

/** The account jobs through the app's own screens, against the server stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w320dp-h533dp-hdpi")
public class AccountTest {

	/**
	 * Prefix joined to a bare class name to match the full name in the "opened ..." lines that
	 * taps return.
	 */
	static final String PKG = "com.belvenix.shakeshake.";
	/** New mobile numbers, unique in this run and across runs (the server's state lives as long as it runs). */
	static long next = System.currentTimeMillis() / 100 % 100000000L * 10;

	/**
	 * Runs once before any test, so every Phone built in this class talks to a running server.
	 */
	@BeforeClass
	public static void server() throws Exception {
		Phone.ensureServer();
	}

	/**
	 * Takes the counter and then advances it; the counter stays below one billion, so %09d always
	 * gives nine digits and the number is eleven long. For example, a counter of 123456780 gives
	 * 13123456780 and leaves 123456781 for the next call.
	 */
	static String mobile() { return "13" + String.format("%09d", next++); }

	static Context app() { return RuntimeEnvironment.getApplication(); }

	static Phone login() {
		// Each test starts from its own Phone, so no screen carries over from another test.
		Phone p = new Phone(false);
		p.start("LoginActivity");
		return p;
	}

	static String code(Phone p, String mobile) {
		// The lazy .*? keeps each match inside a single message, and the while loop keeps only the
		// last match. That is the newest code sent to this number, which matters after a resend.
		// If no message matches, the result is null.
		Matcher m = Pattern.compile("received by " + mobile + ": .*?验证码是(\\d{6})").matcher(p.sms());
		String c = null;
		while (m.find())
			c = m.group(1);
		return c;
	}

	/** What a user reads off the screen's captcha picture: the screen's own decrypted text. */
	static String captcha(Phone p, String field) {
		// Reads a private field of whatever activity is showing. The field name depends on the
		// screen: RegisterActivity keeps expectedCaptchaCode, and the find-password screen keeps
		// serverCode.
		return ReflectionHelpers.getField(p.activity(), field);
	}

	/** On RegisterActivity_V2: a new mobile and its SMS code; returns {mobile, user name, password, the answer}. */
	static String[] quickSignUp(Phone p) {
		String m = mobile();
		p.type("editTextPhone", m);
		// The SMS must be reported as sent before its code can be read from the log.
		assertThat(p.tap("buttonGetCode"), containsString("短信验证码已发送"));
		p.type("editTextCode", code(p, m));
		String out = p.tap("buttonStage1");
		// The final tap's output carries the generated user name and password. Callers rely on the
		// array order: a[1] is the name, a[2] the password, a[3] the raw output.
		Matcher r = Pattern.compile("用户名(\\w+)，密码(\\w+)").matcher(out);
		assertTrue(out, r.find());
		return new String[] { m, r.group(1), r.group(2), out };
	}

	static void fill(Phone p, String... idAndText) {
		// Takes the arguments as id/text pairs, so an odd count throws at i + 1.
		for (int i = 0; i < idAndText.length; i += 2)
			p.type(idAndText[i], idAndText[i + 1]);
	}

	static String logIn(Phone p, String name, String password) {
		fill(p, "editTextUserName", name, "editTextUserPassword", password);
		return p.tap("buttonLogin");
	}

	/* ---------------- the jobs ---------------- */

	@Test
	public void logInChecksFieldsAndPasswordThenStoresTheLogin() {
		// Empty fields are checked in order, mobile before password, so each tap reports only the
		// first gap.
		Phone p = login();
		assertThat(p.tap("buttonLogin"), containsString("请输入手机号"));
		p.type("editTextUserName", "zhangsan");
		assertThat(p.tap("buttonLogin"), containsString("请输入密码"));
		assertThat(logIn(p, "zhangsan", "111111"), containsString("用户名或密码错误"));
		// A wrong password must leave the stored state at -100, not logged in. A success sets it
		// to 1 and finishes the login activity, which is why activity() is then null.
		assertEquals(-100, AppPrefs.getLoginState(app()));
		assertThat(logIn(p, "zhangsan", "123456"), containsString("登录成功"));
		assertNull(p.activity());
		assertEquals(1, AppPrefs.getLoginState(app()));
		assertEquals("zhangsan", AppPrefs.getUserName(app()));
	}

	@Test
	public void quickSignUpMakesTheAccountAndLogsIn() {
		Phone p = login();
		// The register button leads to RegisterActivity_V2, the screen quickSignUp expects.
		assertThat(p.tap("buttonRegister"), containsString("opened " + PKG + "RegisterActivity_V2"));
		String[] a = quickSignUp(p);
		assertThat(a[3], containsString("登录成功"));
		assertNull(p.activity());
		assertEquals(a[1], AppPrefs.getUserName(app()));
		assertEquals(a[0], AppPrefs.getUserMobile(app()));
	}

	@Test
	public void classicSignUpsMakeAccountsThatLogIn() {
		// the channel list the launcher (MainActivity, not in the build yet) loads at start
		HttpApi.channelInfo = new ChannelInfoResponse();
		// The channel list must be filled before the channel screen is reached, or
		// SelectChannelAfterRegActivity would have no channels to offer.
		HttpApi.fillObjectFromJson(HttpApi.channelInfo, HttpApi.postEncryptedQuery("http://api.shake.example/plugin.php?id=cutv_shake:api_get_channel",
				"source=yaoyiyao&time_str=" + System.currentTimeMillis()));
		Phone p = login();
		p.start("RegisterActivity");
		// The name reuses the number's last seven digits, so it is unique as well; for example,
		// 13123456780 gives u3456780.
		String m = mobile(), name = "u" + m.substring(4);
		fill(p, "editTextUserName", name, "editTextUserPassword", "pass1234", "editTextMobile", m,
				"editTextCheckCode", captcha(p, "expectedCaptchaCode"));
		assertThat(p.tap("buttonRegister"), containsString("opened " + PKG + "EnterCheckCodeActivity"));
		p.type("editTextCheckCode", code(p, m));
		assertThat(p.tap("buttonNext"), containsString("opened " + PKG + "SelectChannelAfterRegActivity"));
		// A category is picked first, then the channel inside it. The stored flag checked below
		// must match that channel.
		p.tap("新闻");
		assertThat(p.tap("公共频道"), containsString("opened " + PKG + "CheckSucceedActivity"));
		assertThat(p.screen(), containsString("注册成功"));
		assertThat(p.tap("buttonBackLogin"), containsString("登录成功"));
		assertEquals(name, AppPrefs.getUserName(app()));
		assertEquals("ggpd", AppPrefs.getCflag(app()));

		// RegisterActivity_V1: mobile and SMS code, then name and password
		p.start("LoginActivity");
		// RegisterActivity_V1 is opened on top of a fresh login screen, as a user would reach it.
		p.start("RegisterActivity_V1");
		String m1 = mobile(), name1 = "v" + m1.substring(4);
		p.type("editTextPhone", m1);
		assertThat(p.tap("buttonGetCode"), containsString("短信验证码已发送"));
		p.type("editTextCode", code(p, m1));
		// Stage one only checks the SMS code. The account is created, and the user logged in, at
		// stage two.
		p.tap("buttonStage1");
		fill(p, "editTextName", name1, "editTextPWD", "pass1234");
		assertThat(p.tap("buttonStage2"), containsString("登录成功"));
		assertEquals(name1, AppPrefs.getUserName(app()));
	}

	@Test
	public void resetPasswordThenLogInWithIt() {
		Phone p = login();
		p.tap("textViewFindPwd");
		// Uses an existing account whose number is fixed, so its code is read back by that same
		// number.
		fill(p, "editTextUserName", "lisi", "editTextMobile", "13800000002", "editTextCheckCode", captcha(p, "serverCode"));
		assertThat(p.tap("buttonGetSMSCode"), containsString("opened " + PKG + "EnterCheckCodeActivity"));
		p.type("editTextCheckCode", code(p, "13800000002"));
		assertThat(p.tap("buttonNext"), containsString("opened " + PKG + "EnterNewPasswordActivity"));
		// Derives a password from the counter so each run sets a new one; for example, 13123456781
		// gives r456781.
		String pwd = "r" + mobile().substring(5);
		p.type("editTextNewPassword", pwd);
		assertThat(p.tap("buttonCommit"), containsString("opened " + PKG + "CheckSucceedActivity"));
		assertThat(p.tap("buttonBackLogin"), containsString("登录成功"));
		assertEquals("lisi", AppPrefs.getUserName(app()));
		// Logs in again from a fresh screen to show the new password is what the server now
		// stores.
		p.start("LoginActivity");
		assertThat(logIn(p, "lisi", pwd), containsString("登录成功"));
	}

	@Test
	public void changePasswordThenLogInWithIt() {
		Phone p = login();
		p.tap("buttonRegister");
		String[] a = quickSignUp(p);
		p.start("EditMyDataActivity");
		assertThat(p.tap("rl_changePWD"), containsString("opened " + PKG + "ChangePasswordActivity"));
		// Old, new and confirm fields are filled together, and the new value differs from the old
		// one.
		fill(p, "editTextOldPWD", a[2], "editTextNewPWD", "np123456", "editTextConfirmPWD", "np123456");
		assertThat(p.tap("buttonright"), containsString("密码修改成功"));
		p.start("LoginActivity");
		// After the change the old password must fail and only the new one must work.
		assertThat(logIn(p, a[1], a[2]), containsString("用户名或密码错误"));
		assertThat(logIn(p, a[1], "np123456"), containsString("登录成功"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the cropped avatar is compressed to a real JPEG
	public void editProfileAndAvatarAreKept() throws Exception {
		Phone p = login();
		p.tap("buttonRegister");
		quickSignUp(p);
		p.start("EditMyDataActivity");
		String[][] picks = { { "textViewSex", "女" }, { "textViewBlood", "AB型" }, { "textViewPlace", "湖南" }, { "textViewHeight", "168cm" }, { "textViewWeight", "52kg" } };
		String[][] texts = { { "editTextName", "小芳" }, { "editTextTrueName", "王芳" }, { "editTextHobby", "看电视" }, { "editTextSign", "天天向上" } };
		for (String[] f : picks) {
			// Each pick field opens a chooser, and the option is tapped by its label.
			p.tap(f[0]);
			p.tap(f[1]);
		}
		for (String[] f : texts)
			p.type(f[0], f[1]);
		assertThat(p.tap("buttonright"), containsString("资料保存成功"));
		p.start("EditMyDataActivity");
		String s = p.screen();
		for (String[] f : picks)
			assertThat(s, containsString(f[0] + " TextView \"" + f[1] + "\""));
		for (String[] f : texts)
			assertThat(s, containsString(f[0] + " EditText \"" + f[1] + "\""));

		// the storage folders MainActivity makes at start, under the app root ToastUtil keeps (fixed when the class was
		// first loaded, in this sandbox perhaps by another test with another SD card folder)
		for (String d : new String[] { "", ToastUtil.photoDirName, ToastUtil.videoDirName, ToastUtil.tempDirName, ToastUtil.headDirName, ToastUtil.takePhotoDirName, ToastUtil.logDirName })
			new File(ToastUtil.rootPath, d).mkdirs();
		// The avatar flow needs the storage folders above to exist before it runs.
		p.tap("imageViewUserHead");
		assertThat(p.tap("手机相册"), containsString("android.intent.action.PICK"));
		String picture = new File("stubs/server/data/placeholder.png").getAbsolutePath();
		// The first pick answers the gallery and leads to a crop request. The second answers the
		// crop and triggers the upload.
		assertThat(p.pick(picture), containsString("com.android.camera.action.CROP"));
		assertThat(p.pick(picture), containsString("头像上传成功"));
		String url = AppPrefs.getUserHead(app());
		assertThat(url, containsString("/data/attachment/avatar/"));
		try (InputStream in = new URL(url).openStream()) {
			// The bytes served from the stored URL must equal the local cropped file, which shows
			// the upload was stored unchanged.
			assertArrayEquals(Files.readAllBytes(new File(ToastUtil.avatarFilePath).toPath()), in.readAllBytes());
		}
	}

	/* ---------------- the rules they rest on ---------------- */

	@Test
	public void checkCodeScreenShowsServerRefusalAndResendsAfterTheCountdown() {
		Phone p = login();
		p.tap("textViewFindPwd");
		fill(p, "editTextMobile", "13800000001", "editTextCheckCode", captcha(p, "serverCode"));
		p.tap("buttonGetSMSCode");
		String first = code(p, "13800000001");
		// Types a code that is sure to differ from the one that was sent.
		p.type("editTextCheckCode", first.equals("000000") ? "111111" : "000000");
		assertThat(p.tap("buttonNext"), containsString("短信验证码错误"));
		// Resend is disabled while the countdown runs. Waiting 61 seconds lets it end and the
		// button read 重新获取 again.
		assertThat(p.tap("buttonRepost"), containsString("disabled"));
		p.waitFor(61);
		assertThat(p.screen(), containsString("buttonRepost Button \"重新获取\""));
		assertThat(p.screen(), not(containsString("(disabled)")));
		p.tap("buttonRepost");
		// A resend starts the countdown again and sends a new code, and only that newest code
		// opens the next screen.
		assertThat(p.screen(), containsString("秒后重新获取\" (disabled)"));
		String second = code(p, "13800000001");
		assertThat(second, not(first));
		p.type("editTextCheckCode", second);
		assertThat(p.tap("buttonNext"), containsString("opened " + PKG + "EnterNewPasswordActivity"));
	}

	@Test
	public void signUpRefusesRegisteredMobilesAndWrongCaptchas() {
		Phone p = login();
		p.tap("buttonRegister");
		p.type("editTextPhone", "13800000001");
		// A refused mobile must not start the countdown, so no 秒后 text appears.
		assertThat(p.tap("buttonGetCode"), containsString("该手机号已注册"));
		assertThat(p.screen(), not(containsString("秒后")));
		p.start("RegisterActivity");
		fill(p, "editTextUserName", "zhangsan", "editTextUserPassword", "pass1234", "editTextMobile", mobile(),
				"editTextCheckCode", "x" + captcha(p, "expectedCaptchaCode"));
		assertThat(p.tap("buttonRegister"), containsString("验证码输入错误"));
		p.type("editTextCheckCode", captcha(p, "expectedCaptchaCode"));
		// With the captcha right, the next check is the taken name zhangsan.
		assertThat(p.tap("buttonRegister"), containsString("该用户名已被注册"));
	}

	@Test
	public void changePasswordRefusesMismatchAndWrongOldPassword() {
		Phone p = login();
		// Logs in first, because the change-password screen acts for the stored user.
		logIn(p, "zhangsan", "123456");
		p.start("EditMyDataActivity");
		p.tap("rl_changePWD");
		fill(p, "editTextOldPWD", "123456", "editTextNewPWD", "abcdef", "editTextConfirmPWD", "abcdeg");
		assertThat(p.tap("buttonright"), containsString("两次输入的新密码不一致"));
		// Only the old and confirm fields change here. The new field keeps abcdef, so the confirm
		// matches it and only the old password is wrong.
		fill(p, "editTextOldPWD", "654321", "editTextConfirmPWD", "abcdef");
		assertThat(p.tap("buttonright"), containsString("原密码错误"));
		// All checks now pass except that the new password equals the old one.
		fill(p, "editTextOldPWD", "123456", "editTextNewPWD", "123456", "editTextConfirmPWD", "123456");
		assertThat(p.tap("buttonright"), containsString("新密码不能与原密码相同"));
	}
}
