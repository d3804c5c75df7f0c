/*
 * Loads one page of program entries for SpecialNewsActivity; on the first page it also sets up the
 * list header, footer and adapter and the banner. onPreExecute keeps the current response aside,
 * puts a fresh one on the activity and shows a loading dialog. The background step fills that
 * fresh object from the encrypted post for activity.currentPage. showPrograms clears the loading
 * flag, appends the page to newsList and refreshes the adapter. On failure it shows any server
 * message, steps the page back and restores the kept response, so LoadMoreScrollListener2 can
 * request the same page again.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.belvenix.response.GoldenProgramResponse;
import com.belvenix.response.RecommendNews;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;
import com.belvenix.mywidgets.LoadingDialogs;

import java.util.Arrays;

class GoldenProgramLoadTask2 extends AsyncTask
{
    final SpecialNewsActivity activity;
    /**
     * The response from before this run, put back if the load fails so the paging info from the
     * last good page stays in place.
     */
    private GoldenProgramResponse previousResponse;
    Dialog dialog;

    GoldenProgramLoadTask2(SpecialNewsActivity specialnewsactivity)
    {
        dialog = null;
        activity = specialnewsactivity;
    }

    protected Void requestPrograms(Object aobj[])
    {
        // Only the page number, channel flag and time vary; no uid is sent.
        String s = (new StringBuilder("&source=yaoyiyao&cflag=")).append(AppPrefs.getCflag(activity)).append("&page=").append(activity.currentPage).append("&time_str=").append(Long.toString(System.currentTimeMillis())).toString();
        s = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=cutv_shake:api_get_juchang", s);
        HttpApi.fillObjectFromJson(activity.programResponse, s);
        return null;
    }

    protected Object doInBackground(Object aobj[])
    {
        return requestPrograms(aobj);
    }

    protected void onPostExecute(Object obj)
    {
        showPrograms((Void)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        previousResponse = activity.programResponse;
        activity.programResponse = new GoldenProgramResponse();
        dialog = LoadingDialogs.create(activity);
        dialog.show();
    }

    protected void showPrograms(Void void1)
    {
        if (dialog != null)
            dialog.dismiss();
        // Cleared before any result check, so even a failed load lets the scroll listener start
        // another one.
        activity.loading = false;
        if (activity.programResponse != null && "ok".equals(activity.programResponse.status))
        {
            if (activity.programResponse.data != null && activity.programResponse.data.length > 0)
            {
                // The header, banner and its timer are set up with the first page only
                if (activity.currentPage == 1) {
                // Footer and header go in before setAdapter, since older ListView versions reject
                // headers added after an adapter is set.
                activity.listView.addFooterView(activity.footerView, null, false);
                activity.listView.addHeaderView(activity.headerView, null, true);
                activity.listView.setAdapter(activity.adapter);
                // Fills the banner with fixed sample entries
                int i1 = 0;
                while (i1 < activity.recommendNews.length) 
                {
                    activity.recommendNews[i1] = new RecommendNews();
                    // Titles are a fixed prefix plus the index; even indexes get the first image
                    // and link, and odd indexes get the second.
                    activity.recommendNews[i1].title = (new StringBuilder("\u6d4b\u8bd5")).append(i1).toString();
                    if (i1 % 2 == 0)
                    {
                        activity.recommendNews[i1].img = "http://shake.example/data/attachment/forum/162049mufmwyivfhyyrmff.jpg_150_150.jpg";
                        activity.recommendNews[i1].link_content = "http://shake.example/plugin.php?id=cutv_shake:sztvviewthread&tid=260405";
                    } else
                    {
                        activity.recommendNews[i1].img = "http://shake.example/data/attachment/forum/180217dcpdn252c22lmvvl.jpg_150_150.jpg";
                        activity.recommendNews[i1].link_content = "http://shake.example/plugin.php?id=cutv_shake:sztvviewthread&tid=260131";
                    }
                    i1++;
                }
                // With a zero-length array nothing is built here, and the pager adapter is only
                // notified.
                if (activity.recommendNews != null && activity.recommendNews.length > 0)
                {
                    // Each indicator is 13 by 8 dip converted to pixels, and the same layout
                    // params object is reused for every button.
                    ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(ToastUtil.dipToPx(activity, 13F), ToastUtil.dipToPx(activity, 8F));
                    int i2 = 0;
                    while (i2 < activity.recommendNews.length) 
                    {
                        RadioButton radiobutton = (RadioButton)LayoutInflater.from(activity).inflate(R.layout.radiobutton, null);
                        radiobutton.setLayoutParams(layoutparams);
                        // The id equals the banner index, which is what indicatorGroup.check(i)
                        // matches on a page change.
                        radiobutton.setId(i2);
                        activity.indicatorGroup.addView(radiobutton);
                        i2++;
                    }
                    activity.indicatorGroup.clearCheck();
                    activity.indicatorGroup.check(0);
                    activity.recommendView.setText(activity.recommendNews[0].title);
                    i2 = 0;
                    while (i2 < activity.recommendNews.length) 
                    {
                        ImageView imageview = new ImageView(activity);
                        imageview.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
                        activity.loader.showImage(activity.recommendNews[i2].img, imageview);
                        // Image ids are the banner indexes too, and NewsItemClickListener reads
                        // the id to pick recommendNews[id].
                        imageview.setId(i2);
                        imageview.setOnClickListener(activity.clickListener);
                        activity.banners.add(imageview);
                        i2++;
                    }
                    // Auto-scroll starts only with two or more banners and only while the activity
                    // is not finishing.
                    if (activity.recommendNews.length > 1 && !activity.isFinishing())
                        activity.startAutoScroll();
                }
                activity.pagerAdapter.notifyDataSetChanged();
                }
                // info.num acts as the last page number; once currentPage reaches it, the footer
                // is dropped so no loading row shows. With num 3, loading page 3 removes it.
                if (activity.currentPage >= activity.programResponse.info.num)
                    activity.listView.removeFooterView(activity.footerView);
                // Rows are appended, so pages build up in order; the list becomes visible after
                // the first non-empty page.
                activity.newsList.addAll(Arrays.asList(activity.programResponse.data));
                activity.adapter.notifyDataSetChanged();
                activity.listView.setVisibility(View.VISIBLE);
                return;
            } else
            {
                // An "ok" reply with no rows removes the footer and keeps both currentPage and the
                // new response.
                activity.listView.removeFooterView(activity.footerView);
                return;
            }
        }
        if (activity.programResponse != null && "no".equals(activity.programResponse.status))
            ToastUtil.showToast(activity, activity.programResponse.message);
        // Steps back the page that LoadMoreScrollListener2 advanced, so the next scroll to the
        // bottom asks for it again; page 1 is never lowered.
        if (activity.currentPage > 1)
            activity.currentPage--;
        // previousResponse is null on the first load, so in that case the empty response from
        // onPreExecute stays.
        if (previousResponse != null)
            activity.programResponse = previousResponse;
    }
}
