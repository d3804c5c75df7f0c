/*
 * A paged programme list screen. initViews sets paging to page 1 and not loading, with an empty
 * CompereData list. It attaches a footer, a ProgramAdapter and item and scroll listeners to the
 * ListView, and onCreate then starts ProgramLoadTask. The adapter, the listeners and the task all
 * take this activity, which holds the list, paging fields and ImageLoader for them. The back
 * button closes the screen with a slide transition.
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
import com.belvenix.response.ProgramInfoResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ProgramActivity extends SwipeBackActivity implements View.OnClickListener{
	Button leftButton;
	TextView titleView;
	ListView listView;
	
	ProgramInfoResponse programInfoResponse;
	List<com.belvenix.response.CompereData> programList;
	
	ProgramAdapter programAdapter;
	
	View footerView;
	
	/**
	 * Page counter, set to 1 in initViews.
	 */
	int pageNumber;
	boolean loading;
	
	ImageLoader imageHelper;
	
	AdapterView.OnItemClickListener itemClickListener = new ProgramItemClickListener(this);
	View.OnClickListener clickListener = new ProgramGiftClickListener(this);
	AbsListView.OnScrollListener scrollListener = new ProgramScrollListener(this);
	
	
	public void initViews(){
		pageNumber = 1;
		loading = false;
		imageHelper = new ImageLoader();
		// Starts empty on each initViews call.
		programList = new ArrayList<>();
		
		leftButton = (Button)findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_program);
		
		//ListView结尾
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		
		
		programAdapter = new ProgramAdapter(this);
		//添加ListView
		listView = (ListView)findViewById(R.id.listViewProgram);
		// Must come before setAdapter on older ListView versions. The null data and false flag
		// keep the footer out of item selection.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(programAdapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
	}
	
	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch(id){
			case R.id.buttonleft:
				finish();
				// Runs right after finish so the slide pair replaces the default exit animation.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
				
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program);

		initViews();
		// Runs after initViews so the adapter and list are in place before the first load.
		new ProgramLoadTask(ProgramActivity.this).execute();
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
