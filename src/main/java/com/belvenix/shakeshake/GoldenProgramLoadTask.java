/*
 * Loads one page of program entries in the background and appends them to the activity's programs
 * list. The scroll listener raises page and sets loading before this runs, and this task clears
 * loading. Paging ends when page reaches info.num or a page comes back empty. On failure, page is
 * lowered again and the response from before the load is restored.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.GoldenProgramResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class GoldenProgramLoadTask extends AsyncTask<Object, Void, Void> {
    final GoldenProgramActivity activity;
    /**
     * Kept from onPreExecute so that after a failed load the scroll listener still reads info.num
     * from the last good page.
     */
    private GoldenProgramResponse previousResponse;

    GoldenProgramLoadTask(GoldenProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        previousResponse = activity.response;
        activity.response = new GoldenProgramResponse();
    }

    @Override
    protected Void doInBackground(Object... params) {
        final String time_str = Long.toString(System.currentTimeMillis());
        // Unlike the exchange record query, no uid is sent; the request carries only cflag, page
        // and the current time.
        final String query = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&page="
                + activity.page + "&time_str=" + time_str;

        String json = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=cutv_shake:api_get_juchang", query);
        HttpApi.fillObjectFromJson(activity.response, json);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        handleResult(result);
    }

    void handleResult(Void result) {
        activity.loading = false;
        if(activity.response != null && "ok".equals(activity.response.status)) {
            if(activity.response.data != null && activity.response.data.length > 0) {
                // With page 2 and info.num 2, the footer is removed as this page is appended,
                // since page has reached the count.
                if(activity.page >= activity.response.info.num) {
                    activity.listView.removeFooterView(activity.footerView);
                }
                activity.programs.addAll(Arrays.asList(activity.response.data));
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.listView.removeFooterView(activity.footerView);
            }
        } else {
            if (activity.response != null && "no".equals(activity.response.status)) {
                ToastUtil.showToast(activity, activity.response.message);
            }
            // Page never drops below 1, so a failed first load keeps page 1.
            if (activity.page > 1) {
                activity.page--;
            }
            if (previousResponse != null) {
                activity.response = previousResponse;
            }
        }
    }
}
