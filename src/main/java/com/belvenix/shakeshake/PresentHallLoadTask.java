/*
 * Loads one page of gifts and appends it to PresentHallActivity's list. onPreExecute keeps the
 * current response and swaps in an empty one, which the background request fills from the JSON
 * reply; showResult then appends the data or rolls back. The loading flag, pageNumber, response,
 * list and footer view live on the activity and are shared with PresentHallScrollListener, which
 * raises the page and sets loading before it starts this task.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.PresentHallResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class PresentHallLoadTask extends AsyncTask<Object, Void, Void> {
    final PresentHallActivity activity;
    private PresentHallResponse previousResponse;

    PresentHallLoadTask(PresentHallActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The old response is kept so that a failed load can put it back, leaving the scroll
        // listener with paging info to retry from.
        previousResponse = activity.presentResponse;
        activity.presentResponse = new PresentHallResponse();
    }

    @Override
    protected Void doInBackground(Object... params) {
        return requestPresentHalls(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }
    //礼品商城列表http请求数据
    protected Void requestPresentHalls(Object... params) {
        String baseUrl = "http://api.example/plugin.php?id=shake_plugin:api_get_giftshow";
        // pageNumber is read from the activity when the request is built, so the caller must set
        // it before calling execute.
        String query = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity)
                + "&page=" + activity.pageNumber
                + "&time_str=" + Long.toString(System.currentTimeMillis());
        String jsonString = HttpApi.postEncryptedQuery(baseUrl, query);
        HttpApi.fillObjectFromJson(activity.presentResponse, jsonString);
        return null;
    }
    //礼品商城列表显示数据
    protected void showResult(Void result) {
        activity.loading = false;
        if (activity.presentResponse != null && "ok".equals(activity.presentResponse.status)) {
            if (activity.presentResponse.data != null && activity.presentResponse.data.length > 0) {
                // The loading footer is removed once the last page has arrived. With info.num 3,
                // page 2 keeps the footer and page 3 removes it.
                if (activity.pageNumber >= activity.presentResponse.info.num) {
                    activity.listView.removeFooterView(activity.footerView);
                }
                activity.presentList.addAll(Arrays.asList(activity.presentResponse.data));
                activity.presentAdapter.notifyDataSetChanged();
            } else {
                activity.listView.removeFooterView(activity.footerView);
            }
        } else {
            if (activity.presentResponse != null && "no".equals(activity.presentResponse.status)) {
                ToastUtil.show(activity, activity.presentResponse.message);
            }
            // Undoing the increment lets the next idle scroll at the bottom ask for the same page
            // again; page 1 is never lowered.
            if (activity.pageNumber > 1) {
                activity.pageNumber--;
            }
            // A status other than "ok" or "no" also lands here; it shows no toast but still rolls
            // back.
            if (previousResponse != null) {
                activity.presentResponse = previousResponse;
            }
        }
    }
}
