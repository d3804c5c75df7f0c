package com.belvenix.shakeshake;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.graphics.Bitmap;

import phone.Phone;

/**
 * The likes ranking and the sign-up forms that run without the video detail screen, against the server stand-in's
 * shows (stubs/server/data/shows.json): 16 contestant videos in three shows, ranked ten a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w320dp-h533dp-hdpi")
public class ShowTest {

	static Phone phone(boolean login) throws Exception {
		Phone.ensureServer();
		Phone p = new Phone(false);
		if (login) {
			p.start("LoginActivity");
			p.type("editTextUserName", "lisi");
			p.type("editTextUserPassword", "654321");
			assertTrue(p.tap("登录").contains("登录成功"));
		}
		return p;
	}

	@Test
	public void rankingListsEveryShowByLikesAndLoadsThePageAfter() throws Exception {
		Phone p = phone(true);
		p.start("YueBangActivity");
		String s = p.screen();
		assertTrue(s, s.contains("(11 rows)") && s.contains("[0] 姓名: 赵丽 | 赞数: 51") && s.contains("[9] 姓名: 周红 | 赞数: 25"));
		p.run("scroll listViewDemandList");
		s = p.screen();
		// page 2, not page 1 again; the footer goes on the last page
		assertTrue(s, s.contains("(16 rows)") && s.contains("[10] 姓名: 吴强") && s.contains("[15] 姓名: 邓建国 | 赞数: 8")
				&& !s.contains("正在加载更多"));
	}

	@Test
	public void olderSingleParentFormSignsUpALoggedInUserOnly() throws Exception {
		Phone p = phone(false);
		p.start("BaomingActivity");
		p.type("editTextTrueName", "张三丰");
		String s = p.tap("提交报名");
		assertTrue(s, s.contains("toast: 请先登录再报名") && !s.contains("closed"));

		p.start("LoginActivity");
		p.type("editTextUserName", "lisi");
		p.type("editTextUserPassword", "654321");
		p.tap("登录");
		p.start("BaomingActivity");
		p.type("editTextTrueName", "张三丰");
		p.type("ev_age", "35");
		s = p.tap("提交报名");
		assertTrue(s, s.contains("closed com.belvenix.shakeshake.BaomingActivity") && s.contains("toast: 报名成功"));
	}

	/** Opens the dialect form, turning down a draft that earlier tests' recordings left in the phone's storage. */
	static void openDialectForm(Phone p) {
		p.start("YueCeActivity");
		if (p.screen().contains("是否继续上次报名"))
			p.tap("否");
	}

	@Test
	public void dialectFormChecksItsFieldsAndSendsThePhoto() throws Exception {
		Phone p = phone(true);
		openDialectForm(p);
		p.tap("添加照片");
		p.tap("手机相册");
		assertTrue(p.pick(picture().getPath()).contains("request 2"));
		assertTrue(p.screen().contains("imageViewPic ImageView \"查看照片\""));
		assertTrue(p.tap("添加照片").contains("toast: 报名照片最多上传1张！"));
		p.type("editTextTrueName", "李方言");
		p.type("ev_age", "28");
		p.type("et_job", "教师");
		p.type("et_address", "长沙");
		p.type("et_fangyan", "长沙话");
		p.type("et_introduceself", "爱说方言");
		String s = p.tap("提交报名");
		assertTrue(s, s.contains("toast: 请填写特长") && !s.contains("closed"));
		p.type("et_specialty", "讲故事");
		s = p.tap("提交报名");
		assertTrue(s, s.contains("closed com.belvenix.shakeshake.YueCeActivity") && s.contains("toast: 报名成功，请等待审核"));
		p.start("YueCeActivity");
		assertFalse(p.screen().contains("是否继续上次报名")); // the draft went with the sign-up
	}

	@Test
	public void dialectDraftIsOfferedBackFieldByField() throws Exception {
		Phone p = phone(true);
		openDialectForm(p);
		p.type("editTextTrueName", "李方言");
		p.type("et_fangyan", "长沙话");
		p.type("et_specialty", "讲故事");
		p.back();
		p.start("YueCeActivity");
		assertTrue(p.screen().contains("是否继续上次报名"));
		p.tap("是");
		String s = p.screen();
		assertTrue(s, s.contains("editTextTrueName EditText \"李方言\"") && s.contains("et_fangyan EditText \"长沙话\"")
				&& s.contains("et_specialty EditText \"讲故事\""));
		p.back();
		p.start("YueCeActivity");
		p.tap("否");
		p.back();
		p.start("YueCeActivity");
		assertFalse(p.screen().contains("是否继续上次报名"));
	}

	/** A small picture in the phone's storage, as the album would hold it. */
	static File picture() throws Exception {
		File f = File.createTempFile("photo", ".png");
		Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
