/*
 * Fetches one deal's details by store type and groupId and builds the detail screen from them.
 * onPreExecute resets the shared response and shows a loading dialog, and the background call
 * fills that response. onPostExecute dismisses the dialog and fills the labels, the countdown, an
 * HTML gallery of extra images and one radio group per spec. refreshSpec runs once the groups
 * exist, and the scroll view appears only after an ok reply with data.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvenix.response.GrouponDetailResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.mywidgets.UrlImageGetter;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.text.SimpleDateFormat;

class LoadDetailTask extends AsyncTask<Object, Void, Void> {
	final GrouponDetailActivity activity;
	Dialog dialog = null;

	LoadDetailTask(GrouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		String url = "http://groupbuy.example/groupbuy/plugin.php?app=groupbuy";
		String parameters = "&store_id=" + activity.type +
				"&action=goodsinfo" +
				"&groupid=" + activity.groupId;
		
		String jsonStr = HttpApi.postEncryptedQuery(url, parameters);
		HttpApi.fillObjectFromJson(activity.response, jsonStr);

		return null;
	}

	protected void showDetail(Void result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		
		if (activity.response != null &&
			"ok".equals(activity.response.status)) {

			if (activity.response.data != null) {
				activity.loadingHelper.showImage(activity.response.data.default_image, activity.topImageView);
				activity.nameView.setText(activity.response.data.goods_name);
				activity.priceView.setText("\u00a5" + activity.response.data.price);
				activity.priceView.setPaintFlags(activity.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				activity.saleView.setText("已售" + activity.response.data.ordercount);
				activity.scoreView.setText(activity.response.data.credits);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// end_time is read as seconds: appending "000" turns it into milliseconds for the
				// formatter and the countdown, so 1234 becomes 1234000.
				activity.endTimeView.setText(sdf.format(Long.valueOf(activity.response.data.end_time + "000")));
				activity.endTime = Long.valueOf(activity.response.data.end_time + "000");
				activity.leftTimeView.setText(activity.formatCountdown(activity.endTime));
				// The timer starts only when the activity reports inProgress; otherwise the label
				// keeps the single value computed above.
				if (activity.inProgress) {
					activity.startCountdown();
				}
				activity.sendModeView.setText(activity.response.data.paytype);
				activity.descriptionView.setText(activity.response.data.description);
				
				if (activity.response.data._images != null) {
					String htmlStr = "";
					// Each extra image becomes a paragraph with an img tag; Html.fromHtml asks the
					// given UrlImageGetter for each img source.
					for (int i=0; i<activity.response.data._images.length; i++) {
						htmlStr = htmlStr + 
								String.format("<p><img src=\"%s\" /></p>", activity.response.data._images[i].image_url);
					}
					activity.imageTextView.setText(
							Html.fromHtml(htmlStr, new UrlImageGetter(activity, activity.imageTextView), null)
							);
				}
				if (activity.response.data.arr_spec != null &&
					activity.response.data.arr_spec.length > 0) {
					
					for (int i=0; i<activity.response.data.arr_spec.length; i++) {
						// A spec with a null item array gets no row.
						if (activity.response.data.arr_spec[i].item != null) {
							View view = activity.inflater.inflate(R.layout.groupon_spec, null);
							((TextView)view.findViewById(R.id.textViewName)).
								setText(
									activity.response.data.arr_spec[i].name + 
									"："
									);
							RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
							// One LayoutParams, 30dp high with a 5dp right margin, is shared by
							// every button in this group.
							android.widget.RadioGroup.LayoutParams lp =
								new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, ToastUtil.dipToPx(activity, 30));
							int padding = ToastUtil.dipToPx(activity, 5);
							lp.setMargins(0, 0, padding, 0);
							for (int j=0; j<activity.response.data.arr_spec[i].item.length; j++) {
								RadioButton button = (RadioButton) activity.inflater.inflate(R.layout.groupon_radiobutton, null);
								button.setLayoutParams(lp);
								button.setGravity(Gravity.CENTER);
								button.setPadding(padding, padding, padding, padding);
								button.setText(activity.response.data.arr_spec[i].item[j]);
								// Button ids are the option index j, so the checked id equals the
								// option's position in item, and check(0) selects the first
								// option.
								button.setId(j);
								radioGroup.addView(button);
							}
							
							activity.specContainer.addView(view);
							// The check happens before the listener is attached, so this first
							// selection does not call refreshSpec.
							radioGroup.check(0);
							radioGroup.setOnCheckedChangeListener(activity.specCheckedListener);
							// specGroups collects the groups in spec order.
							activity.specGroups.add(radioGroup);
						}
					}
				}
				else {
					// With no specs the container is hidden, and refreshSpec still runs below.
					activity.specContainer.setVisibility(View.GONE);
				}
				
				activity.refreshSpec();
				
				activity.scrollView.setVisibility(View.VISIBLE);
			}
		}
		else if (activity.response != null &&
				 "no".equals(activity.response.status)) {
			ToastUtil.showToast(activity, activity.response.message);
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		showDetail(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.response = new GrouponDetailResponse();
		dialog = LoadingDialogs.create(activity);
		dialog.show();
	}
}
