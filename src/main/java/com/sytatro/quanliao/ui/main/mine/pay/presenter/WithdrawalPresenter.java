/*
 * Supports the withdrawal screen for a view fixed at construction: it loads the user's accounts,
 * loads withdrawal information and submits a cash-out request. getMineData and getAccountList post
 * to the same account-list endpoint. The first always sends type 2 and feeds refreshData; the
 * second sends the caller's type and feeds getListSuccess. The cash-out callback calls the view
 * with no null check, unlike the other callbacks here.
 */
package com.sytatro.quanliao.ui.main.mine.pay.presenter;

import android.content.Context;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WithdrawalBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.WithdrawalContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class WithdrawalPresenter implements WithdrawalContract.Presenter {
    Context context;
    WithdrawalContract.View mView;
    public WithdrawalPresenter(Context context, WithdrawalContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getMineData() {
        final HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The type is fixed at 2, so this request matches getAccountList(2) and differs only in
        // the view method it reports to.
        params.put("type", 2);
        OkGo.<LazyResponse<List<ExtractAccountBean>>>post("https://www.app.example/Api/UserApi/getUserAccoount")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<ExtractAccountBean>>>(){

                    @Override
                    public void onSuccess(Response<LazyResponse<List<ExtractAccountBean>>> response) {
                        if (mView != null){
                            mView.refreshData(response.body().getResult());
                        }

                    }
                });

    }

    @Override
    public void bill_cash(String apply_money, String number_id, String user_pay_pwd) {
        // All three values are posted as the strings given; neither the amount nor the pay
        // password is checked here.
        final HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("apply_money", apply_money);
        params.put("number_id", number_id);
        params.put("user_pay_pwd", user_pay_pwd);
        OkGo.<LazyResponse<Void>>post("https://www.app.example/Api/UserApi/withdrawCash")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context, false){

                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        // The base success handling runs first. Then the view is told and the
                        // server's info message is shown as a toast, with no null check on the
                        // view.
                        super.onSuccess(response);
                        mView.succeed();
                        ToastUtils.showShort(response.body().getInfo());
                    }

                });
    }

    /**
     * 获取账号列表
     * @param type
     */
    @Override
    public void getAccountList(int type) {
        final HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Unlike ExtractPresenter.getAccountList, this method always sends the type, whatever its
        // value.
        params.put("type", type);
        OkGo.<LazyResponse<List<ExtractAccountBean>>>post("https://www.app.example/Api/UserApi/getUserAccoount")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<ExtractAccountBean>>>(){

                    @Override
                    public void onSuccess(Response<LazyResponse<List<ExtractAccountBean>>> response) {
                        if (mView != null){
                            mView.getListSuccess(response.body().getResult());
                        }

                    }
                });
    }

    /**
     * 获取账户信息
     */
    @Override
    public void account_withdraw() {
        final HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<WithdrawalBean>>post("https://www.app.example/Api/UserApi/accoount_withdraw")
                .params(params)
                .execute(new JsonCallback<LazyResponse<WithdrawalBean>>(){

                    @Override
                    public void onSuccess(Response<LazyResponse<WithdrawalBean>> response) {
                        if (mView != null){
                            // The WithdrawalBean result is passed to the view unchanged, and only
                            // when a view is set.
                            mView.onAccountWithdraw(response.body().getResult());
                        }

                    }
                });

    }

}
