/*
 * Asks the server to create an order for the auction item shown in ShopDetailActivity_V1 and
 * routes the user by the reply. onPreExecute creates the empty response and shows a loading
 * dialog, and the background step fills that response from the encrypted post. The result step
 * dismisses the dialog. It then either opens ShopExchangeActivity with the returned data and trade
 * id, or shows the server message and shakes both exchange buttons. For code "no_bind_addr" it
 * opens AddressActivity.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belvenix.response.ShopDetailBuyResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;
import com.belvenix.mywidgets.LoadingDialogs;

class ExchangeOrderTask extends AsyncTask
{
    final ShopDetailActivity_V1 activity;
    Dialog dialog;
    ShopDetailBuyResponse response;

    ExchangeOrderTask(ShopDetailActivity_V1 shopdetailactivity_v1)
    {
        activity = shopdetailactivity_v1;
    }

    protected Void requestOrder(Object aobj[])
    {
        String s = (new StringBuilder("&source=yaoyiyao&cflag=")).append(AppPrefs.getCflag(activity)).append("&uid=").append(Integer.toString(AppPrefs.getLoginState(activity))).append("&tid=").append(activity.tradeId).append("&time_str=").append(Long.toString(System.currentTimeMillis())).toString();
        s = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=cutv_shake:api_auction_order_car_v2", s);
        HttpApi.fillObjectFromJson(response, s);
        return null;
    }

    protected Object doInBackground(Object aobj[])
    {
        return requestOrder(aobj);
    }

    protected void onPostExecute(Object obj)
    {
        showOrderResult((Void)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        // Has to exist before doInBackground, which fills this object instead of making one.
        response = new ShopDetailBuyResponse();
        dialog = LoadingDialogs.create(activity);
        dialog.show();
    }

    protected void showOrderResult(Void void1)
    {
        dialog.dismiss();
        if (response != null && "ok".equals(response.status))
        {
            Intent intent = new Intent(activity, ShopExchangeActivity.class);
            // response.data travels as an Intent extra, so its type is one of the kinds an extra
            // accepts.
            intent.putExtra("detail", response.data);
            intent.putExtra("tid", activity.tradeId);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        } else
        {
            if (response != null && "no".equals(response.status))
            {
                ToastUtil.showToast(activity, response.message);
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.exchangeButton.startAnimation(animation);
                // One Animation object drives both buttons, so they shake in step.
                activity.topExchangeButton.startAnimation(animation);
            }
            // This check runs for any reply that is not "ok". When the status was "no", it runs
            // after the toast and the shake, so the user sees the message first and then the
            // address screen.
            if ("no_bind_addr".equals(response.code))
            {
                Intent intent = new Intent(activity, AddressActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                return;
            }
        }
    }
}
