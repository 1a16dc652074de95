/*
 * Fetches one page of the user's groups with an OkGo POST carrying the token and the page number,
 * then forwards the list to the view or signals failure through the view's onError.
 */
package com.sytatro.quanliao.ui.main.contact.presenter;

import android.content.Context;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.contact.bean.MyGroupBean;
import com.sytatro.quanliao.ui.main.contact.contract.GroupContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class GroupPresenter implements GroupContract.Presenter {

    GroupContract.View mView;
    Context context;

    public GroupPresenter(Context context, GroupContract.View mView) {
        this.context = context;
        this.mView = mView;
    }


    @Override
    public void getGroupList(int p) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(), true);
        // The caller's page number goes out under the key p; nothing here limits its range.
        params.put("p", p, true);
        OkGo.<LazyResponse<List<MyGroupBean>>>post("https://api.groupchat.example/Api/Group/myGroups")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<MyGroupBean>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<MyGroupBean>>> response) {
                        super.onSuccess(response);
                        mView.showGroupData(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<MyGroupBean>>> response) {
                        super.onError(response);
                        // onError comes from BaseView, since GroupContract.View declares only
                        // showGroupData; it runs after the parent callback's own error handling.
                        mView.onError();
                    }
                });
    }
}
