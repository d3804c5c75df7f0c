/*
 * Loads the forum list for the micro community screen and builds its layout by hand. The request
 * runs in the background with a loading dialog showing, and the parsed response is stored on the
 * activity. onPostExecute appends the forums to the activity's list. For each forum that has
 * programs, it adds a colored title bar followed by grid rows of four program images with
 * captions. Each image is tagged with its forum and program index and shares the activity's click
 * listener.
 */
package com.belvenix.shakeshake;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.MicroCommunityResponse_V1;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class MicroCommunityListTask extends AsyncTask<Object, Void, Void> {
	Dialog progressDialog = null;
	final MicroCommunityActivity_V1 activity;
	
	MicroCommunityListTask(MicroCommunityActivity_V1 activity) {
		this.activity = activity;
	}
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = LoadingDialogs.createDialog(activity);
        progressDialog.show();
    }
	
	@Override
    protected Void doInBackground(Object... params) {
        String result = HttpApi.postEncryptedQuery("http://api.shake.example/plugin.php?id=cutv_shake:api_get_weishequ", "&source=yaoyiyao&op=listforum&cflag=" + AppPrefs.getCflag(activity) + "&time_str="+Long.toString(System.currentTimeMillis()));
        // Created on the worker thread and read on the UI thread only in onPostExecute, after the
        // task has finished.
        activity.response = new MicroCommunityResponse_V1();
        HttpApi.fillObjectFromJson(activity.response, result);
        return null;
    }
	
	@SuppressLint("InflateParams")   
    @Override
    protected void onPostExecute(Void result) {
        if(progressDialog!=null)
        	progressDialog.dismiss();
        if (activity.response != null && "ok".equals(activity.response.status) && activity.response.data != null) {
        	// The loop below covers every item in the activity's list after this append.
        	activity.items.addAll(Arrays.asList(activity.response.data));
        	int size = activity.items.size();
        	for(int i=0;i<size;i++){
        		int length = activity.items.get(i).program.length;
        		int lines = (length-1)/4;
        		int remainder = length%4;
        		if(length==0) continue;
        		
        		// padding is 10 dp in pixels. The title bar is 18 times that wide, with a top
        		// margin of 1.5 times it, a bottom margin of one times it, and vertical text
        		// padding of a quarter of it.
        		int padding = ToastUtil.dipToPx(activity, 10);
        		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(padding*18, LinearLayout.LayoutParams.MATCH_PARENT);
        		params.setMargins(0, padding+padding/2, 0, padding);
        		params.gravity = Gravity.CENTER;
        		TextView tv = new TextView(activity);
        		tv.setText(activity.items.get(i).title);
        		tv.setGravity(Gravity.CENTER);
        		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        		tv.setTextColor(Color.parseColor("#FFFFFF"));
        		// Title bar backgrounds cycle by forum index modulo 5.
        		tv.setBackgroundResource(activity.bgColors[i%5]);
        		tv.setPadding(0, padding/4, 0, padding/4);
        		// Views go straight into the activity's container in order: each forum's title
        		// bar, then its rows.
        		activity.container.addView(tv, params);
        		
        		// four programs per row; unused cells of the last row are hidden
        		for(int j=0;j<=lines;j++){
        			// Inflated with no parent, so the row's root layout parameters from XML are
        			// not applied; addView gives it the container's defaults.
        			View itemView = activity.inflater.inflate(R.layout.microcommunitygridviewitem, null);
        			ImageView iv1 = (ImageView) itemView.findViewById(R.id.imageViewDemand1);
        			TextView textView1 = (TextView) itemView.findViewById(R.id.textViewDemand1);
        			// Tags read "forum#program", e.g. "2#5" for the sixth program of the third
        			// forum, so the shared click listener can tell which program was tapped.
        			iv1.setTag(i+"#"+j*4);
        			iv1.setOnClickListener(activity.clickListener);
        			ImageView iv2 = (ImageView) itemView.findViewById(R.id.imageViewDemand2);
        			TextView textView2 = (TextView) itemView.findViewById(R.id.textViewDemand2);
        			iv2.setTag(i+"#"+(j*4+1));
        			iv2.setOnClickListener(activity.clickListener);
        			ImageView iv3 = (ImageView) itemView.findViewById(R.id.imageViewDemand3);
        			TextView textView3 = (TextView) itemView.findViewById(R.id.textViewDemand3);
        			iv3.setTag(i+"#"+(j*4+2));
        			iv3.setOnClickListener(activity.clickListener);
        			ImageView iv4 = (ImageView) itemView.findViewById(R.id.imageViewDemand4);
        			TextView textView4 = (TextView) itemView.findViewById(R.id.textViewDemand4);
        			iv4.setTag(i+"#"+(j*4+3));
        			iv4.setOnClickListener(activity.clickListener);
        			// Unused cells are INVISIBLE rather than GONE, so the last row keeps its
        			// four-column spacing.
        			if(j==lines){
        				if(remainder==3){
        					iv4.setVisibility(View.INVISIBLE);
        					textView4.setVisibility(View.INVISIBLE);
        					textView1.setText(activity.items.get(i).program[j*4].title);
        					textView2.setText(activity.items.get(i).program[j*4+1].title);
        					textView3.setText(activity.items.get(i).program[j*4+2].title);
        					activity.helper.showImage(activity.items.get(i).program[j*4].image, iv1);
            				activity.helper.showImage(activity.items.get(i).program[j*4+1].image, iv2);
            				activity.helper.showImage(activity.items.get(i).program[j*4+2].image, iv3);
            				
        				}else if(remainder==2){
        					iv4.setVisibility(View.INVISIBLE);
        					iv3.setVisibility(View.INVISIBLE);
        					textView4.setVisibility(View.INVISIBLE);
        					textView3.setVisibility(View.INVISIBLE);
        					textView1.setText(activity.items.get(i).program[j*4].title);
        					textView2.setText(activity.items.get(i).program[j*4+1].title);
        					activity.helper.showImage(activity.items.get(i).program[j*4].image, iv1);
            				activity.helper.showImage(activity.items.get(i).program[j*4+1].image, iv2);
        				}else if(remainder==1){
        					iv4.setVisibility(View.INVISIBLE);
        					iv3.setVisibility(View.INVISIBLE);
        					iv2.setVisibility(View.INVISIBLE);
        					textView4.setVisibility(View.INVISIBLE);
        					textView3.setVisibility(View.INVISIBLE);
        					textView2.setVisibility(View.INVISIBLE);
        					textView1.setText(activity.items.get(i).program[j*4].title);
        					activity.helper.showImage(activity.items.get(i).program[j*4].image, iv1);
        				}else if(remainder==0){
        					textView1.setText(activity.items.get(i).program[j*4].title);
        					textView2.setText(activity.items.get(i).program[j*4+1].title);
        					textView3.setText(activity.items.get(i).program[j*4+2].title);
        					textView4.setText(activity.items.get(i).program[j*4+3].title);
        					activity.helper.showImage(activity.items.get(i).program[j*4].image, iv1);
            				activity.helper.showImage(activity.items.get(i).program[j*4+1].image, iv2);
            				activity.helper.showImage(activity.items.get(i).program[j*4+2].image, iv3);
            				activity.helper.showImage(activity.items.get(i).program[j*4+3].image, iv4);
        				}
        				// An extra image that is shown only in each forum's last row.
        				ImageView iv = (ImageView) itemView.findViewById(R.id.imageView1);
        				iv.setVisibility(View.VISIBLE);
        			}else{
        				textView1.setText(activity.items.get(i).program[j*4].title);
    					textView2.setText(activity.items.get(i).program[j*4+1].title);
    					textView3.setText(activity.items.get(i).program[j*4+2].title);
    					textView4.setText(activity.items.get(i).program[j*4+3].title);
        				activity.helper.showImage(activity.items.get(i).program[j*4].image, iv1);
        				activity.helper.showImage(activity.items.get(i).program[j*4+1].image, iv2);
        				activity.helper.showImage(activity.items.get(i).program[j*4+2].image, iv3);
        				activity.helper.showImage(activity.items.get(i).program[j*4+3].image, iv4);
        			}
        			
        			activity.container.addView(itemView);
        		}
            }
        } else {
        	// Any other outcome, including "ok" with no data array, ends without a message once
        	// the dialog is dismissed.
        	if(activity.response != null && "no".equals(activity.response.status)) {
        		ToastUtil.showToast(activity, activity.response.message);
        	}
        }
	}
}
