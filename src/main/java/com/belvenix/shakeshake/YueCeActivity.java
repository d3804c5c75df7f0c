/*
 * Runs a sign-up form where the user fills in name, age, job, address, dialect, introduction and
 * specialty, attaches a photo, and sends it through a SignUpTask once every field passes
 * validation. The form is kept as a per-user draft. onPause writes the field values into AppPrefs
 * under userKey, and savePhoto writes each picked image as a scaled JPEG and an s_-prefixed
 * thumbnail into photoDir. On the first onResume, hasSavedData decides whether to show the restore
 * dialog. restoreForm rebuilds fields and photo tiles from those stores, and clearForm blanks
 * them. onCreate must set userKey and photoDir before any of these run.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.belvenix.response.BaomingyueceResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import java.io.File;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class YueCeActivity extends SwipeBackActivity implements OnClickListener {

	
	BaomingyueceResponse response;

    TextView titleView;
    Button backButton;
    
	LayoutInflater  inflater;
	
    /**
     * Per-user folder ending in a slash, so file names are appended directly; holds each photo as
     * base.jpg plus s_base.jpg.
     */
    String photoDir;
    
	LinearLayout picContainer;
	Button addPicButton;
	ImageView addPicView;
	Button sendButton;
	HorizontalScrollView picScrollView;
	EditText specialtyEdit;
	EditText introEdit;
	EditText dialectEdit;
	EditText nameEdit;
	EditText ageEdit;
	EditText jobEdit;
	EditText addressEdit;
	private TextView photoHint;
	
	/**
	 * Makes onResume offer the restore dialog only once per activity instance, not on every return
	 * from the camera or gallery.
	 */
	boolean firstResume=true;
	
	/**
	 * When true, onPause skips saveForm, so the stored draft is left as it is.
	 */
	boolean skipSave=false;
	
	String tempName = null;
	String tempValue = null;
	
	String draftPath;
	
	Dialog dialog=null;
	
	/**
	 * Key for every AppPrefs read and write and part of photoDir, so each user has a separate
	 * draft.
	 */
	String userKey=null;
	
	String introduction,userName,age,address;
	private String job,specialty,dialect;
	
	/**
	 * The item order here gives the index the photo-source dialog reports: camera, gallery,
	 * cancel.
	 */
	CharSequence pickOptions[] = new CharSequence[] {"手机拍照", "手机相册", "取消"};
	String tempText=null;
	
	/**
	 * 获取图库图片的路径
	 */
    @SuppressWarnings("deprecation")
	private String getPathFromUri(Uri uri) {
        // Returns null when the cursor is null, the data column is missing, or there is no row;
        // onActivityResult then falls back to ToastUtil.getRealPath.
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor == null)
            return null;
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index < 0 || !cursor.moveToFirst())
            return null;
        return cursor.getString(column_index);

    }
    
    private void savePhoto(String photoPath) {
    	// Returns silently on a null or empty path or a missing file, so a failed pick adds no
    	// tile.
    	if(photoPath==null||"".equals(photoPath))
    		return;
    	File f = new File(photoPath);
		if (!f.exists()) 
			return;
		
		// The millisecond timestamp becomes the base name shared by the full-size file, the s_
		// thumbnail and the cover tag, which links the three.
		String filename=System.currentTimeMillis()+"";
		String originPath=photoDir+filename+".jpg";
		
		long fileSize = f.length();
		// Scale grows with file size, e.g. 1,536,000 bytes gives 1536000/512000 - 1 = 2; any file
		// under 512000 bytes gives -1.
		int bigScale = (int) (fileSize / 512000L - 1);
		Log.e("YueCeActivity","savePic----fileSize=" + fileSize + "--be=" + bigScale);
		Bitmap bigBt = ToastUtil.scaleBitmap(photoPath,bigScale);//新建缩小倍数的bitmap
		
		ToastUtil.saveBitmap(bigBt, photoDir,filename+".jpg");
		// The scaled bitmap is only needed for writing the file, so it is recycled right away; the
		// thumbnail bt stays alive because the tile displays it.
		bigBt.recycle();
		Bitmap bt=ToastUtil.createThumbnail(photoPath, 100, 75, true);
		ToastUtil.saveBitmap(bt, photoDir,"s_"+filename+".jpg");
    	
		//在布局中显示图片
	    int count=picContainer.getChildCount()-1;
	    // New tiles are inserted at childCount-1, so the container's last child stays at the end,
	    // and the photo count is taken as childCount-1 throughout.
	    FrameLayout cover = (FrameLayout) inflater.inflate(R.layout.ugc_roundpic, null);
	    cover.setTag(filename);
		 ImageView picView = (ImageView)cover.findViewById(R.id.imageViewPic);
		 picView.setImageBitmap(bt);
		 File originFile=new File(originPath);
		 // If the scaled copy was not written, the tile points at the picked source file instead,
		 // so tapping it still has an image to open.
		 if(originFile.exists())
			 picView.setTag(originPath);
		 else
			 picView.setTag(photoPath);
		 picView.setOnClickListener(photoClickListener);
		 Button delButton=(Button)cover.findViewById(R.id.buttonDel);
		 // The delete button carries its own cover as its tag, so one shared listener can tell
		 // which tile it belongs to.
		 delButton.setTag(cover);
		 delButton.setOnClickListener(deleteListener);
		 
		 picContainer.addView(cover,count);
		 // The scroll strip is shown only while at least one photo tile exists besides the
		 // trailing child.
		 if(picContainer.getChildCount()-1>0)
	    		picScrollView.setVisibility(View.VISIBLE);
	    	else
	    		picScrollView.setVisibility(View.GONE);
    }
    
    OnClickListener photoClickListener=new PicDetailClickListener(YueCeActivity.this);
    
    /**
     * Used by restoreForm: photoPath is the s_ thumbnail, which is shown, while the tile's tag
     * points at the full-size base.jpg next to it.
     */
    public void addPhotoView(String photoPath,String filename) {
    	Bitmap bt = BitmapFactory.decodeFile(photoPath, null);
		
		 int count=picContainer.getChildCount()-1;

		 FrameLayout cover = (FrameLayout) inflater.inflate(R.layout.ugc_roundpic, null);
		 cover.setTag(filename);
		 ImageView picView = (ImageView)cover.findViewById(R.id.imageViewPic);
		 picView.setImageBitmap(bt);
		 picView.setTag(photoDir+filename+".jpg");
		 picView.setOnClickListener(photoClickListener);
		 Button delButton=(Button)cover.findViewById(R.id.buttonDel);
		 delButton.setTag(cover);
		 delButton.setOnClickListener(deleteListener);
		 picContainer.addView(cover,count);
		 if(picContainer.getChildCount()-1>0)
	    		picScrollView.setVisibility(View.VISIBLE);
	    	else
	    		picScrollView.setVisibility(View.GONE);
    }
    
	/**
	 * Must run after setContentView, since every view is looked up in the inflated layout; the
	 * photo strip starts hidden until a tile is added.
	 */
	public void initViews(){
		
		draftPath=null;
		inflater=LayoutInflater.from(this);
		
		backButton=(Button)findViewById(R.id.buttonleft);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
		titleView=(TextView)findViewById(R.id.textviewtitle);
        titleView.setText(R.string.title_activity_yuece);
		
		photoHint=(TextView)findViewById(R.id.tv_photo);
		picContainer=(LinearLayout)findViewById(R.id.ll_picture);
		addPicView=(ImageView)findViewById(R.id.imageViewAddPic);
		addPicView.setOnClickListener(this);
		sendButton=(Button)findViewById(R.id.buttonSend);
		sendButton.setOnClickListener(this);
		addPicButton=(Button)findViewById(R.id.buttonAddPic);
		addPicButton.setOnClickListener(this);
		picScrollView=(HorizontalScrollView)findViewById(R.id.hs_picture);
		picScrollView.setVisibility(View.GONE);
		
		nameEdit=(EditText)findViewById(R.id.editTextTrueName);
		ageEdit=(EditText)findViewById(R.id.ev_age);
		jobEdit=(EditText)findViewById(R.id.et_job);
		addressEdit=(EditText)findViewById(R.id.et_address);
		dialectEdit=(EditText)findViewById(R.id.et_fangyan);
		introEdit=(EditText)findViewById(R.id.et_introduceself);
		specialtyEdit=(EditText)findViewById(R.id.et_specialty);
		
	}
	
	
	
	/**
	 * Checks the stored fields in order and returns true at the first non-empty one, filling the
	 * matching field as a side effect; if all are empty, any entry in photoDir counts as saved
	 * data.
	 */
	public boolean hasSavedData(){
		introduction=AppPrefs.getIntroduction(this, userKey);
		if(introduction!=null && !"".equals(introduction))
			return true;
		
		userName=AppPrefs.getTrueName(this, userKey);
		if(userName!=null && !"".equals(userName))
			return true;
		
		age=AppPrefs.getAge(this, userKey);
		if(age!=null && !"".equals(age))
			return true;
		
		address=AppPrefs.getAddress(this, userKey);
		if(address!=null && !"".equals(address))
			return true;
		
		job=AppPrefs.getZhiye(this, userKey);
		if(job!=null && !"".equals(job))
			return true;
		
		specialty=AppPrefs.getFangyanAlt(this, userKey);
		if(specialty!=null && !"".equals(specialty))
			return true;
		
		dialect=AppPrefs.getFangyan(this, userKey);
		if(dialect!=null && !"".equals(dialect))
			return true;
		
		File dir = new File(photoDir);
		if (!dir.exists()) 
			return false;
		
		File[] files = dir.listFiles();
		if(files.length>0)
			return true;
		else
			return false;
	}
	
	/**
	 * trim() never returns null, so specialty, introduction and dialect are always written, even
	 * when empty. Name, age, job and address are written only when non-empty, so emptying one of
	 * those boxes keeps its older stored value.
	 */
	public void saveForm(){
		
		specialty=specialtyEdit.getText().toString().trim();
		if(specialty!=null)
			AppPrefs.setFangyanForKey(this, specialty, userKey);
		
		introduction=introEdit.getText().toString().trim();
		if(introduction!=null)
			AppPrefs.setIntroduction(this, introduction, userKey);
		
		dialect=dialectEdit.getText().toString().trim();
		if(dialect!=null)
			AppPrefs.setFangyan(this, dialect, userKey);
		
		userName=nameEdit.getText().toString().trim();
		if(userName!=null && !"".equals(userName))
			AppPrefs.setTrueName(this, userName, userKey);
		
		age=ageEdit.getText().toString().trim();
		if(age!=null && !"".equals(age))
			AppPrefs.setAge(this, age, userKey);
		
		job=jobEdit.getText().toString().trim();
		if(job!=null && !"".equals(job))
			AppPrefs.setZhiye(this, job, userKey);
		
		address=addressEdit.getText().toString().trim();
		if(address!=null && !"".equals(address))
			AppPrefs.setAddress(this, address, userKey);
	}
	
	/**
	 * Blanks every stored field and deletes the plain files in photoDir, removing both the
	 * full-size images and the thumbnails; subfolders and the folder itself stay.
	 */
	public void clearForm(){
		
		AppPrefs.setTrueName(this, "", userKey);
		AppPrefs.setAge(this, "", userKey);
		AppPrefs.setAddress(this, "", userKey);
		AppPrefs.setIntroduction(this, "", userKey);
		AppPrefs.setFangyanForKey(this, "", userKey);
		AppPrefs.setFangyan(this, "", userKey);
		AppPrefs.setZhiye(this, "", userKey);
		File dir = new File(photoDir);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			for(int i=0;i<files.length;i++){
				if (files[i].isFile()) 
			    	files[i].delete();
			}
		}
	}
	
	/**
	 * Specialty is read with getFangyanAlt but saved with setFangyanForKey, so those two calls
	 * must keep using the same preference.
	 */
	public void restoreForm(){
		job=AppPrefs.getZhiye(this, userKey);
		jobEdit.setText(job);
		
		dialect=AppPrefs.getFangyan(this, userKey);
		dialectEdit.setText(dialect);
		
		specialty=AppPrefs.getFangyanAlt(this, userKey);
		specialtyEdit.setText(specialty);
		
		introduction=AppPrefs.getIntroduction(this, userKey);
		introEdit.setText(introduction);
		
		userName=AppPrefs.getTrueName(this, userKey);
		nameEdit.setText(userName);
		
		age=AppPrefs.getAge(this, userKey);
		ageEdit.setText(age);
		
		address=AppPrefs.getAddress(this, userKey);
		addressEdit.setText(address);
		
		File dir = new File(photoDir);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			for(int i=0;i<files.length;i++){
				if (files[i].isFile()) {
			    	String fullName = files[i].getName();
			    	// For s_1700.jpg the split gives ["s_1700","jpg"]; only s_-prefixed .jpg files
			    	// pass, so each photo gets one tile, rebuilt from its thumbnail and the base
			    	// name 1700.
			    	String names[]=fullName.split("\\.");
			    	String filename=names[0];
			    	if("jpg".equals(names[1]) && filename.indexOf("s_")==0){
			    		String original=photoDir+fullName;
			    		addPhotoView(original,filename.substring(2, filename.length()));
			    	}
				}
			}
		}
	}
	
	/**
	 * setCancelable(false) means back or an outside touch cannot close the dialog; the user has to
	 * pick one of the two buttons.
	 */
	public void showRestoreDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(YueCeActivity.this);
		  builder.setTitle("温馨提示");
		  builder.setMessage("是否继续上次报名？");
		  builder.setPositiveButton("是",new DialogConfirmListener(YueCeActivity.this));
		  builder.setNegativeButton("否",new DialogCancelListener(YueCeActivity.this));
		  dialog = builder.create();
		  dialog.show();
		  dialog.setCancelable(false);
	}
	
	OnClickListener deleteListener=new RemoveItemClickListener(YueCeActivity.this);
	
	 @Override  
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
       // A cancelled camera or gallery pick returns here before any request code is checked, so
       // nothing is saved.
       if(resultCode==Activity.RESULT_CANCELED)  
         return;  
       
       // Camera result: the image is read from ToastUtil.cameraTempPath and that temp file is
       // deleted only after savePhoto finishes without throwing.
       if (requestCode==1){  
    	   try {
    		   savePhoto(ToastUtil.cameraTempPath);
    		   ToastUtil.deleteFile(ToastUtil.cameraTempPath);
    	   }
    	   catch(Exception e){
    		   e.printStackTrace();
    	   }
       }
       
       // Gallery result: the MediaStore data column is tried first, then ToastUtil.getRealPath if
       // that yields null.
       if (requestCode == 2) {  
           Uri uri = data.getData();  
           String photoPath=getPathFromUri(uri); 
           if(photoPath==null){
        	   photoPath=ToastUtil.getRealPath(YueCeActivity.this,uri);
           }
           try {
        	   savePhoto(photoPath);
           }
    	   catch(Exception e){
    		   e.printStackTrace();
    	   }
       }  
       
   }  
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
    	case R.id.buttonleft:
    		// The custom slide transition is set right after finish(), so it replaces the default
    		// exit animation.
    		finish();
    		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    		break;
		case R.id.imageViewAddPic:
		case R.id.buttonAddPic:
			// One photo is the limit: once any tile exists besides the trailing child, the toast
			// appears and the source picker is not opened.
			int total=picContainer.getChildCount()-1;
			if (total>0) {
				ToastUtil.showToast(this, "报名照片最多上传1张！");
				return;
			}
			
			new AlertDialog.Builder(this)  
            .setTitle("图片来源")  
            .setItems(pickOptions, new PhotoSourceListener(YueCeActivity.this))
            .show();
			
			break;
		case R.id.buttonSend:
			
			// Fields are checked in this order, and the first failure shows that field's message,
			// shakes the send button and returns. Age must also pass ToastUtil.isValidAge.
			userName=nameEdit.getText().toString().trim();
			if(userName==null || "".equals(userName)){
				ToastUtil.showToast(this, R.string.username);
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			    sendButton.startAnimation(shake);
				return;
			}
			age=ageEdit.getText().toString().trim();
			if(age==null || "".equals(age) || !ToastUtil.isValidAge(age)){
				ToastUtil.showToast(this, R.string.age);
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			    sendButton.startAnimation(shake);
				return;
			}
			job=jobEdit.getText().toString().trim();
			if(job==null || "".equals(job)){
				ToastUtil.showToast(this, R.string.zhiye);
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			    sendButton.startAnimation(shake);
				return;
			}
			address=addressEdit.getText().toString().trim();
			if(address==null || "".equals(address)){
				ToastUtil.showToast(this, R.string.address);
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			    sendButton.startAnimation(shake);
				return;
			}
			dialect=dialectEdit.getText().toString().trim();
			if(dialect==null || "".equals(dialect)){
				ToastUtil.showToast(this, R.string.fangyan);
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			    sendButton.startAnimation(shake);
				return;
			}
			introduction=introEdit.getText().toString().trim();
			if(introduction==null || "".equals(introduction)){
				ToastUtil.showToast(this, R.string.introduction);
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			    sendButton.startAnimation(shake);
				return;
			}
			specialty=specialtyEdit.getText().toString().trim();
			if(specialty==null || "".equals(specialty)){
				ToastUtil.showToast(this, R.string.techang);
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			    sendButton.startAnimation(shake);
				return;
			}
			
			int photoCount=picContainer.getChildCount()-1;
			
			// Reached only when all seven fields are non-empty after trimming.
			new SignUpTask(this).execute();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuecebaoming2);
		
		// userKey has to be read before photoDir is built from it, and both before initViews or
		// any draft method runs.
		userKey=AppPrefs.getCflag(this);
		photoDir=ToastUtil.storageRoot + "/ugc/"+userKey+"/";
		
		// The initPhotoDir path picks a variant folder from the ToastUtil version flags, with
		// appKey and userKey below it.
		if(ToastUtil.isShakeshakeVersion)
			ToastUtil.initPhotoDir("/shakeshake/"+ToastUtil.appKey+"/"+userKey);
		else if(ToastUtil.isShakewatchhnjsVersion)
			ToastUtil.initPhotoDir("/shakewatchhnjs/"+ToastUtil.appKey+"/"+userKey);
		else
			ToastUtil.initPhotoDir("/shakewatch/"+ToastUtil.appKey+"/"+userKey);
		
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.releaseResources();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		
		StatService.onPause(this); 
		com.tencent.b.g.b(this);
		
		// Saves the draft on every pause, including when the camera or gallery opens, so typed
		// fields survive leaving the screen.
		if(!skipSave)
			saveForm();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
		
		// hasSavedData runs before firstResume is cleared, so only the first resume can show the
		// restore dialog; onCreate itself loads none of the stored values.
		if(firstResume && hasSavedData() )
			showRestoreDialog();
		
		firstResume=false;
		
	}
	
	
}
