/*
 * Turns a tapped item's file path into an ACTION_VIEW intent for whatever installed app handles
 * its type.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 预览本地的录音或视频：点击的视图的tag是文件路径，交给手机的播放器播放（类型按扩展名，录音audio/*，视频video/*）
 */
public class RecordPlayListener implements View.OnClickListener {

	final Activity activity;

	public RecordPlayListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String path = (String) v.getTag();
		// Takes the text after the last dot and lowercases it, so "/x/a.MP4" gives "mp4". A path
		// with no dot yields the whole path.
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		if (type == null)
			type = "amr".equals(ext) ? "audio/amr" : "video/*";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), type);
		activity.startActivity(intent);
	}
}
