/*
 * Loads one user-submitted post with the first page of its comments, then fills the activity's
 * header view and comment list. The endpoint depends on activity.type. showResult builds picture
 * and video thumbnails into containers inside the header and appends comments to replies. Later
 * comment pages come from UgcDetailCommentsTask, which the scroll listener starts using the same
 * page, loading and detailResponse fields.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.response.MyUGCDetailResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class MyUGCDetailLoadTask extends AsyncTask<Object, Integer, Void> {

    // ============================================================================================
    // Fields
    // ============================================================================================

    private final MyUGCDetailActivity activity;
    /**
     * Shown in onPreExecute and dismissed at the start of showResult, so it covers the whole
     * request.
     */
    Dialog progressDialog;

    // ============================================================================================
    // Constructors
    // ============================================================================================

    MyUGCDetailLoadTask(MyUGCDetailActivity activity) {
        this.activity = activity;
    }

    // ============================================================================================
    // Overrides
    // ============================================================================================

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A fresh response is set before the background step parses into it. Unlike the list load
        // tasks, the earlier one is not kept.
        activity.detailResponse = new MyUGCDetailResponse();
        progressDialog = LoadingDialogs.create(activity);
        progressDialog.show();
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
        // tid carries ugcId and page carries the current comment page. The same query is sent to
        // either endpoint.
        String query = "&source=yaoyiyao"
                + "&cflag=" + AppPrefs.getCflag(activity)
                + "&page=" + activity.page
                + "&tid=" + activity.ugcId;

        String url;
        // Only type 0 selects the first endpoint; every other value, not just 1, selects the
        // second.
        if (activity.type == 0) {
            url = "http://api.example/plugin.php?id=cutv_shake:api_get_baoliao_detail";
        } else {
            url = "http://api.example/plugin.php?id=cutv_shake:api_get_anti_fraud_detail";
        }

        String response = HttpApi.postEncryptedQuery(url, query);

        HttpApi.fillObjectFromJson(activity.detailResponse, response);

        return null;
    }

    protected void showResult(Void v) {
        progressDialog.dismiss();
        activity.loading = false;

        if (activity.detailResponse != null && "ok".equals(activity.detailResponse.status)) {
            // Header fields are filled only when the reply includes a post. Comments are handled
            // below either way.
            if (activity.detailResponse.post != null) {
                ((TextView) activity.headerView.findViewById(R.id.textViewTitle)).setText(activity.detailResponse.post.title);
                ((TextView) activity.headerView.findViewById(R.id.textViewTime)).setText(activity.detailResponse.post.dateline);
                ((TextView) activity.headerView.findViewById(R.id.textViewContent)).setText(activity.detailResponse.post.content);
                ((TextView) activity.headerView.findViewById(R.id.textViewRecord)).setText("已上传" + activity.detailResponse.post.record + "段录音");
                RelativeLayout picLayout = (RelativeLayout) activity.headerView.findViewById(R.id.rl_pic);
                if (activity.detailResponse.post.image != null && activity.detailResponse.post.image.length > 0) {
                    LinearLayout picContainer = (LinearLayout) activity.headerView.findViewById(R.id.ll_picture);
                    // Counts only images actually added, so entries with a null or empty url leave
                    // no gap. With urls [a, "", b], a goes to index 0 and b to index 1.
                    int added = 0;
                    for (int i = 0; i < activity.detailResponse.post.image.length; i++) {
                        if (activity.detailResponse.post.image[i].url != null && !"".equals(activity.detailResponse.post.image[i].url)) {
                            FrameLayout picItem = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.myugc_pic, null);
                            ImageView picImage = (ImageView) picItem.findViewById(R.id.imageViewPic);
                            // The url is stored as the view's tag so the shared click listener can
                            // read it back from the tapped view.
                            picImage.setTag(activity.detailResponse.post.image[i].url);
                            picImage.setOnClickListener(activity.clickListener);
                            activity.imageLoader.showImageWithPlaceholder(activity.detailResponse.post.image[i].url, picImage, false);
                            // Inserting at the running index keeps response order and places these
                            // items ahead of any children the container already holds.
                            picContainer.addView(picItem, added++);
                        }
                    }
                    // The block is shown whenever the array is non-empty, even if every url was
                    // empty and no item was added.
                    picLayout.setVisibility(View.VISIBLE);
                } else {
                    picLayout.setVisibility(View.GONE);
                }
                RelativeLayout videoLayout = (RelativeLayout) activity.headerView.findViewById(R.id.rl_video);
                // A non-empty videothumb adds one video item at index 0 and shows the video block.
                // A null or empty value hides the block.
                if (activity.detailResponse.post.videothumb != null && !"".equals(activity.detailResponse.post.videothumb)) {
                    LinearLayout videoContainer = (LinearLayout) activity.headerView.findViewById(R.id.ll_video);
                    FrameLayout videoItem = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.myugc_video, null);
                    ImageView videoImage = (ImageView) videoItem.findViewById(R.id.imageViewPic);
                    activity.imageLoader.showImageWithPlaceholder(activity.detailResponse.post.videothumb, videoImage, false);
                    videoContainer.addView(videoItem, 0);
                    videoLayout.setVisibility(View.VISIBLE);
                } else {
                    videoLayout.setVisibility(View.GONE);
                }
            }
            if (activity.detailResponse.comment != null && activity.detailResponse.comment.length > 0) {
                // The footer is removed only when info is present and page has reached info.num.
                // Without info the footer stays.
                if (activity.detailResponse.info != null && activity.page >= activity.detailResponse.info.num) {
                    activity.listView.removeFooterView(activity.footerView);
                }
                activity.replies.addAll(Arrays.asList(activity.detailResponse.comment));
                activity.adapter.notifyDataSetChanged();
            } else {
                // An empty comment page means there is nothing more to load, so the footer goes.
                activity.listView.removeFooterView(activity.footerView);
            }
            // The list becomes visible only after an ok reply; any other status leaves it as it
            // was.
            activity.listView.setVisibility(View.VISIBLE);
        } else if (activity.detailResponse != null && "no".equals(activity.detailResponse.status)) {
            // A "no" status shows the server's message. Other failures pass without any feedback.
            ToastUtil.show(activity, activity.detailResponse.message);
        }
    }
}
