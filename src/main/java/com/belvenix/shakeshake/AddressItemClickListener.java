/*
 * Fills the activity's address edit form from a tapped entry in a loaded address list. The entry's
 * province, city and district indices select which string arrays supply the city and district
 * names. The list panel is then hidden and the edit panel is shown with an animation.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final AddressActivity activity;

    AddressItemClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Taps do nothing until a response carrying data has arrived.
        if(activity.addressResponse != null && activity.addressResponse.data != null) {
            // Puts the activity into edit mode 2 before the fields change; what each mode value
            // means is decided by the activity.
            activity.editMode = 2;

            activity.provinceIndex = activity.addressResponse.data[position].pid;
            activity.cityIndex = activity.addressResponse.data[position].cid;
            activity.districtIndex = activity.addressResponse.data[position].mid;

            // City names depend on the province index, and district names depend on both indices,
            // so these arrays must be reloaded before the texts below index into them; for
            // example, pid 3 and cid 1 read cityArrayIds[3] and districtArrayIds[3][1].
            activity.cityNames = activity.getResources().getStringArray(activity.cityArrayIds[activity.provinceIndex]);
            activity.districtNames = activity.getResources().getStringArray(activity.districtArrayIds[activity.provinceIndex][activity.cityIndex]);
            activity.districtAdapter = new AddressAdapter(activity, activity.districtNames);
            activity.districtList.setAdapter(activity.districtAdapter);

            activity.provinceText.setText(activity.provinceNames[activity.provinceIndex]);
            activity.cityText.setText(activity.cityNames[activity.cityIndex]);

            activity.addressListPanel.setVisibility(View.GONE);
            activity.zoneEdit.setText(activity.addressResponse.data[position].zone);
            activity.streetEdit.setText(activity.addressResponse.data[position].street);
            activity.nameEdit.setText(activity.addressResponse.data[position].name);
            activity.phoneEdit.setText(activity.addressResponse.data[position].phone);
            activity.postcodeEdit.setText(activity.addressResponse.data[position].postcode);
            activity.editPanel.setVisibility(View.VISIBLE);
            activity.editPanel.startAnimation(activity.showAnimation);
        }
    }
}
