/*
 * Loads one page for ProgramSuggestionActivity and appends it to suggestionList. onPreExecute
 * saves the current response and swaps in an empty one, which the background request fills from
 * the JSON reply. On a failed status, showResult keeps the failed response in place but copies the
 * saved paging info into it and steps the page back. ProgramSuggestionScrollListener shares the
 * loading flag, pageNumber, response and footer, and sets the page and loading before execute.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.ProgramSuggestionResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class ProgramSuggestionLoadTask extends AsyncTask<Object, Void, Void> {
    final ProgramSuggestionActivity activity;
    private ProgramSuggestionResponse previousResponse;

    ProgramSuggestionLoadTask(ProgramSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        previousResponse = activity.suggestionResponse;
        activity.suggestionResponse = new ProgramSuggestionResponse();
    }

    @Override
    protected Void doInBackground(Object... params) {
        return requestProgramSuggestions(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }

    protected Void requestProgramSuggestions(Object... params) {
        String url = "http://api.example/plugin.php?id=shake_plugin:api_get_zhuchiren";
        // The page sent is whatever pageNumber holds when the background step runs.
        String enquery = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity)
                + "&page=" + activity.pageNumber//参数
                + "&time_str=" + Long.toString(System.currentTimeMillis());
        String jsonString = HttpApi.postEncryptedQuery(url, enquery);
        HttpApi.fillObjectFromJson(activity.suggestionResponse, jsonString);
        return null;
    }

    protected void showResult(Void result) {
        activity.loading = false;
        if (activity.suggestionResponse != null && "ok".equals(activity.suggestionResponse.status)) {
            if (activity.suggestionResponse.data != null && activity.suggestionResponse.data.length > 0) {
                // With info.num 3, page 3 removes the footer while pages 1 and 2 keep it.
                if (activity.pageNumber >= activity.suggestionResponse.info.num) {
                    activity.listView.removeFooterView(activity.footerView);
                }
                activity.suggestionList.addAll(Arrays.asList(activity.suggestionResponse.data));
                activity.suggestionAdapter.notifyDataSetChanged();
            } else {
                activity.listView.removeFooterView(activity.footerView);
            }
        } else if (activity.suggestionResponse != null && "no".equals(activity.suggestionResponse.status)) {
            ToastUtil.show(activity, activity.suggestionResponse.message);
        }
        // This check runs after the status branches, so it covers a "no" reply and any other
        // non-ok status alike. If the saved info is null, the page stays unchanged and the footer
        // stays attached.
        if (activity.suggestionResponse != null && !"ok".equals(activity.suggestionResponse.status)
                && previousResponse != null && previousResponse.info != null) {
            // Keep the last known paging info so the same page can be requested again.
            activity.suggestionResponse.info = previousResponse.info;
            activity.pageNumber--;
        }
    }
}
