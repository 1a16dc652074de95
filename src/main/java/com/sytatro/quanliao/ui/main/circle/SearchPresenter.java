/*
 * Loads and clears search history for a circle type through OkGo posts carrying the user token and
 * the type, and reports to SearchContract.View. A successful load passes the history data to
 * onGetSearchHistory. A successful delete calls onDelSearchHistory and then shows the server's
 * info text as a toast. Any failure calls the view's onError.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.content.Context;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class SearchPresenter implements SearchContract.Presenter {
    SearchContract.View mView;
    Context context;
    /**
     * The context goes to each JsonCallback; the view receives every outcome.
     */
    public SearchPresenter(Context context, SearchContract.View view){
        this.context=context;
        mView=view;
    }
    @Override
    public void getSearchHistory(String type) {

        HttpParams params=new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type",type);

        OkGo.<LazyResponse<SearchHistoryBean>>post("https://www.app.sample.example/Api/Circle/getSearchHistory")
                .params(params)
                .execute(new JsonCallback<LazyResponse<SearchHistoryBean>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<SearchHistoryBean>> response) {
                        super.onSuccess(response);
                        // The result from the response body is passed as is; the view reads both
                        // its history and recommended lists.
                        mView.onGetSearchHistory(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<SearchHistoryBean>> response) {
                        super.onError(response);
                      mView.onError();
                    }
                });


    }

    @Override
    public void delSearchHistory(String type) {
        HttpParams params=new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type",type);
        OkGo.<LazyResponse<Void>>post("https://www.app.sample.example/Api/Circle/delSearchHistory")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                      // The view is told before the toast; in SearchActivity this starts a fresh
                      // history load.
                      mView.onDelSearchHistory();
                        ToastUtil.showToast(response.body().getInfo());
                    }

                    @Override
                    public void onError(Response<LazyResponse<Void>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }
}
