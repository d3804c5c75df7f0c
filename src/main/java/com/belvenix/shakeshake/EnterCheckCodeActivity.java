/*
 * Second step of both password recovery and registration: it shows the mobile number from the
 * intent and submits the SMS code the user types. The "type" extra picks the mode: 1 (the default)
 * is find password, and 2 is register, which also reads the password and invitation code. A
 * CountdownTimerTask on a java.util.Timer counts down 60 seconds before the user may ask for a new
 * code. updateRepostButton switches the button between its countdown state and its enabled "重新获取"
 * state. tickHandler, a CountdownHandler, is created here together with the activity.
 */
package com.belvenix.shakeshake;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import java.util.Timer;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class EnterCheckCodeActivity extends SwipeBackActivity implements
        OnClickListener
{
    Button leftButton;
    TextView titleView;
    TextView mobileView;
    EditText codeEdit;
    Button repostButton;
    Button nextButton;
    TextView nextLabel;
    
    String userName;
    String mobile;
    String password;
    String invitationCode;
    String code;
    int type;
    Timer countdownTimer; //倒计时定时器
    /**
     * Countdown tick length in milliseconds, one second.
     */
    private final int tickIntervalMs = 1 * 1000; //1秒间隔
    CountdownTimerTask countdownTask; //倒计时任务
    private final int typeFindPassword = 1;
    private final int countdownSeconds = 60; //倒计时时长
    /**
     * Starts at 60 and is reset to 60 by updateRepostButton on both of its branches.
     */
    int remainingSeconds = countdownSeconds; //剩余秒数
    private final int typeFindPasswordFlag = 1;
    private final int typeRegisterFlag = 2;
    
    String deviceId;
    
    Dialog loadingDialog = null;
    String tag;
    
    /**
     * 更新“重新获取”按钮
     * @param enabled 参数
     */
    public void updateRepostButton(boolean enabled)
    {
        // Resetting first means a disabled button always shows "60秒后重新获取" and a fresh countdown
        // starts from 60. Enabling the button stops the timer; disabling it starts the timer
        // again.
        remainingSeconds = countdownSeconds;
        repostButton.setEnabled(enabled);
        if (enabled)
        {
            stopCountdown();
            repostButton.setText("重新获取");
            repostButton.setTextColor(0xFFFFFFFF);
            repostButton.setBackgroundResource(R.drawable.findpwd_btn_bg_btn);
        }
        else
        {
            startCountdown();
            repostButton.setText(remainingSeconds + "秒后重新获取");
            repostButton.setTextColor(Color.parseColor("#7FFFFFFF"));
            repostButton.setBackgroundResource(R.drawable.repost_btn_bg_btn);
        }
    }
    
    Handler tickHandler = new CountdownHandler(this);
    
    public void initViews()
    {
        //用户名
        Intent intent = getIntent();
        userName = intent.getStringExtra("username");
        //手机号码
        mobile = intent.getStringExtra("mobile");
        type = intent.getIntExtra("type", 1); //默认为找回密码
        if (type == typeRegisterFlag)
        {
            password = intent.getStringExtra("pwd");
            invitationCode = intent.getStringExtra("invitation_code");
        }
        
        leftButton = (Button) findViewById(R.id.buttonleft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        
        titleView = (TextView) findViewById(R.id.textviewtitle);
        titleView.setText(R.string.title_activity_entercheckcode);
        
        mobileView = (TextView) findViewById(R.id.textViewMobile);
        mobileView.setText(mobile);
        
        codeEdit = (EditText) findViewById(R.id.editTextCheckCode);
        
        repostButton = (Button) findViewById(R.id.buttonRepost);
        repostButton.setEnabled(false);
        repostButton.setOnClickListener(this);
        
        nextButton = (Button) findViewById(R.id.buttonNext);
        nextButton.setOnClickListener(this);
        
        nextLabel = (TextView) findViewById(R.id.textViewNext);
        if (type == typeFindPasswordFlag)
        {
            nextLabel.setText(R.string.cc_type_findpassword);
        }
        else if (type == typeRegisterFlag)
        {
            nextLabel.setText(R.string.cc_type_register);
        }
    }
    
    /**
     * 开始计时
     */
    public void startCountdown()
    {
        if (countdownTimer == null)
        {
            countdownTimer = new Timer();
        }
        if (countdownTask == null)
        {
            countdownTask = new CountdownTimerTask(this);
        }
        // Runs the task at once and then every second. java.util.Timer will not accept a cancelled
        // timer or a task that is already scheduled, which is why stopCountdown nulls both so the
        // next start builds new ones.
        countdownTimer.schedule(countdownTask, 0, tickIntervalMs);
    }
    
    /**
     * 停止计时
     */
    public void stopCountdown()
    {
        // Cancels and drops both the timer and the task, so calling this twice is harmless and a
        // later startCountdown gets new instances.
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null)
        {
            countdownTask.cancel();
            countdownTask = null;
        }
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
        else if (id == R.id.buttonRepost)
        {
            // The repost button is disabled in initViews, so this runs only after something calls
            // updateRepostButton(true).
            new VerifyCodeFetchTask(this).execute();
        }
        else if (id == R.id.buttonNext)
        {
            code = codeEdit.getText().toString().trim();
            if ("".equals(code) || code == null)
            {
                // An empty code shows a toast and shakes the next button instead of submitting.
                ToastUtil.showToast(this, R.string.entercheckcode);
                // 加载动画
                Animation shake = AnimationUtils.loadAnimation(this,
                        R.anim.shake);
                nextButton.startAnimation(shake); // 开始动画
            }
            else
            {
                new SmsCodeSubmitTask(this).execute();
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entercheckcode);
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        // Uses the telephony device id, or AppPrefs.getVisImei when that id is empty.
        deviceId = tm.getDeviceId();
        if (ToastUtil.isEmpty(deviceId))
            deviceId = AppPrefs.getVisImei(this);
        initViews();
        // The countdown starts as soon as the screen opens, which matches the repost button being
        // disabled in initViews.
        startCountdown();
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
        // Stops the timer so that no tick runs after the activity is destroyed.
        stopCountdown(); //销毁时，停止定时器
    }
}
