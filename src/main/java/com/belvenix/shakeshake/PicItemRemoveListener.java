/*
 * Removes a picture item from the media container and deletes its two image files.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

class PicItemRemoveListener implements View.OnClickListener {
    final CommentActivity_V1 activity;
    
    PicItemRemoveListener (CommentActivity_V1 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View oView) {
        // The remove button's tag holds its frame, and the frame's tag holds the base file name.
        FrameLayout oFrameLayout = (FrameLayout) oView.getTag();
        activity.mediaContainer.removeView(oFrameLayout);
        String filename = (String) oFrameLayout.getTag();
        //清理生成的图片
        String oFile = activity.saveDirectory + filename + ".jpg";
        String oPicFile = activity.saveDirectory + "s_" + filename + ".jpg";
        ToastUtil.deleteFile(oFile);
        ToastUtil.deleteFile(oPicFile);
    }

}
