/*
 * Fetches the bank list for BankActivity: getAccountList posts the user token, and a successful
 * parsed response is forwarded to the attached view. detachView clears the view and cancels every
 * request tagged with the context given at construction.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bank;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class BankPresenter implements BankContarct.Presenter {

    BankContarct.View mView;
    Context context;

    public BankPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull BankContarct.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView=null;
        // This cancels the request below only because that request is tagged with this same
        // context.
        OkGo.getInstance().cancelTag(context);
    }

    @Override
    public void getAccountList() {
        HttpParams params=new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<List<BankBean>>>post("https://www.app.example/Api/UserApi/bank_list")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<BankBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<BankBean>>> response) {
                        // Responses arriving after detachView find mView null and are dropped.
                        if (mView != null) {
                            // Passes getResult() on unchanged; an empty list is left for the view
                            // to handle.
                            mView.getListSuccess(response.body().getResult());
                        }
                    }
                });
    }
}
