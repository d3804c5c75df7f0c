/*
 * Checks a remote endpoint for a newer build of the installed package and then takes the user
 * through download and install. checkUpdate calls hasNewVersion and posts code 3 or 4 to
 * updateHandler, and code 3 opens the prompt. The prompt's update button leads to
 * showDownloadDialog, which builds the progress bar and starts a DownloadThread. The fields
 * progress, progressBar, cancelled and activity are package-visible and are read or written by the
 * dialog listeners and UpdateMessageHandler. installApk launches the installer only for a file
 * whose package name and signatures match the installed app.
 */
package com.belvenix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.belvenix.response.UpdateResponse;
import com.belvenix.shakewatchhnjs.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

@SuppressWarnings("rawtypes")
public class UpdateManager {
  /**
   * Directory holding the downloaded apk. installApk looks for packageName + ".apk" inside it.
   */
  String savePath;
  int progress;
  boolean cancelled = false;
  Dialog progressDialog;
  ProgressBar progressBar;
  Activity activity;
  HashMap versionInfo;
  private Handler handler = null;
  /**
   * The value in msg.what that notifyHandler sends to the optional handler.
   */
  private int pendingWhat;

  String packageName = "com.belvenix.shakeshake";

  public UpdateManager(Activity activity) {
    this.activity = activity;
    this.versionInfo = new HashMap();
    // The ToastUtil flags are checked in order: isShakeApp first, then isHnjsApp, with the third
    // name as the fallback. The result replaces the field's initial value.
    packageName = ToastUtil.isShakeApp ? "com.belvenix.shakeshake" : ToastUtil.isHnjsApp ? "com.belvenix.shakewatchhnjs" : "com.belvenix.shakewatch";
  }

  /**
   * Returns 0 when packageName is not installed, so any positive remote version then counts as
   * newer.
   */
  private int getVersionCode(Context context) {
    int versionCode = 0;
    try {
      versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  /**
   * A Handler created in a field initializer, so it is bound to the looper of the thread that
   * constructs UpdateManager.
   */
  Handler updateHandler = new UpdateMessageHandler(this);

  final void showUpdateDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.soft_update_title);
    builder.setMessage(R.string.soft_update_info);
    builder.setPositiveButton(R.string.soft_update_updatebtn, new DownloadClickListener(this));
    builder.setNegativeButton(R.string.soft_update_later, new LaterClickListener(this));
    Dialog noticeDialog = builder.create();
    noticeDialog.show();
  }

  /**
   * progressBar is assigned before startDownload so that progress messages have a bar to update.
   * setCancelable(false) means only the Cancel button, through CancelClickListener, closes the
   * dialog.
   */
  final void showDownloadDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.soft_updating);

    LayoutInflater inflater = LayoutInflater.from(activity);
    View v = inflater.inflate(R.layout.progress, null);
    progressBar = (ProgressBar) v.findViewById(R.id.update_progress);

    builder.setView(v);
    builder.setNegativeButton(R.string.soft_update_cancel, new CancelClickListener(this));
    progressDialog = builder.create();
    progressDialog.show();
    progressDialog.setCancelable(false);
    startDownload();
  }

  private void startDownload() {
    new DownloadThread(this).start();
  }

  /**
   * Returns silently when the file is missing. A file that fails the signature check is deleted
   * instead of installed.
   */
  final void installApk() {
    File apkfile = new File(savePath, packageName + ".apk");
    if (!apkfile.exists()) {
      return;
    }
    if (!isSignedLikeInstalled(apkfile)) {
      apkfile.delete();
      return;
    }
    Intent i = new Intent(Intent.ACTION_VIEW);
    i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(i);
  }

  /**
   * Requires that the archive parses, has signatures, and names the same package. It then compares
   * the archive's signatures with the installed package's using Arrays.equals, which matches
   * element by element in order. A package that is not installed gives false.
   */
  private boolean isSignedLikeInstalled(File apkfile) {
    PackageManager pm = activity.getPackageManager();
    PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getPath(), PackageManager.GET_SIGNATURES);
    if (archive == null || archive.signatures == null || !packageName.equals(archive.packageName)) {
      return false;
    }
    try {
      Signature[] installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
      return installed != null && installed.length > 0 && Arrays.equals(installed, archive.signatures);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Does nothing while handler is null. Otherwise it sends a new Message whose what is
   * pendingWhat.
   */
  final void notifyHandler() {
    if (handler != null) {
      Message msg = new Message();
      msg.what = pendingWhat;
      handler.sendMessage(msg);
    }
  }

  /**
   * Calls hasNewVersion synchronously, including its HttpApi request, and then posts code 3 (show
   * the prompt) or code 4 (toast "no update").
   */
  public void checkUpdate() {
    if (hasNewVersion()) {
      updateHandler.sendEmptyMessage(3);
    } else {
      updateHandler.sendEmptyMessage(4);
    }
  }

  public boolean hasNewVersion() {
    int versionCode = getVersionCode(activity);
	try {
		UpdateResponse ur = new UpdateResponse();
		StringBuilder post = new StringBuilder();
		// The body is built as "source=<app id>&device=android&time_str=<current millis>". The
		// source value follows the same ToastUtil flag order, with isEmbedApp also checked.
		post.append("source=");
		post.append(ToastUtil.isShakeApp ? "yaoyiyao" :
				ToastUtil.isEmbedApp ? "yaokanembed" :  ToastUtil.isHnjsApp ? "hnjsyyk"
				 : "yaokan");
		post.append("&device=android");
		post.append("&time_str=");
		post.append(Long.toString(System.currentTimeMillis()));
		String data = HttpApi.postEncryptedQuery("http://update.example/plugin.php?id=app_shake:api_get_version", post.toString());
		HttpApi.fillObjectFromJson(ur, data);
		if (ur != null && ur.data != null) {
			if (versionInfo != null) {
				versionInfo.put("version",ur.data.vercode);
				versionInfo.put("url",ur.data.downurl);
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}   
    if (versionInfo != null) {
      String version = (String) versionInfo.get("version");
      if (version == null || version.equals("")) {
        return false;
      } else {
        // For example, a remote "57" against an installed 56 returns true, and "56" returns false.
        // A non-numeric string makes Integer.valueOf throw NumberFormatException out of this
        // method.
        if (Integer.valueOf(version) > versionCode) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Same check as checkUpdate but posts nothing when there is no newer version, so no toast
   * appears.
   */
  public void checkUpdateSilently() {
    if (hasNewVersion()) {
      updateHandler.sendEmptyMessage(3);
    }
  }
}
