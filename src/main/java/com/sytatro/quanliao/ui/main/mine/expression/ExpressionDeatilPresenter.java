/*
 * Fetches one emoticon pack's details for the detail screen. emoticonDetail posts the user token
 * and pack id. On status 1 it hands the response's string list to the attached view, and on any
 * other status it shows the server's info text instead. attachView must have run before a response
 * arrives, since the callback calls mView directly.
 */
package com.sytatro.quanliao.ui.main.mine.expression;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ExpressionDeatilPresenter implements ExpressionDeatilContract.Presenter {
    Context context;
    ExpressionDeatilContract.View mView;

    public ExpressionDeatilPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void emoticonDetail(String emoticon_id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("id", emoticon_id);
        OkGo.<LazyResponse<List<String>>>post("https://api.example/Api/UserApi/emoticonDetails")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<String>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<String>>> response) {
                        // Only status 1 reaches the view. On any other status the detail screen
                        // receives nothing and its grid is never given an adapter.
                        if (response.body().status == 1) {
                            mView.emoticonDetail(response.body().data);
                        } else {
                            ToastUtil.showToast(response.body().info);
                        }
                    }
                });
    }

    @Override
    public void attachView(@NonNull ExpressionDeatilContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
