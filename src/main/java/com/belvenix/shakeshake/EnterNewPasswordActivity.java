/*
 * Final step of password recovery. It reads the username, mobile and type from the intent, takes
 * the new password the user types and, when that is non-empty, starts PasswordResetTask with this
 * activity. The device id comes from telephony, or from AppPrefs.getVisImei when telephony gives
 * an empty id. Unlike the screens beside it, it has no onPause or onResume statistics hooks.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class EnterNewPasswordActivity extends SwipeBackActivity implements
        OnClickListener
{
    Button leftButton;
    TextView titleView;
    Button commitButton;
    
    EditText passwordEdit;
    
    String userName;
    String mobile;
    String newPassword;
    
    String deviceId;
    
    int type;
    
    public void initViews()
    {
        Intent intent = getIntent();
        userName = intent.getStringExtra("username");
        mobile = intent.getStringExtra("mobile");
        // Falls back to 1 when the intent has no "type" extra.
        type = intent.getIntExtra("type", 1); //默认为找回密码
        
        leftButton = (Button) findViewById(R.id.buttonleft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        
        titleView = (TextView) findViewById(R.id.textviewtitle);
        titleView.setText(R.string.title_activity_enternewpassword);
        
        commitButton = (Button) findViewById(R.id.buttonCommit);
        commitButton.setOnClickListener(this);
        
        passwordEdit = (EditText) findViewById(R.id.editTextNewPassword);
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
        else if (id == R.id.buttonCommit)
        {
            // The text is trimmed, so a password made only of spaces counts as empty and gets the
            // toast and shake instead of a reset.
            newPassword = passwordEdit.getText().toString().trim();
            if ("".equals(newPassword) || newPassword == null)
            {
                ToastUtil.showToast(this, R.string.enternewpassword);
                // 加载动画
                Animation shake = AnimationUtils.loadAnimation(this,
                        R.anim.shake);
                commitButton.startAnimation(shake); // 开始动画
            }
            else
            {
                new PasswordResetTask(this).execute();
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_new_password);
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        // The device id is kept in a field set at creation, before initViews runs.
        deviceId = tm.getDeviceId();
        if (ToastUtil.isEmpty(deviceId))
            deviceId = AppPrefs.getVisImei(this);
        initViews();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ToastUtil.release();
    }
}
