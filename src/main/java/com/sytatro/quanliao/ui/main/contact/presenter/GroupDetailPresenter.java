/*
 * Issues the group detail requests as OkGo POST calls and hands their results to the view:
 * getMineData loads group info, groupQuit leaves the group, groupDissolve ends it, and editGroup
 * sends changed settings. Every request carries the group id and the token from
 * AccountUtils.getUserToken(). The context and view are fixed in the constructor and shared by all
 * calls. Each call is independent, and its reply arrives later through a JsonCallback onSuccess
 * override, which calls super.onSuccess before touching the view.
 */
package com.sytatro.quanliao.ui.main.contact.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.contact.bean.AddGroupBean;
import com.sytatro.quanliao.ui.main.contact.bean.GroupInfoBean;
import com.sytatro.quanliao.ui.main.contact.contract.GroupDetailContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class GroupDetailPresenter implements GroupDetailContract.Presenter {

    /**
     * Receives every result; of the four requests, only getMineData checks it for null before use.
     */
    GroupDetailContract.View mView;
    Context context;

    public GroupDetailPresenter(Context context, GroupDetailContract.View mView) {
        this.context = context;
        this.mView = mView;
    }


    @Override
    public void getMineData(String group_emchat_id) {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", group_emchat_id + "", true);
        params.put("token", AccountUtils.getUserToken(), true);
        OkGo.<LazyResponse<AddGroupBean>>post("https://api.groupchat.example/Api/Group/get_group_info")
                .params(params)
                .execute(new JsonCallback<LazyResponse<AddGroupBean>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<AddGroupBean>> response) {
                        super.onSuccess(response);
                        if (mView!=null){
                            mView.refreshData(response.body().getResult());
                        }

                    }
                });
    }

    @Override
    public void groupQuit(String group_emchat_id) {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", group_emchat_id, true);
        params.put("token", AccountUtils.getUserToken(), true);
        OkGo.<LazyResponse<Void>>post("https://api.groupchat.example/Api/Group/quitGroup ")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // The local conversation and, through the true flag, its stored messages
                        // are removed before the view is told, so the view acts on a state where
                        // the chat is already gone.
                        EMClient.getInstance().chatManager().deleteConversation(group_emchat_id, true);
                        mView.groupQuitSrcceed();
                    }
                });
    }

    @Override
    public void groupDissolve(String networkEaseChatId) {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", networkEaseChatId, true);
        params.put("token", AccountUtils.getUserToken(), true);
        OkGo.<LazyResponse<Void>>post("https://api.groupchat.example/Api/Group/post_deelete")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // Only the view is notified here; no local conversation is touched.
                        mView.groupDissolve();
                    }
                });
    }

    @Override
    public void editGroup(String groupEmchatId, String logo, String name, String about, String isProtect, String rewardUserId, String lowAmount, String reminder) {
        // Each optional field is added only when TextUtils.isEmpty is false, which rules out both
        // null and empty strings, so the request carries just what the caller set. Example:
        // editGroup(id, null, "Team", null, null, null, null, null) posts group_emchat_id, token
        // and group_name only.
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupEmchatId, true);
        params.put("token", AccountUtils.getUserToken(), true);
        if (!TextUtils.isEmpty(logo)) {
            params.put("group_logo", logo, true);
        }
        if (!TextUtils.isEmpty(name)) {
            params.put("group_name", name, true);
        }
        if (!TextUtils.isEmpty(about)) {
            params.put("group_about", about, true);
        }
        if (!TextUtils.isEmpty(isProtect)) {
            params.put("is_protect", isProtect, true);
        }
        if (!TextUtils.isEmpty(rewardUserId)) {
            params.put("reward_user_id", rewardUserId, true);
        }
        if (!TextUtils.isEmpty(lowAmount)) {
            params.put("low_amount", lowAmount, true);
        }
        if (!TextUtils.isEmpty(reminder)) {
            params.put("reminder", reminder, true);
        }
        OkGo.<LazyResponse<GroupInfoBean>>post("https://api.groupchat.example/Api/Group/post_uppdate_group")
                .params(params)
                .execute(new JsonCallback<LazyResponse<GroupInfoBean>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<GroupInfoBean>> response) {
                        super.onSuccess(response);
                        // The view hears back only when a logo was sent; in that case the
                        // group_logo read from the server's result replaces the image, while other
                        // edits produce no callback to the view.
                        if (!
                                TextUtils.isEmpty(logo)) {
                            String group_logo = response.body().getResult().getGroup_logo();
                            mView.changeGroupImg(group_logo);
                        }
                    }
                });
    }
}
