/*
 * Loads the service list for ServiceFragment and lays it out as rows of four image tiles.
 * onPreExecute, on the UI thread, gives the fragment a fresh ServiceResponse and clears the
 * container, so a reload never adds to old rows. doInBackground posts an encrypted query and
 * passes the JSON with that response to fillObjectFromJson. onPostExecute stops the loading
 * indicators and builds the rows, setting each tile's view id to its index in response.data, which
 * ServiceItemClickListener reads back.
 */
package com.belvenix.myfragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.response.ServiceResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

class ServiceLoadTask extends AsyncTask<Object, Object, Void> {

	final ServiceFragment fragment;

	ServiceLoadTask(ServiceFragment fragment) {
		this.fragment = fragment;
	}

	protected Void loadServices(Object... params) {
		String string = "http://portal.example/plugin.php?id=cutv_shake:api_get_peopleservice";
		// Query parameters are the source, the stored cflag and the current time in milliseconds.
		String conf = "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(fragment.activity)+"&time_str="+Long.toString(System.currentTimeMillis());

		String json = HttpApi.postEncryptedQuery(string, conf);

		HttpApi.fillObjectFromJson(fragment.response, json);
		return null;
	}

	protected void showServices(Void result) {
		// Loading state is reset before any check, so the spinner and pull-to-refresh stop even
		// when the request fails.
		fragment.loading = false;
		fragment.loadingView.setVisibility(View.GONE);
		fragment.refreshLayout.setRefreshing(false);

		fragment.imageLoader = new ImageLoader();

		// Status "ok" goes on to the layout; status "no" shows the server's message as a toast;
		// any other status, or no response, returns silently.
		if (fragment.response == null || !"ok".equals(fragment.response.status)) {
			if (fragment.response == null || !"no".equals(fragment.response.status)) {
				return;
			}
			ToastUtil.showToast(fragment.activity, fragment.response.message);
			return;
		}

		// An empty list returns before scrollView is made visible.
		if (fragment.response.data == null || fragment.response.data.length <= 0) {
			return;
		}

		// maxcount is the last row index and remain how many tiles that row fills, with 0 meaning
		// all four. With 7 entries, maxcount = 6/4 = 1 and remain = 7%4 = 3: two rows, the second
		// showing three tiles. With 8, maxcount = 1 and remain = 0: two full rows. With 1 entry, a
		// single row showing one tile.
		int maxcount = (fragment.response.data.length - 1) / 4;
		int remain = fragment.response.data.length % 4;

		for (int i = 0; i <= maxcount; i++) {

			View itemgroup = fragment.inflater.inflate(R.layout.serviceitem, null);

			ImageView img1 = (ImageView) itemgroup.findViewById(R.id.imageViewService1);
			// This id is the data index the click listener reads.
			img1.setId(i * 4);
			img1.setOnClickListener(fragment.itemClickListener);
			TextView tv1 = (TextView) itemgroup.findViewById(R.id.textViewService1);
			ImageView img2 = (ImageView) itemgroup.findViewById(R.id.imageViewService2);
			img2.setId(i * 4 + 1);
			img2.setOnClickListener(fragment.itemClickListener);
			TextView tv2 = (TextView) itemgroup.findViewById(R.id.textViewService2);
			ImageView img3 = (ImageView) itemgroup.findViewById(R.id.imageViewService3);
			img3.setId(i * 4 + 2);
			img3.setOnClickListener(fragment.itemClickListener);
			TextView tv3 = (TextView) itemgroup.findViewById(R.id.textViewService3);
			ImageView img4 = (ImageView) itemgroup.findViewById(R.id.imageViewService4);
			img4.setId(i * 4 + 3);
			img4.setOnClickListener(fragment.itemClickListener);
			TextView tv4 = (TextView) itemgroup.findViewById(R.id.textViewService4);
			if (i == (maxcount)) {
				// Unused slots in the last row become INVISIBLE rather than GONE, so they keep
				// their space and the shown tiles stay in their columns.
				if (remain == 3) {
					img4.setVisibility(View.INVISIBLE);
					tv4.setVisibility(View.INVISIBLE);
					tv1.setText(fragment.response.data[i * 4].name);
					fragment.imageLoader.showImage(fragment.response.data[i * 4].img, img1);
					tv2.setText(fragment.response.data[i * 4 + 1].name);
					fragment.imageLoader.showImage(fragment.response.data[i * 4 + 1].img, img2);
					tv3.setText(fragment.response.data[i * 4 + 2].name);
					fragment.imageLoader.showImage(fragment.response.data[i * 4 + 2].img, img3);
				} else if (remain == 2) {
					img3.setVisibility(View.INVISIBLE);
					img4.setVisibility(View.INVISIBLE);
					tv3.setVisibility(View.INVISIBLE);
					tv4.setVisibility(View.INVISIBLE);
					tv1.setText(fragment.response.data[i * 4].name);
					fragment.imageLoader.showImage(fragment.response.data[i * 4].img, img1);
					tv2.setText(fragment.response.data[i * 4 + 1].name);
					fragment.imageLoader.showImage(fragment.response.data[i * 4 + 1].img, img2);
				} else if (remain == 1) {
					img2.setVisibility(View.INVISIBLE);
					img3.setVisibility(View.INVISIBLE);
					img4.setVisibility(View.INVISIBLE);
					tv2.setVisibility(View.INVISIBLE);
					tv3.setVisibility(View.INVISIBLE);
					tv4.setVisibility(View.INVISIBLE);
					tv1.setText(fragment.response.data[i * 4].name);
					fragment.imageLoader.showImage(fragment.response.data[i * 4].img, img1);
				} else if (remain == 0) {
					tv1.setText(fragment.response.data[i * 4].name);
					tv2.setText(fragment.response.data[i * 4 + 1].name);
					tv3.setText(fragment.response.data[i * 4 + 2].name);
					tv4.setText(fragment.response.data[i * 4 + 3].name);
					fragment.imageLoader.showImage(fragment.response.data[i * 4].img, img1);
					fragment.imageLoader.showImage(fragment.response.data[i * 4 + 1].img, img2);
					fragment.imageLoader.showImage(fragment.response.data[i * 4 + 2].img, img3);
					fragment.imageLoader.showImage(fragment.response.data[i * 4 + 3].img, img4);
				}
			} else {
				tv1.setText(fragment.response.data[i * 4].name);
				tv2.setText(fragment.response.data[i * 4 + 1].name);
				tv3.setText(fragment.response.data[i * 4 + 2].name);
				tv4.setText(fragment.response.data[i * 4 + 3].name);
				fragment.imageLoader.showImage(fragment.response.data[i * 4].img, img1);
				fragment.imageLoader.showImage(fragment.response.data[i * 4 + 1].img, img2);
				fragment.imageLoader.showImage(fragment.response.data[i * 4 + 2].img, img3);
				fragment.imageLoader.showImage(fragment.response.data[i * 4 + 3].img, img4);
			}

			// Rows are appended in order under the container cleared in onPreExecute.
			fragment.serviceContainer.addView(itemgroup);
		}

		fragment.scrollView.setVisibility(View.VISIBLE);

	}

	@Override
	protected Void doInBackground(Object... params) {
		return loadServices(params);
	}

	protected void onPostExecute(Void result) {
		showServices(result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		fragment.response = new ServiceResponse();
		fragment.serviceContainer.removeAllViews();
	}
}
