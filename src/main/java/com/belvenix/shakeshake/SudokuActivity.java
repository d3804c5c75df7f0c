/*
 * Moves a selector image around a 3x3 grid like a lottery wheel. buildAnimations creates eight
 * short translate hops that step it one cell at a time, clockwise, through the eight outer cells.
 * Pressing start while not running shows the selector, picks a random step count and starts the
 * hop at index%8. Every hop reports to the same SudokuAnimationListener, and the running flag,
 * index and randomSteps are the state shared with onClick.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class SudokuActivity extends SwipeBackActivity implements View.OnClickListener{
	Button backButton,startButton;
	TextView titleView;
	ImageView selectImage,sudokuImage;
	boolean running;
	/**
	 * Eight hops in ring order: position 2*side + hop, with sides top, right, bottom, left.
	 */
	List animations;
	/**
	 * durationMs is the length of each hop, 30 ms per cell; index picks the next hop modulo 8.
	 */
	int index=0,durationMs=30,randomSteps;
	Animation.AnimationListener animationListener=new SudokuAnimationListener(this);
	public void initViews(){
		backButton=(Button)findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView=(TextView)findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_sudoku);
		startButton=(Button)findViewById(R.id.buttonStart);
		startButton.setOnClickListener(this);
		selectImage=(ImageView)findViewById(R.id.imageViewSelect);
		sudokuImage=(ImageView)findViewById(R.id.imageViewSudoku);
		running=false;
		buildAnimations();
	}
	public void buildAnimations(){
		animations=new ArrayList();
		// Here i%4 equals i, because i runs 0 to 3, and every branch sets both hops, so neither is
		// null below.
		for(int i=0;i<4;i++){
			TranslateAnimation taFirst=null,taSecond=null;
			if(i%4==0){//上边，从左向右每次跳一格
				// RELATIVE_TO_SELF offsets count in the selector's own width and height, so one
				// unit is one grid cell; this first hop moves x from 0 to 1 at y 0.
				taFirst=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
						TranslateAnimation.RELATIVE_TO_SELF,0,
						TranslateAnimation.RELATIVE_TO_SELF, 0);
				// 补间动画
				taSecond = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f, 
						TranslateAnimation.RELATIVE_TO_SELF, 2.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF, 0);
			}else if(i%4==1){//右边，从上向下每次跳一格
				// Right column at x 2: y goes 0 to 1, then 1 to 2.
				taFirst=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 2.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 2.0f,
						TranslateAnimation.RELATIVE_TO_SELF,0,
						TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
				// 补间动画
				taSecond = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 2.0f, 
						TranslateAnimation.RELATIVE_TO_SELF, 2.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 2.0f);
			}else if(i%4==2){//下边，从右向左每次跳一格
				// Bottom row at y 2: x goes 2 to 1, then 1 to 0.
				taFirst=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 2.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 2.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 2.0f);
				// 补间动画
				taSecond = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f, 
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 2.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 2.0f);
			}else if(i%4==3){//左边，从下向上每次跳一格
				// Left column at x 0: y goes 2 to 1, then 1 to 0, ending on the top-left cell
				// where the ring starts.
				taFirst=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 2.0f,
						TranslateAnimation.RELATIVE_TO_SELF,1.0f);
				// 补间动画
				taSecond = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			}
			taFirst.setDuration(durationMs);
			taSecond.setDuration(durationMs);
			// Fill-after holds the selector where a hop ends, and the next hop starts from that
			// cell, so the motion continues without snapping back.
			taFirst.setFillAfter(true);
			taSecond.setFillAfter(true);
			taFirst.setAnimationListener(animationListener);
			taSecond.setAnimationListener(animationListener);
			animations.add(taFirst);
			animations.add(taSecond);
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.buttonleft:
			this.finish();
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.buttonStart:
			// A press while running is ignored, so only one chain of hops runs at a time.
			if(!running){
				running=true;
				selectImage.setVisibility(View.VISIBLE);
				// nextInt(50) gives 0 to 49, so randomSteps is 20 to 69; for example, 20 + 37 =
				// 57.
				randomSteps=20+new Random().nextInt(50);
				// The cast is needed because animations is a raw List.
				selectImage.startAnimation((Animation)animations.get(index%8));
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sudoku);
		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
