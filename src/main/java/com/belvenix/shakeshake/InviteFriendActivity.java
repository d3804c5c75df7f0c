/*
 * Collects up to five phone numbers for inviting friends, typed by hand or picked from the
 * contacts app, and passes them to InviteCodeTask once every filled field passes
 * ToastUtil.isMobileNumber; a second button runs InviteShareTask instead. Each add icon starts a
 * contact pick whose request code is pickBase plus that field's slot. onActivityResult maps the
 * code back to a field and writes the contact's first number into it, after normalizePhone has
 * stripped the separators. The invite handler trims the five fields into phoneText1 to phoneText5
 * before starting the task. It stops early when deviceId, taken in onCreate from the telephony
 * service or from AppPrefs, is empty.
 */
package com.belvenix.shakeshake;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class InviteFriendActivity extends SwipeBackActivity implements View.OnClickListener{

	@Override
	public void onClick(View arg0) {
		// Every click from the back button, the ten add and delete icons and the two invite
		// buttons lands here, because initViews registers this activity as their only click
		// listener.
		switch (arg0.getId()) {
		case R.id.buttonleft:
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
			break;
		// The slot is recorded before the picker launches. With pickBase at 0 the five add icons
		// use request codes 1 to 5, which is the range onActivityResult accepts.
		case R.id.imageViewAdd1:
			pickSlot = 1;
			Intent intentPick1 = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intentPick1, pickBase + pickSlot);
			break;
		case R.id.imageViewAdd2:
			pickSlot = 2;
			Intent intentPick2 = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intentPick2, pickBase + pickSlot);

			break;
		case R.id.imageViewAdd3:
			pickSlot = 3;
			Intent intentPick3 = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intentPick3, pickBase + pickSlot);
			break;
		case R.id.imageViewAdd4:
			pickSlot = 4;
			Intent intentPick4 = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intentPick4, pickBase + pickSlot);
			break;
		case R.id.imageViewAdd5:
			pickSlot = 5;
			Intent intentPick5 = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intentPick5, pickBase + pickSlot);
			break;
		// Delete icons only clear the text box; the matching phoneText field keeps its old value
		// until the next invite tap overwrites it.
		case R.id.imageViewDel1:
			phoneEdit1.setText("");
			break;
		case R.id.imageViewDel2:
			phoneEdit2.setText("");
			break;
		case R.id.imageViewDel3:
			phoneEdit3.setText("");
			break;
		case R.id.imageViewDel4:
			phoneEdit4.setText("");
			break;
		case R.id.imageViewDel5:
			phoneEdit5.setText("");
			break;
		case R.id.buttonInvite:
			// Checked before any field is read, so an empty device id blocks the whole invite;
			// onCreate has already tried the AppPrefs fallback by this point.
			if (deviceId == null || "".equals(deviceId)) {
				ToastUtil.showToast(this, "获取手机IMEI号异常！");
				return;
			}
			// Fields are checked in order 1 to 5, and the first invalid one stops the handler with
			// a toast and a shake of the invite button. Blank fields are skipped, so fields 2 and
			// 4 filled with valid numbers and the rest empty still pass.
			phoneText1 = phoneEdit1.getText().toString().trim();
			if (!"".equals(phoneText1)) {
				if (ToastUtil.isMobileNumber(phoneText1) == false) {
					ToastUtil.showToast(this, "邀请好友第一栏手机号码有误！");
					Animation shake = AnimationUtils.loadAnimation(this,
							R.anim.shake);
					inviteButton.startAnimation(shake);
					return;
				}

			}

			phoneText2 = phoneEdit2.getText().toString().trim();
			if (!"".equals(phoneText2)) {
				if (ToastUtil.isMobileNumber(phoneText2) == false) {
					ToastUtil.showToast(this, "邀请好友第二栏手机号码有误！");
					Animation shake = AnimationUtils.loadAnimation(this,
							R.anim.shake);
					inviteButton.startAnimation(shake);
					return;
				}

			}

			phoneText3 = phoneEdit3.getText().toString().trim();
			if (!"".equals(phoneText3)) {
				if (ToastUtil.isMobileNumber(phoneText3) == false) {
					ToastUtil.showToast(this, "邀请好友第三栏手机号码有误！");
					Animation shake = AnimationUtils.loadAnimation(this,
							R.anim.shake);
					inviteButton.startAnimation(shake);
					return;
				}

			}

			phoneText4 = phoneEdit4.getText().toString().trim();
			if (!"".equals(phoneText4)) {
				if (ToastUtil.isMobileNumber(phoneText4) == false) {
					ToastUtil.showToast(this, "邀请好友第四栏手机号码有误！");
					Animation shake = AnimationUtils.loadAnimation(this,
							R.anim.shake);
					inviteButton.startAnimation(shake);
					return;
				}

			}
			phoneText5 = phoneEdit5.getText().toString().trim();
			if (!"".equals(phoneText5)) {
				if (ToastUtil.isMobileNumber(phoneText5) == false) {
					ToastUtil.showToast(this, "邀请好友第五栏手机号码有误！");
					Animation shake = AnimationUtils.loadAnimation(this,
							R.anim.shake);
					inviteButton.startAnimation(shake);
					return;
				}

			}
			// Reached only when every non-empty field is valid. If all five are blank the user is
			// asked to enter a number; otherwise InviteCodeTask starts with this activity as its
			// argument.
			if ("".equals(phoneText1) && "".equals(phoneText2)
					&& "".equals(phoneText3) && "".equals(phoneText4)
					&& "".equals(phoneText5)) {
				ToastUtil.showToast(this, "请输入邀请好友的手机号码！");
				Animation shake = AnimationUtils.loadAnimation(this,
						R.anim.shake);
				inviteButton.startAnimation(shake);
				return;
			} else {
				new InviteCodeTask(this).execute();
			}
			break;
		case R.id.buttonWXInvite:
			new InviteShareTask(this).execute();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends msg as one text message through the default SmsManager. The sent and delivery
	 * PendingIntents are null, so no result comes back to this activity.
	 */
	public void sendSms(String phoneNO,String msg){
		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendTextMessage(phoneNO, null, msg, null, null);
	}
	
	/**
	 * Deletes hyphens, whitespace, tabs and line breaks; for example "123-456 7890" becomes
	 * "1234567890". The \s* alternative can match the empty string, but replacing an empty match
	 * with "" changes nothing, so only separators disappear. A null input returns "".
	 */
	public String normalizePhone(String phoneNO){
		if(phoneNO!=null){
			String regEx = "-|\\s*|\t|\r|\n";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(phoneNO);
			return m.replaceAll("");
		}else{
			return "";
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitefriend);
		// The telephony id is tried first; when ToastUtil.isEmpty reports it empty, the value
		// stored in AppPrefs is used instead, so deviceId is set before any click can happen.
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = telephonyManager.getDeviceId(); // 获取唯一IMEI码
		if (ToastUtil.isEmpty(deviceId))
			deviceId = AppPrefs.getVisImei(this);//获取不到时使用虚拟IMEI
		initViews();
		
	}

	/**
	 * Must run after setContentView, because every lookup here expects the activity_invitefriend
	 * layout. Each phone field gets its own watcher class, InvitePhoneWatcher1 to 5, constructed
	 * with this activity.
	 */
	public void initViews() {
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_invitefriend);
		inviteButton = (Button) findViewById(R.id.buttonInvite);
		inviteButton.setOnClickListener(this);
		wxInviteButton = (Button)findViewById(R.id.buttonWXInvite);
		wxInviteButton.setOnClickListener(this);
		addIcon1 = (ImageView)findViewById(R.id.imageViewAdd1);
		addIcon1.setOnClickListener(this);
		addIcon2 = (ImageView)findViewById(R.id.imageViewAdd2);
		addIcon2.setOnClickListener(this);
		addIcon3 = (ImageView)findViewById(R.id.imageViewAdd3);
		addIcon3.setOnClickListener(this);
		addIcon4 = (ImageView)findViewById(R.id.imageViewAdd4);
		addIcon4.setOnClickListener(this);
		addIcon5 = (ImageView)findViewById(R.id.imageViewAdd5);
		addIcon5.setOnClickListener(this);
		delIcon1= (ImageView)findViewById(R.id.imageViewDel1);
		delIcon1.setOnClickListener(this);
		delIcon2= (ImageView)findViewById(R.id.imageViewDel2);
		delIcon2.setOnClickListener(this);
		delIcon3= (ImageView)findViewById(R.id.imageViewDel3);
		delIcon3.setOnClickListener(this);
		delIcon4= (ImageView)findViewById(R.id.imageViewDel4);
		delIcon4.setOnClickListener(this);
		delIcon5= (ImageView)findViewById(R.id.imageViewDel5);
		delIcon5.setOnClickListener(this);
		phoneEdit1 = (EditText)findViewById(R.id.editTextPhone1);
		phoneEdit1.addTextChangedListener(new InvitePhoneWatcher1(this));
		phoneEdit2 = (EditText)findViewById(R.id.editTextPhone2);
		phoneEdit2.addTextChangedListener(new InvitePhoneWatcher2(this));
		phoneEdit3 = (EditText)findViewById(R.id.editTextPhone3);
		phoneEdit3.addTextChangedListener(new InvitePhoneWatcher3(this));
		phoneEdit4 = (EditText)findViewById(R.id.editTextPhone4);
		phoneEdit4.addTextChangedListener(new InvitePhoneWatcher4(this));
		phoneEdit5 = (EditText)findViewById(R.id.editTextPhone5);
		phoneEdit5.addTextChangedListener(new InvitePhoneWatcher5(this));
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		      
        // Only request codes pickBase+1 through pickBase+5 with non-null data are handled here;
        // any other result goes straight to the superclass call at the end.
        if (requestCode > pickBase && requestCode <= pickBase + 5  && data != null) {  
            //取得返回的Uri,基本上选择联系人的时候,返回的数据里面就只有这个Uri  
            Uri contractData = data.getData();  
            if(contractData!=null){
            	 try {
					//查询这个Uri  
            	     ContentResolver reContentResolverol = getContentResolver();  
            	     // managedQuery leaves the contact cursor to the activity's lifecycle, so only
            	     // the phone cursor below is closed in a finally block.
            	     Cursor cursor = managedQuery(contractData,null,null,null,null);  
             	     cursor.moveToFirst();
             	    //取得联系人名字  
                     int userNameFieldColmunIndex = cursor.getColumnIndex("display_name");//这个得到的是真实的名称
                     String username = cursor.getString(userNameFieldColmunIndex);
                     //取得电话号码(可能存在多个号码)  
                     String contactId = cursor.getString(cursor.getColumnIndex("_id"));  
                     // Phone rows are selected by CONTACT_ID equal to the _id of the picked
                     // contact. Only the first row is read, even when the contact has several
                     // numbers.
                     Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = "+contactId,null,null);  
                     String phoneNO = null;
                     // If the contact has no phone row, moveToNext returns false and getString
                     // throws. The outer catch swallows this, so no field is changed.
                     try {
                     phone.moveToNext(); 
                     //取得第一个号码  
                     phoneNO =normalizePhone(phone.getString(phone.getColumnIndex(
                              ContactsContract. CommonDataKinds.Phone.NUMBER)));
                     } finally {
                         if (phone != null) phone.close();
                     }
                     // The slot is taken from requestCode, not from the pickSlot set at click
                     // time. This picks the clicked field because pickBase is 0; for example,
                     // request code 3 fills phoneEdit3.
                     pickSlot = requestCode;
                     Log.i(TAG, "测试返回 username="+username+"--phone="+phoneNO+"--arg0="+requestCode);						
                     if(pickSlot==1){
								phoneEdit1.setText(phoneNO);
					}else if(pickSlot==2){
							phoneEdit2.setText(phoneNO);
					}else if(pickSlot==3){
							phoneEdit3.setText(phoneNO);
					}else if(pickSlot==4){
							phoneEdit4.setText(phoneNO);
					}else if(pickSlot==5){
							phoneEdit5.setText(phoneNO);
					}
                     pickSlot = -1;
				} catch (Exception e) {
				}
            }
        }  
        // Runs for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }  
	
	/*** 邀请好友 */
	Button inviteButton;
	Button wxInviteButton;
	/**
	 * Request codes are pickBase plus the slot number, and the slot lookup in onActivityResult
	 * only matches the right field while this is 0.
	 */
	int pickBase = 0; // 联系人请求码基值
	int pickSlot = -1; // 联系人基值相对位移，获取点击位
	/**
	 * Trimmed copies of the five fields, rewritten by the invite handler each time it validates;
	 * an empty string means that field was blank.
	 */
	String phoneText1 = "";
	String phoneText2 = "";
	String phoneText3 = "";
	String phoneText4 = "";
	String phoneText5 = "";
	EditText phoneEdit1;
	EditText phoneEdit2;
	EditText phoneEdit3;
	EditText phoneEdit4;
	EditText phoneEdit5;
	ImageView addIcon1;
	ImageView addIcon2;
	ImageView addIcon3;
	ImageView addIcon4;
	ImageView addIcon5;
	ImageView delIcon1;
	ImageView delIcon2;
	ImageView delIcon3;
	ImageView delIcon4;
	ImageView delIcon5;
	Button leftButton;
	TextView titleView;
	
	/**
	 * Set once in onCreate; a null or empty value makes the invite button show an error toast
	 * instead of continuing.
	 */
	String deviceId;
	
	private static final String TAG = "InviteFriendActivity";

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.tencent.b.g.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
	}
	 /**
	  * Calls ToastUtil.cancelToast after the superclass teardown, so it runs each time this screen
	  * is destroyed.
	  */
	 protected void onDestroy() {
			super.onDestroy();
			ToastUtil.cancelToast();
	 }
}
