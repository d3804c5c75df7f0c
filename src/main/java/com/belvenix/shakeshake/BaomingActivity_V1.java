/*
 * Drives a contest sign-up form that collects text fields plus at most one photo, one voice
 * recording and one video, and keeps an unfinished entry as a draft. Text fields go to AppPrefs
 * under userKey, and media go as files in ugcDir under fixed prefixes: s_ for photo thumbnails, v_
 * for video thumbnails, .txt for a video's source path and .amr for recordings. onCreate builds
 * ugcDir and the views, onResume offers to restore a draft once, and onPause saves the draft.
 * Picker, camera and recorder results come back through onActivityResult and become thumbnail
 * views via the add*View methods. Send validates every field in order before starting one of two
 * upload tasks.
 */
package com.belvenix.shakeshake;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.Baoming2Response;
import com.belvenix.response.VideoUrlResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 参赛报名界面V1
 */
public class BaomingActivity_V1 extends SwipeBackActivity implements
		View.OnClickListener {

	/**
	 * Stays true until the first onResume ends, so the restore-draft prompt is offered at most
	 * once per activity instance.
	 */
	boolean firstResume = true;
	/**
	 * When true, onPause skips saveDraft.
	 */
	boolean suppressSave = false;
	String pendingPath = null;
	String pendingName = null;
	CharSequence[] pickPhotoItems = { "手机拍照", "手机相册", "取消" };
	Dialog restoreDialog = null;
	/**
	 * Read from AppPrefs.getCflag in onCreate; every draft preference key and the ugcDir path are
	 * scoped by it.
	 */
	String userKey = null;
	CharSequence[] videoSourceItems = { "手机拍摄", "手机视频", "取消" };// 视频来源项
	/**
	 * Request codes 4 and 5 are used alongside the literal codes 1 (camera), 2 (album) and 3
	 * (recorder) handled in onActivityResult.
	 */
	int albumPickRequest = 4;
	int recordVideoRequest = 5;
	/**
	 * initViews resets this to null. For the album video request, the empty string means the path
	 * is read from the returned Uri, and any other value is used directly as the video path.
	 */
	String selectedVideoPath;// 选中的视频

	// 视频地址
	VideoUrlResponse videoUrlResponse;
	// 语音点击事件
	View.OnClickListener recordPlayListener = new RecordPlayListener(this);

	// 图片---删除--监听器
	View.OnClickListener picDeleteListener = new PicRemoveListener2(this);
	// 图片点击事件
	View.OnClickListener picClickListener = new PicShowListener(this);
	// 删除-语音点击事件
	View.OnClickListener recordDeleteListener = new BaomingPicRemoveListener(this);
	// 删除视频点击事件
	View.OnClickListener videoDeleteListener = new VideoRemoveListener2(this);
	// 点视频播放事件
	View.OnClickListener videoClickListener = new RecordPlayListener(this);
	// 语音，图片，视频存储临时根路径
	String ugcDir;
	Baoming2Response baomingResponse;

	LayoutInflater layoutInflater;
	Button rightButton;
	Button leftButton;
	TextView titleText;
	ImageView recordImage;;
	ImageView addPicImage;
	EditText contentEdit;
	LinearLayout recordContainer;
	LinearLayout pictureContainer;
	LinearLayout videoContainer;
	Button sendButton;
	HorizontalScrollView pictureScroll;
	HorizontalScrollView videoScroll;
	ImageView addVideoIcon;
	Button addPicButton;
	Button addVideoButton;
	Button addRecordButton;
	LinearLayout recordScroll;
	// 真实姓名
	String trueName;
	String age;
	String marriageHistory, childrenNum, address, phoneNumber, introduction,
			videoTitle;
	// 姓名编辑框
	EditText trueNameEdit, ageEdit, marriageEdit, childrenEdit, addressEdit,
			videoTitleEdit;
	// 手机编辑框
	EditText phoneEdit;
	// 自我介绍
	EditText introductionEdit;

	/**
	 * Free space in megabytes is available blocks times block size divided by 1048576; for
	 * example, 1000 blocks of 4096 bytes gives 1000 × 0.00390625 = 3.90625. A null StatFs yields
	 * 0, so getStoragePath skips that volume.
	 */
	private float freeSpaceMb(StatFs statFs) {
		return statFs == null ? 0 : ((float) statFs.getAvailableBlocks())
				* (statFs.getBlockSize() / (1024.0f * 1024.0f));
	}

	/**
	 * Resolves a content Uri to a file path through the DATA column of a managedQuery cursor. It
	 * returns null when the cursor is null, the column is absent or the result has no rows, which
	 * lets callers fall back to another resolver.
	 */
	private String getPathFromUri(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
		if (actualimagecursor == null) {
			return null;
		}
		int actual_image_column_index = actualimagecursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		if (actual_image_column_index < 0 || !actualimagecursor.moveToFirst()) {
			return null;
		}
		String img_path = actualimagecursor
				.getString(actual_image_column_index);
		return img_path;
	}

	/**
	 * Returns null instead of throwing when the path cannot be statted, for example an unmounted
	 * volume, so one bad volume does not abort the scan in getStoragePath.
	 */
	private StatFs createStatFs(String path) {
		StatFs statFs = null;
		try {
			statFs = new StatFs(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statFs;
	}

	/**
	 * Takes a source image path, writes a downsampled copy as ugcDir/<time>.jpg and a 100x75
	 * thumbnail as s_<time>.jpg, then shows the thumbnail. The same timestamp ties the two files
	 * together, which restoreDraft relies on later. Null, empty or missing paths are ignored.
	 */
	private void addPicture(String path) {
		if ((path != null) && (!"".equals(path))) {
			File picDir = new File(path);
			if (picDir.exists()) {
				String time = System.currentTimeMillis() + "";
				String picFileName = this.ugcDir + time + ".jpg";
				long fileSize = picDir.length();
				// Integer arithmetic gives the sample value: a 2,000,000-byte file gives
				// 2000000/500 = 4000, then 4000/1024 = 3, minus 1 = 2. Files under 512,000 bytes
				// give -1.
				int be = (int) (fileSize / 500 / 1024 - 1);
				Log.e("BaomingActivity_V1", "savePic----fileSize=" + fileSize
						+ "--be=" + be);

				Bitmap bitmap = ToastUtil.decodeSampledBitmap(path, be);

				ToastUtil.saveBitmap(bitmap, ugcDir, time + ".jpg");
				// The full bitmap is only needed to write the copy, so it is recycled right after
				// saving; the view shows only the thumbnail.
				bitmap.recycle();

				Bitmap thumbmap = ToastUtil.createThumbnail(path, 100, 75, true);
				ToastUtil.saveBitmap(thumbmap, ugcDir, "s_" + time + ".jpg");

				// Inserting at childCount - 1 places the new item before the container's last
				// existing child, which therefore stays at the end.
				int nextIndex = pictureContainer.getChildCount() - 1;
				FrameLayout picturelayout = (FrameLayout) layoutInflater
						.inflate(R.layout.ugc_roundpic, null);
				picturelayout.setTag(time);
				ImageView imageview = (ImageView) picturelayout
						.findViewById(R.id.imageViewPic);
				imageview.setImageBitmap(thumbmap);
				// The click tag prefers the saved copy in ugcDir and falls back to the original
				// source path if the copy was not written.
				File viewdir = new File(picFileName);
				if (viewdir.exists()) {
					imageview.setTag(picFileName);
				} else
					imageview.setTag(path);
				imageview.setOnClickListener(picClickListener);
				Button view = (Button) picturelayout.findViewById(R.id.buttonDel);
				view.setTag(picturelayout);
				view.setOnClickListener(picDeleteListener);
				this.pictureContainer.addView(picturelayout, nextIndex);

				// The container's last child is not counted, so the scroll row is shown only when
				// at least one picture item exists.
				if (pictureContainer.getChildCount() - 1 > 0) {
					pictureScroll.setVisibility(View.VISIBLE);
				} else
					pictureScroll.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Accepts a video only if the file exists and is at most 200 × 1024 × 1024 = 209,715,200
	 * bytes; a 250 MB file is rejected. Each rejection shows a toast, so callers just return on
	 * false.
	 */
	private boolean isValidVideo(String path) {
		boolean valid;
		File picDir = new File(path);
		if (picDir.exists()) {
			long fileSize = picDir.length();
			Log.i("BaomingActivity_V1", "视频文件大小 = " + fileSize);
			if (fileSize > 200 * 1024 * 1024) {// 视频大小不得超过200M
				ToastUtil.showToast(BaomingActivity_V1.this, "视频文件大小不能超过200M！");
				valid = false;
			} else
				valid = true;
		} else {
			valid = false;
			ToastUtil.showToast(BaomingActivity_V1.this, "视频文件不存在！");
		}
		return valid;
	}

	/**
	 * Rebuilds a photo item from a saved thumbnail during restore. pictureName is the bare
	 * timestamp, so the click tag points at the full-size ugcDir/<timestamp>.jpg and not at the
	 * thumbnail that was decoded.
	 */
	public void addPictureView(String filePath, String pictureName) {
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, null);
		int nextIndex = this.pictureContainer.getChildCount() - 1;
		FrameLayout picturelayout = (FrameLayout) layoutInflater.inflate(
				R.layout.ugc_roundpic, null);
		picturelayout.setTag(pictureName);
		ImageView imageview = (ImageView) picturelayout
				.findViewById(R.id.imageViewPic);
		imageview.setImageBitmap(bitmap);
		imageview.setTag(this.ugcDir + pictureName + ".jpg");
		imageview.setOnClickListener(this.picClickListener);
		Button view = (Button) picturelayout.findViewById(R.id.buttonDel);
		view.setTag(picturelayout);
		view.setOnClickListener(this.picDeleteListener);
		this.pictureContainer.addView(picturelayout, nextIndex);

		if (this.pictureContainer.getChildCount() - 1 > 0) {
			pictureScroll.setVisibility(View.VISIBLE);
		} else
			pictureScroll.setVisibility(View.GONE);
	}

	// 添加视频缩略图，pictureName:不带后缀名的自定义文件名--uri：视频文件路径
	public void addVideoView(String filePath, String pictureName, String uri) {
		// A non-empty uri means a freshly picked video. Otherwise, during restore, the path comes
		// from the <pictureName>.txt file written when the video was added. If neither yields a
		// path, no item is added.
		String video = "";
		if (uri != null && !"".equals(uri))
			video = uri;
		else
			video = ToastUtil.readTextFile(this.ugcDir + pictureName + ".txt");
		Log.i("BaomingActivity_V1", "视频 = " + video);
		if (video != null && !"".equals(video)) {
			Bitmap bitmap;
			// A new video gets a thumbnail made from the video and scaled to 120x90. A restored
			// video decodes the v_ jpg saved earlier instead of reading the video again.
			if (uri != null && !"".equals(uri)) {// 本地视频
				bitmap = ThumbnailUtils.createVideoThumbnail(video,
						MediaStore.Video.Thumbnails.MINI_KIND);// 创建视频缩略图
				bitmap = ToastUtil.scaleBitmap(bitmap, 120, 90);// 调整位图尺寸
			} else
				bitmap = BitmapFactory.decodeFile(filePath, null);
			// Same placement rule as pictures: the item goes before the container's last child,
			// and the row shows only when there is more than that one child.
			int nextIndex = this.videoContainer.getChildCount() - 1;
			FrameLayout videoLayout = (FrameLayout) layoutInflater.inflate(
					R.layout.ugc_roundvideo, null);
			videoLayout.setTag(pictureName);// 设置标签
			ImageView imageview = (ImageView) videoLayout
					.findViewById(R.id.imageViewPic);
			imageview.setImageBitmap(bitmap);
			if (uri == null || "".equals(uri))
				imageview.setTag(video);
			else
				imageview.setTag(video);
			imageview.setOnClickListener(this.videoClickListener);
			Button view = (Button) videoLayout.findViewById(R.id.buttonDel);
			view.setTag(videoLayout);
			view.setOnClickListener(this.videoDeleteListener);
			this.videoContainer.addView(videoLayout, nextIndex);

			if (this.videoContainer.getChildCount() - 1 > 0) {
				videoScroll.setVisibility(View.VISIBLE);
			} else
				videoScroll.setVisibility(View.GONE);
		}
	}

	/**
	 * The recording container has no fixed trailing child, so items are appended at the full child
	 * count and any child makes the row visible. The file path serves as both the layout tag and
	 * the play tag.
	 */
	public void addRecordView(String path) {
		if ((path != null) && (!"".equals(path))) {
			File recordDir = new File(path);
			if (recordDir.exists()) {
				int nextIndex = this.recordContainer.getChildCount();
				FrameLayout recordLayout = (FrameLayout) layoutInflater
						.inflate(R.layout.ugc_record, null);
				recordLayout.setTag(path);
				ImageView recordImage = (ImageView) recordLayout
						.findViewById(R.id.imageViewPic);
				recordImage.setTag(path);
				recordImage.setOnClickListener(this.recordPlayListener);
				Button view = (Button) recordLayout.findViewById(R.id.buttonDel);
				view.setTag(recordLayout);
				view.setOnClickListener(this.recordDeleteListener);
				this.recordContainer.addView(recordLayout, nextIndex);

				if (this.recordContainer.getChildCount() > 0) {
					recordScroll.setVisibility(View.VISIBLE);
				} else
					recordScroll.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Must run after setContentView, since it looks up the layout's views. The three media rows
	 * start hidden and become visible only when items are added.
	 */
	public void initViews() {
		selectedVideoPath = null;// 初始化视频路径
		layoutInflater = LayoutInflater.from(this);

		leftButton = ((Button) findViewById(R.id.buttonleft));
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		rightButton = ((Button) findViewById(R.id.buttonright));
		rightButton.setBackgroundResource(R.drawable.myugc_btn);
		rightButton.setOnClickListener(this);

		titleText = ((TextView) findViewById(R.id.textviewtitle));
		titleText.setText(R.string.title_activity_baoming);
		contentEdit = ((EditText) findViewById(R.id.editTextContent));

		recordContainer = ((LinearLayout) findViewById(R.id.ll_record));
		pictureContainer = ((LinearLayout) findViewById(R.id.ll_picture));

		recordImage = ((ImageView) findViewById(R.id.imageViewRecord));
		recordImage.setOnClickListener(this);
		addPicImage = ((ImageView) findViewById(R.id.imageViewAddPic));
		addPicImage.setOnClickListener(this);

		sendButton = ((Button) findViewById(R.id.buttonSend));
		sendButton.setOnClickListener(this);

		videoContainer = ((LinearLayout) findViewById(R.id.ll_video));
		addVideoIcon = ((ImageView) findViewById(R.id.imageViewAddVideo));
		addVideoIcon.setOnClickListener(this);

		addPicButton = ((Button) findViewById(R.id.buttonAddPic));
		addPicButton.setOnClickListener(this);
		addVideoButton = ((Button) findViewById(R.id.buttonAddVideo));
		addVideoButton.setOnClickListener(this);
		addRecordButton = ((Button) findViewById(R.id.buttonAddRecord));
		addRecordButton.setOnClickListener(this);

		pictureScroll = ((HorizontalScrollView) findViewById(R.id.hs_picture));
		pictureScroll.setVisibility(View.GONE);

		videoScroll = ((HorizontalScrollView) findViewById(R.id.hs_video));
		videoScroll.setVisibility(View.GONE);

		recordScroll = ((LinearLayout) findViewById(R.id.hs_record));
		recordScroll.setVisibility(View.GONE);

		trueNameEdit = ((EditText) findViewById(R.id.editTextTrueName));
		ageEdit = ((EditText) findViewById(R.id.ev_age));
		marriageEdit = ((EditText) findViewById(R.id.ev_hunlianshi));
		childrenEdit = ((EditText) findViewById(R.id.et_children));
		addressEdit = ((EditText) findViewById(R.id.et_address));
		phoneEdit = ((EditText) findViewById(R.id.et_phonenumber));
		introductionEdit = ((EditText) findViewById(R.id.et_introduceself));
		videoTitleEdit = ((EditText) findViewById(R.id.et_videotitle));
	}

	/**
	 * The chosen item is handled by CameraPickDialogListener, which leads to one of the video
	 * request codes coming back through onActivityResult.
	 */
	public void showVideoSourceDialog() {
		new AlertDialog.Builder(this).setTitle("视频来源")
				.setItems(videoSourceItems, new CameraPickDialogListener(this))
				.show();
	}

	/**
	 * Returns the empty string when primary external storage is mounted. Otherwise it calls the
	 * StorageManager method getVolumePaths by reflection and returns <volume>/myshowtemp.3gp on
	 * the first volume with free space above 0 MB. It also returns the empty string if no such
	 * volume is found or reflection throws one of the caught exceptions.
	 */
	public String getStoragePath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		Log.i("BaomingActivity_V1", "sdCardExist = " + sdCardExist);
		if (sdCardExist) {
			return "";
		} else {
			StorageManager storageManager = (StorageManager) getSystemService("storage");
			try {
				Class[] paramTypes = new Class[0];
				Method getVolumePaths = StorageManager.class.getMethod(
						"getVolumePaths", paramTypes);
				getVolumePaths.setAccessible(true);
				Object[] args = new Object[0];
				Object volumePaths = getVolumePaths.invoke(storageManager,
						args);
				// 找到第一个有剩余空间的存储卷
				for (int i = 0; i < ((String[]) volumePaths).length; i++) {
					StatFs statFs = createStatFs(((String[]) volumePaths)[i]);
					float freeMb = freeSpaceMb(statFs);
					Log.i("initPath", ((String[]) volumePaths)[i] + " 剩余空间:"
							+ freeMb);
					// Any positive free space qualifies; for example, a volume reporting 0.5 MB is
					// accepted.
					if (freeMb > 0)
						return new String(((String[]) volumePaths)[i] + "/"
								+ "myshowtemp" + ".3gp");
				}

			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			return "";
		}
	}

	/**
	 * Checks saved draft fields in a fixed order and stops at the first non-empty one, so only the
	 * fields read up to that point are loaded into the matching members. If every text field is
	 * empty, a draft exists only when ugcDir is present and lists at least one entry.
	 */
	public boolean hasSavedDraft() {
		boolean flag = true;

		this.phoneNumber = AppPrefs.getUgcPhone(this, userKey);
		if (this.phoneNumber != null && !"".equals(phoneNumber))
			flag = true;
		else {
			this.introduction = AppPrefs.getIntroduction(this, userKey);
			if (this.introduction != null && !"".equals(introduction))
				flag = true;
			else {
				this.trueName = AppPrefs.getTrueName(this, userKey);
				if (this.trueName != null && !"".equals(trueName))
					flag = true;
				else {
					this.age = AppPrefs.getAge(this, userKey);
					if (this.age != null && !"".equals(age))
						flag = true;
					else {
						this.marriageHistory = AppPrefs.getMarriageHistory(this,
								userKey);
						if (this.marriageHistory != null
								&& !"".equals(marriageHistory))
							flag = true;
						else {
							this.childrenNum = AppPrefs.getChildNum(this, userKey);
							if (this.childrenNum != null && !"".equals(childrenNum))
								flag = true;
							else {
								this.address = AppPrefs.getAddress(this, userKey);
								if (this.address != null && !"".equals(address))
									flag = true;
								else {

									this.videoTitle = AppPrefs.getVideoTitle(this,
											userKey);
									if (this.videoTitle != null
											&& !"".equals(videoTitle))
										flag = true;
									else {
										// A missing directory, or one with zero entries, means no
										// draft. Any entry, including a subdirectory, counts as
										// one.
										File dirFile = new File(ugcDir);
										if (!dirFile.exists())
											flag = false;
										else if (dirFile.listFiles().length > 0) {
											flag = true;
										} else {
											flag = false;
										}
									}
								}

							}
						}
					}
				}
			}
		}

		return flag;

	}

	/**
	 * Copies the current form into AppPrefs under userKey. Every field except introduction is
	 * written only when non-empty, so clearing one of those fields in the form leaves its earlier
	 * stored value in place.
	 */
	public void saveDraft() {
		this.introduction = this.introductionEdit.getText().toString().trim();
		// Introduction is written even when empty, so an emptied introduction does overwrite the
		// stored one.
		if (this.introduction != null)
			AppPrefs.setIntroduction(this, this.introduction, userKey);

		this.trueName = this.trueNameEdit.getText().toString().trim();
		if (trueName != null && !"".equals(trueName))
			AppPrefs.setTrueName(this, trueName, userKey);

		this.age = this.ageEdit.getText().toString().trim();
		if (age != null && !"".equals(age))
			AppPrefs.setAge(this, age, userKey);

		this.marriageHistory = this.marriageEdit.getText().toString().trim();
		if (marriageHistory != null && !"".equals(marriageHistory))
			AppPrefs.setMarriageHistory(this, marriageHistory, userKey);

		this.childrenNum = this.childrenEdit.getText().toString().trim();
		if (childrenNum != null && !"".equals(childrenNum))
			AppPrefs.setChildNum(this, childrenNum, userKey);

		this.address = this.addressEdit.getText().toString().trim();
		if (address != null && !"".equals(address))
			AppPrefs.setAddress(this, address, userKey);

		// 电话号码
		this.phoneNumber = this.phoneEdit.getText().toString();
		// The phone number and video title are stored untrimmed, unlike the other fields.
		if (phoneNumber != null && !"".equals(phoneNumber))
			AppPrefs.setUgcPhone(this, phoneNumber, userKey);

		// 视频标题
		this.videoTitle = this.videoTitleEdit.getText().toString();
		if (videoTitle != null && !"".equals(videoTitle))
			AppPrefs.setVideoTitle(this, videoTitle, userKey);

	}

	/**
	 * Blanks each draft preference and deletes the regular files directly in ugcDir, which removes
	 * saved pictures, thumbnails, video path files and recordings. Subdirectories are left
	 * untouched.
	 */
	public void clearDraft() {
		AppPrefs.setTrueName(this, "", userKey);
		AppPrefs.setAge(this, "", userKey);
		AppPrefs.setMarriageHistory(this, "", userKey);
		AppPrefs.setChildNum(this, "", userKey);
		AppPrefs.setAddress(this, "", userKey);
		AppPrefs.setUgcPhone(this, "", userKey);
		AppPrefs.setAge(this, "", userKey);
		AppPrefs.setIntroduction(this, "", userKey);
		AppPrefs.setVideoTitle(this, "", userKey);

		File dir = new File(ugcDir);
		if (dir.exists()) {
			File[] ugcFiles = dir.listFiles();// 本地所有文件

			for (int i = 0; i < ugcFiles.length; i++)
				if (ugcFiles[i].isFile()) {
					// Deletion results are not checked, so a file that cannot be deleted stays and
					// will still make hasSavedDraft report a draft.
					ugcFiles[i].delete();// 删除所有本地文件
				}

		}
	}

	/**
	 * Refills every text field from AppPrefs, then scans ugcDir to rebuild media items from file
	 * names. Full-size <time>.jpg files and .txt files are not added directly; they are reached
	 * through the tags and lookups that addPictureView and addVideoView derive from the prefixed
	 * files.
	 */
	public void restoreDraft() {
		this.trueName = AppPrefs.getTrueName(this, userKey);
		this.trueNameEdit.setText(this.trueName);
		this.age = AppPrefs.getAge(this, userKey);
		this.ageEdit.setText(this.age);
		this.marriageHistory = AppPrefs.getMarriageHistory(this, userKey);
		this.marriageEdit.setText(this.marriageHistory);
		this.childrenNum = AppPrefs.getChildNum(this, userKey);
		this.childrenEdit.setText(this.childrenNum);
		this.address = AppPrefs.getAddress(this, userKey);
		this.addressEdit.setText(this.address);
		this.phoneNumber = AppPrefs.getUgcPhone(this, userKey);
		this.phoneEdit.setText(this.phoneNumber);
		this.introduction = AppPrefs.getIntroduction(this, userKey);
		this.introductionEdit.setText(this.introduction);
		this.videoTitle = AppPrefs.getVideoTitle(this, userKey);
		videoTitleEdit.setText(this.videoTitle);

		File file = new File(this.ugcDir);
		if (file.exists()) {
			File[] uploadFiles = file.listFiles();
			for (int i = 0; i < uploadFiles.length; i++) {

				if (uploadFiles[i].isFile()) {

					String name = uploadFiles[i].getName();
					// For example, s_12345.jpg splits into fileName s_12345 and type jpg, and
					// addPictureView receives 12345. v_12345.jpg goes to addVideoView, which then
					// reads 12345.txt for the video path.
					String[] vs = name.split("\\.");

					String fileName = vs[0];
					String type = vs[1];
					if ("amr".equals(type)) {
						addRecordView(this.ugcDir + name);
					} else {
						if ("jpg".equals(type)) {
							{
								if (fileName.indexOf("s_") == 0) {
									addPictureView(this.ugcDir + name,
											fileName.substring(2,
													fileName.length()));
								} else if (fileName.indexOf("v_") == 0) {
									addVideoView(this.ugcDir + name,
											fileName.substring(2,
													fileName.length()), null);
								}

							}
						}
					}
				}
			}
		}
	}

	/**
	 * The dialog's listeners handle the choice: "是" (yes) restores the draft and "否" (no) clears
	 * it.
	 */
	public void showRestoreDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("是否继续上次报名？");

		builder.setPositiveButton("是", new BaomingRestoreDraftListener(this));
		builder.setNegativeButton("否", new BaomingClearDraftListener(this));
		restoreDialog = builder.create();
		restoreDialog.show();
		// Making the dialog non-cancelable forces one of the two buttons, so the draft is always
		// either restored or cleared.
		this.restoreDialog.setCancelable(false);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Code 0 is Activity.RESULT_CANCELED, so any cancelled picker, camera or recorder result
		// is ignored.
		if (resultCode != 0) {
			if (requestCode == 1) {// 拍照
				try {
					// The camera writes to the shared ToastUtil.cameraPhotoPath. addPicture copies
					// it into ugcDir first, so the temporary file can then be deleted.
					addPicture(ToastUtil.cameraPhotoPath);
					ToastUtil.deleteFile(ToastUtil.cameraPhotoPath);// 删除临时拍照图片
				} catch (Exception photoException) {
					photoException.printStackTrace();
				}
			}

			if (requestCode == 2) {// 相册
				// The media-store lookup is tried first; when it yields null,
				// ToastUtil.getRealPathFromUri is used instead.
				Uri photoUri = intent.getData();
				String photoPath = getPathFromUri(photoUri);
				if (photoPath == null)
					photoPath = ToastUtil
							.getRealPathFromUri(this, photoUri);
				try {
					addPicture(photoPath);
				} catch (Exception photoException) {
					photoException.printStackTrace();
				}

			}

			if (requestCode == 3) {// 录音
				Bundle extras = intent.getExtras();
				String recordPath = extras.getString("audioname");
				addRecordView(recordPath);
			}

			if (requestCode == albumPickRequest) {// 视频选择
				String localVideoPath;
				// An empty selectedVideoPath means the video came from the gallery, so its path is
				// read from the DATA column of the returned Uri.
				if ("".equals(selectedVideoPath)) {// 从本地选取
					Uri pickedVideoUri = intent.getData();
					Cursor cursor = managedQuery(pickedVideoUri, null, null,
							null, null);
					int colummIndex = cursor
							.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
					cursor.moveToFirst();
					localVideoPath = cursor.getString(colummIndex);
				} else
					localVideoPath = selectedVideoPath;

				// 判断视频文件
				boolean flag = isValidVideo(localVideoPath);
				// An invalid video has already shown its toast, so nothing is written to ugcDir.
				if (!flag)
					return;
				String timestr = System.currentTimeMillis() + "";
				// The source path is stored in <time>.txt and the thumbnail as v_<time>.jpg with
				// the same timestamp, which lets restoreDraft pair them again.
				ToastUtil.writeTextFile(ugcDir + timestr + ".txt",
						localVideoPath);
				String pictureName = "v_" + timestr + ".jpg";
				// ugcDir ends with a slash, which is dropped here before it is passed as the
				// directory argument.
				ToastUtil.saveVideoThumbnail(localVideoPath,
						ugcDir.substring(0, ugcDir.length() - 1), pictureName);
				addVideoView(ugcDir + pictureName, timestr, localVideoPath);

			}

			// The recorder result is used only when an Intent came back, because its Uri is needed
			// to find the recorded file.
			if (requestCode == recordVideoRequest && intent != null) {// 录像
				Uri pickedVideoUri = intent.getData();
				String videoPath = getPathFromUri(pickedVideoUri);
				boolean flag = isValidVideo(videoPath);
				if (!flag)
					return;
				String localVideoPath = videoPath;
				String timestr = System.currentTimeMillis() + "";
				ToastUtil.writeTextFile(ugcDir + timestr + ".txt",
						localVideoPath);
				String pictureName = "v_" + timestr + ".jpg";
				ToastUtil.saveVideoThumbnail(localVideoPath,
						ugcDir.substring(0, ugcDir.length() - 1), pictureName);
				addVideoView(ugcDir + pictureName, timestr, localVideoPath);
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Routes clicks by view id: back, the user's entry list, the recorder, the photo source
		// dialog, the video flow, and send.
		int id = v.getId();
		if (id == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		} else if (id == R.id.buttonright) {
			Intent intent = new Intent(BaomingActivity_V1.this,
					MyUGCListActivity.class);
			BaomingActivity_V1.this.startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else if (id == R.id.imageViewRecord
				|| id == R.id.buttonAddRecord) {
			// 录音
			if (this.recordContainer.getChildCount() > 0) {
				// Any child already present means one recording is attached, so a second is
				// refused.
				ToastUtil.showToast(BaomingActivity_V1.this, "报名语音最多上传1段！");
			} else {
				Intent intent = new Intent(BaomingActivity_V1.this,
						RecordActivity.class);
				BaomingActivity_V1.this.startActivityForResult(intent, 3);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		} else if (id == R.id.imageViewAddPic
				|| id == R.id.buttonAddPic) {
			// 上传照片
			if (this.pictureContainer.getChildCount() > 1) {
				// A count above 1 means one photo sits beside the container's fixed last child, so
				// the one-photo limit is reached.
				ToastUtil.showToast(BaomingActivity_V1.this, "报名照片最多上传1张！");
			} else {
				// 图片来源，拍照或者手机相册
				new AlertDialog.Builder(BaomingActivity_V1.this)
						.setTitle("图片来源")
						.setItems(pickPhotoItems, new PhotoSourceListener(this))
						.show();
			}
		} else if (id == R.id.imageViewAddVideo
				|| id == R.id.buttonAddVideo) {
			// 上传视频
			if (this.videoContainer.getChildCount() > 1) {
				// Same rule for video: one item besides the fixed last child reaches the limit.
				ToastUtil.showToast(BaomingActivity_V1.this, "报名视频最多上传1段！");
			} else {
				String wifiTip = AppPrefs.getShowVideoTips(BaomingActivity_V1.this);
				// An empty stored flag means the data-usage tip has not been shown yet. While the
				// tip is shown, ConfirmDialogListener handles the follow-up, and the source dialog
				// is not opened from here.
				if ("".equals(wifiTip)) {// 弹出WIFI对话框
					new AlertDialog.Builder(BaomingActivity_V1.this)
							.setTitle("温馨提示")
							.setMessage("视频上传需要消耗流量，请尽量在WIFI环境下上传！")
							.setNegativeButton("知道了",
									new ConfirmDialogListener(this)).show();
				} else {// 不弹出对话框
					showVideoSourceDialog();
				}

				// The flag is set after either branch, so from the second attempt on the flow goes
				// straight to the video source dialog.
				AppPrefs.setShowVideoTips(BaomingActivity_V1.this, "show");
			}

		} else if (id == R.id.buttonSend) {
			// 发送
			trueName = this.trueNameEdit.getText().toString().trim();
			// Fields are checked in form order. The first failure shows that field's toast, shakes
			// the send button and stops, so only one problem is reported per tap.
			if (trueName == null || "".equals(trueName)) {
				ToastUtil.showToast(this, R.string.username);
				Animation shake = AnimationUtils.loadAnimation(this,
						R.anim.shake);
				sendButton.startAnimation(shake);
			} else {
				age = this.ageEdit.getText().toString().trim();
				if (age == null || "".equals(age)
						|| !ToastUtil.isValidAge(age)) {
					ToastUtil.showToast(this, R.string.age);
					Animation shake = AnimationUtils.loadAnimation(this,
							R.anim.shake);
					sendButton.startAnimation(shake);
				} else {
					marriageHistory = ((EditText) this.marriageEdit).getText()
							.toString().trim();
					if ((this.marriageHistory == null)
							|| ("".equals(this.marriageHistory))) {
						ToastUtil.showToast(this, R.string.marrigehistory);
						Animation shake = AnimationUtils.loadAnimation(this,
								R.anim.shake);
						sendButton.startAnimation(shake);
					} else {

						childrenNum = this.childrenEdit.getText().toString()
								.trim();
						if ((this.childrenNum == null)
								|| ("".equals(this.childrenNum))) {
							ToastUtil.showToast(this, R.string.childnum);
							Animation shake = AnimationUtils.loadAnimation(
									this, R.anim.shake);
							sendButton.startAnimation(shake);
						} else {

							address = this.addressEdit.getText().toString()
									.trim();
							if ((this.address == null)
									|| ("".equals(this.address))) {
								ToastUtil.showToast(this, R.string.address);
								Animation shake = AnimationUtils.loadAnimation(
										this, R.anim.shake);
								sendButton.startAnimation(shake);
							} else {

								// 验证电话号码
								phoneNumber = this.phoneEdit.getText()
										.toString().trim();
								if ("".equals(phoneNumber)
										|| this.phoneNumber == null
										|| !ToastUtil.isValidPhone(phoneNumber)) {
									ToastUtil.showToast(this,
											R.string.entertakemobile);
									Animation shake = AnimationUtils
											.loadAnimation(this, R.anim.shake);
									sendButton.startAnimation(shake);
								} else {

									introduction = this.introductionEdit
											.getText().toString().trim();
									if (this.introduction == null
											|| "".equals(introduction)) {
										ToastUtil.showToast(this,
												R.string.introduction);
										Animation shake = AnimationUtils
												.loadAnimation(this,
														R.anim.shake);
										sendButton.startAnimation(shake);
									} else {

										videoTitle = this.videoTitleEdit
												.getText().toString().trim();
										if (this.videoTitle == null
												|| "".equals(videoTitle)) {
											ToastUtil.showToast(this,
													R.string.videotitle);
											Animation shake = AnimationUtils
													.loadAnimation(this,
															R.anim.shake);
											sendButton.startAnimation(shake);
										} else {

											int countRec = this.recordContainer
													.getChildCount() - 1;
											int countPic = this.pictureContainer
													.getChildCount() - 1;
											int countVideo = this.videoContainer
													.getChildCount() - 1;

											// Both tasks receive this activity. The video upload
											// task is chosen when a video item is present beyond
											// the fixed last child, and the profile post task
											// otherwise.
											if (countVideo > 0) {
												new VideoUploadTask2(
														BaomingActivity_V1.this)
														.execute(new String[0]);
											} else {
												new PostProfileTask(this)
														.execute(new String[0]);
											}

										}
									}
								}
							}
						}

					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must precede initViews. userKey must be read before ugcDir is built,
		// because the directory path is scoped by it.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_baoming_v1);
		userKey = AppPrefs.getCflag(this);
		// The trailing slash lets later code append file names directly, as in ugcDir + time +
		// ".jpg".
		this.ugcDir = ToastUtil.ugcBaseDir + "/ugc/" + userKey + "/";
		// The directory created depends on which build flag is set; each variant uses its own
		// top-level folder followed by the channel and userKey.
		if (ToastUtil.isShakeshakeBuild) {
			ToastUtil.createDir("/shakeshake/" + ToastUtil.channel + "/"
					+ userKey);
		} else if (ToastUtil.isShakewatchhnjsBuild) {
			ToastUtil.createDir("/shakewatchhnjs/" + ToastUtil.channel + "/"
					+ userKey);
		} else
			ToastUtil.createDir("/shakewatch/" + ToastUtil.channel + "/"
					+ userKey);
		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy, so it runs once the activity is already being torn down.
		ToastUtil.clearCache();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Baidu mobstat pause tracking is paired with StatService.onResume in onResume.
		StatService.onPause(this);
		com.tencent.b.g.b(this);
		// Saving on every pause keeps the draft current when the user leaves the screen or the
		// process is killed later.
		if (!suppressSave)
			this.saveDraft();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
		// Checks for a draft only on the first resume, so returning from a picker or the recorder
		// does not prompt again.
		if ((firstResume) && (hasSavedDraft()))
			showRestoreDialog();
		firstResume = false;

	}

}
