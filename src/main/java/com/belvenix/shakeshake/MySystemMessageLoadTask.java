/*
 * Fetches one page of the logged-in user's system messages and appends it to the activity's
 * messages list. The scroll listener increments page and sets loading before executing this task.
 * This task clears loading and removes the footer when no more pages remain. On failure it steps
 * page back and restores the earlier response so scrolling can retry. Only the background step
 * does network work; the rest runs on the UI thread.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MyMessageResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class MySystemMessageLoadTask extends AsyncTask<Object, Integer, Void> {

    // ============================================================================================
    // Fields
    // ============================================================================================

    private final MySystemMessageActivity activity;
    /**
     * The response current before this request. It is put back on failure because the scroll
     * listener pages from response.info.
     */
    private MyMessageResponse previousResponse;

    // ============================================================================================
    // Constructors
    // ============================================================================================

    MySystemMessageLoadTask(MySystemMessageActivity activity) {
        this.activity = activity;
    }

    // ============================================================================================
    // Overrides
    // ============================================================================================

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        previousResponse = activity.response;
        // Replaced before the request, so the JSON is parsed into a fresh object.
        activity.response = new MyMessageResponse();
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
        // The query includes the current time in milliseconds as time_str, so its text differs on
        // every call. uid is the login state read from preferences.
        String query = "&source=yaoyiyao&type=system"
                + "&cflag=" + AppPrefs.getCflag(activity)
                + "&page=" + activity.page
                + "&time_str=" + Long.toString(System.currentTimeMillis())
                + "&uid=" + Integer.toString(AppPrefs.getLoginState(activity));
        String response = HttpApi.postEncryptedQuery("http://api.example/plugin.php?id=cutv_shake:api_get_my_notice_detail_v2",query);
        HttpApi.fillObjectFromJson(activity.response, response);
        return null;
    }

    protected void showResult(Void v) {
        activity.loading = false;

        if (activity.response != null && "ok".equals(activity.response.status)) {
            if (activity.response.data != null && activity.response.data.length > 0) {
                // Without info the page total is unknown, so the footer is removed and paging
                // stops after this page. With info, reaching info.num, such as page 4 of 4, does
                // the same.
                if (activity.response.info != null) {
                    if (activity.page >= activity.response.info.num) {
                        activity.listView.removeFooterView(activity.footerView);
                    }
                }
                else
                {
                    activity.listView.removeFooterView(activity.footerView);
                }
                activity.messages.addAll(Arrays.asList(activity.response.data));
                activity.adapter.notifyDataSetChanged();
            } else {
                // An ok reply without rows also ends paging.
                activity.listView.removeFooterView(activity.footerView);
            }
        } else {
            if (activity.response != null && "no".equals(activity.response.status)) {
                ToastUtil.show(activity, activity.response.message);
            }
            // Page 1 is left as it is, and later pages are rolled back. For example, a failed page
            // 3 returns page to 2.
            if (activity.page > 1) {
                activity.page--;
            }
            if (previousResponse != null) {
                activity.response = previousResponse;
            }
        }

    }
}
