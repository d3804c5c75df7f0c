/*
 * Opens the picture viewer for a tapped report picture, passing the type "ugc" and the picture
 * path stored in the clicked view's tag.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

/** ugc图片查看事件处理 **/
class UgcPicClickListener3 implements View.OnClickListener {
	final UGCActivity activity;

	UgcPicClickListener3(UGCActivity uGCActivity) {
		activity = uGCActivity;
	}

	@Override
	public void onClick(View v) {
		// 传递图片路径
		Intent i = new Intent(activity, ShopDetailPicActivity.class);
		// 类型标识
		i.putExtra("type", "ugc");
		// 图片路径
		i.putExtra("pic", (String) v.getTag());
		activity.startActivity(i);
	}
}
