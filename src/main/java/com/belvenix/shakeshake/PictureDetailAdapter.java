/*
 * Pages through the activity's picture paths, one zoomable PhotoView per page. Each new page
 * starts with the shared loading drawable while the activity's image helper loads the real picture
 * by its path. When the pager destroys a page, the bitmap it held is recycled and its cache entry
 * removed, so the picture is loaded again if that page is revisited.
 */
package com.belvenix.shakeshake;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;
import com.belvenix.shakewatchhnjs.R;

public class PictureDetailAdapter extends android.support.v4.view.PagerAdapter {

	/**
	 * Shared placeholder, compared by identity in destroyItem so it is never recycled.
	 */
	Drawable loadingDrawable;
	final PictureDetailActivity activity;

	public PictureDetailAdapter(final PictureDetailActivity activity) {
		this.activity = activity;
		loadingDrawable = activity.getResources().getDrawable(
				R.drawable.loading_thumb);
	}

	@Override
	public int getCount() {
		return activity.picturePaths.length;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		return createItemView(view, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		PhotoView imageView = (PhotoView) object;
		container.removeView(imageView);
		Drawable drawable = imageView.getDrawable();
		// Free the loaded bitmap and drop it from the image cache
		if (drawable != loadingDrawable) {
			// The cast expects the loaded image to be a BitmapDrawable.
			BitmapDrawable bd = (BitmapDrawable) drawable;
			if (bd != null) {
				Bitmap bm = bd.getBitmap();
				if ((bm != null) && (!bm.isRecycled())) {
					bm.recycle();
					System.gc();
					// The cache is keyed by picture path, the same key passed to the image helper
					// in createItemView.
					if (activity.imageHelper.getCache().containsKey(
							activity.picturePaths[position])) {
						activity.imageHelper.getCache().remove(
								activity.picturePaths[position]);
					}
				}
			}
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its PhotoView, so the view and the object are the same
		// instance.
		return view == object;
	}

	public View createItemView(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());
		// Taps on the picture go to the activity's pagerListener.
		photoView.setOnViewTapListener(activity.pagerListener);
		photoView.setImageDrawable(loadingDrawable);
		activity.imageHelper
				.showImageWithPlaceholder(activity.picturePaths[position], photoView, false);
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}
}
