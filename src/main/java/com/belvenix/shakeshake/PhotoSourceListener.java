/*
 * Answers the photo-source dialog by starting the camera or the gallery for a result, from either
 * an Activity or a support Fragment. The request code is which + 1, so a camera result comes back
 * as 1 and a gallery result as 2. These are the codes UgcFormActivity.onActivityResult checks.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.belvenix.util.ToastUtil;

import java.io.File;

/**
 * 图片来源选择（“手机拍照”、“手机相册”、“取消”）：0 拍照存到临时文件（默认ToastUtil.takePhotoPath，请求码1），
 * 1 从相册选取（请求码2），2 取消。结果回到启动它的Activity或Fragment的onActivityResult
 */
public class PhotoSourceListener implements DialogInterface.OnClickListener {

	final Activity activity;
	final Fragment fragment;
	final String outputPath;

	public PhotoSourceListener(Activity activity) {
		this(activity, ToastUtil.takePhotoPath);
	}

	public PhotoSourceListener(Activity activity, String outputPath) {
		this.activity = activity;
		this.fragment = null;
		this.outputPath = outputPath;
	}

	public PhotoSourceListener(Fragment fragment) {
		this.activity = null;
		this.fragment = fragment;
		this.outputPath = ToastUtil.takePhotoPath;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent;
		if (which == 0) {
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full picture to outputPath, and the receiver reads it from
			// that path rather than from the result Intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
		} else if (which == 1) {
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		} else {
			dialog.dismiss();
			return;
		}
		// Started through the Fragment, the result reaches the Fragment's own onActivityResult
		// rather than the host Activity's.
		if (fragment != null)
			fragment.startActivityForResult(intent, which + 1);
		else
			activity.startActivityForResult(intent, which + 1);
	}
}
