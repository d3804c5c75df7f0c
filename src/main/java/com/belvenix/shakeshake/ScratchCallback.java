/*
 * Handles scratch-card events. When the card is scratched off, logged-in users get a result popup
 * and others are sent to login. startDraw launches ScratchDrawTask for the activity.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.belvenix.mywidgets.ResultPopup;
import com.belvenix.mywidgets.ScratchListener;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

class ScratchCallback implements ScratchListener{
		
		final ScratchActivity activity;
		
		ScratchCallback(ScratchActivity activity){
			this.activity=activity;
		}

		@Override
		public void onScratchComplete() {
			// A login state above 0 counts as logged in; LoadScratchInfoTask sends the same value
			// as uid.
			if (AppPrefs.getLoginState(activity) > 0) {
				if(activity.scratchCount>=0&&activity.scratchCount<=3){
					String msg=null;
					// Indexes 0 to 2 get a congratulations message and index 3 a no-win message;
					// outside 0 to 3 no popup appears.
					if(activity.scratchCount>=0&&activity.scratchCount<=2){
						msg="恭喜您！\n抽中"+activity.prizeNames[activity.scratchCount]+"！";
						
					}else{
						msg=activity.prizeNames[activity.scratchCount]+"！\n大奖等着您！";
						
					}
					ResultPopup popup = new ResultPopup(activity,true, msg);
					// The popup is centred over the view with id main.
					popup.showAtLocation((View) activity.findViewById(R.id.main), Gravity.CENTER, 0, 0);
				}
				
				
			}
			else {
				//未登录用户
				ToastUtil.showToast(activity, "请先登录才能参与刮刮乐！");
				Intent intent=new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				// The scratch screen is finished, so backing out of login does not return to it.
				activity.finish();
			}
		}

		@Override
		public void startDraw() {
			ScratchDrawTask task=new ScratchDrawTask(activity);
			task.execute();
		}
		
	}
