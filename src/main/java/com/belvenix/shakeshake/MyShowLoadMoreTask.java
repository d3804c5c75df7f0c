/*
 * Fetches the next page of the show list in the background and appends it to the activity's items.
 * The scroll listener increments page and sets loading before executing this task. This task
 * clears loading, and on failure it steps page back and restores the last response so the next
 * scroll retries the same page. List state is touched only in onPreExecute and showResult on the
 * UI thread; the background step fills the fresh response object.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.MyShowListResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class MyShowLoadMoreTask extends AsyncTask<Object, Integer, Void> {

    // ============================================================================================
    // Fields
    // ============================================================================================

    private final MyShowListActivity activity;
    /**
     * The response that was current before this fetch. It is put back on failure, because the
     * scroll listener decides on further paging from listResponse.info.
     */
    private MyShowListResponse previousResponse;

    // ============================================================================================
    // Constructors
    // ============================================================================================

    MyShowLoadMoreTask(MyShowListActivity activity) {
        this.activity = activity;
    }

    // ============================================================================================
    // Overrides
    // ============================================================================================

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        previousResponse = activity.listResponse;
        // A new response is installed before the background step starts, so the JSON is parsed
        // into an object no earlier page shares.
        activity.listResponse = new MyShowListResponse();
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
        // The query sends listType as uid, the already incremented page, and extraText as fid. The
        // reply string is then parsed into listResponse in place.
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
        activity.loading = false;
        activity.refreshLayout.setRefreshing(false);

        if (activity.listResponse != null && "ok".equals(activity.listResponse.status)) {
            if (activity.listResponse.data != null && activity.listResponse.data.length > 0) {
                // Once page reaches info.num the last page has arrived and the loading footer is
                // removed. For example, page 3 of num 3 drops it.
                if (activity.page >= activity.listResponse.info.num) {
                    activity.listView.removeFooterView(activity.footerView);
                }
                activity.items.addAll(Arrays.asList(activity.listResponse.data));
                activity.adapter.notifyDataSetChanged();
            } else {
                // An ok status with no rows also ends paging by dropping the footer.
                activity.listView.removeFooterView(activity.footerView);
            }
        } else {
            if (activity.listResponse != null && "no".equals(activity.listResponse.status)) {
                ToastUtil.show(activity, activity.listResponse.message);
            }
            // Undoes the scroll listener's increment so the same page is requested next time. For
            // example, a failed page 3 returns page to 2, while page 1 is left unchanged.
            if (activity.page > 1) {
                activity.page--;
            }
            if (previousResponse != null) {
                activity.listResponse = previousResponse;
            }
        }
    }
}
