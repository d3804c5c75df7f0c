/*
 * Paged list of demand items for one category, titled from the intent. initViews reads the "title"
 * and "tid" extras and resets paging. It then centers the title between the back button and the
 * hidden right button, and connects the list, its footer and the listeners. onCreate then starts a
 * DemandListPageTask for the first page. The item-click listener, the scroll listener and the task
 * all receive this activity, so they can reach its package-private fields such as page, loading,
 * demandList, response and categoryId.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.DemandListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class DemandListActivity extends SwipeBackActivity implements View.OnClickListener{
	TextView titleView;
	ListView listView;
	DemandListAdapter2 adapter;
	Button buttonLeft;
    List<com.belvenix.response.DemandListData> demandList;
    ImageLoader dataLoader;
    View footerView;
    int page;
    boolean loading;
    DemandListResponse response;
    
    String title;
    /**
     * Taken from the "tid" intent extra; it is null when the extra is missing.
     */
    String categoryId;
    
    
    /**
     * HLS #EXT-X-STREAM-INF tag lines that differ only in BANDWIDTH, 524000 versus 64000 bits per
     * second; this class itself never reads either field.
     */
    String highStreamInfo = "#EXT-X-STREAM-INF:PROGRAM-ID=1, BANDWIDTH=524000";
    String lowStreamInfo = "#EXT-X-STREAM-INF:PROGRAM-ID=1, BANDWIDTH=64000";
    
    
    /**
     * 列表Item中View的点击事件
     */
	AdapterView.OnItemClickListener  itemClickListener = new DemandListItemClickListener(this);
	
	
	/**
	 * 列表滚动事件
	 */
	AbsListView.OnScrollListener scrollListener = new DemandListScrollListener(this);
	
	
	/**
	 * 初始化views
	 */
	public void initViews(){
		// The extras are read inside initViews, so title is set before it is shown on titleView
		// below.
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		categoryId = intent.getStringExtra("tid");
		page = 1;
		loading = false;
		dataLoader = new ImageLoader();
		demandList = new ArrayList();
		
		buttonLeft = (Button)findViewById(R.id.buttonleft);
		buttonLeft.setVisibility(View.VISIBLE);
		buttonLeft.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(title);
		// INVISIBLE rather than GONE, so the right button keeps its width and the title stays
		// centered between the two buttons.
		findViewById(R.id.buttonright).setVisibility(View.INVISIBLE);
		// The existing layout params are changed in place, then set again so that the view lays
		// itself out again.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)titleView.getLayoutParams();
		// The anchors limit the title to the space between the two buttons, so a long title does
		// not overlap them.
		params.addRule(RelativeLayout.LEFT_OF, R.id.buttonright);
		params.addRule(RelativeLayout.RIGHT_OF, R.id.buttonleft);
		titleView.setLayoutParams(params);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		adapter = new DemandListAdapter2(this);
		listView = (ListView)findViewById(R.id.listViewDemandList);
		// The footer is added before setAdapter and is not selectable, so taps on it are not item
		// clicks.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
    	switch(id){
    		case R.id.buttonleft:
    			finish();
    			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    			break;
    		default:
    			break;
    	}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demandlist);
		initViews();
		// The first page request starts after initViews has set page to 1 and read categoryId from
		// the intent.
		DemandListPageTask task = new DemandListPageTask(this);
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
