/*
 * Loads one page of suggestion entries and appends it to ProgramSuggestionListActivity's
 * suggestionList. onPreExecute saves listResponse and installs an empty one, which the background
 * request fills from the JSON reply. showResult then appends the data and trims the footer, or on
 * a failed status either restores the saved response and page or drops the footer.
 * ProgramSuggestionListScrollListener shares the loading flag, pageNumber, listResponse and footer
 * view on the activity.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.ProgramSuggestionListResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class ProgramSuggestionListLoadTask extends AsyncTask<Object, Void, Void> {
    final ProgramSuggestionListActivity activity;
    private ProgramSuggestionListResponse previousResponse;

    ProgramSuggestionListLoadTask(ProgramSuggestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Saving the old response before replacing it is what makes the restore in showResult
        // possible.
        previousResponse = activity.listResponse;
        activity.listResponse = new ProgramSuggestionListResponse();
    }

    @Override
    protected Void doInBackground(Object... params) {
        return requestProgramSuggestionList(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }

    protected Void requestProgramSuggestionList(Object... params) {
        //点评大列表http请求数据
        String url = "http://api.example/plugin.php?id=shake_plugin:api_get_dianping";
        // pageNumber is read here at request time, so the scroll listener raises it before
        // starting this task.
        String enquery = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity)
                + "&page=" + activity.pageNumber 
                + "&time_str=" + Long.toString(System.currentTimeMillis());
        String jsonString = HttpApi.postEncryptedQuery(url, enquery);
        HttpApi.fillObjectFromJson(activity.listResponse, jsonString);
        return null;
    }

    protected void showResult(Void result) {
        activity.loading = false;
        if (activity.listResponse != null && "ok".equals(activity.listResponse.status)) {
            if (activity.listResponse.data != null && activity.listResponse.data.length > 0) {
                // The footer goes once the final page is in. For example, with info.num 2, loading
                // page 2 removes it.
                if (activity.pageNumber >= activity.listResponse.info.num) {
                    activity.listView.removeFooterView(activity.footerView);
                }
                activity.suggestionList.addAll(Arrays.asList(activity.listResponse.data));
                activity.listAdapter.notifyDataSetChanged();
            } else {
                activity.listView.removeFooterView(activity.footerView);
            }
        } else {
            if (activity.listResponse != null && "no".equals(activity.listResponse.status)) {
                // Only a "no" status shows the server message. Other failures show no message.
                ToastUtil.show(activity, activity.listResponse.message);
            }
            // The rollback depends on the saved response having paging info. This differs from the
            // gift and program tasks, which check only for a non-null response.
            if (previousResponse != null && previousResponse.info != null) {
                // Restore the last good response and page so that scrolling can request this page again.
                activity.listResponse = previousResponse;
                activity.pageNumber--;
            } else {
                // Without earlier paging info, the footer is removed instead of being left on
                // screen.
                activity.listView.removeFooterView(activity.footerView);
            }
        }
    }
}
