/*
 * Settings screen placed in FrameActivity's right-hand menu, with rows for checking updates,
 * opening AboutActivity and clearing the cache, plus the installed version name. onCreateView
 * inflates the layout and calls initViews, which binds each row to onClick. The cleaning flag is
 * shared with ClearCacheTask: onClick sets it before starting the task and the task clears it when
 * done, so taps during a clean are ignored.
 */
package com.belvenix.myfragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.shakeshake.AboutActivity;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;
import com.belvenix.util.UpdateManager;

public class SetupFragment extends Fragment implements View.OnClickListener {

	Button leftButton;
	TextView titleView;

	Activity activity = null;
	RelativeLayout checkUpdateRow, aboutRow, cleanRow;

	public void initViews(View root) {
		// Reset each time the view is built, so a new view starts with cleaning allowed.
		cleaning = false;
		activity = this.getActivity();
		leftButton = (Button) root.findViewById(R.id.buttonleft);
		// The title bar's left button is hidden, and its click does nothing.
		leftButton.setVisibility(View.INVISIBLE);
		leftButton.setOnClickListener(this);

		titleView = (TextView) root.findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_setup);

		checkUpdateRow = (RelativeLayout) root
				.findViewById(R.id.rl_checkupdate);
		checkUpdateRow.setOnClickListener(this);

		aboutRow = (RelativeLayout) root.findViewById(R.id.rl_about);
		aboutRow.setOnClickListener(this);

		cleanRow = (RelativeLayout) root.findViewById(R.id.rl_clean);
		cleanRow.setOnClickListener(this);

		versionView = (TextView) root.findViewById(R.id.textviewversioncode);
		// Shows the installed package's versionName; if the lookup fails, the trace is printed and
		// the label keeps its layout text.
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			versionView.setText("版本号：V" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	TextView versionView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonleft:
			break;
		case R.id.rl_checkupdate:
			// The update check runs on a new thread; UpdateRunnable shows its loading dialog while
			// being built here on the UI thread.
			UpdateManager vu = new UpdateManager(activity);
			new Thread(new UpdateRunnable(this, vu, activity)).start();
			break;
		case R.id.rl_about:
			Intent intent = new Intent(activity, AboutActivity.class);
			startActivity(intent);
			activity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
			break;
		case R.id.rl_clean:

			if (cleaning)
				return;

			cleaning = true;

			new ClearCacheTask(this).execute();
			break;
		default:
		}
	}

	boolean cleaning;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_setup, container,
				false);

		// 标题栏左侧按钮不见
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
