/*
 * Holds one PrizeListAdapter row's icon and three text views so the adapter can reuse them, along
 * with the adapter that owns it.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder2 {  
    public ImageView icon;  
    public TextView firstText;  
    public TextView secondText;
    public TextView thirdText;
    
    final PrizeListAdapter owner;

	public ViewHolder2(PrizeListAdapter owner) {
		this.owner = owner;
	}  
}
