/*
 * Loads recharge options and starts Alipay or WeChat payments for a view given at construction.
 * Each method posts the user token and, for payments, the amount. JsonCallback runs its own
 * success or error handling first, and then the parsed result or an error is forwarded to the
 * view. The view is never null-checked, so it must stay valid until every request has returned.
 */
package com.sytatro.quanliao.ui.main.mine.pay.presenter;

import android.content.Context;

import com.sytatro.quanliao.bean.WXBean;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RechargeBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.RechargeContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class RechargePresenter implements RechargeContract.Presenter {
    RechargeContract.View mView;
    Context context;

    public RechargePresenter(Context context, RechargeContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getMineData() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<RechargeBean>>post("https://www.app.example/Api/Goods/get_money_good ")
                .params(params)
                .execute(new JsonCallback<LazyResponse<RechargeBean>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<RechargeBean>> response) {
                        // The base handler runs before the view receives data; the RechargeBean
                        // result is passed on unchanged.
                        super.onSuccess(response);
                        mView.refreshData(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<RechargeBean>> response) {
                        super.onError(response);
                        // Every request failure in this class goes to the same no-argument
                        // onError, so the view cannot tell which call failed.
                        mView.onError();
                    }
                });
    }

    @Override
    public void alipay(String money) {
        HttpParams params = new HttpParams();
        // This request sends the amount under the key money, while Wechatpay sends its amount
        // string under the key amount.
        params.put("money", money);
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<String>>post("https://www.app.example/api/pay/alipay")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        super.onSuccess(response);
                        // The String result is passed to the view without inspection.
                        mView.alipaySucreed(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<String>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }


    @Override
    public void Wechatpay(String money) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("amount", money);
        OkGo.<LazyResponse<WXBean>>post("https://www.app.example/Api/WxappPay/wxpay ")
                .params(params)
                .execute(new JsonCallback<LazyResponse<WXBean>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<WXBean>> response) {
                        super.onSuccess(response);
                        // The parsed WXBean is handed to the view unchanged.
                        mView.WechatpaySucceed(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<WXBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }
}
