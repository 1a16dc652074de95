/*
 * Shows and edits the signed-in user's profile. Each resume refills the labels from the cached
 * LoginBean in AccountUtils. Taps on the bound rows open InfoInputActivity for the nickname or
 * signature, show a QR dialog, or edit a field in place. Gender and address edits post one field
 * plus the token to editUserInfo; on status 1 they write the new value into the cached LoginBean
 * and save it. The avatar flow runs in a fixed order: the tap sets currentTime, the picker returns
 * to onActivityResult, the compressed file is uploaded to OSS under a key built from currentTime,
 * and only after that upload succeeds is the key posted as user_logo.
 */
package com.sytatro.quanliao.ui.main.mine.myinfo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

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
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.login.LoginBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.util.ossoperator.OSSOperUtils;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.widget.QCodeDialog;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the context and progressDialog fields from BaseActivity. The cached user is changed only
 * after the server answers with status 1.
 */
public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_qcode)
    TextView tv_qcode;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.ivHeader)
    RoundedImageView ivHeader;          // 头像

    /**
     * Shared by the nickname and signature taps. Each tap replaces it with a fresh Intent, so no
     * extras carry over from the previous tap.
     */
    Intent intent = null;
    /**
     * Refilled from each picker result. Only the first entry is uploaded.
     */
    List<String> imagePaths;  // 保存选择的图片路径
    /**
     * The user's id and the whole seconds, set when the avatar picker opens. The same value builds
     * the OSS object key and the user_logo sent afterwards, so both name one file. For example,
     * user 7 at 1234567890123 ms gives "7_1234567890" and the key "head/7_1234567890head.jpg".
     */
    String currentTime;

    @BindView(R.id.layout_sign)
    LinearLayout layout_sign;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    @Override
    protected void loadViewLayout() {
        // ButterKnife.bind must come after setContentView, because it looks up the required views
        // in the inflated layout and fails if they are not there yet.
        setContentView(R.layout.activity_myinfo);
        setActivityTitle("个人信息");
        ButterKnife.bind(this);
    }
    @Override
    protected void processLogic() {
        // Created once here; onActivityResult clears and refills it on every successful pick.
        imagePaths = new ArrayList<String>();
    }
    @Override
    protected void onResume() {
        // Rereads the cached user on every resume, so the labels show whatever AccountUtils holds
        // at that moment rather than values kept in this activity.
        super.onResume();
        LoginBean loginBean = AccountUtils.getUser();
        tv_qcode.setText(loginBean.getUser_name());
        XImage.headImage(ivHeader, loginBean.getUser_logo_thumb());
        tv_name.setText(loginBean.getNickname());
        tv_sign.setText(loginBean.getUser_signature());
        tv_address.setText(loginBean.getUser_address());
        // Gender code "1" shows 男, "2" shows 女, and anything else blanks the label. showSexDialog
        // later reads this label text to decide which button to preselect.
        if(AccountUtils.getUser().getGender().equals("1")){
            tvSex.setText("男");
        }else if(AccountUtils.getUser().getGender().equals("2")){
            tvSex.setText("女");
        }else{
            tvSex.setText("");
        }
    }

    @OnClick({R.id.layout_nick, R.id.llHeader,R.id.layout_sex,R.id.layout_address,R.id.layout_qcode,R.id.layout_sign})
    public void OnClick(View i){
        switch (i.getId()) {
            case R.id.llHeader:     // 修改头像
                // 上传到 OSS 时作为头像文件名的一部分
                currentTime = AccountUtils.getUserId() + "_" + System.currentTimeMillis()/1000;
                    // Picks one image, cropped to a 1:1 square and compressed; onActivityResult
                    // therefore reads getCompressPath. CHOOSE_REQUEST is the request code that
                    // onActivityResult switches on.
                    PictureSelector.create(MyInfoActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .enableCrop(true)// 是否裁剪
                            .isCamera(true) // 是否显示拍照按钮
                            .selectionMode(PictureConfig.SINGLE)
                            .compress(true)
                            .withAspectRatio(1, 1)
                            .hideBottomControls(false) // 是否显示uCrop工具栏
                            .freeStyleCropEnabled(true)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.layout_nick:
               // Type 1 marks a nickname edit, and the current nickname is passed under "nick".
               // The signature row below uses type 2 and "user_signature".
               intent = new Intent(MyInfoActivity.this,InfoInputActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("nick",AccountUtils.getUser().getNickname());
               startActivity(intent);
                break;
            case R.id.layout_qcode:
                // The dialog is built from the cached user. setCanceledOnTouchOutside lets a tap
                // outside the dialog close it.
                Dialog qCodeDialog = new QCodeDialog(MyInfoActivity.this,AccountUtils.getUser());
                qCodeDialog.show();
                qCodeDialog.setCanceledOnTouchOutside(true);
                break;
            case R.id.layout_sex:
              showSexDialog();
                break;
            case R.id.layout_address:
                // Only provinces and cities are offered, and the picker opens on a preset province
                // and city.
                final CityPickerView cityPickerView = new CityPickerView.Builder(MyInfoActivity.this)
                        .textSize(20)
                        .title("地址选择")
                        .province("山东")
                        .city("临沂")
                        .textColor(Color.parseColor("#000000"))
                        .confirTextColor("#000000")
                        .provinceCyclic(true)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7)
                        .itemPadding(10)
                        .onlyShowProvinceAndCity(true)
                        .build();
                cityPickerView.show();
                cityPickerView.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
                    @Override
                    public void onSelected(final ProvinceBean province, final CityBean city, DistrictBean district) {
                        // The label changes before the request is sent, so it shows the choice
                        // even if the server refuses it; the cache is only updated on status 1.
                        // The names are joined with no separator, so province "A" and city "B" are
                        // stored as "AB".
                        tv_address.setText(province.getName() + city.getName());
                        HttpParams httpParams = new HttpParams();
                        httpParams.put("token", AccountUtils.getUserToken());
                        httpParams.put("user_address",province.getName() + city.getName());
                        OkGo.<String>post("https://www.app-server.example/Api/UserApi/editUserInfo").params(httpParams).execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject object = new JSONObject(response.body());
                                    if (object.getInt("status") == 1) {
                                        LoginBean loginBean = AccountUtils.getUser();
                                        loginBean.setUser_address(province.getName() + city.getName());
                                        AccountUtils.saveUserCache(loginBean);
                                    }
                                    // The server's info text is toasted whatever the status. A
                                    // reply that is not valid JSON only prints a stack trace and
                                    // shows no toast.
                                    ToastUtil.showToast(object.getString("info"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                cityPickerView.show();
                break;
            case R.id.layout_sign:
                intent = new Intent(MyInfoActivity.this,InfoInputActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("user_signature",AccountUtils.getUser().getUser_signature());
                startActivity(intent);
                break;
       }
    }
    //    选择性别
    private void showSexDialog() {
        // Builds a two-choice dialog from dialog_sex. Tapping the male or female row checks its
        // radio button, posts gender "1" or "2", and closes the dialog when the reply arrives.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(context, R.layout.dialog_sex, null);
        final AlertDialog dialog = builder.create();
        dialog.setView(view);

        final RadioButton iv_chooseman = (RadioButton) view
                .findViewById(R.id.iv_chooseman);
        final RadioButton iv_choosewoman = (RadioButton) view
                .findViewById(R.id.iv_choosewoman);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_man);

        // An empty label leaves both buttons unchecked. Any non-empty label other than 男 checks
        // the female button.
        if (!TextUtils.isEmpty(tvSex.getText().toString().trim())) {
            if (tvSex.getText().toString().trim().equals("男")) {
                iv_chooseman.setChecked(true);
                iv_choosewoman.setChecked(false);
            } else {
                iv_chooseman.setChecked(false);
                iv_choosewoman.setChecked(true);
            }
        }
        // 选择男
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The radio buttons flip at once, but the label and the cache change only on
                // status 1.
                iv_chooseman.setChecked(true);
                iv_choosewoman.setChecked(false);

                HttpParams httpParams = new HttpParams();
                httpParams.put("token", AccountUtils.getUserToken());
                httpParams.put("gender", "1");
                OkGo.<String>post("https://www.app-server.example/Api/UserApi/editUserInfo").params(httpParams).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 1) {
                                tvSex.setText("男");
                                LoginBean loginBean = AccountUtils.getUser();
                                loginBean.setGender("1");
                                AccountUtils.saveUserCache(loginBean);
                            }
                            ToastUtil.showToast(object.getString("info"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Dismiss sits after the try, so the dialog closes on any successful HTTP
                        // reply, even one that fails to parse. Because it runs only in onSuccess,
                        // a failed request leaves the dialog open.
                        dialog.dismiss();
                    }
                });

            }
        });

        // 选择女
        LinearLayout layout2 = (LinearLayout) view
                .findViewById(R.id.layout_woman);
        layout2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iv_chooseman.setChecked(false);
                iv_choosewoman.setChecked(true);
                HttpParams httpParams = new HttpParams();
                httpParams.put("token", AccountUtils.getUserToken());
                httpParams.put("gender", "2");
                OkGo.<String>post("https://www.app-server.example/Api/UserApi/editUserInfo").params(httpParams).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("status") == 1) {
                                tvSex.setText("女");
                                LoginBean loginBean = AccountUtils.getUser();
                                loginBean.setGender("2");
                                AccountUtils.saveUserCache(loginBean);
                            }
                            ToastUtil.showToast(object.getString("info"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Same closing rule as the male branch: any successful HTTP reply closes
                        // the dialog, and a failed request leaves it open.
                        dialog.dismiss();
                    }
                });
            }
        });
        // Shown only after both listeners are attached.
        dialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Cleared first so earlier picks never mix with this one. The compressed path
                    // is stored because compression was switched on in the picker.
                    imagePaths.clear();
                    for (int i = 0; i < selectList.size(); i++) {
                        imagePaths.add(selectList.get(i).getCompressPath());
                    }
                    progressDialog.show();
                    progressDialog.setTitle("正在上传...");
                    // The object key here and the user_logo value posted after a successful upload
                    // must be built the same way, because the server is told the key the file was
                    // just stored under.
                    OSSOperUtils.newInstance(MyInfoActivity.this).putObjectMethod("head/" + currentTime + "head.jpg", imagePaths.get(0), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                            // user_logo is posted only after OSS reports success, so the server
                            // never gets a key for a file that failed to upload.
                            progressDialog.dismiss();

                            HttpParams httpParams = new HttpParams();
                            httpParams.put("token", AccountUtils.getUserToken());
                            httpParams.put("user_logo", "head/"+currentTime+"head.jpg");
                            // JsonCallback parses the reply into LazyResponse<LogoBean>. On status
                            // 1, data carries the server's logo, thumbnail and QR code; each is
                            // copied into the cached user, and the thumbnail is shown in the
                            // header.
                            OkGo.<LazyResponse<LogoBean>>post("https://www.app-server.example/Api/UserApi/editUserInfo").params(httpParams).execute(new JsonCallback<LazyResponse<LogoBean>>() {
                                @Override
                                public void onSuccess(Response<LazyResponse<LogoBean>> response) {
                                    super.onSuccess(response);
                                    if (response.body().status == 1) {
                                        XImage.headImage(ivHeader, response.body().data.getUser_logo_thumb());
                                        LoginBean loginBean = AccountUtils.getUser();
                                        loginBean.setUser_logo(response.body().data.getUser_logo());
                                        loginBean.setUser_logo_thumb(response.body().data.getUser_logo_thumb());
                                        loginBean.setQr_code(response.body().data.getQr_code());
                                        AccountUtils.saveUserCache(loginBean);
                                        // Also passes the new thumbnail to the chat profile
                                        // manager, so the chat screens pick up the new avatar
                                        // along with the cached user.
                                        DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(response.body().data.getUser_logo_thumb());
                                    }
                                    ToastUtil.showToast(response.body().info);
                                }
                            });
                        }

                        @Override
                        public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                            progressDialog.dismiss();
                            // The failure toast goes through runOnUiThread, so it reaches the UI
                            // thread whichever thread the OSS SDK calls back on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast("上传失败");
                                }
                            });
                        }
                    });
                    break;
            }
        }
    }
}
