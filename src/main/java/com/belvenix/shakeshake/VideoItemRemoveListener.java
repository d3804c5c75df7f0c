/*
 * Removes a video item from the media container, deletes its files, and then shows or hides the
 * add view.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

class VideoItemRemoveListener implements View.OnClickListener {
    final CommentActivity_V1 activity;
    
    VideoItemRemoveListener (CommentActivity_V1 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View oView) {
        // The button's tag holds its frame, and the frame's tag holds the base file name.
        FrameLayout oFrameLayout = (FrameLayout) oView.getTag();
        activity.mediaContainer.removeView(oFrameLayout);
        String filename = (String) oFrameLayout.getTag();
        //清理生成的图片
        String oFile = activity.saveDirectory + filename + ".txt";
        String oPicFile = activity.saveDirectory + "v_" + filename + ".jpg";
        ToastUtil.deleteFile(oFile);
        ToastUtil.deleteFile(oPicFile);
        
        // The last child is not counted; addPicView is hidden while another item remains and shown
        // again once none remain.
        if((activity.mediaContainer.getChildCount()-1) > 0){
            activity.addPicView.setVisibility(View.INVISIBLE);
        }else {
            activity.addPicView.setVisibility(View.VISIBLE);
        }
    }

}
