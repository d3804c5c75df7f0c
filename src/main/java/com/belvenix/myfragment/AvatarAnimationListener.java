package com.belvenix.myfragment;

import android.graphics.Bitmap;

import com.d.a.al;
import com.d.a.as;

class AvatarAnimationListener implements as {
	boolean finished;
	private final Bitmap bitmap;
	final AvatarUploadTask task;
	AvatarAnimationListener(AvatarUploadTask task, Bitmap bitmap){
		this.task=task;
		this.bitmap = bitmap;
		finished=false;
	}
	
	@Override
	public void a(al animator) {	
		float current = (Float) animator.l(); 
		if (!finished) {
	        if (current >= 180) {
	        	finished=true;
	        	task.fragment.avatarView.setImageBitmap(bitmap);
	        	task.fragment.imageLoader.showImageWithPlaceholder(task.fragment.userHeadResponse.data.avatar, task.fragment.avatarView, false);
	        }
	     }
	}
	
}
