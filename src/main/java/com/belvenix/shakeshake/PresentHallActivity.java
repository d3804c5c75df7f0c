/*
 * A paged list screen for present-hall entries. initViews resets the paging state to page 1, not
 * loading, with an empty CompereData list. It then wires a footer, an adapter and item and scroll
 * listeners to the ListView, and onCreate then starts PresentHallLoadTask. The adapter, the
 * listeners and the load task are each built with this activity, so they can reach its list,
 * paging fields and ImageLoader. The title string depends on the ToastUtil.useV1Title flag.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.PresentHallResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class PresentHallActivity extends SwipeBackActivity implements View.OnClickListener{
	Button leftButton;
	TextView titleView;
	ListView listView;
	
	PresentHallResponse presentResponse;
	List<com.belvenix.response.CompereData> presentList;
	
	PresentHallAdapter presentAdapter;
	
	View footerView;

	/**
	 * Page counter, set to 1 in initViews.
	 */
	int pageNumber;
	boolean loading;
	
	ImageLoader imageHelper;
	
	AdapterView.OnItemClickListener itemClickListener = new PresentHallItemClickListener(this);
	AbsListView.OnScrollListener scrollListener = new PresentHallScrollListener(this);
	View.OnClickListener clickListener = new PresentHallGiftClickListener(this);
	
	public void initViews(){
		pageNumber = 1;
		loading = false;
		imageHelper = new ImageLoader();
		// Starts empty on each initViews call.
		presentList = new ArrayList<>();
		
		leftButton = (Button)findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.textviewtitle);
		if (ToastUtil.useV1Title) {
			titleView.setText(R.string.title_activity_presenthall_v1);
		} else {
			titleView.setText(R.string.title_activity_presenthall);
		}
		
		
		//ListView结尾
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		
		
		presentAdapter = new PresentHallAdapter(this);
		
		//添加ListView
		listView = (ListView)findViewById(R.id.listViewCompere);
		// Added before setAdapter, which older ListView versions require. The null data and false
		// flag make the footer unselectable, so it is not treated as an item.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(presentAdapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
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
		setContentView(R.layout.activity_presenthall);
		
		initViews();
		// Started only after initViews, so the list, adapter and footer already exist when loading
		// begins.
		new PresentHallLoadTask(PresentHallActivity.this).execute();
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	ToastUtil.cancel();
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        g.a(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        g.b(this);
    }
}
