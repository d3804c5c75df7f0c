/*
 * Fetches one coupon's details by couponId and fills the detail screen. onPreExecute creates a
 * fresh detailResponse and shows a loading dialog, and doInBackground fills that response from the
 * JSON reply. applyCouponInfo writes each value to both the top and bottom copy of its view,
 * stores stopTime, starts the countdown if countdownEnabled is set, and only then makes
 * contentLayout visible.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.CouponDetailResponse;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.text.SimpleDateFormat;

// 读取优惠券信息
class CouponDetailLoadTask extends AsyncTask<Void, Void, Void> {
	final CouponDetailActivity activity;
	Dialog progressDialog;

	CouponDetailLoadTask(CouponDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs off the UI thread and touches no views.
	 */
	protected Void fetchCouponInfo(Void... params) {
		String result = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=shake_api:api_get_coupons", "&action=info&id=" + activity.couponId);
		HttpApi.fillObjectFromJson(activity.detailResponse, result);
		return null;
	}
	
	protected void applyCouponInfo(Void result) {
		progressDialog.dismiss();
		if (activity.detailResponse != null && "ok".equals(activity.detailResponse.status)) {		
						// load successfully
			if (activity.detailResponse.data != null) {
								// set data
				activity.imageLoader.showImage(activity.detailResponse.data.imgurl, activity.imageView);
				activity.nameView.setText(activity.detailResponse.data.name);
				activity.descView.setText(activity.detailResponse.data.description);
				activity.creditView.setText(activity.detailResponse.data.credit);
				activity.creditViewBottom.setText(activity.detailResponse.data.credit);
				activity.stockView.setText("(库存" + activity.detailResponse.data.has_count + ")");
				activity.stockViewBottom.setText("(库存" + activity.detailResponse.data.has_count + ")");
				activity.priceView.setText(activity.detailResponse.data.price + "元");
				// Strike-through is added to the paint flags, so the original price is shown crossed out.
				activity.priceView.setPaintFlags(activity.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				activity.priceViewBottom.setText(activity.detailResponse.data.price + "元");
				activity.priceViewBottom.setPaintFlags(activity.priceViewBottom.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
				// stop_time is read as seconds, and appending three zeros to its text turns it
				// into milliseconds; for example, 1500000000 becomes 1500000000000. If stop_time
				// is not numeric, Long.valueOf throws NumberFormatException.
				activity.stopTime = Long.valueOf(activity.detailResponse.data.stop_time + "000");
				// The formatter sets no time zone, so the end time is shown in the device's
				// default time zone.
				activity.endTimeView.setText(sdf.format(Long.valueOf(activity.stopTime)));
				activity.endTimeViewBottom.setText(sdf.format(Long.valueOf(activity.stopTime)));
				// The countdown views are filled right away, so they show a value before the first
				// timer tick.
				activity.countdownView.setText(activity.formatCountdown(activity.stopTime));
				activity.countdownViewBottom.setText(activity.formatCountdown(activity.stopTime));
				
				// startCountdown runs only when countdownEnabled is set; otherwise only this first
				// value is written here.
				if (activity.countdownEnabled) {
					activity.startCountdown();
				}
				
				if( "".equals(activity.detailResponse.data.moreurl) ) {
					// 如果活动地址为空，则不显示
					activity.moreLink.setVisibility(View.GONE);
					activity.moreLinkBottom.setVisibility(View.GONE);
				} else {
					activity.moreLink.setVisibility(View.VISIBLE);
					activity.moreLinkBottom.setVisibility(View.VISIBLE);
				}
				// The content becomes visible only on an ok reply that carries data.
				activity.contentLayout.setVisibility(View.VISIBLE);
			}

		} else if (activity.detailResponse != null && "no".equals(activity.detailResponse.status)) {	
						// failed
			ToastUtil.showToast(activity, activity.detailResponse.message);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchCouponInfo(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		applyCouponInfo(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The response is created on the UI thread before doInBackground runs, so fetchCouponInfo
		// always has an object to fill.
		activity.detailResponse = new CouponDetailResponse();
		
		progressDialog = LoadingDialogs.createDialog(activity);
		progressDialog.show();
	}
}
