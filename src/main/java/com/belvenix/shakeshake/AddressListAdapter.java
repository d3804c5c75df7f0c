/*
 * Feeds the address list by reading the activity's address response on every call, so the row
 * count and row texts follow whatever response the activity holds at that moment. Rows are
 * inflated once and then recycled, with a holder kept in the view's tag so the text views are not
 * looked up again; each row shows a name, a street and a zone.
 */
package com.belvenix.shakeshake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

/**
 * 显示地址列表数据
 * @ClassName: AddressListAdapter 
 */
public class AddressListAdapter extends BaseAdapter {
	final  AddressActivity addressActivity;

	public AddressListAdapter(AddressActivity addressActivity) {
		this.addressActivity = addressActivity;
	}

      @Override
      public int getCount() {
    	  // Reports zero rows while either the response or its data array is absent, so getView is
    	  // not asked for rows it cannot fill.
    	  return addressActivity.addressResponse ==null||addressActivity.addressResponse.data == null ? 0 : addressActivity.addressResponse.data.length;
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
		TextViewHolder holder;
	    // A null convertView means no recycled row is available, so one is inflated and its holder
	    // attached; otherwise the tag already holds the holder set when that row was first made.
	    if (convertView == null) {
	    	holder = new TextViewHolder(this);
	        convertView = LayoutInflater.from(addressActivity).inflate(
	                  R.layout.myaddresslist_item, null);
	         holder.firstText = (TextView) convertView
	                    .findViewById(R.id.textViewName);
	         holder.secondText = (TextView) convertView
	                  .findViewById(R.id.textViewStreet);
	         holder.thirdText  = (TextView) convertView
	                  .findViewById(R.id.textViewZone);    
	          convertView.setTag(holder);
	    } else {
	         holder = (TextViewHolder) convertView.getTag();
	    }
	    if(addressActivity.addressResponse != null){
	    	if(addressActivity.addressResponse.data != null){
		         holder.firstText.setText(addressActivity.addressResponse.data[position].name);
		         holder.secondText.setText(addressActivity.addressResponse.data[position].street);
		         holder.thirdText.setText(addressActivity.addressResponse.data[position].zone);
	    	}
	    }
	    
	           
	    
	    return convertView;
	  }
    	  
}
