/*
 * Swaps in the new avatar partway through a flip animation. On each frame it reads the animated
 * rotation. The first time that value reaches 180 it shows the uploaded bitmap, then has the
 * fragment's image loader load the avatar URL from the server reply.
 */
package com.belvenix.myfragment;

import android.graphics.Bitmap;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class AvatarAnimationListener implements AnimatorUpdateListener {
	boolean finished;
	private final Bitmap bitmap;
	final AvatarUploadTask task;
	AvatarAnimationListener(AvatarUploadTask task, Bitmap bitmap){
		this.task=task;
		this.bitmap = bitmap;
		finished=false;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animator) {	
		float current = (Float) animator.getAnimatedValue(); 
		// The finished flag limits the swap to one time, because every later frame also reports a
		// value of 180 or more.
		if (!finished) {
	        if (current >= 180) {
	        	finished=true;
	        	task.fragment.avatarView.setImageBitmap(bitmap);
	        	task.fragment.imageLoader.showImageWithPlaceholder(task.fragment.userHeadResponse.data.avatar, task.fragment.avatarView, false);
	        }
	     }
	}
	
}
