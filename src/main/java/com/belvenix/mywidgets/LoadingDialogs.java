/*
 * Every call builds a new untitled dialog holding a ProgressBar. The other two factory methods
 * just call create, so each returns a separate dialog the caller must dismiss.
 */
package com.belvenix.mywidgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框：只有一个转圈的ProgressBar，调用者自己show()和dismiss()
 */
public class LoadingDialogs {

	public static Dialog create(Context context) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(new ProgressBar(context));
		return dialog;
	}

	public static Dialog createLoadingDialog(Context context) { return create(context); }

	public static Dialog createDialog(Context context) { return create(context); }
}
