/*
 * Fetches the logged-in user's mailing address for `ShopExchangeActivity`. The `AddressResponse`
 * is created on the UI thread in `onPreExecute`, filled from the encrypted POST in the background,
 * and read back in `showAddress` after the loading dialog is dismissed. On "ok" the first address
 * is shown in `addrView`; on "no" the server's message appears as a toast.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import com.belvenix.response.AddressResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;
import com.belvenix.mywidgets.LoadingDialogs;

class DefaultAddrLoadTask extends AsyncTask
{
    final ShopExchangeActivity activity;
    Dialog dialog;
    AddressResponse response;

    DefaultAddrLoadTask(ShopExchangeActivity shopexchangeactivity)
    {
        activity = shopexchangeactivity;
    }

    protected Void requestAddress(Object aobj[])
    {
        // The login state is sent as the uid. The current time in milliseconds goes in `time_str`,
        // so each request differs.
        String s = (new StringBuilder("uid=")).append(Integer.toString(AppPrefs.getLoginState(activity))).append("&source=yaoyiyao&op=get&time_str=").append(Long.toString(System.currentTimeMillis())).toString();
        s = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=cutv_shake:api_auction_mail_addr", s);
        HttpApi.fillObjectFromJson(response, s);
        return null;
    }

    protected Object doInBackground(Object aobj[])
    {
        return requestAddress(aobj);
    }

    protected void onPostExecute(Object obj)
    {
        showAddress((Void)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        dialog = LoadingDialogs.create(activity);
        dialog.show();
        // Made before the background work starts, so `requestAddress` always has an object to
        // fill.
        response = new AddressResponse();
    }

    protected void showAddress(Void void1)
    {
        if (dialog != null)
            dialog.dismiss();
        if (response != null && "ok".equals(response.status))
        {
            if (response.data != null && response.data.length > 0)
                activity.addrView.setText((new StringBuilder(String.valueOf(response.data[0].zone))).append(response.data[0].street).toString());
        } else
        if (response != null && "no".equals(response.status))
        {
            ToastUtil.showToast(activity, response.message);
            return;
        }
    }
}
