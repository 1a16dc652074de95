/*
 * Sends login requests for three sign-in methods and hands the outcome to a LoginContract.View.
 * Each method builds form parameters, adds the cached latitude and longitude, and posts them with
 * OkGo. The result is parsed by a JsonCallback into a LazyResponse of LoginBean. On success the
 * callback passes the parsed result to the view's loginSuccess; on error it calls the view's
 * onError, in both cases after the base callback has run.
 */
package com.sytatro.quanliao.ui.main.login;

import android.content.Context;
import android.text.TextUtils;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

public class LoginPresenter implements LoginContract.Presenter {
    /**
     * Handed to every JsonCallback this presenter creates; mView receives the login results.
     */
    Context context;
    LoginContract.View mView;

    public LoginPresenter(Context context, LoginContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    /**
     * Password login: both fields are checked locally first, so a network request is made only
     * when neither is empty.
     */
    @Override
    public void startLogin(String phone, String pwd) {
        // TextUtils.isEmpty treats null and "" alike, so a missing phone or password shows a short
        // toast and returns without a request.
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if(TextUtils.isEmpty(pwd)){
            ToastUtils.showShort("请输入密码");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("mobile", phone);
        params.put("user_pwd", pwd);
        // Latitude and longitude come from the default MMKV store under "lat" and "lng"; if
        // nothing was saved under those keys, null is sent.
        params.put("user_lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("user_lng", MMKV.defaultMMKV().decodeString("lng"));
        OkGo.<LazyResponse<LoginBean>>post("https://www.app.chatapp.example/Api/PublicApi/login")
                .params(params)
                .execute(new JsonCallback<LazyResponse<LoginBean>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<LoginBean>> response) {
                        super.onSuccess(response);
                        // Runs after the base class's onSuccess; the result inside the response
                        // body goes straight to the view.
                        mView.loginSuccess(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<LoginBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    /**
     * QQ login: no local validation; the open id is sent as "qq_code" together with the same
     * cached coordinates.
     */
    @Override
    public void loginByQQ(String openId) {
        HttpParams params = new HttpParams();
        params.put("qq_code", openId);
        params.put("user_lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("user_lng", MMKV.defaultMMKV().decodeString("lng"));
        OkGo.<LazyResponse<LoginBean>>post("https://www.app.chatapp.example/Api/PublicApi/WxLogin")
                .params(params)
                .execute(new JsonCallback<LazyResponse<LoginBean>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<LoginBean>> response) {
                        super.onSuccess(response);
                        mView.loginSuccess(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<LoginBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    /**
     * WeChat login: the code is sent as "wx_code" with the same coordinates, and the reply is
     * handled exactly as in startLogin.
     */
    @Override
    public void loginByWx(String code) {
        HttpParams params = new HttpParams();
        params.put("wx_code", code);
        params.put("user_lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("user_lng", MMKV.defaultMMKV().decodeString("lng"));
        OkGo.<LazyResponse<LoginBean>>post("https://www.app.chatapp.example/Api/PublicApi/WxLogin")
                .params(params)
                .execute(new JsonCallback<LazyResponse<LoginBean>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<LoginBean>> response) {
                        super.onSuccess(response);
                        mView.loginSuccess(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<LoginBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }
}
