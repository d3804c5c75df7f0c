/*
 * Dispatches UpdateManager's message codes on the looper of the thread that built it. Code 1
 * copies progress into progressBar, 2 calls installApk, 3 shows the update prompt, and 4 shows the
 * no-update toast; other codes are ignored. Code 1 needs progressBar, which only
 * showDownloadDialog assigns.
 */
package com.belvenix.util;

import android.os.Handler;
import android.os.Message;

import com.belvenix.shakewatchhnjs.R;

class UpdateMessageHandler extends Handler {

  private UpdateManager updateManager;
  
  public UpdateMessageHandler(UpdateManager updateManager)
  {
      this.updateManager = updateManager;
  }
  
  public void handleMessage(Message msg) {
    if (msg.what == 1) {
      System.out.println(this.updateManager.progress);
      this.updateManager.progressBar.setProgress(this.updateManager.progress);
    } else if (msg.what == 2) {
      this.updateManager.installApk();
    } else if (msg.what == 3) {
      this.updateManager.showUpdateDialog();
    } else if (msg.what == 4) {
      ToastUtil.showToast(this.updateManager.activity, R.string.soft_update_no);
    }
  }
}
