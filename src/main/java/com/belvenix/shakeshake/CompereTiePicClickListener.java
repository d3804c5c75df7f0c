/*
 * Opens PictureDetailActivity for a tapped thumbnail, passing every original-size URL, the tapped
 * index and the thread title.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

class CompereTiePicClickListener implements View.OnClickListener {
    final CompereTieDetailActivity activity;

    CompereTiePicClickListener(CompereTieDetailActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        // The view id is the image index that CompereTieDetailLoadTask set (3 × row + column), so
        // it is the starting position in picUrls.
        int position = v.getId();
        Intent intent = new Intent(activity, PictureDetailActivity.class);
        intent.putExtra("pics", activity.picUrls);
        intent.putExtra("id", position);
        intent.putExtra("title", activity.detailResponse.post.title);
        activity.startActivity(intent);
    }

}
