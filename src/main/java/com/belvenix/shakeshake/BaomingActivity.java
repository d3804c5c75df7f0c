/*
 * A sign-up form screen that collects name, age, marital status, children, address, phone and a
 * self-introduction, plus a portrait photo. initViews wires the header back button and looks up
 * each input field. On submit, onClick copies the field text into the activity's String fields and
 * then starts BaomingSignTask with "update". The task is handed this activity. The portrait action
 * first prepares the photo folder, then offers camera, album or cancel. Analytics are reported on
 * pause and resume, and any pending toast is cancelled on destroy.
 */
package com.belvenix.shakeshake;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.BaomingResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import java.io.File;

public class BaomingActivity extends SwipeBackActivity implements
		View.OnClickListener {

	private ImageLoader dataHelper;

	private Button backButton;
	private TextView titleView;

	EditText trueNameInput;
	EditText ageInput;
	EditText marriageInput;
	EditText childrenInput;
	EditText addressInput;
	EditText phoneInput;
	EditText introInput;

	BaomingResponse response;

	String trueName;
	String age;
	String marriage;
	String children;
	String address;
	String phone;
	String introduction;

	private EditText videoTitle;
	String district;

	int retryLimit = 4;
	int timeoutSeconds = 5;

	private void initViews() {
		dataHelper = new ImageLoader();

		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_editmydata);

		trueNameInput = (EditText) findViewById(R.id.editTextTrueName);
		ageInput = (EditText) findViewById(R.id.ev_age);
		marriageInput = (EditText) findViewById(R.id.ev_hunlianshi);
		childrenInput = (EditText) findViewById(R.id.et_children);
		addressInput = (EditText) findViewById(R.id.et_address);
		phoneInput = (EditText) findViewById(R.id.et_phonenumber);
		introInput = (EditText) findViewById(R.id.et_introduceself);
		videoTitle = (EditText) findViewById(R.id.et_videotitle);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonleft:
			this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.button_baoming:
			// Name, age, marital status, children and address are trimmed. Phone and introduction
			// keep any surrounding spaces exactly as typed.
			trueName = trueNameInput.getText().toString().trim();
			age = ageInput.getText().toString().trim();
			marriage = marriageInput.getText().toString().trim();
			children = childrenInput.getText().toString().trim();
			address = addressInput.getText().toString().trim();
			phone = phoneInput.getText().toString();
			introduction = introInput.getText().toString();

			// The values are stored on the activity before execute, because the task receives the
			// activity rather than the strings.
			new BaomingSignTask(BaomingActivity.this).execute("update");
			break;
		case R.id.imageViewUserHead:
			// mkdirs also creates any missing parent folders under ToastUtil.rootPath. The folder
			// is prepared before the chooser appears, so it already exists when an option is
			// picked.
			File photoDir = new File(ToastUtil.rootPath + "/" + ToastUtil.headDirName);
			if (!photoDir.exists()) {
				photoDir.mkdirs();
			}
			// The items are listed as camera, album, cancel in that order. Being passed to
			// setItems, PhotoSourceListener is told the index of the tapped item.
			new AlertDialog.Builder(BaomingActivity.this).setTitle("上传形象照")
					.setItems(new String[] { "手机拍照", "手机相册", "取消" },
							new PhotoSourceListener(BaomingActivity.this))
					.show();

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoming);
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// StatService.onPause pairs with the onResume call below, so each visible period of this
		// screen is recorded.
		StatService.onPause(this);
		com.tencent.b.g.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
	}

}
