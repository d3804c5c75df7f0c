/*
 * Shows one picture full-screen, picked by the "type" extra. For "shop", the "pic" extra goes to
 * an ImageLoader. For "ugc", the "pic" extra is decoded through ToastUtil.loadScaledBitmap,
 * bounded by the screen's pixel size. Tapping the image finishes the activity, and onDestroy
 * recycles only the bitmap this activity decoded itself.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

public class ShopDetailPicActivity extends Activity implements View.OnClickListener{
	String pageType;
	ImageView imageView;
	/**
	 * Set only in the "ugc" branch and stays null for "shop", so onDestroy never recycles an image
	 * the loader put in the view.
	 */
	Bitmap bitmap=null;
	int screenWidth;
	int screenHeight;
	private ImageLoader loader;
	public void setupViews(){
		imageView=(ImageView)findViewById(R.id.imageViewShow);
		pageType=getIntent().getStringExtra("type");
		// Any other type, including a missing extra, leaves the image view as the layout has it
		// and adds no click listener, so tapping does not close the screen.
		if("shop".equals(pageType)){
			loader=new ImageLoader();
			loader.showImage(getIntent().getStringExtra("pic"), imageView);
			imageView.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(this);
		}else if("ugc".equals(pageType)){
			// The display's width and height in pixels are passed as the decode bounds, so on a
			// 1080x1920 screen those two numbers limit the decoded bitmap.
			DisplayMetrics dm =new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth=dm.widthPixels;
			screenHeight=dm.heightPixels;
			bitmap=ToastUtil.loadScaledBitmap(getIntent().getStringExtra("pic"), screenWidth, screenHeight, false);
			imageView.setImageBitmap(bitmap);
			imageView.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(this);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imageViewShow:
			ShopDetailPicActivity.this.finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail_pic);
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled at most once, and the reference is then dropped.
		if(bitmap!=null){
			if(!bitmap.isRecycled()){
				bitmap.recycle();
				bitmap=null;
			}
		}
		ToastUtil.cancel();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		g.b(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		g.a(this);
	}
}
