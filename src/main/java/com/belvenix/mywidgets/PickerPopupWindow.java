/*
 * Builds a titled list of choices for one profile field and writes the tapped string back into the
 * target view. Sex, blood type and region come from string arrays, while height and weight are
 * generated; any other type gives an empty list under the weight title. The list starts at the
 * value the target already shows when that text matches an entry exactly. The window is
 * four-fifths of the screen wide and, past six entries, three-fifths of its height.
 */
package com.belvenix.mywidgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 资料选择弹窗：type 1性别、2血型、3地区、4身高、5体重，点中一项即写入目标TextView并关闭
 */
public class PickerPopupWindow extends PopupWindow {

	public static final int TYPE_SEX = 1;
	public static final int TYPE_BLOOD = 2;
	public static final int TYPE_PLACE = 3;
	public static final int TYPE_HEIGHT = 4;
	public static final int TYPE_WEIGHT = 5;

	final TextView target;
	final List<String> items;

	public PickerPopupWindow(Activity activity, View targetTextView, int type) {
		super(activity);
		// A target that is not a TextView throws ClassCastException here, before the window is
		// built.
		target = (TextView) targetTextView;
		items = createItems(activity, type);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);

		TextView title = new TextView(activity);
		title.setText(titleOf(type));
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(Color.rgb(0xC8, 0x28, 0x28));
		int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
		title.setPadding(pad, pad, pad, pad);
		title.setGravity(Gravity.CENTER);
		layout.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		// Exact string match: "170cm" finds its row, while "170" gives -1 and the list starts at
		// the top.
		int current = items.indexOf(target.getText().toString());
		if (current >= 0) {
			list.setSelection(current);
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				target.setText(items.get(position));
				dismiss();
			}
		});
		layout.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		setContentView(layout);
		setWidth(dm.widthPixels * 4 / 5);
		// The height and weight lists (71 and 116 entries) always get the fixed height, while
		// short lists wrap their content.
		setHeight(items.size() > 6 ? dm.heightPixels * 3 / 5 : ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	static String titleOf(int type) {
		switch (type) {
		case TYPE_SEX:
			return "选择性别";
		case TYPE_BLOOD:
			return "选择血型";
		case TYPE_PLACE:
			return "选择地区";
		case TYPE_HEIGHT:
			return "选择身高";
		// Covers TYPE_WEIGHT and any unknown type.
		default:
			return "选择体重";
		}
	}

	static List<String> createItems(Activity activity, int type) {
		List<String> list = new ArrayList<String>();
		switch (type) {
		case TYPE_SEX:
			list.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.picker_sex)));
			break;
		case TYPE_BLOOD:
			list.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.picker_blood)));
			break;
		case TYPE_PLACE:
			list.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.picker_place)));
			break;
		case TYPE_HEIGHT:
			// 140 to 210 inclusive gives 71 entries, e.g. "140cm".
			for (int cm = 140; cm <= 210; cm++) {
				list.add(cm + "cm");
			}
			break;
		case TYPE_WEIGHT:
			// 35 to 150 inclusive gives 116 entries.
			for (int kg = 35; kg <= 150; kg++) {
				list.add(kg + "kg");
			}
			break;
		}
		// An unknown type matches no case and returns an empty list.
		return list;
	}
}
