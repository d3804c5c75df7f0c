/*
 * Runs web pages, the picture viewer, service pages, the web pager, the shop picture, voice
 * recording and the settings screen through Phone against the local server. The @BeforeClass
 * method starts the server once for the whole class. Page content reaches the app through Phone's
 * web engine, which fetches a WebView's last loaded URL and calls its clients. Several checks look
 * at files the app writes on external storage or in its own directory.
 */
package com.belvenix.shakeshake;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;

import com.belvenix.response.CompereInfoData_V1;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import phone.Phone;

/** Web pages, pictures, voice recording and the settings screen, through the app's own screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w320dp-h533dp-hdpi")
public class WebAndSetupTest {

	/**
	 * A thread page address; tests append a thread id.
	 */
	static final String PAGE = "http://shake.example/plugin.php?id=cutv_shake:sztvviewthread&tid=";

	@BeforeClass
	public static void server() throws Exception {
		Phone.ensureServer();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void webPageShowsWhileLoadingAndLongPressOnAPictureOpensItThenCaptionTapAndSave() {
		Phone p = new Phone(false);
		// "page loaded" is logged once Phone has fetched the URL the activity handed to its
		// WebView.
		assertThat(p.start("WebViewActivity", "url=" + PAGE + "260131", "title=活动回顾"), containsString("page loaded"));
		assertThat(p.screen(), containsString("textviewtitle TextView \"活动回顾\""));
		assertThat(p.screen(), containsString("上周的观众见面会圆满结束"));
		// getLatestDialog requires that a dialog was shown at all; not showing means it was
		// dismissed once the page finished.
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog came and went
		// The picture is found by its src in the parsed page. Phone sets the hit-test result to an
		// image and runs the WebView's long-click listener, which opens the viewer.
		assertThat(p.hold("180217meeting2.jpg"), containsString("opened " + PictureDetailActivity.class.getName()));
		assertThat(p.screen(), containsString("tv_Title TextView \"(1/1)\""));
		// Each tap on the picture toggles the title bar, so "(1/1)" hides and then returns.
		p.tap("PhotoView");
		assertThat(p.screen(), not(containsString("(1/1)")));
		p.tap("PhotoView");
		assertThat(p.screen(), containsString("(1/1)"));
		// The first save writes one file under DCIM/Camera; the second tap recognises the picture
		// as already saved and writes nothing more.
		assertThat(p.tap("buttonright"), containsString("图片下载成功！"));
		assertEquals(1, new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").list().length);
		assertThat(p.tap("buttonright"), containsString("图片已经下载！"));
	}

	@Test
	public void pageThatCannotBeReachedSaysNoNetwork() {
		Phone p = new Phone(false);
		// A host under .invalid never resolves, so the fetch fails with ERROR_HOST_LOOKUP and the
		// app shows its no-network text.
		assertThat(p.start("WebViewActivity", "url=http://nohost.invalid/a.html", "title=活动"), containsString(app().getString(R.string.no_network)));
		// The loading dialog is dismissed on failure too.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void servicePagesGoBackInTheirHistoryAndHandPhoneAndMailLinksToOtherApps() throws Exception {
		String links = "http://shake.example/service/index.html";
		// Both service screens must behave alike, each on a fresh Phone.
		for (String screen : new String[] { "ServiceWebViewActivity", "XingfulhcWebViewActivity" }) {
			Phone p = new Phone(false);
			p.start(screen, "url=" + links, "title=便民服务");
			assertThat(p.screen(), containsString("textviewtitle TextView \"便民服务\""));
			assertThat(p.tap("关于我们"), containsString("page loaded: http://shake.example/about.html"));
			// Back first moves back in the WebView's history, and the earlier page is fetched
			// again, instead of closing the screen.
			assertThat(p.back(), containsString("page loaded: " + links));
			// tel, mailto and geo links are passed to the system as VIEW intents that no app
			// activity handles.
			assertThat(p.tap("拨打客服电话"), containsString("asked the system: android.intent.action.VIEW tel:4000000000"));
			assertThat(p.tap("写信给我们"), containsString("asked the system: android.intent.action.VIEW mailto:service@shake.example"));
			assertThat(p.tap("台址地图"), containsString("asked the system: android.intent.action.VIEW geo:28.1960,112.9770"));
			// With the history at its start, back closes the screen.
			assertThat(p.back(), containsString("closed com.belvenix.shakeshake." + screen));
		}
	}

	@Test
	public void pagerOpensAtTheBannerTappedAndSwipesBackOnlyFromTheFirstPage() {
		// as CompereBannerClickListener (CompereActivity) builds it: the compere list and the tapped banner's index
		ArrayList<CompereInfoData_V1> items = new ArrayList<>();
		for (String tid : new String[] { "260405", "260131" }) {
			CompereInfoData_V1 c = new CompereInfoData_V1();
			c.link_content = PAGE + tid;
			items.add(c);
		}
		// strURL carries the whole list, and index 1 makes the pager open at the second item.
		Intent in = new Intent(app(), WebViewPagerActivity.class);
		in.putExtra("strURL", items);
		in.putExtra("index", 1);
		Phone p = new Phone(false);
		p.start(in);
		WebViewPagerActivity a = (WebViewPagerActivity) p.activity();
		assertThat(p.screen(), containsString("活动回顾：观众见面会"));
		// Edge tracking is off away from the first page, so the pager gets horizontal swipes; on
		// page 0 it turns on so a swipe goes back.
		assertEquals(0, a.swipeBackLayout.getEdgeTrackingEnabled());
		a.viewPager.setCurrentItem(0); // a swipe to the first page
		// Half a second of frames lets the pager scroll and report the page change.
		p.waitFor(0.5);
		assertThat(p.screen(), containsString("节目预告：周末特别节目"));
		assertEquals(1, a.swipeBackLayout.getEdgeTrackingEnabled());
	}

	@Test
	public void shopPictureClosesOnATap() {
		Phone p = new Phone(false);
		p.start("ShopDetailPicActivity", "type=shop", "pic=http://shake.example/data/attachment/shop/p1.jpg");
		assertThat(p.tap("imageViewShow"), containsString("closed " + ShopDetailPicActivity.class.getName()));
		// The closed activity was the only one open, so none remains.
		assertNull(p.activity());
	}

	@Test
	public void recordingReturnsTheClipsPath() throws Exception {
		// RecordActivity writes its clip into ugc but does not create it.
		new File(ToastUtil.storageRoot + "/ugc/").mkdirs(); // made by the callers (UGCActivity_V1 ...) for the user's cflag
		Phone p = new Phone(false);
		p.start("RecordActivity");
		p.tap("btn_start");
		// 1.5 s of real time passes while recording, so the seconds counter reads 01.
		p.waitFor(1.5);
		assertThat(p.screen(), containsString("sec TextView \"01\""));
		// The activity is kept before stopping, because stopping finishes it and Phone removes it,
		// yet its result is still read from it.
		Activity a = p.activity();
		p.tap("btn_stop");
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		File clip = new File(shadowOf(a).getResultIntent().getStringExtra("audioname"));
		assertEquals(ToastUtil.storageRoot + "/ugc", clip.getParent());
		byte[] b = Files.readAllBytes(clip.toPath());
		// An AMR file starts with the six-byte header "#!AMR\n".
		assertEquals("#!AMR\n", new String(b, 0, 6, StandardCharsets.US_ASCII));
		// Frames here count as 32 bytes each, 50 to a second, so 6 + 32 * 50 = 1606 bytes is one
		// second; the clip must be longer.
		assertTrue(b.length > 6 + 32 * 50); // more than a second of frames
	}

	@Test
	public void setupShowsTheVersionSaysLatestOpensAboutAndClearsTheImageCache() throws Exception {
		// A one-byte file in the image cache gives the clear action something to delete.
		File cached = new File(ToastUtil.appDir, "image/0123");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[] { 1 });
		Phone p = new Phone(false);
		p.start("SetupActivity");
		assertThat(p.screen(), containsString("版本号：V1.0"));
		// The server offers no newer version than the build, so the no-update message appears.
		assertThat(p.tap("检查更新"), containsString(app().getString(R.string.soft_update_no)));
		assertThat(p.tap("关于"), containsString("page loaded: http://shake.example/about.html"));
		assertThat(p.screen(), containsString("边看电视边摇一摇"));
		p.back();
		assertThat(p.tap("清除缓存"), containsString("缓存已清空！"));
		assertFalse(cached.exists());
	}

	@Test
	public void newerVersionIsDownloadedWithProgressButAnUnsignedPackageIsNotInstalled() {
		// the phone runs an older build than the server offers
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 0;
		Phone p = new Phone(false);
		p.start("SetupActivity");
		p.tap("检查更新");
		assertThat(p.screen(), containsString(app().getString(R.string.soft_update_info)));
		String out = p.tap(app().getString(R.string.soft_update_updatebtn));
		ProgressBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.update_progress);
		// The download dialog reached 100 before it closed.
		assertEquals(100, bar.getProgress());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// the stand-in's package isn't signed as the installed app: deleted, no installer asked
		assertTrue(new File(Environment.getExternalStorageDirectory(), "download").isDirectory());
		// The download folder exists but is empty, and no install intent was sent, so the fetched
		// package was deleted rather than installed.
		assertEquals(0, new File(Environment.getExternalStorageDirectory(), "download").list().length);
		assertThat(out, not(containsString("asked the system")));
	}
}
