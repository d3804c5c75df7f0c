/*
 * Collects a title, a body and one video for a comment, with voice input for both text fields.
 * Tapping the add icon shows either a one-time data-use notice or a video source chooser. The
 * chosen or recorded video comes back through onActivityResult, where it is size-checked and
 * turned into a thumbnail tile inserted into mediaContainer ahead of its last child. Photo results
 * with request codes 1 and 2 are recompressed into saveDirectory with an s_ thumbnail. Sending
 * checks the text fields and the tile count, then opens a confirmation dialog whose buttons are
 * handled by separate listener classes.
 */
package com.belvenix.shakeshake;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.belvenix.response.CommentVideoResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class CommentActivity_V1 extends SwipeBackActivity implements View.OnClickListener {

	Button backButton;
	TextView titleView;
	Button sendButton;
	EditText titleEdit;
	EditText contentEdit;

	Button voiceTitleButton;
	Button voiceContentButton;
	// 标题语音识别
	DialogRecognitionListener voiceTitleListener;
	// 内容语音识别
	DialogRecognitionListener voiceContentListener;

	/**
	 * 图片视频容器
	 */
	LinearLayout mediaContainer;

	/**
	 * 添加媒体ICON
	 */
	ImageView addPicView;

	/**
	 * Set in onCreate under saveDirectory; the request-code-1 result saves a copy of this file and
	 * then deletes it.
	 */
	String takePhotoPath;
	/**
	 * Ends with "/", so file names are appended to it directly.
	 */
	String saveDirectory;
	Dialog sendTipsDialog;

	/**
	 * 内容
	 */
	String titleValue, contentValue;

	/**
	 * 视频 id
	 */
	String videoId;
	/**
	 * 视频类型
	 */
	int videoType;
	CommentVideoResponse videoResponse;

	/**
	 * 暂存待上传的视频地址
	 */
	String pendingVideoPath;

	LayoutInflater layoutInflater;

	/**
	 * The index of the tapped entry is what VideoSourceDialogListener receives from the chooser
	 * built in showVideoSourceChooser.
	 */
	CharSequence[] sourceItems = new CharSequence[] { "手机拍摄", "手机视频", "取消" };
	/**
	 * Distinct from the photo request codes 1 and 2, which onActivityResult also handles.
	 */
	int requestCodePick = 4;
	int requestCodeCapture = 5;

	// 语音对话框的主题
	int dialogTheme = 16777217;
	/**
	 * At most one dialog is kept: startVoiceRecognition dismisses the previous one before
	 * replacing it, and onDestroy dismisses the last one.
	 */
	BaiduASRDigitalDialog asrDialog = null;

	/**
	 * Three key pairs; startVoiceRecognition picks one pair from ToastUtil.isOnlineKeys first and
	 * ToastUtil.isTestKeys second.
	 */
	String apiKeyPrimary = "YOUR_BAIDU_ASR_API_KEY_1";
	String secretKeyPrimary = "YOUR_BAIDU_ASR_SECRET_KEY_1";
	String apiKeyDefault = "YOUR_BAIDU_ASR_API_KEY_2";
	String secretKeyDefault = "YOUR_BAIDU_ASR_SECRET_KEY_2";
	String apiKeyAlternate = "YOUR_BAIDU_ASR_API_KEY_3";
	String secretKeyAlternate = "YOUR_BAIDU_ASR_SECRET_KEY_3";

	/**
	 * Built once and shared by every tile. A tile's image carries its file path as tag, and its
	 * delete button carries the whole tile as tag.
	 */
	View.OnClickListener deleteVideoListener = new VideoItemRemoveListener(this);
	View.OnClickListener openVideoListener = new RecordPlayListener(this);
	View.OnClickListener openPicListener = new PicPreviewClickListener2(this);
	View.OnClickListener deletePicListener = new PicItemRemoveListener(this);

	/**
	 * 获取sdcard剩余存储空间
	 */
	private float availableMegabytes(StatFs stats) {

		// Stays 0 when stats is null, so a path whose StatFs could not be built counts as having
		// no free space.
		float availableMegabytes = 0.0f;

		if (stats != null) {

			// Block count times block size in megabytes; 262144 blocks of 4096 bytes give 262144 ×
			// 0.00390625 = 1024 MB.
			availableMegabytes =

			(stats.getAvailableBlocks() * ((float) (stats.getBlockSize() / 1048576.0f)));

		}

		return availableMegabytes;

	}

	/**
	 * 从Uri中提取实际文件的路径
	 * 
	 * @param contentUri
	 */
	private String getPathFromUri(Uri contentUri) {
		String path = null;
		// Uri对象中并没有直接含有文件的path
		Cursor cursor = managedQuery(contentUri, new String[] { MediaStore.Video.Media.DATA }, null, null, null);
		// A null cursor, a missing DATA column or an empty result all yield null, which callers
		// treat as "path unknown".
		if (cursor == null) {
			return null;
		}
		int column_index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
		if (column_index >= 0 && cursor.moveToFirst()) {
			path = cursor.getString(column_index);
		}

		return path;
	}

	/**
	 * 检查视频文件
	 * 
	 * @param videoPath
	 */
	private boolean checkVideoFile(String videoPath) {
		boolean flag = false;
		File mFile = new File(videoPath);
		if (mFile.exists()) {
			long videoSize = mFile.length();
			Log.i("CommentActivity_V1", "视频文件大小 = " + videoSize);
			// 200 × 1024 × 1024 bytes; a file of exactly that size still passes.
			if (videoSize > 209715200) {
				ToastUtil.showToast(this, "视频文件大小不能超过200M！");
				flag = false;
			} else {
				flag = true;
			}
		} else {
			ToastUtil.showToast(this, "视频文件不存在！");
			flag = false;
		}
		return flag;
	}

	/**
	 * 保存图片
	 * 
	 * @param picPath
	 */
	private void savePicture(String picPath) {
		// A null or empty path does nothing, so no tile is added.
		if (picPath != null && !"".equals(picPath)) {
			File mFile = new File(picPath);
			if (mFile.exists()) {
				// The same timestamp names the full image, its s_ thumbnail and the tile tag,
				// which ties the three together.
				String picName = System.currentTimeMillis() + "";
				String filePath = saveDirectory + picName + ".jpg";

				long fileSize = mFile.length();

				// Sampling factor from size; a 2,048,000-byte file gives 4 − 1 = 3.
				int be = (int) (fileSize / 512000 - 1);

				Log.e("CommentActivity_V1", "savePic----fileSize=" + fileSize + "--be=" + be);
				Bitmap bitmap = ToastUtil.decodeSampledBitmap(picPath, be);
				ToastUtil.saveBitmap(bitmap, saveDirectory, picName + ".jpg");
				bitmap.recycle();

				Bitmap smallBitmap = ToastUtil.scaleBitmap(picPath, 100, 75,
						true);
				// s_前缀表示缩略图
				ToastUtil.saveBitmap(smallBitmap, saveDirectory, "s_" + picName
						+ ".jpg");

				// Inserting before the last child keeps that child at the end of the container.
				int pos = mediaContainer.getChildCount() - 1;
				FrameLayout container = (FrameLayout) layoutInflater
						.inflate(R.layout.ugc_pic, null);
				container.setTag(picName);
				ImageView imageView = (ImageView) container
						.findViewById(R.id.imageViewPic);
				imageView.setImageBitmap(smallBitmap);
				// 将原图的地址放入tag
				imageView.setTag(filePath);
				imageView.setOnClickListener(openPicListener);

				Button buttonDel = (Button) container
						.findViewById(R.id.buttonDel);
				// The delete listener receives the button and reads the tile to remove from its
				// tag.
				buttonDel.setTag(container);
				buttonDel.setOnClickListener(deletePicListener);
				mediaContainer.addView(container, pos);
			}
		}
	}

	/**
	 * 获取sdcard剩余存储空间
	 * 
	 * @param pathName
	 */
	private StatFs createStatFs(String pathName) {

		// Null is returned when StatFs cannot be built for the path; availableMegabytes maps that
		// to 0.
		StatFs stats = null;

		try {

			stats = new StatFs(pathName);

		} catch (Exception ex) {

			ex.printStackTrace();

		}
		return stats;
	}

	// 提供一个调用方法（供页面的一个按钮调用）
	public void startVoiceRecognition(int viewId) {
		// Reset on every call so each new dialog gets the same theme.
		dialogTheme = 16777217;

		// Closes a still-open dialog before a new one replaces the field.
		if (asrDialog != null) {
			asrDialog.dismiss();
		}
		final Bundle params = new Bundle();
		if (ToastUtil.isOnlineKeys) {
			params.putString("open_api_key",
					apiKeyPrimary);
			params.putString("open_secret_key",
					secretKeyPrimary);
		} else {
			if(ToastUtil.isTestKeys){
				params.putString("open_api_key",
						apiKeyAlternate); 
				params.putString("open_secret_key",
						secretKeyAlternate);
			}else{
				params.putString("open_api_key",
						apiKeyDefault);
				params.putString("open_secret_key",
						secretKeyDefault);
			}

		}
		params.putInt("BaiduASRDigitalDialog_theme", dialogTheme);

		asrDialog = new BaiduASRDigitalDialog(this, params);

		// The clicked button decides which text field gets the result; any other id leaves no
		// listener set.
		if (viewId == R.id.buttonVoiceTitle) {
			asrDialog.setDialogRecognitionListener(voiceTitleListener);
		} else if (viewId == R.id.buttonVoiceContent) {
			asrDialog.setDialogRecognitionListener(voiceContentListener);
		}

		// Extra parameters go into the dialog's own Bundle after construction, so they must be set
		// before show.
		asrDialog.getParams().putInt("prop", 20000);
		asrDialog.getParams().putString("language", "cmn-Hans-CN");
		// 设置开始语音识别时的提示音
		asrDialog.getParams().putBoolean("start_tone_enable", true);
		// 设置语音识别结束时的提示音
		asrDialog.getParams().putBoolean("end_tone_enable", true);
		// 设置识别语音过程中的提示音
		asrDialog.getParams().putBoolean("tips_tone_enable", true);

		asrDialog.show();
	}

	/**
	 * 添加视频预览图
	 * 
	 * @param videoPath
	 */
	public void addVideoThumbnail(String videoPath) {
		Log.i("CommentActivity_V1", "视频地址 = " + videoPath);
		Bitmap bmp = ThumbnailUtils.createVideoThumbnail(
				videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
		// Scaled to a 120 × 90 tile image.
		Bitmap bitmap = ToastUtil.resizeBitmap(bmp, 120, 90);

		int pos = mediaContainer.getChildCount() - 1;
		FrameLayout container = (FrameLayout) layoutInflater.inflate(
				R.layout.ugc_video, null);
		ImageView imageView = (ImageView) container
				.findViewById(R.id.imageViewPic);
		imageView.setImageBitmap(bitmap);
		// openVideoListener reads the video path from this tag.
		imageView.setTag(videoPath);
		// 设置本地网址

		// 添加预览事件
		imageView.setOnClickListener(openVideoListener);

		Button buttonDel = (Button) container.findViewById(R.id.buttonDel);
		buttonDel.setTag(container);

		// 添加图标删除事件
		buttonDel.setOnClickListener(deleteVideoListener);

		mediaContainer.addView(container, pos);

		// Counts tiles other than the last child; after adding one video it is 1, so the add icon
		// is hidden.
		int len = mediaContainer.getChildCount() - 1;
		if (len > 0) {
			addPicView.setVisibility(View.INVISIBLE);
		} else {
			addPicView.setVisibility(View.VISIBLE);
		}

	}

	public void initViews() {
		pendingVideoPath = null;
		layoutInflater = LayoutInflater.from(this);

		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_comment);
		sendButton = (Button) findViewById(R.id.buttonSend);
		sendButton.setOnClickListener(this);

		titleEdit = (EditText) findViewById(R.id.editTextTitle);
		contentEdit = (EditText) findViewById(R.id.editTextContent);

		voiceTitleButton = (Button) findViewById(R.id.buttonVoiceTitle);
		voiceTitleButton.setOnClickListener(this);

		voiceContentButton = (Button) findViewById(R.id.buttonVoiceContent);
		voiceContentButton.setOnClickListener(this);

		// Created here so they exist before a voice button click reaches startVoiceRecognition.
		voiceTitleListener = new SubjectVoiceResultListener(CommentActivity_V1.this);
		voiceContentListener = new ContentVoiceResultListener(CommentActivity_V1.this);
	}

	/**
	 * 显示提示对话框
	 */
	public void showSendTipsDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.sendvideotips,
				null);
		AlertDialog.Builder myBuilder = new AlertDialog.Builder(this);
		myBuilder.setView(view);
		sendTipsDialog = myBuilder.create();
		sendTipsDialog.show();
		// Set after show so that back presses and outside taps are ignored; only the two buttons
		// close the dialog.
		sendTipsDialog.setCancelable(false);

		view.findViewById(R.id.buttonCancel).setOnClickListener(
				new DismissDialogListener(this));
		view.findViewById(R.id.buttonContinueSend).setOnClickListener(
				new StartUploadListener(this));
	}

	/**
	 * 显示选择视频来源对话框
	 */
	public void showVideoSourceChooser() {
		new AlertDialog.Builder(this).setTitle("视频来源")
				.setItems(sourceItems, new VideoSourceDialogListener(this))
				.show();
	}

	/**
	 * When external storage is mounted, an empty string is returned. Otherwise each volume path
	 * from the hidden StorageManager.getVolumePaths is tried through reflection, and the first
	 * with more than 0 MB free gives path + "/myshowtemp.3gp". Reflection errors or no free volume
	 * also give "".
	 */
	public String getSavePath() {
		String filePath = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		Log.i("CommentActivity_V1", "sdCardExist = " + sdCardExist);
		if (sdCardExist) {
			return filePath;
		} else {
			StorageManager sm = (StorageManager) getSystemService(STORAGE_SERVICE);
			// 获取所有可用路径的长度（包括外置的和内置的）
			String[] paths;
			try {
				Method method = StorageManager.class.getMethod("getVolumePaths");
				method.setAccessible(true);
				Object result;

				result = method.invoke(sm);
				paths = ((String[]) result);
				for (int i = 0; i < paths.length; i++) {
					StatFs stats = createStatFs(paths[i]);
					Log.i("initPath", "" + paths[i] + " 剩余空间:" + availableMegabytes(stats));
					if (availableMegabytes(stats) > 0) {
						return new String(paths[i] + "/" + "myshowtemp.3gp");

					}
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

			return filePath;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored. Each request code is tested on its own, so at most one
		// branch matches.
		if (resultCode != RESULT_CANCELED) {
			// Photo capture: a scaled copy is saved, then the temporary file is deleted. Any
			// failure is only logged.
			if (requestCode == 1) {

				try {
					savePicture(takePhotoPath);
					ToastUtil.deleteFile(takePhotoPath);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}

			if (requestCode == 2) {
				String picpath = "";
				Uri uri = data.getData();
				picpath = getPathFromUri(uri);
				// When the media query finds no path, ToastUtil.getRealPath resolves the Uri
				// another way.
				if (picpath == null) {
					picpath = ToastUtil.getRealPath(this, uri);
				}
				try {
					savePicture(picpath);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			if (requestCode == requestCodePick) {
				String videoPath = "";
				// With an empty pending path, the picked Uri is resolved through its DATA column;
				// getColumnIndexOrThrow throws if that column is absent.
				if ("".equals(pendingVideoPath)) {
					Uri mUri = data.getData();
					Cursor cursor = managedQuery(mUri, null, null, null, null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
					cursor.moveToFirst();// 游标移动到第一项
					videoPath = cursor.getString(column_index);
				} else {
					videoPath = pendingVideoPath;
				}
				// 检查视频文件的合法性
				if (!checkVideoFile(videoPath)) {
					// An oversized or missing file adds no tile.
					return;
				}
				// 添加视频缩略图
				addVideoThumbnail(videoPath);
			}

			if (requestCode == requestCodeCapture) {
				// A null Intent means no Uri to resolve, so nothing is added.
				if (data != null) {
					Uri mUri = data.getData();
					String videoPath = getPathFromUri(mUri);
					// 检查视频文件的合法性
					if (checkVideoFile(videoPath)) {
						// 添加视频缩略图
						addVideoThumbnail(videoPath);
					}
				}
			}

		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();

		if (viewId == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		} else if (viewId == R.id.buttonVoiceTitle // 标题中的语音按钮
				|| viewId == R.id.buttonVoiceContent) { // 内容中的语音按钮
			startVoiceRecognition(viewId);
			// 发送视频按钮
		} else if (viewId == R.id.buttonSend) {

			// The trimmed title must be non-empty and at most 50 characters; 50 passes and 51 is
			// rejected with a shake of the send button.
			titleValue = titleEdit.getText().toString().trim();
			if ("".equals(titleValue) || titleValue == null) {
				ToastUtil.showToast(this, R.string.entertitle);
				Animation shake = AnimationUtils.loadAnimation(this,
						R.anim.shake);
				sendButton.startAnimation(shake);
				return;
			} else {
				if (titleValue.length() > 50) {
					ToastUtil.showToast(this, R.string.controltitlelength);
					Animation shake = AnimationUtils.loadAnimation(this,
							R.anim.shake);
					sendButton.startAnimation(shake);
					return;
				}
			}

			contentValue = contentEdit.getText().toString().trim();
			if ("".equals(contentValue) || contentValue == null) {
				ToastUtil.showToast(this, R.string.entercontent);
				Animation shake = AnimationUtils.loadAnimation(this,
						R.anim.shake);
				sendButton.startAnimation(shake);
				return;
			}

			int mediaCount = mediaContainer.getChildCount();
			// One child or fewer means only the trailing child is present, so no video has been
			// added yet.
			if (mediaCount <= 1) {
				ToastUtil.showToast(this, "最少上传1段视频！");
				Animation shake = AnimationUtils.loadAnimation(this,
						R.anim.shake);
				sendButton.startAnimation(shake);
			} else {
				// 启动提交视频的提示对话框
				showSendTipsDialog();
			}
		} else if (viewId == R.id.imageViewAddPic) {
			// 如果已经选择了视频文件，则不能再选择
			int len = mediaContainer.getChildCount() - 1;
			if (len > 0) {
				ToastUtil.showToast(this, "最多上传1段视频！");
			} else {
				// While the preference is empty, the first tap shows only the notice. Later taps
				// open the chooser, because the preference is set to "show" on every path through
				// this branch.
				if ("".equals(AppPrefs.getShowVideoTips(this))) {
					new AlertDialog.Builder(this)
							.setTitle("温馨提示")
							.setMessage("视频上传需要消耗流量，请尽量在WIFI环境下上传！")
							.setNegativeButton("知道了",
									new DialogActionListener(this)).show();

				} else {
					showVideoSourceChooser();
				}
				AppPrefs.setShowVideoTips(this, "show");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		videoId = getIntent().getStringExtra("id");
		// The type defaults to 0 when the extra is absent.
		videoType = getIntent().getIntExtra("type", 0);

		setContentView(R.layout.activity_comment_video);

		// setContentView runs first, because every findViewById here and in initViews depends on
		// the inflated layout.
		addPicView = (ImageView) findViewById(R.id.imageViewAddPic);
		addPicView.setOnClickListener(this);

		mediaContainer = (LinearLayout) findViewById(R.id.ll_picture);

		saveDirectory = ToastUtil.rootPath + "/" + ToastUtil.folderName + "/";
		takePhotoPath = saveDirectory + "takephototemp.jpg";
		// Creates the folder before any photo is saved into saveDirectory.
		ToastUtil.createDirectory(ToastUtil.folderName);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog does not outlive the window.
		if (asrDialog != null) {
			asrDialog.dismiss();
		}
		super.onDestroy();
		ToastUtil.cancelToast();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the StatService.onResume call in onResume.
		StatService.onPause(this);
		com.tencent.b.g.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
	}

}
