/*
 * Fetches the next page of comments for the detail activity and appends them to its shared list.
 * The activity's detail is swapped for an empty response before the request and filled in the
 * background. On success the new comments are added and the adapter is notified. On failure the
 * page number steps back and the earlier detail is restored, so LoadMoreScrollListener can request
 * the same page again.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MicroCommunityDetailResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class CommentLoadTask2 extends AsyncTask<Object, Void, Void> {
	
	final MicroCommunityDetailActivity activity;
	private MicroCommunityDetailResponse previousResponse;
	
	CommentLoadTask2(MicroCommunityDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Kept so that a failed request can put back the detail whose info the scroll listener
        // reads for paging.
        previousResponse = activity.detail;
        activity.detail = new MicroCommunityDetailResponse();
    }
	
	@Override
    protected Void doInBackground(Object... params) {
        String result = HttpApi.postEncryptedQuery("http://api.shake.example/plugin.php?id=cutv_shake:api_get_weiba_detail", "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&page=" + activity.page + "&tid=" + activity.id);
        HttpApi.fillObjectFromJson(activity.detail, result);
        return null;
    }
	
	@Override
	protected void onPostExecute(Void result) {
		activity.loading = false;
		if (activity.detail != null && "ok".equals(activity.detail.status)) {
            if (activity.detail.comment != null && activity.detail.comment.length > 0) {
            	// info.num is the page count; e.g. page 3 with num 3 means this is the last page.
            	if(activity.page>=activity.detail.info.num){
            		//没有更多的评论数据
            		activity.listView.removeFooterView(activity.footerView);
            	}
            	activity.items.addAll(Arrays.asList(activity.detail.comment));
            	activity.adapter.notifyDataSetChanged();
            } else {
            	// An empty comment page also ends paging by dropping the footer.
            	activity.listView.removeFooterView(activity.footerView);
            }
        } else {
        	if(activity.detail != null && "no".equals(activity.detail.status)) {
        		ToastUtil.showToast(activity, activity.detail.message);
        	}
        	if (activity.page > 1) {
        		activity.page--;
        	}
        	if (previousResponse != null) {
        		activity.detail = previousResponse;
        	}
        }
	}
}
