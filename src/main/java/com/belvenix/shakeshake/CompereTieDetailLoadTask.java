/*
 * Loads a thread's first view behind a loading dialog. It fetches the detail for activity.tid at
 * activity.pageIndex, fills the header with the title, time, author name, HTML content and a
 * three-column grid of image thumbnails, and appends the first page of comments to the list. It
 * also fills activity.picUrls, which CompereTiePicClickListener reads, using each thumbnail's view
 * id as its index. Unlike CompereTieCommentLoadTask, it keeps no earlier response to restore on
 * failure.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.mywidgets.UrlImageGetter;
import com.belvenix.response.MicroCommunityDetailResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class CompereTieDetailLoadTask extends AsyncTask<Object, Object, Void> {
    final CompereTieDetailActivity activity;
    /**
     * Created and shown in onPreExecute, dismissed in showPostDetail.
     */
    Dialog progressDialog;

    CompereTieDetailLoadTask(CompereTieDetailActivity pActivity) {
        activity = pActivity;
    }

    protected Void loadPostDetail(Object... arg0) {
        // input the tid, get the thread information
        final String jsonString =HttpApi.postEncryptedQuery(
                "http://shake-api.example/plugin.php?id=cutv_shake:api_host_detail",
                "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&page=" +
                        activity.pageIndex + "&tid=" + activity.tid);
        HttpApi.fillObjectFromJson(activity.detailResponse, jsonString);
        return null;
    }

    protected void showPostDetail(Void result) {
        // Dismissed before the status check, so the dialog closes whatever the status is.
        progressDialog.dismiss();
        activity.isLoading = false;
        if (activity.detailResponse != null
                && "ok".equals(activity.detailResponse.status)) {
            // header view
            if (activity.detailResponse.post != null) {
                ((TextView) activity.headerView.findViewById(R.id.textViewTitle))
                        .setText(activity.detailResponse.post.title);
                ((TextView) activity.headerView.findViewById(R.id.textViewTime))
                        .setText(activity.detailResponse.post.dateline);

                // author
                TextView textView = (TextView) activity.headerView.findViewById(R.id.textViewName);
                // With showAuthor 0 the name view is made INVISIBLE, so it keeps its space, and no
                // click listener is attached.
                if (activity.showAuthor == 0) {
                    textView.setVisibility(View.INVISIBLE);
                } else {
                    textView.setText(activity.detailResponse.post.username);
                    textView.setOnClickListener(activity.authorClickListener);
                }

                textView = (TextView) activity.headerView.findViewById(R.id.textViewContent);
                // The content is parsed as HTML; UrlImageGetter receives the text view that will
                // show any inline images, and no tag handler is used.
                textView.setText(Html.fromHtml(activity.detailResponse.post.content,
                        new UrlImageGetter(activity, textView), null));
                textView.setAutoLinkMask(Linkify.WEB_URLS);
                // LinkMovementMethod makes the links in the text respond to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                // image
                activity.picLayout = (LinearLayout) activity.headerView.findViewById(R.id.ll_pic);
                if (activity.detailResponse.post.imgs != null
                        && activity.detailResponse.post.imgs.length > 0) {
                    final int size = activity.detailResponse.post.imgs.length;
                    // picUrls holds the original-size URLs in the same order as the thumbnails, so
                    // a thumbnail's index also picks its full image.
                    activity.picUrls = new String[size];
                    for (int i = 0; i < size; i++) {
                        activity.picUrls[i] = activity.detailResponse.post.imgs[i].orig;
                    }

                    // rowCount is the index of the last row and resNum is the remainder of size
                    // divided by 3. With 7 images, rowCount is 6 / 3 = 2, so rows 0 to 2 are
                    // built, and resNum is 1, so the last row shows only its first slot. With 6
                    // images, rowCount is 1 and resNum is 0, so both rows are full.
                    int rowCount = (size - 1) / 3;
                    int resNum = size % 3;
                    for (int i = 0; i <= rowCount; i++) {
                        View view = activity.inflater.inflate(R.layout.mc_pic, null);
                        ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
                        // The ids 3i, 3i+1 and 3i+2 equal the image's index in imgs and picUrls,
                        // which CompereTiePicClickListener reads back.
                        imageView1.setId(3 * i);
                        imageView1.setOnClickListener(activity.picClickListener);
                        ImageView imageView2 = (ImageView) view.findViewById(R.id.imageView2);
                        imageView2.setId(3 * i + 1);
                        imageView2.setOnClickListener(activity.picClickListener);
                        ImageView imageView3 = (ImageView) view.findViewById(R.id.imageView3);
                        imageView3.setId(3 * i + 2);
                        imageView3.setOnClickListener(activity.picClickListener);
                        // Only the last row can be partly filled; every earlier row holds exactly
                        // three images.
                        if (i == rowCount) {
                            if (resNum == 2) {
                                // Two images are left: the third slot is hidden with INVISIBLE, so
                                // it keeps its space in the row.
                                imageView3.setVisibility(View.INVISIBLE);
                                activity.imageHelper.showImage(activity.detailResponse.post.imgs[3 * i].thumb,
                                        imageView1);
                                activity.imageHelper.showImage(
                                        activity.detailResponse.post.imgs[3 * i + 1].thumb,
                                        imageView2);
                            } else if (resNum == 1) {
                                // One image is left: only the first slot shows, and the other two
                                // are hidden but keep their space.
                                imageView3.setVisibility(View.INVISIBLE);
                                imageView2.setVisibility(View.INVISIBLE);
                                activity.imageHelper.showImage(activity.detailResponse.post.imgs[3 * i].thumb,
                                        imageView1);
                            } else if (resNum == 0) {
                                activity.imageHelper.showImage(activity.detailResponse.post.imgs[3 * i].thumb,
                                        imageView1);
                                activity.imageHelper.showImage(
                                        activity.detailResponse.post.imgs[3 * i + 1].thumb,
                                        imageView2);
                                activity.imageHelper.showImage(
                                        activity.detailResponse.post.imgs[3 * i + 2].thumb,
                                        imageView3);
                            }
                        } else {
                            activity.imageHelper.showImage(activity.detailResponse.post.imgs[3 * i].thumb,
                                    imageView1);
                            activity.imageHelper.showImage(
                                    activity.detailResponse.post.imgs[3 * i + 1].thumb, imageView2);
                            activity.imageHelper.showImage(
                                    activity.detailResponse.post.imgs[3 * i + 2].thumb, imageView3);
                        }
                        activity.picLayout.addView(view);
                    }
                } else {
                    // With no images, the picture layout is GONE and takes no space in the header.
                    activity.picLayout.setVisibility(View.GONE);
                }
            }

            // list view
            if (activity.detailResponse.comment != null
                    && activity.detailResponse.comment.length > 0) {
                // info.num is the number of comment pages; reaching it removes the loading footer.
                if (activity.pageIndex >= activity.detailResponse.info.num) {
                    activity.listView.removeFooterView(activity.footerView);
                }
                activity.comments.addAll(Arrays.asList(activity.detailResponse.comment));
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.listView.removeFooterView(activity.footerView);
            }

            // The list is shown for any ok response, even one with no comments.
            activity.listView.setVisibility(View.VISIBLE);
        } else if (activity.detailResponse != null
                && "no".equals(activity.detailResponse.status)) {
            // A "no" status shows the server's message and leaves the header and list unfilled.
            ToastUtil.showToast(activity, activity.detailResponse.message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The earlier response is not saved, so after a failed request the empty fresh object
        // stays in detailResponse.
        activity.detailResponse = new MicroCommunityDetailResponse();
        progressDialog = LoadingDialogs.create(activity);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Object... params) {
        return loadPostDetail(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showPostDetail(result);
    }

}
