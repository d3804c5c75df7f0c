/*
 * A prize-wheel screen. onCreate builds the views through initViews, keeps the wheel layout hidden
 * and starts WheelLoadTask. The start button starts WheelSpinTask only when no spin is running.
 * randomAngle draws a stop angle whose band already fixes the prize, and prizeMessage maps an
 * angle in 0..359 back to that band's text. The two methods use the same band edges, so a change
 * to one must be made to the other. The running flag and spinCount live here, where the tasks and
 * the listener built with this activity can reach them.
 */
package com.belvenix.shakeshake;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;
import com.tencent.b.g;

import java.util.Random;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class NativeWheelActivity extends SwipeBackActivity implements
        View.OnClickListener {
    TextView titleView, countView,firstPresentView,secondPresentView,thirdPresentView;
    Button leftButton, startButton;

    ImageView wheelBackground, wheelImage;
    RotateAnimation rotateAnimation;
    AnimationDrawable wheelBgAnimation;
    Animation centerAnimation;

    RelativeLayout wheelLayout;

    /**
     * Reset to 0 in initViews.
     */
    int spinCount;
    /**
     * Set true just before a spin task starts; while it is true, further start taps do nothing.
     */
    boolean running;

    /**
     * Built during field initialization, before onCreate runs, and holds a reference to this
     * activity.
     */
    Animation.AnimationListener animationListener = new WheelAnimationListener(this);

    //随机角度就已经确定了奖项，range：1,2,3
    public int randomAngle(int range) {
        int angle = 0;
        Random rand = new Random();
        // Range 1 picks one of three first-prize bands: 0..14, 165..194 or 345..359 degrees. For
        // example, case 1 with nextInt(30)=10 gives 175.
        if (range == 1) {
            switch (rand.nextInt(3)) {
            case 0:
                angle = rand.nextInt(15);
                break;
            case 1:
                angle = 165 + rand.nextInt(30);
                break;
            case 2:
                angle = 345 + rand.nextInt(15);
                break;
            default:
                break;
            }
        } else if (range == 2) {
            // Range 2 picks a second-prize band, either 45..74 or 225..254.
            switch (rand.nextInt(2)) {
            case 0:
                angle = 45 + rand.nextInt(30);
                break;
            case 1:
                angle = 225 + rand.nextInt(30);
                break;
            default:
                break;
            }
        } else if (range == 3) {
            // Range 3 picks a third-prize band, either 105..134 or 285..314.
            switch (rand.nextInt(2)) {
            case 0:
                angle = 105 + rand.nextInt(30);
                break;
            case 1:
                angle = 285 + rand.nextInt(30);
                break;
            default:
                break;
            }
        } else {
            // Any other range lands in a non-prize band. It takes one of six 60-degree steps plus
            // 15..44, giving 15..44, 75..104, 135..164, 195..224, 255..284 or 315..344. For
            // example, step 2 with 20 gives 120+15+20=155.
            angle = rand.nextInt(6) * 60 + 15 + rand.nextInt(30);
        }
        // Ten full turns are added so the wheel spins before it stops. For example, 242 becomes
        // 3842, and 3842 mod 360 is 242 again, so the prize band is kept.
        angle = 3600 + angle;
        return angle;
    }

    /**
     * Expects an angle already reduced to 0..359. The branches together cover that whole range; an
     * angle outside it, such as a raw 3842, matches none and returns the empty string.
     */
    public String prizeMessage(int angle) {
        String message = "";
        // These three bands are the ones randomAngle(1) produces, so they give the first-prize
        // text.
        if ((angle >= 0 && angle < 15) || (angle >= 165 && angle < 195)
                || (angle >= 345 && angle < 360)) {
            message = "恭喜您！\n抽中一等奖！";
        } else if (angle >= 15 && angle < 45) {
            message = "真遗憾！\n要加油哦！";
        } else if (angle >= 195 && angle < 225) {
            message = "再来吧！\n 不要灰心！";
        } else if ((angle >= 45 && angle < 75) || (angle >= 225 && angle < 255)) {
            message = "恭喜您！\n抽中二等奖！";
        } else if ((angle >= 75 && angle < 105) || (angle >= 255 && angle < 285)) {
            message = "加油哦！\n祝您好运！";
        } else if ((angle >= 105 && angle < 135) || (angle >= 285 && angle < 315)) {
            message = "恭喜您！\n抽中三等奖！";
        } else if (angle >= 135 && angle < 165) {
            message = "真遗憾！\n再接再厉！";
        } else if (angle >= 315 && angle < 345) {
            message = "真可惜！ \n谢谢参与！";
        }
        return message;
    }

    public void initViews(){
    	//初始化大转盘成员
    	wheelLayout = (RelativeLayout)findViewById(R.id.rl_wheel);
    	// Starts hidden; onCreate runs WheelLoadTask right after this method returns.
    	wheelLayout.setVisibility(View.INVISIBLE);
    	
    	centerAnimation = AnimationUtils.loadAnimation(this, R.anim.center_rotate);
    	
        leftButton = (Button) findViewById(R.id.buttonleft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.textviewtitle);
        // A static flag on ToastUtil picks between two title strings.
        if (ToastUtil.useV1Title) {
			titleView.setText(R.string.title_activity_native_wheel_v1);
		} else {
			titleView.setText(R.string.title_activity_native_wheel);
		}

        //设置大转盘的View
        wheelBackground = (ImageView) findViewById(R.id.imageViewWheelbg);
        // The background set on this ImageView must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        wheelBgAnimation = (AnimationDrawable) wheelBackground
                .getBackground();
        wheelImage = (ImageView) findViewById(R.id.imageViewWheel);
        startButton = (Button) findViewById(R.id.buttonStart);
        startButton.setOnClickListener(this);
        
        //底部的礼品VIew
        firstPresentView = (TextView)findViewById(R.id.textViewFirstPresent);
        secondPresentView = (TextView)findViewById(R.id.textViewSecondPresent);
        thirdPresentView = (TextView)findViewById(R.id.textViewThirdPresent);
        
        countView = (TextView) findViewById(R.id.textViewCount);

        running = false;
        spinCount = 0;
    }
    
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.buttonleft:
            finish();
            // Called right after finish so the slide pair replaces the default exit transition.
            overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_right_out);
            break;
   
        case R.id.buttonStart:
            // A tap while a spin is running is ignored, so two spin tasks never overlap.
            if(!running){
            	running = true;
            	new WheelSpinTask(this).execute();
            }
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_wheel);
        initViews();
        
        // Runs after initViews, so the views the task may use have already been looked up.
        new WheelLoadTask(this).execute();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	ToastUtil.cancel();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        g.a(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        g.b(this);
    }
}
