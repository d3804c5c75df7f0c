/*
 * Supplies a ListView with one text row per string in the given array, which is held by reference.
 * Rows are inflated from the list item layout once and then recycled, with the text view cached in
 * a holder stored on the row's tag.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class AddressAdapter extends BaseAdapter {

	final AddressActivity activity;
	String[] items;

	public AddressAdapter(AddressActivity theActivity, String[] theItems) {
		activity = theActivity;
		items = theItems;
	}

	@Override
	public int getCount() {
		// A null array counts as empty, so the list asks for no rows at all.
		return null != items ? items.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleHolder holder = null;
		// A new row is inflated and its text view found once; a recycled row gets its holder back
		// from the tag, so findViewById is skipped.
		if (null == convertView) {
			holder = new TitleHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.textViewContent);
			convertView.setTag(holder);
		} else {
			holder = (TitleHolder) convertView.getTag();
		}
		holder.titleView.setText(items[position]);
		return convertView;
	}

}
