/*
 * First step of password recovery. FindPasswordCaptchaTask loads a captcha image when the screen
 * opens and again on each refresh. Before FindPasswordSubmitTask starts, the mobile number and
 * captcha are checked in order. The typed captcha is compared on the device with serverCode, so
 * the check fails whenever serverCode is null. When captchaBitmap is set, it is recycled on
 * destroy.
 */
package com.belvenix.shakeshake;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class FindPasswordActivity extends SwipeBackActivity implements
        OnClickListener
{
    Button leftButton;
    TextView titleView;
    FrameLayout captchaLayout;
    ImageView captchaImage;
    Button refreshButton;
    Button smsButton;
    EditText userNameEdit;
    EditText mobileEdit;
    EditText codeEdit;
    
    /**
     * captchaToken starts empty and is overwritten with the trimmed user name just before each
     * submit.
     */
    Bitmap captchaBitmap = null;
    String captchaToken = "";
    
    String mobileText;
    String codeText;
    
    String deviceId;
    /**
     * The captcha value that the typed code must equal exactly; String.equals is case sensitive,
     * so "ab12" does not match "AB12".
     */
    String serverCode;
    
    public void initViews()
    {
        leftButton = (Button) findViewById(R.id.buttonleft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        
        titleView = (TextView) findViewById(R.id.textviewtitle);
        titleView.setText(R.string.title_activity_findpassword);
        captchaLayout = (FrameLayout) findViewById(R.id.fl_CheckCode);
        captchaImage = (ImageView) findViewById(R.id.imageViewCheckCode);
        refreshButton = (Button) findViewById(R.id.buttonRefresh);
        refreshButton.setOnClickListener(this);
        
        smsButton = (Button) findViewById(R.id.buttonGetSMSCode);
        smsButton.setOnClickListener(this);
        userNameEdit = (EditText) findViewById(R.id.editTextUserName);
        mobileEdit = (EditText) findViewById(R.id.editTextMobile);
        codeEdit = (EditText) findViewById(R.id.editTextCheckCode);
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
        else if (id == R.id.buttonRefresh)
        {
            // Disables refresh and clears the old image while a new captcha loads. This method
            // does not enable the button again.
            refreshButton.setEnabled(false);
            captchaImage.setImageBitmap(null);
            new FindPasswordCaptchaTask(this).execute();
        }
        else if (id == R.id.buttonGetSMSCode)
        {
            // Checks run in order: empty mobile, then empty captcha, then captcha mismatch. Each
            // failure shows its own toast and shakes the SMS button, and only a pass starts the
            // submit task.
            mobileText = mobileEdit.getText().toString().trim();
            if ("".equals(mobileText) || mobileText == null)
            {
                ToastUtil.showToast(this, R.string.entermobile);
                // 加载动画
                Animation shake = AnimationUtils.loadAnimation(this,
                        R.anim.shake);
                smsButton.startAnimation(shake); // 开始动画
            }
            else
            {
                codeText = codeEdit.getText().toString().trim();
                if ("".equals(codeText) || codeText == null)
                {
                    ToastUtil.showToast(this, R.string.entercheckcode);
                    // 加载动画
                    Animation shake = AnimationUtils.loadAnimation(this,
                            R.anim.shake);
                    smsButton.startAnimation(shake); // 开始动画
                }
                else
                {
                    if (serverCode != null && codeText.equals(serverCode))
                    {
                        // The user name field goes into captchaToken right before the submit task
                        // is started.
                        captchaToken = userNameEdit.getText().toString().trim();
                        new FindPasswordSubmitTask(this).execute();
                    }
                    else
                    {
                        ToastUtil.showToast(this, R.string.entercheckcode2);
                        // 加载动画
                        Animation shake = AnimationUtils.loadAnimation(this,
                                R.anim.shake);
                        smsButton.startAnimation(shake); // 开始动画
                    }
                }
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpassword);
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        // Prefers the telephony device id and uses AppPrefs.getVisImei when it is empty.
        deviceId = tm.getDeviceId();
        if (ToastUtil.isEmpty(deviceId))
        {
            deviceId = AppPrefs.getVisImei(this);
        }
        initViews();
        new FindPasswordCaptchaTask(this).execute();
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
        // Recycles the captcha bitmap only when it is still live, then drops the reference.
        if (captchaBitmap != null)
        {
            if (!captchaBitmap.isRecycled())
            {
                captchaBitmap.recycle();
                captchaBitmap = null;
            }
        }
    }
}
