/*
 * A detail screen for one programme suggestion. initViews inflates a header and a footer, adds
 * both to the ListView and sets a ProgramSuggestionDetailAdapter built with this activity. No load
 * task, item listener or scroll listener is set here; onCreate only builds the views. The back
 * button finishes with the default transition.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ProgramSuggestionDetailActivity extends SwipeBackActivity implements View.OnClickListener{
	Button leftButton;
	TextView titleView;
	ListView listView;
	
	ProgramSuggestionDetailAdapter detailAdapter;
	View footerView,headerView;
	
	public void initViews(){
		
		leftButton = (Button)findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_programsuggestdetail);
		

		//ListView结尾
		footerView = LayoutInflater.from(this).inflate(R.layout.message_foot_more, null);
		//ListView表头
		headerView = LayoutInflater.from(this).inflate(R.layout.detaillistheader, null);
		
		detailAdapter = new ProgramSuggestionDetailAdapter(this);
		
		//添加ListView
		listView = (ListView)findViewById(R.id.listView);
		// Headers and footers are added before setAdapter, as older ListView versions require.
		// Because the header takes position 0, the first adapter item appears at list position 1.
		// Both are unselectable.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(detailAdapter);
		
		
		
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch(id){
			case R.id.buttonleft:
				// Closes without a custom transition animation.
				finish();
				break;
			
			default:
				break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_programsuggestiondetail);
		
		initViews();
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
