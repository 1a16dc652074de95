/*
 * Sends the user's new nickname for one group to the server via an OkGo POST with the group id and
 * token, and on success tells the view and shows the server's info text as a short toast.
 */
package com.sytatro.quanliao.ui.main.contact.presenter;

import android.content.Context;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.contact.contract.UserNameContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class UserNamePresenter implements UserNameContract.Presenter {

    UserNameContract.View mView;
    Context context;

    public UserNamePresenter(Context context, UserNameContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void exitNickName(String group_emchat_id, String group_nickname) {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", group_emchat_id, true);
        params.put("group_nickname", group_nickname, true);
        params.put("token", AccountUtils.getUserToken(), true);
        OkGo.<LazyResponse<Void>>post("https://api.groupchat.example/Api/Group/exitNickName")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        // Without a view nothing happens on success, not even the toast; otherwise
                        // the view is notified first, then the message from
                        // response.body().getInfo() is shown.
                        if (mView != null) {
                            mView.onExitNickName();
                            ToastUtils.showShort(response.body().getInfo());
                        }
                    }
                });
    }
}
