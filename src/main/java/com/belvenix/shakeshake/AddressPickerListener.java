/*
 * Drives a three-step province, city and district picker on one AddressActivity list, keeping all
 * of its state on the activity. Each click reads activity.selectLevel, saves the chosen index and
 * moves the level from 0 to 1 to 2. At the first two levels it shows the choice above the list and
 * swaps in a new AddressAdapter over the next level's string array from resources. At level 2 it
 * hides the pickers and animates in the combined address.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;

class AddressPickerListener implements AdapterView.OnItemClickListener{

	final AddressActivity activity;

	AddressPickerListener(AddressActivity a1) {
		activity = a1;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if (activity.selectLevel == 0) {
			activity.provinceIndex = position;
			activity.selectLevel = 1;
			activity.provinceText.setText(activity.provinces[position]);
			activity.provinceText.setVisibility(View.VISIBLE);
			// cityArrayIds is indexed by province position, so it needs one resource id per entry
			// in provinces.
			activity.cities = activity.getResources().getStringArray(activity.cityArrayIds[position]);
			activity.listAdapter = new AddressAdapter(activity, activity.cities);
			activity.listView.setAdapter(activity.listAdapter);
		} else if (activity.selectLevel == 1) {
			activity.cityIndex = position;
			activity.selectLevel = 2;
			activity.cityText.setText(activity.cities[position]);
			activity.cityText.setVisibility(View.VISIBLE);
			// districtArrayIds is indexed first by the saved province and then by city; for
			// example, province 3 and city 1 read districtArrayIds[3][1].
			activity.districts = activity.getResources().getStringArray(activity.districtArrayIds[activity.provinceIndex][position]);
			activity.listAdapter = new AddressAdapter(activity, activity.districts);
			activity.listView.setAdapter(activity.listAdapter);
		} else if (activity.selectLevel == 2) {
			activity.provinceText.setVisibility(View.GONE);
			activity.cityText.setVisibility(View.GONE);
			activity.listView.setVisibility(View.GONE);
			// Reads back the texts set at the first two levels and joins them to the district with
			// no separator.
			activity.addressText.setText(activity.provinceText.getText().toString() + activity.cityText.getText().toString()
					+ activity.districts[position]);
			activity.addressLayout.setVisibility(View.VISIBLE);
			activity.addressLayout.startAnimation(activity.showAnimation);
		}
	}

}
