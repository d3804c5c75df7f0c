/*
 * Lets the user view and edit their profile and change their avatar. onCreate builds the views and
 * immediately starts a SaveProfileTask with "get". The sex, blood type, place, height and weight
 * views open picker popups, while name, real name, hobby and signature are typed directly.
 * Pressing the right button copies every view into the activity's fields and only then starts
 * SaveProfileTask with "update". Tapping the avatar opens a camera/album/cancel chooser; the
 * camera (code 1) and album (code 2) results both go to startCrop, and the crop result (code 5) is
 * saved as userhead.jpg and handed to UploadAvatarTask.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.mywidgets.CircleImageView;
import com.belvenix.mywidgets.PickerPopupWindow;
import com.belvenix.response.MyDataResponse;
import com.belvenix.response.UserHeadResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.io.File;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class EditMyDataActivity extends SwipeBackActivity implements
        OnClickListener
{
    Button leftButton;
    Button rightButton;
    TextView titleView;
    
    ImageLoader imageLoader;
    RelativeLayout changePwdLayout;
    CircleImageView headImage;// 头像
    UserHeadResponse userHeadResponse;// 用户头像上传类
    /** @Fields sexView : 选择性别 */
    TextView sexView;
    /** @Fields bloodView : 血型 */
    TextView bloodView;
    /** @Fields placeView : 选择地址 */
    TextView placeView;
    /** @Fields heightView : 身高 */
    TextView heightView;
    /** @Fields weightView : 体重 */
    TextView weightView;
    
    /** @Fields nameEdit : 昵称 */
    EditText nameEdit;
    /** @Fields trueNameEdit : 姓名 */
    EditText trueNameEdit;
    
    /** @Fields hobbyEdit : 兴趣爱好 */
    EditText hobbyEdit;
    /** @Fields signEdit : 签名 */
    EditText signEdit;
    
    /**
     * Values collected from the views on submit. sex is 0 for an empty sex view, 1 for "男" and 2
     * for "女"; city is always reset to an empty string before each update.
     */
    String name;
    int sex;
    String place;
    String sign;
    String hobby;
    String trueName;
    String height;
    String bloodType;
    String weight;
    String city;
    
    MyDataResponse myDataResponse;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editmydata);
        initViews();
        new SaveProfileTask(this).execute("get");
    }
    
    public void initViews()
    {
        // Clears the shared static flag in ToastUtil every time this screen builds its views.
        ToastUtil.needsUserRefresh = false;
        imageLoader = new ImageLoader();
        
        leftButton = (Button) findViewById(R.id.buttonleft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        
        rightButton = (Button) findViewById(R.id.buttonright);
        rightButton.setBackgroundResource(R.drawable.complete_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        
        titleView = (TextView) findViewById(R.id.textviewtitle);
        titleView.setText(R.string.title_activity_editmydata);
        
        changePwdLayout = (RelativeLayout) findViewById(R.id.rl_changePWD);
        changePwdLayout.setOnClickListener(this);
        
        headImage = (CircleImageView) findViewById(R.id.imageViewUserHead);
        headImage.setOnClickListener(this);
        String head = AppPrefs.getUserHead(this);
        // The stored avatar is loaded only when the saved head path is non-empty; otherwise the
        // view keeps whatever image the layout gives it.
        if (!"".equals(head))
        {
            imageLoader.showImageWithPlaceholder(head, headImage, false);
        }
        sexView = (TextView) findViewById(R.id.textViewSex);
        sexView.setOnClickListener(this);
        
        bloodView = (TextView) findViewById(R.id.textViewBlood);
        bloodView.setOnClickListener(this);
        
        placeView = (TextView) findViewById(R.id.textViewPlace);
        placeView.setOnClickListener(this);
        
        heightView = (TextView) findViewById(R.id.textViewHeight);
        heightView.setOnClickListener(this);
        
        weightView = (TextView) findViewById(R.id.textViewWeight);
        weightView.setOnClickListener(this);
        
        nameEdit = (EditText) findViewById(R.id.editTextName);
        trueNameEdit = (EditText) findViewById(R.id.editTextTrueName);
        hobbyEdit = (EditText) findViewById(R.id.editTextHobby);
        signEdit = (EditText) findViewById(R.id.editTextSign);
    }
    
    private void startCrop(String imgPath)
    {
        // If the file does not exist, no crop is started and the avatar flow ends without any
        // message to the user.
        File f = new File(imgPath);
        if (f.exists())
        {
            Uri uri = Uri.fromFile(f);
            // Asks the system crop action for a 1:1 frame scaled to 200x200 and returned inline
            // ("return-data"), so the result comes back to onActivityResult as a Bitmap extra
            // under request code 5.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");// 可裁剪
            // aspectX aspectY 是裁剪框宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX,outputY 是裁剪后生成图片的宽高
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 5);
        }
    }
    
    /** 
     * 获取系统相册图片路径 
     * @param uri 图片的Uri 
     * @return 返回类型 String  imgPath
     */
    private String getImagePath(Uri uri)
    {
        // Reads the DATA column of the picked image from the media store. Returns null when the
        // cursor is null, the column is absent or there are no rows, so the caller can try another
        // way.
        String[] proj = { MediaStore.Images.Media.DATA };
        // 查询多媒体数据库  
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        if (cursor == null)
        {
            return null;
        }
        // 获得图片路径所在列的索引值  
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // 将光标移至开头 ，这个很重要，不小心很容易引起越界  
        if (column_index < 0 || !cursor.moveToFirst())
        {
            return null;
        }
        // 最后根据索引值获取图片路径  
        return cursor.getString(column_index);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancel from the camera, the album or the crop screen ends here with nothing else done.
        if (resultCode == Activity.RESULT_CANCELED)
        {
            return;
        }
        // 相机
        if (requestCode == 1)
        {
            // The camera branch reads the shared path ToastUtil.cameraImagePath, so the capture
            // must already have been written there.
            startCrop(ToastUtil.cameraImagePath);
        }
        // 系统相册
        if (requestCode == 2)
        {
            Uri originalUri = data.getData();
            String imgPath = getImagePath(originalUri);
            if (imgPath == null)
            {
                // When the media store gives no path, ToastUtil.getPathFromUri is used as a second
                // attempt before cropping.
                imgPath = ToastUtil.getPathFromUri(this, originalUri);
            }
            startCrop(imgPath);
        }
        if (requestCode == 5 && data != null)
        {
            Bundle bundle = data.getExtras();
            if (bundle != null)
            {
                // The cropped image comes back as the "data" parcelable and is written to
                // rootPath/imageDirName/userhead.jpg. The upload starts only when a bitmap was
                // actually returned.
                Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                ToastUtil.saveBitmap(bitmap, ToastUtil.rootPath + "/" + ToastUtil.imageDirName,
                        "userhead.jpg");
                if (bitmap != null)
                {
                    // The bitmap is recycled right after saving, so the upload must work from the
                    // saved file and not from this object.
                    bitmap.recycle();
                    //上传用户头像
                    new UploadAvatarTask(this).execute(new String[0]);
                }
                // Removes the temporary camera capture after cropping. After an album pick this
                // file usually does not exist, so nothing is deleted.
                File tempFile = new File(ToastUtil.cameraImagePath);
                if (tempFile.exists())
                {
                    ToastUtil.deleteFile(ToastUtil.cameraImagePath);
                }
            }
        }
    }
    
    @Override
    public void onClick(View v)
    {
        int id = v.getId();//用户点击的按钮
        if (id == R.id.buttonleft)
        {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
        else if (id == R.id.rl_changePWD)
        {
            startActivity(new Intent(this, ChangePasswordActivity.class));
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_left_out);
        }
        else if (id == R.id.buttonright)//提交资料
        {
            // Sex is mapped from the label text: for example "女" gives 2. Any other non-empty text
            // leaves sex at its previous value.
            name = nameEdit.getText().toString().trim();
            String sexstr = sexView.getText().toString();
            if ("".equals(sexstr))
            {
                sex = 0;
            }
            else if ("男".equals(sexstr))
            {
                sex = 1;
            }
            else if ("女".equals(sexstr))
            {
                sex = 2;
            }
            place = placeView.getText().toString();
            city = "";
            sign = signEdit.getText().toString().trim();
            hobby = hobbyEdit.getText().toString().trim();
            trueName = trueNameEdit.getText().toString().trim();
            height = heightView.getText().toString();
            bloodType = bloodView.getText().toString();
            weight = weightView.getText().toString();
            new SaveProfileTask(this).execute("update");
        }
        else if (id == R.id.imageViewUserHead)//上传用户头像
        {
            // The avatar flow needs the app image directory on external storage. If that directory
            // is missing, a toast asks the user to check the SD card and no chooser is shown.
            File f = new File(ToastUtil.rootPath + "/" + ToastUtil.imageDirName);
            if (!f.exists())
            {
                ToastUtil.showToast(this, "请检查SD卡是否已插入！");
                
            }
            else
            {
                new AlertDialog.Builder(this)
                        .setTitle("修改头像")
                        .setItems(new String[] { "手机拍照", "手机相册", "取消" },
                                new PhotoSourceListener(this)).show();
            }
        }
        else if (id == R.id.textViewSex)
        {
            // The third argument picks which picker to show: 1 sex, 2 blood type, 3 place, 4
            // height, 5 weight. The tapped view is passed in as well, and each popup is centered
            // over R.id.main.
            PickerPopupWindow pw = new PickerPopupWindow(this, v, 1);
            pw.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
        }
        else if (id == R.id.textViewBlood)
        {
            PickerPopupWindow pw = new PickerPopupWindow(this, v, 2);
            pw.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
        }
        else if (id == R.id.textViewPlace)
        {
            PickerPopupWindow pw = new PickerPopupWindow(this, v, 3);
            pw.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
        }
        else if (id == R.id.textViewHeight)
        {
            PickerPopupWindow pw = new PickerPopupWindow(this, v, 4);
            pw.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
        }
        else if (id == R.id.textViewWeight)
        {
            PickerPopupWindow pw = new PickerPopupWindow(this, v, 5);
            pw.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
        }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        // The statistics and tencent calls here are paired with the same calls in onResume.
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
        // Calls ToastUtil.release() on destroy, as every screen in this package does.
        ToastUtil.release();
    }
}
