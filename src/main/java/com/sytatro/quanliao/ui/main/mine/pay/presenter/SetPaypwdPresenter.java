/*
 * Handles the pay-password screen: it requests an SMS code for a phone number and submits a new
 * pay password. Each request runs only after an emptiness check, which shows a toast and returns
 * early on empty input. Successful replies notify the view and toast the server's info message.
 * The view is fixed at construction and is used only when non-null.
 */
package com.sytatro.quanliao.ui.main.mine.pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.mine.pay.contract.SetPaypwdContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class SetPaypwdPresenter implements SetPaypwdContract.Presenter {
    Context context;
    SetPaypwdContract.View mView;

    public SetPaypwdPresenter(Context context,SetPaypwdContract.View mView){
        this.context = context;
        this.mView = mView;
    }

    /**
     * 获取验证码
     * @param phone
     * @param type
     */
    @Override
    public void getMessageCode(String phone, int type) {
        // TextUtils.isEmpty treats null and an empty string alike, so both stop here with a toast.
        // The code request itself carries no token.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }else {
            final HttpParams params = new HttpParams();
            params.put("mobile", phone);
            params.put("type", type);
            OkGo.<LazyResponse<Void>>post("https://www.app.example/Api/PublicApi/smsCode")
                    .params(params)
                    .execute(new JsonCallback<LazyResponse<Void>>(){

                        @Override
                        public void onSuccess(Response<LazyResponse<Void>> response) {
                            if (mView != null){
                                mView.getCodeSucess();
                                ToastUtils.showShort(response.body().getInfo());
                            }

                        }
                    });
        }
    }


    @Override
    public void changePayPwd(String pay_pwd) {
        // Only emptiness is checked here; the password is posted with the token exactly as given.
        if (TextUtils.isEmpty(pay_pwd)) {
            ToastUtil.showToast("请输入支付密码");
            return;
        }else {
            final HttpParams params = new HttpParams();
            params.put("token", AccountUtils.getUserToken());
            params.put("pay_pwd", pay_pwd);
            OkGo.<LazyResponse<Void>>post("https://www.app.example/Api/UserApi/editPayPwd")
                    .params(params)
                    .execute(new JsonCallback<LazyResponse<Void>>(){

                        @Override
                        public void onSuccess(Response<LazyResponse<Void>> response) {
                            if (mView != null){
                                mView.setSuccess();
                                ToastUtils.showShort(response.body().getInfo());
                            }

                        }
                    });

        }

    }
}
