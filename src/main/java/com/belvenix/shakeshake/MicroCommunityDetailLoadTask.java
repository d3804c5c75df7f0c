/*
 * Loads a micro community post and its first comment page into the detail activity while a loading
 * dialog shows. A new response object is placed on the activity before the request and filled in
 * the background. onPostExecute clears the loading flag and fills the header with title, author,
 * time and content. It then lays out thumbnails three per row, appends any comments to the shared
 * list and shows the list, or toasts the server message on a "no" status.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.mywidgets.UrlImageGetter;
import com.belvenix.response.MicroCommunityDetailResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class MicroCommunityDetailLoadTask extends AsyncTask<Object, Void, Void> {
	Dialog progressDialog;
	final MicroCommunityDetailActivity activity;
	
	MicroCommunityDetailLoadTask(MicroCommunityDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.detail = new MicroCommunityDetailResponse();
        progressDialog = LoadingDialogs.createDialog(activity);
        progressDialog.show();
    }
	
	@Override
    protected Void doInBackground(Object... params) {
		String result = HttpApi.postEncryptedQuery("http://api.shake.example/plugin.php?id=cutv_shake:api_get_weiba_detail", "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&page=" + activity.page + "&tid=" + activity.id);
		HttpApi.fillObjectFromJson(activity.detail, result);
        return null;
    }
	
	@Override
	protected void onPostExecute(Void result) {
		progressDialog.dismiss();
		activity.loading = false;
		
		if (activity.detail != null && "ok".equals(activity.detail.status)) {
			if (activity.detail.post != null) {
				((TextView) activity.headerView.findViewById(R.id.textViewTitle)).setText(activity.detail.post.title);
				((TextView) activity.headerView.findViewById(R.id.textViewName)).setText(activity.detail.post.username);
				((TextView) activity.headerView.findViewById(R.id.textViewTime)).setText(activity.detail.post.dateline);
				TextView textView = ((TextView) activity.headerView.findViewById(R.id.textViewContent));				
				activity.container=(LinearLayout) activity.headerView.findViewById(R.id.ll_pic);
				// Content containing neither "<div" nor "<p" is shown as plain text; otherwise it
				// is parsed as HTML, with UrlImageGetter supplying embedded images.
				if(activity.detail.post.content.indexOf("<div")==-1 && activity.detail.post.content.indexOf("<p")==-1)
					textView.setText(activity.detail.post.content);
				else
					textView.setText(Html.fromHtml(activity.detail.post.content, new UrlImageGetter(activity, textView), null));
				
				if(activity.detail.post.imgs!=null && activity.detail.post.imgs.length>0){
					int length = activity.detail.post.imgs.length;
					// tags holds the full-size image addresses in post order, which
					// PictureClickListener2 passes on with the tapped thumbnail's view id as the
					// index.
					activity.tags = new String[length];
					for(int i=0;i<length;i++){
						activity.tags[i] = activity.detail.post.imgs[i].orig;
					}
					int lines = (length-1)/3;
	        		int remainder = length%3;
	        		
	        		for(int j=0;j<=lines;j++){
	        			View itemView = activity.inflater.inflate(R.layout.mc_pic, null);
	        			ImageView iv1 = (ImageView) itemView.findViewById(R.id.imageView1);
	        			// The ids are 3 times the row number plus 0, 1 or 2, which equals each
	        			// image's position, so the click listener can index tags by id.
	        			iv1.setId(j*3);
	        			iv1.setOnClickListener(activity.clickListener);
	        			ImageView iv2 = (ImageView) itemView.findViewById(R.id.imageView2);
	        			iv2.setId(j*3+1);
	        			iv2.setOnClickListener(activity.clickListener);
	        			ImageView iv3 = (ImageView) itemView.findViewById(R.id.imageView3);
	        			iv3.setId(j*3+2);
	        			iv3.setOnClickListener(activity.clickListener);
	        			
	        			// In the last row, cells beyond the image count are made invisible but
	        			// keep their space; remainder 0 means the last row is full.
	        			if(j==lines){
	        				if(remainder==2){
	        					iv3.setVisibility(View.INVISIBLE);
	        					activity.helper.showImage(activity.detail.post.imgs[j*3].thumb, iv1);
	    	    				activity.helper.showImage(activity.detail.post.imgs[j*3+1].thumb, iv2);
	    	    				
	        				}else if(remainder==1){
	        					iv3.setVisibility(View.INVISIBLE);
	        					iv2.setVisibility(View.INVISIBLE);
	        					activity.helper.showImage(activity.detail.post.imgs[j*3].thumb, iv1);
	        				}else if(remainder==0){
	        					activity.helper.showImage(activity.detail.post.imgs[j*3].thumb, iv1);
	    	    				activity.helper.showImage(activity.detail.post.imgs[j*3+1].thumb, iv2);
	    	    				activity.helper.showImage(activity.detail.post.imgs[j*3+2].thumb, iv3);
	        				}
	        			}else{
	        				activity.helper.showImage(activity.detail.post.imgs[j*3].thumb, iv1);
	        				activity.helper.showImage(activity.detail.post.imgs[j*3+1].thumb, iv2);
	        				activity.helper.showImage(activity.detail.post.imgs[j*3+2].thumb, iv3);
	        			}
	        			
	        			activity.container.addView(itemView);
	        		}
					
				}else{
					// With no images the picture container is removed from the layout.
					activity.container.setVisibility(View.GONE);
				}
			}
            if (activity.detail.comment != null && activity.detail.comment.length > 0) {
            	// For example, page 1 with info.num 1 means no later page exists.
            	if(activity.page>=activity.detail.info.num){
            		//没有更多的评论数据
            		activity.listView.removeFooterView(activity.footerView);
            	}
            	activity.items.addAll(Arrays.asList(activity.detail.comment));
            	activity.adapter.notifyDataSetChanged();
            } else {
            	// A post with no comments also drops the footer, so scrolling never shows it
            	// loading.
            	activity.listView.removeFooterView(activity.footerView);
            }
            // The list appears only after an "ok" reply, whether or not a post or comments came
            // back.
            activity.listView.setVisibility(View.VISIBLE);
        } else {
        	if(activity.detail != null && "no".equals(activity.detail.status)) {
        		ToastUtil.showToast(activity, activity.detail.message);
        	}
        }
	}
}
