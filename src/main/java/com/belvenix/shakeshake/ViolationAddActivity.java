/*
 * Edits one car's plate, type, frame and engine numbers and owner. It is in add mode when no
 * ViolationData extra is given and in edit mode otherwise. onCreate fills the form from the extra,
 * splitting its plate into region and number, and tapping the region or type text opens a list
 * picker. The save button copies the trimmed fields into plateNumber through ownerName just before
 * SaveCarInfoTask runs, so those fields hold what was on screen at the tap.
 */
package com.belvenix.shakeshake;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.ViolationData;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 添加车辆 / 编辑车辆: the plate's region (picked) and number, the vehicle type (picked), the frame and engine numbers
 * and the owner; "保存" sends them (SaveCarInfoTask: a new car, or the car given as extra "violationData"), "删除车辆"
 * deletes that car after a confirm (DeletePlateTask). Both close the screen with RESULT_OK when the server agrees.
 */
public class ViolationAddActivity extends SwipeBackActivity implements View.OnClickListener {
	Button leftButton;
	TextView titleView;
	/** The region picker; the plate is sent as its text followed by the number. */
	TextView plateText;
	TextView plateRegionText;
	TextView brandText;
	EditText plateInput;
	EditText frameInput;
	EditText engineInput;
	EditText ownerInput;
	Button saveButton;
	Button deleteButton;

	String[] plateOptions;
	String[] brandOptions;

	/** The car being edited, null for a new one. */
	ViolationData violation;
	/**
	 * The same object as violation; both names point to the extra.
	 */
	ViolationData carInfo;

	String plateNumber;
	String vehicleType;
	String frameNo;
	String engineNo;
	String ownerName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_violationadd);
		violation = (ViolationData) getIntent().getSerializableExtra("violationData");
		carInfo = violation;
		// Option arrays from resources; a new car starts with the first entry of each.
		plateOptions = getResources().getStringArray(R.array.plate_regions);
		brandOptions = getResources().getStringArray(R.array.vehicle_types);

		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		plateText = (TextView) findViewById(R.id.textViewPlate);
		// The same view as plateText, not a second one.
		plateRegionText = plateText;
		plateText.setOnClickListener(this);
		brandText = (TextView) findViewById(R.id.textViewBrand);
		brandText.setOnClickListener(this);
		plateInput = (EditText) findViewById(R.id.editTextPlate);
		frameInput = (EditText) findViewById(R.id.editTextFrame);
		engineInput = (EditText) findViewById(R.id.editTextEngine);
		ownerInput = (EditText) findViewById(R.id.editTextOwner);
		saveButton = (Button) findViewById(R.id.buttonSave);
		saveButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.buttonDelete);
		deleteButton.setOnClickListener(this);

		if (violation == null) {
			titleView.setText(R.string.title_activity_violationadd);
			plateText.setText(plateOptions[0]);
			brandText.setText(brandOptions[0]);
		} else {
			titleView.setText(R.string.title_activity_violationedit);
			// The plate's first character is the region and the rest is the number: a vehicle of
			// R12345 shows R in the picker and 12345 in the field. vehicle must be at least one
			// character long.
			plateText.setText(violation.vehicle.substring(0, 1));
			plateInput.setText(violation.vehicle.substring(1));
			brandText.setText(violation.vehicle_type);
			frameInput.setText(violation.frame_no);
			engineInput.setText(violation.engine_no);
			ownerInput.setText(violation.owner_name);
			// Deleting is offered only for an existing car.
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonleft:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.textViewPlate:
			new AlertDialog.Builder(this).setTitle("车牌所属地").setItems(plateOptions, new PlateSelectListener(this)).show();
			break;
		case R.id.textViewBrand:
			new AlertDialog.Builder(this).setTitle("车辆类型").setItems(brandOptions, new BrandSelectListener(this)).show();
			break;
		case R.id.buttonSave:
			plateNumber = plateInput.getText().toString().trim();
			// vehicleType is the picker's text as shown, untrimmed.
			vehicleType = brandText.getText().toString();
			frameNo = frameInput.getText().toString().trim();
			engineNo = engineInput.getText().toString().trim();
			ownerName = ownerInput.getText().toString().trim();
			new SaveCarInfoTask(this).execute();
			break;
		case R.id.buttonDelete:
			// The confirmation names the full plate. The positive button hands over to
			// DeleteConfirmListener, and cancel has no listener, so it just dismisses.
			new AlertDialog.Builder(this).setMessage("确定删除车辆" + violation.vehicle + "吗？")
					.setPositiveButton("确定", new DeleteConfirmListener(this)).setNegativeButton("取消", null).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.tencent.b.g.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
	}
}
