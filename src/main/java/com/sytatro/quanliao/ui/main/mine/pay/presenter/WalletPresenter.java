/*
 * Fetches wallet data for a view given at construction. It loads the wallet summary, a paged
 * balance history filtered by type, year and month, and a paged list of RedBean records. Each
 * request posts the user token with its filters and lets JsonCallback run its base success or
 * error handling. It then hands the parsed result to the view or calls the view's onError. The
 * callbacks do not null-check the view, so the view must outlive any pending request.
 */
package com.sytatro.quanliao.ui.main.mine.pay.presenter;

import android.content.Context;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.mine.pay.bean.BalanceBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RedBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.WalletContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class WalletPresenter implements WalletContract.Presenter {
    Context context;
    WalletContract.View mView;

    public WalletPresenter(Context context, WalletContract.View mView) {
        this.context = context;
        this.mView = mView;
    }


    @Override
    public void getWalletInfo() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<WalletInfoBean>>post("https://www.app.example/Api/UserApi/myWallet")
                .params(params)
                .execute(new JsonCallback<LazyResponse<WalletInfoBean>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<WalletInfoBean>> response) {
                        super.onSuccess(response);
                        mView.showWalletInfo(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<WalletInfoBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void getBlanceList(int page, String type, String year, String month) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The page number goes under the key p; getRedRecordList uses the same key for paging.
        params.put("p", page);
        params.put("type", type);
        params.put("year", year);
        params.put("month", month);
        OkGo.<LazyResponse<BalanceBean>>post("https://www.app.example/Api/UserApi/getAccoountDetails")
                .params(params)
                .execute(new JsonCallback<LazyResponse<BalanceBean>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<BalanceBean>> response) {
                        super.onSuccess(response);
                        mView.showBalanceList(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<BalanceBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void getRedRecordList(String type, String year, int page) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type", type);
        // The year argument is sent under the month key, and no separate year field is posted.
        params.put("month", year);
        params.put("p", page);
        OkGo.<LazyResponse<RedBean>>post("https://www.app.example/Api/GiftApi/myGift")
                .params(params)
                .execute(new JsonCallback<LazyResponse<RedBean>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<RedBean>> response) {
                        super.onSuccess(response);
                        // The RedBean result goes to showReadInfo; failures share the same onError
                        // as the other two requests.
                        mView.showReadInfo(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<RedBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });

    }

}
