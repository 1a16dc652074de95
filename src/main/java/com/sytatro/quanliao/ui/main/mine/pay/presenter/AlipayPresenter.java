/*
 * Drives the view for linking and unlinking an Alipay account. Each method posts the stored user
 * token, plus an auth code when binding, and reports the parsed reply back to the view. The view
 * and context are fixed at construction and never cleared, so the callbacks guard only against a
 * null view passed in. Nothing here enforces an order between the three calls.
 */
package com.sytatro.quanliao.ui.main.mine.pay.presenter;

import android.content.Context;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.mine.pay.contract.AliPayContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class AlipayPresenter implements AliPayContract.Presenter {
    Context context;
    AliPayContract.View mView;
    public AlipayPresenter(Context context,AliPayContract.View mView){
        this.context =context;
        this.mView = mView;
    }

    /**
     * 解除绑定
     */
    @Override
    public void unBindInfo() {
        final HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The reply carries no result, only an info message. That message is shown as a short
        // toast after the view is told the unbind succeeded.
        OkGo.<LazyResponse<Void>>post("https://www.app.example/Api/UserApi/removeBindAlipayAccoount")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(){

                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        if (mView != null){
                            mView.unbindSuccess();
                            ToastUtils.showShort(response.body().getInfo());
                        }

                    }

                });
    }

    /**
     * 获取授权信息
     */
    @Override
    public void getAuthInfo() {
        final HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The String result from the reply is passed straight to getInfoSuccess; nothing here
        // validates or stores it.
        OkGo.<LazyResponse<String>>post("https://www.app.example/Api/UserApi/alipayAuthCodeRequest")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>(){

                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        if (mView != null){
                            mView.getInfoSuccess(response.body().getResult());
                        }
                    }
                });


    }

    /**
     * 绑定支付宝
     */
    @Override
    public void bindAlipay(String authCode) {
        final HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // authCode is posted with no emptiness check, unlike the phone and password checks in the
        // other presenters.
        params.put("auth_code", authCode);
        // Unlike the callback in unBindInfo, this one is built with the context and true.
        OkGo.<LazyResponse<Void>>post("https://www.app.example/Api/UserApi/bindAlipayAccoount")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context, true){

                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        if (mView != null){
                            mView.bindSuccess();
                            ToastUtils.showShort(response.body().getInfo());
                        }

                    }

                });

    }
}
