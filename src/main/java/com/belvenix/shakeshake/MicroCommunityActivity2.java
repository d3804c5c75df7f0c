/*
 * Swipe-back activity that only inflates the activity_microcommunity_v1 layout; its view setup and
 * click handler have empty bodies, so the screen shows the layout and nothing responds to clicks.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.View;

import com.belvenix.shakewatchhnjs.R;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MicroCommunityActivity2 extends SwipeBackActivity  implements View.OnClickListener 
{

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_microcommunity_v1);
		
		initViews();
		
	}
	private void initViews() {
	
	}

	@Override
	public void onClick(View v) {

	}

}
