package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder2 {  
    public ImageView icon;  
    public TextView firstText;  
    public TextView secondText;
    public TextView thirdText;
    
    final ContentAdapter owner;

	public ViewHolder2(ContentAdapter owner) {
		this.owner = owner;
	}  
}
