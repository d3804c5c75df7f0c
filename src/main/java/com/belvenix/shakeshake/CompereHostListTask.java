/*
 * Loads one page of the host (forum) list at activity.pageIndex and appends the entries to
 * activity.items, then notifies activity.dataCallback. onPreExecute saves the current infoResponse
 * and installs a fresh one, the worker thread fills it, and onPostExecute updates the list and
 * footer. On failure it rolls pageIndex back and restores the saved response, so a later page
 * request can retry the same page.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.CompereInfoResponse_V1;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class CompereHostListTask extends AsyncTask<Object, Object, Void> {
    final CompereActivity activity;
    /**
     * The response in place before this run; it is put back if the request fails.
     */
    private CompereInfoResponse_V1 previousResponse;

    CompereHostListTask(CompereActivity pActivity) {
        activity = pActivity;
    }

    /**
     * The parameters are not read; op=listforum selects the forum list from the same endpoint that
     * CompereDetailLoadTask uses with op=listthread.
     */
    protected Void loadHostList(Object... arg0) {
        // request one page of the host list
        final String jsonString =HttpApi.postEncryptedQuery(
                "http://shake-api.example/plugin.php?id=cutv_shake:api_host_list",
                "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&page="
                        + activity.pageIndex + "&op=listforum");
        HttpApi.fillObjectFromJson(activity.infoResponse, jsonString);
        return null;
    }

    protected void updateHostList(Void result) {
        activity.isLoading = false;
        if (activity.infoResponse != null
                && "ok".equals(activity.infoResponse.status)) {
            if (activity.infoResponse.data != null && activity.infoResponse.data.length > 0) {
                // info.num is the page count; when the page just loaded is the last one, the
                // loading footer is removed.
                if (activity.pageIndex >= activity.infoResponse.info.num) {
                    activity.listView.removeFooterView(activity.footerView);
                }
                // Entries are appended, so the list holds every page loaded so far in order.
                activity.items.addAll(Arrays.asList(activity.infoResponse.data));
                activity.dataCallback.notifyDataSetChanged();
            } else {
                // An ok response with no entries is treated as the end of the list.
                activity.listView.removeFooterView(activity.footerView);
            }
        } else {
            if (activity.infoResponse != null
                    && "no".equals(activity.infoResponse.status)) {
                ToastUtil.showToast(activity, activity.infoResponse.message);
            }
            // Reverses the page advance made before the request, never below 1.
            if (activity.pageIndex > 1) {
                activity.pageIndex--;
            }
            // On the first load there is nothing saved, so a failed first request keeps the empty
            // fresh response.
            if (previousResponse != null) {
                activity.infoResponse = previousResponse;
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        previousResponse = activity.infoResponse;
        activity.infoResponse = new CompereInfoResponse_V1();
    }

    @Override
    protected Void doInBackground(Object... params) {
        return loadHostList(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        updateHostList(result);
    }

}
