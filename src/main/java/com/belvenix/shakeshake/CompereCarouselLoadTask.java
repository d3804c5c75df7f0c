/*
 * Fetches the banner entries for activity.compereId and builds the carousel from them: one
 * ImageView per entry for the pager, one indicator radio button per entry when there is more than
 * one entry, and the first entry's subject as the caption. onPreExecute puts a fresh response into
 * activity.viewPageResponse, doInBackground fills it through loadCarousel, and onPostExecute runs
 * showCarousel on the UI thread. CompereBannerPageListener later reads the same response,
 * indicator group and caption, and the page numbers it receives must match the entry indexes used
 * here.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.belvenix.response.CompereViewpageResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

class CompereCarouselLoadTask extends AsyncTask<Object, Object, Void> {
    final CompereDetailActivity activity;

    CompereCarouselLoadTask(CompereDetailActivity pActivity) {
        activity = pActivity;
    }

    /**
     * The parameters are not read; the request sends ishomeslider=0 and the activity's compereId
     * as fid.
     */
    protected Void loadCarousel(Object... arg0) {
        // input fid, return json about the carousel information
        final String jsonString = HttpApi
                .postEncryptedQuery("http://shake-api.example/plugin.php?id=cutv_shake:api_host_carousel",
                        "source=yaoyiyao&ishomeslider=0&cflag=" + AppPrefs.getCflag(activity)
                                + "&fid=" + activity.compereId);
        HttpApi.fillObjectFromJson(activity.viewPageResponse, jsonString);
        return null;
    }

    protected void showCarousel(Void result) {
        // Cleared before any status check, so a failed load also releases the flag.
        activity.isLoading = false;
        if (activity.viewPageResponse != null
                && "ok".equals(activity.viewPageResponse.status)) {
            if (activity.viewPageResponse.data != null
                    && activity.viewPageResponse.data.length > 0) {
                // Indicators are added only for two or more entries, and auto-scroll starts under
                // the same condition, so a single banner gets neither.
                if (activity.viewPageResponse.data.length > 1) {
                    // indicator
                    RadioButton radioButton;
                    // Each indicator button is 13 by 8 dp, converted to pixels; one params object
                    // is shared by all buttons.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ToastUtil.dpToPx(activity, 13.0F), ToastUtil.dpToPx(activity, 8.0F));
                    for (int i = 0; i < activity.viewPageResponse.data.length; i++) {
                        radioButton = (RadioButton) LayoutInflater.from(activity).inflate(
                                R.layout.radiobutton, null);
                        radioButton.setLayoutParams(params);
                        // The id equals the entry index, which lets CompereBannerPageListener
                        // select the button with check(pageIndex).
                        radioButton.setId(i);
                        activity.indicatorGroup.addView(radioButton);
                    }

                    // Marks the first button as selected to match the first page and the caption
                    // set next.
                    activity.indicatorGroup.check(0);
                }
                activity.recommendView.setText(activity.viewPageResponse.data[0].subject);

                // image
                ImageView imageView;
                for (int i = 0; i < activity.viewPageResponse.data.length; i++) {
                    imageView = new ImageView(activity);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Hands the entry's image URL and the view to activity.httpHelper to show the
                    // picture.
                    activity.httpHelper.showImage(activity.viewPageResponse.data[i].image_url, imageView);
                    imageView.setId(i);
                    // Views are appended to activity.bannerItems, not swapped in, so the list
                    // grows by one view per entry on each successful load.
                    activity.bannerItems.add(imageView);
                }

                // isFinishing keeps the auto-scroll from starting for an activity that is already
                // closing.
                if (activity.viewPageResponse.data.length > 1 && !activity.isFinishing()) {
                    activity.startAutoScroll();
                }

                // The pager is told about the change only after every view has been added, so it
                // sees all pages at once.
                activity.pagerAdapter.notifyDataSetChanged();
            }
        } else if (activity.viewPageResponse != null
                && "no".equals(activity.viewPageResponse.status)) {
            // A "no" status shows the server's message; any other failure leaves the banner empty
            // without a message.
            ToastUtil.showToast(activity, activity.viewPageResponse.message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A fresh object on each run keeps fields from an earlier response from carrying over into
        // this one.
        activity.viewPageResponse = new CompereViewpageResponse();
    }

    @Override
    protected Void doInBackground(Object... params) {
        return loadCarousel(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showCarousel(result);
    }

}
