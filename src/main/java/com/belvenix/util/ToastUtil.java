/*
 * App-wide static helpers. It holds build-variant flags with many alias names, storage paths built
 * from appDir, mutable runtime state, one shared Toast, dp conversion, file and bitmap helpers,
 * Uri-to-path resolution, input validators, a background image downloader that records each
 * image's url in a sidecar file, and launchers for video and audio playback. Many public methods
 * are one-line aliases that forward to a single implementation, so a behaviour change belongs in
 * that implementation.
 */
package com.belvenix.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import com.belvenix.shakeshake.VideoViewPlayingActivity;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 全局工具类：Toast、文件、图片、校验，以及编译版本开关、路径和运行时状态
 */
public class ToastUtil {

	/* ---------------- 版本开关 (this build: shakewatchhnjs) ---------------- */

	/** shakeshake build (folder /shakeshake, 都市频道); one flag under several names. */
	public static final boolean isVariantV1 = false;
	/**
	 * Every alias below is initialised from isVariantV1, so flipping that one constant flips them
	 * all; setting one alias on its own would make the names disagree.
	 */
	public static final boolean isShakeshakeBuild = isVariantV1;
	public static final boolean isShakeShakeApp = isVariantV1;
	public static final boolean isShakeApp = isVariantV1;
	public static final boolean isShakeShake = isVariantV1;
	public static final boolean isShakeshake = isVariantV1;
	public static final boolean isShakeshakeVersion = isVariantV1;
	public static final boolean useShakeshakePath = isVariantV1;
	public static final boolean isShenzhenBuild = isVariantV1;
	public static final boolean cityChannelEdition = isVariantV1;
	public static final boolean forceDspdChannel = isVariantV1;
	public static final boolean useYiYaoAgreement = isVariantV1;

	/** shakewatchhnjs build (folder /shakewatchhnjs, 经视); one flag under several names. */
	public static final boolean isVariantV2 = true;
	/**
	 * These aliases copy isVariantV2; with isVariantV1 false and isVariantV2 true, only this group
	 * is on in this build.
	 */
	public static final boolean isWatchhnjsBuild = isVariantV2;
	public static final boolean isHnjsApp = isVariantV2;
	public static final boolean isShakeWatchHnjs = isVariantV2;
	public static final boolean isShakewatchhnjs = isVariantV2;
	public static final boolean isShakewatchhnjsVersion = isVariantV2;
	public static final boolean isShakewatchhnjsBuild = isVariantV2;
	public static final boolean useShakewatchhnjsPath = isVariantV2;
	public static final boolean isHunanBuild = isVariantV2;
	public static final boolean economicChannelEdition = isVariantV2;
	public static final boolean forceHnjsChannel = isVariantV2;

	/** Embedded app with a fixed channel taken from the launching Intent. */
	public static final boolean isEmbedApp = false;
	public static final boolean isFixedChannelApp = isEmbedApp;
	public static final boolean channelFromIntent = isEmbedApp;

	/** Skip the channel choice after registration (SelectChannelAfterRegActivity). */
	public static final boolean skipChannelSelection = false;
	public static final boolean presetChannel = skipChannelSelection;

	/** Open FrameActivity instead of HomePageActivity. */
	public static final boolean frameEnabled = true;
	public static final boolean useFrameLayout = frameEnabled;
	public static final boolean useFrameActivity = frameEnabled;

	/** FrameActivity styles; no channel menu since this build never switches channel. */
	public static final boolean tvStyle = false;
	public static final boolean noChannelMenu = true;
	public static final boolean rightMenuOnly = false;

	/** Shop titles; isShopMode wins over isShopV2. */
	public static final boolean isShopMode = false;
	/**
	 * Copies isShopMode, just as useShopTitleV2 copies isShopV2; both shop flags are false here.
	 */
	public static final boolean useShopTitle = isShopMode;
	public static final boolean isShopV2 = false;
	public static final boolean useShopTitleV2 = isShopV2;

	public static final boolean useV1Title = false;
	public static final boolean isOfflineMode = false;
	public static final boolean isSignupEnabled = false;
	public static final boolean isShakeEnabled = false;

	/** Baidu key pairs; with neither set, the default pair is used. */
	public static final boolean usePrimaryKeys = false;
	public static final boolean useApiKeyPrimary = usePrimaryKeys;
	public static final boolean isOnlineKeys = usePrimaryKeys;
	public static final boolean useSecondKeys = false;
	public static final boolean useAlternateKeys = useSecondKeys;
	public static final boolean useApiKeyAlt = useSecondKeys;
	public static final boolean isTestKeys = useSecondKeys;

	/* ---------------- 目录与路径 ---------------- */

	public static final String photoDirName = "photo";
	public static final String videoDirName = "video";
	public static final String tempDirName = "temp";
	public static final String takePhotoDirName = "takephoto";
	public static final String logDirName = "log";

	/** Head-image folder. */
	public static final String headDirName = "head";
	/**
	 * Both aliases resolve to "head", the same folder that userHeadPath and userHeadTempPath use.
	 */
	public static final String imageDirName = headDirName;
	public static final String imageFolder = headDirName;

	/** Picture folder (under the app root, made by MainActivity). */
	public static final String picDirName = photoDirName;
	public static final String folderName = picDirName;

	/** Per-user UGC sub-folder. */
	public static final String appCode = "ugc";
	/**
	 * All four names hold the same literal, so they can be used interchangeably wherever a
	 * sub-folder name is built.
	 */
	public static final String appKey = appCode;
	public static final String channel = appCode;
	public static final String channelName = appCode;

	/** App root on external storage; MainActivity sets appDir to the same value. */
	public static String appDir = Environment.getExternalStorageDirectory().getPath()
			+ "/shakewatchhnjs";
	/**
	 * These strings copy appDir's value once, at class initialisation; assigning appDir later
	 * leaves them, and every path below that is built from appDir, unchanged.
	 */
	public static String storageRoot = appDir;
	public static String rootPath = appDir;
	public static String rootDir = appDir;
	public static String ugcBaseDir = appDir;

	/** Camera output temp file; MainActivity sets takePhotoPath to the same value. */
	public static String takePhotoPath = appDir + "/" + tempDirName + "/takephototemp.jpg";
	/**
	 * Six aliases for the camera file in temp/; takePhotoPathAlt differs only in using the
	 * takephoto folder instead of temp.
	 */
	public static String photoPath = takePhotoPath;
	public static String tempPicPath = takePhotoPath;
	public static String capturePath = takePhotoPath;
	public static String cameraPhotoPath = takePhotoPath;
	public static String cameraImagePath = takePhotoPath;
	public static String cameraTempPath = takePhotoPath;
	public static String takePhotoPathAlt = appDir + "/" + takePhotoDirName + "/takephototemp.jpg";

	/** Avatar file; MainActivity sets userHeadPath to the same value. */
	public static String userHeadPath = appDir + "/" + headDirName + "/userhead.jpg";
	public static String avatarFilePath = userHeadPath;
	public static String avatarTempPath = userHeadPath;
	public static String userHeadTempPath = appDir + "/" + headDirName + "/userheadtemp.jpg";

	/** Home-page background and ad image folders; files are named by cflag. */
	public static String imageDir = appDir + "/bg";
	/**
	 * adImageDir and adCacheDir name this same folder; clearCache("ad") empties it too, because
	 * clearCache(String) also resolves against appDir.
	 */
	public static String adDir = appDir + "/ad";
	public static String adImageDir = adDir;
	public static String adCacheDir = adDir;

	/* ---------------- 运行时状态 ---------------- */

	public static long startTime;
	/** 两次返回键退出 */
	public static long lastBackPressTime;
	public static String opToken;
	/** tid of the bought item, sent with the share credits */
	public static String shareTid;
	public static Object pendingShare;
	public static boolean isLoggedIn;
	public static boolean isBusy;
	public static boolean isLocked;
	/** 头像或资料已更换，用户中心需要刷新 */
	public static boolean needsUserRefresh;

	/* ---------------- Toast ---------------- */

	private static Toast toast;

	/**
	 * 显示短Toast，所有调用共用一个实例
	 */
	public static void showToast(Context context, String text) {
		// The Toast is created once from the application context, so it does not hold the calling
		// Activity; later calls only swap its text, so rapid calls reuse one toast instead of
		// stacking several.
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public static void showToast(Context context, int resId) {
		// Resolves the string resource first, then follows the same shared-toast path.
		showToast(context, context.getString(resId));
	}

	/**
	 * show, showMsg, showMessage and showToastRes are plain aliases that add no behaviour.
	 */
	public static void show(Context context, String text) { showToast(context, text); }

	public static void show(Context context, int resId) { showToast(context, resId); }

	public static void showMsg(Context context, String text) { showToast(context, text); }

	public static void showMessage(Context context, String text) { showToast(context, text); }

	public static void showToastRes(Context context, int resId) { showToast(context, resId); }

	/**
	 * 取消并释放共用的Toast (onDestroy)
	 */
	public static void cancelToast() {
		// Clearing the field makes the next showToast build a fresh Toast; calling this twice, or
		// before any toast was shown, does nothing.
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	/**
	 * All seven no-argument names below only cancel the shared toast; unlike clearCache(String),
	 * clearCache() deletes no files.
	 */
	public static void cancel() { cancelToast(); }

	public static void release() { cancelToast(); }

	public static void cleanup() { cancelToast(); }

	public static void cleanUp() { cancelToast(); }

	public static void clear() { cancelToast(); }

	public static void releaseResources() { cancelToast(); }

	public static void clearCache() { cancelToast(); }

	/* ---------------- dp/px ---------------- */

	public static int dipToPx(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, float dp) { return dipToPx(context, dp); }

	public static int dip2px(Context context, float dp) { return dipToPx(context, dp); }

	/* ---------------- 文件 ---------------- */

	/**
	 * 在SD卡上创建目录，path相对于SD卡根目录，如 "/shakewatchhnjs/ugc/user"
	 */
	public static void makeDirs(String path) {
		// The path is resolved under the external storage root, not under appDir, so it must
		// include the app folder; mkdirs also creates missing parents.
		new File(Environment.getExternalStorageDirectory(), path).mkdirs();
	}

	public static void createDir(String path) { makeDirs(path); }

	public static void initPhotoDir(String path) { makeDirs(path); }

	public static void createDirectory(String path) { makeDirs(path); }

	public static void makeDir(String path) { makeDirs(path); }

	public static void deleteFile(String path) {
		new File(path).delete();
	}

	/**
	 * 删除缓存目录 (appDir/category) 下的文件
	 */
	public static void clearCache(String category) {
		// listFiles returns null when the folder is missing or is not a directory, which makes
		// that case a no-op; a non-empty sub-folder stays, because File.delete only removes empty
		// directories.
		File[] files = new File(appDir, category).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/**
	 * 把位图以JPEG保存为 dir/fileName
	 */
	public static void saveBitmap(Bitmap bitmap, String dir, String fileName) {
		File file = new File(dir, fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			// If writing fails after the stream has opened, the half-written file is closed and
			// deleted; if opening fails, there is no file to remove.
			if (out != null) {
				closeQuietly(out);
				file.delete();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}

	public static void writeTextFile(String path, String text) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs after the explicit close as well; closing an already closed
			// FileOutputStream has no further effect.
			closeQuietly(out);
		}
	}

	public static void writeFile(String path, String text) { writeTextFile(path, text); }

	/**
	 * 读出整个文本文件，读不到时返回null
	 */
	public static String readTextFile(String path) {
		try {
			File file = new File(path);
			// The buffer is sized from file.length() in one go, so the whole file is held in
			// memory; a missing file reports length 0, then fails to open, and the method returns
			// null.
			byte[] data = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			in.readFully(data);
			in.close();
			// Decoding as UTF-8 matches writeTextFile, so text written there reads back unchanged.
			return new String(data, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static String readFile(String path) { return readTextFile(path); }

	/* ---------------- 图片 ---------------- */

	/**
	 * 按缩小倍数解码图片
	 */
	public static Bitmap decodeSampledBitmap(String path, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 halves each dimension, a quarter of the pixels; values of 1 or less
		// decode at full size.
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeSampledFile(String path, int sampleSize) { return decodeSampledBitmap(path, sampleSize); }

	public static Bitmap decodeFileSampled(String path, int sampleSize) { return decodeSampledBitmap(path, sampleSize); }

	public static Bitmap decodeBitmap(String path, int sampleSize) { return decodeSampledBitmap(path, sampleSize); }

	public static Bitmap scaleBitmap(String path, int sampleSize) { return decodeSampledBitmap(path, sampleSize); }

	/**
	 * 解码到不小于 width x height 的大小；exact 为true时裁成正好 width x height 的缩略图
	 */
	public static Bitmap createThumbnail(String path, int width, int height, boolean exact) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode only fills outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Takes the smaller shrink ratio so that neither side drops below the target: a 4000x3000
		// photo for 800x800 gives min(5, 3) = 3, and the decoder rounds that down to 2, giving
		// 2000x1500.
		options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// With exact set, extractThumbnail centre-crops and scales to exactly width x height;
		// OPTIONS_RECYCLE_INPUT recycles the decoded bitmap, so only the returned one may be used.
		return exact ? ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT) : bitmap;
	}

	public static Bitmap scaleBitmap(String path, int width, int height, boolean exact) { return createThumbnail(path, width, height, exact); }

	public static Bitmap loadScaledBitmap(String path, int width, int height, boolean exact) { return createThumbnail(path, width, height, exact); }

	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		// The output is exactly width x height, without keeping the aspect ratio; filtering gives
		// smoother scaling.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) { return resizeBitmap(bitmap, width, height); }

	/**
	 * 生成视频封面图并保存为 dir/fileName
	 */
	public static void saveVideoThumbnail(String videoPath, String dir, String fileName) {
		// createVideoThumbnail can return null for an unreadable video; the compress call in
		// saveBitmap then throws, and its catch deletes the file it opened.
		saveBitmap(ThumbnailUtils.createVideoThumbnail(videoPath,
				MediaStore.Video.Thumbnails.MINI_KIND), dir, fileName);
	}

	public static void createVideoThumbnail(String videoPath, String dir, String fileName) { saveVideoThumbnail(videoPath, dir, fileName); }

	public static void createThumbnail(String videoPath, String dir, String fileName) { saveVideoThumbnail(videoPath, dir, fileName); }

	/**
	 * Uri转文件路径：相册文档先按id查媒体库，其余直接查 _data 列
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		// file: Uris already carry a filesystem path, so they skip the content resolver.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String selection = null;
		String[] selectionArgs = null;
		if (DocumentsContract.isDocumentUri(context, uri)) {
			// e.g. "image:42" or "video:42"; external storage gives "primary:DCIM/a.jpg"
			String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
			// For external-storage documents the part after "primary:" is relative to the storage
			// root, so "primary:DCIM/a.jpg" becomes <root>/DCIM/a.jpg; other volume names reach
			// the image/video check and give null.
			if (split.length == 2 && "primary".equals(split[0])) {
				return Environment.getExternalStorageDirectory().getPath() + "/" + split[1];
			}
			if (split.length == 2 && "raw".equals(split[0])) {
				// Download ids with the "raw:" prefix already hold an absolute path after the
				// prefix.
				return split[1];
			}
			// A purely numeric id from the downloads provider is looked up again through the
			// public_downloads Uri with that id appended.
			if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && split[0].matches("\\d+")) {
				return getPathFromUri(context, ContentUris.withAppendedId(
						Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[0])));
			}
			if (!"image".equals(split[0]) && !"video".equals(split[0])) {
				return null;
			}
			// Ids such as "image:42" become a query on the matching media table with _id = 42.
			uri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
					: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			selection = MediaStore.MediaColumns._ID + "=?";
			selectionArgs = new String[] { split[split.length - 1] };
		}
		String path = null;
		// Content Uris that are not documents are queried directly for the _data column; a null
		// cursor or no row returns null.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA }, selection, selectionArgs, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	public static String getRealPath(Context context, Uri uri) { return getPathFromUri(context, uri); }

	public static String getRealPathFromUri(Context context, Uri uri) { return getPathFromUri(context, uri); }

	public static String resolvePath(Context context, Uri uri) { return getPathFromUri(context, uri); }

	/* ---------------- 校验 ---------------- */

	/**
	 * 大陆手机号码：1开头的11位数字
	 */
	public static boolean isMobileNumber(String mobile) {
		// Accepts exactly 11 digits whose second digit is 3-9: "13812345678" passes, while
		// "12812345678" and any 12-digit number fail; a null argument throws.
		return mobile.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isValidPhone(String mobile) { return isMobileNumber(mobile); }

	public static boolean isValidMobile(String mobile) { return isMobileNumber(mobile); }

	/** 年龄：1-99 */
	public static boolean isValidAge(String age) {
		// One or two digits with no leading zero: "7" and "99" pass, while "0", "07" and "100"
		// fail.
		return age.matches("^[1-9]\\d?$");
	}

	/**
	 * 设备号为空时不可用
	 */
	public static boolean isEmpty(String deviceId) {
		// Null and "" both count as empty; a string of spaces does not.
		return deviceId == null || deviceId.length() == 0;
	}

	public static boolean isInvalidDeviceId(String deviceId) { return isEmpty(deviceId); }

	/** 数字1-9 (callers use the digit d as array index d-1) */
	public static boolean isNumeric(String str) {
		// A single character from 1 to 9, never 0, so d-1 stays a valid index from 0 to 8; "10"
		// fails because the whole string must match.
		return str.matches("[1-9]");
	}

	public static boolean isLetter(String str) {
		// Exactly one ASCII letter; longer strings and letters outside a-z and A-Z fail.
		return str.matches("[a-zA-Z]");
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when there is no default network, and that counts as
		// offline.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/* ---------------- 首页背景及广告图片 ---------------- */

	/**
	 * 后台线程下载图片保存到path，并在 path.url 里记下图片地址
	 */
	public static void downloadImage(final String url, final String path) {
		// Each call starts its own thread and returns at once; callers learn the outcome only by
		// checking isImageSaved later.
		new Thread() {
			@Override
			public void run() {
				InputStream in = null;
				OutputStream out = null;
				try {
					HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
					// A response other than 200 leaves any existing image and its .url record
					// untouched.
					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						return;
					}
					File file = new File(path);
					file.getParentFile().mkdirs();
					in = response.getEntity().getContent();
					out = new FileOutputStream(file);
					byte[] buf = new byte[4096];
					int n;
					// read returns -1 at end of stream; the > 0 test ends the loop there.
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
					// The sidecar is written only after the image is complete; a download that
					// fails midway deletes the image and writes no new url record, so isImageSaved
					// reports it missing.
					writeTextFile(path + ".url", url);
				} catch (Exception e) {
					e.printStackTrace();
					new File(path).delete();
				} finally {
					closeQuietly(out);
					closeQuietly(in);
				}
			}
		}.start();
	}

	/**
	 * 判断path处已有url对应的图片
	 */
	public static boolean isImageSaved(String url, String path) {
		// Both checks are needed: the image must exist and its sidecar must hold this exact url,
		// so a new url at the same path counts as not saved.
		return new File(path).exists() && url.equals(readTextFile(path + ".url"));
	}

	public static boolean imageExists(String url, String path) { return isImageSaved(url, path); }

	/** 读取缓存图片，没有时返回null */
	public static Drawable readDrawable(String path) {
		return Drawable.createFromPath(path);
	}

	public static Drawable getCachedFile(String path) { return readDrawable(path); }

	/* ---------------- 播放 ---------------- */

	/**
	 * 把流地址或视频地址交给系统的播放器
	 */
	public static void playVideo(Activity activity, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), "video/*");
		activity.startActivity(intent);
	}

	/**
	 * 点播节目：在电视视频播放界面里播放，同时显示这个节目（列表id、节目id）的评论和赞
	 */
	public static void playVideo(Activity activity, String url, String title, String categoryId, String tid) {
		// An explicit intent; categoryId travels under the extra key "fid".
		Intent intent = new Intent(activity, VideoViewPlayingActivity.class);
		intent.setData(Uri.parse(url));
		intent.putExtra("title", title);
		intent.putExtra("fid", categoryId);
		intent.putExtra("tid", tid);
		activity.startActivity(intent);
	}

	public static void playStream(Activity activity, String url) { playVideo(activity, url); }

	public static void playStream(Activity activity, String url, String name, String id, Object category, String type) {
		// Reorders the arguments for playLive: type moves to the fourth slot, category becomes the
		// source string (null becomes "null") and id is passed as the flag.
		playLive(activity, url, name, type, String.valueOf(category), id);
	}

	/**
	 * 直播：电视交给系统的视频播放器，电台（类型RADIO）交给音频播放器
	 */
	public static void playLive(Activity activity, String url, String title, String type, String source, String flag) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), "RADIO".equals(type) ? "audio/*" : "video/*");
		activity.startActivity(intent);
	}

	public static void startLivePlayer(Activity activity, String url, String name, String type, String categoryId, String extra) {
		playLive(activity, url, name, type, categoryId, extra);
	}

	public static void openUrl(Activity activity, String url) { playVideo(activity, url); }
}
