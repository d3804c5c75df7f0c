/*
 * Removes a chosen picture from the report form and deletes its files. The delete button's tag is
 * the picture's frame, and the frame's tag is the image name. For a name abc, both
 * picDir+"abc.jpg" and picDir+"s_abc.jpg" are deleted.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

class RemovePicClickListener implements View.OnClickListener {

	final AgainstSwindleActivity activity;
	
	RemovePicClickListener(AgainstSwindleActivity swindleActivity) {
		activity = swindleActivity;
	}
	
	@Override
	public void onClick(View v) {
		FrameLayout removePic = (FrameLayout) v
				.getTag();
		activity.picContainer.removeView(removePic);
		String imageName = (String) removePic
				.getTag();
		String picString = activity.picDir
				+ imageName + ".jpg";
		String s_picString = activity.picDir
				+ "s_" + imageName + ".jpg";
		ToastUtil.deleteFile(picString);
		ToastUtil.deleteFile(s_picString);
	}

}
