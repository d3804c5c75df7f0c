/*
 * Runs a report-submission screen where a user writes text, may type a phone number, and attaches
 * voice clips, pictures and one video before uploading. Each attachment is copied or recorded into
 * the per-user folder ugcDir when it is added. It is then shown as a child view in its container,
 * and the view tags carry the file paths that the shared click listeners read. Text is stored in
 * AppPrefs on every pause, so the folder plus those prefs form the draft; on the first resume
 * hasDraft decides whether a dialog offers restoreDraft or clearDraft. Sending starts a video
 * upload task when a video is attached and a plain post task otherwise.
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
import android.provider.MediaStore.Video.Thumbnails;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.CommentVideoResponse;
import com.belvenix.response.UploadUGCResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class UGCActivity_V1 extends SwipeBackActivity implements
		View.OnClickListener {

	Button callButton, sendButton, leftButton, rightButton, addPicButton, addRecordButton, addVideoButton;
	TextView titleView;
	EditText phoneEdit, contentEdit;
	RelativeLayout phoneLayout;
	LinearLayout recordContainer, pictureContainer, videoContainer;
	ImageView recordImage, addPicImage, addVideoImage;
	HorizontalScrollView pictureScroll, videoScroll;
	LinearLayout recordScroll;
	
	CommentVideoResponse commentResponse;
	
	/**
	 * Path for a captured video: for request code 4 it is used as is, unless it is the empty
	 * string, in which case the path is read from the returned content uri instead.
	 */
	String pendingPath;
	
	LayoutInflater inflater;
	
	UploadUGCResponse uploadResponse;
	
	/**电话号码*/
	String phone = null;
	/**报料内容*/
	String content = null;
	
	/**
	 * Per-user draft folder ending in a slash; every media copy, thumbnail and video-path text
	 * file lives directly in it, and clearDraft, hasDraft and restoreDraft look only at its top
	 * level.
	 */
	String ugcDir;
	
	/**
	 * The index of the tapped item is passed to the listener given together with these items in
	 * onClick and showVideoSourceDialog.
	 */
	CharSequence[] picSourceItems = new CharSequence[] {"手机拍照", "手机相册", "取消"};
	CharSequence[] videoSourceItems = new CharSequence[] {"手机拍摄", "手机视频", "取消"};
	
	/**第一次恢复页面，判断是否有草稿*/
	boolean firstResume=true;
	/**为true时暂停页面不保存草稿*/
	boolean skipAutoSave=false;
	String savedPath=null;
	String draftName=null;
	
	Dialog resumeDialog=null;
	/**用户标识*/
	String userKey=null;
	
	/**
	 * Request codes matched in onActivityResult; codes 1 and 2 are handled as photo capture and
	 * gallery pick, and 3 as the RecordActivity result.
	 */
	int requestCaptureVideo = 4;
	int requestPickVideo = 5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ugc_v1);
		userKey = AppPrefs.getCflag(this);
		// Example: rootDir R and key K give R/ugc/K/; the trailing slash lets file names be
		// appended directly.
		ugcDir = ToastUtil.rootDir+"/ugc/"+userKey+"/";
		// Creates a per-user folder whose top segment is chosen by which app flag is set, with
		// shakewatch as the fallback.
		if (ToastUtil.isShakeshake) {
			ToastUtil.createDir("/shakeshake/"+ToastUtil.appKey+"/"+userKey);
		}else if (ToastUtil.isShakewatchhnjs) {
			ToastUtil.createDir("/shakewatchhnjs/"+ToastUtil.appKey+"/"+userKey);
		} else {
			ToastUtil.createDir("/shakewatch/"+ToastUtil.appKey+"/"+userKey);
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.clearCache();
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.tencent.b.g.b(this);
		// Text fields are saved on every pause unless skipAutoSave is set; media files are already
		// in ugcDir, so they need no save here.
		if (!skipAutoSave) {
			saveDraft();
		}
	}

	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
		// firstResume limits the draft prompt to the first resume after creation, so returning
		// from the camera, gallery or recorder does not prompt again.
		if (firstResume && hasDraft()) {
			showResumeDialog();
		}
		firstResume=false;
	}
	
	/**初始化控件*/
	public void initViews() {
		pendingPath=null;
		inflater = LayoutInflater.from(this);
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.buttonright);
		rightButton.setBackgroundResource(R.drawable.myugc_btn);
		rightButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_ugc);

		phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone);
		phoneEdit = (EditText) findViewById(R.id.editTextPhone);
		// A login state of 0 or more hides phone entry and shows the button to the user's own
		// list; below 0 the phone must be typed, and buttonSend checks it only while phoneEdit is
		// visible.
		if(AppPrefs.getLoginState(this) >= 0)
		{
			phoneLayout.setVisibility(View.GONE);
			phoneEdit.setVisibility(View.GONE);
			rightButton.setVisibility(View.VISIBLE);
		} else {
			phoneLayout.setVisibility(View.VISIBLE);
			phoneEdit.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.GONE);
		}
		contentEdit = (EditText) findViewById(R.id.editTextContent);
		
		recordContainer = (LinearLayout) findViewById(R.id.ll_record);
		pictureContainer = (LinearLayout) findViewById(R.id.ll_picture);
		
		recordImage = (ImageView) findViewById(R.id.imageViewRecord);
		recordImage.setOnClickListener(this);
		
		addPicImage = (ImageView) findViewById(R.id.imageViewAddPic);
		addPicImage.setOnClickListener(this);
		
		sendButton = (Button) findViewById(R.id.buttonSend);
		sendButton.setOnClickListener(this);
		callButton = (Button) findViewById(R.id.buttonCall);
		callButton.setOnClickListener(this);
		// 视频控件
		videoContainer=(LinearLayout) findViewById(R.id.ll_video);
		addVideoImage = (ImageView) findViewById(R.id.imageViewAddVideo);
		addVideoImage.setOnClickListener(this);
		
		addPicButton = (Button) findViewById(R.id.buttonAddPic);
		addPicButton.setOnClickListener(this);
		addVideoButton = (Button) findViewById(R.id.buttonAddVideo);
		addVideoButton.setOnClickListener(this);
		addRecordButton = (Button) findViewById(R.id.buttonAddRecord);
		addRecordButton.setOnClickListener(this);
		pictureScroll=(HorizontalScrollView) findViewById(R.id.hs_picture);
		// All three strips start hidden; the add methods make a strip visible once it holds an
		// item.
		pictureScroll.setVisibility(View.GONE);
		videoScroll=(HorizontalScrollView) findViewById(R.id.hs_video);
		videoScroll.setVisibility(View.GONE);
		recordScroll=(LinearLayout) findViewById(R.id.hs_record);
		recordScroll.setVisibility(View.GONE);
	}
	
	
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		} else if (id == R.id.buttonright) {
			Intent myugcActivity = new Intent(this, MyUGCListActivity.class);
			startActivity(myugcActivity);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else if (id == R.id.imageViewRecord || id == R.id.buttonAddRecord) {
			// The record container holds only recordings, so 6 children means the limit is
			// reached.
			if (recordContainer.getChildCount() >= 6) {
				ToastUtil.showToast(this, "报料语音最多上传6段！");
				return;
			}
			startActivityForResult(new Intent(this, RecordActivity.class), 3);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else if(id == R.id.imageViewAddPic || id == R.id.buttonAddPic) {
			// The picture container keeps one extra trailing child, so 10 children means 9
			// pictures and the check blocks a 10th.
			if(pictureContainer.getChildCount()>9){
				ToastUtil.showToast(this, "报料图片最多上传9张！");
				return;
			}
			new AlertDialog.Builder(UGCActivity_V1.this)
					.setTitle("图片来源")
					.setItems(
							picSourceItems,
							new PhotoSourceListener(this))
					.show();
		} else if (id == R.id.imageViewAddVideo||id==R.id.buttonAddVideo) {
			// The video container has the same trailing child, so 2 children means one video is
			// already attached.
			if(videoContainer.getChildCount() > 1){
				ToastUtil.showToast(this, "报料视频最多上传1段！");
				return;
			}
			// The tip is shown only while the stored flag is empty, and its dialog's button
			// listener takes over from there; the flag is set after either branch, so later taps
			// open the source dialog directly.
			if("".equals(AppPrefs.getShowVideoTips(UGCActivity_V1.this)))
				new AlertDialog.Builder(UGCActivity_V1.this)
					.setTitle("温馨提示").setMessage("视频上传需要消耗流量，请尽量在WIFI环境下上传！")
					.setNegativeButton("知道了", new UgcV1ShowVideoSourceListener(this)).show();
			else
				showVideoSourceDialog();
			AppPrefs.setShowVideoTips(UGCActivity_V1.this, "show");
		} else if (id == R.id.buttonSend) {
			if (phoneEdit.getVisibility() == View.VISIBLE) {// 手机号可见
				phone = phoneEdit.getText().toString().trim();
				if ("".equals(phone) || phone == null || !ToastUtil.isValidMobile(phone)) {
					ToastUtil.showToast(UGCActivity_V1.this, R.string.entertakemobile);

					Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
					sendButton.startAnimation(shake);
					return;
				}
			}

			content = contentEdit.getText().toString().trim();
			int recordCount = recordContainer.getChildCount();
			// The counts subtract the trailing child of the picture and video containers;
			// recordings have none. Example: a picture container with 3 children gives picCount 2.
			int picCount=pictureContainer.getChildCount() - 1;
			int videoCount=videoContainer.getChildCount() - 1;
			if (("".equals(content) || content == null) && recordCount == 0 && picCount == 0 && videoCount == 0) {
				ToastUtil.showToast(UGCActivity_V1.this, R.string.enterugccontent);

				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
				sendButton.startAnimation(shake);
				return;
			}

			// One attached video switches the whole submission to the video task.
			if (videoCount > 0) {
				new UploadVideoTask(UGCActivity_V1.this).execute();
			} else {
				new UploadPostTask(UGCActivity_V1.this).execute();
			}
		} else if (id == R.id.buttonCall) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.CALL");
			intent.setData(Uri.parse("tel:" +"01000000000"));
			startActivity(intent);
		}
	}

	/* 显示拍摄视频和选择本地视频的选项对话框 */
	public void showVideoSourceDialog() {
		new AlertDialog.Builder(UGCActivity_V1.this).setTitle("视频来源")
				.setItems(videoSourceItems, new UgcV1MediaChooserListener(this)).show();
	}

	/*处理拍照、相册、录音和视频的返回结果*/
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is Activity.RESULT_CANCELED, so a cancelled request is dropped before data
		// is read.
		if (resultCode == 0) {
			return;
		} else if (requestCode == 1) { // 拍照
			try {
				// The camera image at ToastUtil.capturePath is copied into ugcDir first; the
				// original is deleted only if the copy returns without throwing.
				addPictureFromPath(ToastUtil.capturePath);
				ToastUtil.deleteFile(ToastUtil.capturePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 2) { // 相册
			Uri uri = data.getData();
			// This class's _data-column lookup is tried first, and the ToastUtil variant is used
			// when it yields null.
			String picPath = getPathFromUri(uri);
			if(picPath == null) {
				picPath = ToastUtil.getPathFromUri(UGCActivity_V1.this, uri); // 如果以上获取不到，采用此方法再次获取
			}
			try {
				addPictureFromPath(picPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 3) { // 添加一条语音
			Bundle bundle = data.getExtras();
			// RecordActivity returns the recording's file path under the extra audioname.
			String recordPath = bundle.getString("audioname");
			addRecordItem(recordPath);
		} else if (requestCode == requestCaptureVideo) { // 拍摄视频
			String videoPath="";
			if ("".equals(pendingPath)) {
				Cursor cursor = this.managedQuery(data.getData(), null, null, null, null);
				int columnIndex = cursor.getColumnIndexOrThrow("_data");
				cursor.moveToFirst();
				videoPath = cursor.getString(columnIndex);
			} else
				videoPath = pendingPath;
			if (!checkVideoFile(videoPath)) {
				return;
			}
			// The current millisecond time names every file of one attachment: a value of 1700
			// gives 1700.txt holding the video path and v_1700.jpg as the cover, which
			// restoreDraft later pairs back together.
			String fileName = System.currentTimeMillis()+"";
			/* 将视频路径保存文件*/
			ToastUtil.writeFile(ugcDir + fileName+ ".txt", videoPath);
			/* 生成视频封面图* */
			String thumbName="v_" + fileName + ".jpg";
			// substring drops ugcDir's trailing slash, because the thumbnail helper takes the
			// folder and the file name as separate arguments.
			ToastUtil.createVideoThumbnail(videoPath, ugcDir.substring(0, ugcDir.length() - 1), thumbName);
			addVideoItem(ugcDir+ thumbName, fileName, videoPath);
		} else if (requestCode == requestPickVideo) { // 选择视频
			// A missing result intent ends handling here.
			if (data == null ) return;
			String videoPath=this.getPathFromUri(data.getData());
			/*检测视频是否符合上传标准*/
			if (!checkVideoFile(videoPath)) {
				return;
			}
			String fileName = System.currentTimeMillis()+"";
			/* 将视频路径保存文件*/
			ToastUtil.writeFile(ugcDir+ fileName + ".txt", videoPath);
			/* 生成视频封面图*/
			String thumbName="v_" + fileName + ".jpg";
			ToastUtil.createVideoThumbnail(videoPath, ugcDir.substring(0, ugcDir.length() - 1), thumbName);
			addVideoItem(ugcDir+ thumbName, fileName, videoPath);
		}
	}

	/*检测上传视频是否符合要求*/
	private	boolean checkVideoFile(String videoPath){
		boolean check=false;
		File videoFile=new File(videoPath);
		if (videoFile.exists()) {
			long size=videoFile.length();
			Log.i("UGCActivity_V1", "视频文件大小 = " + size);
			// 209715200 bytes is 200 x 1024 x 1024, the 200M limit in the message; a file that
			// does not exist also fails the check.
			if (size>209715200L){
				ToastUtil.showToast(UGCActivity_V1.this, "视频文件大小不能超过200M！");
			}else {
				check=true;
			}
		}else {
			ToastUtil.showToast(UGCActivity_V1.this, "视频文件不存在！");
		}
		return check;
	}
	
	/**根据照片路径加载照片*/
	private void addPictureFromPath(String imagePath){
		if (imagePath == null || "".equals(imagePath)) {
			return;
		}
		File file = new File(imagePath);
		if (file.exists()) {
			String fileName = System.currentTimeMillis() + "";
			String picPath = ugcDir + fileName + ".jpg";
			long size=file.length();
			// Sampling factor from file size in 512000-byte steps, minus one: 1,600,000 bytes
			// gives 3 - 1 = 2, while files under 1,024,000 bytes give 0 or -1.
			int be=(int) (size / 512000 - 1);
			Log.e("UGCActivity_V1", "savePic----fileSize="+size+"--be=" + be);
			Bitmap bitmap = ToastUtil.decodeSampledFile(imagePath,be);
			// The sampled bitmap is written as ugcDir/<time>.jpg and recycled right after, since
			// it is not used again.
			ToastUtil.saveBitmap(bitmap, ugcDir, fileName + ".jpg");
			bitmap.recycle();
			/*小图片*/
			Bitmap bm = ToastUtil.createThumbnail(imagePath, 100, 75, true);
			ToastUtil.saveBitmap(bm, ugcDir, "s_"+fileName + ".jpg");
			// Inserting at childCount - 1 keeps the trailing child last.
			int position = pictureContainer.getChildCount()-1;
			FrameLayout layoutPic=(FrameLayout) inflater.inflate(R.layout.ugc_roundpic, null);
			// The layout is tagged with the time name and the delete button carries the layout as
			// its tag, so its listener receives the view to remove.
			layoutPic.setTag(fileName);
			ImageView pictureView=(ImageView) layoutPic.findViewById(R.id.imageViewPic);
			pictureView.setImageBitmap(bm);
			// The preview tag points to the copy when it was written and to the source image
			// otherwise.
			if (new File(picPath).exists()) {
				pictureView.setTag(picPath);
			}else {
				pictureView.setTag(imagePath);
			}
			pictureView.setOnClickListener(picturePreviewListener);
			
			Button picDelButton=(Button) layoutPic.findViewById(R.id.buttonDel);
			picDelButton.setTag(layoutPic);
			picDelButton.setOnClickListener(pictureDeleteListener);
			pictureContainer.addView(layoutPic,position);
			if (pictureContainer.getChildCount()-1>0) {
				pictureScroll.setVisibility(View.VISIBLE);
			}else {
				pictureScroll.setVisibility(View.GONE);
			}
		}
	}
	
	/**根据Uri获取文件路径*/
	private String getPathFromUri(Uri uri) {
		// Reads the _data column; a null cursor, a missing column or an empty result each return
		// null, which onActivityResult takes as the cue to try the fallback lookup.
		Cursor cursor = this.managedQuery(uri, new String[] {"_data"}, null, null, null);
		if (cursor == null) {
			return null;
		}
		int columnIndex = cursor.getColumnIndex("_data"); // MediaStore.Images.Media.DATA
		if (columnIndex < 0 || !cursor.moveToFirst()) { // 非常重要，否则会报错
			return null;
		}
		return cursor.getString(columnIndex);
	}

	/** 添加草稿中保存的图片 */
	public void addPictureItem(String picPath, String picName) {
		// Called from restoreDraft with picPath as the s_ thumbnail; the preview tag is rebuilt as
		// ugcDir + picName + .jpg, the full-size copy.
		Bitmap bitmap = BitmapFactory.decodeFile(picPath, null);
		int position = pictureContainer.getChildCount()-1;
		FrameLayout layoutPic=(FrameLayout) inflater.inflate(R.layout.ugc_roundpic, null);
		layoutPic.setTag(picName);
		ImageView pictureView=(ImageView) layoutPic.findViewById(R.id.imageViewPic);
		pictureView.setImageBitmap(bitmap);
		pictureView.setTag(ugcDir+picName+".jpg");
		pictureView.setOnClickListener(picturePreviewListener);
		
		Button picDelButton=(Button) layoutPic.findViewById(R.id.buttonDel);
		picDelButton.setTag(layoutPic);
		picDelButton.setOnClickListener(pictureDeleteListener);
		pictureContainer.addView(layoutPic,position);
		if (pictureContainer.getChildCount()-1>0) {
			pictureScroll.setVisibility(View.VISIBLE);
		}else {
			pictureScroll.setVisibility(View.GONE);
		}
	}
	
	/**加载视频封面预览图*/
	public void addVideoItem(String thumbPath, String fileName, String videoPath) {
		Bitmap bitmap = null;
		String localPath;
		// A non-empty videoPath marks a newly chosen video, whose cover is made from the video
		// itself and scaled to 120 by 90. Null or empty means a restore: the path is read from
		// <fileName>.txt and the saved cover file is decoded. If neither gives a path, nothing is
		// added.
		if (videoPath != null && !"".equals(videoPath)) {// 新选择的视频
			localPath = videoPath;
		}else {	// 上次编辑已保存在本地的视频
			/* 视频路径保存文件*/
			localPath = ToastUtil.readFile(ugcDir + fileName + ".txt");
		}
		
		Log.i("UGCActivity_V1", "视频 = " + localPath);
		if (localPath != null && !"".equals(localPath)) {
			if (videoPath != null && !"".equals(videoPath)) {
				// 视频的封面图
				bitmap = ToastUtil.scaleBitmap(ThumbnailUtils.createVideoThumbnail(localPath, Thumbnails.MINI_KIND), 120, 90);
			} else {
				bitmap = BitmapFactory.decodeFile(thumbPath, null);
			}
			/*加载视频封面图*/
			int position = videoContainer.getChildCount() - 1;
			FrameLayout layoutVideo = (FrameLayout) inflater.inflate(R.layout.ugc_roundvideo, null);
			layoutVideo.setTag(fileName);
			ImageView videoView = (ImageView) layoutVideo.findViewById(R.id.imageViewPic);
			videoView.setImageBitmap(bitmap);
			// videoPreviewListener reads the video path from this tag.
			videoView.setTag(localPath);	// 视频地址
			videoView.setOnClickListener(videoPreviewListener);
			
			Button videoDelButton = (Button) layoutVideo.findViewById(R.id.buttonDel);
			videoDelButton.setTag(layoutVideo);
			videoDelButton.setOnClickListener(videoDeleteListener);
			videoContainer.addView(layoutVideo, position);
			
			if (videoContainer.getChildCount() - 1 > 0) {
				videoScroll.setVisibility(View.VISIBLE);
			} else {
				videoScroll.setVisibility(View.GONE);
			}
		}
	}

	/** 添加录音 */
	public void addRecordItem(String recordPath) {
		if (recordPath == null || "".equals(recordPath)) {
			return;
		}
		
		if(!(new File(recordPath).exists())) {
			return;
		}

		// Recordings have no trailing child, so they are appended at the end and the strip shows
		// as soon as one exists.
		int position = recordContainer.getChildCount();
		FrameLayout layoutRecord = (FrameLayout) inflater.inflate(R.layout.ugc_record, null);
		layoutRecord.setTag(recordPath);
		ImageView recordView = (ImageView) layoutRecord.findViewById(R.id.imageViewPic);
		recordView.setTag(recordPath);
		recordView.setOnClickListener(recordPlayListener);

		Button recordDeleteButton = (Button) layoutRecord.findViewById(R.id.buttonDel);
		recordDeleteButton.setTag(layoutRecord);
		recordDeleteButton.setOnClickListener(recordDeleteListener);
		
		recordContainer.addView(layoutRecord,position);
		if (recordContainer.getChildCount()>0) {
			recordScroll.setVisibility(View.VISIBLE);
		}else {
			recordScroll.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Listeners are built once when the fields are initialized and shared by every item; each
	 * item's view tags carry the path or layout they act on. videoPreviewListener is a second
	 * RecordPlayListener and is given a video path.
	 */
	View.OnClickListener recordPlayListener=new RecordPlayListener(this);
	
	View.OnClickListener recordDeleteListener=new UgcV1DeleteVideoListener(this);
	
	View.OnClickListener pictureDeleteListener=new UgcV1DeletePicListener(this);
	
	View.OnClickListener picturePreviewListener=new UgcV1PicClickListener(this);
	
	View.OnClickListener videoDeleteListener=new UgcV1DeleteRecordListener(this);
	
	View.OnClickListener videoPreviewListener=new RecordPlayListener(this);
	
	/**查找临时文件保存路径*/
	public String findStoragePath() {
		// With external storage mounted the result is the empty string. Otherwise each volume from
		// StorageManager.getVolumePaths, reached by reflection, is checked in order, and the first
		// with any free space gets myshowtemp.3gp appended. Reflection failures are logged and
		// also yield the empty string.
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		Log.i("UGCActivity_V1", "sdCardExist = " + sdCardExist);
		if(sdCardExist) {
			return "";
		}else{
			StorageManager mStorageManager = (StorageManager) getSystemService(STORAGE_SERVICE);
			try {
				Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");

				getVolumePathsMethod.setAccessible(true);
				Object result = getVolumePathsMethod.invoke(mStorageManager);

				for (int i = 0; i < ((String[]) result).length; i++) {
					StatFs sf = createStatFs(((String[]) result)[i]);
					Log.i("initPath", ((String[]) result)[i] + " 剩余空间:" + availableMegabytes(sf));
					if(availableMegabytes(sf) > 0) {
						return new String(((String[]) result)[i] + "/" + "myshowtemp.3gp");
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

	private float availableMegabytes(StatFs sf) { 
		float result = 0;
		
		if(sf != null) {
			// Free megabytes are available blocks times the block size in MiB: 1000 blocks of 4096
			// bytes give 1000 x 0.00390625 = 3.90625. A null StatFs counts as 0.
			result = sf.getAvailableBlocks() * (sf.getBlockSize() / 1048576f);
		}
		
		return result; 
	 }


	/**
	 * Returns null instead of throwing when the path cannot be opened, so the volume loop moves on
	 * to the next path.
	 */
	private StatFs createStatFs(String path) { 
		StatFs sf = null;
		
		try{
			sf = new StatFs(path);
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return sf;
	 }
	
	/**判断是否存在草稿*/
	public boolean hasDraft(){
		// Starts true and turns false only when the saved phone and content are both empty and
		// ugcDir is missing or has no entries; a saved phone alone counts as a draft.
		boolean has=true;
		phone = AppPrefs.getUgcPhone(this, userKey);
		if (phone==null || "".equals(phone)) {
			this.content = AppPrefs.getUgcContent(this, userKey);
			if (content==null || "".equals(content)){
				File file = new File(ugcDir);
				if (file.exists()) {
					File[] files = file.listFiles();
					if (files.length > 0) {
						has=true;
					} else {
						has=false;
					}
				} else {
					has=false;
				}
			}
		}
		return has;
	}
	
	/**保存草稿*/
	public void saveDraft(){
		// The phone is stored only while its field is visible, so a hidden row leaves the stored
		// value as it was; content is always stored, even when empty, which replaces older draft
		// text.
		if (phoneEdit.getVisibility() == View.VISIBLE) {// 手机号可见
			phone = phoneEdit.getText().toString().trim();
			if(phone!=null){
				AppPrefs.setUgcPhone(this, phone, userKey);
			}
		}
		content = contentEdit.getText().toString().trim();	//草稿内容
		if(content!=null){
			AppPrefs.setUgcContent(this, content, userKey);
		}
	}
	
	/**清除草稿*/
	public void clearDraft(){
		// 清除数据
		AppPrefs.setUgcPhone(this, "",userKey);
		// Empty strings mark cleared text, which is what hasDraft tests for; after that every
		// plain file in ugcDir is deleted, and subfolders are left in place.
		AppPrefs.setUgcContent(this, "",userKey);
		// 清除草稿文件
		File file = new File(ugcDir);
		if (file.exists()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile())
					files[i].delete();
			}
		}
	}
	
	/**恢复草稿*/
	public void restoreDraft(){
		// 草稿内容
		phone = AppPrefs.getUgcPhone(this, userKey);
		// The text fields are filled straight from prefs, then each file in ugcDir is dispatched
		// by its name.
		phoneEdit.setText(phone);
		content = AppPrefs.getUgcContent(this, userKey);
		contentEdit.setText(content);
		// 草稿文件
		File file = new File(ugcDir);
		if (file.exists()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					String fileName = files[i].getName();
					// Names are split on dots: s_1700.jpg gives name s_1700 and suffix jpg and
					// adds picture 1700, v_1700.jpg adds a video whose path comes from 1700.txt,
					// and .amr files become recordings. The full-size 1700.jpg and 1700.txt match
					// no branch and are reached only through those items.
					String[] f = fileName.split("\\.");
					String name = f[0];
					String suffix = f[1];
					if ("amr".equals(suffix)) {
						addRecordItem(ugcDir +fileName );
					} else if ("jpg".equals(suffix)) {
						if (name.indexOf("s_") == 0) {
							addPictureItem(ugcDir +fileName, name.substring(2, name.length()));
						} else if(name.indexOf("v_") == 0) {
							addVideoItem(ugcDir +fileName, name.substring(2, name.length()), null);
						}
					}
				}
			}
		}
	}

	/** 弹出选择是否使用上次编辑的信息 */
	public void showResumeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("是否继续上次报料？");
		builder.setPositiveButton("是", new UgcV1RestoreDraftListener(this));
		builder.setNegativeButton("否", new UgcV1ClearDraftListener(this));
		resumeDialog = builder.create();
		resumeDialog.show();
		// The dialog is not cancelable, so the user must choose to restore or clear before going
		// on.
		resumeDialog.setCancelable(false);
	}

}
