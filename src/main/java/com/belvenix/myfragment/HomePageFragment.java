/*
 * Builds and drives the home screen: a title bar with channel controls, a banner pager with dot
 * indicators, a rotating notice line and up to twenty theme tiles whose targets come from server
 * data. onCreateView inflates the layout, calls initViews to find and wire every view, then fills
 * them through bindData from either a serialized response in the host activity's intent or a
 * RecommendLoadTask. Tile taps reach onClick, which turns the tile's tag into an index for
 * openFunction, and openFunction maps the server-assigned code in themeFunctions to a screen. A
 * Timer runs noticeTask every eight seconds once there are at least two banners, and
 * needsNoticeUpdate either rotates the notice text or requests fresh notices after an hour. The
 * "reloadChannel" receiver is registered in onCreateView and unregistered in onDestroy, where the
 * timer is also stopped.
 */
package com.belvenix.myfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belvenix.crypto.Encryptor;
import com.belvenix.mywidgets.ChannelPopupWindow;
import com.belvenix.response.HomePageInfoResponse;
import com.belvenix.shakeshake.AdvertisementShakeActivity;
import com.belvenix.shakeshake.AgainstSwindleActivity;
import com.belvenix.shakeshake.CompereActivity;
import com.belvenix.shakeshake.CouponListActivity_V1;
import com.belvenix.shakeshake.DemandListActivity;
import com.belvenix.shakeshake.GoldenProgramActivity;
import com.belvenix.shakeshake.GrouponActivity;
import com.belvenix.shakeshake.JoinActivity;
import com.belvenix.shakeshake.JuShuoHaoKanActivity;
import com.belvenix.shakeshake.LiveShakeActivity;
import com.belvenix.shakeshake.LoginActivity;
import com.belvenix.shakeshake.MicroCommunityActivity_V1;
import com.belvenix.shakeshake.MicroCommunityActivity2;
import com.belvenix.shakeshake.MyShowActivity;
import com.belvenix.shakeshake.NativeWheelActivity;
import com.belvenix.shakeshake.PresentHallActivity;
import com.belvenix.shakeshake.ProgramActivity;
import com.belvenix.shakeshake.ProgramSuggestionListActivity;
import com.belvenix.shakeshake.ScratchActivity;
import com.belvenix.shakeshake.ServiceWebViewActivity;
import com.belvenix.shakeshake.SetupActivity;
import com.belvenix.shakeshake.ShakeActivity;
import com.belvenix.shakeshake.ShopActivity_V1;
import com.belvenix.shakeshake.SudokuActivity;
import com.belvenix.shakeshake.SystemMSGActivity;
import com.belvenix.shakeshake.UGCActivity_V1;
import com.belvenix.shakeshake.UserCenterActivity;
import com.belvenix.shakeshake.VoteActivity;
import com.belvenix.shakeshake.WebViewActivity;
import com.belvenix.shakeshake.XingFuActivity;
import com.belvenix.shakeshake.XingFuLHCActivity;
import com.belvenix.shakeshake.YueCeYKXActivity;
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

/**
 * The host activity must implement Refreshable, which onAttach enforces, and openFunction's codes
 * 15 and 16 also require it to be a FrameActivity.
 */
public class HomePageFragment extends Fragment implements View.OnClickListener {
    RelativeLayout mainLayout;
    ImageView leftImageView;
    ImageView downArrowImage;
    RelativeLayout titleLayout;
    TextView channelText;
    Button setupButton;
    ViewPager bannerPager;
    TextView recommendText;
    RadioGroup radioGroup;

    /**
     * Tiles in layout order imageViewNum1 to imageViewNum20; the tile at list position i carries
     * the tag i + 1.
     */
    List<ImageView> themeViews;

    Timer noticeTimer;
    TextSwitcher noticeSwitcher;
    /**
     * Timer and task are rebuilt after each stop, because a cancelled Timer or TimerTask cannot be
     * scheduled again.
     */
    BannerTimerTask noticeTask;
    ViewPagerAdapter bannerAdapter;
    /**
     * One ImageView per banner entry, each given an id equal to its index in homePageInfo.data.
     */
    List<View> bannerViews;
    ImageLoader imageLoader;

    /**
     * Stays null until the intent extra or the load task supplies it; bindData, onClick,
     * getLinkUrl and needsNoticeUpdate all read it.
     */
    HomePageInfoResponse homePageInfo;

    Dialog dialog;
    String packageName;
    LinearLayout itemArea;// 特色主题列表

    ProgressBar progressBar;

    /**
     * Used as both the first delay and the repeat period, in milliseconds.
     */
    private final int timerPeriod = 8000;// 广告轮播周期
    private final int initialValue = 1;

    RelativeLayout noticeLayout;

    boolean initialized = false;// 是否初始化

    /**
     * One function code per tile position; -1 means no code was assigned and falls into
     * openFunction's default branch, which only logs.
     */
    int[] themeFunctions = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    Activity activity = null;

    /**
     * Set to the host activity in onAttach; the Refreshable callbacks take precedence over the
     * local fallbacks in onClick.
     */
    Refreshable callback = null;

    /**
     * Set in bindData and in needsNoticeUpdate, so the hourly refresh counts from the latest load.
     */
    long lastUpdateTime;// 更新最近的滚动公告的时间
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour.
     */
    private final int updateInterval = 60 * 60 * 1000;// 更新滚动公告的时间间隔

    /**
     * Index into homePageInfo.gonggao of the notice currently shown; tapping the notice bar opens
     * this entry.
     */
    int noticeIndex = 0;

    /**
     * Each listener and factory is built once per fragment and receives this fragment, so all of
     * them read the fragment's current fields.
     */
    BroadcastReceiver reloadReceiver = new ChannelReceiver(this);

    Handler handler = new BannerHandler(this);

    View.OnClickListener imageClickListener = new BannerClickListener(this);

    ViewPager.OnPageChangeListener pageChangeListener = new BannerPageListener(this);

    ViewSwitcher.ViewFactory textFactory = new MarqueeViewFactory(this);

    /**
     * Reads the versionCode of one of three fixed package names chosen by the build flags rather
     * than by getPackageName, returning 0 if that package is not installed.
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            String packageName;
            if (ToastUtil.isShakeShakeApp) {
                packageName = "com.belvenix.shakeshake";
            } else if (ToastUtil.isHnjsApp) {
                packageName = "com.belvenix.shakewatchhnjs";
            } else {
                packageName = "com.belvenix.shakewatch";
            }
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     * @return The number of cores, or 1 if failed to get result
     */
    private int getCpuCount() {
        // Stays 1 when the lookup fails, for example when listFiles returns null and reading its
        // length throws, which the catch below absorbs.
        int cpuCount = 1;
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter(this));
            // Return the number of cores (virtual CPU devices)
            cpuCount = files.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpuCount;
    }

    /**
     * Shows the new-version notes once per version and otherwise runs UpdateManager on a
     * background thread. Example: stored tips version 5 and installed version 6 store 6 and show
     * the dialog; on the next call 6 < 6 is false, so the update check runs instead.
     */
    public void checkUpdate() {
        int tipsVersion = AppPrefs.getUpdateTips(activity);
        int currentVersion = getVersionCode(activity);

        if (tipsVersion < currentVersion) {
            // The version is saved before the dialog is shown, so the notes appear only once even
            // if the app closes while they are open.
            AppPrefs.setUpdateTips(activity, currentVersion);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.newversionfunction, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(view);
            dialog = builder.create();
            dialog.show();
            // The dialog cannot be dismissed with the back button; only the buttonClose listener
            // closes it.
            dialog.setCancelable(false);
            View buttonClose = view.findViewById(R.id.buttonClose);
            buttonClose.setOnClickListener(new DismissDialogListener(this));
        } else {
            // The check runs through RefreshRunnable on its own Thread so it does not block the
            // main thread.
            UpdateManager updateManager = new UpdateManager(activity);
            Runnable runnable = new RefreshRunnable(this, updateManager);
            Thread thread = new Thread(runnable);
            thread.start();
        }
    }

    /**
     * index is the tile position from 0 to 19, which is the tile's tag minus one; any other value
     * only logs. The code read from themeFunctions picks the screen, and codes with no case, such
     * as 23, 25, 29, 31 to 34 or the default -1, only log. Every activity launch uses the
     * push_right_in and push_left_out transition.
     */
    public void openFunction(int index) {
        if (index >= 0 && index < themeFunctions.length) {
            int function = themeFunctions[index];
            switch (function) {
                case 1:
                    Intent shakeIntent = new Intent(activity, ShakeActivity.class);
                    startActivity(shakeIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 2:
                    Intent shopIntent = new Intent(activity, ShopActivity_V1.class);
                    startActivity(shopIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 3:
                    // A negative login state means no user is signed in; codes 3, 4, 5, 26, 27 and
                    // 30 send such users to LoginActivity instead of the feature.
                    if (AppPrefs.getLoginState(activity) < 0) {
                        ToastUtil.showToast(activity, "请先登录才能参与刮刮乐！");
                        Intent loginIntent = new Intent(activity, LoginActivity.class);
                        startActivity(loginIntent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    } else {
                        Intent scratchIntent = new Intent(activity, ScratchActivity.class);
                        startActivity(scratchIntent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    }
                    break;
                case 4:
                    if (AppPrefs.getLoginState(activity) < 0) {
                        ToastUtil.showToast(activity, "请先登录才能参与大转盘！");
                        Intent loginIntent = new Intent(activity, LoginActivity.class);
                        startActivity(loginIntent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    } else {
                        Intent nativeWheelIntent = new Intent(activity, NativeWheelActivity.class);
                        startActivity(nativeWheelIntent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    }
                    break;
                case 5:
                    if (AppPrefs.getLoginState(activity) < 0) {
                        Intent loginIntent = new Intent(activity, LoginActivity.class);
                        startActivity(loginIntent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    } else {
                        Intent userCenterIntent = new Intent(activity, UserCenterActivity.class);
                        startActivity(userCenterIntent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    }
                    break;
                case 6:
                    Intent programIntent = new Intent(activity, ProgramActivity.class);
                    startActivity(programIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 7:
                    Intent roleIntent = new Intent(activity, CompereActivity.class);
                    startActivity(roleIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 8:
                    Intent voteIntent = new Intent(activity, VoteActivity.class);
                    startActivity(voteIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 9:
                    Intent microCommunityIntent = new Intent(activity, MicroCommunityActivity_V1.class);
                    startActivity(microCommunityIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 10:
                    Intent suggestionIntent = new Intent(activity, ProgramSuggestionListActivity.class);
                    startActivity(suggestionIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 11:
                    Intent ugcIntent = new Intent(activity, UGCActivity_V1.class);
                    startActivity(ugcIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 12:
                    Intent joinIntent = new Intent(activity, JoinActivity.class);
                    startActivity(joinIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 13:
                    Intent presentHallIntent = new Intent(activity, PresentHallActivity.class);
                    startActivity(presentHallIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 14:
                    Intent systemmsgIntent = new Intent(activity, SystemMSGActivity.class);
                    startActivity(systemmsgIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 15:
                    ((FrameActivity) activity).showShakeFragment();
                    break;
                case 16:
                    FrameActivity fatherActivity = (FrameActivity) (activity);
                    // Code 16 replaces the current fragment with a new ServiceFragment through the
                    // host activity.
                    fatherActivity.switchFragment(new ServiceFragment());
                    break;
                case 17:
                    Intent hyperGroupIntent = new Intent(activity, GrouponActivity.class);
                    // GrouponActivity serves both code 17 and code 22; the "type" extra, 2 here
                    // and 4 in code 22, is what tells the two apart.
                    hyperGroupIntent.putExtra("type", 2);
                    startActivity(hyperGroupIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 18:
                    Intent sudokuIntent = new Intent(activity, SudokuActivity.class);
                    startActivity(sudokuIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 19:
                    Intent antiFraudIntent = new Intent(activity, AgainstSwindleActivity.class);
                    startActivity(antiFraudIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 20:
                    Intent goodProgramIntent = new Intent(activity, GoldenProgramActivity.class);
                    startActivity(goodProgramIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 21:
                    Intent juShuoIntent = new Intent(activity, JuShuoHaoKanActivity.class);
                    startActivity(juShuoIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 22:
                    Intent juHeGroupIntent = new Intent(activity, GrouponActivity.class);
                    juHeGroupIntent.putExtra("type", 4);
                    startActivity(juHeGroupIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 24:
                    Intent couponIntent = new Intent(activity, CouponListActivity_V1.class);
                    startActivity(couponIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 26:
                    if (AppPrefs.getLoginState(activity) < 0) {
                        Intent loginIntent = new Intent(activity, LoginActivity.class);
                        startActivity(loginIntent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    } else {
                        Intent liveShakeIntent = new Intent(activity, LiveShakeActivity.class);
                        startActivity(liveShakeIntent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    }
                    break;
                case 27:
                    if (AppPrefs.getLoginState(activity) < 0) {
                        Intent loginIntent = new Intent(activity, LoginActivity.class);
                        startActivity(loginIntent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    } else {
                        Intent liveShakeIntent = new Intent(activity, AdvertisementShakeActivity.class);
                        startActivity(liveShakeIntent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    }
                    break;
                case 28:
                    Intent myShowIntent = new Intent(activity, MyShowActivity.class);
                    startActivity(myShowIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 30:
                    // Base address whose q parameter receives the encrypted token built below.
                    String urlString = "http://service.example/peopleservice/lamaxiu/index.php?q=";

                    if (AppPrefs.getLoginState(activity) < 0) {
                        Intent loginIntent = new Intent(activity, LoginActivity.class);
                        startActivity(loginIntent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    } else {
                        // Plain query carrying the cflag, user name and login state as uid, plus
                        // the current time in milliseconds, so the token changes on every call.
                        String srcString = "mod=home&ac=uploads&source=yaoyiyao&cflag="
                                + AppPrefs.getCflag(activity) + "&username="
                                + AppPrefs.getUserName(activity) + "&uid="
                                + AppPrefs.getLoginState(activity) + "&time_str="
                                + Long.toString(System.currentTimeMillis());
                        String desString = null;


                        Encryptor encryptor = new Encryptor("ENCRYPTION_KEY_PLACEHOLDER");
                        try {
                            desString = encryptor.encrypt(srcString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // If encryption throws, desString stays null and the page opens with an
                        // empty q value.
                        if (desString != null) {
                            // In a query string a '+' is decoded as a space, so each '+' in the
                            // ciphertext is rewritten as "_cutv_" before being appended.
                            desString = desString.replace("+", "_cutv_");
                            urlString += desString;
                        }
                        Log.i("HomePageFragment", "urlString = " + urlString);
                        Intent intent = new Intent(activity, ServiceWebViewActivity.class);
                        intent.putExtra("title", "辣妈萌娃秀");
                        intent.putExtra("url", urlString);
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    }
                    break;
                case 35:
                    Intent indirectIntent = new Intent(activity, MicroCommunityActivity2.class);
                    startActivity(indirectIntent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 36:
                    Intent YueboCall = new Intent(activity, XingFuActivity.class);
                    startActivity(YueboCall);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    Log.i("HomePageFragment", "服务器数据异常！---" + themeFunctions[index]);
                    break;
                case 37:
                    Intent yueceyikaX = new Intent(activity, YueCeYKXActivity.class);
                    startActivity(yueceyikaX);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case 38:
                    Intent xingfulhc = new Intent(activity, XingFuLHCActivity.class);
                    startActivity(xingfulhc);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                default:
                    Log.i("HomePageFragment", "服务器数据异常！---" + themeFunctions[index]);
                    break;
            }
        } else {
            Log.i("HomePageFragment", "主页按键index异常！ index = " + index);
        }
    }

    /**
     * Must run before bindData, which relies on every field assigned here. It also sets activity,
     * covering the case where onAttach has not.
     */
    public void initViews(View view) {
        activity = getActivity();
        mainLayout = (RelativeLayout) view.findViewById(R.id.main);
        packageName = activity.getPackageName();

        titleLayout = (RelativeLayout) view.findViewById(R.id.title);
        titleLayout.setBackgroundResource(R.drawable.homepage_title);

        imageLoader = new ImageLoader();

        recommendText = (TextView) view.findViewById(R.id.textViewRecommend);

        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        bannerViews = new ArrayList<View>();

        bannerPager = (ViewPager) view.findViewById(R.id.viewpagegallery);
        // The adapter wraps the bannerViews list; bindData replaces both rather than clearing
        // them.
        bannerAdapter = new ViewPagerAdapter((HomePageFragment) this, bannerViews);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnPageChangeListener(pageChangeListener);

        setupButton = (Button) view.findViewById(R.id.buttonright);
        setupButton.setVisibility(View.VISIBLE);
        setupButton.setBackgroundResource(R.drawable.setup_btn);
        setupButton.setOnClickListener(this);

        channelText = (TextView) view.findViewById(R.id.textViewChannel);
        String channelName = AppPrefs.getChannel(activity);
        // An empty stored channel name shows the "select channel" prompt instead of a blank title.
        channelText.setText("".equals(channelName) ? "选择频道" : channelName);
        channelText.setVisibility(View.VISIBLE);
        channelText.setOnClickListener(this);

        leftImageView = (ImageView) view.findViewById(R.id.imageviewleft);
        String channelImage = AppPrefs.getPic(activity);
        // The channel icon shows only when a non-empty image path is stored; INVISIBLE rather than
        // GONE keeps its space in the title bar.
        if (channelImage != null && !"".equals(channelImage)) {
            imageLoader.showImageWithPlaceholder(channelImage, leftImageView, false);
            leftImageView.setVisibility(View.VISIBLE);
        } else {
            leftImageView.setVisibility(View.INVISIBLE);
        }
        leftImageView.setOnClickListener(this);

        itemArea = (LinearLayout) view.findViewById(R.id.ll_itemarea);
        // The tile area stays hidden and the progress bar shows until bindData reveals the tiles.
        itemArea.setVisibility(View.INVISIBLE);

        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);

        themeViews = new ArrayList<ImageView>();
        ImageView temp;
        String tempString;
        // Tile ids are read by reflection from static int fields imageViewNum1 to imageViewNum20
        // on IdResources. A missing field, or a null view that makes setOnClickListener throw,
        // ends the loop through the catch below, leaving themeViews with the tiles found so far.
        Class<IdResources> idClass = IdResources.class;
        try {
            for (int i = 1; i <= 20; i++) {
                tempString = "imageViewNum";
                tempString += i;
                temp = (ImageView) view.findViewById(idClass.getDeclaredField(tempString).getInt(
                        null));
                temp.setOnClickListener(this);
                // The tag is the 1-based tile number; onClick subtracts one to index
                // themeFunctions.
                temp.setTag(i);
                themeViews.add(temp);
                if (!themeViews.contains(temp)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        noticeLayout = (RelativeLayout) view.findViewById(R.id.rl_notice);
        noticeLayout.setOnClickListener(this);
        noticeSwitcher = (TextSwitcher) view.findViewById(R.id.textSwitcher);
        noticeSwitcher.setFactory(textFactory);

        downArrowImage = (ImageView) view.findViewById(R.id.imageViewDownArrow);

        // The down arrow, which hints at the channel picker, is hidden for the three build flavors
        // where onClick does not open that picker.
        if (ToastUtil.isShakeShakeApp) {
            downArrowImage.setVisibility(View.GONE);
        } else if (ToastUtil.isFixedChannelApp || ToastUtil.isHnjsApp) {
            downArrowImage.setVisibility(View.GONE);
        } else {
            downArrowImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills every view from homePageInfo. A missing or non-"ok" response only shows an error toast
     * and leaves the views as they are. On the first call, checkUpdate still runs whether or not
     * the data was valid.
     */
    public void bindData(boolean isTheFirstTime) {
        if (homePageInfo == null || !"ok".equals(homePageInfo.status)) {
            ToastUtil.showToast(activity, "获取频道推荐列表信息异常！");
        } else {
            // The timer is stopped before the banners are rebuilt and restarted below only when
            // there are at least two banners.
            stopNoticeTimer();

            recommendText.setText("");
            radioGroup.removeAllViews();
            // A new list and adapter replace the old ones, so no banner from an earlier load
            // remains in the pager.
            bannerViews = new ArrayList<View>();
            bannerAdapter = new ViewPagerAdapter(this, bannerViews);
            bannerPager.setAdapter(bannerAdapter);

            if ((homePageInfo.data != null) && (homePageInfo.data.length > 0)) {
                // Each indicator dot is 13 x 8 dp, converted to pixels for this device.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ToastUtil.dip2px(activity, 13), ToastUtil.dip2px(activity, 8));
                RadioButton temp;
                for (int i = 0; i < homePageInfo.data.length; i++) {
                    temp = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.radiobutton, null);
                    temp.setLayoutParams(params);
                    // Each dot's id equals its banner index, so check(0) selects the dot for the
                    // first banner.
                    temp.setId(i);
                    radioGroup.addView(temp);
                }
                // The old checked id is cleared before check(0), so the selection matches the new
                // set of dots.
                radioGroup.clearCheck();
                radioGroup.check(0);
                recommendText.setText(homePageInfo.data[0].title);

                for (int i = 0; i < homePageInfo.data.length; i++) {
                    ImageView imageView = new ImageView(activity);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageLoader.showImage(homePageInfo.data[i].img, imageView);
                    imageView.setId(i);
                    imageView.setOnClickListener(imageClickListener);
                    bannerViews.add(imageView);
                }
                // A single banner has nothing to rotate, so no timer is started.
                if (homePageInfo.data.length > 1) {
                    startNoticeTimer();// 开始定时器
                }
            }
            bannerAdapter.notifyDataSetChanged();
            // Resets the hourly notice clock, so the refresh in needsNoticeUpdate counts from this
            // load.
            lastUpdateTime = System.currentTimeMillis();

            if ((homePageInfo.gonggao != null) && (homePageInfo.gonggao.length > 0)) {
                // Notice display restarts at the first entry; an empty or missing list hides the
                // notice bar completely.
                noticeIndex = 0;
                noticeSwitcher.setText(homePageInfo.gonggao[0].title);
                noticeLayout.setVisibility(View.VISIBLE);
            } else {
                noticeSwitcher.setText("");
                noticeLayout.setVisibility(View.GONE);
            }

            final Animation in = AnimationUtils.loadAnimation(activity, R.anim.push_right_in);
            final Animation out = AnimationUtils.loadAnimation(activity, R.anim.push_left_out);
            noticeSwitcher.setInAnimation(in);
            noticeSwitcher.setOutAnimation(out);

            // For tile i, the theme whose area equals i + 1 supplies the tile's function code and
            // image, so areas are 1-based. Example: a theme with area 3 and func 6 sets
            // themeFunctions[2] to 6 and shows tile index 2, and tapping it opens ProgramActivity.
            if ((homePageInfo.theme != null) && (homePageInfo.theme.length > 0)) {
                boolean themeExist = false;
                for (int i = 0; i < themeViews.size(); i++) {
                    themeExist = false;
                    for (int j = 0; j < homePageInfo.theme.length; j++) {
                        if (i + 1 == homePageInfo.theme[j].area) {
                            themeFunctions[i] = homePageInfo.theme[j].func;
                            imageLoader.showImageWithPlaceholder(homePageInfo.theme[j].img,
                                    themeViews.get(i), false);
                            themeExist = true;
                            break;
                        } else {
                            continue;
                        }
                    }
                    if (themeExist) {
                        themeViews.get(i).setVisibility(View.VISIBLE);
                    } else {
                        // Tiles are paired as positions (0,1), (2,3) and so on. A missing even
                        // tile is GONE. A missing odd tile becomes INVISIBLE when its partner at i
                        // - 1 is visible, keeping its space, and GONE otherwise. Example: area 1
                        // present and area 2 absent leaves tile 0 visible and tile 1 invisible.
                        if (i % 2 == 0) {
                            themeViews.get(i).setVisibility(View.GONE);
                        } else if (themeViews.get(i - 1).getVisibility() == View.VISIBLE) {
                            themeViews.get(i).setVisibility(View.INVISIBLE);
                        } else {
                            themeViews.get(i).setVisibility(View.GONE);
                        }
                    }
                }

                // On a device reporting one core, the tile area is not revealed here; a
                // ShowContentRunnable is posted 1800 ms later instead. Otherwise the progress bar
                // is hidden and the tiles are shown at once.
                int cpuCount = getCpuCount();
                if (cpuCount == 1) {
                    Log.i("HomePageFragment", "单核手机！");
                    Handler handler = new Handler();
                    Runnable runnable = new ShowContentRunnable(this);
                    handler.postDelayed(runnable, 1800);
                } else {
                    Log.i("HomePageFragment", cpuCount + "核手机！");
                    progressBar.setVisibility(View.INVISIBLE);
                    itemArea.setVisibility(View.VISIBLE);
                }
            }

            String pathName = ToastUtil.imageDir;// 目录
            String imgCode = AppPrefs.getCflag(activity);
            String filePathName = pathName + "/" + imgCode;// 文件路径名
            String adPathName = ToastUtil.adImageDir;
            String adPathNameStr = adPathName + "/" + imgCode;
            String adImageUrlStr;

            // 处理广告图片下载
            if ((homePageInfo.ad == null) || ("".equals(homePageInfo.ad.image))) {
                Log.i("HomePageFragment", "删除广告图片");
                ToastUtil.deleteFile(adPathNameStr);
            } else {
                adImageUrlStr = homePageInfo.ad.image;
                // The cached file is kept when imageExists matches it to the address; otherwise it
                // is deleted and the image is downloaded to the same cflag-named path.
                if (ToastUtil.imageExists(adImageUrlStr, adPathNameStr)) {
                    Log.i("HomePageFragment", "已经存在广告图片!");
                } else {
                    Log.i("HomePageFragment", "不存在广告图片!");
                    ToastUtil.deleteFile(adPathNameStr);
                    ToastUtil.downloadImage(adImageUrlStr, adPathNameStr);
                }
                // The ad duration is stored only when it is non-empty, so an empty value keeps the
                // previously saved one.
                if ((homePageInfo.ad.duration != null) && (!"".equals(homePageInfo.ad.duration))) {
                    AppPrefs.setDuration(activity, homePageInfo.ad.duration);
                }
            }
        }
        if (isTheFirstTime) {
            checkUpdate();
        }
    }

    /**
     * Returns the banner link for index, which must fall within homePageInfo.data. For a signed-in
     * user it appends "&q=" and the encrypted token, built the same way as in openFunction code
     * 30. A signed-out user, or a failed encryption, gets the link unchanged.
     */
    public String getLinkUrl(int index) {
        String linkUrl = null;
        linkUrl = homePageInfo.data[index].link_content;
        if (AppPrefs.getLoginState(activity) >= 0) {
            // Same fields as openFunction code 30 but without the mod and ac pairs; the timestamp
            // makes the token differ on each call.
            String srcString = "source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity) + "&username="
                    + AppPrefs.getUserName(activity) + "&uid=" + AppPrefs.getLoginState(activity)
                    + "&time_str=" + Long.toString(System.currentTimeMillis());
            String desString = null;
            Encryptor encryptor = new Encryptor("ENCRYPTION_KEY_PLACEHOLDER");
            try {
                desString = encryptor.encrypt(srcString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (desString != null) {
                desString = desString.replace("+", "_cutv_");
                linkUrl += ("&q=" + desString);
            }
        }
        return linkUrl;
    }

    /**
     * Reuses an existing timer and task when present. Scheduling a task that is already scheduled
     * throws IllegalStateException, which is why bindData calls stopNoticeTimer first.
     */
    public void startNoticeTimer() {
        if (noticeTimer == null) {
            noticeTimer = new Timer();
        }
        if (noticeTask == null) {
            noticeTask = new BannerTimerTask(this);
        }
        // The first run comes after 8000 ms, and later runs follow every 8000 ms.
        noticeTimer.schedule(noticeTask, timerPeriod, timerPeriod);
    }

    /**
     * Cancels both objects and nulls them, so the next startNoticeTimer builds fresh ones that can
     * be scheduled.
     */
    public void stopNoticeTimer() {
        if (noticeTimer != null) {
            noticeTimer.cancel();
            noticeTimer = null;
        }
        if (noticeTask != null) {
            noticeTask.cancel();
            noticeTask = null;
        }
    }

    /**
     * Once more than an hour has passed since lastUpdateTime, it restarts the clock, requests new
     * notices and returns true. Otherwise it advances to the next notice when there are at least
     * two and returns false. Example: with 3 notices at index 2, the index becomes 3, which is
     * past 2, so it wraps to 0.
     */
    public boolean needsNoticeUpdate() {
        boolean isTime2UpdateNotice = false;
        if (System.currentTimeMillis() - lastUpdateTime > updateInterval) {
            isTime2UpdateNotice = true;
            // The clock is reset before the request starts, so calls made within the next hour do
            // not send another request while this one is running.
            lastUpdateTime = System.currentTimeMillis();
            requestNotice();
            Log.i("HomePageFragment", "homepagefragment -- isTime2UpdateNotice---true");
        } else {
            if ((homePageInfo != null) && (homePageInfo.gonggao != null)
                    && (homePageInfo.gonggao.length > 1)) {
                noticeIndex++;
                if (noticeIndex > homePageInfo.gonggao.length - 1) {
                    noticeIndex = 0;
                }
                noticeSwitcher.setText(homePageInfo.gonggao[noticeIndex].title);
            }
        }
        return isTime2UpdateNotice;
    }

    /**
     * Starts a NoticeLoadTask bound to this fragment.
     */
    public void requestNotice() {
        NoticeLoadTask task = new NoticeLoadTask(this);
        task.execute();
    }

    /**
     * Keeps the activity earlier than initViews does. A host that does not implement Refreshable
     * makes attach fail with ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            callback = (Refreshable) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + " must implementOnClickImageViewListener");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.imageviewleft:
            case R.id.textViewChannel:
                // The shake-shake and hnjs flavors ignore taps on the channel controls. The
                // fixed-channel flavor finishes the host activity. All other builds use the
                // Refreshable callback, or the channel popup when no callback is set.
                if (ToastUtil.isShakeShakeApp || ToastUtil.isHnjsApp) {
                    // 这两个版本不切换频道
                } else if (ToastUtil.isFixedChannelApp) {
                    activity.finish();
                } else {
                    if (callback != null) {
                        // 调用回调方法
                        callback.onReset();
                    } else {
                        int[] location = new int[2];
                        titleLayout.getLocationOnScreen(location);
                        ChannelPopupWindow channelMover = new ChannelPopupWindow(
                                activity, channelText, leftImageView);
                        // The popup's x is 10 dp right of the title bar's left edge on screen, and
                        // its y is just below the title bar.
                        channelMover.showAtLocation(titleLayout, 179,
                                location[0] + ToastUtil.dip2px(activity, 10), location[1]
                                + titleLayout.getHeight());
                    }
                }
                break;
            case R.id.buttonright:
                // The settings button defers to the host's onRefresh when a callback exists and
                // opens SetupActivity otherwise.
                if (callback != null) {
                    // 调用回调方法
                    this.callback.onRefresh();
                } else {
                    Intent indirectIntent = new Intent(activity, SetupActivity.class);
                    startActivity(indirectIntent);
                }
                break;
            case R.id.rl_notice:
                // The tap acts on the notice at noticeIndex: a "link" type opens its link_content
                // in WebViewActivity, and any other type opens DemandListActivity with its title
                // and tid.
                if ((homePageInfo.gonggao != null) && (homePageInfo.gonggao.length > 0)) {
                    if ("link".equals(homePageInfo.gonggao[noticeIndex].linktype)) {
                        Intent mintent = new Intent(activity, WebViewActivity.class);
                        mintent.putExtra("url", homePageInfo.gonggao[noticeIndex].link_content);
                        mintent.putExtra("title", "信息公告");
                        startActivity(mintent);
                    } else {
                        Intent intent = new Intent(activity, DemandListActivity.class);
                        intent.putExtra("title", homePageInfo.gonggao[noticeIndex].title);
                        intent.putExtra("tid", homePageInfo.gonggao[noticeIndex].tid);
                        startActivity(intent);
                    }
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                }
                break;
            default:
                break;
        }

        // This check runs after the switch for every click. Only views in themeViews reach
        // openFunction. Example: imageViewNum3 has tag 3, which gives index 2.
        if (themeViews.contains(view)) {
            int index = ((Integer) view.getTag()) - 1;
            openFunction(index);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the JVM property that HttpURLConnection reads, turning off HTTP keep-alive for the
        // whole process.
        System.setProperty("http.keepAlive", "false");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews has to run before bindData, which writes into the views it finds. Without the
        // "homePageInfoResponse" extra, the data is loaded by RecommendLoadTask.
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        initViews(view);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("reloadChannel");
        // Registered on the host activity, so it must be unregistered on that same activity, as
        // onDestroy does.
        activity.registerReceiver(reloadReceiver, intentFilter);
        homePageInfo = (HomePageInfoResponse) (activity.getIntent()
                .getSerializableExtra("homePageInfoResponse"));
        if (homePageInfo == null) {
            new RecommendLoadTask(this).execute(true);
        } else {
            bindData(true);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView. Stopping the timer here ends the periodic
        // notice task along with the fragment.
        activity.unregisterReceiver(reloadReceiver);
        stopNoticeTimer();
        ToastUtil.cleanUp();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
