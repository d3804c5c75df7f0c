/*
 * Shows a grid of service items, four per row, with pull-to-refresh. onCreateView builds the views
 * through initViews, then either draws the response cached in HttpApi.serviceInfo at once or
 * starts a ServiceLoadTask. A swipe passes through ServiceRefreshListener and
 * ServiceRefreshRunnable to start another ServiceLoadTask, and the loading flag blocks overlapping
 * refreshes. onPause writes an ok response back to the cache, and ChannelReceiver clears that
 * cache.
 */
package com.belvenix.myfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvenix.response.ServiceResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

public class ServiceFragment extends Fragment implements View.OnClickListener {
	ScrollView scrollView;
	LayoutInflater inflater;
	LinearLayout loadingView;
	LinearLayout serviceContainer;
	Activity activity = null;
	/**
	 * Holds the latest server result; showServices reads it, and onPause copies it into the cache
	 * when its status is "ok".
	 */
	ServiceResponse response = null;
	Button backButton;
	TextView titleView;
	SwipeRefreshLayout refreshLayout;
	SwipeRefreshLayout.OnRefreshListener refreshListener = new ServiceRefreshListener(this);
	/**
	 * Each service image gets its data index as its view id, which is how this listener can tell
	 * which item was tapped.
	 */
	View.OnClickListener itemClickListener = new ServiceItemClickListener(this);
	/**
	 * True from a swipe until showServices runs, so a second swipe in that time is ignored.
	 */
	boolean loading;
	ImageLoader imageLoader;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_service, container, false);
		initViews(rootView);
		// A null cache means no ok response is stored, so the list is fetched; otherwise the
		// cached response is drawn without a request.
		if(HttpApi.serviceInfo == null) {
			new ServiceLoadTask(this).execute();
		} else {
			response = HttpApi.serviceInfo;
			showServices();
		}
		return rootView;
	}
	
	/**
	 * Must run after initViews, which sets the inflater, image loader and views used here;
	 * whatever the status, it first ends the loading state and stops the refresh spinner.
	 */
	public void showServices() {
		loading = false;
		loadingView.setVisibility(View.GONE);
		refreshLayout.setRefreshing(false);
		if(response != null && "ok".equals(response.status)) {
			if(response.data != null && response.data.length > 0) {
				// lines is the index of the last row and remainder the number of items in it, with
				// 0 meaning a full row. For 10 items lines is 2 and remainder is 2, so rows 0 and
				// 1 are full and row 2 shows two cells; for 8 items lines is 1 and remainder is 0.
				int lines = (response.data.length - 1)/4;
				int remainder = response.data.length % 4;
				for(int i = 0; i <= lines; i++) {
					View itemView = inflater.inflate(R.layout.serviceitem, null);
					ImageView imageView1 = (ImageView)itemView.findViewById(R.id.imageViewService1);
					// The view id becomes the item's index in response.data and replaces the
					// layout id, so the click listener can map a tap back to its item.
					imageView1.setId(i * 4);
					imageView1.setOnClickListener(itemClickListener);
					TextView textView1 = (TextView)itemView.findViewById(R.id.textViewService1);
					ImageView imageView2 = (ImageView)itemView.findViewById(R.id.imageViewService2);
					imageView2.setId(i * 4 + 1);
					imageView2.setOnClickListener(itemClickListener);
					TextView textView2 = (TextView)itemView.findViewById(R.id.textViewService2);
					ImageView imageView3 = (ImageView)itemView.findViewById(R.id.imageViewService3);
					imageView3.setId(i * 4 + 2);
					imageView3.setOnClickListener(itemClickListener);
					TextView textView3 = (TextView)itemView.findViewById(R.id.textViewService3);
					ImageView imageView4 = (ImageView)itemView.findViewById(R.id.imageViewService4);
					imageView4.setId(i * 4 + 3);
					imageView4.setOnClickListener(itemClickListener);
					TextView textView4 = (TextView)itemView.findViewById(R.id.textViewService4);
					// Unused cells in the last row are made INVISIBLE rather than GONE, so they
					// keep their space and the filled cells stay aligned with the columns above.
					if(i == lines) {//the line is the last line
						if(remainder == 3) {
							imageView4.setVisibility(View.INVISIBLE);
							textView4.setVisibility(View.INVISIBLE);
							textView1.setText(response.data[i*4].name);
							imageLoader.showImage(response.data[i*4].img, imageView1);
							textView2.setText(response.data[i*4 + 1].name);
							imageLoader.showImage(response.data[i*4 + 1].img, imageView2);
							textView3.setText(response.data[i*4 + 2].name);
							imageLoader.showImage(response.data[i*4 + 2].img, imageView3);
						} else if(remainder == 2) {
							imageView4.setVisibility(View.INVISIBLE);
							imageView3.setVisibility(View.INVISIBLE);
							textView4.setVisibility(View.INVISIBLE);
							textView3.setVisibility(View.INVISIBLE);
							textView1.setText(response.data[i*4].name);
							imageLoader.showImage(response.data[i*4].img, imageView1);
							textView2.setText(response.data[i*4 + 1].name);
							imageLoader.showImage(response.data[i*4 + 1].img, imageView2);
						} else if(remainder == 1) {
							imageView4.setVisibility(View.INVISIBLE);
							imageView3.setVisibility(View.INVISIBLE);
							imageView2.setVisibility(View.INVISIBLE);
							textView4.setVisibility(View.INVISIBLE);
							textView3.setVisibility(View.INVISIBLE);
							textView2.setVisibility(View.INVISIBLE);
							textView1.setText(response.data[i*4].name);
							imageLoader.showImage(response.data[i*4].img, imageView1);
						} else if(remainder == 0) {
							textView1.setText(response.data[i*4].name);
							textView2.setText(response.data[i*4 + 1].name);
							textView3.setText(response.data[i*4 + 2].name);
							textView4.setText(response.data[i*4 + 3].name);
							imageLoader.showImage(response.data[i*4].img, imageView1);
							imageLoader.showImage(response.data[i*4 + 1].img, imageView2);
							imageLoader.showImage(response.data[i*4 + 2].img, imageView3);
							imageLoader.showImage(response.data[i*4 + 3].img, imageView4);
						}
					} else {
						textView1.setText(response.data[i*4].name);
						textView2.setText(response.data[i*4 + 1].name);
						textView3.setText(response.data[i*4 + 2].name);
						textView4.setText(response.data[i*4 + 3].name);
						imageLoader.showImage(response.data[i*4].img, imageView1);
						imageLoader.showImage(response.data[i*4 + 1].img, imageView2);
						imageLoader.showImage(response.data[i*4 + 2].img, imageView3);
						imageLoader.showImage(response.data[i*4 + 3].img, imageView4);
					}
					serviceContainer.addView(itemView);
				}
				// The scroll view is shown only when at least one item exists.
				scrollView.setVisibility(View.VISIBLE);
			}
		} else if(response != null && "no".equals(response.status)){
			ToastUtil.showToast(activity, response.message);
		}
	}
	
	public void initViews(View rootView) {
		loading = false;
		activity = getActivity();
		imageLoader = new ImageLoader();
		inflater = LayoutInflater.from(activity);
		backButton = (Button)rootView.findViewById(R.id.buttonleft);
		backButton.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView)rootView.findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_servicefragment);
		scrollView = (ScrollView)rootView.findViewById(R.id.scrollView);
		serviceContainer = (LinearLayout)rootView.findViewById(R.id.ll_service);
		loadingView = (LinearLayout)rootView.findViewById(R.id.ll_loading);
		refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_refresh);
		// Swipes work only after this listener is attached here; the spinner cycles through four
		// holo colours.
		refreshLayout.setOnRefreshListener(refreshListener);
		refreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Only an ok response is cached, so a failed load is tried again the next time the
		// fragment's view is created.
		if(response != null && "ok".equals(response.status))
			HttpApi.serviceInfo = response;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any toast still showing, such as a "no" status message, when the fragment is
		// destroyed.
		ToastUtil.cancelToast();
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
