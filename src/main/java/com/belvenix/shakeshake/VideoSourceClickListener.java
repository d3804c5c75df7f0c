/*
 * Handles the choice in the video source dialog. Item 0 records a new clip with the bundled camera
 * activity, item 1 picks an existing video from external storage, and any other index does
 * nothing. Both branches start an activity for a result, using request codes held by the activity.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.android.camera.VideoCamera;

import java.io.File;

class VideoSourceClickListener implements DialogInterface.OnClickListener {

                final AgainstSwindleActivity_V1 activity;
                
                VideoSourceClickListener(AgainstSwindleActivity_V1 activity) {
                    this.activity = activity; 
                }

				public void onClick(DialogInterface sub, int index) {
					// 启动摄像机
					if (index == 0) {
						Intent i = new Intent(activity, VideoCamera.class);
						i.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
						// 选择视频质量
						i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
						// 设置录像存储地址
						activity.outputPath = activity.getStoragePath();
						Log.i("AgainstSwindleActivity_V1",
								"mOutputPath = " + activity.outputPath);
						// The path is kept on the activity; when it is an empty string, no
						// EXTRA_OUTPUT is added.
						if (!"".equals(activity.outputPath)) {
							i.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(activity.outputPath)));
						}
						activity.startActivityForResult(i,
								activity.recordVideoRequest);
					} else if (index == 1) {
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(
								MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
								"video/*");
						activity.startActivityForResult(intent,
								activity.albumPickRequest);
					}
				}

			} // video source dialog click listener
