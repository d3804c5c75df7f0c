/*
 * Loads one page of the thread list for activity.compereId at activity.pageIndex and appends the
 * results to activity.items. onPreExecute saves the current detailResponse and installs a fresh
 * one, the worker thread fills it, and onPostExecute updates the list and footer. On failure it
 * rolls pageIndex back and restores the saved response, so CompereDetailScrollListener, which
 * reads pageIndex and detailResponse.info.num, can ask for the same page again.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.view.View;

import com.belvenix.response.CompereDetailResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class CompereDetailLoadTask extends AsyncTask<Object, Object, Void> {
    final CompereDetailActivity activity;
    /**
     * The response in place before this run; it is put back if the request fails.
     */
    private CompereDetailResponse previousResponse;

    CompereDetailLoadTask(CompereDetailActivity pActivity) {
        activity = pActivity;
    }

    protected Void loadDetailList(Object... arg0) {
        // input the CompereID , load host information list
        final String jsonString =HttpApi.postEncryptedQuery(
                "http://shake-api.example/plugin.php?id=cutv_shake:api_host_list",
                "source=yaoyiyao&op=listthread&cflag=" + AppPrefs.getCflag(activity)
                        + "&fid=" + activity.compereId + "&page=" + activity.pageIndex);
        HttpApi.fillObjectFromJson(activity.detailResponse, jsonString);
        return null;
    }

    protected void updateDetailList(Void result) {
        activity.isLoading = false;
        if (activity.detailResponse != null
                && "ok".equals(activity.detailResponse.status)) {
            if (activity.detailResponse.data != null && activity.detailResponse.data.length > 0) {
                // info.num is the page count: once pageIndex reaches it the loading footer goes
                // away. For example, with num 3, loading page 3 removes the footer.
                if (activity.pageIndex >= activity.detailResponse.info.num) {
                    activity.listView.removeFooterView(activity.footerView);
                }
                // Pages are appended in the order they were requested, so earlier rows stay in
                // place.
                activity.items.addAll(Arrays.asList(activity.detailResponse.data));
                activity.adapter.notifyDataSetChanged();
                activity.listView.setVisibility(View.VISIBLE);
            } else {
                // An ok response with no rows is treated as the end of the list.
                activity.listView.removeFooterView(activity.footerView);
            }
        } else {
            if (activity.detailResponse != null
                    && "no".equals(activity.detailResponse.status)) {
                ToastUtil.showToast(activity, activity.detailResponse.message);
            }
            // Undoes the increment CompereDetailScrollListener made before starting the request,
            // but never goes below page 1.
            if (activity.pageIndex > 1) {
                activity.pageIndex--;
            }
            // On the first load previousResponse is null, so a failed first request keeps the
            // empty fresh response.
            if (previousResponse != null) {
                activity.detailResponse = previousResponse;
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        previousResponse = activity.detailResponse;
        activity.detailResponse = new CompereDetailResponse();
    }

    @Override
    protected Void doInBackground(Object... params) {
        return loadDetailList(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        updateDetailList(result);
    }

}
