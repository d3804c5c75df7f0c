// Stand-in for the video camera activity the app carries from the system camera app (com.android.camera.VideoCamera):
// it hands the capture request (ACTION_VIDEO_CAPTURE with the app's extras) to the phone's camera, and the camera's
// answer (the phone stand-in's "pick FILE", or back) to the screen that asked.
package com.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

public class VideoCamera extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (getIntent().getExtras() != null) capture.putExtras(getIntent().getExtras());
        startActivityForResult(capture, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
