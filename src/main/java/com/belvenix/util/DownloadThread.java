/*
 * Background thread that downloads a package file for an UpdateManager into external storage and
 * reports progress through the manager's fields. It reads the source URL from versionInfo and
 * writes the bytes to savePath/<packageName>.apk. It stores a 0–100 percentage in progress and
 * signals updateHandler with message 1 per chunk and message 2 at end of stream. The manager's
 * cancelled flag stops the loop between chunks, and progressDialog is dismissed when the run ends.
 */
package com.belvenix.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {
	
	final UpdateManager task;

    @Override
    public void run() {
    	// Only MalformedURLException and IOException are caught. With storage unmounted nothing is
    	// downloaded, but the dialog below is still dismissed.
    	try {
    		// 判断SD卡是否存在，并且是否具有读写权限  
    		if (Environment.getExternalStorageState().equals(  
                    Environment.MEDIA_MOUNTED))  
            {  
                // 获得存储卡的路径  
                String sdpath = Environment.getExternalStorageDirectory() + "/";  
                // Assigned on the manager before connecting, so it is set even when the connection
                // then fails.
                task.savePath = sdpath + "download";  
                URL url = new URL((String) task.versionInfo.get("url"));  
                // 创建连接  
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
                conn.connect();  
                // 获取文件大小  
                int length = conn.getContentLength();  
                // 创建输入流  
                InputStream is = conn.getInputStream();  
                try {
          
                File file = new File(task.savePath);  
                // 判断文件目录是否存在  
                if (!file.exists()) {  
                    file.mkdir();  
                }  
                File ApkFile = new File(task.savePath, task.packageName + ".apk");  
                FileOutputStream fos = new FileOutputStream(ApkFile);  
                try {
                int count = 0;  
                // 缓存  
                byte buf[] = new byte[1024];  
                // 写入到文件中  
                do {
                    int numread = is.read(buf);  
                    // At end of stream numread is -1 and adds nothing, so count equals the bytes
                    // written. For example, 512000 of 1024000 bytes gives (512000/1024000)*100 =
                    // 50. When the server sends no length (-1), progress is left untouched.
                    count += Math.max(numread, 0);
                    // 计算进度条位置  
                    if (length > 0) task.progress = (int) (((float) count / length) * 100);  
                    // 更新进度  
                    task.updateHandler.sendEmptyMessage(1);  
                    // A zero or negative read ends the download, with message 1 already sent just
                    // before message 2. Cancellation instead leaves through the loop condition
                    // after a write, which keeps the partial file and sends no message 2.
                    if (numread <= 0) {  
                        // 下载完成  
                        task.updateHandler.sendEmptyMessage(2);  
                        break;  
                    }  
                    // 写入文件  
                    fos.write(buf, 0, numread);  
                } while (!task.cancelled);// 点击取消就停止下载.
          
                } finally {
                fos.close();  
                }
                } finally {
                // Both finally blocks close the file, the stream and the connection even when a
                // read or write throws.
                is.close();  
                conn.disconnect();
                }
            }
        } catch (MalformedURLException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        // 取消下载对话框显示  
        task.progressDialog.dismiss();
    }

	DownloadThread(UpdateManager uploadmanager) {
		task = uploadmanager;
	}
}
