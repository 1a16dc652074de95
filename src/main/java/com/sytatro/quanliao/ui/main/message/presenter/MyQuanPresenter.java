/*
 * Issues three form POSTs, each carrying the current account token, and hands the results to the
 * view given at construction. JsonCallback parses each body into a LazyResponse, and every
 * override calls the parent handler before it touches the view. The calls share only the context
 * and the view, so requests can overlap. Their callbacks arrive asynchronously, in whatever order
 * the server answers.
 */
package com.sytatro.quanliao.ui.main.message.presenter;

import android.content.Context;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.message.bean.MyQuanInfoBean;
import com.sytatro.quanliao.ui.main.message.contract.MyQuanContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class MyQuanPresenter implements MyQuanContract.Presenter {

    Context context;
    MyQuanContract.View mView;

    /**
     * The context goes into every JsonCallback, and the view receives every result and error
     * callback.
     */
    public MyQuanPresenter(Context context, MyQuanContract.View view) {
        this.context = context;
        this.mView = view;
    }

    @Override
    public void getMyQuanInfos() {

        HttpParams params = new HttpParams();
        // The token is read at call time, so each request uses whatever token is current when it
        // is made.
        params.put("token", AccountUtils.getUserToken());

        OkGo.<LazyResponse<List<MyQuanInfoBean>>>post("https://www.app.chat.example/Api/Circle/myInterest")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<MyQuanInfoBean>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<MyQuanInfoBean>>> response) {
                        super.onSuccess(response);
                        // Only status 1 reaches showQuanInfos; any other status makes no view call
                        // from this override.
                        if (response.body().status == 1) {
                            mView.showQuanInfos(response.body().getResult());
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<MyQuanInfoBean>>> response) {
                        super.onError(response);
                        // Failures reach the view as onError, after the parent handler has run.
                        mView.onError();
                    }
                });

    }


    @Override
    public void getQuanMoreInfo(String type, int page) {

        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type", type);
        // The page number goes under the key p; for example, page 2 posts p=2 alongside token and
        // type.
        params.put("p", page);

        OkGo.<LazyResponse<List<MyQuanInfoBean.DataBean>>>post("https://www.app.chat.example/Api/Circle/myMore")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<MyQuanInfoBean.DataBean>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<MyQuanInfoBean.DataBean>>> response) {
                        super.onSuccess(response);
                        // Unlike getMyQuanInfos, this override has no status check, so
                        // showMoreInfos receives getResult whatever status the server sent.
                        mView.showMoreInfos(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<MyQuanInfoBean.DataBean>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });

    }

    @Override
    public void operateCollect(String id) {

        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("id", id);

        OkGo.<LazyResponse<Void>>post("https://www.app.chat.example/Api/Circle/interest")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // operateSuccess fires and the server's info text is toasted on every
                        // parsed reply, whatever its status.
                        mView.operateSuccess();
                        ToastUtils.showShort(response.body().getInfo());
                    }

                    @Override
                    public void onError(Response<LazyResponse<Void>> response) {
                        super.onError(response);
                        mView.onError();

                    }
                });


    }
}
