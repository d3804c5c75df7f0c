/*
 * Runs a sign-up form with eight text fields, and lets the user attach a voice recording, a photo
 * and a video, with the add buttons allowing one of each. Attachments come back through
 * onActivityResult. They are stored as files under the per-user ugcDir and shown as removable
 * tiles by addRecordView, addPictureView and addVideoView. The text fields and those files form a
 * draft: onPause writes the fields to AppPrefs keyed by userId, and the first onResume offers to
 * restore them, rebuilding tiles from ugcDir file names. Send checks the fields in a fixed order,
 * then starts VideoUploadTask4 when a video tile exists, otherwise RegisterTask.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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

public class BaomingYueCeActivity_V1 extends SwipeBackActivity
		implements View.OnClickListener {

	/**
	 * Holds pictureContainer; it is hidden in initViews and shown only while the container holds
	 * at least one picture tile.
	 */
	HorizontalScrollView pictureScroll;
	
	HorizontalScrollView videoScroll;
	
	/**
	 * Holds recordContainer and follows the same show-when-non-empty rule, but recordContainer has
	 * no trailing child, so its full child count is the number of recordings.
	 */
	LinearLayout recordBar;
	
	Button leftButton;
	
	Button rightButton;
	
	TextView titleView;
	
	ImageView recordImage;
	
	ImageView addPicImage;

	ImageView addVideoImage;

	Button addRecordButton;
	
	Button addPicButton;
	
	Button addVideoButton;
	
	EditText trueNameEdit;

	EditText ageEdit;
	
	EditText jobEdit;

	EditText addressEdit;
	
	EditText introductionEdit;

	EditText videoTitleEdit;

	EditText dialectEdit;

	EditText specialtyEdit;
	
	EditText contentEdit;

	LinearLayout recordContainer;

	/**
	 * The last child of this container stays at the end; picture tiles are inserted before it, so
	 * the picture count is getChildCount() - 1.
	 */
	LinearLayout pictureContainer;

	/**
	 * Uses the same layout rule as pictureContainer: tiles go before the last child, and the video
	 * count is getChildCount() - 1.
	 */
	LinearLayout videoContainer;
	
	Button sendButton;

	private String specialty;
	private String dialect;
	private String job;
	String introduction;
	String videoTitle;
	String trueName;
	String age;
	String address;
	
	LayoutInflater inflater;
	/**
	 * When it is exactly "", the request-code-4 result takes the video path from the returned
	 * intent's data; any other value is used directly as the captured video path.
	 */
	String capturedPath;
	
	/**
	 * Read from AppPrefs in onCreate; it keys every draft preference and names the per-user
	 * ugcDir.
	 */
	String userId = null;
	/**
	 * Makes onResume check for a saved draft only on its first call for this activity instance.
	 */
	boolean firstLaunch = true;
	/**
	 * When true, onPause skips saveDraft.
	 */
	boolean skipSave = false;
	Dialog restoreDialog = null;
	
	/**
	 * Always ends with "/", because callers append file names directly and the thumbnail writer is
	 * given it with the last character cut off.
	 */
	String ugcDir;
	
	/**
	 * Request codes 1 to 5 are handled in onActivityResult: 1 camera photo, 2 gallery photo, 3
	 * recording, 4 captured video and 5 picked video.
	 */
	int videoRequestCode = 5;
	int photoRequestCode = 4;
	VideoUrlResponse videoUrlResponse;
	Baoming2Response baomingResponse;

	String tempPath = null;
	String tempName = null;
	String pendingUrl = null;
	/**
	 * Item order matters: PhotoSourceListener receives the index of the chosen entry (camera,
	 * album, cancel).
	 */
	CharSequence[] photoSourceItems = new CharSequence[] { "手机拍照",
			"手机相册", "取消" };

	CharSequence[] videoSourceItems = new CharSequence[] { "手机拍摄",
			"手机视频", "取消" };

	/**
	 * Tiles carry their data in view tags: a play or preview listener reads the file path from the
	 * image's tag, and a delete listener reads the tile frame from the button's tag.
	 */
	View.OnClickListener recordPlayListener = new RecordPlayListener(this);
	View.OnClickListener recordDeleteListener = new PicRemoveListener3(this);
	View.OnClickListener pictureDeleteListener = new ImageRemoveListener(this);
	View.OnClickListener pictureClickListener = new PicPreviewClickListener(this);
	View.OnClickListener videoDeleteListener = new VideoRemoveListener3(this);
	/**
	 * Videos reuse the recording player's listener class; the image tag holds the video path.
	 */
	View.OnClickListener videoClickListener = new RecordPlayListener(this);
	
	private String getPathFromUri(Uri uri) {
		// managedQuery ties the cursor to the activity's lifecycle; the path is read from the DATA
		// column of the first row.
		Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index); 
	}
	
	/**
	 * Returns free space in megabytes, or 0 when the StatFs could not be built. Example: 1000 free
	 * blocks of 4096 bytes gives 1000 * (4096 / 1048576) = 3.90625.
	 */
	private float getAvailableMegabytes(StatFs stat) {
		if (stat != null) {
			return stat.getAvailableBlocks() * (stat.getBlockSize() / 1048576f);
		}
		return 0;
	}
	
	/**
	 * Returns null when the mount point cannot be queried, which getAvailableMegabytes turns into
	 * 0.
	 */
	private StatFs createStatFs(String mountPoint) {
		StatFs fs = null;
		try {
			fs = new StatFs(mountPoint);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fs;
	}
	
	/**
	 * Ignores a null, empty or missing path. Otherwise it writes two copies into ugcDir under one
	 * timestamp, a sampled full image "<ts>.jpg" and a 100x75 thumbnail "s_<ts>.jpg", and
	 * restoreDraft later rebuilds the tile from those names.
	 */
	private void addPictureFromPath(String path) {
		if (null != path && !"".equals(path)) {
			File file = new File(path);
			if (file.exists()) {
	    		String timestamp = "" + System.currentTimeMillis();
	    		String imagePath = ugcDir + timestamp + ".jpg";
	    		long fileSize = file.length();
	    		// Sampling factor grows with every 500 KB of the source file
	    		int bi = (int) (fileSize / 500 / 1024 - 1);
	    		Log.e("BaomingActivity_V1", "savePic----fileSize="+fileSize+"--be="+bi);
	    		Bitmap bitmap1 = ToastUtil.decodeSampledBitmap(path, bi);
	    		ToastUtil.saveBitmap(bitmap1, ugcDir, timestamp+".jpg");
				bitmap1.recycle();
	    		
				Bitmap bitmap = ToastUtil.scaleBitmap(path, 100, 75, true);
				ToastUtil.saveBitmap(bitmap, ugcDir, "s_"+timestamp+".jpg");
				
				// Inserting at childCount - 1 keeps the container's last child at the end.
				int index = pictureContainer.getChildCount()-1;
				FrameLayout fl_picture = (FrameLayout) inflater.inflate(R.layout.ugc_roundpic, null);
				fl_picture.setTag(timestamp);
				ImageView imageview_pic = (ImageView) fl_picture.findViewById(R.id.imageViewPic);
				imageview_pic.setImageBitmap(bitmap);
				// The preview tag points at the saved full copy when it was written, otherwise at
				// the source path.
				if((new File(imagePath)).exists()) {
					imageview_pic.setTag(imagePath);
				} else {
					imageview_pic.setTag(path);
				}
				imageview_pic.setOnClickListener(pictureClickListener);
				
				Button buttonDel = (Button) fl_picture.findViewById(R.id.buttonDel);
				buttonDel.setTag(fl_picture);
				buttonDel.setOnClickListener(pictureDeleteListener);
				
				pictureContainer.addView(fl_picture, index);
				
				// Counts tiles only, excluding the trailing child, to decide whether the strip is
				// shown.
				int photo_count = pictureContainer.getChildCount() - 1;
				if(photo_count > 0) {
					pictureScroll.setVisibility(View.VISIBLE);
				} else {
					pictureScroll.setVisibility(View.GONE);
				}
				
			}
		}
	}
	
	/**
	 * Returns true only for an existing file of at most 200 * 1024 * 1024 = 209,715,200 bytes; one
	 * byte more, or a missing file, shows a toast and returns false.
	 */
	private boolean checkVideoFile(String videoPath) {
		boolean success = false;
		File file = new File(videoPath);
		if(file.exists()) {
			long fileSize = file.length();
			Log.i("BaomingActivity_V1", "视频文件大小 = " + fileSize);
			if(fileSize > 200 * 1024 * 1024) {
				ToastUtil.showToast(this, "视频文件大小不能超过200M！");
			} else {
				success = true;
			}
			
		} else {
			ToastUtil.showToast(this, "视频文件不存在！");
		}
		return success;
	}
	
	/**
	 * Builds a picture tile from a saved "s_" thumbnail during restoreDraft. The preview tag is
	 * rebuilt as ugcDir + tagName + ".jpg", the full copy written by addPictureFromPath.
	 */
	public void addPictureView(String picPath, String tagName) {
		Bitmap bitmap = BitmapFactory.decodeFile(picPath, null);
		
		int index = pictureContainer.getChildCount()-1;
		FrameLayout fl_picture = (FrameLayout) inflater.inflate(R.layout.ugc_roundpic, null);
		fl_picture.setTag(tagName);
		ImageView imageview_pic = (ImageView) fl_picture.findViewById(R.id.imageViewPic);
		imageview_pic.setImageBitmap(bitmap);
		imageview_pic.setTag(ugcDir + tagName + ".jpg");
		imageview_pic.setOnClickListener(pictureClickListener);
		
		Button buttonDel = (Button) fl_picture.findViewById(R.id.buttonDel);
		buttonDel.setTag(fl_picture);
		buttonDel.setOnClickListener(pictureDeleteListener);
		
		pictureContainer.addView(fl_picture, index);
		
		int photo_count = pictureContainer.getChildCount() - 1;
		if(photo_count > 0) {
			pictureScroll.setVisibility(View.VISIBLE);
		} else {
			pictureScroll.setVisibility(View.GONE);
		} 
	}
	
	/**
	 * A non-empty remoteVideoPath means a freshly chosen video: the thumbnail is made from the
	 * video and scaled to 120x90. Otherwise the tile is being restored: the video path is read
	 * from "<tagName>.txt" and the stored thumbnail at picPath is decoded. No tile is added when
	 * no path can be found.
	 */
	public void addVideoView(String picPath, String tagName, String remoteVideoPath) {
		String videoPath = remoteVideoPath;
		if(null == videoPath || "".equals(videoPath)) {
			videoPath = ToastUtil.readTextFile(ugcDir + tagName + ".txt");
		}
		Log.i("BaomingActivity_V1", "视频 = " + videoPath);
		if(null != videoPath && !"".equals(videoPath)) {
			Bitmap bitmap = null;
			if(null != remoteVideoPath && !"".equals(remoteVideoPath)) {
				bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
				bitmap = ToastUtil.resizeBitmap(bitmap, 120, 90);
			} else {
				bitmap = BitmapFactory.decodeFile(picPath, null);
			}
			
			int index = videoContainer.getChildCount()-1;
			FrameLayout fl_video = (FrameLayout) inflater.inflate(R.layout.ugc_roundvideo, null);
			// The frame is tagged with the timestamp shared by the ".txt" and "v_" thumbnail
			// files.
			fl_video.setTag(tagName);
			ImageView imageview_pic = (ImageView) fl_video.findViewById(R.id.imageViewPic);
			imageview_pic.setImageBitmap(bitmap);
			imageview_pic.setTag(videoPath);
			imageview_pic.setOnClickListener(videoClickListener);
			
			Button buttonDel = (Button) fl_video.findViewById(R.id.buttonDel);
			buttonDel.setTag(fl_video);
			buttonDel.setOnClickListener(videoDeleteListener);
			
			videoContainer.addView(fl_video, index);
			
			int video_count = videoContainer.getChildCount() - 1;
			if(video_count > 0) {
				videoScroll.setVisibility(View.VISIBLE);
			} else {
				videoScroll.setVisibility(View.GONE);
			} 
		}
	}
	
	/**
	 * Returns without adding anything for an empty path or a missing file. Tiles are appended at
	 * the end because this container has no trailing child.
	 */
	public void addRecordView(String recordPath) {
		if(null == recordPath || "".equals(recordPath)) return;
		
		File recordFile = new File(recordPath);
		if(!recordFile.exists()) return;
		
		int index = recordContainer.getChildCount();
		FrameLayout rl = (FrameLayout) inflater.inflate(R.layout.ugc_record,null);
		rl.setTag(recordPath);
		ImageView recordImage = (ImageView) rl.findViewById(R.id.imageViewPic);
		recordImage.setTag(recordPath);

		recordImage.setOnClickListener(recordPlayListener);
		
		Button recordPlayDelete = (Button) rl.findViewById(R.id.buttonDel);
		recordPlayDelete.setTag(rl);
		recordPlayDelete.setOnClickListener(recordDeleteListener);
		recordContainer.addView(rl, index);
		
		int record_count = recordContainer.getChildCount();
		if(record_count > 0) {
			recordBar.setVisibility(View.VISIBLE);
		} else {
			recordBar.setVisibility(View.GONE);
		} 
		
	}

	public void initViews() {
		// Resets the captured-video path each time the views are built.
		this.capturedPath  = null;
		inflater = LayoutInflater.from(this);

		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		
		rightButton = (Button) findViewById(R.id.buttonright);
		rightButton.setBackgroundResource(R.drawable.myugc_btn);
		rightButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_baoming);
		
		contentEdit = (EditText)findViewById(R.id.editTextContent);
		
		recordContainer = (LinearLayout) findViewById(R.id.ll_record);
		pictureContainer = (LinearLayout) findViewById(R.id.ll_picture);
		
		recordImage = (ImageView) findViewById(R.id.imageViewRecord);
		recordImage.setOnClickListener(this);
		
		addPicImage = (ImageView) findViewById(R.id.imageViewAddPic);
		addPicImage.setOnClickListener(this);

		sendButton = (Button) findViewById(R.id.buttonSend);
		sendButton.setOnClickListener(this);
		
		videoContainer = (LinearLayout) findViewById(R.id.ll_video);
		addVideoImage = (ImageView) findViewById(R.id.imageViewAddVideo);
		addVideoImage.setOnClickListener(this);
		
		addPicButton = (Button) findViewById(R.id.buttonAddPic);
		addPicButton.setOnClickListener(this);
		addVideoButton = (Button) findViewById(R.id.buttonAddVideo);
		addVideoButton.setOnClickListener(this);
		addRecordButton = (Button) findViewById(R.id.buttonAddRecord);
		addRecordButton.setOnClickListener(this);
		
		// All three attachment strips start hidden; the add methods show them once a tile exists.
		pictureScroll = (HorizontalScrollView) findViewById(R.id.hs_picture);
		pictureScroll.setVisibility(View.GONE);
		videoScroll = (HorizontalScrollView) findViewById(R.id.hs_video);
		videoScroll.setVisibility(View.GONE);
		recordBar = (LinearLayout) findViewById(R.id.hs_record);
		recordBar.setVisibility(View.GONE);

		specialtyEdit = (EditText)findViewById(R.id.et_specialty);
		introductionEdit = (EditText)findViewById(R.id.et_introduceself);
		dialectEdit = (EditText)findViewById(R.id.et_fangyan);
		
		trueNameEdit = (EditText)findViewById(R.id.editTextTrueName);
		ageEdit = (EditText)findViewById(R.id.ev_age);
		jobEdit = (EditText)findViewById(R.id.et_job);
		addressEdit = (EditText)findViewById(R.id.et_address);
		videoTitleEdit = (EditText)findViewById(R.id.et_videotitle);
	}
	
	/**
	 * VideoSourceChooserListener receives the index of the chosen entry in videoSourceItems.
	 */
	public void showVideoSourceDialog() {
		new AlertDialog.Builder(BaomingYueCeActivity_V1.this)
		.setTitle("视频来源")
		.setItems(videoSourceItems, new VideoSourceChooserListener(this)).show();

	}
	
	
	/**
	 * Returns "" whenever external storage is mounted. Otherwise it returns the first volume with
	 * free space plus "/myshowtemp.3gp", or "" if no volume qualifies or the reflective call
	 * throws.
	 */
	public String getSavePath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		Log.i("BaomingActivity_V1", "sdCardExist = " + sdCardExist);
		if(!sdCardExist) {
			// Without a mounted SD card, use the first storage volume that still has free space
			StorageManager storageManager = (StorageManager) this.getSystemService(Context.STORAGE_SERVICE);
			try {
				// getVolumePaths is looked up and invoked by reflection, and its result is cast to
				// String[].
				Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
				getVolumePathsMethod.setAccessible(true);
				Object object = getVolumePathsMethod.invoke(storageManager);
				
				for(int i=0; i<((String[])object).length; i++) {
					StatFs stat = createStatFs(((String[])object)[i]);
					Log.i("initPath", ((String[])object)[i]+" 剩余空间:"+getAvailableMegabytes(stat));
					// A volume whose StatFs failed reports 0 MB and is skipped.
					if(getAvailableMegabytes(stat) > 0) {
						String path = new String(((String[])object)[i] + "/" + "myshowtemp.3gp");
						return path;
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
		}
		
		return "";
	}
	
	/**
	 * Returns true as soon as any stored draft field is non-empty. ugcDir is checked only when all
	 * of them are empty, and an ugcDir that is missing or has no entries means no draft. As a
	 * side effect, the fields read here are assigned.
	 */
	public boolean hasSavedDraft() {
		job = AppPrefs.getZhiye(BaomingYueCeActivity_V1.this, userId);
		if(null != job && !"".equals(job)) {
			return true;
		}
		boolean rs = true;
		introduction = AppPrefs.getIntroduction(BaomingYueCeActivity_V1.this, userId);
		if(null == introduction || "".equals(introduction)) {
			trueName = AppPrefs.getTrueName(BaomingYueCeActivity_V1.this, userId);
			if(null == trueName || "".equals(trueName)) {
				age = AppPrefs.getAge(BaomingYueCeActivity_V1.this, userId);
				if(null == age || "".equals(age)) {
					address = AppPrefs.getAddress(BaomingYueCeActivity_V1.this, userId);
					if(null == address || "".equals(address)) {
						specialty = AppPrefs.getFangyanAlt(BaomingYueCeActivity_V1.this, userId);
						if(null == specialty || "".equals(specialty)) {
							dialect = AppPrefs.getFangyan(BaomingYueCeActivity_V1.this, userId);
							if(null == dialect || "".equals(dialect)) {
								videoTitle = AppPrefs.getVideoTitle(BaomingYueCeActivity_V1.this, userId);
								if(null == videoTitle || "".equals(videoTitle)) {
									File file = new File(ugcDir);
									if(!file.exists()) {
										rs = false;			
									} else {
										File[] files = file.listFiles();
										if(files.length <= 0) {
											rs = false;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return rs;
	}

	/**
	 * specialty, introduction and dialect are always written, so emptying them in the form also
	 * empties the stored value. The other five are written only when non-empty, so emptying them
	 * keeps the earlier stored value. The video title is not trimmed.
	 */
	public void saveDraft() {
		specialty = specialtyEdit.getText().toString().trim();
		if(null != specialty) {
			AppPrefs.setFangyanForKey(this, specialty, userId);
		}
		introduction = introductionEdit.getText().toString().trim();
		if(null != introduction) {
			AppPrefs.setIntroduction(this, introduction, userId);
		}
		dialect = dialectEdit.getText().toString().trim();
		if(null != dialect) {
			AppPrefs.setFangyan(this, dialect, userId);
		}
		
		trueName = trueNameEdit.getText().toString().trim();
		if(null != trueName && !"".equals(trueName)) {
			AppPrefs.setTrueName(BaomingYueCeActivity_V1.this, trueName, userId);
		}
		age = ageEdit.getText().toString().trim();
		if(null != age && !"".equals(age)) {
			AppPrefs.setAge(BaomingYueCeActivity_V1.this, age, userId);
		}
		job = jobEdit.getText().toString().trim();
		if(null != job && !"".equals(job)) {
			AppPrefs.setZhiye(BaomingYueCeActivity_V1.this, job, userId);
		}
		address = addressEdit.getText().toString().trim();
		if(null != address && !"".equals(address)) {
			AppPrefs.setAddress(BaomingYueCeActivity_V1.this, address, userId);
		}
		videoTitle = videoTitleEdit.getText().toString();
		if(null != videoTitle && !"".equals(videoTitle)) {
			AppPrefs.setVideoTitle(BaomingYueCeActivity_V1.this, videoTitle, userId);
		}
	}
	
	/**
	 * Blanks all eight draft preferences and deletes the plain files directly in ugcDir (tiles'
	 * images, thumbnails, path text files and recordings), leaving subdirectories alone.
	 */
	public void clearDraft() {
		AppPrefs.setTrueName(BaomingYueCeActivity_V1.this, "", userId);
		AppPrefs.setAge(BaomingYueCeActivity_V1.this, "", userId);
		AppPrefs.setAddress(BaomingYueCeActivity_V1.this, "", userId);
		AppPrefs.setIntroduction(BaomingYueCeActivity_V1.this, "", userId);
		AppPrefs.setFangyanForKey(this, "", userId);
		AppPrefs.setFangyan(this, "", userId);
		AppPrefs.setZhiye(BaomingYueCeActivity_V1.this, "", userId);
		AppPrefs.setVideoTitle(BaomingYueCeActivity_V1.this, "", userId);
		
		File file = new File(ugcDir);
		if(file.exists()) {
			File[] files = file.listFiles();
			for(int i=0; i<files.length; i++) {
				if(files[i].isFile()) {
					files[i].delete();
				}
			}
		}
	}
	
	/**
	 * Fills every field from AppPrefs and then rebuilds tiles from ugcDir names. ".amr" files
	 * become recordings, "s_<ts>.jpg" becomes a picture and "v_<ts>.jpg" becomes a video.
	 * "<ts>.jpg" and ".txt" files are reached only through those names.
	 */
	public void restoreDraft() {
		job = AppPrefs.getZhiye(BaomingYueCeActivity_V1.this, userId);
		jobEdit.setText(job);
		dialect = AppPrefs.getFangyan(BaomingYueCeActivity_V1.this, userId);
		dialectEdit.setText(dialect);
		specialty = AppPrefs.getFangyanAlt(BaomingYueCeActivity_V1.this, userId);
		specialtyEdit.setText(specialty);		
		introduction = AppPrefs.getIntroduction(BaomingYueCeActivity_V1.this, userId);
		introductionEdit.setText(introduction);
		trueName = AppPrefs.getTrueName(BaomingYueCeActivity_V1.this, userId);
		trueNameEdit.setText(trueName);
		age = AppPrefs.getAge(BaomingYueCeActivity_V1.this, userId);
		ageEdit.setText(age);
		address = AppPrefs.getAddress(BaomingYueCeActivity_V1.this, userId);
		addressEdit.setText(address);
		videoTitle = AppPrefs.getVideoTitle(BaomingYueCeActivity_V1.this, userId);
		videoTitleEdit.setText(videoTitle);
		
		File file = new File(ugcDir);
		if(file.exists()) {
			File[] files = file.listFiles();
			for(int i=0; i<files.length; i++) {
				if(files[i].isFile()) {
					String fileNameWithSuffix = files[i].getName();
					// Each file name is expected to contain a dot. Example: "s_1700.jpg" gives
					// fileName "s_1700" and suffix "jpg", and substring(2) gives the tag "1700".
					String[] temp = fileNameWithSuffix.split("\\.");
					String fileName = temp[0];
					String suffix = temp[1];
					if("amr".equals(suffix)) {
						addRecordView(ugcDir+fileNameWithSuffix);
					} else if("jpg".equals(suffix)) {
						if(fileName.indexOf("s_") == 0) {
							addPictureView(ugcDir+fileNameWithSuffix, fileName.substring(2, fileName.length()));
						} else if(fileName.indexOf("v_") == 0) {
							addVideoView(ugcDir+fileNameWithSuffix, fileName.substring(2, fileName.length()), null);
						}
					}
					
				}
			}
		}
	}
	
	/**
	 * The positive choice goes to YueCeResetListener and the negative to YueCeCancelListener.
	 * Cancelable is turned off so the dialog can only be left through one of the two buttons.
	 */
	public void showRestoreDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(BaomingYueCeActivity_V1.this);  
        builder.setTitle("温馨提示");
        builder.setMessage("是否继续上次报名？");
        builder.setPositiveButton("是", new YueCeResetListener(this));
        builder.setNegativeButton("否", new YueCeCancelListener(this));
        restoreDialog = builder.create();
        restoreDialog.show();
        restoreDialog.setCancelable(false);
	}
	
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// A cancelled result stops here for every request code; the codes are distinct, so at most
		// one branch below runs.
		if(resultCode == Activity.RESULT_CANCELED) return;
		
		if(requestCode == 1) {
			try {
				// The camera writes to ToastUtil.photoPath; the file is deleted after
				// addPictureFromPath has made its own copies in ugcDir.
				addPictureFromPath(ToastUtil.photoPath);
				ToastUtil.deleteFile(ToastUtil.photoPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(requestCode == 2) {
			Uri uri = intent.getData();
			String path = null;
			try {
				path = getPathFromUri(uri);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Falls back to ToastUtil.getRealPath when the DATA-column lookup threw or returned
			// null.
			if(null == path) {
	    		path = ToastUtil.getRealPath(this, uri);
			}
    		try {
    			addPictureFromPath(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(requestCode == 3) {
			Bundle bunde = intent.getExtras();
			// The recording screen returns the file path in the "audioname" extra.
			String recordName = bunde.getString("audioname");
			addRecordView(recordName);
		}

		// Request code 4 handles a recorded video, despite the field's name.
		if (requestCode == photoRequestCode) {
			String capVideoPath = "";
			if ("".equals(capturedPath)) {
				Uri uri = intent.getData();
				Cursor cursor = managedQuery(uri, null, null,null, null);    
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				capVideoPath = cursor.getString(column_index);
			} else {
				capVideoPath = capturedPath;
			}

			// A missing or oversized video shows a toast and stops before any file is written to
			// ugcDir.
			if(!checkVideoFile(capVideoPath)) return;
			
    		String timestamp = "" + System.currentTimeMillis();
			// The ".txt" file holds the video's path, so restoreDraft can find the video again
			// from the "v_<ts>.jpg" thumbnail's timestamp.
			ToastUtil.writeTextFile(ugcDir + timestamp + ".txt", capVideoPath);
			String thumbnailName = "v_" + timestamp + ".jpg";
			// The thumbnail writer is given ugcDir without its trailing "/".
			ToastUtil.saveVideoThumbnail(capVideoPath, ugcDir.substring(0, ugcDir.length() - 1), thumbnailName);
	
			addVideoView(ugcDir + thumbnailName, timestamp, capVideoPath);
			
		}
		if (requestCode == videoRequestCode) {
			if (null != intent) {
				Uri uri = intent.getData();
				String path = getPathFromUri(uri); 
				if(!checkVideoFile(path)) return;

	    		String timestamp = "" + System.currentTimeMillis();
				ToastUtil.writeTextFile(ugcDir + timestamp + ".txt", path);
				String thumbnailName = "v_" + timestamp + ".jpg";
				ToastUtil.saveVideoThumbnail(path, ugcDir.substring(0, ugcDir.length() - 1), thumbnailName);
		
				addVideoView(ugcDir + thumbnailName, timestamp, path);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		} else if (id == R.id.buttonright) {
			Intent myugcintent = new Intent(this, MyUGCListActivity.class);
			startActivity(myugcintent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else if (id == R.id.imageViewRecord || id == R.id.buttonAddRecord) {
			// Any existing recording tile blocks a second one.
			int record_count = recordContainer.getChildCount();
			if(record_count > 0) {
				ToastUtil.showToast(BaomingYueCeActivity_V1.this, "报名语音最多上传1段！");
			} else {
				Intent recordIntent = new Intent(BaomingYueCeActivity_V1.this, RecordActivity.class);
				startActivityForResult(recordIntent, 3);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		} else if (id == R.id.imageViewAddPic || id == R.id.buttonAddPic) {
			
			int photo_count = pictureContainer.getChildCount();
			// A count above 1 means a picture tile sits beside the trailing child, so only one
			// picture is allowed.
			if(photo_count > 1) {
				ToastUtil.showToast(BaomingYueCeActivity_V1.this, "报名照片最多上传1张！");
			} else {
				
				new AlertDialog.Builder(BaomingYueCeActivity_V1.this)
				.setTitle("图片来源")
				.setItems(photoSourceItems, new PhotoSourceListener(this)).show();
			}
		} else if (id == R.id.imageViewAddVideo || id == R.id.buttonAddVideo) {
			
			int video_count = videoContainer.getChildCount();
			if(video_count > 1) {
				ToastUtil.showToast(BaomingYueCeActivity_V1.this, "报名视频最多上传1段！");
			} else {
				// An empty stored value means the bandwidth tip has not been shown yet. Its
				// confirm listener follows the first time, and later taps go straight to the
				// source dialog.
				String base = AppPrefs.getShowVideoTips(BaomingYueCeActivity_V1.this);
				if("".equals(base)) {
					new AlertDialog.Builder(BaomingYueCeActivity_V1.this)
					.setTitle("温馨提示")
					.setMessage("视频上传需要消耗流量，请尽量在WIFI环境下上传！")
					.setNegativeButton("知道了", new YueCeConfirmListener(this)).show();
				} else {
					showVideoSourceDialog();
				}
				// Runs in both branches, so the tip appears only once.
				AppPrefs.setShowVideoTips(BaomingYueCeActivity_V1.this, "show");
			}
		} else if (id == R.id.buttonSend) {
			// The fields are checked in order: name, age (also checked by isValidAge), job,
			// address, dialect, introduction, specialty, video title. The first empty or invalid
			// one shows its message, shakes the Send button and stops.
			trueName = trueNameEdit.getText().toString().trim();
			if (null == trueName || "".equals(trueName)) {
				ToastUtil.showToast(this, R.string.username);
				Animation shake3 = AnimationUtils.loadAnimation(this, R.anim.shake);
				sendButton.startAnimation(shake3);
			} else {
				age = ageEdit.getText().toString().trim();
				if (null == age || "".equals(age) || !ToastUtil.isValidAge(age)) {
					ToastUtil.showToast(this, R.string.age);
					Animation shake3 = AnimationUtils.loadAnimation(this, R.anim.shake);
					sendButton.startAnimation(shake3);
				} else {
					job = jobEdit.getText().toString().trim();
					if (null == job || "".equals(job)) {
						ToastUtil.showToast(this, R.string.zhiye);
						Animation shake3 = AnimationUtils.loadAnimation(this, R.anim.shake);
						sendButton.startAnimation(shake3);
					} else {
						address = addressEdit.getText().toString().trim();
						if (null == address || "".equals(address)) {
							ToastUtil.showToast(this, R.string.address);
							Animation shake3 = AnimationUtils.loadAnimation(this, R.anim.shake);
							sendButton.startAnimation(shake3);
						} else {
							dialect = dialectEdit.getText().toString().trim();
							if (null == dialect || "".equals(dialect)) {
								ToastUtil.showToast(this, R.string.fangyan);
								Animation shake3 = AnimationUtils.loadAnimation(this, R.anim.shake);
								sendButton.startAnimation(shake3);
							} else {
								introduction = introductionEdit.getText().toString().trim();
								if (null == introduction || "".equals(introduction)) {
									ToastUtil.showToast(this, R.string.introduction);
									Animation shake3 = AnimationUtils.loadAnimation(this, R.anim.shake);
									sendButton.startAnimation(shake3);
								} else {
									specialty = specialtyEdit.getText().toString().trim();
									if (null == specialty || "".equals(specialty)) {
										ToastUtil.showToast(this, R.string.techang);
										Animation shake3 = AnimationUtils.loadAnimation(this, R.anim.shake);
										sendButton.startAnimation(shake3);
									} else {
										videoTitle = videoTitleEdit.getText().toString().trim();
										if (null == videoTitle || "".equals(videoTitle)) {
											ToastUtil.showToast(this, R.string.videotitle);
											Animation shake3 = AnimationUtils.loadAnimation(this, R.anim.shake);
											sendButton.startAnimation(shake3);
										} else {
											
											int record_count = recordContainer.getChildCount();
											int photo_count = pictureContainer.getChildCount() - 1;
											int video_count = videoContainer.getChildCount() - 1;
												// A video tile sends the form through
												// VideoUploadTask4, otherwise it goes through
												// RegisterTask.
												if(video_count > 0) {
													new VideoUploadTask4(this).execute(new String[0]);
												} else {
													new RegisterTask(this).execute(new String[0]);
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
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuecebaoming2);

		// userId and ugcDir must be set before initViews and onResume, since the draft methods key
		// on userId and read ugcDir.
		userId = AppPrefs.getCflag(this);
		ugcDir = ToastUtil.storageRoot + "/ugc/" + userId + "/";
		// The directory prefix passed to createDir depends on which app flag ToastUtil has set.
		if(ToastUtil.isShakeShake) {
			ToastUtil.createDir("/shakeshake/"+ToastUtil.appCode+"/"+userId);
		} else if(ToastUtil.isShakeWatchHnjs) {
			ToastUtil.createDir("/shakewatchhnjs/"+ToastUtil.appCode+"/"+userId);
			
		} else {
			ToastUtil.createDir("/shakewatch/"+ToastUtil.appCode+"/"+userId);
		}
		
		initViews();
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
        ToastUtil.release();
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		StatService.onPause(this);
		com.tencent.b.g.b(this);
		
		// Saves the form on every pause unless skipSave is set, so fields survive leaving the
		// screen.
		if(!skipSave) saveDraft();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		StatService.onResume(this);
		com.tencent.b.g.a(this);
		
		// hasSavedDraft runs only on the first resume, and firstLaunch is cleared whatever it
		// returns, so the restore dialog appears at most once per instance.
		if(firstLaunch && hasSavedDraft()) showRestoreDialog();			
		firstLaunch = false;
	}
	
}
