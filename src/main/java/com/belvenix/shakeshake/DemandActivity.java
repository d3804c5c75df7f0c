/*
 * Screen with a list of live items and a row of category tabs; it extends plain Activity rather
 * than SwipeBackActivity. onCreate sets the layout, runs initViews and starts a
 * DemandCategoryLoadTask, which receives this activity. onClick handles the back button. For any
 * clicked view whose tag is a DemandCategory, it moves the highlight from selectedView to that
 * view and records the category, unless that category is already selected or loading is true.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;

public class DemandActivity extends Activity implements View.OnClickListener{
	ListView liveListView;
	LinearLayout categoryLayout;
	Button leftButton;
	TextView titleView;
	DemandAdapter categoryAdapter;
    ArrayList<DemandCategory> categories;
    /**
     * Set together with selectedCategory in onClick; resetCategory is applied to it when another
     * tab is chosen.
     */
    TextView selectedView;
    DemandCategory selectedCategory = null;
    /**
     * While true, clicks on category tabs do not change the selection.
     */
    boolean loading = false;
    
    /**
     * Created at construction with this activity and attached to the live list in initViews.
     */
    AdapterView.OnItemClickListener itemClickListener = new DemandItemClickListener(this);
	
	private void highlightCategory(TextView tv){
		// The highlight is a background drawable plus blue text, and resetCategory undoes both.
		tv.setBackgroundResource(R.drawable.bg_catagory_on);
		tv.setTextColor(this.getResources().getColor(R.color.bluecolor));
	}
	
	private void resetCategory(TextView tv){
		// Passing null removes the highlight background entirely, and the text returns to dark
		// gray.
		tv.setBackgroundDrawable(null);
		tv.setTextColor(this.getResources().getColor(android.R.color.darker_gray));
	}

	public void initViews(){
		leftButton = (Button)findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_demand);
		liveListView = (ListView)findViewById(R.id.listViewLive);
		liveListView.setOnItemClickListener(itemClickListener);
		categoryLayout = (LinearLayout)findViewById(R.id.ll_category);
	}
	
	@Override
	public void onClick(View view) {
		int id= view.getId();
    	switch(id){
    		case R.id.buttonleft:
    			finish();
    			break;
    		default:
    			break;
    	}
    	// This tag check runs after the switch for every click, so category tabs need no case of
    	// their own.
    	Object tag = view.getTag();
    	if(tag instanceof DemandCategory){
    		DemandCategory category = (DemandCategory)tag;
    		// Compares by reference, so tapping the tab that is already selected does nothing, and
    		// so does any tap while loading.
    		if(category!=selectedCategory&&!loading){
    			// The old tab is cleared before the new one is highlighted, so at most one tab is
    			// styled as selected.
    			resetCategory(selectedView);
    			highlightCategory((TextView)view);
    			selectedView = (TextView)view;
    			selectedCategory = category;
    		}
    	}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand);
		initViews();
		// Categories load after initViews, so the list and the category row already exist.
		DemandCategoryLoadTask task = new DemandCategoryLoadTask(this);
		task.execute();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.tencent.b.g.b(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancel();
	}
	
	
}
