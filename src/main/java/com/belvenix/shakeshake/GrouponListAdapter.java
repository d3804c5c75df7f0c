/*
 * Renders activity.items, the list activity's shared list of deals, into recycled row views. The
 * row count follows the list's current size, and getView reads the list on every call, so the
 * activity must call notifyDataSetChanged after changing items. Child views are looked up once per
 * inflated row and cached in a holder stored as the view's tag.
 */
package com.belvenix.shakeshake;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.response.GrouponListData;
import com.belvenix.shakewatchhnjs.R;

public class GrouponListAdapter extends BaseAdapter{

	final GrouponActivity activity;

	public GrouponListAdapter(GrouponActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before the first load.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the deal; callers read activity.items themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GrouponViewHolder holder;  
		if (convertView == null) {  
			holder = new GrouponViewHolder(this);   
			convertView = LayoutInflater.from(activity).inflate(R.layout.groupon_listitem, null);   
			holder.image = (ImageView)convertView.findViewById(R.id.imageViewPic);
			holder.title = (TextView)convertView.findViewById(R.id.textViewTitle);
			holder.spec = (TextView)convertView.findViewById(R.id.textViewSpec);
			holder.price = (TextView)convertView.findViewById(R.id.textViewPrice);
			holder.sales = (TextView)convertView.findViewById(R.id.textViewSale);
			convertView.setTag(holder);  
		}else{   
			holder = (GrouponViewHolder)convertView.getTag();
		}  
		
		activity.loadingHelper.showImage(((GrouponListData) activity.items.get(position)).default_image, holder.image);
		holder.title.setText(((GrouponListData) activity.items.get(position)).goods_name);
		holder.spec.setText("\u00a5" + ((GrouponListData) activity.items.get(position)).group_price);
		holder.price.setText("\u00a5" + ((GrouponListData) activity.items.get(position)).price);
		// The regular price is drawn struck through; OR-ing the flag keeps the view's other paint
		// flags.
		holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.sales.setText("已售" + ((GrouponListData) activity.items.get(position)).ordercount);
		
		return convertView;  
	}

}
