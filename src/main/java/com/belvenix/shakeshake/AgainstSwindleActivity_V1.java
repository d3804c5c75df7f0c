/*
 * Newer anti-fraud report screen on UgcFormActivity that adds one video to the pictures and
 * recordings. onClick handles only the two video add controls and passes every other click to the
 * base class. A video tap leads through a one-time data-use notice to a source dialog, and
 * onActivityResult adds the recorded or picked video. send uploads the video first with
 * VideoUploadTask when one is present, otherwise it submits with UgcUploadTask.
 */
package com.belvenix.shakeshake;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvenix.response.AgainstSwindleResponse;
import com.belvenix.response.CommentVideoResponse;
import com.belvenix.response.UploadUGCResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

/**
 * 反诈骗：反诈骗资讯列表，及举报表单（文字、未登录时的手机号、图片、录音和1段视频，草稿保留，见UgcFormActivity）；
 * 有视频时先由VideoUploadTask上传视频，再由UgcUploadTask提交举报
 */
public class AgainstSwindleActivity_V1 extends UgcFormActivity {

	AgainstSwindleResponse response;
	UploadUGCResponse ugcResponse;
	CommentVideoResponse videoResponse;
	LayoutInflater layoutInflater;
	LinearLayout newsContainer, picContainer, thumbContainer, videoContainer;
	Button picAddButton, thumbAddButton, videoAddButton;
	EditText phoneInput, contentInput;
	String phone;
	/** 拍摄视频的存放路径，""时由相机决定 */
	String outputPath;
	/**
	 * Request codes for recording and album picking; onActivityResult consumes only these two and
	 * hands all others to the base class.
	 */
	int recordVideoRequest = 4;
	int albumPickRequest = 5;
	View.OnClickListener newsClickListener = new AntiFraudV1ItemClickListener(this);

	{
		picturePreview = new UgcPicClickListener2(this);
		pictureDelete = new PicRemoveListener(this);
		recordDelete = new PicThumbRemoveListener(this);
		videoDelete = new VideoRemoveListener(this);
		keepDraft = new AgainstRestoreDraftListener(this);
		dropDraft = new AgainstClearDraftListener(this);
	}

	public AgainstSwindleActivity_V1() {
		super("against", R.layout.activity_againstswindle_v1, R.string.title_activity_againstswindle);
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutInflater = inflater;
		newsContainer = (LinearLayout) findViewById(R.id.ll_news);
		phoneInput = phoneField;
		contentInput = contentField;
		picContainer = pictures;
		thumbContainer = records;
		videoContainer = videos;
		picAddButton = (Button) findViewById(R.id.buttonAddPic);
		thumbAddButton = (Button) findViewById(R.id.buttonAddRecord);
		videoAddButton = (Button) findViewById(R.id.buttonAddVideo);
		mediaChanged();
		new AntiFraudNewsTask2(this).execute();
	}

	/** 各栏有内容时才显示其旁的“+”按钮（同PicRemoveListener等） */
	@Override
	void mediaChanged() {
		// Returns early until onCreate has looked up the buttons, so a call made before then does
		// nothing.
		if (picAddButton == null)
			return;
		// The picture and video tests need two or more children, the recording test one or more: a
		// picture container with 1 child hides its button, with 2 it shows it.
		picAddButton.setVisibility(picContainer.getChildCount() - 1 > 0 ? View.VISIBLE : View.GONE);
		thumbAddButton.setVisibility(thumbContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
		videoAddButton.setVisibility(videoContainer.getChildCount() - 1 > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.imageViewAddVideo && v.getId() != R.id.buttonAddVideo) {
			super.onClick(v);
			return;
		}
		// Two or more children in the video container block a new pick with a toast.
		if (videoContainer.getChildCount() > 1) {
			ToastUtil.showToast(this, "举报视频最多上传1段！");
			return;
		}
		// 流量提示只出现一次，“知道了”之后选择视频来源
		if ("".equals(AppPrefs.getShowVideoTips(this)))
			new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("视频上传需要消耗流量，请尽量在WIFI环境下上传！")
					.setNegativeButton("知道了", new AgainstRetryListener(this)).show();
		else
			retryUpload();
		// Written after either branch, so the notice shows only while the stored value is still
		// empty, that is, on the first tap.
		AppPrefs.setShowVideoTips(this, "show");
	}

	/** 选择视频来源：拍摄或手机视频 */
	void retryUpload() {
		new AlertDialog.Builder(this).setTitle("视频来源").setItems(new CharSequence[] { "手机拍摄", "手机视频", "取消" },
				new VideoSourceClickListener(this)).show();
	}

	/** 拍摄视频的存放路径：SD卡上的草稿可用时由相机决定（""） */
	public String getStoragePath() {
		return "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result goes to the base class. Otherwise a recording with a non-empty
		// outputPath adds that path, and any other result adds the path resolved from the returned
		// URI; a null data adds nothing.
		if (resultCode != RESULT_CANCELED && (requestCode == recordVideoRequest || requestCode == albumPickRequest)) {
			if (requestCode == recordVideoRequest && !"".equals(outputPath))
				addVideo(outputPath);
			else if (data != null)
				addVideo(ToastUtil.getPathFromUri(this, data.getData()));
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	void send() {
		// The same two-child test as in mediaChanged decides whether a video goes up before the
		// report.
		if (videoContainer.getChildCount() - 1 > 0)
			new VideoUploadTask(this).execute(new String[0]);
		else
			new UgcUploadTask(this).execute(new String[0]);
	}
}
