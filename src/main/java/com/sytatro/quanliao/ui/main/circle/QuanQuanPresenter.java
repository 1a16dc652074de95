/*
 * Sends the circle requests through OkGo and hands each decoded result to the view. Every method
 * builds HttpParams that start with the current user token, posts them to one endpoint, and on
 * success passes the result from the response body to the matching view callback. On error it
 * calls the view's onError. Each callback calls its JsonCallback super method first. Requests are
 * asynchronous, so results arrive later and in no set order when several are in flight.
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

import java.util.List;

public class QuanQuanPresenter implements QuanQuanContract.Presenter {

    /**
     * Set once in the constructor and used by every callback below to report results and errors.
     */
    QuanQuanContract.View mView;
    /**
     * Kept only to be passed to each JsonCallback.
     */
    Context context;
   public QuanQuanPresenter(Context context, QuanQuanContract.View view){
      this.context=context;
      mView=view;
   }
    @Override
    public void getClassicList(int type) {
        HttpParams params=new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Selects which category list the server returns; it is sent as a number.
        params.put("type",type);

        OkGo.<LazyResponse<List<QuanClassBean>>>post("https://www.app.sample.example/Api/Circle/classifyList")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<QuanClassBean>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<QuanClassBean>>> response) {
                        super.onSuccess(response);
                     // The result is passed through unchanged, so a null or empty result reaches
                     // the view as it came.
                     mView.showClassicList(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<QuanClassBean>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });

    }

    @Override
    public void getClassInfoList(String id, int page) {
        HttpParams params=new HttpParams();
        params.put("token",AccountUtils.getUserToken());
        // The id names the category and p the page number, so paging is done by calling again with
        // the next page.
        params.put("id", id);
        params.put("p", page);
        OkGo.<LazyResponse<List<QuanInfoBean>>>post("https://www.app.sample.example/Api/Circle/detailedList")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<QuanInfoBean>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<QuanInfoBean>>> response) {
                        super.onSuccess(response);
                        mView.showClassInfoList(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<QuanInfoBean>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void operateCollect(String id) {
        HttpParams params=new HttpParams();
        params.put("token",AccountUtils.getUserToken());
        params.put("id", id);
        // Void result: only the info message of the response body is used, for the toast.
        OkGo.<LazyResponse<Void>>post("https://www.app.sample.example/Api/Circle/interest")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // No item data comes back; the view is only signalled, and in
                        // SearchQuanInfoActivity that signal reruns the search so the grid shows
                        // the new state.
                        mView.operateSuccess();
                        ToastUtil.showToast(response.body().getInfo());
                    }

                    @Override
                    public void onError(Response<LazyResponse<Void>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void searchInfo(String type, String keyword) {
        HttpParams params=new HttpParams();
        params.put("token",AccountUtils.getUserToken());
        params.put("type", type);
        // The keyword is sent under the content key.
        params.put("content", keyword);
        OkGo.<LazyResponse<List<QuanInfoBean>>>post("https://www.app.sample.example/Api/Circle/search")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<QuanInfoBean>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<QuanInfoBean>>> response) {
                        super.onSuccess(response);
                        // Search results share showClassInfoList with category items, so a view
                        // receives both through the same callback and cannot tell them apart.
                        mView.showClassInfoList(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<QuanInfoBean>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void getTiketList() {

        HttpParams params=new HttpParams();
        // Only the token is sent, so the ticket list depends on no argument.
        params.put("token",AccountUtils.getUserToken());


        OkGo.<LazyResponse<List<LotteryTiketBean>>>post("https://www.app.sample.example/Api/Circle/lottery")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<LotteryTiketBean>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<LotteryTiketBean>>> response) {
                        super.onSuccess(response);
                        // Delivered through shwoTiketlist, named as it is in the contract.
                        mView.shwoTiketlist(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<LotteryTiketBean>>> response) {
                        super.onError(response);
                    mView.onError();
                    }
                });

    }
}
