/*
 * Loads a post and its first page of replies for the detail screen and builds the header from
 * them. The UI step installs a fresh detail response and a loading dialog. The background step
 * posts the query using the activity's page and tid and fills that response. The result step fills
 * the header, lays out thumbnails three to a row, and appends the replies. On a no status the
 * message is shown as a toast; on that or any other status besides ok, nothing else on screen
 * changes.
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

import com.belvenix.response.MicroCommunityDetailResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.mywidgets.LoadingDialogs;
import com.belvenix.mywidgets.UrlImageGetter;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

/**
 *
 * 微社区详细加载任务
 */
class DetailLoadTask extends AsyncTask<Object, Object, Void> {

	Dialog dialog;

	final CompereTieDetailActivity_V1 activity;

	DetailLoadTask(CompereTieDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		return fetchDetail(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleDetailLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A fresh object on each run: fetchDetail fills it in place, and the scroll listener later
		// reads its info.num.
		activity.detailResponse = new MicroCommunityDetailResponse();
		dialog = LoadingDialogs.createLoadingDialog(activity);
		dialog.show();
	}

	protected Void fetchDetail(Object... params) {
		final String json = HttpApi.postEncryptedQuery("http://shake.example/plugin.php?id=shake_plugin:api_host_detail",
				"&source=yaoyiyao" + "&cflag=" + AppPrefs.getCflag(activity) + "&page=" + activity.page
						+ "&tid=" + activity.tid);
		HttpApi.fillObjectFromJson(activity.detailResponse, json);
		return null;
	}

	protected void handleDetailLoaded(Void result) {
		dialog.dismiss();
		// Cleared so the scroll listener may start loading the next page.
		activity.isLoading = false;
		if (activity.detailResponse != null && "ok".equals(activity.detailResponse.status)) {
			if (activity.detailResponse.post != null) {
				((TextView) activity.headerView.findViewById(R.id.textViewTitle)).setText(activity.detailResponse.post.title);
				((TextView) activity.headerView.findViewById(R.id.textViewTime)).setText(activity.detailResponse.post.dateline);
				// 设置用户头像
				if (!"".equals(activity.detailResponse.post.avatar)) {
					activity.imageLoader.showImageWithPlaceholder(activity.detailResponse.post.avatar,
							((ImageView) activity.headerView.findViewById(R.id.imageViewUserHead)), false);
				} else {
					((ImageView) activity.headerView.findViewById(R.id.imageViewUserHead)).setImageResource(R.drawable.user_default_head);
				}
				// A userType of 0 hides the author name and leaves the header without the author
				// click listener.
				if(activity.userType==0){
					activity.textViewAuthor.setVisibility(View.INVISIBLE);
				}else{
					// 设置发帖户名
					if (activity.detailResponse.post.nickname != null) {
						activity.textViewAuthor.setText(activity.detailResponse.post.nickname);
					} else {
						activity.textViewAuthor.setText(activity.detailResponse.post.username);
					}
					// A header tap then opens the post author's profile through
					// PostAuthorClickListener.
					activity.headerView.setOnClickListener(activity.authorClickListener);
				}
				TextView tv = ((TextView) activity.headerView.findViewById(R.id.textViewContent));
				// UrlImageGetter supplies the images for img tags in the HTML content and draws
				// them into this text view.
				tv.setText(Html.fromHtml(activity.detailResponse.post.content, new UrlImageGetter(activity, tv), null));
				// 自动识别网址链接
				tv.setAutoLinkMask(Linkify.WEB_URLS);
				// LinkMovementMethod makes the links in the text respond to taps.
				tv.setMovementMethod(LinkMovementMethod.getInstance());
				// 设置帖子中的图片
				activity.picLayout = (LinearLayout) activity.headerView.findViewById(R.id.ll_pic);
				if (activity.detailResponse.post.imgs != null && activity.detailResponse.post.imgs.length > 0) {
					int len = activity.detailResponse.post.imgs.length;
					// Full-size URLs go into picUrls for the picture viewer, while the grid below
					// loads the thumb URLs.
					activity.picUrls = new String[len];
					for (int k = 0; k < len; k++) {
						activity.picUrls[k] = activity.detailResponse.post.imgs[k].orig;
					}
					// Each row holds three images. lastRow is the index of the final row, and
					// remainder says how many images that row holds, with 0 meaning all three. For
					// 7 images, lastRow is 2 and remainder is 1: rows 0 and 1 show images 0 to 5,
					// and row 2 shows only image 6.
					int lastRow = (len - 1) / 3;
					int remainder = len % 3;
					for (int i = 0; i <= lastRow; i++) {
						View view = activity.inflater.inflate(R.layout.mc_pic, null);
						ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
						// The id equals the image's index in picUrls, and PictureClickListener
						// reads it back as the start position.
						imageView1.setId(i * 3);// 设置组件id
						imageView1.setOnClickListener(activity.pictureClickListener);
						ImageView imageView2 = (ImageView) view.findViewById(R.id.imageView2);
						imageView2.setId(i * 3 + 1);// 设置组件id
						imageView2.setOnClickListener(activity.pictureClickListener);
						ImageView imageView3 = (ImageView) view.findViewById(R.id.imageView3);
						imageView3.setId(i * 3 + 2);// 设置组件id
						imageView3.setOnClickListener(activity.pictureClickListener);
						if (i == lastRow) {
							if (remainder == 2) {
								// INVISIBLE rather than GONE keeps empty slots taking up space, so
								// a partial last row lines up with the full rows above it.
								imageView3.setVisibility(View.INVISIBLE);
								// 图片加载	
								activity.imageLoader.showImage(activity.detailResponse.post.imgs[i*3].thumb,
										imageView1);
								activity.imageLoader.showImage(activity.detailResponse.post.imgs[i*3+1].thumb,
										imageView2);
							} else if (remainder == 1) {
								imageView3.setVisibility(View.INVISIBLE);
								imageView2.setVisibility(View.INVISIBLE);
								activity.imageLoader.showImage(activity.detailResponse.post.imgs[i*3].thumb,
										imageView1);
							} else if (remainder == 0) {
								activity.imageLoader.showImage(activity.detailResponse.post.imgs[i*3].thumb,
										imageView1);
								activity.imageLoader.showImage(activity.detailResponse.post.imgs[i*3+1].thumb,
										imageView2);
								activity.imageLoader.showImage(activity.detailResponse.post.imgs[i*3+2].thumb,
										imageView3);
							}
						} else {
							activity.imageLoader.showImage(activity.detailResponse.post.imgs[i*3].thumb,
									imageView1);
							activity.imageLoader.showImage(activity.detailResponse.post.imgs[i*3+1].thumb,
									imageView2);
							activity.imageLoader.showImage(activity.detailResponse.post.imgs[i*3+2].thumb,
									imageView3);
						}
						// Each row of three is added under the previous one in the picture area.
						activity.picLayout.addView(view);
					}
				} else {
					// With no images, the picture area takes up no space.
					activity.picLayout.setVisibility(View.GONE);
				}

			}

			// 跟帖列表
			if (activity.detailResponse.comment != null && activity.detailResponse.comment.length > 0) {
				// 判断是否需要移除footer view
				if (activity.page >= activity.detailResponse.info.num) {
					// Once page reaches info.num, the total page count, no more pages exist and
					// the loading footer is removed.
					activity.listView.removeFooterView(activity.footerView);
				}
				// Appended to the activity's list, which the adapter reads on each call.
				activity.comments.addAll(Arrays.asList(activity.detailResponse.comment));
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.listView.removeFooterView(activity.footerView);
			}
			// The list is shown only after a successful load.
			activity.listView.setVisibility(View.VISIBLE);
		} else if (activity.detailResponse != null && "no".equals(activity.detailResponse.status)) {
			ToastUtil.showToast(activity, activity.detailResponse.message);
		}
	}
}
