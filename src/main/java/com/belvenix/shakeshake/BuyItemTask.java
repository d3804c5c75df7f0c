/*
 * Sends a buy request for the ShopDetailActivity item and quantity, then updates that screen. The
 * background step posts an encrypted query and fills a new Exchangeresponse. On the UI thread, the
 * result step dismisses the loading dialog. On "ok" it updates the stored and shown count, keeps
 * the share token and tid in ToastUtil statics, broadcasts the new count and opens a dialog with
 * cancel and share buttons. Other replies pick a message by code.
 */
package com.belvenix.shakeshake;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belvenix.response.Exchangeresponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;
import com.belvenix.mywidgets.LoadingDialogs;

class BuyItemTask extends AsyncTask
{
    final ShopDetailActivity activity;
    Dialog dialog;
    Exchangeresponse response;

    BuyItemTask(ShopDetailActivity shopdetailactivity)
    {
        activity = shopdetailactivity;
    }

    protected Void requestBuy(Object aobj[])
    {
        String s = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=cutv_shake:buy", "uid=" + Integer.toString(AppPrefs.getLoginState(activity)) + "&tid=" + activity.item.tid + "&num=" + activity.quantity + "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&time_str=" + Long.toString(System.currentTimeMillis()));
        // Created on the background thread after the request returns; AsyncTask makes writes in
        // doInBackground visible to onPostExecute.
        response = new Exchangeresponse();
        HttpApi.fillObjectFromJson(response, s);
        return null;
    }

    protected Object doInBackground(Object aobj[])
    {
        return requestBuy(aobj);
    }

    protected void onPostExecute(Object obj)
    {
        showBuyResult((Void)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        dialog = LoadingDialogs.create(activity);
        dialog.show();
    }

    protected void showBuyResult(Void void1)
    {
        dialog.dismiss();
        if (response != null && "ok".equals(response.status))
        {
            // rest_num becomes the item's number as a string, and both the count label and the
            // broadcast use that value.
            activity.item.number = (new StringBuilder()).append(response.rest_num).toString();
            activity.numberView.setText((new StringBuilder("\u7269\u54c1\u6570\u91cf\uff1a\u5171")).append(activity.item.number).append("\u4ef6").toString());
            // These are static fields, so each successful buy overwrites the values from the
            // previous one.
            ToastUtil.opToken = response.op_token;
            ToastUtil.shareTid = activity.item.tid;
            // Tell the list to update the remaining count of this item
            Intent intent = new Intent("resetTotalNum");
            // The count goes out as a string, and the activity's itemId goes out under "index".
            intent.putExtra("totalnum", activity.item.number);
            intent.putExtra("index", activity.itemId);
            activity.sendBroadcast(intent);
            View view = LayoutInflater.from(activity).inflate(R.layout.sharecontent, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(view);
            activity.exchangeDialog = builder.create();
            activity.exchangeDialog.show();
            // With cancel turned off, the dialog closes only through its two buttons: cancel
            // dismisses it, and share dismisses it and then shares.
            activity.exchangeDialog.setCancelable(false);
            view.findViewById(R.id.buttonCancel).setOnClickListener(new DismissDialogListener2(this));
            view.findViewById(R.id.buttonShare).setOnClickListener(new ShareClickListener(this));
            return;
        }
        if (response == null)
            return;
        // Codes 0 to -7 pick messages by absolute value, e.g. -3 shows messages[3], and they also
        // shake the exchange button.
        if (response.code >= -7 && response.code <= 0)
        {
            ToastUtil.showToast(activity, activity.messages[Math.abs(response.code)]);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
            activity.exchangeButton.startAnimation(animation);
        }
        // -8 shows messages[8] and opens AddressActivity instead of shaking; any other code shows
        // nothing.
        if (response.code == -8)
        {
            ToastUtil.showToast(activity, activity.messages[Math.abs(response.code)]);
            Intent intent = new Intent(activity, AddressActivity.class);
            activity.startActivity(intent);
            return;
        }
    }
}
