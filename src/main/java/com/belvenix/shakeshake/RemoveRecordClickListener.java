/*
 * Removes a record from the report form. The delete button's tag is the record's frame, and the
 * frame's tag is the file path, which is deleted once the frame is gone from recordContainer.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.FrameLayout;

import com.belvenix.util.ToastUtil;

class RemoveRecordClickListener implements View.OnClickListener {

	final AgainstSwindleActivity activity;
	
	RemoveRecordClickListener(AgainstSwindleActivity swindleActivity) {
		activity = swindleActivity;
	}
	
	@Override
	public void onClick(View v) {
		FrameLayout removeRecord = (FrameLayout) v
				.getTag();
		activity.recordContainer
				.removeView(removeRecord);
		ToastUtil
				.deleteFile((String) removeRecord
						.getTag());
	}

}
