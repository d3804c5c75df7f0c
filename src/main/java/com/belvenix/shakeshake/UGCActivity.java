/*
 * Tip-off form on UgcFormActivity using the "ugc" draft folder. It supplies the preview, delete
 * and draft listeners, exposes the base views under its own names, and hands each validated
 * submission to UploadUgcTask.
 */
package com.belvenix.shakeshake;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvenix.response.UploadUGCResponse;
import com.belvenix.shakewatchhnjs.R;

/**
 * 报料（旧版）：文字、未登录时的手机号、图片和录音，草稿保留（见UgcFormActivity），由UploadUgcTask上传
 */
public class UGCActivity extends UgcFormActivity {

	EditText phoneInput, contentInput;
	LinearLayout pictureContainer, recordContainer;
	String phoneNumber;
	UploadUGCResponse uploadResponse;

	{
		picturePreview = new UgcPicClickListener3(this);
		pictureDelete = new UgcDeletePicListener(this);
		recordDelete = new UgcDeleteVideoListener(this);
		keepDraft = new UgcRestoreDraftListener(this);
		dropDraft = new UgcClearDraftListener(this);
	}

	public UGCActivity() {
		super("ugc", R.layout.activity_ugc, R.string.title_activity_ugc);
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must follow super.onCreate, which is where the base class looks these views up; before
		// that they are null.
		phoneInput = phoneField;
		contentInput = contentField;
		pictureContainer = pictures;
		recordContainer = records;
	}

	@Override
	void send() {
		new UploadUgcTask(this).execute();
	}
}
