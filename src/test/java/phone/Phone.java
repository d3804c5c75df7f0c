package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone's stand-in: runs the app under Robolectric as a device would (the host's part only).
 * Opens the launcher activity, follows the activities the app starts and finishes (delivering results),
 * lets AsyncTasks and threads run for real while it keeps the main looper going and draws the windows' frames
 * ({@link #frames}), and answers the user's
 * actions (screen, tap, hold, type, back, wait, shot, start, sms, restart, pick, enter, scroll, pull, location, say, shake, scratch) with
 * text. As a phone that installed the app, it grants the manifest's permissions and has an IMEI ({@link #IMEI}), an
 * accelerometer and a mounted SD card; its speaker is {@link PhoneSpeaker}; its microphone is {@link PhoneMic} (speech into the voice input dialog:
 * {@link #say}), its address book is {@link PhoneContacts} (a contacts pick: {@link #pick}), its media framework decodes
 * the videos it hands out ({@link Media#add}), and it plays the web engine's
 * part for the WebViews shown ({@link #web}).
 * Used by PhoneShell (run.sh) and by tests, inside a Robolectric test ({@code @Config(sdk = 35)}):
 * <pre>
 * Phone.ensureServer();
 * Phone phone = new Phone(false);          // false: don't open the launcher first
 * phone.start("LoginActivity");
 * phone.type("editTextPhone", "13800000000");
 * phone.tap("登录");
 * assertTrue(phone.screen().contains("..."));
 * </pre>
 * Time: the app's clock follows real time; its main thread runs during actions (each waits until the app is
 * idle, at most 10 s) and during wait.
 */
public class Phone {
	static final String PKG = "com.belvenix.shakeshake";
	static final String LAUNCHER = PKG + ".MainActivity";
	static final int MAX_ROWS = 100;
	static final long SETTLE_MS = 10000;
	public static final String IMEI = "860000000000001";

	static class Entry {
		ActivityController<? extends Activity> ctl;
		Activity act;
		Intent intent;
		int requestCode = -1;
		Entry caller;
		boolean paused, stopped;
	}

	static class Win {
		View root;
		String kind;
		Dialog dialog;
	}

	static class Node {
		View view;
		int depth;
		AbsListView list;
		int pos = -1;
		View row;
	}

	final List<Entry> stack = new ArrayList<>();
	final StringBuilder events = new StringBuilder();
	final Set<Thread> ignored = new HashSet<>();
	final List<String> sent = new ArrayList<>();
	final List<String> recentToasts = new ArrayList<>();
	static final List<String> crashes = Collections.synchronizedList(new ArrayList<String>());
	int toastsSeen;
	final Map<Dialog, String> progress = new WeakHashMap<>();
	Entry pendingCaller;
	Intent pendingIntent;
	int pendingCode;
	Intent lastStart;
	long lastTick = System.nanoTime();

	/** Opens the launcher activity (when it is in the build). */
	public Phone() {
		this(true);
	}

	public Phone(boolean openLauncher) {
		ignored.addAll(Thread.getAllStackTraces().keySet());
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			crashes.add("crash in thread " + t.getName() + ": " + e);
			e.printStackTrace();
		});
		Robolectric.setupContentProvider(Media.class, "media");
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		ShadowView.setUseRealViewAnimations(true); // views' animations run as their frames are drawn (frames)
		// as a phone installing the app: the manifest's permissions granted, and the phone's own IMEI
		try {
			String[] perms = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (perms != null) shadowApp().grantPermissions(perms);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		ShadowTelephonyManager tm = shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE));
		tm.setDeviceId(IMEI);
		tm.setImei(IMEI);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		toastsSeen = shadowApp().getShownToasts().size();
		if (openLauncher && activityClass(LAUNCHER) != null) {
			launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app(), LAUNCHER), -1);
			settle(SETTLE_MS);
		}
	}

	/* ---------------- actions ---------------- */

	/** One action line, as read by the shell; returns the answer (error lines start with "error:"). */
	public String run(String line) {
		String[] w = line.trim().split("\\s+", 2);
		String cmd = w[0], arg = w.length > 1 ? w[1] : "";
		try {
			switch (cmd) {
			case "screen": return screen();
			case "tap": return tap(arg);
			case "hold": return hold(arg);
			case "type": {
				String[] a = arg.split(" ", 2);
				return type(a[0], a.length > 1 ? a[1] : "");
			}
			case "back": return back();
			case "wait": return waitFor(Double.parseDouble(arg));
			case "shot": return shot(arg);
			case "start": {
				String[] a = arg.split("\\s+");
				String[] kv = new String[a.length - 1];
				System.arraycopy(a, 1, kv, 0, kv.length);
				return start(a[0], kv);
			}
			case "sms": return sms();
			case "restart": return restart();
			case "pick": return pick(arg);
			case "enter": return enter(arg);
			case "scroll": return drag(arg, false);
			case "pull": return drag(arg, true);
			case "shake": return shake();
			case "scratch": return scratch(arg);
			case "say": return say(arg);
			case "location": {
				String[] a = arg.split("\\s+");
				return location(Double.parseDouble(a[0]), Double.parseDouble(a[1]));
			}
			default: return "error: unknown action '" + cmd + "' (screen, tap, hold, type, back, wait, shot, start, sms, restart, pick, enter, scroll, pull, location, say, shake, scratch)";
			}
		} catch (Throwable t) {
			t.printStackTrace();
			String out = flush();
			return (out.isEmpty() ? "" : out + "\n") + "error: " + t;
		}
	}

	public String start(String cls, String... keyValues) {
		Intent in = new Intent().setClassName(app(), cls.contains(".") ? cls : PKG + "." + cls);
		for (String kv : keyValues) {
			int eq = kv.indexOf('=');
			if (eq > 0) in.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
		}
		return start(in);
	}

	/** Opens the activity of in, as another app would with these extras. */
	public String start(Intent in) {
		begin();
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launch(new Intent(in), -1);
		if (top() != null && top().act.getClass().getName().equals(in.getComponent().getClassName())) lastStart = in;
		settle(SETTLE_MS);
		return flush();
	}

	public String tap(String target) {
		begin();
		for (Win win : windows()) {
			Node hit = find(win, target, false);
			if (hit != null) {
				String what = click(hit);
				settle(SETTLE_MS);
				return join(what, flush());
			}
			Object[] link = pageItem(win, target, false);
			if (link != null) {
				String what = followLink((WebView) link[0], ((String[]) link[1])[1]);
				settle(SETTLE_MS);
				return join(what, flush());
			}
			if (win.dialog != null) break; // a dialog takes the touches
		}
		return join("error: nothing shown matches '" + target + "'", flush());
	}

	/** A long press on a view, or on a picture (by its src or alt) in a page a WebView shows. */
	public String hold(String target) {
		begin();
		for (Win win : windows()) {
			Node hit = find(win, target, false);
			if (hit != null) {
				View v = hit.view;
				while (v != null && !v.isLongClickable()) v = parentView(v);
				if (v == null) return join("error: " + describe(hit.view) + " takes no long presses", flush());
				View held = v;
				step(() -> held.performLongClick());
				settle(SETTLE_MS);
				return join("held " + describe(held), flush());
			}
			Object[] img = pageItem(win, target, true);
			if (img != null) {
				// as the engine does: the hit test names the picture, then the view's long-click listener runs
				WebView w = (WebView) img[0];
				String src = ((String[]) img[1])[0];
				shadowOf(w).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, src));
				Object li = ReflectionHelpers.getField(w, "mListenerInfo");
				View.OnLongClickListener l = li == null ? null : ReflectionHelpers.getField(li, "mOnLongClickListener");
				if (l != null) step(() -> l.onLongClick(w));
				settle(SETTLE_MS);
				return join("held the picture " + src + " in " + describe(w), flush());
			}
			if (win.dialog != null) break;
		}
		return join("error: nothing shown matches '" + target + "'", flush());
	}

	public String type(String target, String text) {
		begin();
		for (Win win : windows()) {
			Node hit = find(win, target, true);
			if (hit != null) {
				focus(hit.view);
				((TextView) hit.view).setText(text);
				settle(SETTLE_MS);
				return join("typed into " + describe(hit.view), flush());
			}
			if (win.dialog != null) break;
		}
		return join("error: no text field '" + target + "'", flush());
	}

	public String back() {
		begin();
		Win w = null;
		for (Win x : windows()) {
			// keys go to the topmost window that takes focus (a popup made focusable, a dialog, the activity)
			if (x.kind.equals("activity") || (((WindowManager.LayoutParams) x.root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
				w = x;
				break;
			}
		}
		String what;
		if (w != null && !w.kind.equals("activity")) {
			pressBack(w.root);
			what = "back on the " + w.kind;
		} else if (pendingIntent != null) {
			answer(Activity.RESULT_CANCELED, null);
			what = "back: the system request was cancelled";
		} else if (top() != null) {
			Activity a = top().act;
			pressBack(a.getWindow().getDecorView());
			what = "back on " + a.getClass().getName();
			if (stack.size() > 0 && top().act == a && !a.isFinishing() && shadowOf(a).isTaskMovedToBack()) {
				what += " (the app went to the background)";
			}
		} else {
			return "error: no screen open";
		}
		settle(SETTLE_MS);
		return join(what, flush());
	}

	/** Presses the keyboard's action key (search, go, done...) in the text field target. */
	public String enter(String target) {
		begin();
		for (Win win : windows()) {
			Node hit = find(win, target, true);
			if (hit != null) {
				TextView t = (TextView) hit.view;
				String what = "pressed the keyboard's action key in " + describe(t);
				focus(t);
				int action = t.getImeOptions() & EditorInfo.IME_MASK_ACTION;
				step(() -> t.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action));
				settle(SETTLE_MS);
				return join(what, flush());
			}
			if (win.dialog != null) break;
		}
		return join("error: no text field '" + target + "'", flush());
	}

	/** Drags a finger over the list target (or the list holding it): up to show later rows (scroll), or down (pull). */
	public String drag(String target, boolean down) {
		begin();
		for (Win win : windows()) {
			Node hit = find(win, target, false);
			if (hit != null) {
				View v = hit.list != null ? hit.list : hit.view;
				float x = v.getWidth() / 2f, from = v.getHeight() * (down ? 0.2f : 0.8f), to = v.getHeight() * (down ? 0.8f : 0.2f);
				long t0 = SystemClock.uptimeMillis();
				step(() -> {
					v.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, from, 0));
					for (int i = 1; i <= 10; i++)
						v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 30, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
					v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 330, MotionEvent.ACTION_UP, x, to, 0));
				});
				settle(SETTLE_MS);
				String what = (down ? "pulled down " : "scrolled ") + describe(v);
				if (v instanceof AbsListView) what += ": rows " + ((AbsListView) v).getFirstVisiblePosition() + "-" + ((AbsListView) v).getLastVisiblePosition() + " shown";
				return join(what, flush());
			}
			if (win.dialog != null) break;
		}
		return join("error: nothing shown matches '" + target + "'", flush());
	}

	/** Shakes the phone: accelerometer readings 80 ms apart, swinging by about 3.5 g, to the listeners registered for it. */
	public String shake() {
		begin();
		SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sm);
		Sensor accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		int heard = 0;
		for (int i = 0; i < 8; i++) {
			float swing = i % 2 == 0 ? 0 : 25;
			SensorEvent e = SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(SystemClock.elapsedRealtimeNanos())
					.setValues(new float[] { swing, SensorManager.GRAVITY_EARTH + swing / 2, swing }).build();
			for (SensorEventListener l : new ArrayList<>(shadow.getListeners())) {
				if (!shadow.hasListener(l, accelerometer)) continue;
				heard++;
				step(() -> l.onSensorChanged(e));
			}
			pass(80);
		}
		settle(SETTLE_MS);
		return join(heard == 0 ? "shook the phone: nothing listens to its accelerometer" : "shook the phone", flush());
	}

	/** Rubs a finger over the view target as over a scratch card: eight strokes across it, top to bottom. */
	public String scratch(String target) {
		begin();
		for (Win win : windows()) {
			Node hit = find(win, target, false);
			if (hit != null) {
				View v = hit.view;
				if (!v.isShown() || v.getWidth() == 0) return join("error: " + describe(v) + " is not shown", flush());
				int w = v.getWidth(), h = v.getHeight();
				long t0 = SystemClock.uptimeMillis();
				step(() -> {
					long t = t0;
					v.dispatchTouchEvent(MotionEvent.obtain(t0, t, MotionEvent.ACTION_DOWN, 0, h / 16f, 0));
					for (int row = 0; row < 8; row++) {
						float y = h * (row * 2 + 1) / 16f;
						for (int i = 0; i <= 10; i++)
							v.dispatchTouchEvent(MotionEvent.obtain(t0, t += 20, MotionEvent.ACTION_MOVE, w * (row % 2 == 0 ? i : 10 - i) / 10f, y, 0));
					}
					v.dispatchTouchEvent(MotionEvent.obtain(t0, t + 20, MotionEvent.ACTION_UP, 0, h * 15 / 16f, 0));
				});
				settle(SETTLE_MS);
				return join("scratched " + describe(v), flush());
			}
			if (win.dialog != null) break;
		}
		return join("error: nothing shown matches '" + target + "'", flush());
	}

	/** The phone's position is now latitude, longitude: the location clients the app started report it. */
	public String location(double latitude, double longitude) {
		begin();
		BDLocation loc = new BDLocation();
		loc.setLatitude(latitude);
		loc.setLongitude(longitude);
		LocationClient.report(loc);
		settle(SETTLE_MS);
		return join("the phone is at " + latitude + ", " + longitude, flush());
	}

	/** The user says text into the phone's microphone while the voice input dialog (stubs' BaiduASRDigitalDialog) listens. */
	public String say(String text) {
		begin();
		boolean[] heard = new boolean[1];
		step(() -> heard[0] = BaiduASRDigitalDialog.hear(text));
		if (!heard[0]) return join("error: no voice input is listening", flush());
		settle(SETTLE_MS);
		return join("said \"" + text + "\"", flush());
	}

	public String waitFor(double seconds) {
		begin();
		pass((long) (seconds * 1000));
		return join("waited " + seconds + " s", flush());
	}

	/** Lets ms of real time pass with the app running. */
	void pass(long ms) {
		long end = System.nanoTime() + ms * 1000000L;
		tick();
		while (System.nanoTime() < end) {
			sleep(20);
			tick();
		}
	}

	public String restart() {
		begin();
		for (int i = stack.size() - 1; i >= 0; i--) {
			Entry e = stack.remove(i);
			step(() -> {
				if (!e.paused) e.ctl.pause();
				if (!e.stopped) e.ctl.stop();
				e.ctl.destroy();
			});
			closeWindows(e.act);
		}
		pendingIntent = null;
		pendingCaller = null;
		events.append("closed the app\n");
		if (activityClass(LAUNCHER) != null) {
			launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app(), LAUNCHER), -1);
		} else if (lastStart != null) {
			launch(new Intent(lastStart), -1);
		}
		settle(SETTLE_MS);
		return flush();
	}

	/** What answers the pending request in: the name of a contact for a contacts pick, else a file. */
	static String answeredBy(Intent in) {
		return PhoneContacts.picks(in) ? "pick NAME (" + PhoneContacts.names() + ")" : "pick FILE";
	}

	/** Answers the pending camera / album / crop request of the top activity with FILE, a contacts pick with the contact named so. */
	public String pick(String path) throws Exception {
		begin();
		if (pendingIntent == null) return "error: no camera, album, crop or contacts request is waiting";
		Intent in = pendingIntent;
		if (Intent.ACTION_CHOOSER.equals(in.getAction()) && in.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
			in = in.getParcelableExtra(Intent.EXTRA_INTENT);
		}
		String action = String.valueOf(in.getAction());
		if (PhoneContacts.picks(in)) {
			Uri contact = PhoneContacts.find(path);
			if (contact == null) return "error: no contact '" + path + "' in the address book (" + PhoneContacts.names() + ")";
			String what = "answered " + action + " (request " + pendingCode + ") with the contact " + path + ": " + contact;
			answer(Activity.RESULT_OK, new Intent().setData(contact));
			settle(SETTLE_MS);
			return join(what, flush());
		}
		File src = new File(path).getAbsoluteFile();
		if (!src.isFile()) return "error: no file " + src;
		Uri out = in.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Intent data = new Intent();
		String what;
		if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE) || action.equals(MediaStore.ACTION_VIDEO_CAPTURE)) {
			boolean video = action.equals(MediaStore.ACTION_VIDEO_CAPTURE);
			if (out != null) {
				try (InputStream is = new FileInputStream(src); OutputStream os = openOut(out)) {
					copy(is, os);
				}
				File written = "file".equals(out.getScheme()) ? new File(out.getPath()) : Media.fileOf(out);
				if (video && written != null) Media.decodable(written);
				what = "camera: wrote " + src + " to " + out;
			} else if (video) {
				what = "camera: video " + src;
			} else {
				Bitmap b = BitmapFactory.decodeFile(src.getPath());
				data.putExtra("data", Bitmap.createScaledBitmap(b, Math.max(1, b.getWidth() / 4), Math.max(1, b.getHeight() / 4), true));
				what = "camera: thumbnail of " + src + " in extra data";
			}
			if (video) data.setData(out != null ? out : Media.add(src));
		} else if (action.equals("com.android.camera.action.CROP")) {
			Bitmap b = BitmapFactory.decodeFile(src.getPath());
			if (b == null) return "error: not a picture: " + src;
			int ox = in.getIntExtra("outputX", 0), oy = in.getIntExtra("outputY", 0);
			if (ox > 0 && oy > 0) b = Bitmap.createScaledBitmap(b, ox, oy, true);
			what = "crop: " + b.getWidth() + "x" + b.getHeight() + " from " + src;
			if (out != null) {
				try (OutputStream os = openOut(out)) {
					b.compress(out.toString().toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
				}
				what += ", written to " + out;
			}
			if (in.getBooleanExtra("return-data", false) || out == null) {
				data.putExtra("data", b);
				what += ", in extra data";
			}
		} else {
			Uri uri = Media.add(src);
			data.setData(uri);
			what = "album: " + uri + " = " + src;
		}
		what = "answered " + action + " (request " + pendingCode + ") with " + what;
		answer(Activity.RESULT_OK, data);
		settle(SETTLE_MS);
		return join(what, flush());
	}

	public String sms() {
		follow();
		StringBuilder sb = new StringBuilder();
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://" + HOST + "/stub/sms").openConnection();
			c.setConnectTimeout(3000);
			c.setReadTimeout(5000);
			try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
				for (String l; (l = r.readLine()) != null;) {
					if (l.isEmpty()) continue;
					String[] p = l.split("\t", 2);
					sb.append("received by ").append(p[0]).append(": ").append(p.length > 1 ? p[1] : "").append('\n');
				}
			}
		} catch (Exception e) {
			sb.append("error: the server's messages can't be read: ").append(e).append('\n');
		}
		for (String s : sent) sb.append("sent ").append(s).append('\n');
		if (sb.length() == 0) sb.append("no text messages\n");
		return sb.toString().trim();
	}

	public String shot(String file) throws Exception {
		follow();
		DisplayMetrics dm = app().getResources().getDisplayMetrics();
		int w = dm.widthPixels, h = dm.heightPixels;
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		c.drawColor(Color.BLACK);
		List<Win> wins = windows();
		Collections.reverse(wins);
		for (Win win : wins) {
			View root = win.root;
			if (win.kind.equals("activity")) {
				root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
				root.layout(0, 0, w, h);
				root.draw(c);
				continue;
			}
			WindowManager.LayoutParams lp = root.getLayoutParams() instanceof WindowManager.LayoutParams
					? (WindowManager.LayoutParams) root.getLayoutParams() : new WindowManager.LayoutParams();
			root.measure(spec(lp.width, w), spec(lp.height, h));
			int rw = root.getMeasuredWidth(), rh = root.getMeasuredHeight();
			if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
			Rect at = new Rect();
			Gravity.apply(lp.gravity, rw, rh, new Rect(0, 0, w, h), lp.x, lp.y, at);
			root.layout(0, 0, rw, rh);
			c.save();
			c.translate(at.left, at.top);
			root.draw(c);
			c.restore();
		}
		File f = new File(file);
		if (f.getAbsoluteFile().getParentFile() != null) f.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream os = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		return "saved " + f + " (" + w + "x" + h + ")";
	}

	/** The current screen as text: the activity, its shown views, dialogs, popups, toasts of the last action. */
	public String screen() {
		follow();
		StringBuilder sb = new StringBuilder();
		if (top() == null) sb.append("(no screen open)\n");
		else sb.append("Activity: ").append(top().act.getClass().getName()).append('\n');
		if (pendingIntent != null) sb.append("(waiting for the system: ").append(intentText(pendingIntent)).append(" - ").append(answeredBy(pendingIntent)).append(" answers, back cancels)\n");
		List<Win> wins = windows();
		Collections.reverse(wins);
		for (Win win : wins) {
			if (!win.kind.equals("activity")) {
				sb.append(win.kind.substring(0, 1).toUpperCase()).append(win.kind.substring(1)).append(":\n");
			}
			for (Node n : walk(win.root)) {
				String line = line(n);
				if (line == null) continue;
				for (int i = 0; i <= n.depth; i++) sb.append("  ");
				sb.append(line).append('\n');
				Page p = n.view instanceof WebView ? pages.get(n.view) : null;
				for (String l : p == null ? Collections.<String>emptyList() : p.lines()) {
					for (int i = 0; i <= n.depth + 1; i++) sb.append("  ");
					sb.append(l).append('\n');
				}
			}
		}
		for (String t : recentToasts) sb.append("Toast: ").append(t).append('\n');
		return sb.toString().trim();
	}

	/** The top activity, or null. */
	public Activity activity() {
		return top() == null ? null : top().act;
	}

	/* ---------------- server ---------------- */

	/** The loopback address the server stand-in binds and stubs' hosts file names (-Dserver.host). */
	static final String HOST = System.getProperty("server.host", "127.0.0.1");

	static boolean answers(int port) {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress(HOST, port), 500);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Starts server.Server (once per JVM, stopped at exit) unless HOST:80 and :8088 already answer. */
	public static synchronized void ensureServer() throws Exception {
		if (answers(80) && answers(8088)) return;
		File root = new File(System.getProperty("user.dir"));
		File log = new File(root, "target/server.log");
		log.getParentFile().mkdirs();
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp, "-Dserver.host=" + HOST, "server.Server")
				.directory(root).redirectErrorStream(true).redirectOutput(log).start();
		Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		long end = System.currentTimeMillis() + 120000;
		while (true) {
			String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
			if (text.contains("server ready")) return;
			if (!p.isAlive()) throw new IllegalStateException("server.Server stopped: " + text.trim());
			if (System.currentTimeMillis() > end) throw new IllegalStateException("server.Server not ready after 120 s");
			Thread.sleep(100);
		}
	}

	/* ---------------- following the app ---------------- */

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static ShadowApplication shadowApp() {
		return shadowOf(app());
	}

	Entry top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> activityClass(String name) {
		try {
			Class<?> c = Class.forName(name, false, Phone.class.getClassLoader());
			return Activity.class.isAssignableFrom(c) ? (Class<? extends Activity>) c : null;
		} catch (Throwable e) {
			return null;
		}
	}

	void begin() {
		recentToasts.clear();
		tick();
	}

	void launch(Intent in, int code) {
		Entry caller = top();
		String cls = null;
		if (in.getComponent() != null) {
			cls = in.getComponent().getClassName();
		} else {
			ResolveInfo ri = app().getPackageManager().resolveActivity(in, 0);
			if (ri != null && ri.activityInfo != null && app().getPackageName().equals(ri.activityInfo.packageName)) cls = ri.activityInfo.name;
		}
		Class<? extends Activity> c = cls == null ? null : activityClass(cls);
		if (c == null && cls != null && (in.getComponent() == null || app().getPackageName().equals(in.getComponent().getPackageName()))) {
			events.append("error: the app started ").append(cls).append(", which is not in the build\n");
			return;
		}
		if (c == null) {
			events.append("asked the system: ").append(intentText(in)).append('\n');
			if (Intent.ACTION_VIEW.equals(in.getAction()) && in.getType() != null && in.getType().matches("(video|audio)/.*")) events.append(play(in.getData())).append('\n');
			if (code >= 0 && caller != null) {
				pendingCaller = caller;
				pendingIntent = in;
				pendingCode = code;
				step(() -> {
					if (!caller.paused) caller.ctl.pause();
					caller.paused = true;
					if (!caller.stopped) caller.ctl.stop();
					caller.stopped = true;
				});
				events.append("(waiting: ").append(answeredBy(in)).append(" answers it, back cancels it)\n");
			}
			return;
		}
		Entry prev = top();
		if (prev != null && !prev.paused) {
			prev.paused = true;
			step(() -> prev.ctl.pause());
		}
		Entry e = new Entry();
		e.intent = in;
		e.requestCode = code;
		e.caller = caller;
		try {
			e.ctl = Robolectric.buildActivity(c, in);
			e.act = e.ctl.get();
			stack.add(e);
			e.ctl.setup();
			events.append("opened ").append(c.getName()).append('\n');
		} catch (Throwable t) {
			crash(c.getName() + " failed to open", t);
			stack.remove(e);
			if (e.act != null) closeWindows(e.act);
			if (prev != null) step(() -> prev.ctl.resume());
			if (prev != null) prev.paused = false;
			return;
		}
		if (prev != null && !prev.stopped) {
			prev.stopped = true;
			step(() -> prev.ctl.stop());
		}
	}

	/** Destroys a finished activity, resuming the one below and handing it the result. */
	void close(Entry e) {
		boolean wasTop = e == top();
		stack.remove(e);
		if (!e.paused) step(() -> e.ctl.pause());
		e.paused = true;
		Entry t = top();
		if (wasTop && t != null && pendingIntent == null) {
			if (t.stopped) step(() -> t.ctl.restart());
			t.stopped = false;
			result(e);
			step(() -> t.ctl.resume());
			t.paused = false;
			View decor = t.act.getWindow().getDecorView();
			if (decor.getVisibility() != View.VISIBLE) step(() -> t.ctl.visible());
		} else {
			result(e);
		}
		step(() -> {
			if (!e.stopped) e.ctl.stop();
			e.ctl.destroy();
		});
		closeWindows(e.act);
		events.append("closed ").append(e.act.getClass().getName()).append('\n');
	}

	void result(Entry e) {
		if (e.requestCode < 0 || e.caller == null || !stack.contains(e.caller)) return;
		ShadowActivity s = shadowOf(e.act);
		int code = s.getResultCode();
		Intent data = s.getResultIntent();
		step(() -> shadowOf(e.caller.act).receiveResult(e.intent, code, data));
	}

	/** Hands the pending system request's answer to the activity that asked. */
	void answer(int code, Intent data) {
		Entry c = pendingCaller;
		Intent in = pendingIntent;
		pendingCaller = null;
		pendingIntent = null;
		if (c == null || !stack.contains(c)) return;
		step(() -> c.ctl.restart());
		c.stopped = false;
		step(() -> shadowOf(c.act).receiveResult(in, code, data));
		if (c == top()) {
			step(() -> c.ctl.resume());
			c.paused = false;
		}
	}

	/** Removes the windows (dialogs, popups) an activity leaves behind when it goes, as the window manager does. */
	void closeWindows(Activity a) {
		for (View root : roots()) {
			if (owner(root) != a || root == a.getWindow().peekDecorView()) continue;
			Dialog d = dialogOf(root);
			try {
				if (d != null) d.dismiss();
				else WindowManagerGlobal.getInstance().removeView(root, true);
			} catch (Throwable t) {
				// already gone
			}
		}
	}

	/** Follows what the app did: started / finished activities, toasts, text messages, crashes. */
	void follow() {
		ShadowApplication sa = shadowApp();
		// what the app shared through the WeChat, QQ and Weibo SDK stand-ins (stubs/com/tencent/mm/sdk/openapi/WXAPIFactory,
		// stubs/com/tencent/tauth/c, stubs/com/sina/weibo/sdk/a_2)
		for (String[] sdk : new String[][] { { "WeChat", "com.tencent.mm.sdk.openapi.WXAPIFactory" }, { "QQ", "com.tencent.tauth.c" }, { "Weibo", "com.sina.weibo.sdk.a_2" } }) {
			try {
				@SuppressWarnings("unchecked")
				List<String> shared = (List<String>) Class.forName(sdk[1], true, Phone.class.getClassLoader()).getField("shared").get(null);
				synchronized (shared) {
					for (String s : shared) events.append("shared to ").append(sdk[0]).append(": ").append(s).append('\n');
					shared.clear();
				}
			} catch (ReflectiveOperationException e) {
				// the stand-in is not in the build
			}
		}
		synchronized (PhoneSpeaker.played) { // what the app's sound pools played
			for (String s : PhoneSpeaker.played) events.append("the phone's speaker plays ").append(s).append('\n');
			PhoneSpeaker.played.clear();
		}
		for (Dialog d : ShadowDialog.getShownDialogs()) { // a progress dialog's steps, also of one that comes and goes within an action
			if (!(d instanceof ProgressDialog)) continue;
			String now = String.join(" | ", texts(d.getWindow().getDecorView()));
			if (!now.equals(progress.put(d, now))) events.append("progress: ").append(now).append('\n');
		}
		for (int guard = 0; guard < 100; guard++) {
			boolean changed = false;
			List<ShadowActivity.IntentForResult> started = new ArrayList<>();
			for (ShadowActivity.IntentForResult r; (r = sa.getNextStartedActivityForResult()) != null;) started.add(0, r);
			sa.clearNextStartedActivities();
			for (ShadowActivity.IntentForResult r : started) {
				launch(r.intent, r.requestCode);
				changed = true;
			}
			for (Intent s; (s = sa.getNextStartedService()) != null;) events.append("service started (not run here): ").append(intentText(s)).append('\n');
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).act.isFinishing()) {
					close(stack.get(i));
					changed = true;
					break;
				}
			}
			if (!changed) break;
		}
		List<Toast> toasts = sa.getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			Toast t = toasts.get(toastsSeen);
			Object text = ReflectionHelpers.getField(shadowOf(t), "text");
			if (text == null && t.getView() != null) text = String.join(" | ", texts(t.getView()));
			recentToasts.add(String.valueOf(text));
			events.append("toast: ").append(text).append('\n');
		}
		for (String s : PhoneSms.take(shadowOf(SmsManager.getDefault()))) {
			sent.add(s);
			events.append("text message sent ").append(s).append('\n');
		}
		synchronized (crashes) {
			for (String c : crashes) events.append("error: ").append(c).append('\n');
			crashes.clear();
		}
	}

	/** Runs the main looper for the real time passed since the last tick, then follows the app. */
	void tick() {
		long now = System.nanoTime();
		long ms = (now - lastTick) / 1000000;
		lastTick += ms * 1000000;
		try {
			if (ms > 0) ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(ms));
			else ShadowLooper.shadowMainLooper().idle();
		} catch (Throwable t) {
			crash("the app crashed", t);
		}
		frames();
		web();
		follow();
	}

	Canvas display;

	/**
	 * Draws the windows a frame, as the display does: scrolls, pagers and animations move on. With real graphics the
	 * display is the screen's size (what lies outside it is not drawn); Robolectric's stand-in graphics clip nothing and
	 * keep a history of what a canvas drew, so they get a new small one each frame.
	 */
	void frames() {
		if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
			display = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		} else if (display == null) {
			DisplayMetrics dm = app().getResources().getDisplayMetrics();
			display = new Canvas(Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888));
		}
		for (View root : roots()) {
			if (!root.isAttachedToWindow() || root.getWidth() == 0) continue;
			ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis()); // the frame's time, which animations read
			step(() -> root.draw(display));
			step(() -> scrolls(root));
		}
	}

	/** Moves the scrolls in progress of the views the frame left out, as if each were in sight (screen shows them all). */
	static void scrolls(View v) {
		v.computeScroll();
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scrolls(((ViewGroup) v).getChildAt(i));
	}

	/** Only the display's frames are due on the main thread (an animation that goes on, such as a spinner's). */
	static boolean onlyFrames() {
		MessageQueue q = Looper.getMainLooper().getQueue();
		long now = SystemClock.uptimeMillis();
		synchronized (q) {
			for (Message m = ReflectionHelpers.getField(q, "mMessages"); m != null && m.getWhen() <= now; m = ReflectionHelpers.getField(m, "next"))
				if (m.getTarget() != null && !m.getTarget().getClass().getName().startsWith("android.view.Choreographer")) return false;
		}
		return true; // a target-less message is the barrier that holds other work until the frame is drawn
	}

	/**
	 * Lets the app work until the main looper is idle and no new thread is running, or the bound passes. Frames alone
	 * count as idle after a second (pagers and pulls have settled by then; a spinner turns on).
	 */
	void settle(long maxMs) {
		long start = System.nanoTime(), quiet = -1, frames = -1;
		tick();
		while (true) {
			sleep(20);
			tick();
			long now = System.nanoTime();
			List<Thread> busy = busyThreads();
			if (busy.isEmpty() && ShadowLooper.shadowMainLooper().isIdle()) {
				if (quiet < 0) quiet = now;
				if (now - quiet > 150000000L) return;
				frames = -1;
			} else if (busy.isEmpty() && onlyFrames()) {
				if (frames < 0) frames = now;
				if (now - frames > 1000000000L) return;
				quiet = -1;
			} else {
				quiet = -1;
				frames = -1;
			}
			if (now - start > maxMs * 1000000L) {
				for (Thread t : busy) {
					events.append("note: thread ").append(t.getName()).append(" still runs; not waited for again\n");
					ignored.add(t);
				}
				return;
			}
		}
	}

	List<Thread> busyThreads() {
		List<Thread> busy = new ArrayList<>();
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			Thread t = e.getKey();
			if (t == Thread.currentThread() || ignored.contains(t) || t.getName().startsWith("process reaper")) continue;
			// RUNNABLE includes waiting on the network; native threads (no Java frames) are the host's own
			if (t.getState() == Thread.State.RUNNABLE && e.getValue().length > 0) busy.add(t);
		}
		return busy;
	}

	void crash(String what, Throwable t) {
		t.printStackTrace();
		Throwable root = t;
		while (root.getCause() != null && root.getCause() != root) root = root.getCause();
		StackTraceElement at = null;
		for (StackTraceElement el : root.getStackTrace()) {
			if (el.getClassName().startsWith("com.belvenix")) {
				at = el;
				break;
			}
		}
		events.append("error: ").append(what).append(": ").append(root).append(at != null ? " at " + at : "").append('\n');
	}

	interface Step {
		void run() throws Throwable;
	}

	void step(Step s) {
		try {
			s.run();
		} catch (Throwable t) {
			crash("the app crashed", t);
		}
	}

	String flush() {
		follow();
		String s = events.toString().trim();
		events.setLength(0);
		return s;
	}

	static String join(String a, String b) {
		return b.isEmpty() ? a : a + "\n" + b;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/* ---------------- the web engine's part ---------------- */

	/** What the engine shows in a WebView: the page fetched for the app's last load (loaded) or history move (shown). */
	static class Page {
		String loaded, shown, title = "", text = "", error;
		final List<String[]> links = new ArrayList<>(), images = new ArrayList<>(); // {text, href}, {src, alt}

		/** The page as screen shows it, briefly. */
		List<String> lines() {
			List<String> out = new ArrayList<>();
			if (error != null) {
				out.add("(page not loaded: " + error + ")");
				return out;
			}
			if (!title.isEmpty() || !text.isEmpty()) out.add("page \"" + title + "\": " + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
			for (String[] l : links) out.add("link \"" + l[0] + "\" -> " + l[1]);
			for (String[] i : images) out.add("picture " + i[0] + (i[1].isEmpty() ? "" : " \"" + i[1] + "\""));
			return out;
		}
	}

	final Map<WebView, Page> pages = new WeakHashMap<>();

	/**
	 * Plays the web engine for the WebViews shown (Robolectric's fetches nothing): when the app loaded another URL, or went
	 * back or forward in the history, fetches the page and calls the WebViewClient and WebChromeClient as the engine does.
	 */
	void web() {
		List<WebView> views = new ArrayList<>();
		for (Win win : windows()) webViews(win.root, views);
		for (WebView w : views) {
			Page p = pages.computeIfAbsent(w, k -> new Page());
			String last = shadowOf(w).getLastLoadedUrl(), url = w.getUrl();
			if (last == null || (last.equals(p.loaded) && Objects.equals(url, p.shown))) continue;
			boolean load = !last.equals(p.loaded); // else a move in the history (goBack, goForward)
			p.loaded = last;
			p.shown = load ? last : url;
			if (p.shown.startsWith("javascript:")) events.append("note: the page's script was not run (no script engine here): ").append(p.shown).append('\n');
			if (p.shown.startsWith("http:") || p.shown.startsWith("https:")) fetch(w, p, load);
		}
	}

	static void webViews(View v, List<WebView> out) {
		if (!v.isShown()) return;
		if (v instanceof WebView) out.add((WebView) v);
		else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) webViews(((ViewGroup) v).getChildAt(i), out);
	}

	void fetch(WebView w, Page p, boolean push) {
		String url = p.shown;
		WebViewClient c = shadowOf(w).getWebViewClient();
		WebChromeClient chrome = shadowOf(w).getWebChromeClient();
		if (c != null) step(() -> c.onPageStarted(w, url, null));
		p.links.clear();
		p.images.clear();
		p.error = null;
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(10000);
			String html;
			try (InputStream is = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream()) {
				html = is == null ? "" : new String(is.readAllBytes(), StandardCharsets.UTF_8);
			}
			p.shown = con.getURL().toString(); // after redirects
			parse(p, html);
			if (con.getResponseCode() >= 400) p.title = ("HTTP " + con.getResponseCode() + " " + p.title).trim();
			if (push) shadowOf(w).pushEntryToHistory(p.shown);
			events.append("page loaded: ").append(p.shown).append('\n');
		} catch (Exception e) {
			p.error = e.toString();
			events.append("page failed: ").append(url).append(": ").append(e).append('\n');
			int code = e instanceof java.net.UnknownHostException ? WebViewClient.ERROR_HOST_LOOKUP
					: e instanceof java.net.SocketTimeoutException ? WebViewClient.ERROR_TIMEOUT : WebViewClient.ERROR_CONNECT;
			if (c != null) step(() -> c.onReceivedError(w, code, e.toString(), url));
		}
		if (chrome != null) step(() -> {
			chrome.onProgressChanged(w, 100);
			if (p.error == null) chrome.onReceivedTitle(w, p.title);
		});
		if (c != null) step(() -> c.onPageFinished(w, url));
	}

	/** The page's title, text, links and pictures (addresses made absolute). */
	static void parse(Page p, String html) {
		Matcher m = Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
		p.title = m.find() ? unescape(m.group(1)).trim() : "";
		String body = html.replaceAll("(?is)<(script|style|title)[^>]*>.*?</\\1>", "");
		for (m = Pattern.compile("(?is)<a\\s[^>]*?href\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>(.*?)</a>").matcher(body); m.find();)
			p.links.add(new String[] { unescape(m.group(2).replaceAll("<[^>]*>", "")).trim(), absolute(p.shown, unescape(m.group(1))) });
		for (m = Pattern.compile("(?is)<img\\s[^>]*>").matcher(body); m.find();)
			p.images.add(new String[] { absolute(p.shown, attr(m.group(), "src")), attr(m.group(), "alt") });
		String text = unescape(body.replaceAll("(?is)<(br|/p|/h\\d|/div|/li|/tr)[^>]*>", "\n").replaceAll("<[^>]*>", ""));
		p.text = String.join(" / ", text.trim().split("\\s*\\n\\s*"));
	}

	static String attr(String tag, String name) {
		Matcher m = Pattern.compile("(?is)\\s" + name + "\\s*=\\s*[\"']([^\"']*)[\"']").matcher(tag);
		return m.find() ? unescape(m.group(1)) : "";
	}

	static String unescape(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
	}

	static String absolute(String base, String href) {
		try {
			return URI.create(base).resolve(href).toString();
		} catch (Exception e) {
			return href;
		}
	}

	/** The first link (by its text or address) or picture (by its address or alt text) that target names in a shown page of win. */
	Object[] pageItem(Win win, String target, boolean picture) {
		List<WebView> views = new ArrayList<>();
		webViews(win.root, views);
		for (int pass = 0; pass < 2; pass++) {
			for (WebView w : views) {
				Page p = pages.get(w);
				if (p == null || p.error != null) continue;
				for (String[] it : picture ? p.images : p.links) {
					for (String s : it) {
						if (pass == 0 ? s.equals(target) : !target.isEmpty() && s.contains(target)) return new Object[] { w, it };
					}
				}
			}
		}
		return null;
	}

	/** A tap on a link: the app's client may take it (shouldOverrideUrlLoading), else the WebView loads it. */
	String followLink(WebView w, String href) {
		WebViewClient c = shadowOf(w).getWebViewClient();
		String what = "tapped the link " + href + " in " + describe(w);
		step(() -> {
			if (c == null) w.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(href))); // no client: the engine asks the system
			else if (!c.shouldOverrideUrlLoading(w, href)) w.loadUrl(href);
		});
		return what;
	}

	/* ---------------- windows and views ---------------- */

	@SuppressWarnings("unchecked")
	static List<View> roots() {
		return new ArrayList<>((List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews"));
	}

	/** Focuses v as a finger does; in the activity's own window, getCurrentFocus then answers the focused view. */
	static void focus(View v) {
		v.requestFocus();
		Activity a = owner(v);
		if (a != null && v.getRootView() == a.getWindow().peekDecorView()) shadowOf(a).setCurrentFocus(v.getRootView().findFocus());
	}

	static Activity owner(View root) {
		Context c = root.getContext();
		while (c instanceof ContextWrapper) {
			if (c instanceof Activity) return (Activity) c;
			c = ((ContextWrapper) c).getBaseContext();
		}
		return null;
	}

	static Dialog dialogOf(View root) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.getWindow() != null && d.getWindow().peekDecorView() == root) return d;
		}
		return null;
	}

	/** The windows on screen, topmost first: popups and dialogs of the top activity, then the activity. */
	List<Win> windows() {
		List<Win> wins = new ArrayList<>();
		if (top() == null || pendingIntent != null) return wins;
		Activity a = top().act;
		View decor = a.getWindow().peekDecorView();
		Set<View> decors = new HashSet<>();
		for (Entry e : stack) decors.add(e.act.getWindow().peekDecorView());
		for (View root : roots()) {
			if (decors.contains(root) || root.getVisibility() != View.VISIBLE || !root.isAttachedToWindow()) continue;
			Activity o = owner(root);
			if (o != null && o != a) continue;
			if (root.getLayoutParams() instanceof WindowManager.LayoutParams
					&& ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_TOAST) continue;
			Win w = new Win();
			w.root = root;
			w.dialog = dialogOf(root);
			w.kind = w.dialog != null ? "dialog" : "popup";
			wins.add(0, w);
		}
		if (decor != null) {
			Win w = new Win();
			w.root = decor;
			w.kind = "activity";
			wins.add(w);
		}
		return wins;
	}

	/** The shown views under root in drawing order, list rows (all of the adapter's, up to MAX_ROWS) included. */
	List<Node> walk(View root) {
		List<Node> out = new ArrayList<>();
		walk(root, 0, null, -1, null, out);
		return out;
	}

	void walk(View v, int depth, AbsListView list, int pos, View row, List<Node> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		Node n = new Node();
		n.view = v;
		n.depth = depth;
		n.list = list;
		n.pos = pos;
		n.row = row;
		out.add(n);
		int d = printable(n) ? depth + 1 : depth;
		if (v instanceof AbsListView && ((AbsListView) v).getAdapter() != null) {
			AbsListView lv = (AbsListView) v;
			Adapter a = lv.getAdapter();
			for (int p = 0; p < Math.min(a.getCount(), MAX_ROWS); p++) {
				int i = p - lv.getFirstVisiblePosition();
				View r = i >= 0 && i < lv.getChildCount() ? lv.getChildAt(i) : null;
				if (r == null) {
					try {
						r = a.getView(p, null, lv);
					} catch (Throwable t) {
						crash("the list's adapter failed on row " + p, t);
					}
				}
				if (r != null) walk(r, d, lv, p, r, out);
			}
			return;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View c = g.getChildAt(i);
				int sx = g.getScrollX();
				if (g.getWidth() > 0 && c.getWidth() > 0 && (c.getRight() - sx <= 0 || c.getLeft() - sx >= g.getWidth())) continue; // pages beside the shown one
				walk(c, d, list, pos, row, out);
			}
		}
	}

	static String idName(View v) {
		int id = v.getId();
		if (id <= 0) return "-";
		try {
			return v.getResources().getResourceEntryName(id);
		} catch (Exception e) {
			return "-";
		}
	}

	static boolean frameworkId(View v) {
		try {
			return v.getId() > 0 && "android".equals(v.getResources().getResourcePackageName(v.getId()));
		} catch (Exception e) {
			return false;
		}
	}

	boolean printable(Node n) {
		View v = n.view;
		if (n.row == v) return true;
		if (n.row != null) return false; // a row prints as one line
		if (v instanceof AdapterView || v instanceof WebView || v instanceof EditText || v.isClickable() || touchListener(v) != null) return true;
		if (v instanceof TextView) return ((TextView) v).getText().length() > 0 || !idName(v).equals("-");
		if (frameworkId(v)) return false; // the framework's own frames, dividers and icons
		return !idName(v).equals("-");
	}

	String line(Node n) {
		if (!printable(n)) return null;
		View v = n.view;
		if (n.row == v) {
			List<String> t = texts(v);
			return "[" + n.pos + "] " + (t.isEmpty() ? "(no text)" : String.join(" | ", t));
		}
		return describe(v);
	}

	static String describe(View v) {
		StringBuilder sb = new StringBuilder(idName(v)).append(' ');
		String cls = v.getClass().getSimpleName();
		sb.append(cls.isEmpty() ? v.getClass().getName() : cls);
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			sb.append(" \"").append(oneLine(t.getText())).append('"');
			if (t.getText().length() == 0 && t.getHint() != null) sb.append(" hint \"").append(oneLine(t.getHint())).append('"');
		} else if (v.getContentDescription() != null) {
			sb.append(" \"").append(oneLine(v.getContentDescription())).append('"'); // what a tap on the picture can name
		}
		if (v instanceof CompoundButton) sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
		if (v instanceof WebView) sb.append(" url ").append(((WebView) v).getUrl());
		if (v instanceof VideoView) sb.append(shadowOf((VideoView) v).getCurrentVideoState() == org.robolectric.shadows.ShadowVideoView.START ? " playing " : " ")
				.append(shadowOf((VideoView) v).getVideoURIString());
		if (picture(v) != null) sb.append(" picture ").append(picture(v));
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) sb.append(" (").append(((AdapterView<?>) v).getAdapter().getCount()).append(" rows)");
		if (!v.isEnabled()) sb.append(" (disabled)");
		return sb.toString();
	}

	/** The name of the app's picture an ImageView shows (set from its resources), or null. */
	static String picture(View v) {
		if (!(v instanceof ImageView)) return null;
		int res = ReflectionHelpers.getField(v, "mResource");
		try {
			return res == 0 || ((ImageView) v).getDrawable() == null ? null : v.getResources().getResourceEntryName(res);
		} catch (Exception e) {
			return null;
		}
	}

	static String oneLine(CharSequence s) {
		return String.valueOf(s).replace("\n", "\\n");
	}

	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		texts(v, out);
		return out;
	}

	static void texts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(oneLine(((TextView) v).getText()));
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
		}
	}

	/**
	 * The first node in the window whose id name is target, else whose text equals, else contains target;
	 * for taps, one a finger can tap comes before one that takes no taps.
	 */
	Node find(Win win, String target, boolean fields) {
		List<Node> nodes = walk(win.root);
		Node untappable = null;
		for (int pass = 0; pass < 3; pass++) {
			for (Node n : nodes) {
				View v = n.view;
				if (fields && !(v instanceof EditText)) continue;
				String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
				if (fields && (text == null || text.isEmpty()) && ((TextView) v).getHint() != null) text = ((TextView) v).getHint().toString();
				String desc = v.getContentDescription() == null ? null : v.getContentDescription().toString();
				boolean hit = pass == 0 ? idName(v).equals(target)
						: pass == 1 ? target.equals(text) || target.equals(desc) || target.equals(v.getClass().getSimpleName()) || target.equals(describe(v)) || target.equals(picture(v))
						: !target.isEmpty() && ((text != null && text.contains(target)) || (desc != null && desc.contains(target)));
				if (!hit) continue;
				if (fields || reach(n) != null) return n;
				if (untappable == null) untappable = n;
			}
		}
		return untappable;
	}

	/** What a finger on n reaches: the nearest view that takes clicks (or, inside it, the one that takes clicks under n's
	 * centre: a picture under its caption), the list row, a touch listener, else what lies under n's centre, or null. */
	static View reach(Node n) {
		View touch = null, under = n.row == null || n.row.isAttachedToWindow() ? under(n.view) : null; // rows off the list aren't laid out
		for (View v = n.view; v != null; v = parentView(v)) {
			if (v == n.row || v.hasOnClickListeners() || v.isClickable()) return under != null && within(under, v) ? under : v;
			if (touch == null && touchListener(v) != null) touch = v;
		}
		return touch != null ? touch : under;
	}

	static boolean within(View v, View ancestor) {
		for (; v != null; v = parentView(v))
			if (v == ancestor) return true;
		return false;
	}

	/** The topmost shown view at the centre of v that takes clicks (a picture under its caption, the page a pager shows), or null. */
	static View under(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		View[] hit = new View[1];
		hitTest(v.getRootView(), at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2, hit);
		return hit[0];
	}

	static void hitTest(View v, int x, int y, View[] hit) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return;
		if (v.hasOnClickListeners() || v.isClickable()) hit[0] = v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				hitTest(((ViewGroup) v).getChildAt(i), x, y, hit);
	}

	/** Clicks as a finger would: performClick, the list's item click for a row, or a touch down and up. */
	String click(Node n) {
		View v = reach(n);
		if (v == null) return "error: " + describe(n.view) + " takes no taps";
		if (v == n.row && !v.hasOnClickListeners()) {
			AbsListView lv = n.list;
			if (!lv.getAdapter().isEnabled(n.pos)) return "tapped row " + n.pos + " of " + describe(lv) + ": the row takes no taps, nothing happens";
			long id = lv.getAdapter().getItemId(n.pos);
			step(() -> lv.performItemClick(n.row, n.pos, id));
			return "tapped row " + n.pos + " of " + describe(lv) + ": " + String.join(" | ", texts(n.row));
		}
		if (!v.isEnabled()) return "tapped " + describe(v) + ": it is disabled, nothing happens";
		if (v.hasOnClickListeners() || v.isClickable()) {
			step(() -> v.performClick());
			return "tapped " + describe(v);
		}
		long now = SystemClock.uptimeMillis();
		float x = n.view.getWidth() / 2f, y = n.view.getHeight() / 2f; // the finger on the tapped view, within v
		for (View c = n.view; c != v && c != null; c = parentView(c)) {
			View p = parentView(c);
			x += c.getLeft() - (p == null ? 0 : p.getScrollX());
			y += c.getTop() - (p == null ? 0 : p.getScrollY());
		}
		float fx = x, fy = y;
		step(() -> {
			v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fx, fy, 0));
			v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, fx, fy, 0));
		});
		pass(350); // a gesture detector confirms a single tap once the double-tap time (300 ms) has passed
		return "touched " + describe(v);
	}

	static View parentView(View v) {
		ViewParent p = v.getParent();
		return p instanceof View ? (View) p : null;
	}

	static Object touchListener(View v) {
		Object li = ReflectionHelpers.getField(v, "mListenerInfo");
		return li == null ? null : ReflectionHelpers.getField(li, "mOnTouchListener");
	}

	void pressBack(View root) {
		long now = SystemClock.uptimeMillis();
		KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
		KeyEvent up = new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0);
		step(() -> {
			root.dispatchKeyEvent(down);
			root.dispatchKeyEvent(up);
		});
	}

	static int spec(int size, int max) {
		if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY);
		if (size > 0) return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
		return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
	}

	/** The phone's media player: fetches the address (a media file, or an HLS playlist down to its first segment) and says what plays. */
	static String play(Uri uri) {
		String url = String.valueOf(uri);
		try {
			byte[] data = get(url);
			String body = new String(data, StandardCharsets.UTF_8);
			if (!body.startsWith("#EXTM3U") && uri.getPath() != null && uri.getPath().matches("(?i).*\\.(mp4|3gp|amr|mp3|aac|wav)"))
				return "the phone's player plays " + url + ": " + data.length + " bytes"; // a media file, not a playlist
			Matcher variant = Pattern.compile("#EXT-X-STREAM-INF[^\n]*\n\\s*(\\S+)").matcher(body);
			String shown = url;
			if (variant.find()) body = new String(get(shown = absolute(url, variant.group(1))), StandardCharsets.UTF_8);
			if (!body.startsWith("#EXTM3U")) return "the phone's player can't play " + url + ": " + (body.length() > 80 ? body.substring(0, 80) : body);
			Matcher seg = Pattern.compile("#EXTINF[^\n]*\n\\s*(\\S+)").matcher(body);
			int n = 0, first = -1;
			while (seg.find()) if (n++ == 0) first = get(absolute(shown, seg.group(1))).length;
			return "the phone's player plays " + url + (shown.equals(url) ? "" : " (stream " + shown + ")") + ": " + n + " segments"
					+ (body.contains("#EXT-X-ENDLIST") ? "" : " of a live stream") + ", the first " + first + " bytes";
		} catch (Exception e) {
			return "the phone's player can't play " + url + ": " + e;
		}
	}

	static byte[] get(String url) throws Exception {
		if (url.startsWith("file:")) return java.nio.file.Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath());
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(10000);
		if (c.getResponseCode() >= 400) throw new IllegalStateException("HTTP " + c.getResponseCode());
		try (InputStream is = c.getInputStream()) {
			return is.readAllBytes();
		}
	}

	static String intentText(Intent in) {
		StringBuilder sb = new StringBuilder(String.valueOf(in.getAction()));
		if (in.getComponent() != null) sb.append(' ').append(in.getComponent().flattenToShortString());
		if (in.getData() != null) sb.append(' ').append(in.getData());
		if (in.getType() != null) sb.append(" type ").append(in.getType());
		if (in.getExtras() != null) {
			for (String k : in.getExtras().keySet()) sb.append(' ').append(k).append('=').append(in.getExtras().get(k));
		}
		return sb.toString();
	}

	static OutputStream openOut(Uri uri) throws Exception {
		if ("file".equals(uri.getScheme())) {
			File f = new File(uri.getPath());
			if (f.getParentFile() != null) f.getParentFile().mkdirs();
			return new FileOutputStream(f);
		}
		return app().getContentResolver().openOutputStream(uri);
	}

	static void copy(InputStream is, OutputStream os) throws Exception {
		byte[] buf = new byte[65536];
		for (int r; (r = is.read(buf)) > 0;) os.write(buf, 0, r);
	}

	/** The phone's media store: album picks are answered with its content:// URIs, whose _data is the file's path. */
	public static class Media extends ContentProvider {
		static final List<File> files = new ArrayList<>();
		static final String[] COLUMNS = { "_id", "_data", "_display_name", "mime_type", "_size", "title" };

		static Uri add(File f) {
			files.add(f);
			if (mime(f).startsWith("video")) decodable(f);
			return Uri.parse("content://media/external/" + (mime(f).startsWith("video") ? "video" : "images") + "/media/" + files.size());
		}

		/**
		 * The media framework can read the video f: its size (320x240), length (its MP4 header's, else 1 s) and, at the
		 * middle, a frame, a plain grey picture (the stand-in decodes no pictures), for thumbnails (MediaMetadataRetriever).
		 */
		static void decodable(File f) {
			long ms = 1000;
			try {
				ms = Math.max(1, (long) (BVideoView.mp4Length(Files.readAllBytes(f.toPath())) * 1000));
			} catch (Exception e) {
				// unreadable: the default length
			}
			ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
			ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
			ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
			Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
			frame.eraseColor(Color.DKGRAY);
			ShadowMediaMetadataRetriever.addFrame(f.getPath(), ms * 1000 / 2, frame);
		}

		static String mime(File f) {
			String n = f.getName().toLowerCase();
			if (n.endsWith(".mp4") || n.endsWith(".3gp")) return "video/" + (n.endsWith(".3gp") ? "3gpp" : "mp4");
			return n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : "image/jpeg";
		}

		static File fileOf(Uri uri) {
			String id = uri.getLastPathSegment();
			int i = id != null && id.matches("\\d+") ? Integer.parseInt(id) : 0;
			return i >= 1 && i <= files.size() ? files.get(i - 1) : null;
		}

		File file(Uri uri, String[] args) {
			String id = uri.getLastPathSegment();
			if ((id == null || !id.matches("\\d+")) && args != null && args.length > 0) id = args[0];
			if (id == null || !id.matches("\\d+")) return null;
			int i = Integer.parseInt(id);
			return i >= 1 && i <= files.size() ? files.get(i - 1) : null;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String[] cols = projection != null ? projection : COLUMNS;
			MatrixCursor c = new MatrixCursor(cols);
			File f = file(uri, args);
			if (f == null) return c;
			Object[] row = new Object[cols.length];
			for (int i = 0; i < cols.length; i++) {
				switch (cols[i]) {
				case "_id": row[i] = files.indexOf(f) + 1; break;
				case "_data": row[i] = f.getPath(); break;
				case "_display_name": case "title": row[i] = f.getName(); break;
				case "mime_type": row[i] = mime(f); break;
				case "_size": row[i] = f.length(); break;
				default: row[i] = null;
				}
			}
			c.addRow(row);
			return c;
		}

		@Override
		public String getType(Uri uri) {
			File f = file(uri, null);
			return f == null ? null : mime(f);
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			File f = file(uri, null);
			if (f == null) throw new FileNotFoundException(String.valueOf(uri));
			return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode)); // "w": a camera writing the app's output
		}

		/** MediaStore.scanFile: the file (a camera's output the app names by path) joins the media store; its content:// URI. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			if (!"scan_file".equals(method) || arg == null) return null;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
			return out;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
