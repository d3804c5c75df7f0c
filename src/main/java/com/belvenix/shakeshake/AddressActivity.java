/*
 * Switches one screen among the address list, an add/edit panel and a level-by-level zone picker.
 * The state is kept in fields of this activity, which its helper listeners and tasks receive.
 * onCreate reads the "type" extra, loads the zone tables, builds the views and then starts
 * AddressLoadTask. Opening the editor, picking a level, saving and deleting each set editMode,
 * selectLevel or mode and flip panel visibility before handing work to a listener or task.
 */
package com.belvenix.shakeshake;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.AddressResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 收货地址：列出我的地址（第一条为默认地址），新增、修改、删除；所在地区按 省 → 市 → 区 选择。
 * 以 "type" 为 1 打开时（startActivityForResult），保存后带 "status" 返回 RESULT_OK。
 * 省市区名称来自资源 provinces、city_arrays、district_arrays；地址的 pid、cid 是省、市在其中的序号。
 */
public class AddressActivity extends SwipeBackActivity implements View.OnClickListener {
	Button buttonLeft;
	Button buttonRight;
	TextView titleView;
	View loadingView;
	View contentLayout;
	View addressListPanel;
	ListView addressListView;
	View emptyView;
	View editPanel;
	EditText nameEdit;
	EditText phoneEdit;
	EditText postcodeEdit;
	EditText streetEdit;
	/** 所在地区（省市区）：zoneEdit 与 addressText 是同一个输入框，选完区后由 AddressPickerListener 填入。 */
	EditText zoneEdit;
	TextView addressText;
	View addressLayout;
	TextView provinceText;
	TextView cityText;
	TextView hintView;
	/** 省市区选择列表；修改地址时 districtList 即此列表，先放入该城市的区。 */
	ListView listView;
	ListView districtList;
	Button saveButton;
	Button deleteButton;

	/**
	 * Latest address list; AddressListAdapter shows no rows while this field or its data is null.
	 */
	AddressResponse addressResponse;
	AddressListAdapter addressAdapter;
	AddressAdapter adapter;
	AddressAdapter listAdapter;
	AddressAdapter districtAdapter;
	AdapterView.OnItemClickListener addressItemClickListener = new AddressItemClickListener(this);
	AdapterView.OnItemClickListener pickerListener = new AddressPickerListener(this);
	Animation.AnimationListener animationListener = new AddressAnimationListener(this);
	Animation showAnimation;
	Animation firstAnimation;
	Animation secondAnimation;

	/**
	 * After loadZones, provinces and provinceItems refer to this same array; none of the three is
	 * a copy.
	 */
	String[] provinceNames;
	String[] provinces;
	String[] provinceItems;
	String[] cityNames;
	String[] cities;
	String[] cityItems;
	String[] districtNames;
	String[] districts;
	/**
	 * cityArrayIds[i] is entry i of city_arrays; districtArrayIds[i][j] is entry j of the array
	 * found at entry i of district_arrays. For example, districtArrayIds[2][0] is the first id
	 * listed in the third array.
	 */
	int[] cityArrayIds;
	int[][] districtArrayIds;
	int provinceIndex;
	int cityIndex;
	/** 修改中的地址的 mid（AddressItemClickListener 存在这里）。 */
	int districtIndex;
	/** 选择列表所在的级别：0 省，1 市，2 区。 */
	int selectLevel;
	/** 选择列表返回上一级时显示的内容：0 省，1 市（动画结束后由 AddressAnimationListener 换上）。 */
	int mode;
	/** 0 列表，1 新增，2 修改。 */
	int editMode;
	/** 1：为结果打开，保存后返回。 */
	int fromResult;

	/**
	 * Set from districtIndex just before DeleteAddressTask starts.
	 */
	String mailId;
	/**
	 * Trimmed copies of the editor boxes, filled by save before SaveAddressTask runs.
	 */
	String recipientName;
	String phone;
	String postcode;
	String street;
	int pid;
	int cid;

	/** 读入省、市、区的名称表。 */
	void loadZones() {
		provinceNames = getResources().getStringArray(R.array.provinces);
		provinces = provinceNames;
		provinceItems = provinceNames;
		TypedArray cityArrays = getResources().obtainTypedArray(R.array.city_arrays);
		TypedArray districtArrays = getResources().obtainTypedArray(R.array.district_arrays);
		// districtArrayIds gets one row per city_arrays entry, so district_arrays must have at
		// least as many entries as city_arrays.
		cityArrayIds = new int[cityArrays.length()];
		districtArrayIds = new int[cityArrays.length()][];
		for (int i = 0; i < cityArrayIds.length; i++) {
			cityArrayIds[i] = cityArrays.getResourceId(i, 0);
			// Each district_arrays entry must be a resource reference: a 0 from getResourceId
			// would make obtainTypedArray throw.
			TypedArray d = getResources().obtainTypedArray(districtArrays.getResourceId(i, 0));
			// Each row is sized to its own array, so rows can differ in length.
			districtArrayIds[i] = new int[d.length()];
			for (int j = 0; j < d.length(); j++)
				districtArrayIds[i][j] = d.getResourceId(j, 0);
			// Only plain int ids are kept, so recycling each TypedArray once it has been read
			// loses nothing; reading it after recycle would throw.
			d.recycle();
		}
		cityArrays.recycle();
		districtArrays.recycle();
	}

	public void initViews() {
		buttonLeft = (Button) findViewById(R.id.buttonleft);
		buttonLeft.setVisibility(View.VISIBLE);
		buttonLeft.setOnClickListener(this);
		buttonRight = (Button) findViewById(R.id.buttonright);
		buttonRight.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_address);

		loadingView = findViewById(R.id.loadingView);
		contentLayout = findViewById(R.id.contentLayout);
		addressListPanel = findViewById(R.id.addressListPanel);
		addressListView = (ListView) findViewById(R.id.addressListView);
		emptyView = findViewById(R.id.emptyView);

		editPanel = findViewById(R.id.editPanel);
		nameEdit = (EditText) findViewById(R.id.editTextName);
		phoneEdit = (EditText) findViewById(R.id.editTextPhone);
		postcodeEdit = (EditText) findViewById(R.id.editTextPostcode);
		streetEdit = (EditText) findViewById(R.id.editTextStreet);
		zoneEdit = (EditText) findViewById(R.id.editTextZone);
		zoneEdit.setOnClickListener(this);
		addressText = zoneEdit;
		addressLayout = findViewById(R.id.rl_Zone);
		provinceText = (TextView) findViewById(R.id.textViewProvince);
		provinceText.setOnClickListener(this);
		cityText = (TextView) findViewById(R.id.textViewCity);
		cityText.setOnClickListener(this);
		hintView = (TextView) findViewById(R.id.textViewHint);
		listView = (ListView) findViewById(R.id.listViewZone);
		listView.setOnItemClickListener(pickerListener);
		districtList = listView;
		saveButton = (Button) findViewById(R.id.buttonSave);
		saveButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.buttonDelete);
		deleteButton.setOnClickListener(this);

		// showAnimation and firstAnimation load the same push_right_in as separate objects. Only
		// firstAnimation carries the listener, so opening the editor never triggers the picker's
		// content swap.
		showAnimation = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		firstAnimation = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		// Both picker animations report to one listener; showPicker sets mode before starting
		// either, so the listener can tell the levels apart.
		firstAnimation.setAnimationListener(animationListener);
		secondAnimation = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		secondAnimation.setAnimationListener(animationListener);
	}

	/** 打开编辑框：新增时清空，修改时由 AddressItemClickListener 先填好。 */
	void showEditor(int newMode) {
		editMode = newMode;
		if (editMode == 1) {
			nameEdit.setText("");
			phoneEdit.setText("");
			postcodeEdit.setText("");
			streetEdit.setText("");
			zoneEdit.setText("");
		}
		// The delete button is hidden in both editor modes and shown again only by showList.
		deleteButton.setVisibility(View.GONE);
		addressListPanel.setVisibility(View.GONE);
		editPanel.setVisibility(View.VISIBLE);
		editPanel.startAnimation(showAnimation);
	}

	/** 选择列表换到省（level 0）或市（level 1）；列表的内容在动画结束后换上。 */
	void showPicker(int level) {
		// Both state fields take the level, e.g. showPicker(1) leaves selectLevel = 1 and mode =
		// 1.
		selectLevel = level;
		mode = level;
		if (level == 0) {
			provinceText.setVisibility(View.GONE);
		} else {
			cityItems = cities;
			hintView.setVisibility(View.VISIBLE);
		}
		cityText.setVisibility(View.GONE);
		addressLayout.setVisibility(View.GONE);
		// Clearing the adapter empties the list while it animates; the new rows arrive only when
		// the animation ends.
		listView.setAdapter(null);
		listView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		listView.startAnimation(level == 0 ? firstAnimation : secondAnimation);
	}

	/** 关闭编辑框，回到地址列表。 */
	void showList() {
		// Resetting editMode to 0 is what lets onBackPressed leave the screen on the next press.
		editMode = 0;
		editPanel.setVisibility(View.GONE);
		deleteButton.setVisibility(View.VISIBLE);
		addressListPanel.setVisibility(View.VISIBLE);
	}

	void save() {
		recipientName = nameEdit.getText().toString().trim();
		phone = phoneEdit.getText().toString().trim();
		postcode = postcodeEdit.getText().toString().trim();
		street = streetEdit.getText().toString().trim();
		// pid and cid take the picker's current indexes, which carry over from the last pick even
		// if the zone box was not touched this time.
		pid = provinceIndex;
		cid = cityIndex;
		// The task's only argument is the address id: districtIndex as text when editMode is 2
		// (e.g. 17 gives "17"), and null otherwise. The other values are read from the fields set
		// above.
		new SaveAddressTask(this).execute(editMode == 2 ? String.valueOf(districtIndex) : null);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.buttonleft) {
			// Goes through onBackPressed so that the title button also closes the editor first.
			onBackPressed();
		} else if (id == R.id.buttonright) {
			showEditor(1);
		} else if (id == R.id.editTextZone || id == R.id.textViewProvince) {
			showPicker(0);
		} else if (id == R.id.textViewCity) {
			showPicker(1);
		} else if (id == R.id.buttonSave) {
			save();
		} else if (id == R.id.buttonDelete) {
			// mailId takes the edited address's id before the list reappears and DeleteAddressTask
			// starts.
			mailId = String.valueOf(districtIndex);
			showList();
			new DeleteAddressTask(this).execute(); // 删除成功后重新载入列表
		}
	}

	@Override
	public void onBackPressed() {
		if (editMode != 0) {
			showList();
			return;
		}
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		// A missing "type" extra reads as 0, the value for a screen not opened for a result.
		fromResult = getIntent().getIntExtra("type", 0);
		loadZones();
		initViews();
		new AddressLoadTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancel();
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
}
