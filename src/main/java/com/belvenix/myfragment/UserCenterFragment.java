/*
 * Shows the signed-in user's center: name, avatar, credit score, daily sign-in row and links to
 * other screens. initViews wires all of these, with this fragment as the single click listener.
 * onCreateView builds the views and starts UserInfoTask to refresh them from the server; the sign
 * row starts SignInTask, and the avatar opens a photo source dialog. A new avatar flows through
 * onActivityResult: camera (request 1) and gallery (request 2) results go to the system crop
 * screen, and its result (request 3) is saved as userhead.jpg and uploaded by AvatarUploadTask.
 * The helper tasks read and write this fragment's package fields directly, so those fields must be
 * set before any task runs.
 */
package com.belvenix.myfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.mywidgets.CircleImageView;
import com.belvenix.response.UserHeadResponse;
import com.belvenix.shakeshake.AddressActivity;
import com.belvenix.shakeshake.EditMyDataActivity;
import com.belvenix.shakeshake.PhotoSourceListener;
import com.belvenix.shakeshake.ExchangeRecordActivity;
import com.belvenix.shakeshake.InviteFriendActivity;
import com.belvenix.shakeshake.MyCouponRecordActivity;
import com.belvenix.shakeshake.MyFriendsActivity;
import com.belvenix.shakeshake.MyMessageActivity;
import com.belvenix.shakeshake.MyScoreRecordActivity;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.io.File;

public class UserCenterFragment extends Fragment implements View.OnClickListener {
	Button backButton, logoutButton;
	TextView titleView, nameView, scoreView, signTextView;

	CircleImageView avatarView;
	ImageView settingView, signIconView;

	RelativeLayout myFriendLayout, messageLayout, exchangeRecordLayout,
			inviteFriendLayout, addressLayout, scoreRecordLayout,
			couponRecordLayout, signLayout;

	ProgressBar progressBar;

	/**
	 * Replaced by AvatarUploadTask before each upload, then read by that task and by
	 * AvatarAnimationListener afterwards.
	 */
	UserHeadResponse userHeadResponse;
	/**
	 * Set from getActivity() in initViews, and null until onCreateView runs.
	 */
	Activity activity = null;
	ImageLoader imageLoader;
	/**
	 * True once the user has signed in today. initViews, UserInfoTask and SignInTask set it, and a
	 * tap on the sign row starts SignInTask only while it is false.
	 */
	boolean signed = false;

	@Override
	public void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
	}

	/**
	 * Looks up a media URI's file path through the DATA column. It returns null when the query
	 * gives no cursor, the column is absent or there is no row, so the caller can fall back to
	 * ToastUtil.resolvePath.
	 */
	private String getPathFromUri(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor actualimagecursor = activity.managedQuery(uri, proj, null, null,
				null);
		if (actualimagecursor == null) {
			return null;
		}
		int actual_image_column_index = actualimagecursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		if (actual_image_column_index < 0 || !actualimagecursor.moveToFirst()) {
			return null;
		}
		String img_path = actualimagecursor
				.getString(actual_image_column_index);
		return img_path;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 is Activity.RESULT_CANCELED, so cancelled shots, picks and crops are
		// ignored; any other code is routed by request code.
		if (resultCode != 0) {
			if (requestCode == 1) {
				// The camera result carries no path; the photo is read from
				// ToastUtil.cameraTempPath.
				cropImage(ToastUtil.cameraTempPath);
			}
			if (requestCode == 2) {
				Uri uri = data.getData();
				String path = getPathFromUri(uri);
				if (path == null) {
					path = ToastUtil.resolvePath(activity, uri);
				}
				cropImage(path);
			}
			if (requestCode == 3) {
				if (data != null) {
					handleCropResult(data);
				}
			}
			if (requestCode == 4) {
				// Request 4 comes from the settings screen, and only RESULT_OK reloads the
				// nickname saved in preferences.
				if (resultCode == Activity.RESULT_OK) {
					nameView.setText(AppPrefs.getNickName(activity));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The back button is hidden in initViews, and a click on it does nothing here.
		if (id != R.id.buttonleft) {
			if (id == R.id.buttonLoginOut) {
				// Logout sets lastPage to -1, the value initViews reads to hide the sign row, and
				// clears the login state, avatar and nickname before leaving.
				HttpApi.lastPage = -1;
				AppPrefs.setLoginState(activity, -1);
				AppPrefs.setUserHead(activity, "");
				AppPrefs.setNickName(activity, "");
				if (activity instanceof FrameActivity)
					((FrameActivity) activity).showHomeFragment();
				else
					activity.finish();
			} else if (id == R.id.rl_ExchangeRecord) {
				Intent intent = new Intent(activity,
						ExchangeRecordActivity.class);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (id == R.id.rl_MyAddress) {
				Intent intent = new Intent(activity, AddressActivity.class);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (id == R.id.imageViewUserHead) {
				// The image folder must exist on external storage. When it is missing, the user is
				// asked to check the SD card instead of being offered the camera or gallery.
				File temp = new File(ToastUtil.storageRoot + "/"
						+ ToastUtil.imageFolder);
				if (!temp.exists()) {
					ToastUtil.showToast(activity, "请检查SD卡是否已插入！");
				} else {
					new AlertDialog.Builder(activity)
							.setTitle("修改头像")
							.setItems(new String[] { "手机拍照", "手机相册", "取消" },
									new PhotoSourceListener(this)).show();
				}
			} else if (id == R.id.rl_sign) {
				// Only an unsigned user starts a sign-in request.
				if (!signed) {
					new SignInTask(this).execute();
				}
			} else if (id == R.id.rl_InviteFriend) {
				Intent intent = new Intent(activity, InviteFriendActivity.class);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (id == R.id.rl_MyFriend) {
				Intent intent = new Intent(activity, MyFriendsActivity.class);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (id == R.id.rl_MyScoreRecord) {
				Intent intent = new Intent(activity, MyScoreRecordActivity.class);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (id == R.id.rl_MyMessage) {
				Intent intent = new Intent(activity, MyMessageActivity.class);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (id == R.id.rl_MyCouponRecord) {
				Intent intent = new Intent(activity, MyCouponRecordActivity.class);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (id == R.id.imageViewSetting) {
				Intent intent = new Intent(activity, EditMyDataActivity.class);
				// Opened with request code 4 so that onActivityResult can refresh the nickname.
				startActivityForResult(intent, 4);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_center_v1,
				container, false);
		initViews(view);
		// UserInfoTask reads activity and the views set by initViews, so it must start after
		// initViews.
		new UserInfoTask(this).execute();
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The static flag is cleared before the reload, so the avatar reloads once each time the
		// flag is raised. The imageLoader check skips a resume that comes before initViews has
		// created the loader.
		if (ToastUtil.needsUserRefresh) {
			ToastUtil.needsUserRefresh = false;
			String avatar = AppPrefs.getUserHead(activity);
			if (!"".equals(avatar) && imageLoader != null) {
				imageLoader.showImageWithPlaceholder(avatar, avatarView, false);
			}
		}
	}

	public void initViews(View view) {
		imageLoader = new ImageLoader();
		// activity must be set first, because every preference lookup below uses it.
		activity = getActivity();
		backButton = (Button) view.findViewById(R.id.buttonleft);
		backButton.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(UserCenterFragment.this);
		titleView = (TextView) view.findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_user_center);
		logoutButton = (Button) view.findViewById(R.id.buttonLoginOut);
		logoutButton.setOnClickListener(UserCenterFragment.this);

		// Offline mode keeps the logout button visible. Otherwise it is hidden only when signup
		// and shake are both enabled.
		if (ToastUtil.isOfflineMode) {
		} else {
			if (ToastUtil.isSignupEnabled && ToastUtil.isShakeEnabled) {
				logoutButton.setVisibility(View.GONE);
			}
		}

		exchangeRecordLayout = (RelativeLayout) view
				.findViewById(R.id.rl_ExchangeRecord);
		exchangeRecordLayout.setOnClickListener(UserCenterFragment.this);
		addressLayout = (RelativeLayout) view.findViewById(R.id.rl_MyAddress);
		addressLayout.setOnClickListener(UserCenterFragment.this);
		messageLayout = (RelativeLayout) view.findViewById(R.id.rl_MyMessage);
		messageLayout.setOnClickListener(UserCenterFragment.this);
		nameView = (TextView) view.findViewById(R.id.textViewName);

		// Shows the saved nickname, falling back to the user name when the nickname is empty.
		if (!"".equals(AppPrefs.getNickName(activity))) {
			nameView.setText(AppPrefs.getNickName(activity));
		} else {
			nameView.setText(AppPrefs.getUserName(activity));
		}

		scoreView = (TextView) view.findViewById(R.id.textViewScore);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		avatarView = (CircleImageView) view
				.findViewById(R.id.imageViewUserHead);
		signIconView = (ImageView) view.findViewById(R.id.imageViewSignIcon);
		signTextView = (TextView) view.findViewById(R.id.textViewSign);
		signLayout = (RelativeLayout) view.findViewById(R.id.rl_sign);
		signLayout.setOnClickListener(UserCenterFragment.this);
		// lastPage holds the sign-in state: -1 after logout hides the row, 0 shows it as not
		// signed, and 1 as signed. Any other value keeps the layout's defaults until UserInfoTask
		// replies.
		if (HttpApi.lastPage == -1) {
			signLayout.setVisibility(View.INVISIBLE);
		} else if (HttpApi.lastPage == 0) {
			signed = false;
			signLayout.setBackgroundResource(R.drawable.uc_item_btn);
			signIconView.setImageResource(R.drawable.signicon);
			signTextView.setText("签到");
			signLayout.setVisibility(View.VISIBLE);
		} else if (HttpApi.lastPage == 1) {
			signed = true;
			signLayout.setBackgroundResource(R.drawable.uc_item_btn);
			signIconView.setImageResource(R.drawable.signedicon);
			signTextView.setText("已签到");
			signLayout.setVisibility(View.VISIBLE);
		}
		inviteFriendLayout = (RelativeLayout) view
				.findViewById(R.id.rl_InviteFriend);
		inviteFriendLayout.setOnClickListener(UserCenterFragment.this);
		myFriendLayout = (RelativeLayout) view.findViewById(R.id.rl_MyFriend);
		myFriendLayout.setOnClickListener(UserCenterFragment.this);
		scoreRecordLayout = (RelativeLayout) view
				.findViewById(R.id.rl_MyScoreRecord);
		scoreRecordLayout.setOnClickListener(UserCenterFragment.this);

		couponRecordLayout = (RelativeLayout) view
				.findViewById(R.id.rl_MyCouponRecord);
		couponRecordLayout.setOnClickListener(UserCenterFragment.this);

		avatarView.setOnClickListener(UserCenterFragment.this);

		String avatar = AppPrefs.getUserHead(activity);
		// An empty saved avatar URL keeps the layout's default image.
		if (!"".equals(avatar)) {
			Log.i("UserCenterFragment", "userHead--" + avatar);
			imageLoader.showImageWithPlaceholder(avatar, avatarView, false);
		}
		settingView = (ImageView) view.findViewById(R.id.imageViewSetting);
		settingView.setOnClickListener(UserCenterFragment.this);
	}

	/**
	 * Asks the system crop activity, with request code 3, for a 1:1 crop scaled to 200 by 200
	 * pixels and returned as a bitmap under the data extra. A path whose file does not exist
	 * starts nothing.
	 */
	private void cropImage(String path) {
		File f = new File(path);
		if (f.exists()) {
			Uri uri = Uri.fromFile(f);
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("scale", true);
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 3);
		}
	}

	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap bitmap = null;
			// The cropped image arrives as a bitmap in the data extra because cropImage asked for
			// return-data.
			bitmap = extras.getParcelable("data");
			ToastUtil.saveBitmap(bitmap, ToastUtil.storageRoot + "/"
					+ ToastUtil.imageFolder, "userhead.jpg");
			// The bitmap is recycled only after it has been written to disk. The upload reads its
			// image from a file rather than from this bitmap.
			if (bitmap != null) {
				bitmap.recycle();
				new AvatarUploadTask(this).execute();
			}

			// The camera temp file is deleted after every crop result that has extras, whichever
			// source the photo came from.
			File f = new File(ToastUtil.cameraTempPath);
			if (f.exists()) {
				ToastUtil.deleteFile(ToastUtil.cameraTempPath);
			}
		}
	}
}
