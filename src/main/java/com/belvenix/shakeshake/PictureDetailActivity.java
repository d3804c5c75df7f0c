/*
 * A picture viewer. initViews reads the picture paths, the starting index and the title from the
 * launching Intent. It places a PictureViewPager beneath the title bar and shows a
 * "(n/total)title" caption over it. The right button downloads the picture at picIndex through
 * PictureDownloadTask, guarded by a mounted-storage check and the downloading flag. scanFile asks
 * the system media scanner to index a saved file. Page-change and tap events go to listener
 * objects that receive this activity.
 */
package com.belvenix.shakeshake;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.view.PictureViewPager;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class PictureDetailActivity extends SwipeBackActivity implements View.OnClickListener{
	PictureViewPager picturePager;
	PictureDetailAdapter pagerAdapter;
	TextView titleView,titleText;
	Button leftButton,rightButton;
	RelativeLayout titleLayout,mainLayout;
	ImageLoader imageHelper;
	
	String[] picturePaths;
	String pictureTitle;
	int picIndex;
	boolean downloading,firstLoad;
	
	ViewPager.OnPageChangeListener pageChangeListener = new PictureDetailPageListener(this);
	OnViewTapListener pagerListener = new PictureDetailPagerListener(this);
	
	/**
	 * Broadcasts a media-scanner request for the file's URI so the file is indexed and can appear
	 * in gallery apps.
	 */
	public void scanFile(Context context, String filePath) {  
		  Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
		  scanIntent.setData(Uri.fromFile(new File(filePath)));  
		  context.sendBroadcast(scanIntent);  
	}  
	
	public void initViews(){
		// The "pics" extra is required: if it is absent this is null and picturePaths.length below
		// throws.
		picturePaths = getIntent().getStringArrayExtra("pics");
		// Zero-based index of the first picture shown; it defaults to 0.
		picIndex = getIntent().getIntExtra("id", 0);
		pictureTitle = getIntent().getStringExtra("title");
		downloading = false;
		
		// Starts true for a freshly opened screen.
		firstLoad = true;
		
		imageHelper = new ImageLoader();
		
		titleView = (TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_picdetail);
		
		titleLayout = (RelativeLayout)findViewById(R.id.title);
		mainLayout = (RelativeLayout)findViewById(R.id.main);
		
		titleText = (TextView)findViewById(R.id.tv_Title);
		// Alpha 100 out of 255 makes the caption background partly transparent.
		titleText.getBackground().setAlpha(100);
		// Shows a one-based position. For example, index 2 among 5 paths gives "(3/5)" followed by
		// the title.
		titleText.setText("("+(picIndex+1)+"/" +picturePaths.length+")"+pictureTitle);

		picturePager = new PictureViewPager(this);
		// Inserted as child 0 so it is drawn first, under the title bar and the caption.
		mainLayout.addView(picturePager,0);
		
		pagerAdapter = new PictureDetailAdapter(this);
		
		
		picturePager.setOnPageChangeListener(pageChangeListener);
		picturePager.setAdapter(pagerAdapter);
		picturePager.setCurrentItem(picIndex);
		// The 10dp gap between pages is converted to pixels for the current display.
		picturePager.setPageMargin(ToastUtil.dpToPx(PictureDetailActivity.this, 10.0F));

		leftButton = (Button)findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		rightButton = (Button)findViewById(R.id.buttonright);
		rightButton.setBackgroundResource(R.drawable.pic_download_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch(id){
			case R.id.buttonleft:
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                break;
				
			case R.id.buttonright:
				// Downloads only when external storage is mounted; otherwise a toast asks for an
				// SD card.
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					// Only one download at a time: a tap during a download shows a progress toast
					// instead.
					if(!downloading){
						downloading = true;
						// Passes the path of the picture at picIndex as the task's single
						// argument.
						new PictureDownloadTask(this).execute(picturePaths[picIndex]);
					}
					else ToastUtil.show(PictureDetailActivity.this, "图片下载中...");
				}
				else ToastUtil.show(PictureDetailActivity.this, "请插入SD卡！");

			default:
				break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_detail);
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
