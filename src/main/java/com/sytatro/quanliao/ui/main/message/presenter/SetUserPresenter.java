/*
 * Runs four per-user actions against the server: adding or removing a blacklist entry, posting a
 * type value for a user, and deleting a friend. Each method builds form params and posts them with
 * JsonCallback into a LazyResponse. On a parsed reply, it calls its matching success callback on
 * the view only when status is 1. The server's info text is toasted on every parsed reply, so a
 * rejected action still shows its message. The methods share only the context and the view, so
 * their replies can arrive in any order.
 */
package com.sytatro.quanliao.ui.main.message.presenter;

import android.content.Context;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.message.contract.SetUserContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class SetUserPresenter implements SetUserContract.Presenter {

    Context context;
    SetUserContract.View mView;

    public SetUserPresenter(Context context,SetUserContract.View mView){
        this.context=context;
        this.mView = mView;
    }

    @Override
    public void addBlack(String blackUserId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // removeBlack uses the same key black_user_id, so both calls address a blacklist entry by
        // one id.
        params.put("black_user_id",blackUserId);
        // The token goes with every request. A failed request calls the view's onError.
        OkGo.<LazyResponse<List<Void>>>post("https://www.app.chat.example/Api/BlackListApi/addBlackList ")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        // The if guards only the next statement: with status 0 and some info text,
                        // addSuccess is skipped but the toast below still shows that text.
                        if (response.body().status==1)
                        mView.addSuccess();
                        ToastUtil.showToast(response.body().info);
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<Void>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void setCircleQulity(int type,String userId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // type is posted as a number, unchanged, next to user_id; this class does not check its
        // range.
        params.put("type",type);
        params.put("user_id",userId);
        OkGo.<LazyResponse<List<Void>>>post("https://www.app.chat.example/Api/Community/communityPermissionSet")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        if (response.body().status==1)
                        mView.setSuccess();
                        ToastUtil.showToast(response.body().info);
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<Void>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    /**
     * Same shape as addBlack but with the remove endpoint; on status 1 the view gets
     * removeBlackSuccess.
     */
    @Override
    public void removeBlack(String blackUserId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("black_user_id",blackUserId);
        OkGo.<LazyResponse<List<Void>>>post("https://www.app.chat.example/Api/BlackListApi/removeBlackList ")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                            super.onSuccess(response);
                        if (response.body().status==1)
                        mView.removeBlackSuccess();
                        ToastUtil.showToast(response.body().info);
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<Void>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void deleteFriend(String userId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("user_id",userId);
        // A failed delete makes no view call from this class, because no onError is overridden
        // here.
        OkGo.<LazyResponse<List<Void>>>post("https://www.app.chat.example/Api/FriendsApi/delFriends")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        // deleteSuccess follows the same status-1 rule as the other three actions,
                        // and the toast shows either way.
                        if (response.body().status==1)
                        mView.deleteSuccess();
                        ToastUtil.showToast(response.body().info);
                    }
                });
    }
}
