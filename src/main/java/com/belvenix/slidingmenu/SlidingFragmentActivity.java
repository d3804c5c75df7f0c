package com.belvenix.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带侧滑菜单的FragmentActivity：setContentView 的内容放进 SlidingMenu 的内容层，setBehindContentView(int) 设定左菜单的布局，
 * getSlidingMenu() 取得 SlidingMenu（右菜单由 SlidingMenu.setSecondaryMenu 设定）。
 */
public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		super.setContentView(slidingMenu);
	}

	/** Sets the left menu's layout (behind the content). */
	public void setBehindContentView(int layoutId) {
		slidingMenu.setMenu(layoutId);
	}

	/** The sliding menu that holds this activity's content and menus. */
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutId) {
		slidingMenu.getContent().removeAllViews();
		getLayoutInflater().inflate(layoutId, slidingMenu.getContent(), true);
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		slidingMenu.getContent().removeAllViews();
		slidingMenu.getContent().addView(view, params);
	}
}
