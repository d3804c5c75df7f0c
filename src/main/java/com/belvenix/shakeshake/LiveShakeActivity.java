/*
 * Runs the live-shake screen, where a message box asks for a lucky number and a non-empty entry
 * starts CheckOutTask2. The submitting flag keeps repeat taps from starting a second task.
 * initViews binds the title bar, message box and voice toggle, and it must run before
 * initComponents, which reuses voiceImage and drawer. initComponents then builds the sound pool,
 * vibrator, shake detector, tree animations, prize drawer and pull-to-refresh list. Listener and
 * task classes are handed this activity, so they can reach its package-visible fields. The shake
 * detector is registered in onResume and unregistered in onPause and onDestroy, each behind a null
 * check, so those calls do nothing before initComponents runs.
 */
package com.belvenix.shakeshake;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.LiveShakeCheckOutResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class LiveShakeActivity extends SwipeBackActivity implements
        View.OnClickListener {

    ShakeDetector shakeDetector = null;
    Vibrator vibrator = null;
    SoundPool soundPool;
    RelativeLayout titleLayout, msgBoxLayout;
    TextView titleTextView, tipsTextView;
    Button leftButton, rightButton, closeButton;
    EditText inputEditText;
    ImageView voiceImage, frameAnimImage, shakeBgImage;
    Animation horizontalAnimation, verticalAnimation, fadeInAnimation, fadeOutAnimation;
    AnimationDrawable frameAnimation;
    /**
     * Keeps its default 0 if loading shake.mp3 throws before the first successful load.
     */
    int soundId;
    String luckyNumber;
    /**
     * Guard for the lucky-number submit: onClick only starts a checkout task while this is false,
     * and sets it true first.
     */
    boolean submitting;
    com.belvenix.util.ImageLoader utils;
    LiveShakeCheckOutResponse checkOutResponse;
    SwipeRefreshLayout swipeRefresh;
    ListView shakeListView;
    List<com.belvenix.response.LiveShakePresentData> shakeList;
    PrizeAdapter shakeAdapter;
    SlidingDrawer drawer;
    Button drawerHandle;
    /**
     * True from onPause until the next onResume; this class only writes it.
     */
    boolean paused = false;

    public void initViews() {
        fadeInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.liveshake_fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this,
                R.anim.liveshake_fade_out);
        // animationListener is a field initializer, so it already exists when onCreate reaches
        // this line.
        fadeOutAnimation.setAnimationListener(animationListener);
        titleLayout = (RelativeLayout) findViewById(R.id.title);
        leftButton = (Button) findViewById(R.id.buttonleft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightButton = (Button) findViewById(R.id.buttonright);
        rightButton.setBackgroundResource(R.drawable.myugc_btn);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        titleTextView = (TextView) findViewById(R.id.textviewtitle);
        // The variant flag picks the title string; the same flag later picks the tips text and the
        // empty-input toast.
        if (ToastUtil.isVariantV2) {
            titleTextView.setText(R.string.title_activity_liveshakehnjs);
        } else {
            titleTextView.setText(R.string.title_activity_liveshake);
        }
        msgBoxLayout = (RelativeLayout) findViewById(R.id.rl_ShowMsgBox);
        msgBoxLayout.startAnimation(fadeInAnimation);
        msgBoxLayout.setVisibility(View.VISIBLE);
        // Each call to initViews resets the submit guard, so a rebind allows a new submit.
        submitting = false;
        closeButton = (Button) findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(this);
        inputEditText = (EditText) findViewById(R.id.editTextEnter);
        voiceImage = (ImageView) findViewById(R.id.imageViewVoice);
        boolean enableVoice = AppPrefs.getShakeVoice(this);
        if (enableVoice) {
            voiceImage.setBackgroundResource(R.drawable.voice_open);
        } else {
            voiceImage.setBackgroundResource(R.drawable.voice_close);
        }
        // The drawer starts GONE; it only becomes visible again when initComponents runs.
        drawer = (SlidingDrawer) findViewById(R.id.slidingDrawer1);
        drawer.setVisibility(View.GONE);
        tipsTextView = (TextView) findViewById(R.id.textViewTips);
        // Only the V2 variant overrides the tips label and input hint; other variants keep the
        // layout's own text.
        if (ToastUtil.isVariantV2) {
            tipsTextView.setText("输入幸运数字");
            inputEditText.setHint("请输入幸运数字");
        }
    }

    public void initComponents() {
        // Relies on initViews having set voiceImage and drawer; called first, this throws
        // NullPointerException.
        voiceImage.setOnClickListener(this);
        // maxStreams is 1, so at most one sound plays at a time on the music stream.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        AssetManager assetManager = getAssets();
        try {
            // The descriptor is closed right after load. On IOException only the stack trace is
            // printed and soundId is left unchanged.
            AssetFileDescriptor descriptor = assetManager.openFd("shake.mp3");
            soundId = soundPool.load(descriptor, 1);
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        vibrator = (Vibrator) getApplication().getSystemService(
                Service.VIBRATOR_SERVICE);
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setShakeListener(new ShakeCallback(this));
        frameAnimImage = (ImageView) findViewById(R.id.imageViewFrameAnim);
        // The cast requires the layout to give imageViewFrameAnim an AnimationDrawable background;
        // otherwise this throws ClassCastException.
        frameAnimation = (AnimationDrawable) frameAnimImage.getBackground();
        shakeBgImage = (ImageView) findViewById(R.id.shakeBg);
        horizontalAnimation = AnimationUtils.loadAnimation(this,
                R.anim.shake_tree_horizontal);
        verticalAnimation = AnimationUtils.loadAnimation(this,
                R.anim.shake_tree_vertical);
        // Only the horizontal animation gets a listener here; the vertical one is just loaded.
        horizontalAnimation.setAnimationListener(new ChainAnimationListener(this));
        drawerHandle = (Button) findViewById(R.id.handle);
        // Undoes the GONE set in initViews.
        drawer.setVisibility(View.VISIBLE);
        drawer.setOnDrawerOpenListener(new DrawerOpenListener2(this));
        drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
        utils = new ImageLoader();
        // The list starts empty, and the adapter is built from the activity rather than from this
        // list.
        shakeList = new ArrayList();
        shakeListView = (ListView) findViewById(R.id.listViewShake);
        shakeAdapter = new PrizeAdapter(this);
        shakeListView.setAdapter(shakeAdapter);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(refreshListener);
        // The refresh spinner cycles through these four colours in order.
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    public void vibrate() {
        // Vibrates in the pattern wait 500 ms, buzz 200 ms, wait 500 ms, buzz 200 ms, about 1.4 s
        // in all. Repeat index -1 plays it once.
        vibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
    }

    @Override
    public void onClick(View v) {
        // The value stored by the voice toggle; it starts true and is flipped to false only when
        // voice was on.
        boolean b = true;
        int id = v.getId();
        if (id == R.id.buttonleft) {
            // Back does nothing while the prize drawer is open. The right button below follows the
            // same rule.
            if (!drawer.isOpened()) {
                finish();
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_right_out);
            }
        } else if (id == R.id.buttonClose) {
            // Input is trimmed, so " 12 " is sent as "12" and input of only spaces counts as
            // empty.
            luckyNumber = inputEditText.getText().toString().trim();
            if (!"".equals(luckyNumber) && luckyNumber != null) {
                if (!submitting) {
                    submitting = true;
                    new CheckOutTask2(this).execute();
                }
            } else {
                if (ToastUtil.isVariantV2) {
                    ToastUtil.showToast(this, R.string.enterliveshakepwshnjs);
                } else {
                    ToastUtil.showToast(this, R.string.enterliveshakepws);
                }
                // Empty input gives a variant-specific toast and shakes the close button instead
                // of submitting.
                Animation shakeAnimation = AnimationUtils.loadAnimation(this,
                        R.anim.shake);
                closeButton.startAnimation(shakeAnimation);
            }
        } else if (id == R.id.imageViewVoice) {
            // Toggle example: with voice on, the icon becomes voice_close and false is stored;
            // with voice off, the icon becomes voice_open and true is stored.
            boolean enableVoice = AppPrefs.getShakeVoice(this);
            if (enableVoice) {
                voiceImage.setBackgroundResource(R.drawable.voice_close);
            } else {
                voiceImage.setBackgroundResource(R.drawable.voice_open);
            }
            if (enableVoice) {
                b = false;
            }
            AppPrefs.setShakeVoice(this, b);
        } else if (id == R.id.buttonright) {
            if (!drawer.isOpened()) {
                Intent intent = new Intent(this, MyLiveShakePresentActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveshake);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shakeDetector != null) {
            shakeDetector.unregister();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        // Called after the detector and sound pool are freed, as the last cleanup step.
        ToastUtil.cleanup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // StatService pause and resume calls are paired across onPause and onResume.
        StatService.onPause(this);
        com.tencent.b.g.b(this);
        if (shakeDetector != null) {
            shakeDetector.unregister();
        }
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        com.tencent.b.g.a(this);
        // Cancels any vibration still running when the screen returns.
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (shakeDetector != null) {
            shakeDetector.register();
        }
        paused = false;
    }

    /**
     * Created during construction, before onCreate, so initComponents can hand it straight to
     * swipeRefresh.
     */
    android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);

    Animation.AnimationListener animationListener = new HideAnimationListener(
            this);
}
