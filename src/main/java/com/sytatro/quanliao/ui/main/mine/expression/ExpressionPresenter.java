/*
 * Presenter that sends two form posts with OkGo, each carrying the stored user token: one fetches
 * a page of expression items, the other adds an emoticon by id. Replies are parsed through
 * JsonCallback into a LazyResponse. A status of 1 hands the payload to the attached view; any
 * other status shows the server's info text as a toast. The view is read when each reply arrives,
 * not when the request is sent.
 */
package com.sytatro.quanliao.ui.main.mine.expression;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.EmoticonBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ExpressionPresenter implements ExpressionContract.Presenter {
    /**
     * Set by attachView and cleared by detachView; both callbacks read it when a reply lands.
     */
    ExpressionContract.View mView;
    Context context;

    public ExpressionPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void emoticonList(int page) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // p is the page number, sent as given with no range check.
        params.put("p", page);
        OkGo.<LazyResponse<List<ExpressionBean>>>post("https://api.chatapp.example/Api/UserApi/emoticonList")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<ExpressionBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ExpressionBean>>> response) {
                        // Status 1 means success, and data is the list for the requested page.
                        if (response.body().status == 1) {
                            mView.emoticonList(response.body().data);
                        } else {
                            ToastUtil.showToast(response.body().info);
                        }
                    }
                });
    }

    @Override
    public void addEmojion(String id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("id", id);
        OkGo.<LazyResponse<EmoticonBean>>post("https://api.chatapp.example/Api/UserApi/addEmoticon")
                .params(params)
                .execute(new JsonCallback<LazyResponse<EmoticonBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<EmoticonBean>> response) {
                        if (response.body().status == 1) {
                            // This reply is read through getResult() and getInfo() rather than the
                            // data and info fields used in emoticonList.
                            mView.addSuccess(response.body().getResult());
                        } else {
                            ToastUtil.showToast(response.body().getInfo());
                        }
                    }
                });
    }

    @Override
    public void attachView(@NonNull ExpressionContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
