/*
 * Loads a user's profile into the view by one of two keys and adds users to the blacklist, all
 * through form POSTs that carry the account token. Both profile loaders post to the same endpoint
 * and pass getResult to showUserInfo, so the view cannot tell which key was used. A blacklist add
 * that returns status 1 calls the view's asyncFetchUserInfo.
 */
package com.sytatro.quanliao.ui.main.message.presenter;

import android.content.Context;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean;
import com.sytatro.quanliao.ui.main.message.contract.UserInfoContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class UserInfoPresenter implements UserInfoContract.Presenter{

    Context context;
    UserInfoContract.View mView;

    public UserInfoPresenter(Context context,UserInfoContract.View view){
        this.context = context;
        this.mView = view;
    }
    /**
     * Looks the user up by chat name and group id, posting both without an emptiness check.
     */
    @Override
    public void getUserInfo(String emchatName,String groupId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("user_emchat_name",emchatName);
        params.put("group_id",groupId);

        OkGo.<LazyResponse<FriendInfobean>>post("https://www.app.chat.example/Api/UserApi/getInfo")
                .params(params)
                .execute(new JsonCallback<LazyResponse<FriendInfobean>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<FriendInfobean>> response) {
                        super.onSuccess(response);
                        // There is no status check: showUserInfo receives getResult from every
                        // parsed reply. Neither loader overrides onError, so a failure makes no
                        // view call here.
                        mView.showUserInfo(response.body().getResult());
                    }
                });
    }

    @Override
    public void getUserInfo2(String userId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("user_id",userId);
        OkGo.<LazyResponse<FriendInfobean>>post("https://www.app.chat.example/Api/UserApi/getInfo")
                .params(params)
                .execute(new JsonCallback<LazyResponse<FriendInfobean>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<FriendInfobean>> response) {
                        super.onSuccess(response);
                        mView.showUserInfo(response.body().getResult());
                    }
                });
    }

    @Override
    public void addBlackList(String blackUserId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("black_user_id",blackUserId);
        // This request matches SetUserPresenter.addBlack in endpoint and params; only the
        // follow-up on success differs.
        OkGo.<LazyResponse<List<Void>>>post("https://www.app.chat.example/Api/BlackListApi/addBlackList ")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        // Only on status 1 is asyncFetchUserInfo called; the toast shows info
                        // whatever the status.
                        if (response.body().status==1)
                        mView.asyncFetchUserInfo();
                        ToastUtil.showToast(response.body().info);
                    }
                });
    }
}
