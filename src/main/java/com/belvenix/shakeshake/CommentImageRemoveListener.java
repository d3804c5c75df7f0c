/*
 * Removes a chosen picture from the comment screen: the clicked view's tag is the picture's
 * FrameLayout, whose own tag is a code naming both the full image and its s_ thumbnail in
 * photoDir.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

class CommentImageRemoveListener implements View.OnClickListener {
    final CommentActivity activity;
    CommentImageRemoveListener (CommentActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
	// 删除此图
	FrameLayout froView = (FrameLayout) v.getTag();
	activity.picContainer.removeView(froView); // 删除已选图片
	String picCode = (String) froView.getTag();
	// With code "a1", the files a1.jpg and s_a1.jpg under photoDir are deleted.
	String filePath = activity.photoDir + picCode + ".jpg";
	String filePathThumb = activity.photoDir + "s_" + picCode + ".jpg";
	ToastUtil.deleteFile(filePath);
	ToastUtil.deleteFile(filePathThumb);
    }

}
