/*
 * Runs the home screen: a channel title bar, a banner ViewPager rotated by a Timer, up to twelve
 * server-configured tiles, fixed shortcut images and a pop-out path menu. onCreate runs initViews
 * first. It then either renders a HomePageInfoResponse taken from the intent through refreshPage,
 * or starts LoadHomePageTask. refreshPage rebuilds the banners, maps theme entries onto tiles
 * through themeFuncs, updates cached background and ad images and can call checkVersion.
 * openFunction turns a tile's code into an activity, with some codes gated on login. The banner
 * timer and the reload receiver are created here and released in onDestroy.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.crypto.Encryptor;
import com.belvenix.mywidgets.ChannelPopupWindow;
import com.belvenix.mywidgets.HideCallback;
import com.belvenix.mywidgets.PathView;
import com.belvenix.myfragment.CpuFilter;
import com.belvenix.response.ADData;
import com.belvenix.response.HomePageInfoResponse;
import com.belvenix.shakewatchhnjs.IdResources;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;
import com.belvenix.util.UpdateManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomePageActivity extends Activity implements View.OnClickListener,
		HideCallback {
	
	/**图片显示器*/
	private ImageLoader imageLoader;
	/**设置按钮**/
	Button settingButton;
	
	/** 电台图标图片视图  **/
	ImageView leftImage;
	/** 电台名称文本视图 **/
	TextView channelText;
	/** 摇摇图标视图 **/
	ImageView shakeImage;
	/** 兑换图片视图 **/
	ImageView exchangeImage;
	/** 大转盘图标视图 **/
	ImageView wheelImage;
	/** 刮刮乐图标视图 **/
	ImageView scratchImage;
	/**banner标题指示控件组*/
	RadioGroup indicatorGroup;
	/**
	 * Also the anchor for the channel popup in onClick, which places the popup from this layout's
	 * on-screen position and height.
	 */
	RelativeLayout titleLayout;
	RelativeLayout mainLayout;
	
	/**广告条页面管理器**/
	ViewPager bannerPager;
	/**广告条适配器**/
	BannerPagerAdapter bannerAdapter;
	/**主页频道推送数据**/
	HomePageInfoResponse homePageInfo;
	/**banner视图集合**/
	List bannerViews;
	/**主页频道介绍视图**/
	TextView recommendText;
	/**廣告條滾動定時器**/
	Timer bannerTimer;
	/**廣告輪播定時器任務**/
	BannerTimerTask2 bannerTask;
	/**廣告輪播時間間隔**/
	private final int bannerInterval = 8*1000;	
	private final int startIndex =1;
	/**新版本更新对话框**/
	Dialog versionDialog;
	/**主页 ITEM layout**/
	LinearLayout itemArea;
	/**主页 进度条**/
	ProgressBar progressBar;
	/**主页 ITEM 集合**/
	List itemViews;
	boolean dataLoaded = false;
	
	/**主页ITEM 的功能 **/
	int[] themeFuncs = new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
	
	/**
	 * Listens for "reloadChannel"; registered in onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver reloadReceiver = new HomePageReceiver(this);
	
	Handler handler = new BannerHandler(this);
	
	/**banner图片的点击事件**/
	View.OnClickListener bannerClickListener = new BannerClickListener3(this);
	
	/**banner页面切换事件**/
	android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new BannerPageChangeListener2(
			this);


	public HomePageActivity() {
		super();
	}
	
	/**
	 * Picks the package name from the build flags. Returns 0 if that package is not installed, so
	 * checkVersion then sees no newer version unless the stored tips value is negative.
	 */
	private int getVersionCode(Context ctx) {
		int versionCode = 0;
		try {
			String pkgName = "com.belvenix.shakeshake";
			if (ToastUtil.isShakeshakeBuild) {
				pkgName = "com.belvenix.shakeshake";
			} else if (ToastUtil.isWatchhnjsBuild) {
				pkgName = "com.belvenix.shakewatchhnjs";
			} else {
				pkgName = "com.belvenix.shakewatch";
			}
			versionCode = ctx.getPackageManager().getPackageInfo(
					pkgName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**
	 * Counts entries under /sys/devices/system/cpu that CpuFilter accepts. listFiles returns null
	 * when the directory cannot be listed, and the resulting exception, like any other, falls back
	 * to 1. A count of 1 makes refreshPage delay showing the tiles.
	 */
	private int getCpuCount(){
		try {
			File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter(this));
            return files.length;
        } catch(Exception e) {
            e.printStackTrace();
        }
		return 1;
	}
	
	private void initPathMenu() {
		PathView pathView = (PathView) findViewById(R.id.mPathView);
		ImageButton startBtn = new ImageButton(this);
		startBtn.setBackgroundResource(R.drawable.start_menu_btn);
		pathView.setStartMenu(startBtn);

		// The order here is the order the views are handed to PathView. onItemClick branches on
		// positions 0 to 8, one for each of these nine entries.
		int[] resIds = { R.drawable.start_menu_1_btn, R.drawable.start_menu_9_btn,
				R.drawable.start_menu_2_btn, R.drawable.start_menu_3_btn,
				R.drawable.start_menu_4_btn, R.drawable.start_menu_6_btn,
				R.drawable.start_menu_7_btn, R.drawable.start_menu_8_btn,
				R.drawable.start_menu_10_btn };
		View[] items = new View[resIds.length];
		for (int i = 0; i < resIds.length; i++) {
			ImageView item = new ImageView(this);
			item.setBackgroundResource(resIds[i]);
			item.setImageResource(resIds[i]);
			item.setTag(resIds[i]);
			items[i] = item;
		}
		pathView.setItems(items);
		pathView.setOnItemClickListener(this);

		// Called last, once the start button, items and click listener are in place.
		pathView.init();
	}
	
	public void initViews() {
		mainLayout = (RelativeLayout) findViewById(R.id.main);
		titleLayout = (RelativeLayout) findViewById(R.id.title);
		titleLayout.setBackgroundResource(R.drawable.homepage_title);
		
		imageLoader = new ImageLoader();
		
		recommendText = (TextView) findViewById(R.id.textViewRecommend);//频道推荐文本视图
		indicatorGroup = (RadioGroup) findViewById(R.id.radioGroup);  //banner标题指示控件组
		bannerViews = new ArrayList();
		bannerPager = (ViewPager) findViewById(R.id.viewpagegallery) ;
		// The adapter shares the bannerViews list. refreshPage swaps both the list and the adapter
		// instead of reusing them.
		bannerAdapter = new BannerPagerAdapter(this, bannerViews);
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setOnPageChangeListener(pageChangeListener);
		
		initPathMenu();
		
		settingButton = (Button) findViewById(R.id.buttonright);
		settingButton.setVisibility(View.VISIBLE);
		settingButton.setBackgroundResource(R.drawable.setup_btn);
		settingButton.setOnClickListener(this);
		
		/** 摇一摇图标视图 **/
		shakeImage = (ImageView) findViewById(R.id.imageViewshake);
		shakeImage.setOnClickListener(this);

		/** 兑换商城图标视图 */
		exchangeImage = (ImageView) findViewById(R.id.imageViewexchange);
		exchangeImage.setOnClickListener(this);

		/** 大转盘图标视图 **/
		wheelImage = (ImageView) findViewById(R.id.imageViewdazhuanpan);
		wheelImage.setOnClickListener(this);

		/** 刮刮乐图标视图 **/
		scratchImage = (ImageView) findViewById(R.id.imageViewguaguale);
		scratchImage.setOnClickListener(this);

		/** 电台名称文本视图 **/
		channelText = (TextView) findViewById(R.id.textViewChannel);
		String channel = AppPrefs.getChannel(this);
		// An empty stored channel shows a "choose channel" prompt instead.
		channelText.setText("".equals(channel) ? "选择频道" : channel);
		channelText.setVisibility(View.VISIBLE);
		channelText.setOnClickListener(this);

		/** 电台图标图片视图 **/
		leftImage = (ImageView) findViewById(R.id.imageviewleft);
		String pic = AppPrefs.getPic(this);
		if (pic != null && !"".equals(pic)) {
			imageLoader.showImageWithPlaceholder(pic, leftImage, false);
			leftImage.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the title bar keeps the icon's space when no picture
			// is stored.
			leftImage.setVisibility(View.INVISIBLE);
		}
		leftImage.setOnClickListener(this);
		
		itemArea = (LinearLayout) findViewById(R.id.ll_itemarea);
		// Tiles stay hidden behind the progress bar until refreshPage reveals them.
		itemArea.setVisibility(View.INVISIBLE);
		
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.VISIBLE);
		
		itemViews = new ArrayList();
		// Resolves ids imageViewNum1..12 by reflection on IdResources. The first lookup that fails
		// ends the loop, so itemViews can hold fewer than 12 views, and refreshPage fills only
		// that many tiles.
		for (int i=1; i<=12; i++) {
			String resName = "imageViewNum"+i;
			int id;
			try {
				id = IdResources.class.getDeclaredField(resName).getInt(null);
				ImageView item = (ImageView) findViewById(id);
				item.setOnClickListener(this);
				itemViews.add(item);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}
	
	public void openFunction(int id) {
		// Relies on imageViewNum1 to imageViewNum12 being consecutive ids. For example, the third
		// id gives index 2 and reads themeFuncs[2].
		int index = id - R.id.imageViewNum1;
		// An out-of-range index is only logged.
		if (index>=0 && index<themeFuncs.length) {
			// Codes come from themeFuncs. 3, 4 and 5 need login: a login state below 0 sends the
			// user to LoginActivity. 12 does nothing. -1, which marks a tile no theme entry
			// matched, and unknown codes show a server-data-error toast. Example: a theme entry
			// with area 3 and func 4 sets themeFuncs[2] = 4, so tapping the third tile opens the
			// wheel or the login screen.
			switch (themeFuncs[index]) {
			case 1:
				startActivity(new Intent(this, ShakeActivity.class));
				break;
			case 2:
				startActivity(new Intent(this, ShopActivity.class));
				break;
			case 3:
				if (AppPrefs.getLoginState(this)<0) {
					ToastUtil.showToast(this, "请先登录才能参与刮刮乐！");
					startActivity(new Intent(this, LoginActivity.class));
				} else {
					startActivity(new Intent(this, ScratchActivity.class));
				}
				break;
			case 4:
				if (AppPrefs.getLoginState(this)<0) {
					ToastUtil.showToast(this, "请先登录才能参与大转盘！");
					startActivity(new Intent(this, LoginActivity.class));
				} else {
					startActivity(new Intent(this, NativeWheelActivity.class));
				}
				break;
			case 5:
				if (AppPrefs.getLoginState(this)<0) {
					startActivity(new Intent(this, LoginActivity.class));
				} else {
					startActivity(new Intent(this, UserCenterActivity.class));
				}
				break;
			case 6:
				startActivity(new Intent(this, ProgramActivity.class));
				break;
			case 7:
				startActivity(new Intent(this, CompereActivity.class));
				break;
			case 8:
				startActivity(new Intent(this, VoteActivity.class));
				break;
			case 9:
				startActivity(new Intent(this, MicroCommunityActivity.class));
				break;
			case 10:
				startActivity(new Intent(this, ProgramSuggestionListActivity.class));
				break;
			case 11:
				startActivity(new Intent(this, UGCActivity.class));
				break;
			case 12:
				break;
			case 13:
				startActivity(new Intent(this, PresentHallActivity.class));
				break;
			case 14:
				startActivity(new Intent(this, SystemMSGActivity.class));
				break;
			default:
				ToastUtil.showToast(this, "主页服务器数据异常！");
				break;
			}
		} else {
			Log.i("HomePageActivity", "主页按键index异常！ index = "+index);
		}
	}
	
	@Override
	public void onItemClick(View view, int position) {
		// Position 0 is gated on login like tile code 5. Positions above 8 do nothing.
		if(position == 0){
			if (AppPrefs.getLoginState(this) < 0) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				startActivity(new Intent(this, UserCenterActivity.class));
			}
		}else if(position == 1){
			startActivity(new Intent(this, PresentHallActivity.class));
		}else if(position == 2){
			startActivity(new Intent(this, ProgramActivity.class));
		}else if(position == 3){
			startActivity(new Intent(this, CompereActivity.class));
		}else if(position == 4){
			startActivity(new Intent(this, VoteActivity.class));
		}else if(position == 5){
			startActivity(new Intent(this, MicroCommunityActivity.class));
		}else if(position == 6){
			startActivity(new Intent(this, ProgramSuggestionListActivity.class));
		}else if(position == 7){
			startActivity(new Intent(this, UGCActivity.class));
		}else if(position == 8){
			startActivity(new Intent(this, SystemMSGActivity.class));
		}
	}

	/**
	 * 刷新整个主页面
	 * @param chechForUpdate 是否檢測軟件更新
	 */
	public void refreshPage(boolean chechForUpdate) {
		// On missing data or a status other than "ok", the current banners and tiles stay as they
		// are. The version check at the end still runs if requested.
		if (homePageInfo==null || !"ok".equals(homePageInfo.status)) {
			ToastUtil.showToast(this, "获取频道推荐列表信息异常！");
		} else {
			// The rotation timer stops before the pager's views are replaced. It restarts below
			// only when there are at least two banners.
			stopBannerTimer();
			// 清空banner文本
			recommendText.setText("");
			indicatorGroup.removeAllViews();  // 清除指示控件
			bannerViews = new ArrayList();
			bannerAdapter = new BannerPagerAdapter(this, bannerViews);
			bannerPager.setAdapter(bannerAdapter);  //將banner圖片視圖添加到adapter中
			if (homePageInfo.data!=null && homePageInfo.data.length>0) {
				// Each indicator dot is 13 by 8 dp.
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ToastUtil.dpToPx(this, 13.0F), ToastUtil.dpToPx(this, 8.0F));
				for (int i=0; i<homePageInfo.data.length; i++) {
					RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.radiobutton, null);
					radioButton.setLayoutParams(params);
					// Each radio id equals its banner index, so check(0) below selects the first
					// banner's dot.
					radioButton.setId(i);
					indicatorGroup.addView(radioButton);
				}
				indicatorGroup.check(0);  //默认选中第一个
				recommendText.setText(homePageInfo.data[0].title);  //默认显示第一个banner标题
				for (int i=0; i<homePageInfo.data.length; i++) {
					ImageView  bannerView = new ImageView(this);   //添加banner图片
					bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageLoader.showImage(homePageInfo.data[i].img, bannerView);
					// Banner views get the same index ids as the radio buttons.
					bannerView.setId(i);
					bannerView.setOnClickListener(bannerClickListener);
					bannerViews.add(bannerView);
				}
				// A single banner does not rotate, so no timer is started for it.
				if (homePageInfo.data.length > 1) {
					startBannerTimer();
				}
			}
			bannerAdapter.notifyDataSetChanged();
			
			if (homePageInfo.theme!=null && homePageInfo.theme.length>0) {
				// Tile i takes the first theme entry whose area equals i + 1; for example, area 1
				// goes to itemViews[0] and themeFuncs[0]. A tile with no match keeps its earlier
				// code, which is -1 on the first load.
				for (int i=0; i<itemViews.size(); i++) {
					for (int j=0; j<homePageInfo.theme.length; j++) {
						if ((i+1) == homePageInfo.theme[j].area) {
							themeFuncs[i] = homePageInfo.theme[j].func;
							imageLoader.showImageWithPlaceholder(homePageInfo.theme[j].img, (ImageView)itemViews.get(i), false);
							break;
						}
					}
				}
				// On a single-core device ShowContentRunnable reveals the tiles after 1800 ms;
				// otherwise they are shown at once. With no theme entries the tiles stay hidden
				// and the progress bar keeps spinning.
				int cpuCount = getCpuCount();
				if (cpuCount==1) {
					Log.i("HomePageActivity", "单核手机！");
					new Handler().postDelayed(new ShowContentRunnable(this), 1800);
				} else {
					Log.i("HomePageActivity", cpuCount+"核手机！");
					progressBar.setVisibility(View.INVISIBLE);
					itemArea.setVisibility(View.VISIBLE);
				}
			}
			// The cached background and ad files are named after cflag inside imageDir and adDir.
			String cflag = AppPrefs.getCflag(this);
			String bgFileName = ToastUtil.imageDir+"/"+cflag;
			String adFileName = ToastUtil.adDir+"/"+cflag;
			// The background is read from disk before the download below, so a file fetched by
			// this call only appears on a later refresh.
			Drawable bg = ToastUtil.readDrawable(bgFileName);
			if (bg!=null) {
				mainLayout.setBackgroundDrawable(bg);
			} else {
				mainLayout.setBackgroundResource(R.drawable.homepage_bg);
			}
			
			// For this one cflag, the server's background and ad are replaced with fixed URLs and
			// a duration of "5".
			if (cflag.equals("xnxw")) {
				homePageInfo.bgimage = "http://media.example/d/file/p/background.jpg";
				homePageInfo.ad = new ADData();
				homePageInfo.ad.image = "http://media.example/d/file/p/ad.jpg";
				homePageInfo.ad.duration = "5";
			}
			// An empty background URL deletes the cached file. Otherwise the file is re-fetched
			// only when isImageSaved reports that this URL is not already stored at bgFileName.
			if (homePageInfo.bgimage==null||"".equals(homePageInfo.bgimage)) {
				Log.i("HomePageActivity", "删除背景图片");
				ToastUtil.deleteFile(bgFileName);
			} else {
				// 判断背景图片是否下载过
				if (ToastUtil.isImageSaved(homePageInfo.bgimage, bgFileName)) {
					Log.i("HomePageActivity", "已经存在背景图片!");
				} else {
					Log.i("HomePageActivity", "不存在背景图片!");
					ToastUtil.deleteFile(bgFileName);
					ToastUtil.downloadImage(homePageInfo.bgimage, bgFileName);
				}
			}
			if ((homePageInfo.ad == null)||"".equals(homePageInfo.ad.image)) {
				Log.i("HomePageActivity", "删除广告图片");
				ToastUtil.deleteFile(adFileName);
			} else {
				// 判断广告图片是否下载过
				if (ToastUtil.isImageSaved(homePageInfo.ad.image, adFileName)) {
					Log.i("HomePageActivity", "已经存在广告图片!");
				} else {
					Log.i("HomePageActivity", "不存在广告图片!");
					ToastUtil.deleteFile(adFileName);
					ToastUtil.downloadImage(homePageInfo.ad.image, adFileName);
				}
				// The ad duration is stored only when it is non-empty, so an empty value keeps the
				// previous setting.
				if (!(homePageInfo.ad.duration==null||"".equals(homePageInfo.ad.duration))) {
					AppPrefs.setDuration(this, homePageInfo.ad.duration);
				}
			}
		}
		if (chechForUpdate) {
			checkVersion();
		}
	}

	/**
	 * Starts from the banner's link_content. When logged in, it appends "&q=" with an encrypted
	 * string of source, cflag, username and the current time in milliseconds. The "&" assumes the
	 * link already has a query part. '+' is replaced with "_corp_" because a raw '+' in a query
	 * string decodes as a space. If encryption throws, the link is returned without q.
	 */
	public String getBannerLink(int index) {
		String link = homePageInfo.data[index].link_content;
		if(AppPrefs.getLoginState(this)>=0){
			String cflag = AppPrefs.getCflag(this);
			String username = AppPrefs.getUserName(this);
			String source = "source=yaoyiyao" + "&cflag=" + cflag
					+ "&username=" + username + "&time_str=" + Long.toString(System.currentTimeMillis());
			
			Encryptor ef = new Encryptor("ENCRYPTION_KEY_PLACEHOLDER");
			String q = null;
			try {
				q = ef.encrypt(source);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (q != null) {
				q = q.replace("+", "_corp_");
				link += ("&q="+q);
			}
		}
		return link;
	}
	
	/**
	 * 检查客户端是否此版本第一次使用，若是，就弹出功能更新框；
	 * 否则，检查更新
	 */
	public void checkVersion() {
		// The stored tips value is the highest version code already shown. For example, tips 5
		// with code 6 stores 6 and shows the what's-new dialog once. Each call does either that or
		// the update check, never both.
		int tips = AppPrefs.getUpdateTips(this);
		int code = getVersionCode(this);
		if (tips < code) {
			AppPrefs.setUpdateTips(this, code);
			// 弹出新版功能更新对话框
			View view = LayoutInflater.from(this).inflate(R.layout.newversionfunction, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(view);
			versionDialog = builder.create();
			versionDialog.show();
			// Not cancelable, so the back key cannot dismiss the dialog; only the close button's
			// DialogDismissListener can.
			versionDialog.setCancelable(false);
			View closeButton = view.findViewById(R.id.buttonClose);
			closeButton.setOnClickListener(new DialogDismissListener(this));
		} else {
			// The update check runs on a separate thread through CallbackRunnable, off the UI
			// thread.
			UpdateManager update = new UpdateManager(this);
			// 检测新版本
			CallbackRunnable callback = new CallbackRunnable(this, update);
			Thread thread = new Thread(callback);
			thread.start();
		}
	}
	
	public void startBannerTimer() {
		// Reuses an existing timer and task. The first page change comes one interval after
		// scheduling, then one every interval.
		if (bannerTimer == null) {
			bannerTimer = new Timer();
		}
		if (bannerTask == null) {
			bannerTask = new BannerTimerTask2(this);
		}
		bannerTimer.schedule(bannerTask, bannerInterval, bannerInterval);
	}
	
	public void stopBannerTimer() {
		if (bannerTimer != null) {
			// A cancelled Timer or TimerTask cannot be scheduled again, so both fields are nulled
			// here. That lets startBannerTimer build fresh ones.
			bannerTimer.cancel();
			bannerTimer = null;
		}
		if (bannerTask != null) {
			bannerTask.cancel();
			bannerTask = null;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN counts; a repeat count of 0 ignores a held key. Two presses
		// less than 2000 ms apart finish the activity. lastBackPressTime is a static on ToastUtil,
		// shared across screens. The first press is consumed, so it never reaches the default back
		// handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			if (System.currentTimeMillis() - ToastUtil.lastBackPressTime < 2000) {
				finish();
			} else {
				ToastUtil.lastBackPressTime = System.currentTimeMillis();
				ToastUtil.showToast(HomePageActivity.this, "再按一次退出"
						+ HomePageActivity.this.getString(R.string.app_name) + "！");
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imageViewshake) {
			startActivity(new Intent(this, ShakeActivity.class));
		} else if (id == R.id.imageViewexchange) {
			startActivity(new Intent(this, ShopActivity.class));
		} else if (id == R.id.imageViewdazhuanpan) {
			if(AppPrefs.getLoginState(this)<0){
				ToastUtil.showToast(this, "请先登录才能参与大转盘！");
				startActivity(new Intent(this, LoginActivity.class));
			}else{
				startActivity(new Intent(this, NativeWheelActivity.class));
			}
		} else if (id == R.id.imageViewguaguale) {
			if(AppPrefs.getLoginState(this)<0){
				ToastUtil.showToast(this, "请先登录才能参与刮刮乐！");
				startActivity(new Intent(this, LoginActivity.class));
			}else{
				startActivity(new Intent(this, ScratchActivity.class));
			}
		} else if (id == R.id.imageviewleft || id == R.id.textViewChannel) {
			// The channel popup opens only when both build flags are false. It is placed 10 dp
			// right of the title's left edge, directly below the title.
			if (!ToastUtil.isShakeshakeBuild && !ToastUtil.isWatchhnjsBuild) {
				int[] location = new int[2];
				titleLayout.getLocationOnScreen(location);
				ChannelPopupWindow popWin = new ChannelPopupWindow(this, channelText, leftImage);
				popWin.showAtLocation(titleLayout, Gravity.LEFT|Gravity.TOP|Gravity.CLIP_VERTICAL, location[0]+ToastUtil.dpToPx(this, 10.0F), location[1]+titleLayout.getHeight());
			}
		} else if (id == R.id.buttonright) {
			startActivity(new Intent(this, SetupActivity.class));
		} else if (id >= R.id.imageViewNum1 && id <= R.id.imageViewNum12) {
			openFunction(id);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page_new);
		// A process-wide system property that turns off HTTP keep-alive for later connections.
		System.setProperty("http.keepAlive", "false");
		// Registered before the first load, so a reload broadcast arriving during setup is not
		// lost.
		registerReceiver(reloadReceiver, new IntentFilter("reloadChannel"));
		initViews();
		// A response passed in by the caller is rendered directly without a network fetch;
		// otherwise LoadHomePageTask loads one.
		homePageInfo = (HomePageInfoResponse) getIntent().getSerializableExtra("homePageInfoResponse");
		if (homePageInfo!=null) {
			refreshPage(true);
		} else {
			new LoadHomePageTask(this).execute(true);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(reloadReceiver);
		// A Timer runs its own thread, so the banner timer must be cancelled here or it keeps
		// running after the activity is gone.
		stopBannerTimer();
		ToastUtil.release();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// StatService.onPause is paired with StatService.onResume in onResume, matching each
		// visible period of the screen.
		StatService.onPause(this);
        //腾讯数据统计
		com.tencent.b.g.b(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
        // 腾讯数据统计
        com.tencent.b.g.a(this);
	}
}
