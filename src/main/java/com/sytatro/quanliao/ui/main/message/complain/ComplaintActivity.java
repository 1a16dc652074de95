/*
 * Screen for filing a complaint about a user. The user picks at most one image, which is shown on
 * screen and uploaded to OSS storage under a key built from the current time. After a successful
 * upload the key is stored in path. The send button passes the launching intent's "user_id", the
 * trimmed text and that path to TouSuPresent, which posts the complaint and calls finishActivity
 * on success. Touches that no view consumes and that fall outside et_content hide the soft
 * keyboard.
 */
package com.sytatro.quanliao.ui.main.message.complain;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.util.FastClickUtil;
import com.sytatro.quanliao.util.ossoperator.OSSOperUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ComplaintActivity extends BaseActivity implements TouSuContract.View {
    LayoutInflater mInflater;
    Context context;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(com.vector.update_app_kotlin.R.id.tv_title)
    TextView tv_title;
    TouSuContract.Present mPresent;
    /**
     * Cleared and refilled from each pick result. Only the first entry is displayed and uploaded.
     */
    List<String> imagePaths = new ArrayList<>();
    @BindView(R.id.et_content)
    EditText et_content;
    /**
     * Stays null until an upload succeeds. If send is pressed before that, or after a failed
     * upload, null is passed and the presenter omits photo_path.
     */
    String path;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_complaint);
        // Binding must follow setContentView so the annotated views can be found. The presenter
        // receives this activity as both its Context and its view.
        ButterKnife.bind(this);
        tv_title.setText("举报");
        context = this;
        mPresent = new TouSuPresent(context, this);
        mInflater = LayoutInflater.from(this);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.image, R.id.ll_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_send:
                if (!FastClickUtil.isFastDoubleClick()) {
                    // user_id comes from the launching Intent, and getStringExtra returns null if
                    // the extra is absent. trim() removes surrounding whitespace from the content.
                    mPresent.addComplaint(getIntent().getStringExtra("user_id"), et_content.getText().toString().trim(), path);
                }
                break;
            case R.id.image:
                // Opens the image-only gallery with a limit of one pick and a 1:1 aspect ratio.
                // The result returns through onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .withAspectRatio(1, 1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through without changing the image or path.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            imagePaths.clear();
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                imagePaths.add(selectList.get(i).getPath());
            }
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(imagePaths.get(0));
                // Decodes the picked file at full size. The finally block closes the stream
                // whether decoding succeeds or the file is missing.
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                // onActivityResult already runs on the UI thread, so runOnUiThread runs this at
                // once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        image.setImageBitmap(bitmap);
                    }
                });
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The key has the form photo/<seconds>.jpg, so two picks within the same second map to
            // the same key.
            String currentTime = String.valueOf(System.currentTimeMillis() / 1000);
            // The dialog is dismissed in onSuccess or onFailure.
            progressDialog.show();
            progressDialog.setTitle("正在上传...");
            OSSOperUtils.newInstance(this).putObjectMethod("photo/" + currentTime + ".jpg", imagePaths.get(0), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    progressDialog.dismiss();
                    // path is assigned only here, so the send step only ever sees a key whose
                    // upload finished.
                    path = "photo/" + currentTime + ".jpg";
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // Either exception may be null: the OSS callback supplies a ClientException
                    // for local or network errors and a ServiceException for errors the server
                    // returns.
                    if (clientException != null) {
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        serviceException.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }

    }

    @Override
    protected void processLogic() {

    }

    /**
     * Returns true only when v is an EditText and the touch lies strictly outside its window
     * bounds. A null view or any other view type gives false. Example: a field at left 40, top
     * 200, 600 by 100 px spans x 40 to 640 and y 200 to 300, so a touch at (50, 250) keeps the
     * keyboard and one at (50, 350) hides it. A touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置

            v.getLocationInWindow(leftTop);

            int left = leftTop[0];

            int top = leftTop[1];

            int bottom = top + v.getHeight();

            int right = left + v.getWidth();

            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 接口返回false则以前的事件正常执行，
     * 返回true,事件执行在此结束，不再继续向下执行
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed. Returning true here
        // ends handling of the event after the keyboard is hidden.
        if (isShouldHideKeyboard(et_content, event)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }

    /**
     * The presenter calls this after the server reports success.
     */
    @Override
    public void finishActivity() {
        finish();
    }
}
