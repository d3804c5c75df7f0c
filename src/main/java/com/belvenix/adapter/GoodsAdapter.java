/*
 * Binds a list of shop items into grid cells, reusing each inflated cell through a Holder stored
 * as its view tag. A null entry in the list is drawn as the one shared footer view instead of a
 * cell. getItemViewType puts the footer in its own view type, so the framework never hands it back
 * as convertView for an item cell. Each buy button gets the row position as its view id and the
 * shared click listener, so one listener can tell which item was tapped. getCount counts the null
 * entry like any item, and the showFooter flag is only stored and read back here.
 */
package com.belvenix.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.response.ShopListItemInfo;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;

import java.util.List;

/**
 * 积分商城（旧版）的商品格子：图片、名称、所需积分、剩余数量和“兑换”按钮（按钮的 id 是该行的序号）。
 * 还有下一页时列表末尾是一个 null，显示为底部的“加载更多”格子，其状态 1 为平常，2 为加载中。
 */
public class GoodsAdapter extends BaseAdapter {

	/** 底部“加载更多”格子。 */
	public static class FooterView extends TextView {
		/**
		 * 1 shows the idle text and 2 the loading text; any value other than 2 also shows the idle
		 * text.
		 */
		int status = 1;

		public FooterView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			// 48 dp converted to pixels, e.g. density 2.0 gives 96 px.
			setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
			// Goes through setStatus rather than only the field, so the initial text is set too.
			setStatus(1);
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
			setText(status == 2 ? "正在加载…" : "上拉加载更多");
		}
	}

	static class Holder {
		ImageView picView;
		TextView nameView;
		TextView scoreView;
		TextView numberView;
		Button buyButton;
	}

	final Context context;
	final List<ShopListItemInfo> goods;
	final ImageLoader imageLoader;
	final View.OnClickListener buyListener;
	final FooterView footerView;
	boolean showFooter;

	/**
	 * The caller's list reference is kept as is, so entries it appends later show up once the
	 * adapter is notified.
	 */
	public GoodsAdapter(Context context, List goods, ImageLoader imageLoader, View.OnClickListener buyListener) {
		this.context = context;
		this.goods = goods;
		this.imageLoader = imageLoader;
		this.buyListener = buyListener;
		// A single footer per adapter; getView returns this same instance for every null entry.
		footerView = new FooterView(context);
	}

	public FooterView getFooterView() {
		return footerView;
	}

	public void setFooterStatus(int status) {
		footerView.setStatus(status);
	}

	public boolean isShowFooter() {
		return showFooter;
	}

	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is an item cell and type 1 the footer; these must match the values
		// getItemViewType returns.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return goods.get(position) == null ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopListItemInfo item = goods.get(position);
		// The footer has no Holder tag, so it must never reach the cast below; the separate view
		// type keeps it out of convertView for item rows.
		if (item == null)
			return footerView;
		Holder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the grid does not resolve the root layout params
			// from the XML here.
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_grid_item, null);
			holder = new Holder();
			holder.picView = (ImageView) convertView.findViewById(R.id.imageViewPic);
			holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
			holder.scoreView = (TextView) convertView.findViewById(R.id.textViewScore);
			holder.numberView = (TextView) convertView.findViewById(R.id.textViewNumber);
			holder.buyButton = (Button) convertView.findViewById(R.id.buttonBuy);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		imageLoader.showImage(item.att, holder.picView);
		holder.nameView.setText(item.name);
		// For example, an ext_price of 200 is shown as "200积分".
		holder.scoreView.setText(item.ext_price + "积分");
		holder.numberView.setText("剩余" + item.number + "件");
		// The button's own id is replaced by the position, e.g. the third item gets id 2, so
		// findViewById(R.id.buttonBuy) no longer finds it; the holder keeps the reference instead.
		holder.buyButton.setId(position);
		holder.buyButton.setOnClickListener(buyListener);
		return convertView;
	}
}
