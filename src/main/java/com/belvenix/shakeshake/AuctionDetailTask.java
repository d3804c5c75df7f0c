/*
 * Loads an auction item's details for ShopDetailActivity_V1 and fills that screen with them.
 * onPreExecute replaces the activity's detailResponse with an empty object and shows a loading
 * dialog. doInBackground posts the encrypted query and fills that shared object from JSON.
 * showDetail then runs on the UI thread: it dismisses the dialog and, on "ok" with data, sets the
 * times, the optional rows, the button state, the text fields and the image, then reveals the
 * scroll view. The startTimeMillis value set here is what the activity's countdown text is
 * computed from.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;

import android.view.View;
import com.belvenix.response.ShopDetailResponse_V1;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;
import com.belvenix.mywidgets.LoadingDialogs;

import java.text.SimpleDateFormat;

class AuctionDetailTask extends AsyncTask
{
    /**
     * Screen whose views and fields this task writes; the task keeps no result of its own and
     * works only through activity.detailResponse.
     */
    final ShopDetailActivity_V1 activity;
    Dialog dialog;

    AuctionDetailTask(ShopDetailActivity_V1 shopdetailactivity_v1)
    {
        activity = shopdetailactivity_v1;
    }

    protected Void requestDetail(Object aobj[])
    {
        // The query starts with '&' and has no uid, so the detail request does not carry the login
        // value.
        String s = (new StringBuilder("&source=yaoyiyao&cflag=")).append(AppPrefs.getCflag(activity)).append("&tid=").append(activity.tradeId).append("&time_str=").append(Long.toString(System.currentTimeMillis())).toString();
        s = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=cutv_shake:api_get_auction_detail_v2", s);
        HttpApi.fillObjectFromJson(activity.detailResponse, s);
        return null;
    }

    protected Object doInBackground(Object aobj[])
    {
        return requestDetail(aobj);
    }

    protected void onPostExecute(Object obj)
    {
        showDetail((Void)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        // Replaced before the request so that the background fill writes into a fresh object and
        // fields from an earlier run are not mixed in; the activity reads this same object.
        activity.detailResponse = new ShopDetailResponse_V1();
        dialog = LoadingDialogs.create(activity);
        dialog.show();
    }

    protected void showDetail(Void void1)
    {
        dialog.dismiss();
        if (activity.detailResponse != null && "ok".equals(activity.detailResponse.status))
        {
            // An "ok" reply with null data changes nothing on screen, and the scroll view keeps
            // whatever visibility it had.
            if (activity.detailResponse.data != null)
            {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Server times are in seconds; appending "000" as text turns them into
                // milliseconds, e.g. 1500000000 becomes 1500000000000.
                activity.startTimeMillis = Long.valueOf((new StringBuilder(String.valueOf(activity.detailResponse.data.starttimeto))).append("000").toString()).longValue();
                // The end-time field shows starttimeto, the same instant as startTimeMillis,
                // formatted in the device's default time zone.
                activity.endTimeView.setText(format.format(Long.valueOf(activity.startTimeMillis)));
                activity.leftTimeView.setText(activity.formatLeftTime(activity.startTimeMillis));
                // The countdown starts only when the activity's active flag is set; the left-time
                // text above is written either way.
                if (activity.active)
                    activity.startCountdown();
                // An empty starttimefrom hides the start row; otherwise it goes through the same
                // seconds-to-milliseconds step. The address, area and time rows below follow the
                // same rule, and the check is for "" only, so null counts as non-empty.
                if ("".equals(activity.detailResponse.data.starttimefrom))
                {
                    activity.startTimeLayout.setVisibility(View.GONE);
                } else
                {
                    activity.startTimeLayout.setVisibility(View.VISIBLE);
                    activity.startTimeView.setText(format.format(Long.valueOf((new StringBuilder(String.valueOf(activity.detailResponse.data.starttimefrom))).append("000").toString())));
                }
                if ("".equals(activity.detailResponse.data.getaddr))
                {
                    activity.getAddrLayout.setVisibility(View.GONE);
                } else
                {
                    activity.getAddrLayout.setVisibility(View.VISIBLE);
                    activity.getAddrView.setText(activity.detailResponse.data.getaddr);
                }
                if ("".equals(activity.detailResponse.data.getarea))
                {
                    activity.getAreaLayout.setVisibility(View.GONE);
                } else
                {
                    activity.getAreaLayout.setVisibility(View.VISIBLE);
                    activity.getAreaView.setText(activity.detailResponse.data.getarea);
                }
                if ("".equals(activity.detailResponse.data.gettime))
                {
                    activity.getTimeLayout.setVisibility(View.GONE);
                } else
                {
                    activity.getTimeLayout.setVisibility(View.VISIBLE);
                    activity.getTimeView.setText(activity.detailResponse.data.gettime);
                }
                // detail_url only toggles the more-info row and its divider; its value is not
                // written to any view here.
                if ("".equals(activity.detailResponse.data.detail_url))
                {
                    activity.moreInfoLayout.setVisibility(View.GONE);
                    activity.dividerView.setVisibility(View.GONE);
                } else
                {
                    activity.moreInfoLayout.setVisibility(View.VISIBLE);
                    activity.dividerView.setVisibility(View.VISIBLE);
                }
                // isok "0" removes both listeners and shows the ended background; "1" wires both
                // buttons to the activity. Any other value, including null, shows the not-started
                // label with no listener. The two buttons are always kept in the same state.
                if ("0".equals(activity.detailResponse.data.isok))
                {
                    activity.exchangeButton.setOnClickListener(null);
                    activity.exchangeButton.setBackgroundResource(R.drawable.shopdetail_exchangeend_bg);
                    activity.exchangeButton.setText("\u5df2\u5151\u5b8c");
                    activity.topExchangeButton.setOnClickListener(null);
                    activity.topExchangeButton.setBackgroundResource(R.drawable.shopdetail_exchangeend_bg);
                    activity.topExchangeButton.setText("\u5df2\u5151\u5b8c");
                } else
                if ("1".equals(activity.detailResponse.data.isok))
                {
                    activity.exchangeButton.setOnClickListener(activity);
                    activity.exchangeButton.setBackgroundResource(R.drawable.shopdetail_exchange_bg_btn);
                    activity.exchangeButton.setText("\u7acb\u5373\u5151\u6362");
                    activity.topExchangeButton.setOnClickListener(activity);
                    activity.topExchangeButton.setBackgroundResource(R.drawable.shopdetail_exchange_bg_btn);
                    activity.topExchangeButton.setText("\u7acb\u5373\u5151\u6362");
                } else
                {
                    activity.exchangeButton.setOnClickListener(null);
                    activity.exchangeButton.setBackgroundResource(R.drawable.shopdetail_exchangeend_bg);
                    activity.exchangeButton.setText("\u5c1a\u672a\u5f00\u59cb");
                    activity.topExchangeButton.setOnClickListener(null);
                    activity.topExchangeButton.setBackgroundResource(R.drawable.shopdetail_exchangeend_bg);
                    activity.topExchangeButton.setText("\u5c1a\u672a\u5f00\u59cb");
                }
                // These fields are copied as given, with no empty checks.
                activity.getTypeView.setText(activity.detailResponse.data.gettype);
                activity.priceView.setText(activity.detailResponse.data.real_price);
                activity.nameView.setText(activity.detailResponse.data.name);
                activity.scoreView.setText(activity.detailResponse.data.ext_price);
                activity.topScoreView.setText(activity.detailResponse.data.ext_price);
                activity.numView.setText(activity.detailResponse.data.stock);
                activity.contentView.setText(activity.detailResponse.data.post_info);
                activity.imageLoader.showImage(activity.detailResponse.data.att, activity.topImageView);
                // Shown only after a successful load with data, so a failed load leaves the view
                // in its earlier state.
                activity.scrollView.setVisibility(View.VISIBLE);
            }
        } else
        if (activity.detailResponse != null && "no".equals(activity.detailResponse.status))
        {
            // A "no" status shows the server message; any other status ends with no feedback.
            ToastUtil.showToast(activity, activity.detailResponse.message);
            return;
        }
    }
}
