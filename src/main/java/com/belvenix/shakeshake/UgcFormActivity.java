/*
 * Shared base for the tip-off and fraud-report forms. Subclasses pass kind, layout and title to
 * the constructor, fill the listener fields, and implement send(). onCreate builds the draft
 * directory for this kind and cflag and wires the buttons. onResume asks once whether to restore a
 * draft, and onPause writes the text draft unless uploaded is set. onActivityResult turns camera,
 * gallery and recorder results into items through addPicture and addRecord. Each item is a
 * FrameLayout from addItem whose tags carry its name, the path to open, and the item itself for
 * the delete button.
 */
package com.belvenix.shakeshake;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import java.io.File;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 报料 / 反诈骗举报表单的共同部分（UGCActivity、AgainstSwindleActivity、AgainstSwindleActivity_V1），做法同UGCActivity_V1：
 * 文字内容，未登录时的手机号，最多9张图片（拍照或相册）、6段录音（RecordActivity），有视频栏时1段视频（拍摄或相册，不超过200M）。
 * 草稿：离开页面时文字存入AppPrefs，图片（name.jpg、s_name.jpg）、录音（.amr）、视频（name.txt存路径、v_name.jpg封面）
 * 存于草稿目录（ToastUtil.rootDir/ugc|against/cflag/）；下次进入时询问是否继续。
 */
abstract class UgcFormActivity extends SwipeBackActivity implements View.OnClickListener {

	/** 草稿目录名："ugc"（报料）或 "against"（举报，其录音也由RecordActivity存入此目录） */
	final String kind;
	/**
	 * The layout set in onCreate and the string resource for the title bar, both given by the
	 * subclass constructor.
	 */
	final int layoutId, titleId;

	TextView titleView;
	Button leftButton, rightButton, sendButton;
	EditText phoneField, contentField;
	/** 图片、视频容器的最后一个子控件是添加按钮；录音容器没有 */
	LinearLayout pictures, records, videos;
	LayoutInflater inflater;
	/**
	 * Draft directory for this kind and the current cflag. It ends in "/" so file names can be
	 * appended directly.
	 */
	String ugcDir;
	String content;
	boolean uploaded;
	/**
	 * Stays true until the first onResume finishes, so the restore prompt appears once per
	 * instance and not after returning from the camera or recorder.
	 */
	boolean firstResume = true;

	/** 由各表单给出的处理：图片预览、删除图片、删除录音、删除视频，草稿的“是”、“否” */
	View.OnClickListener picturePreview, pictureDelete, recordDelete, videoDelete;
	DialogInterface.OnClickListener keepDraft, dropDraft;
	final View.OnClickListener playListener = new RecordPlayListener(this);

	UgcFormActivity(String kind, int layoutId, int titleId) {
		this.kind = kind;
		this.layoutId = layoutId;
		this.titleId = titleId;
	}

	/** 提交（校验已通过） */
	abstract void send();

	/** 图片、录音、视频增减后，各表单更新自己的控件 */
	void mediaChanged() {
	}

	String word() {
		return "against".equals(kind) ? "举报" : "报料";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		// Example: kind "ugc" gives rootDir + "/ugc/" + cflag + "/"; mkdirs creates any missing
		// levels.
		ugcDir = ToastUtil.rootDir + "/" + kind + "/" + AppPrefs.getCflag(this) + "/";
		new File(ugcDir).mkdirs();
		inflater = LayoutInflater.from(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(titleId);
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		rightButton = (Button) findViewById(R.id.buttonright);
		rightButton.setBackgroundResource(R.drawable.myugc_btn);
		phoneField = (EditText) findViewById(R.id.editTextPhone);
		contentField = (EditText) findViewById(R.id.editTextContent);
		pictures = (LinearLayout) findViewById(R.id.ll_picture);
		records = (LinearLayout) findViewById(R.id.ll_record);
		videos = (LinearLayout) findViewById(R.id.ll_video);
		sendButton = (Button) findViewById(R.id.buttonSend);
		// 登录后不需填手机号，并可查看“我的报料/举报”
		boolean loggedIn = AppPrefs.getLoginState(this) >= 0;
		findViewById(R.id.rl_phone).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		rightButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
		// Layouts differ, so ids missing from this layout come back null and are skipped, for
		// example on a form without a video row.
		for (int id : new int[] { R.id.buttonleft, R.id.buttonright, R.id.buttonSend, R.id.imageViewAddPic, R.id.buttonAddPic,
				R.id.imageViewRecord, R.id.buttonAddRecord, R.id.imageViewAddVideo, R.id.buttonAddVideo }) {
			View v = findViewById(id);
			if (v != null)
				v.setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
		// 只在第一次显示时询问，从相机、相册、录音返回时不再问
		if (firstResume && hasDraft()) {
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("是否继续上次" + word() + "？")
					.setPositiveButton("是", keepDraft).setNegativeButton("否", dropDraft).create();
			dialog.show();
			// Made non-cancelable, so Back cannot dismiss the prompt and the user must choose yes
			// or no.
			dialog.setCancelable(false);
		}
		firstResume = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.tencent.b.g.b(this);
		// Runs on every pause, including trips to the camera, gallery or recorder, so the typed
		// text is stored each time the screen goes to the background.
		if (!uploaded)
			saveDraft();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		} else if (id == R.id.buttonright) {
			startActivity(new Intent(this, MyUGCListActivity.class).putExtra("type", "against".equals(kind) ? 1 : 0));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else if (id == R.id.imageViewAddPic || id == R.id.buttonAddPic) {
			// The add button counts as a child, so more than 9 children means 9 pictures are
			// present. With 8 pictures there are 9 children and one more is allowed.
			if (pictures.getChildCount() > 9) {
				ToastUtil.showToast(this, word() + "图片最多上传9张！");
				return;
			}
			new AlertDialog.Builder(this).setTitle("图片来源")
					.setItems(new CharSequence[] { "手机拍照", "手机相册", "取消" }, new PhotoSourceListener(this)).show();
		} else if (id == R.id.imageViewRecord || id == R.id.buttonAddRecord) {
			// The record row has no add button, so the child count equals the number of
			// recordings.
			if (records.getChildCount() >= 6) {
				ToastUtil.showToast(this, word() + "语音最多上传6段！");
				return;
			}
			startActivityForResult(new Intent(this, RecordActivity.class).putExtra("type", kind), 3);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else if (id == R.id.buttonSend) {
			// The phone is checked only while its row is visible, which onCreate allows only when
			// not logged in.
			if (phoneField.isShown() && !ToastUtil.isValidMobile(phoneField.getText().toString().trim())) {
				refuse(R.string.entertakemobile);
				return;
			}
			content = contentField.getText().toString().trim();
			// A count of 1 for pictures or videos means only the add button is there. videos is
			// null when the layout has no video row.
			if ("".equals(content) && pictures.getChildCount() <= 1 && records.getChildCount() == 0
					&& (videos == null || videos.getChildCount() <= 1)) {
				refuse(R.string.enterugccontent);
				return;
			}
			send();
		}
	}

	void refuse(int message) {
		ToastUtil.showToast(this, message);
		sendButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 1 and 2 come from PhotoSourceListener (which + 1) and code 3 from RecordActivity;
		// a cancelled result adds nothing for any of them.
		if (resultCode == RESULT_CANCELED)
			return;
		if (requestCode == 1) { // 拍照
			addPicture(ToastUtil.takePhotoPath);
			// The temporary camera file is deleted once addPicture has written its own copies into
			// the draft directory.
			ToastUtil.deleteFile(ToastUtil.takePhotoPath);
		} else if (requestCode == 2 && data != null) { // 相册
			addPicture(ToastUtil.getPathFromUri(this, data.getData()));
		} else if (requestCode == 3 && data != null) { // 录音
			addRecord(data.getStringExtra("audioname"));
		}
	}

	/** 压缩保存选中的图片及其100x75缩略图，加入图片栏 */
	void addPicture(String path) {
		if (path == null || !new File(path).exists())
			return;
		// The current time in milliseconds is the shared base name for name.jpg, s_name.jpg and
		// the item tag.
		String name = System.currentTimeMillis() + "";
		// The second argument grows in 512000-byte steps: a 2,048,000-byte file gives 4 - 1 = 3,
		// and anything under 512000 bytes gives -1.
		Bitmap bitmap = ToastUtil.decodeSampledBitmap(path, (int) (new File(path).length() / 512000 - 1));
		ToastUtil.saveBitmap(bitmap, ugcDir, name + ".jpg");
		bitmap.recycle();
		Bitmap small = ToastUtil.createThumbnail(path, 100, 75, true);
		ToastUtil.saveBitmap(small, ugcDir, "s_" + name + ".jpg");
		// The item opens the compressed copy in the draft directory, not the original file, and
		// shows the thumbnail.
		addItem(pictures, R.layout.ugc_roundpic, name, small, ugcDir + name + ".jpg", picturePreview, pictureDelete);
	}

	void addRecord(String path) {
		if (path != null && new File(path).exists())
			addItem(records, R.layout.ugc_record, path, null, path, playListener, recordDelete);
	}

	/** 检查视频（存在、不超过200M），记下其路径并生成封面，加入视频栏 */
	void addVideo(String path) {
		if (path == null || !new File(path).exists()) {
			ToastUtil.showToast(this, "视频文件不存在！");
			return;
		}
		if (new File(path).length() > 209715200L) {
			ToastUtil.showToast(this, "视频文件大小不能超过200M！");
			return;
		}
		String name = System.currentTimeMillis() + "";
		ToastUtil.writeFile(ugcDir + name + ".txt", path);
		Bitmap cover = ToastUtil.resizeBitmap(ThumbnailUtils.createVideoThumbnail(path, Thumbnails.MINI_KIND), 120, 90);
		ToastUtil.saveBitmap(cover, ugcDir, "v_" + name + ".jpg");
		addItem(videos, R.layout.ugc_roundvideo, name, cover, path, playListener, videoDelete);
	}

	/** 一项图片/录音/视频：容器标签为name，图片标签为预览或播放的路径，删除按钮标签为该项 */
	void addItem(LinearLayout container, int layout, String name, Bitmap bitmap, String path, View.OnClickListener open,
			View.OnClickListener delete) {
		FrameLayout item = (FrameLayout) inflater.inflate(layout, null);
		item.setTag(name);
		ImageView image = (ImageView) item.findViewById(R.id.imageViewPic);
		if (bitmap != null)
			image.setImageBitmap(bitmap);
		image.setTag(path);
		image.setOnClickListener(open);
		Button del = (Button) item.findViewById(R.id.buttonDel);
		del.setTag(item);
		del.setOnClickListener(delete);
		// Records have no trailing button and are appended. Pictures and videos go before the
		// button: with 2 pictures plus the button there are 3 children, so the new one goes in at
		// index 2.
		container.addView(item, container == records ? container.getChildCount() : container.getChildCount() - 1);
		mediaChanged();
	}

	String draftPhone() {
		return "against".equals(kind) ? AppPrefs.getAgainstPhone(this, AppPrefs.getCflag(this)) : AppPrefs.getUgcPhone(this, AppPrefs.getCflag(this));
	}

	String draftContent() {
		return "against".equals(kind) ? AppPrefs.getAgainstContent(this, AppPrefs.getCflag(this)) : AppPrefs.getUgcContent(this, AppPrefs.getCflag(this));
	}

	void saveDraft(String phone, String text) {
		if ("against".equals(kind)) {
			AppPrefs.setAgainstPhone(this, phone, AppPrefs.getCflag(this));
			AppPrefs.setAgainstContent(this, text, AppPrefs.getCflag(this));
		} else {
			AppPrefs.setUgcPhone(this, phone, AppPrefs.getCflag(this));
			AppPrefs.setUgcContent(this, text, AppPrefs.getCflag(this));
		}
	}

	void saveDraft() {
		// When the phone row is hidden, the stored phone is written back unchanged rather than
		// cleared.
		saveDraft(phoneField.isShown() ? phoneField.getText().toString().trim() : draftPhone(), contentField.getText().toString().trim());
	}

	boolean hasDraft() {
		String[] files = new File(ugcDir).list();
		// Any entry left in the draft directory counts as a draft, even with no saved text.
		return !"".equals(draftPhone()) || !"".equals(draftContent()) || files != null && files.length > 0;
	}

	/** 清除草稿：文字及草稿目录中的文件 */
	public void clearDraft() {
		// Empty strings are the no-text values hasDraft checks for. Only plain files are deleted
		// below; subdirectories are left in place.
		saveDraft("", "");
		File[] files = new File(ugcDir).listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			if (files[i].isFile())
				files[i].delete();
	}

	/** 恢复草稿：文字，及由缩略图、封面、录音文件重建的各项 */
	public void restoreDraft() {
		phoneField.setText(draftPhone());
		contentField.setText(draftContent());
		File[] files = new File(ugcDir).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String file = files[i].getName(), path = ugcDir + file;
			// Strips the two-character prefix and the extension, so "s_123.jpg" and "v_123.jpg"
			// both give "123", which then finds 123.jpg or 123.txt. For other files the name is
			// computed but not used.
			String name = file.substring(2, Math.max(2, file.lastIndexOf('.')));
			// listFiles gives no guaranteed order, so restored items may come back in a different
			// order. Full pictures and .txt path files are skipped here and reached only through
			// their s_ and v_ partners.
			if (file.endsWith(".amr"))
				addRecord(path);
			else if (file.startsWith("s_") && file.endsWith(".jpg"))
				addItem(pictures, R.layout.ugc_roundpic, name, BitmapFactory.decodeFile(path), ugcDir + name + ".jpg", picturePreview, pictureDelete);
			else if (videos != null && file.startsWith("v_") && file.endsWith(".jpg") && ToastUtil.readFile(ugcDir + name + ".txt") != null)
				addItem(videos, R.layout.ugc_roundvideo, name, BitmapFactory.decodeFile(path), ToastUtil.readFile(ugcDir + name + ".txt"), playListener,
						videoDelete);
		}
	}
}
