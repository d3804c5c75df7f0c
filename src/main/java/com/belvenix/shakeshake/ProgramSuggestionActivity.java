/*
 * A paged list of programme suggestions. initViews starts paging at page 1, not loading, with an
 * empty list, and attaches a footer, a ProgramSuggestionAdapter and item and scroll listeners to
 * the ListView. onCreate then starts ProgramSuggestionLoadTask. The adapter, the listeners and the
 * task are each built with this activity. Unlike the other list screens, it has no ImageLoader,
 * and the back button finishes without a custom transition.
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
import com.belvenix.response.ProgramSuggestionResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ProgramSuggestionActivity extends SwipeBackActivity implements View.OnClickListener{
	Button leftButton;
	TextView titleView;
	ListView listView;
	
	ProgramSuggestionResponse suggestionResponse;
	/**
	 * A raw List, so element types are not checked at compile time.
	 */
	List suggestionList;
	
	ProgramSuggestionAdapter suggestionAdapter;
	
	View footerView;

	/**
	 * Page counter, set to 1 in initViews.
	 */
	int pageNumber;
	boolean loading;
	
	AdapterView.OnItemClickListener itemClickListener = new ProgramSuggestionItemClickListener(this);
	AbsListView.OnScrollListener scrollListener = new ProgramSuggestionScrollListener(this);
	
	public void initViews(){
		pageNumber = 1;
		loading = false;
		suggestionList = new ArrayList<>();
		
		leftButton = (Button)findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_programsuggest);
		
		//ListView结尾
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		
		suggestionAdapter = new ProgramSuggestionAdapter(this);
		
		//添加ListView
		listView = (ListView)findViewById(R.id.listView);
		// Added before setAdapter, as older ListView versions require. The false flag makes the
		// footer unselectable.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(suggestionAdapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch(id){
			case R.id.buttonleft:
				finish();
				// Finishes with the default transition, with no overridePendingTransition call.
				break;
			
			default:
				break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_programsuggestion);
		
		initViews();
		// Started after initViews so the list and adapter exist before loading.
		new ProgramSuggestionLoadTask(ProgramSuggestionActivity.this).execute();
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
