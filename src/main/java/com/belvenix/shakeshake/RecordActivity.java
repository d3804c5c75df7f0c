/*
 * Records microphone audio into an AMR-encoded file under a storage directory chosen from the
 * launching intent's "type" extra, and returns the file path to the caller. The start button
 * creates and configures a MediaRecorder through prepareRecorder, then startRecording prepares and
 * starts it. Either step can null out recorder on failure, and onClick checks for that before it
 * swaps the buttons and starts one-second ticks on tickHandler. The stop button, the back button
 * and onDestroy all release the recorder through stopRecording. The seconds count is shown as
 * zero-padded minute and second text.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import java.io.File;
import java.io.IOException;

public class RecordActivity  extends Activity implements View.OnClickListener {
	private String TAG = "RecordActivity";
	private TextView titleView;
	private Button leftButton;
	private Button startButton;
	/**
	 * Set true in onPause and when the stop button is pressed; set false in onResume and after a
	 * successful start.
	 */
	boolean paused = false;
	private Button stopButton;
	/**
	 * Elapsed recording time in whole seconds, advanced by incrementTime and reset to 0 on stop.
	 */
	private int seconds;
	private String timeText;
	private TextView minView;
	private TextView secView;
	
	private File recordDir;
	private boolean sdCardMounted;
	private String recordDirPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checked once at creation, so a later unmount is not noticed; when this is false,
		// recordDir stays null.
		sdCardMounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		
		String type  = getIntent().getStringExtra("type");
		// The "type" extra picks the subfolder: "against" goes under storageRoot/against/<cflag>,
		// and anything else, including a missing extra, goes under storageRoot/ugc/<cflag>.
		if ("against".equals(type)) {
			recordDirPath = ToastUtil.storageRoot+"/against/"+AppPrefs.getCflag(this);
		} else {
			recordDirPath = ToastUtil.storageRoot+"/ugc/"+AppPrefs.getCflag(this);
		}
		// This only wraps the path and does not create the directory; File.createTempFile later
		// throws IOException if the directory doesn't exist.
		if (sdCardMounted)
			recordDir = new File(recordDirPath);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recordactivity);
		initViews();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.tencent.b.g.b(this);
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
		paused = false;
	}
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_record);
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		
		minView = (TextView) findViewById(R.id.min);
		secView = (TextView) findViewById(R.id.sec);
		startButton = (Button) findViewById(R.id.btn_start);
		stopButton = (Button) findViewById(R.id.btn_stop);
		
		startButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopRecording();
		ToastUtil.clear();
	}
	
	Handler tickHandler = new RecordHandler(this);

	private void scheduleTick(){
		// Posts a single what=1 message one second ahead; onClick removes pending what=1 messages
		// first so repeated starts don't stack ticks.
		tickHandler.sendEmptyMessageDelayed(1, 1000);
	}
	
	/**
	 * Pushes the current seconds count into the two text views, so it must run on the UI thread.
	 */
	final void updateTimeDisplay() {
		minView.setText(getMinutesText());
		secView.setText(getSecondsText());
	}
	
	private MediaRecorder recorder;
	private File audioFile = null;
	
	/**
	 * Configures a recorder for microphone input, the 3GPP container and AMR narrowband encoding,
	 * then attaches a temp output file. MediaRecorder needs the setters in this order (source,
	 * format, encoder, output file) before prepare. On false the recorder has already been
	 * released and nulled; on true it is configured but not yet prepared.
	 */
	private boolean prepareRecorder() {
		// 第一步、创建一个MediaRecorder对象
		recorder = new MediaRecorder();
		// 第二步、从麦克风采集声音并保存到指定目录
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// 第三步、设置媒体文件的输出格式
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		// 第四步、设置音频编码方式
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// 第五步、设置输出声音的录制路径
		try {
			// The file name is the millisecond clock as prefix, a random part, and ".amr". With
			// recordDir null, Java uses the default temp directory instead. If this throws,
			// audioFile keeps its earlier value, which is null until a file has been created.
			audioFile = File.createTempFile(System.currentTimeMillis()+"", ".amr", recordDir);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// 判断文件是否能创建
		if (audioFile!= null)
			recorder.setOutputFile(audioFile.getAbsolutePath());
		else {
			ToastUtil.showToast(this, "\u8930\u66e2\u7176\u93c2\u56e6\u6b22\u9422\u71b8\u579a\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u93bb\u6391\u53c6SD\u9357\u2605\u7d12");
			recorder.release();
			recorder = null;
			return false;
		}
		return true;
	}
	
	/**
	 * Must follow a true return from prepareRecorder. On IllegalStateException or IOException the
	 * recorder is released and nulled, and onClick reads that as the signal to leave the buttons
	 * unchanged.
	 */
	private void startRecording() {
		try {
			if (!sdCardMounted) {
				ToastUtil.showToast(this, "\u7487\u950b\u5f43\u934f\ue659D\u9357\u2605\u7d12");
			} else {
				recorder.prepare();
				recorder.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * Does nothing when recorder is already null, so the back button, the stop button and
	 * onDestroy can each call it.
	 */
	private void stopRecording() {
		if (recorder != null) {
			try {
				recorder.stop(); // 停止录制
			} catch (RuntimeException e) {
				// MediaRecorder.stop throws a RuntimeException when no usable data was recorded,
				// for example on stop right after start; catching it lets release still run.
				e.printStackTrace();
			}
			recorder.release(); // 删除这个recorder对象,并将使用的系统资源释放出来;
			recorder = null;
		}
	}
	
	/**
	 * Counts one second and rebuilds timeText as MM:SS; at seconds = 125 that is "02:05".
	 */
	public void incrementTime() {
		seconds++;
		timeText = getMinutesText() + ":" + getSecondsText();
	}

	/**
	 * Whole minutes padded to two digits: 125 seconds gives 2, shown as "02"; 6000 seconds gives
	 * 100, left at three digits.
	 */
	public CharSequence getMinutesText() {
		int minutes = (seconds / 60);
		if (minutes < 10)
			return "0" + minutes;
		else
			return String.valueOf(minutes);
	}

	/**
	 * Remainder seconds padded to two digits: 125 % 60 = 5 gives "05", and 59 stays "59".
	 */
	public CharSequence getSecondsText() {
		int secs = (seconds % 60);
		if (secs < 10)
			return "0" + secs;
		else
			return String.valueOf(secs);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonleft:
			// stopRecording also tolerates a null recorder, and onDestroy calls it again after
			// finish.
			if (audioFile != null)
				stopRecording();
			
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.btn_start:
			// After configure, prepare and start, a null recorder means startRecording failed, and
			// the screen stays idle.
			if(prepareRecorder()){
				startRecording();
				if (recorder == null)
					break;
				startButton.setVisibility(View.GONE);
				stopButton.setVisibility(View.VISIBLE);
				// Drops any pending tick before posting a new one, so only one one-second chain
				// runs.
				tickHandler.removeMessages(1);
				scheduleTick();
				paused = false;
			}
			break;
		case R.id.btn_stop:
			paused = true;
			// The recorder is stopped and released before the path goes back under the "audioname"
			// extra with RESULT_OK, so it no longer holds the file.
			seconds = 0;
			stopRecording();
			Intent intent = new Intent();
			intent.putExtra("audioname", audioFile.getAbsolutePath());
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
