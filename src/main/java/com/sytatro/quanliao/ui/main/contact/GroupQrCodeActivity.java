/*
 * Shows a group's QR code card and lets the user save it as an image. processLogic reads the
 * emchat_id extra, shows a more icon in the title bar, and posts a request whose result fills
 * ivCode, tvHead and tvName. The more icon opens a bottom pop-up. Its Save option asks for storage
 * permissions through RxPermissions and, if they are granted, draws ll_qr_code into a bitmap,
 * writes it as a PNG to external storage and adds it to the media store. onActivityResult parses
 * scanned QR text returned under REQUEST_CODE and opens either a user profile or a group detail
 * screen.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.contact.bean.GroupQrCodeBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.hyphenate.chatuidemo.ui.UserProfileActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;

import pub.devrel.easypermissions.EasyPermissions;

public class GroupQrCodeActivity extends BaseActivity {

    /**
     * Request code that onActivityResult must match before it treats the returned extras as a scan
     * result.
     */
    private static final int REQUEST_CODE = 8;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_bar)
    LinearLayout titleBar;
    @BindView(R.id.tv_head)
    RoundedImageView tvHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_righe)
    ImageView ivRighe;
    @BindView(R.id.ll_prent)
    LinearLayout llPrent;
    @BindView(R.id.ll_qr_code)
    LinearLayout ll_qr_code;
    /**
     * Group id from the launching intent, sent as emchat_id in the QR request; it is null if the
     * extra is missing.
     */
    String emchat_id;
    /**
     * The pop-up most recently shown; both its Save and Cancel buttons dismiss it through this
     * field.
     */
    CustomPopWindow mCustomPopWindow;
    /**
     * Relative QR image path set by the server response; the host is prefixed to it before
     * loading.
     */
    String url;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_qr_code);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        emchat_id = getIntent().getStringExtra("emchat_id");
        // Makes the right-hand title icon visible with the more image; a tap on it reaches
        // onViewClicked and opens the save menu.
        ivRighe.setVisibility(View.VISIBLE);
        ivRighe.setImageResource(R.mipmap.data_icon_more);
        setActivityTitle("群二维码名片");
        // The request runs asynchronously, so the views are filled only later, when onSuccess
        // runs.
        getGroupQrCode();
    }


    @OnClick(R.id.iv_righe)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_righe:
                // Inflated with a null parent, so the builder's size (full width, wrapped height)
                // decides the pop-up's layout.
                View contentView = LayoutInflater.from(this).inflate(R.layout.pop_save_botton2, null);
                // A new pop-up is built on every tap and anchored to the bottom of llPrent; the
                // background dims to alpha 0.7 while it shows.
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .enableBackgroundDark(true)              //弹出popWindow时，背景是否变暗
                        .setBgDarkAlpha(0.7f)                    // 控制亮度
                        .create()
                        .showAtLocation(llPrent, Gravity.BOTTOM, 0, 0);
                View viewbyid = contentView.findViewById(R.id.tv_save);
                viewbyid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the pop-up before the permission request starts, so the menu
                        // is already gone by the time any dialog shows.
                        if (mCustomPopWindow != null) {
                            mCustomPopWindow.dissmiss();
                        }
                        String[] permissions = {
                                Manifest.permission.READ_EXTERNAL_STORAGE
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        RxPermissions rxPermissions = new RxPermissions(GroupQrCodeActivity.this);
                        // request emits one Boolean that is true only when both storage
                        // permissions are granted; if either is refused, the save is skipped
                        // without a message.
                        rxPermissions.request(permissions)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (!aBoolean) {
                                            return;
                                        }
                                        // Captures only the ll_qr_code container as it is
                                        // currently drawn, not the whole screen.
                                        viewSaveToImage(ll_qr_code);
                                    }
                                });
                    }
                });
                contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCustomPopWindow != null) {
                            mCustomPopWindow.dissmiss();
                        }
                    }
                });

                break;
        }
    }


    private void getGroupQrCode() {
        HttpParams params = new HttpParams();
        params.put("emchat_id", emchat_id);
        params.put("token", AccountUtils.getUserToken());
        params.put("type", "2");
        // The group id, the user's token and type "2" go as form parameters; on success the body's
        // result supplies the QR path, the logo and the group name.
        OkGo.<LazyResponse<GroupQrCodeBean>>post("https://app.groupchat.example/Api/Group/getQrCode").params(params)
                .execute(new JsonCallback<LazyResponse<GroupQrCodeBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<GroupQrCodeBean>> response) {
                        super.onSuccess(response);
                        GroupQrCodeBean result = response.body().getResult();
                        url = result.getGroup_qr_code();
                        // The path is joined straight onto the host, so it must begin with "/" to
                        // form a valid address, e.g. "/qr/1.png".
                        XImage.loadImage(ivCode, "https://app.groupchat.example" + url);
                        String group_logo = result.getGroup_logo();
                        XImage.headImage(tvHead, group_logo);
                        String group_name = result.getGroup_name();
                        tvName.setText(group_name);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results for REQUEST_CODE that carry data: result_type 1 carries a decoded
        // string, 2 shows a failure toast, and any other value is ignored.
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                try {
                    // Expects text like "...?type=1&id=42". The segment after the first "?" is
                    // split on "&"; the first pair gives the type and the second the id. A null
                    // result, no "?", fewer than two pairs or a pair without "=" throws, and that
                    // is reported below.
                    String code = result.split("\\?")[1];
                    String[] split = code.split("&");
                    String[] type = split[0].split("=");
                    String[] id = split[1].split("=");
                    String typ = type[1];
                    String ids = id[1];
                    // Traced with "type=1&id=42": typ is "1" and ids is "42", so the user profile
                    // opens with user_id 42, flagged as reached by QR code; any other type opens
                    // group detail with that id as groupId.
                    if (typ.equals("1")) {
                        Intent intent = new Intent(GroupQrCodeActivity.this, UserProfileActivity.class);
                        intent.putExtra("user_id", ids);
                        intent.putExtra("isercode", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(GroupQrCodeActivity.this, GroupSimpleDetailActivity.class);
                        intent.putExtra("groupId", ids);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any exception from parsing or starting the screen lands here and shows a "QR
                    // data error" toast.
                    ToastUtils.showShort("二维码数据异常");
                }

            } else if (bundle.getInt("result_type") == 2) {
                ToastUtils.showShort("解析二维码失败");
            }
        }
    }


    private void viewSaveToImage(View view) {
        // The bitmap is created before the storage check, so both the failure and success paths
        // below recycle it.
        Bitmap bitmap = loadBitmapFromView(view);
        // 获取内置SD卡路
        String sdcardPath = "";
        try {
            String sdStatus = Environment.getExternalStorageState();
            // 检测sd是否可用
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {

                // Throwing here reuses the catch below, which recycles the bitmap and shows the
                // save-failed toast.
                throw new Exception("创建文件失败!");
            } else {
                // 取得sdcard文件路径
                File pathFile = Environment.getExternalStorageDirectory();
                // 创建保存图片文件
                File saveFile = new File(pathFile, Calendar.getInstance().getTimeInMillis() + "QrCode.png");
                // The file is named with the current millisecond count followed by QrCode.png, so
                // repeated saves do not overwrite each other.
                FileOutputStream fileOutputStream = new FileOutputStream(saveFile);
                try {
                    sdcardPath = saveFile.getAbsolutePath();
                    // PNG is lossless, so the quality value 90 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    // Closing in finally releases the file even when compress or flush throws; the
                    // exception still reaches the outer catch.
                    fileOutputStream.close();
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
            bitmap.recycle();
            ToastUtils.showShort("保存失败");
            return;
        }
        // 回收Bitmap
        bitmap.recycle();
        try {
            // insertImage copies the saved file into the media store under a new time-based title;
            // if the file is not found, only a stack trace is printed and the success toast still
            // shows.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), sdcardPath,
                    Calendar.getInstance().getTimeInMillis() + "QrCode.png", null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //获得存储卡的路径
        String path = Environment.getExternalStorageDirectory().getPath();
        //扫描的广播
        this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        ToastUtils.showShort("保存成功");
    }


    /**
     * 将视图生成为Bitmap
     */
    private Bitmap loadBitmapFromView(View view) {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw.
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The canvas draws straight into the new bitmap, so the bitmap becomes the captured image.
        Canvas canvas = new Canvas(bitmap);
        //画白色
        canvas.drawColor(Color.WHITE);
        // Keeps the view at its current bounds; draw() uses the view's own coordinates, so drawing
        // starts at the bitmap's top-left corner regardless of the view's position in its parent.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        // Anything the view leaves transparent keeps the white fill drawn earlier, so the saved
        // image has an opaque background.
        view.draw(canvas);
        return bitmap;
    }

    //    页面申请权限的返回结果到onRequestPermissionsResult()
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the platform's permission result to EasyPermissions with this activity as the
        // receiver object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
