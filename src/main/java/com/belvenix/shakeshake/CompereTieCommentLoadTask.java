/*
 * Loads the next page of comments for activity.tid and appends them to activity.comments, without
 * touching the header that CompereTieDetailLoadTask built. It uses the same endpoint as that task
 * but shows no dialog. onPreExecute saves the current detailResponse and installs a fresh one. On
 * failure pageIndex is rolled back and the saved response is restored, so the header listeners and
 * CompereTieScrollListener keep reading the last good response.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MicroCommunityDetailResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class CompereTieCommentLoadTask extends AsyncTask<Object, Object, Void> {
    final CompereTieDetailActivity activity;
    /**
     * The response in place before this run, put back if the request fails, so detailResponse.post
     * stays available to the author and picture click listeners.
     */
    private MicroCommunityDetailResponse previousResponse;

    CompereTieCommentLoadTask(CompereTieDetailActivity pActivity) {
        activity = pActivity;
    }

    /**
     * The parameters are not read; the page and thread come from activity.pageIndex and
     * activity.tid.
     */
    protected Void loadComments(Object... arg0) {
        // input page tid
        final String jsonString =HttpApi.postEncryptedQuery(
                "http://shake-api.example/plugin.php?id=cutv_shake:api_host_detail",
                "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&page=" + activity.pageIndex +
                        "&tid=" + activity.tid);
        HttpApi.fillObjectFromJson(activity.detailResponse, jsonString);
        return null;
    }

    protected void showComments(Void result) {
        activity.isLoading = false;
        if (activity.detailResponse != null
                && "ok".equals(activity.detailResponse.status)) {
            if (activity.detailResponse.comment != null
                    && activity.detailResponse.comment.length > 0) {
                // info.num is the number of comment pages; reaching it removes the loading footer.
                if (activity.pageIndex >= activity.detailResponse.info.num) {
                    activity.listView.removeFooterView(activity.footerView);
                }
                // Comments are appended, so pages accumulate in the order they were requested.
                activity.comments.addAll(Arrays.asList(activity.detailResponse.comment));
                activity.adapter.notifyDataSetChanged();
            } else {
                // An ok response with no comments is treated as the end of the list.
                activity.listView.removeFooterView(activity.footerView);
            }
        } else {
            if (activity.detailResponse != null
                    && "no".equals(activity.detailResponse.status)) {
                ToastUtil.showToast(activity, activity.detailResponse.message);
            }
            // Undoes the increment CompereTieScrollListener made before the request, never below
            // 1.
            if (activity.pageIndex > 1) {
                activity.pageIndex--;
            }
            // A null saved response, when there was no earlier load, leaves the empty fresh object
            // in place.
            if (previousResponse != null) {
                activity.detailResponse = previousResponse;
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        previousResponse = activity.detailResponse;
        activity.detailResponse = new MicroCommunityDetailResponse();
    }

    @Override
    protected Void doInBackground(Object... params) {
        return loadComments(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showComments(result);
    }

}
