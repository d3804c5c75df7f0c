/*
 * A screen for posting a titled comment, with photos, on the item given by the "id" and "type"
 * extras. The add-photo image opens a camera, album or cancel chooser through PhotoSourceListener.
 * onActivityResult turns the result into a file path, and savePhoto writes a scaled copy and a
 * 100x75 thumbnail into photoDir under a timestamp name. savePhoto then inserts a preview frame
 * into picContainer, carrying the shared view and delete listeners. Send checks that the title is
 * non-empty and at most 50 characters and the content is non-empty before starting
 * CommentPostTask.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import com.belvenix.response.CommentResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import java.io.File;

public class CommentActivity extends SwipeBackActivity implements
		View.OnClickListener {

	Button backButton;
	TextView titleView;
	Button sendButton;
	EditText titleInput;
	EditText contentInput;

	String itemId;
	String title;
	String content;
	CommentResponse response;

	String photoDir;
	String photoTempPath;

	int type;

	CharSequence[] photoSourceOptions = { "手机拍照", "手机相册", "取消" };
	LayoutInflater inflater;
	ImageView addPicButton;
	LinearLayout picContainer;

	View.OnClickListener photoClickListener;
	View.OnClickListener photoDeleteListener;

	/**
	 * The two listeners are built once in the constructor, and every preview frame reuses the same
	 * instances. Each works from the tags set in savePhoto.
	 */
	public CommentActivity() {
		photoClickListener = new CommentImageClickListener(CommentActivity.this);
		photoDeleteListener = new CommentImageRemoveListener(
				CommentActivity.this);
	}

	/**
	 * Resolves a content URI to a file path through the DATA column. Returns null when the query
	 * yields no row or no DATA column; managedQuery leaves the cursor's lifecycle to the activity.
	 */
	private String queryImagePath(Uri uri) {
		// uri是一个索引的Content URI，这里需要从Media Content里面查询出来真实的存储路径
		String path = null;
		Cursor cursor = managedQuery(uri,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndex(MediaStore.MediaColumns.DATA);
			// getColumnIndex gives -1 when the column is missing, and moveToFirst is false for an
			// empty result. Either case leaves path null.
			if (column_index >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}
		}
		return path;
	}

	private void savePhoto(String path) {
		if (path != null && !"".equals(path)) {
			File file = new File(path);
			if (file.exists()) {
				// The current time in milliseconds becomes the base name for both the large copy
				// and the "s_" thumbnail.
				String fileName = System.currentTimeMillis() + "";
				String filePath = photoDir + fileName + ".jpg";
				long fileSize = file.length();
				// 按每500KB计算缩放比例
				int be = (int) (fileSize / (500 * 1024) - 1);
				Log.e("CommentActivity", "savePic----fileSize=" + fileSize
						+ "--be=" + be);
				Bitmap bitmap = ToastUtil.decodeBitmap(path, be);
				ToastUtil.saveBitmap(bitmap, photoDir, fileName + ".jpg");
				// The large bitmap is recycled once it has been written. The variable is then
				// reused for the thumbnail, which is what the preview shows.
				bitmap.recycle();
				// The thumbnail is built from the original source path, not from the scaled copy
				// saved just above.
				bitmap = ToastUtil.createThumbnail(path, 100, 75, true);
				ToastUtil.saveBitmap(bitmap, photoDir, "s_" + fileName + ".jpg");

				// Taken before the new frame is added, so the frame goes just ahead of the current
				// last child. For example, with 3 children it is inserted at index 2.
				int cidx = picContainer.getChildCount() - 1;
				FrameLayout fl = (FrameLayout) inflater.inflate(
						R.layout.ugc_pic, null);
				// The frame carries the base file name and the image carries the full path of the
				// large copy. The delete button carries its frame, so the delete listener can tell
				// which frame it belongs to.
				fl.setTag(fileName);
				ImageView pic = (ImageView) fl
						.findViewById(R.id.imageViewPic);
				pic.setImageBitmap(bitmap);
				pic.setTag(filePath);
				pic.setOnClickListener(photoClickListener);

				Button del = (Button) fl.findViewById(R.id.buttonDel);
				del.setTag(fl);
				del.setOnClickListener(photoDeleteListener);
				picContainer.addView(fl, cidx);
			}
		}
	}

	public void initViews() {
		inflater = LayoutInflater.from(CommentActivity.this);

		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_comment);

		sendButton = (Button) findViewById(R.id.buttonSend);
		sendButton.setOnClickListener(this);

		titleInput = (EditText) findViewById(R.id.editTextTitle);
		contentInput = (EditText) findViewById(R.id.editTextContent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result except cancel is handled. Request code 1 reads the fixed temp file, and code
		// 2 reads the picked image.
		if (resultCode != Activity.RESULT_CANCELED) {
			if (requestCode == 1) {
				try {
					savePhoto(photoTempPath);
					// The temp file is removed only after savePhoto returns. If saving throws, the
					// deletion is skipped because both calls share one try.
					ToastUtil.deleteFile(photoTempPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (requestCode == 2) {// 相册返回来的图片，保存到photoDir
				Uri selectedImage = data.getData();// 获取选取照片的Uri
				String imagePath = queryImagePath(selectedImage);
				// When the MediaStore lookup gives no path, ToastUtil.getPathFromUri is tried as a
				// second way to resolve the URI.
				if (imagePath == null) {
					imagePath = ToastUtil.getPathFromUri(CommentActivity.this,
							selectedImage);
				}
				try {
					savePhoto(imagePath);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(CommentActivity.this, "图片保存失败");
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonleft:
			this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.buttonSend:
			title = titleInput.getText().toString().trim();
			if (!"".equals(title) && title != null) {
				// Length is measured after trimming. A 51-character title is rejected with
				// controltitlelength, and the content field is not read.
				if (title.length() > 50) {
					ToastUtil.showToast(CommentActivity.this,
							R.string.controltitlelength);
					Animation shake = AnimationUtils.loadAnimation(
							CommentActivity.this, R.anim.shake);
					sendButton.startAnimation(shake);
				} else {
					content = contentInput.getText().toString().trim();
					if (!"".equals(content) && content != null) {
						new CommentPostTask(CommentActivity.this).execute();
					} else {
						ToastUtil.showToast(CommentActivity.this, R.string.entercontent);
						Animation shake = AnimationUtils.loadAnimation(
								CommentActivity.this, R.anim.shake);
						sendButton.startAnimation(shake);
					}
				}
			} else {
				ToastUtil.showToast(CommentActivity.this, R.string.entertitle);
				Animation shake = AnimationUtils.loadAnimation(
						CommentActivity.this, R.anim.shake);
				sendButton.startAnimation(shake);
			}
			break;
		case R.id.imageViewAddPic:
			// Counts every child of picContainer. At 10 or more children the chooser is not shown
			// and a nine-picture limit toast appears instead.
			if (picContainer.getChildCount() > 9) {
				ToastUtil.showToast(CommentActivity.this, "最多上传9张图片！");
			} else {
				new AlertDialog.Builder(CommentActivity.this).setTitle("图片来源")
						.setItems(photoSourceOptions,
								new PhotoSourceListener(CommentActivity.this, photoTempPath))
						.show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		itemId = this.getIntent().getStringExtra("id");
		type = this.getIntent().getIntExtra("type", 0);

		setContentView(R.layout.activity_comment_pic);

		addPicButton = (ImageView) findViewById(R.id.imageViewAddPic);
		addPicButton.setOnClickListener(this);
		picContainer = (LinearLayout) findViewById(R.id.ll_picture);

		// The trailing slash lets savePhoto append file names to photoDir directly.
		photoDir = ToastUtil.rootPath + "/" + ToastUtil.picDirName + "/";// 图片保存目录
		photoTempPath = photoDir + "takephototemp.jpg";
		ToastUtil.makeDir(ToastUtil.picDirName);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
	}

	@Override
	protected void onPause() {
		super.onPause();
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
