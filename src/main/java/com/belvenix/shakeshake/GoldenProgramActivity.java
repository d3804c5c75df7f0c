/*
 * Shows a paged list of programs made of CompereData items, using NewsAdapter. initViews sets page
 * 1, not loading, an empty list and a "load more" footer, then onCreate starts
 * GoldenProgramLoadTask. The item click and scroll listeners, and the adapter, are each given this
 * activity. They share page, loading, programs and response through its package-visible fields.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.GoldenProgramResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class GoldenProgramActivity extends SwipeBackActivity implements
        OnClickListener
{
    Button leftButton;
    TextView titleView;
    ListView listView;
    /**
     * Paging state, reset in initViews to page 1 with loading false before the first load.
     */
    int page;
    GoldenProgramResponse response;
    List<com.belvenix.response.CompereData> programs;
    NewsAdapter adapter;
    View footerView;
    boolean loading;
    
    ImageLoader imageLoader;
    
    /**
     * Listeners created with the activity, each holding a reference to it. Both are attached to
     * the list in initViews.
     */
    OnItemClickListener itemClick = new GoldenProgramItemClickListener(this);
    OnScrollListener scroll = new GoldenProgramScrollListener(this);
    
    public void initViews()
    {
        page = 1;
        loading = false;
        imageLoader = new ImageLoader();
        programs = new ArrayList();
        
        leftButton = (Button) findViewById(R.id.buttonleft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        
        titleView = (TextView) findViewById(R.id.textviewtitle);
        titleView.setText(R.string.title_activity_goldenprogram);
        
        footerView = LayoutInflater.from(this).inflate(
                R.layout.message_foot_more, null);
        adapter = new NewsAdapter(this);
        
        //初始化ListView
        listView = (ListView) findViewById(R.id.listViewGoldenProgram);
        // Adds the footer as not selectable and before setAdapter, so footer taps skip itemClick
        // and older ListView versions accept the footer.
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClick);
        listView.setOnScrollListener(scroll);
    }
    
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.buttonleft)
        {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goldenprogram);
        initViews();
        // The load starts after initViews, so the list and adapter it relies on are already set
        // up.
        new GoldenProgramLoadTask(this).execute();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        StatService.onPause(this);
        com.tencent.b.g.b(this);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        StatService.onResume(this);
        com.tencent.b.g.a(this);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ToastUtil.release();
    }
}
