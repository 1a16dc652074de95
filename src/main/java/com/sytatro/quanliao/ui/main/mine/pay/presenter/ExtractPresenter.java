/*
 * Manages withdrawal accounts and SMS codes for a view that is attached and detached explicitly.
 * attachView stores the view, and detachView clears it and cancels requests tagged with the
 * context. Each action posts form parameters, usually with the user token, and on success calls
 * one view method, skipping it when no view is attached. Only the account-list request is tagged,
 * so the other requests still finish after detaching, but their callbacks find a null view and do
 * nothing. The owner name and the phone are checked for emptiness first; when empty, a toast is
 * shown instead of sending a request.
 */
package com.sytatro.quanliao.ui.main.mine.pay.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.ExtractContarct;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 提现＋添加账户＋短信验证码
 */

public class ExtractPresenter implements ExtractContarct.Presenter {
    Context context;
    /**
     * Null until attachView runs and null again after detachView; every success callback checks it
     * before use.
     */
    ExtractContarct.View mView;
    public ExtractPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull ExtractContarct.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        // Cancels in-flight requests tagged with this context; getAccountList is the only method
        // here that sets that tag.
        OkGo.getInstance().cancelTag(context);
    }

    /**
     * 获取账户列表
     * @param type
     */
    @Override
    public void getAccountList(int type) {
        final HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The type field is sent only for type 2. For example, getAccountList(1) posts just the
        // token.
        if (type == 2) {
            params.put("type", type);
        }
            OkGo.<LazyResponse<List<ExtractAccountBean>>>post("https://www.app.example/Api/UserApi/getUserAccoount")
                .params(params)
                .tag(context)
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
     * 添加账号
     * @param type
     * @param openid
     * @param account
     * @param name
     * @param bankId
     */
    @Override
    public void addAccount(int type, String openid, String account, String name, String bankId) {
            // Only the owner name is checked. openid, account and bankId are posted as given, so
            // an empty value in them is not caught here.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请填写账号所属人");
            }else {
                final HttpParams params = new HttpParams();
                params.put("token", AccountUtils.getUserToken());
                params.put("type", type);
                params.put("openid", openid);
                params.put("account", account);
                params.put("name", name);
                params.put("bank_id", bankId);
                OkGo.<LazyResponse<Void>>post("https://www.app.example/Api/UserApi/editUserAccoount")
                        .params(params)
                        .execute(new JsonCallback<LazyResponse<Void>>(){

                            @Override
                            public void onSuccess(Response<LazyResponse<Void>> response) {
                                if (mView != null){
                                    mView.addSuccess();
                                    ToastUtils.showShort(response.body().getInfo());
                                }

                            }
                        });}

    }

    /**
     * 删除账户
     * @param id
     */
    @Override
    public void deleteAccount(String id) {
        final HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("id", id);
        OkGo.<LazyResponse<Void>>post("https://www.app.example/Api/UserApi/delAccoount")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(){

                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        if (mView != null){
                            mView.deleteSuccess();
                        }

                    }
                });


    }

    /**
     * 提现（未实现，不做任何处理）
     */
    @Override
    public void extractMoney(String money, String accountId, String payPassword, String smsCode, String note) {
    }

    /**
     * 获取短信验证码
     * @param phone
     * @param type
     */
    @Override
    public void getMessageCode(String phone, int type) {
        // An empty or null phone shows a toast and sends nothing. This request carries no token,
        // only the mobile number and type.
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
                            }

                        }
                    });
        }

    }
}
