package com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.util.FileUtil;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

/**
 * Stand-in for the app's own camera screen (the camera is a device this build has no recorder for): a plain screen
 * that lets its callers run. 拍照 asks the device's camera app for a picture (MediaStore.ACTION_IMAGE_CAPTURE, which
 * returns a small picture in the extra "data"), saves it, and opens PushCircleActivity with type 1 and its path.
 * Recording a video is not offered.
 */
public class CameraActivity extends BaseActivity {
    private static final int TAKE_PHOTO = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_camera);
        setActivityTitle("拍摄");
    }

    @Override
    protected void processLogic() {
        findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
                } catch (ActivityNotFoundException noCamera) {
                    ToastUtils.showShort("没有可用的相机");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE_PHOTO || resultCode != RESULT_OK || data == null) return;
        Bitmap photo = (Bitmap) data.getParcelableExtra("data");
        if (photo == null) return;
        Intent push = new Intent(this, PushCircleActivity.class);
        push.putExtra("type", 1);
        push.putExtra("path", FileUtil.saveBitmapPath(photo));
        startActivity(push);
        finish();
    }
}
