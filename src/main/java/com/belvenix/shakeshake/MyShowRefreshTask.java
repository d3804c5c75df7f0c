/*
 * Reloads the show list from page 1, with a loading dialog shown while the request runs.
 * onPreExecute resets page and installs an empty response, and the background step fills it from
 * the server. showResult then rebuilds items and the adapter from scratch before adding the first
 * page. Unlike the load-more task it keeps no earlier response, so a failed refresh leaves the
 * list empty.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.MyShowListResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

class MyShowRefreshTask extends AsyncTask<Object, Integer, Void> {

    // ============================================================================================
    // Fields
    // ============================================================================================

    private final MyShowListActivity activity;
    /**
     * Created and shown in onPreExecute and dismissed first thing in showResult, so it covers the
     * whole request.
     */
    Dialog progressDialog;

    // ============================================================================================
    // Constructors
    // ============================================================================================

    MyShowRefreshTask(MyShowListActivity activity) {
        this.activity = activity;
    }

    // ============================================================================================
    // Overrides
    // ============================================================================================

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = LoadingDialogs.create(activity);
        progressDialog.show();
        activity.listResponse = new MyShowListResponse();
        // Page is reset before the background step reads it, so the query always asks for page 1.
        activity.page = 1;
    }

    @Override
    protected Void doInBackground(Object... params) {
        return fetchInBackground(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        showResult(v);
    }

    // ============================================================================================
    // Methods
    // ============================================================================================

    protected Void fetchInBackground(Object...params) {
        String response = HttpApi.postEncryptedQuery(
                "http://api.example/plugin.php?id=cutv_shake:api_get_myshows",
                "&action=videolist"
                        + "&uid=" + activity.listType
                        + "&page=" + activity.page
                        + "&cflag=" + AppPrefs.getCflag(activity)
                        + "&fid=" + activity.extraText);
        HttpApi.fillObjectFromJson(activity.listResponse, response);
        return null;
    }

    protected void showResult(Void v) {
        progressDialog.dismiss();
        activity.refreshLayout.setRefreshing(false);
        activity.loading = false;

        // A new list and a new adapter replace the old ones, dropping every row loaded earlier.
        // The item click listener reads activity.items at tap time, so it sees the new list.
        activity.items = new ArrayList<>();
        activity.adapter = new MyShowListAdapter(activity);
        // Removing and then re-adding the footer leaves exactly one non-selectable footer, whether
        // or not an earlier page removed it. It is added before setAdapter, which older platform
        // versions required for footers.
        activity.listView.removeFooterView(activity.footerView);
        activity.listView.addFooterView(activity.footerView, null, false);
        activity.listView.setAdapter(activity.adapter);

        if (activity.listResponse != null && "ok".equals(activity.listResponse.status)) {
            if (activity.listResponse.data != null && activity.listResponse.data.length > 0) {
                // With a single page, for example info.num of 1, page 1 already reaches the end
                // and the footer is dropped at once.
                if (activity.page >= activity.listResponse.info.num) {
                    activity.listView.removeFooterView(activity.footerView);
                }
                activity.items.addAll(Arrays.asList(activity.listResponse.data));
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.listView.removeFooterView(activity.footerView);
            }
        } else if (activity.listResponse != null && "no".equals(activity.listResponse.status)) {
            // Only a "no" status shows the server's message. Any other failure, including a
            // missing status, leaves the empty list without feedback.
            ToastUtil.show(activity, activity.listResponse.message);
        }
    }
}
