/*
 * Hosts the main screen: a sliding menu with ChannelFragment behind the content and SetupFragment
 * as the secondary menu, plus a four-tab bottom bar that swaps fragments in R.id.container.
 * onCreate must run initSlidingMenu before initViews, because initViews uses slidingMenu and sets
 * lastSwitchTime; it then adds homeFragment. Tab clicks go through switchFragment, which keeps the
 * single homeFragment and shakeFragment (a TvFragment) alive by hiding them and removes any other
 * fragment when leaving it. currentFragment records what is shown and drives both the transaction
 * choices and updateTabIcons.
 */
package com.belvenix.myfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakeshake.LoginActivity;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.slidingmenu.SlidingMenu;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

public class FrameActivity extends com.belvenix.slidingmenu.SlidingFragmentActivity implements View.OnClickListener, Refreshable {

	TvFragment shakeFragment;
	HomePageFragment homeFragment;

	FrameLayout container;
	public String tag = "FrameActivity";
	/**
	 * Stays null until the first accepted switchFragment; onCreate adds homeFragment directly
	 * without setting it.
	 */
	Fragment currentFragment = null;
	Fragment placeholderFragment = null;
	SlidingMenu slidingMenu;

	/**
	 * Time of the last accepted switch; a Long that initViews must set before switchFragment
	 * unboxes it.
	 */
	Long lastSwitchTime;
	ImageView homeTab, shakeTab, serviceTab, meTab;

	private void initSlidingMenu() {

		DisplayMetrics dmetris = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dmetris);

		int width = dmetris.widthPixels;
		setBehindContentView(R.layout.main_left_layout);
		getSupportFragmentManager().beginTransaction().replace(R.id.main_left_fragment, new ChannelFragment()).commit();

		slidingMenu = getSlidingMenu();

		// Any of the three flags gives a right-only menu, matching the cases where ChannelFragment
		// returns no view; otherwise both sides can open.
		slidingMenu.setMode(ToastUtil.tvStyle ? SlidingMenu.RIGHT
				: ToastUtil.rightMenuOnly ? SlidingMenu.RIGHT
						: ToastUtil.noChannelMenu ? SlidingMenu.RIGHT : SlidingMenu.LEFT_RIGHT);
		// Scaled to screen width: at 1080 px the shadow is 27 px wide and the open menu leaves 135
		// px of content showing.
		slidingMenu.setShadowWidth(width / 40);
		slidingMenu.setBehindOffset(width / 8);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.right_shadow);
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setBehindScrollScale(0.333f);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
	};

	public boolean switchFragment(Fragment target) {

		// 300毫秒内的重复切换忽略
		if (System.currentTimeMillis() - lastSwitchTime < 300)
			return false;
		// Only taps that pass the check update the time: after a switch at 1000 ms, a tap at 1200
		// is dropped and one at 1400 passes (400 ≥ 300). A tap rejected just below for same class
		// still resets the timer.
		lastSwitchTime = System.currentTimeMillis();
		// Reselecting the class already shown does nothing, so tapping the same tab twice never
		// stacks new instances.
		if (target == null
				|| (currentFragment != null && currentFragment.getClass() == target
						.getClass()))
			return false;
		android.support.v4.app.FragmentTransaction xx = getSupportFragmentManager().beginTransaction();

		// The home and Tv fragments are added once and then reused; leaving one of the pair for
		// the other hides it, while leaving any other fragment removes it.
		if (target instanceof HomePageFragment) {
			if (!target.isAdded()) {
				xx.add(R.id.container, target);
			}
			xx.show(target);
			if (currentFragment != null
					&& currentFragment.getClass() != TvFragment.class) {
				xx.remove(currentFragment);
			} else {
				xx.hide(shakeFragment);
			}
			// Only the home page lets the menu be dragged open from the margin; the other branches
			// turn touch opening off.
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		} else if (target instanceof TvFragment) {
			if (!target.isAdded())
				xx.add(R.id.container, target);
			xx.show(target);
			if ((currentFragment != null && currentFragment.getClass() != HomePageFragment.class)) {
				xx.remove(currentFragment);
			} else {
				xx.hide(homeFragment);
			}
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		} else {
			// Any other target is a fresh instance: hide the kept pair if added, add the target,
			// and remove the previous fragment unless it is one of the kept pair.
			if (homeFragment != null && homeFragment.isAdded()) {
				xx.hide(homeFragment);
			}
			if (shakeFragment != null && shakeFragment.isAdded()) {
				xx.hide(shakeFragment);
			}
			xx.add(R.id.container, target);
			if (currentFragment != null
					&& currentFragment.getClass() != HomePageFragment.class) {
				if (currentFragment.getClass() != TvFragment.class) {
					xx.remove(currentFragment);
				}
			}
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
		currentFragment = target;
		// Icons follow currentFragment before the transaction is committed.
		updateTabIcons(currentFragment);

		xx.commit();
		return true;
	}

	public void updateTabIcons(Fragment target) {

		// tvStyle chooses between two icon sets; the shake tab also lights for ShakeFragment and
		// the service tab for ShopListFragment, the non-tv targets onClick creates.
		if (target instanceof HomePageFragment) {
			homeTab.setImageResource(ToastUtil.tvStyle ? R.drawable.bb_homepage_on
					: R.drawable.bb_homepage_normal_on);
		} else {
			homeTab.setImageResource(ToastUtil.tvStyle ? R.drawable.bb_homepage_off
					: R.drawable.bb_homepage_normal_off);
		}

		if (target instanceof TvFragment || target instanceof ShakeFragment) {
			shakeTab.setImageResource(ToastUtil.tvStyle ? R.drawable.bb_tv_on : R.drawable.bb_shake_on);
		} else {
			shakeTab.setImageResource(ToastUtil.tvStyle ? R.drawable.bb_tv_off : R.drawable.bb_shake_off);
		}

		if (target instanceof ServiceFragment || target instanceof ShopListFragment) {
			serviceTab.setImageResource(ToastUtil.tvStyle ? R.drawable.bb_service_on
					: R.drawable.bb_shop_on);
		} else {
			serviceTab.setImageResource(ToastUtil.tvStyle ? R.drawable.bb_service_off
					: R.drawable.bb_shop_off);
		}

		if (target instanceof UserCenterFragment) {
			meTab.setImageResource(R.drawable.bb_me_on);
		} else {
			meTab.setImageResource(R.drawable.bb_me_off);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Each first back key-down is consumed: a second press within 2000 ms of the stored time
		// finishes the activity, otherwise the time is stored in ToastUtil.lastBackPressTime and a
		// hint toast is shown. All other key events, back key-up included, go to the default
		// handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {

			if (System.currentTimeMillis() - ToastUtil.lastBackPressTime < 2000) {
				finish();
			} else {
				ToastUtil.lastBackPressTime = System.currentTimeMillis();
				ToastUtil.showToast(this,
						"再按一次退出" + getString(R.string.app_name) + "！");
			}
			return true;
		} else {

			return super.dispatchKeyEvent(event);
		}
	}

	public void initViews() {
		lastSwitchTime = System.currentTimeMillis();

		// The secondary, right-hand menu holds SetupFragment.
		slidingMenu.setSecondaryMenu(R.layout.main_right_layout);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_right_fragment, new SetupFragment())
				.commit();

		homeFragment = new HomePageFragment();
		shakeFragment = new TvFragment();

		container = (FrameLayout) findViewById(R.id.container);
		container.setOnClickListener(this);

		homeTab = (ImageView) findViewById(R.id.imageViewbb1);
		homeTab.setOnClickListener(this);
		shakeTab = (ImageView) findViewById(R.id.imageViewbb2);
		shakeTab.setOnClickListener(this);
		serviceTab = (ImageView) findViewById(R.id.imageViewbb3);
		serviceTab.setOnClickListener(this);
		meTab = (ImageView) findViewById(R.id.imageViewbb4);
		meTab.setOnClickListener(this);

		// The home tab starts highlighted because homeFragment is what onCreate shows first.
		if (!ToastUtil.tvStyle) {
			homeTab.setImageResource(R.drawable.bb_homepage_normal_on);
			shakeTab.setImageResource(ToastUtil.tvStyle ? R.drawable.bb_tv_off
					: R.drawable.bb_shake_off);
			serviceTab.setImageResource(ToastUtil.tvStyle ? R.drawable.bb_service_off
					: R.drawable.bb_shop_off);
		} else {
			homeTab.setImageResource(R.drawable.bb_homepage_on);
		}
	}

	@Override
	public void onRefresh() {
		// Opens the right-hand settings menu; onReset opens the main menu.
		slidingMenu.showSecondaryMenu(true);
	}

	@Override
	public void onReset() {
		slidingMenu.showMenu(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.tencent.b.g.a(this);
	};

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.b(this);
	};

	public void enableMenuTouch() {
		if (slidingMenu != null) {
			slidingMenu.showContent(true);
		}
	}

	public boolean isMenuOpen() {
		// True when there is no sliding menu yet, otherwise the menu's contentShowing flag.
		return slidingMenu == null ? true : slidingMenu.contentShowing;
	}
	
	public void showHomeFragment() {
		switchFragment(homeFragment);
	}

	public void showShakeFragment() {
		switchFragment(shakeFragment);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.imageViewbb1) {
			switchFragment(homeFragment);
		} else if (id == R.id.imageViewbb2) {
			// In tvStyle the kept TvFragment is shown; otherwise a new ShakeFragment, which
			// switchFragment treats as a disposable fragment.
			switchFragment(ToastUtil.tvStyle ? shakeFragment : new ShakeFragment());
		} else if (id == R.id.imageViewbb3) {
			switchFragment(ToastUtil.tvStyle ? new ServiceFragment() : new ShopListFragment());
		} else if (id == R.id.imageViewbb4) {
			// A negative login state means not logged in, so the login screen opens with a slide
			// transition instead of the user center.
			if (AppPrefs.getLoginState(FrameActivity.this) < 0) {
				Intent i = new Intent(FrameActivity.this, LoginActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else
				switchFragment(new UserCenterFragment());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Passing null keeps the support fragment manager from restoring saved fragments, so the
		// fragments created below are the ones in use; savedInstanceState is still checked
		// afterwards.
		super.onCreate(null);
		initSlidingMenu();
		setContentView(R.layout.activity_frame);
		initViews();

		// Both branches put homeFragment in the container; after a restore only if it isn't
		// already added.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, homeFragment).commit();
		} else {
			if (homeFragment != null && !homeFragment.isAdded()) {
				getSupportFragmentManager().beginTransaction()
						.add(R.id.container, homeFragment).commit();
			}
		}
	};
}
