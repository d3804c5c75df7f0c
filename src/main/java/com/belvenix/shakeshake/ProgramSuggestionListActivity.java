/*
 * A paged list of programme suggestions backed by ProgramSuggestionListData. initViews sets paging
 * to page 1 and not loading, with an empty list and an ImageLoader. It attaches a footer, a
 * ProgramSuggestionListAdapter and item and scroll listeners to the ListView, and onCreate then
 * starts ProgramSuggestionListLoadTask. The adapter, the listeners and the task each get this
 * activity and reach the list and paging fields through it. The back button closes with a slide
 * transition.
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
import com.belvenix.response.ProgramSuggestionListResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ProgramSuggestionListActivity extends SwipeBackActivity implements View.OnClickListener{
	Button leftButton;
	TextView titleView;
	ListView listView;
	
	ProgramSuggestionListResponse listResponse;
	List<com.belvenix.response.ProgramSuggestionListData> suggestionList;
	
	ProgramSuggestionListAdapter listAdapter;
	
	View footerView;

	/**
	 * Page counter, set to 1 in initViews.
	 */
	int pageNumber;
	boolean loading;
	
	ImageLoader imageHelper;
	
	AdapterView.OnItemClickListener itemClickListener = new ProgramSuggestionListItemClickListener(this);
	AbsListView.OnScrollListener scrollListener = new ProgramSuggestionListScrollListener(this);
	
	public void initViews(){
		pageNumber = 1;
		loading = false;
		imageHelper = new ImageLoader();
		// Starts empty on each initViews call.
		suggestionList = new ArrayList<>();
		
		leftButton = (Button)findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.textviewtitle);
		// Uses the same title string as ProgramSuggestionActivity.
		titleView.setText(R.string.title_activity_programsuggest);
		
		//ListView结尾
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		
		listAdapter = new ProgramSuggestionListAdapter(this);
		
		//添加ListView
		listView = (ListView)findViewById(R.id.listView);
		// Must be added before setAdapter on older ListView versions. The null data and false flag
		// keep it out of item selection.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch(id){
			case R.id.buttonleft:
				finish();
				// Called right after finish so the slide pair replaces the default exit animation.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			
			default:
				break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_programsuggestionlist);
		
		initViews();
		// Started after initViews so the list, adapter and footer exist before the first load.
		new ProgramSuggestionListLoadTask(ProgramSuggestionListActivity.this).execute();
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
