/*
 * Older anti-fraud report screen built on UgcFormActivity. The constructor passes the name
 * "against", the layout and the title to the base class. The initializer block puts this screen's
 * click and dialog listeners into the base fields, and onCreate copies base views into local names
 * before starting AntiFraudNewsTask. send starts UploadUGCTask.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvenix.response.AgainstSwindleResponse;
import com.belvenix.response.UploadUGCResponse;
import com.belvenix.shakewatchhnjs.R;

/**
 * 反诈骗（旧版）：反诈骗资讯列表，及举报表单（文字、未登录时的手机号、图片和录音，草稿保留，见UgcFormActivity），由UploadUGCTask上传
 */
public class AgainstSwindleActivity extends UgcFormActivity {

	AgainstSwindleResponse swindleResponse;
	UploadUGCResponse uploadResponse;
	LinearLayout newsContainer, picContainer, recordContainer;
	EditText phoneEdit, contentEdit;
	String phone, picDir;
	View.OnClickListener itemClickListener = new AntiFraudItemClickListener(this);

	{
		picturePreview = new UgcPicClickListener(this);
		pictureDelete = new RemovePicClickListener(this);
		recordDelete = new RemoveRecordClickListener(this);
		keepDraft = new DialogPositiveListener(this);
		dropDraft = new DialogNegativeListener(this);
	}

	public AgainstSwindleActivity() {
		super("against", R.layout.activity_ugc, R.string.title_activity_againstswindle);
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newsContainer = (LinearLayout) findViewById(R.id.ll_news);
		// Read after super.onCreate, so these names get whatever the base class holds at that
		// point.
		phoneEdit = phoneField;
		contentEdit = contentField;
		picContainer = pictures;
		recordContainer = records;
		picDir = ugcDir;
		new AntiFraudNewsTask(this).execute();
	}

	/** 草稿对话框的“是”：恢复草稿 */
	void submit() {
		restoreDraft();
	}

	/** 草稿对话框的“否”及上传完成：清除草稿 */
	void cleanUp() {
		clearDraft();
	}

	@Override
	void send() {
		new UploadUGCTask(this).execute();
	}
}
