/*
 * A registration form with six text fields plus a photo, a video and a voice clip; the add
 * controls refuse a second item of each kind. Media arrive in onActivityResult, are copied or
 * recorded as files in userDir, and appear as previews in the picture, video and record
 * containers. Each preview's view tags carry the paths that the shared click and delete listeners
 * read. Text fields go to AppPrefs on pause, and restoreDraft rebuilds both the fields and the
 * previews from AppPrefs and the files in userDir. Send validates the fields, then starts a video
 * upload task or a submit task.
 */
package com.belvenix.shakeshake;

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

public class BaomingXingFuLHCActivity extends SwipeBackActivity
	implements View.OnClickListener {

	EditText contentEdit; 
	LinearLayout recordContainer;
	LinearLayout pictureContainer;
	LinearLayout videoContainer;
	ImageView addPicImage;
	ImageView recordImage;
	ImageView addVideoImage;
	TextView titleView;
	LayoutInflater inflater;
	Button rightButton;
	Button leftButton;
	Button sendButton;
	/**
	 * Labels for the photo-source dialog; AlertDialog hands PhotoSourceListener the index of the
	 * clicked item.
	 */
	CharSequence[] pictureSourceItems = {"手机拍照", "手机相册", "取消"};
	HorizontalScrollView pictureScroll;
	HorizontalScrollView videoScroll;
	Button addPicButton;
	Button addVideoButton;
	
	LinearLayout recordScroll;
	Button addRecordButton;
	
	EditText trueNameEdit;
	EditText ageEdit;
	EditText jobEdit;
	EditText addressEdit;
	EditText phoneEdit;
	EditText videoTitleEdit;
	
	VideoUrlResponse videoUrlResponse;
	/**
	 * Per-user draft folder, built in onCreate so that it always ends in "/"; every file name
	 * below is appended to it directly.
	 */
	String userDir;
	/**
	 * Stays true until the end of the first onResume, so the resume-draft prompt can appear at
	 * most once per instance.
	 */
	boolean firstResume = true;
	/**
	 * When true, onPause skips saveDraft.
	 */
	boolean suspendSave = false;
    String cachedPath = null;
    String cachedName = null;
    
    Dialog dialog = null;
    String userId = null;
    String trueName;
    String age;
    String address;
    String phone = null;
    String videoTitle;
    
    private String job;
    
    Baoming2Response registrationResponse;
    
	CharSequence[] videoSourceItems = {"手机拍摄", "手机视频", "取消"};
	/**
	 * Request codes for the two video sources; onActivityResult also uses 1, 2 and 3 for the photo
	 * and voice results, so these must stay distinct.
	 */
	int requestVideoCapture = 4;
	int requestVideoPick = 5;
	/**
	 * For requestVideoCapture this value is used as the video path unless it equals the empty
	 * string; initViews resets it to null.
	 */
	String pendingVideoPath;
	
	/**
	 * 根据Uri获取文件路径
	 * @param uri
	 */
	private String getPathFromUri(Uri uri)
	{
		// Reads the DATA column of the Uri through an activity-managed cursor; returns null when
		// the cursor is null, the column is missing or there is no row.
		String [] proj ={MediaStore.Images.Media.DATA};
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		if(cursor == null)
			return null;
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		
		if(column_index < 0 || !cursor.moveToFirst())
			return null;
		String img_path = cursor.getString(column_index);
		return img_path;
	}
	
	/**
	 * 创建StatFs
	 * @param path
	 */
	private StatFs createStatFs(String path) {
	    // Returns null instead of throwing when the path cannot be statted; availableMb treats
	    // null as 0 MB.
	    StatFs stat = null;
	    try {
	        stat = new StatFs(path);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return stat;
	}
	
	/**
	 * 获取可用容量（MB）
	 * @param statFs
	 */
	private  float availableMb(StatFs statFs) {
	    // Free MB = available blocks × (block size / 1,048,576), e.g. 256,000 blocks of 4,096
	    // bytes give 256000 × 0.00390625 = 1000. Dividing by a float first avoids an int product.
	    return null != statFs
	            ? (statFs.getAvailableBlocks() * (statFs.getBlockSize() / (1024f * 1024f)))
	            : 0f;
	}
	
	/**
	 * 保存图片并显示预览
	 * @param path
	 */
	private void savePicture(String path)
	{
		// An empty or missing source path adds nothing, so a failed lookup leaves the previews
		// unchanged.
		if(path == null || "".equals(path))
			return;
		
		File picFile = new File(path);
		if(!picFile.exists())
			return;
		
		//文件保存的时间戳
		String recentPath = new StringBuilder().append(System.currentTimeMillis()).toString();
		//图片路径
		String picPath = new StringBuilder().append(userDir).append(recentPath).append(".jpg").toString();
		//文件缩率
		long fileSize = picFile.length();
		// Each 512,000 bytes adds one to the sampling value: 2,000,000 bytes give 3 - 1 = 2, while
		// 300,000 bytes give 0 - 1 = -1. The value goes unchanged to decodeFileSampled.
		int be = (int)(fileSize/512000 - 1);
		//获取图片资源
		Log.e("BaomingActivity_V1", "savePic----fileSize=" + fileSize + "--be=" + be);
		// One timestamp names two files: a sampled copy <ts>.jpg and a 100×75 thumbnail
		// s_<ts>.jpg. restoreDraft finds the picture by the s_ prefix.
		Bitmap bitmap = ToastUtil.decodeFileSampled(path, be);
		//按采样率保存一份大图
		ToastUtil.saveBitmap(bitmap, userDir, recentPath + ".jpg");
		// Only the thumbnail bitmap stays on screen, so the sampled one is recycled once written.
		bitmap.recycle();
		Bitmap dstBitmap = ToastUtil.scaleBitmap(path, 100, 75, true);
		//保存缩率图
		ToastUtil.saveBitmap(dstBitmap, userDir, "s_" + recentPath + ".jpg");
		
		int cnt = pictureContainer.getChildCount();
		// The picture container keeps one extra child at its end; inserting at childCount - 1 puts
		// each preview before it, e.g. at index 0 when only that child exists.
		int count = cnt - 1;
		FrameLayout layout1 = (FrameLayout) inflater.inflate(R.layout.ugc_roundpic, null);
		// The frame carries the timestamp, the image a file path and the delete button its own
		// frame, which is how the shared listeners find what a click refers to.
		layout1.setTag(recentPath);
		ImageView imageview = (ImageView) layout1.findViewById(R.id.imageViewPic);
		imageview.setImageBitmap(dstBitmap);
		File file = new File(picPath);
		// The image points at the sampled copy when it was written, and otherwise at the original
		// source file.
		if(file.exists())
			imageview.setTag(picPath);
		else
			imageview.setTag(path);
		imageview.setOnClickListener(pictureClickListener);
		Button delete = (Button) layout1.findViewById(R.id.buttonDel);
		delete.setTag(layout1);
		delete.setOnClickListener(pictureDeleteListener);
		pictureContainer.addView(layout1, count);
		
		// Minus the extra child, the scroll row shows only while at least one preview exists.
		if(pictureContainer.getChildCount() - 1 > 0)
			pictureScroll.setVisibility(View.VISIBLE);
		else
			pictureScroll.setVisibility(View.GONE);
	}
	
	/**
	 * 检查视频文件是否存在且不超过200M
	 * @param videoPath
	 */
	private boolean isValidVideo(String videoPath)
	{
    	// The limit is 200 × 1024 × 1024 = 209,715,200 bytes, and a file of exactly that size
    	// passes. Each rejection shows its own toast, so callers just return on false.
    	File videoFile = new File(videoPath);
    	if(videoFile.exists())
    	{
    		long videoSize = videoFile.length();
    		Log.i("BaomingActivity_V1", "视频文件大小 = " + videoSize);
    		if(videoSize > 200*1024*1024)
    		{
    			ToastUtil.showToast(BaomingXingFuLHCActivity.this, "视频文件大小不能超过200M！");
    			return false;
    		}
    	}
    	else
    	{
    		ToastUtil.showToast(BaomingXingFuLHCActivity.this, "视频文件不存在！");
    		return false;
    	}
    	return true;
	}
	
	/**
	 * 显示图片预览
	 * @param path
	 * @param filename
	 */
	public void addPicturePreview(String path, String filename)
	{
		// Used by restoreDraft: path is a saved s_ thumbnail and filename its timestamp, so the
		// image tag becomes userDir + <ts>.jpg, the copy that savePicture wrote.
		Bitmap bitmap = BitmapFactory.decodeFile(path, null);
		int cnt = pictureContainer.getChildCount();
		int count = cnt - 1;
		FrameLayout layout1 = (FrameLayout) inflater.inflate(R.layout.ugc_roundpic, null);
		layout1.setTag(filename);
		ImageView imageview = (ImageView) layout1.findViewById(R.id.imageViewPic);
		imageview.setImageBitmap(bitmap);
		imageview.setTag(new StringBuilder().append(userDir).append(filename).append(".jpg").toString());
		imageview.setOnClickListener(pictureClickListener);
		Button delete = (Button) layout1.findViewById(R.id.buttonDel);
		delete.setTag(layout1);
		delete.setOnClickListener(pictureDeleteListener);
		pictureContainer.addView(layout1, count);
		
		if(pictureContainer.getChildCount() - 1 > 0)
			pictureScroll.setVisibility(View.VISIBLE);
		else
			pictureScroll.setVisibility(View.GONE);
	}
	/**
	 * 显示视频预览
	 * @param path
	 * @param filename
	 * @param pendingPath
	 */
	public void addVideoPreview(String path, String filename, String pendingPath)
	{
		// Without a pending path, the video location is read from userDir/<filename>.txt, which
		// onActivityResult writes for each video. If neither source gives a path, no preview is
		// added.
		String videoPath = null;
		if(pendingPath == null || "".equals(pendingPath))
			videoPath = ToastUtil.readTextFile(new StringBuilder().append(userDir).append(filename).append(".txt").toString());
		else
			videoPath = pendingPath;
		Log.i("BaomingActivity_V1", "视频 = " + videoPath);
		if(videoPath == null || "".equals(videoPath))
			return;
		Bitmap bitmap = null;
		// A new video gets a MINI_KIND thumbnail scaled to 120×90, while a restored one reuses its
		// saved v_ image.
		if(pendingPath != null && !"".equals(pendingPath))
		{
			Bitmap temp = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
			bitmap = ToastUtil.scaleBitmap(temp, 120, 90);
		}
		else
		{
			bitmap = BitmapFactory.decodeFile(path, null);
		}
		int cnt = videoContainer.getChildCount();
		// As with pictures, the video container's last child stays last and is left out of the
		// count.
		int count = cnt - 1;
		FrameLayout layout1 = (FrameLayout) inflater.inflate(R.layout.ugc_roundvideo, null);
		layout1.setTag(filename);
		ImageView imageview = (ImageView) layout1.findViewById(R.id.imageViewPic);
		imageview.setImageBitmap(bitmap);
		// The tag is the video file itself, not its thumbnail.
		imageview.setTag(videoPath);
		imageview.setOnClickListener(videoClickListener);
		Button delete = (Button) layout1.findViewById(R.id.buttonDel);
		delete.setTag(layout1);
		delete.setOnClickListener(videoDeleteListener);
		videoContainer.addView(layout1, count);
		
		if(videoContainer.getChildCount() - 1 > 0)
			videoScroll.setVisibility(View.VISIBLE);
		else
			videoScroll.setVisibility(View.GONE);
	}
	
	/**
	 * 显示短语音预览
	 */
	public void addRecordPreview(String path)
	{
		if(path == null || "".equals(path))
			return;
		File file = new File(path);
		if(file.exists() == false)
			return;
		
		int cnt = recordContainer.getChildCount();
		// The record container has no reserved child, so previews are appended at childCount and
		// every child counts toward visibility.
		int count = cnt - 0;
		FrameLayout layout1 = (FrameLayout) inflater.inflate(R.layout.ugc_record, null);
		layout1.setTag(path);
		ImageView imageview = (ImageView) layout1.findViewById(R.id.imageViewPic);
		imageview.setTag(path);
		imageview.setOnClickListener(recordClickListener);
		Button delete = (Button) layout1.findViewById(R.id.buttonDel);
		delete.setTag(layout1);
		delete.setOnClickListener(recordDeleteListener);
		recordContainer.addView(layout1, count);
		
		if(recordContainer.getChildCount() - 0 > 0)
			recordScroll.setVisibility(View.VISIBLE);
		else
			recordScroll.setVisibility(View.GONE);
	}
	
	View.OnClickListener recordClickListener = new RecordPlayListener(this);
	
	View.OnClickListener recordDeleteListener = new LhcVideoRemoveListener(this);
	
	View.OnClickListener pictureDeleteListener = new LhcPicRemoveListener(this);

	View.OnClickListener pictureClickListener = new LhcPicShowListener(this);
	
	View.OnClickListener videoDeleteListener = new LhcVideoRemoveListener2(this);
	
	View.OnClickListener videoClickListener = new RecordPlayListener(this);
	
	public void initViews()
	{
		// Must run after setContentView, since every lookup below reads the inflated layout.
		pendingVideoPath = null;
        
		inflater = LayoutInflater.from(this);
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.buttonright);
		rightButton.setBackgroundResource(R.drawable.myugc_btn);
		rightButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_baoming);
		
		contentEdit = (EditText) findViewById(R.id.editTextContent);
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
		
		addPicButton =(Button) findViewById(R.id.buttonAddPic);
		addPicButton.setOnClickListener(this);
		addVideoButton = (Button) findViewById(R.id.buttonAddVideo);
		addVideoButton.setOnClickListener(this);
		addRecordButton = (Button) findViewById(R.id.buttonAddRecord);
		addRecordButton.setOnClickListener(this);
		
		pictureScroll = (HorizontalScrollView) findViewById(R.id.hs_picture);
		// All three preview rows start hidden; the add-preview methods show them once an item
		// exists.
		pictureScroll.setVisibility(View.GONE);
		videoScroll = (HorizontalScrollView) findViewById(R.id.hs_video);
		videoScroll.setVisibility(View.GONE);
		
		recordScroll = (LinearLayout) findViewById(R.id.hs_record);
		recordScroll.setVisibility(View.GONE);
		
		trueNameEdit = (EditText) findViewById(R.id.editTextTrueName);
		ageEdit = (EditText) findViewById(R.id.ev_age);
		jobEdit = (EditText) findViewById(R.id.et_job);
		addressEdit = (EditText) findViewById(R.id.et_address);
		phoneEdit = (EditText) findViewById(R.id.et_phonenumber);
		videoTitleEdit = (EditText) findViewById(R.id.et_videotitle);
	}
	public void showVideoSourceDialog()
	{
		new AlertDialog.Builder(this)
        .setTitle("视频来源")
        .setItems(videoSourceItems, new LhcCameraPickDialogListener(this))
		.show();
	}
	
    public String getStoragePath()
    {
    	// Returns "" at once when external storage is mounted. Otherwise it lists volume paths
    	// through StorageManager's getVolumePaths, looked up by reflection, and returns the first
    	// volume with more than 0 MB free plus "/myshowtemp.3gp".
    	boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    Log.i("BaomingActivity_V1", "sdCardExist = " + sdCardExist);   //判断sd卡是否存在  
    String path = "";
    if(!sdCardExist){
    	 try {
    		 StorageManager sm = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        	 Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
        	 getVolumePaths.setAccessible(true);
        	 Object invoke = getVolumePaths.invoke(sm);
        	 for (int i = 0; i < ((String[])invoke).length; i++) {
        	 String savePath = ((String[])invoke)[i];
        	 // A volume that cannot be statted counts as 0 MB and is skipped.
        	 StatFs objStatFs = createStatFs(((String[])invoke)[i]);
        	 Log.i("initPath", savePath+" 剩余空间:"+availableMb(objStatFs));
        	 float mb = availableMb(objStatFs);
        	 if(mb > 0)
        	 {
        		 return new String(((String[])invoke)[i] + "/" + "myshowtemp.3gp");//返回大于0的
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
    return path;
    }
	
	
	//查询草稿是否存在
	public boolean hasSavedDraft()
	{
		// A draft exists when any of the six stored fields is non-empty. The checks nest, so they
		// stop at the first non-empty field, and later fields are not loaded here.
		boolean bResult = true;
		
		trueName = AppPrefs.getTrueName(this, userId);
		if(trueName == null || "".equals(trueName))
		{
			age = AppPrefs.getAge(this, userId);
			if(age == null || "".equals(age))
			{
				job = AppPrefs.getZhiye(this, userId);
				if(job == null || "".equals(job))
				{
					address = AppPrefs.getAddress(this, userId);
					if(address == null || "".equals(address))
					{
						phone = AppPrefs.getUgcPhone(this, userId);
						if(phone == null || "".equals(phone))
						{
							videoTitle = AppPrefs.getVideoTitle(this, userId);
							if(videoTitle == null || "".equals(videoTitle))
							{
								// Only when all six fields are empty does the folder decide: a
								// missing folder, or one with no entries, means no draft.
								File file=new File(userDir);
								if(!file.exists())
								{
									bResult =  false;
								}else {
								    File[] files=file.listFiles();
								    if(files.length<=0)
								    {
								    	bResult = false;
								    }
								}
							}
						}
					}
				}
			}	
		}
		return bResult;
	}
	
	/**
	 * 保存草稿
	 */
	public void saveDraft()
	{
		// Empty boxes are not written, so clearing one keeps the older stored value until
		// clearDraft runs. The video title is stored untrimmed, unlike the other five fields.
		trueName = trueNameEdit.getText().toString().trim();
		if(trueName != null && !"".equals(trueName))
			AppPrefs.setTrueName(this, trueName, userId);
		
		age = ageEdit.getText().toString().trim();
		if(age != null && !"".equals(age))
			AppPrefs.setAge(this, age, userId);
		
		job = jobEdit.getText().toString().trim();
		if(job != null && !"".equals(job))
			AppPrefs.setZhiye(this, job, userId);
		
		address = addressEdit.getText().toString().trim();
		if(address != null && !"".equals(address))
			AppPrefs.setAddress(this, address, userId);
		
		phone = phoneEdit.getText().toString().trim();
		if(phone != null && !"".equals(phone))
			AppPrefs.setUgcPhone(this, phone, userId);
		
		videoTitle = videoTitleEdit.getText().toString();
		if(videoTitle != null && !"".equals(videoTitle))
			AppPrefs.setVideoTitle(this, videoTitle, userId);
	}
	
	/**
	 * 清空草稿
	 */
	public void clearDraft()
	{
		// Blanks all six stored fields, then deletes each regular file directly inside userDir;
		// subfolders are left in place.
		AppPrefs.setTrueName(this, "", userId);
		AppPrefs.setAge(this, "", userId);
		AppPrefs.setAddress(this, "", userId);
		AppPrefs.setZhiye(this, "", userId);
		AppPrefs.setUgcPhone(this, "", userId);
		AppPrefs.setVideoTitle(this, "", userId);

		File file=new File(userDir);
		if(file.exists())
		{
		    File[] files=file.listFiles();
		    for(int i = 0; i < files.length; i++)
		    {
		    	if(files[i].isFile())
		    		files[i].delete();  
		    }
		}
	}
	
	/**
	 * 还原草稿
	 */
	public void restoreDraft()
	{
		// Refills the six boxes from AppPrefs, then rebuilds the previews from the file names in
		// userDir.
		job = AppPrefs.getZhiye(this, userId);
		jobEdit.setText(job);
		
		trueName = AppPrefs.getTrueName(this, userId);
		trueNameEdit.setText(trueName);
		
		age = AppPrefs.getAge(this, userId);
		ageEdit.setText(age);
		
		address = AppPrefs.getAddress(this, userId);
		addressEdit.setText(address);
		
		phone = AppPrefs.getUgcPhone(this, userId);
		phoneEdit.setText(phone);
		
		videoTitle = AppPrefs.getVideoTitle(this, userId);
		videoTitleEdit.setText(videoTitle);
		
		File file=new File(userDir);
		if(file.exists())
		{
		    File[] files=file.listFiles();
		    for(int i = 0; i < files.length; i++)
		    {
		    	if(files[i].isFile())
		    	{
		    		String filename = files[i].getName();
		    		// The name and extension are the first two dot-separated parts, e.g.
		    		// "s_123.jpg" gives "s_123" and "jpg".
		    		String[] temp = filename.split("\\.");
		    		String name = temp[0];
		    		String ext = temp[1];
		    		// .amr files become voice previews. Among .jpg files, only s_ thumbnails
		    		// (pictures) and v_ thumbnails (videos) become previews; the <ts>.jpg copies
		    		// and <ts>.txt paths are reached through them.
		    		if("amr".equals(ext))
		    		{
		    			addRecordPreview(new StringBuilder().append(userDir).append(filename).toString());
		    		}
		    		else if("jpg".equals(ext))
		    		{
		    			// The two-character prefix is dropped, e.g. "s_123" yields "123", the
		    			// timestamp that the files of one item share.
		    			if(name.indexOf("s_") == 0)
		    				addPicturePreview(new StringBuilder().append(userDir).append(filename).toString(), name.substring(2, name.length()));
		    			else if(name.indexOf("v_") == 0)
		    				addVideoPreview(new StringBuilder().append(userDir).append(filename).toString(), name.substring(2, name.length()), null);
		    		}
		    	}
		    }
		}
		
	}
	
	/**
	 * 显示是否需要还原上次报名的草稿信息？
	 */
	public void showResumeDialog()
	{
		// The dialog is kept in the field and made non-cancelable after show, so the user must
		// pick one of the two buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("是否继续上次报名？");
		builder.setPositiveButton("是", new ExitDialogListener(this));
		builder.setNegativeButton("否", new ReturnDialogListener(this));
		dialog = builder.create();
		dialog.show();
		dialog.setCancelable(false);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result except RESULT_CANCELED is handled: 1 and 2 are photos, 3 is a voice clip,
		// and the two video codes are videos.
		if (resultCode != RESULT_CANCELED) {
			//从相机返回的数据  
			if (requestCode == 1) {   
				try {
					// savePicture copies the camera's temporary photo into userDir first, so the
					// temporary file can then be deleted.
					savePicture(ToastUtil.tempPicPath);
			    	//将临时照片删除
			    	ToastUtil.deleteFile(ToastUtil.tempPicPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			//从相册返回的数据  
			if (requestCode == 2) {   
				//得到图片的全路径
				Uri uri = data.getData();
			    // If the DATA column lookup yields null, getRealPathFromUri is tried.
			    String img_path = getPathFromUri(uri);
			    if(img_path == null)
			    	img_path = ToastUtil.getRealPathFromUri(BaomingXingFuLHCActivity.this, uri);
			    
			    try {
					savePicture(img_path);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(requestCode == 3)
			{
				// The recording screen reports its file under the "audioname" extra;
				// addRecordPreview ignores a null, empty or missing path.
				String audioname = data.getExtras().getString("audioname");
				addRecordPreview(audioname);
			}
			if(requestCode == requestVideoCapture)
			{
				String videoPath = null;
				// Only an empty-string pendingVideoPath makes the code read the path from the
				// returned Uri; any other value, null included, is used as the path itself.
				if("".equals(pendingVideoPath))
				{
					Uri videoUri = data.getData();
			    	Cursor cursor = managedQuery(videoUri, null, null, null, null);
			    	int videoColIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			    	cursor.moveToFirst();//这一行必须要  
			    	videoPath = cursor.getString(videoColIndex);
				}
				else
				{
					videoPath = pendingVideoPath;
				}
		    	if(!isValidVideo(videoPath))
		    		return;
		    	
		    	// A video is kept as two files with one timestamp, <ts>.txt holding its path and
		    	// the thumbnail v_<ts>.jpg; restoreDraft relies on this pairing.
		    	String recentPath = new StringBuilder().append(System.currentTimeMillis()).toString();
		    	ToastUtil.writeTextFile(new StringBuilder().append(userDir).append(recentPath).append(".txt").toString(), videoPath);
		    	
		    	String videoPiclPath = videoPath;
		    	String videoavatar = "v_" + recentPath + ".jpg";
		    	//这里需要去掉文件路径的最后一个字符
		    	String dirPath = userDir.substring(0, userDir.length() - 1);
		    	ToastUtil.createThumbnail(videoPiclPath, dirPath, videoavatar);
		    	addVideoPreview(new StringBuilder().append(userDir).append(videoavatar).toString(), recentPath, videoPath);
			}
			//从视频  
			if (requestCode == requestVideoPick && data != null) 
			{   
				// Same steps as for a captured video, but the path comes only from the picked
				// Uri's DATA column, and a null data intent is ignored.
				String img_path = getPathFromUri(data.getData());
		    	if(!isValidVideo(img_path))
		    		return;
		    	
		    	String recentPath = new StringBuilder().append(System.currentTimeMillis()).toString();
		    	ToastUtil.writeTextFile(new StringBuilder().append(userDir).append(recentPath).append(".txt").toString(), img_path);
		    	
		    	String videoPiclPath = img_path;
		    	String videoavatar = "v_" + recentPath + ".jpg";
		    	//这里需要去掉文件路径的最后一个字符
		    	String dirPath = userDir.substring(0, userDir.length() - 1);
		    	ToastUtil.createThumbnail(videoPiclPath, dirPath, videoavatar);
		    	addVideoPreview(new StringBuilder().append(userDir).append(videoavatar).toString(), recentPath, img_path);
			}
		}
    }
	
	@Override
	public void onClick(View v) {
		// The three add actions can each be reached from both an image and a button.
		switch(v.getId())
		{
		case R.id.buttonleft:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.buttonright:
		{
			Intent myugcintent = new Intent(this, MyUGCListActivity.class);
			startActivity(myugcintent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.imageViewRecord:
		case R.id.buttonAddRecord:
		{
			// Any child is a clip, so one existing clip blocks another.
			if(recordContainer.getChildCount() - 0 > 0)
			{
				ToastUtil.showToast(BaomingXingFuLHCActivity.this, "报名语音最多上传1段！");
				return;
			}
			Intent recordintent = new Intent(this, RecordActivity.class);
			startActivityForResult(recordintent, 3);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
			break;
		case R.id.imageViewAddPic:
		case R.id.buttonAddPic:
		{
			// More than one child means a preview already sits before the reserved last child.
			if(pictureContainer.getChildCount() > 1)
			{
				ToastUtil.showToast(BaomingXingFuLHCActivity.this, "报名照片最多上传1张！");
				return;
			}
			new AlertDialog.Builder(this)
            .setTitle("图片来源")
            .setItems(pictureSourceItems, new PhotoSourceListener(this)).show();
		}
			break;
		case R.id.imageViewAddVideo:
		case R.id.buttonAddVideo:
		{
			if(videoContainer.getChildCount() > 1)
			{
				ToastUtil.showToast(BaomingXingFuLHCActivity.this, "报名视频最多上传1段！");
				return;
			}
			// The bandwidth tip replaces the source dialog only while the stored flag is empty;
			// the flag is set to "show" after either branch.
			String showtips = AppPrefs.getShowVideoTips(this);
			if("".equals(showtips))
				new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("视频上传需要消耗流量，请尽量在WIFI环境下上传！")
					.setNegativeButton("知道了", new LhcConfirmDialogListener(this)).show();
			else
			{
				showVideoSourceDialog();
			}
			AppPrefs.setShowVideoTips(this, "show");
			
		}
			break;
		case R.id.buttonSend:
		{
			// Fields are checked in form order. The first failure shows its message, shakes the
			// send button and stops; age and phone must also pass the ToastUtil validators.
			trueName = trueNameEdit.getText().toString().trim();
			if(trueName == null || "".equals(trueName))
			{
				ToastUtil.showToast(BaomingXingFuLHCActivity.this, R.string.username);
				Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				sendButton.startAnimation(shakeAnimation);
				return;
			}
			age = ageEdit.getText().toString().trim();
			if(age == null || "".equals(age) || !ToastUtil.isValidAge(age))
			{
				ToastUtil.showToast(BaomingXingFuLHCActivity.this, R.string.age);
				Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				sendButton.startAnimation(shakeAnimation);
				return;
			}
			job = jobEdit.getText().toString().trim();
			if(job == null || "".equals(job))
			{
				ToastUtil.showToast(BaomingXingFuLHCActivity.this, R.string.zhiye);
				Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				sendButton.startAnimation(shakeAnimation);
				return;
			}
			address = addressEdit.getText().toString().trim();
			if(address == null || "".equals(address))
			{
				ToastUtil.showToast(BaomingXingFuLHCActivity.this, R.string.jiguan);
				Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				sendButton.startAnimation(shakeAnimation);
				return;
			}
			phone = phoneEdit.getText().toString().trim();
			if(phone == null || "".equals(phone) || !ToastUtil.isValidPhone(phone))
			{
				ToastUtil.showToast(BaomingXingFuLHCActivity.this, R.string.telphone);
				Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				sendButton.startAnimation(shakeAnimation);
				return;
			}
			videoTitle = videoTitleEdit.getText().toString().trim();
			if(videoTitle == null || "".equals(videoTitle))
			{
				ToastUtil.showToast(BaomingXingFuLHCActivity.this, R.string.videotitle);
				Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
				sendButton.startAnimation(shakeAnimation);
				return;
			}
			recordContainer.getChildCount();
			int pictureCount = pictureContainer.getChildCount() - 1;
			//有视频时先上传视频，否则直接提交报名
			if(videoContainer.getChildCount() - 1 > 0)
				new VideoUploadTask3(this).execute();
			else
				new BaomingSubmitTask(this).execute();
			
		}
			break;
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xingfulhcbaoming);
        
        // userDir becomes storageRoot + "/ugc/" + userId + "/", e.g. <root>/ugc/42/ for userId 42.
        userId = AppPrefs.getCflag(this);
        
        //报名素材的保存路径
        userDir = new StringBuilder().append(ToastUtil.storageRoot).append("/ugc/").append(userId).append("/").toString();
        //创建保存UGC的文件夹
        if(ToastUtil.useShakeshakePath){
        	// The two ToastUtil flags, checked in this order, choose the top folder, with
        	// channelName and userId beneath it.
        	String path = "/shakeshake/" + ToastUtil.channelName + "/" + userId;
        	ToastUtil.createDirectory(path);
        	
        }else if(ToastUtil.useShakewatchhnjsPath){
        	String path = "/shakewatchhnjs/" + ToastUtil.channelName + "/" + userId;
        	ToastUtil.createDirectory(path);
        }else{
        	String path = "/shakewatch/" + ToastUtil.channelName + "/" + userId;
        	ToastUtil.createDirectory(path);
        }
        
        // Views are bound last, once the layout is set and userDir exists.
        initViews();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ToastUtil.clearCache();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.tencent.b.g.b(this);
		// The draft is saved on every pause unless suspendSave is set, so the form's text is kept
		// however the screen is left.
		if(!suspendSave)
			saveDraft();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
		// Only the first resume can prompt, because firstResume is cleared whether or not a draft
		// was found.
		if(firstResume && hasSavedDraft())
		{
			showResumeDialog();
		}
		firstResume = false;
	    
	}
}
