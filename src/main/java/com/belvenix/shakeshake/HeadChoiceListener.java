package com.belvenix.shakeshake;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.belvenix.util.ToastUtil;

import java.io.File;

/**
 * 修改头像的来源选择：0 手机拍照（存到ToastUtil.cameraImagePath，请求码1），1 手机相册（请求码2），2 取消
 */
class HeadChoiceListener implements DialogInterface.OnClickListener {

	final EditMyDataActivity activity;

	HeadChoiceListener(EditMyDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ToastUtil.cameraImagePath)));
			activity.startActivityForResult(intent, 1);
		} else if (which == 1) {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 2);
		} else {
			dialog.dismiss();
		}
	}
}
