/*
 * Sends one friend request as a form POST; once the parsed reply arrives, it tells the view and
 * toasts the server's message.
 */
package com.sytatro.quanliao.ui.main.message.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.message.contract.OperateUserContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class OperateUserPresenter implements OperateUserContract.Presenter{

    Context context;
    OperateUserContract.View mView;

    public OperateUserPresenter(Context context,OperateUserContract.View view){
        this.context = context;
        this.mView = view;
    }

    @Override
    public void applyAddFriend(String msg, String userId, String emchatName) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("msg",msg);
        // Null or empty ids are left out rather than sent blank; for example, userId "" with
        // emchatName "abc" posts only token, msg and user_emchat_name.
        if (!TextUtils.isEmpty(userId))
        params.put("user_id",userId);
        if (!TextUtils.isEmpty(emchatName))
        params.put("user_emchat_name",emchatName);
        OkGo.<LazyResponse<Void>>post("https://www.app.chat.example/Api/FriendsApi/submitApply")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // applySuccess and the toast run on every parsed reply, with no status
                        // check.
                        mView.applySuccess();
                        ToastUtils.showShort(response.body().getInfo());
                    }

                });
    }

}
