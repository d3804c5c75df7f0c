/*
 * Caches the title view and exchange button of one vote row, so VoteListAdapter can rebind a
 * recycled row without finding the views again.
 */
package com.belvenix.shakeshake;

import android.widget.Button;
import android.widget.TextView;

public class VoteItemHolder {

	final VoteListAdapter adapter;
	
	public VoteItemHolder(VoteListAdapter ad){
		super();
		adapter=ad;
	}
	
	public  TextView titleView;
	public  Button exchangeButton;
}
