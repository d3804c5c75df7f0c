/*
 * Saves a vehicle's plate, type, frame number, engine number and owner name to the server off the
 * UI thread. When the activity has no carInfo it creates a new plate; otherwise it updates the
 * existing one. onPreExecute shows a loading dialog and creates an empty response. doInBackground
 * builds the query and fills that response from the JSON reply. onPostExecute dismisses the dialog
 * and acts on the status: "ok" returns RESULT_OK with a status extra and closes the activity with
 * a slide, and "no" only shows the server's message.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.belvenix.response.SaveCarInfoResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class SaveCarInfoTask extends AsyncTask<Object, Void, Void> {
	final ViolationAddActivity activity;
	
	SaveCarInfoTask(ViolationAddActivity atv) {
		activity = atv;
	}
	
	SaveCarInfoResponse response;
	Dialog progressDialog = null;
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		response = new SaveCarInfoResponse();
		progressDialog = LoadingDialogs.create(activity);
		progressDialog.show();
		
	}
	@Override
	protected Void doInBackground(Object... params) {
		return sendVehicleInfo(params);
	}
	protected Void sendVehicleInfo(Object... items) {
		String query;
		// Both branches send the same fields, except that the update branch adds the existing
		// record's pid so the server knows which plate to change.
		if ( activity.carInfo == null ) {
			// vehicle joins the region prefix text with the upper-cased number, so prefix "X" and
			// number "ab12" are sent as "XAB12".
			query = "&source=yaoyiyao&cflag=" + 
					 AppPrefs.getCflag(activity)  
					 + "&uid="        + AppPrefs.getLoginState(activity) 
					 + "&time_str="   + Long.toString(System.currentTimeMillis())
					 + "&vehicle="    + activity.plateRegionText.getText().toString() + activity.plateNumber.toUpperCase()
					 + "&vehicle_type=" + activity.vehicleType
					 + "&frame_no=" + activity.frameNo
					 + "&engine_no=" + activity.engineNo
					 + "&owner_name=" +activity.ownerName;
		}else{
			 query = "&source=yaoyiyao&cflag=" + 
					 AppPrefs.getCflag(activity)  
					 + "&uid="        + AppPrefs.getLoginState(activity) 
					 + "&time_str="   + Long.toString(System.currentTimeMillis())
					 + "&pid="      + activity.carInfo.pid
					 + "&vehicle="    + activity.plateRegionText.getText().toString() + activity.plateNumber.toUpperCase()
					 + "&vehicle_type=" + activity.vehicleType
					 + "&frame_no=" + activity.frameNo
					 + "&engine_no=" + activity.engineNo
					 + "&owner_name=" + activity.ownerName;
		}
					 
		
		// Without existing car info a new plate is created, otherwise the existing one is updated
		String url;
		if ( activity.carInfo == null ) {
		    url = "http://shake.example/plugin.php?id=cutv_shake:api_wz_create_plate";
		    url = HttpApi.postEncryptedQuery(url, query);
		} else {
			url = "http://shake.example/plugin.php?id=cutv_shake:api_wz_update_plate";
			url = HttpApi.postEncryptedQuery(url, query);
		}
		// Fills the response object created in onPreExecute, and showResult reads it back on the
		// UI thread after this method returns.
		HttpApi.fillObjectFromJson(response, url);

		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		showResult(result);
	}
	protected void showResult(Void result) {
		if ( progressDialog != null )
			progressDialog.dismiss();
		
		// Any other status, or none, leaves the screen open with no message.
		if(response != null && "ok".equals(response.status)) {
			ToastUtil.show( activity, response.message);
			Intent i = new Intent();
			i.putExtra("status", "ok");
			activity.setResult(-1, i);
			activity.finish();
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		} else if ( response != null && "no".equals(response.status)) {
			ToastUtil.show( activity, response.message);
		}
	}
}
