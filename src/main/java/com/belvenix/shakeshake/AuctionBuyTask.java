/*
 * Posts an auction buy request for the activity's trade id off the main thread and reports the
 * outcome on the UI thread. onPreExecute shows a loading dialog and creates an empty response.
 * doInBackground sends the encrypted query and fills that response from the JSON reply.
 * onPostExecute dismisses the dialog, then on "ok" shows a success toast and closes the activity
 * with a slide animation, or on "no" shows the server message.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.response.ExchangeReponse_V1;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;
import com.belvenix.mywidgets.LoadingDialogs;

class AuctionBuyTask extends AsyncTask
{
    /**
     * Screen the result is reported to; it also supplies the trade id and the context for reading
     * stored preferences.
     */
    final ShopExchangeActivity activity;
    Dialog dialog;
    ExchangeReponse_V1 response;

    AuctionBuyTask(ShopExchangeActivity shopexchangeactivity)
    {
        activity = shopexchangeactivity;
    }

    protected Void requestExchange(Object aobj[])
    {
        // The query sends the value from AppPrefs.getLoginState as uid, plus trade id, user name,
        // channel flag and the current time in milliseconds, joined as key=value pairs with '&'.
        String s = (new StringBuilder("uid=")).append(Integer.toString(AppPrefs.getLoginState(activity))).append("&tid=").append(activity.tradeId).append("&username=").append(AppPrefs.getUserName(activity)).append("&source=yaoyiyao&cflag=").append(AppPrefs.getCflag(activity)).append("&time_str=").append(Long.toString(System.currentTimeMillis())).toString();
        s = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=cutv_shake:api_auction_buy_v2", s);
        HttpApi.fillObjectFromJson(response, s);
        return null;
    }

    protected Object doInBackground(Object aobj[])
    {
        return requestExchange(aobj);
    }

    protected void onPostExecute(Object obj)
    {
        showExchangeResult((Void)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        dialog = LoadingDialogs.create(activity);
        dialog.show();
        // requestExchange fills this object rather than making its own, so it has to exist before
        // the task runs.
        response = new ExchangeReponse_V1();
    }

    protected void showExchangeResult(Void void1)
    {
        dialog.dismiss();
        // Any other status leaves the screen open with no message.
        if (response != null && "ok".equals(response.status))
        {
            ToastUtil.showToast(activity, "\u606d\u559c\u5151\u5956\u6210\u529f\uff01");
            activity.finish();
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        } else
        if (response != null && "no".equals(response.status))
        {
            ToastUtil.showToast(activity, response.message);
            return;
        }
    }
}
