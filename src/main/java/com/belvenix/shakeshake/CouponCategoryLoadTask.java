/*
 * Fetches the coupon category list in the background, then builds a grid header of category icons
 * above the coupon list of a CouponListActivity_V1 and starts the first page load. onPreExecute
 * shows a loading dialog and gives the activity a fresh CouponListHeaderResponse. doInBackground
 * posts the categorylist query and fills that object from the JSON reply, and onPostExecute reads
 * it on the UI thread. Rows of four categories are inflated into activity.headerLayout, with each
 * icon tagged for activity.clickListener. Only an "ok" status attaches the header, footer and
 * adapter and starts CouponListLoadTask2, so the coupon list loads after the header exists.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.CouponListHeaderResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

/**
 * Holds the activity so every phase reads and writes its shared fields; the task itself keeps only
 * the dialog.
 */
class CouponCategoryLoadTask extends AsyncTask<Object, Void, Void> {
	final CouponListActivity_V1 activity;
	/**
	 * Set in onPreExecute and checked for null in onPostExecute before it is dismissed.
	 */
	Dialog progressDialog = null;

	CouponCategoryLoadTask(CouponListActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://api.example/plugin.php?id=cutv_shake:api_get_coupons";
		// cflag comes from AppPrefs for this activity; there is no page parameter, since all
		// categories arrive in one reply.
		String param = "&action=categorylist&cflag=" + AppPrefs.getCflag(activity);
		// The reply is parsed into activity.headerResponse, which onPreExecute must have created;
		// onPostExecute sees only what this call fills in.
		String result = HttpApi.postEncryptedQuery(url, param);
		//fill data
		HttpApi.fillObjectFromJson(activity.headerResponse, result);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// Dismissed first, so the dialog closes whatever the status turns out to be.
		if (progressDialog != null) progressDialog.dismiss();
		// Status "ok" attaches the header, footer and adapter; "no" shows the server message; any
		// other status, or a reply that fills nothing, leaves the list without an adapter and
		// starts no page load.
		if (activity.headerResponse != null && "ok".equals(activity.headerResponse.status)) {
			// With no categories the header is hidden, but the footer, adapter and list load below
			// still run.
			if (activity.headerResponse.data == null || activity.headerResponse.data.length == 0) {
				//null data
				activity.headerView.setVisibility(View.GONE);
			} else {
				//add header data, four categories per row
				for (int i = 0; i < 1; i++) {
					View view = null;
					ImageView imageView1, imageView2, imageView3, imageView4;
					TextView textView1, textView2, textView3, textView4;
					// Row count and last-row fill: for 10 categories, maxIndex = 9/4 = 2 gives
					// rows j = 0, 1, 2, and remainder = 10 % 4 = 2 means the last row shows two
					// icons.
					int length = activity.headerResponse.data.length;
					int maxIndex = (length - 1) / 4;
					int remainder = length % 4;
					if (length == 0) {
						//nothing to do
					} else {
						// Each pass inflates one row of four slots; slot k of row j shows category
						// 4*j + k.
						for (int j = 0; j <= maxIndex; j++) {
							view = activity.inflater.inflate(R.layout.coupon_listheader_item, null);
							imageView1 = (ImageView) view.findViewById(R.id.imageViewService1);
							textView1 = (TextView) view.findViewById(R.id.textViewService1);
							// The tag "i#index" (i is 0 here) carries the category index, so
							// activity.clickListener can find the tapped category in
							// headerResponse.data.
							imageView1.setTag(i + "#" + 4*j);
							imageView1.setOnClickListener(activity.clickListener);
							
							imageView2 = (ImageView) view.findViewById(R.id.imageViewService2);
							textView2 = (TextView) view.findViewById(R.id.textViewService2);
							imageView2.setTag(i + "#" + (4*j + 1));
							imageView2.setOnClickListener(activity.clickListener);
							
							imageView3 = (ImageView) view.findViewById(R.id.imageViewService3);
							textView3 = (TextView) view.findViewById(R.id.textViewService3);
							imageView3.setTag(i + "#" + (4*j + 2));
							imageView3.setOnClickListener(activity.clickListener);
							
							imageView4 = (ImageView) view.findViewById(R.id.imageViewService4);
							textView4 = (TextView) view.findViewById(R.id.textViewService4);
							imageView4.setTag(i + "#" + (4*j + 3));
							imageView4.setOnClickListener(activity.clickListener);
							
							// Only the last row can be partial; its unused slots become INVISIBLE
							// rather than GONE, so they still take their space and the filled
							// slots stay in their columns.
							if (j == maxIndex) {
								if (remainder == 3) {
									imageView4.setVisibility(View.INVISIBLE);
									textView4.setVisibility(View.INVISIBLE);
									
									textView1.setText(activity.headerResponse.data[4*j].category_name);
									textView2.setText(activity.headerResponse.data[4*j + 1].category_name);
									textView3.setText(activity.headerResponse.data[4*j + 2].category_name);
									
									activity.dataLoader.showImage(activity.headerResponse.data[4*j].category_logo, imageView1);
									activity.dataLoader.showImage(activity.headerResponse.data[4*j + 1].category_logo, imageView2);
									activity.dataLoader.showImage(activity.headerResponse.data[4*j + 2].category_logo, imageView3);
									
								} else if (remainder == 2) {
									imageView4.setVisibility(View.INVISIBLE);
									imageView3.setVisibility(View.INVISIBLE);
									textView4.setVisibility(View.INVISIBLE);
									textView3.setVisibility(View.INVISIBLE);
									
									textView1.setText(activity.headerResponse.data[4*j].category_name);
									textView2.setText(activity.headerResponse.data[4*j + 1].category_name);
									
									activity.dataLoader.showImage(activity.headerResponse.data[4*j].category_logo, imageView1);
									activity.dataLoader.showImage(activity.headerResponse.data[4*j + 1].category_logo, imageView2);
									
									
								} else if (remainder == 1) {
									imageView4.setVisibility(View.INVISIBLE);
									imageView3.setVisibility(View.INVISIBLE);
									imageView2.setVisibility(View.INVISIBLE);
									textView4.setVisibility(View.INVISIBLE);
									textView3.setVisibility(View.INVISIBLE);
									textView2.setVisibility(View.INVISIBLE);
									
									textView1.setText(activity.headerResponse.data[4*j].category_name);
									
									activity.dataLoader.showImage(activity.headerResponse.data[4*j].category_logo, imageView1);
									
								} else if (remainder == 0) {
									// Remainder 0 means the last row is full, like every row
									// before it.
									textView1.setText(activity.headerResponse.data[4*j].category_name);
									textView2.setText(activity.headerResponse.data[4*j + 1].category_name);
									textView3.setText(activity.headerResponse.data[4*j + 2].category_name);
									textView4.setText(activity.headerResponse.data[4*j + 3].category_name);
									activity.dataLoader.showImage(activity.headerResponse.data[4*j].category_logo, imageView1);
									activity.dataLoader.showImage(activity.headerResponse.data[4*j + 1].category_logo, imageView2);
									activity.dataLoader.showImage(activity.headerResponse.data[4*j + 2].category_logo, imageView3);
									activity.dataLoader.showImage(activity.headerResponse.data[4*j + 3].category_logo, imageView4);
									
								}
								
							}  else {
								textView1.setText(activity.headerResponse.data[4*j].category_name);
								textView2.setText(activity.headerResponse.data[4*j + 1].category_name);
								textView3.setText(activity.headerResponse.data[4*j + 2].category_name);
								textView4.setText(activity.headerResponse.data[4*j + 3].category_name);
								activity.dataLoader.showImage(activity.headerResponse.data[4*j].category_logo, imageView1);
								activity.dataLoader.showImage(activity.headerResponse.data[4*j + 1].category_logo, imageView2);
								activity.dataLoader.showImage(activity.headerResponse.data[4*j + 2].category_logo, imageView3);
								activity.dataLoader.showImage(activity.headerResponse.data[4*j + 3].category_logo, imageView4);
								
							}
							// Inserting at index j keeps the rows in order at the top of
							// headerLayout, ahead of any children it already holds.
							activity.headerLayout.addView(view, j);
						}
						
					}
				}
				// Header and footer go in before setAdapter; before Android 4.4 a ListView refuses
				// addHeaderView once an adapter is set. The header is not selectable: only its icons take
				// taps, a row click on it would have no coupon.
				activity.listView.addHeaderView(activity.headerView, null, false);
				// Made visible only after it has been added, since the empty case above hides it.
				activity.headerView.setVisibility(View.VISIBLE);
			}
			
			// The footer stays until a load task removes it on the last page or on an empty page.
			activity.listView.addFooterView(activity.footerView, null, false);
			activity.listView.setAdapter(activity.adapter);
			// The list load appends to activity.couponList and reads activity.page and
			// activity.response, so the activity must already have set all three.
			new CouponListLoadTask2(activity).execute();
			
		} else if (activity.headerResponse != null && "no".equals(activity.headerResponse.status)) {
			// The list stays without an adapter in this case.
			ToastUtil.showToast(activity, activity.headerResponse.message);
		}
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Created here because onPreExecute runs on the UI thread before doInBackground starts.
		progressDialog = LoadingDialogs.createLoadingDialog(activity);
		progressDialog.show();
		// A new response object on each run, so onPostExecute never reads a status left over from
		// an earlier run.
		activity.headerResponse = new CouponListHeaderResponse();
	}

}
