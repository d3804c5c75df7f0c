/*
 * Loads one page of programs and appends it to ProgramActivity's programList. onPreExecute saves
 * the current response and installs an empty one, which the background request fills from the JSON
 * reply; showResult then appends the data or restores the saved state. ProgramScrollListener
 * shares the loading flag, pageNumber, response and footer on the activity, and sets the page and
 * loading before execute.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.ProgramInfoResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class ProgramLoadTask extends AsyncTask<Object, Void, Void> {
    
    final ProgramActivity activity;
    private ProgramInfoResponse previousResponse;

    ProgramLoadTask(ProgramActivity activity) {
        this.activity=activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The saved response lets a failure restore the paging info that ProgramScrollListener
        // checks before loading again.
        previousResponse = activity.programInfoResponse;
        activity.programInfoResponse = new ProgramInfoResponse();
    }

    @Override
    protected Void doInBackground(Object... params) {
        return requestProgramInfo(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }

    protected Void requestProgramInfo(Object... params) {
        String url = "http://api.example/plugin.php?id=shake_plugin:api_get_jiemudaoshi";
        // The current pageNumber is read here on the background thread, so it must already be
        // advanced before execute.
        String enquery = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity)
                + "&page=" + activity.pageNumber
                + "&time_str=" + Long.toString(System.currentTimeMillis());
        String jsonString = HttpApi.postEncryptedQuery(url, enquery);
        HttpApi.fillObjectFromJson(activity.programInfoResponse, jsonString);
        return null;
    }

    protected void showResult(Void result) {
        activity.loading = false;
        if (activity.programInfoResponse != null && "ok".equals(activity.programInfoResponse.status)) {
            if (activity.programInfoResponse.data != null && activity.programInfoResponse.data.length > 0) {
                // With info.num 4, pages 2 and 3 keep the footer and page 4 removes it.
                if (activity.pageNumber >= activity.programInfoResponse.info.num) {
                    activity.listView.removeFooterView(activity.footerView);
                }
                activity.programList.addAll(Arrays.asList(activity.programInfoResponse.data));
                activity.programAdapter.notifyDataSetChanged();
            } else {
                activity.listView.removeFooterView(activity.footerView);
            }
        } else {
            if (activity.programInfoResponse != null && "no".equals(activity.programInfoResponse.status)) {
                ToastUtil.show(activity, activity.programInfoResponse.message);
            }
            // Stepping back lets the same page be requested on the next scroll to the bottom; the
            // page never drops below 1.
            if (activity.pageNumber > 1) {
                activity.pageNumber--;
            }
            if (previousResponse != null) {
                activity.programInfoResponse = previousResponse;
            }
        }
    }
}
