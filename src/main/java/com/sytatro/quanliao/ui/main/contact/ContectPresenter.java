/*
 * Maps each server reply onto a single View callback. The friend list goes to showFriendData, new
 * friend requests to showNewfriendData and group join requests to showApplyData; the two actions
 * report through operateSuccess and aggreeSuccess. The context and view are held for the
 * presenter's lifetime and reused by every request.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.Context;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.contact.bean.ContactFriendBean;
import com.sytatro.quanliao.ui.main.contact.bean.GroupApplyInfoBean;
import com.sytatro.quanliao.ui.main.contact.bean.NewfriendBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Posts each contact request with the stored user token and passes the parsed result to the view.
 * A failed list request reaches the view's onError; a failed operation only the server's message.
 */
public class ContectPresenter implements ContectContract.Presenter {
    /**
     * Passed to every JsonCallback; list requests pass false as its second argument and the two
     * actions pass true.
     */
    Context context;
    /**
     * The single view that all the callbacks report to.
     */
    ContectContract.View mView;
    public ContectPresenter(Context context, ContectContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getMyFriendList(String keyword) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The keyword is sent as given; the contact picker passes an empty string.
        params.put("keyword", keyword);
        OkGo.<LazyResponse<List<ContactFriendBean>>>post("https://chat.example/Api/FriendsApi/getUserFriendList")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<ContactFriendBean>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ContactFriendBean>>> response) {
                        // The base callback runs first, then the result list goes to the view; the
                        // receiving views check for a null or empty list themselves.
                        super.onSuccess(response);
                        mView.showFriendData(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<ContactFriendBean>>> response) {
                        super.onError(response);
                        // The view is told of the failure after the base handler runs; the request
                        // screen uses this to stop its refresh spinner.
                        mView.onError();
                    }
                });
    }

    @Override
    public void getNewfriendList() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<List<NewfriendBean>>>post("https://chat.example/Api/FriendsApi/getNewFriendList")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<NewfriendBean>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<NewfriendBean>>> response) {
                        super.onSuccess(response);
                        // The fragment clears its list and refills it from this result on each
                        // call.
                        mView.showNewfriendData(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<NewfriendBean>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void operateApply(int state, String id, String user_id,String user_emchat_name) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The request screen passes 1 to accept and 2 to delete; the request id, the applicant's
        // user ID and their chat account name identify the request.
        params.put("state", state);
        params.put("id", id);
        params.put("user_id", user_id);
        params.put("user_emchat_name", user_emchat_name);
        OkGo.<LazyResponse<Void>>post("https://chat.example/Api/FriendsApi/doHandleApply")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // Only success is reported; the request screen responds by posting an
                        // event and reloading its list.
                        mView.operateSuccess();
                    }
                });
    }

    @Override
    public void getIntoGroupApply() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Join requests are read from the group member list endpoint, and the result goes to
        // showApplyData.
        OkGo.<LazyResponse<List<GroupApplyInfoBean>>>post("https://chat.example/Api/Group/groupMemberList")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<GroupApplyInfoBean>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<GroupApplyInfoBean>>> response) {
                        super.onSuccess(response);
                        mView.showApplyData(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<GroupApplyInfoBean>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void AgreeOrCancel(String type, String id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("id", id);
        // type and id are forwarded unchanged; no value is checked here.
        params.put("type", type);
        OkGo.<LazyResponse<Void>>post("https://chat.example/Api/Group/auditMember")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // Only success reaches the view, through aggreeSuccess.
                        mView.aggreeSuccess();
                    }
                });
    }
}
