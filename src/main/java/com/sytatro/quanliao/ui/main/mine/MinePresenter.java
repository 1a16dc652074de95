/*
 * Fetches the profile tab's data from three server endpoints and hands each result to the view.
 * Each request is an OkGo POST that carries the cached user token, and its callback runs later,
 * when the reply arrives, calling back into mView. The profile and wallet replies are parsed by
 * JsonCallback into LazyResponse objects. The collection reply is read as raw text, checked for
 * its status field, and then parsed a second time into CollectBean with fastjson.
 */
package com.sytatro.quanliao.ui.main.mine;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.mine.collect.CollectBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePresenter implements MineContract.Presenter {
    Context context;
    /**
     * Every reply goes to this view, which the presenter holds for its whole lifetime. A reply may
     * therefore reach a fragment whose views are already unbound.
     */
    MineContract.View mView;

    public MinePresenter(Context context, MineContract.View view) {
        this.context = context;
        this.mView = view;
    }

    @Override
    public void getMineData() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<MineBean>>post("https://api.chatapp.example/Api/UserApi/getUserinfo")
                .params(params)
                .execute(new JsonCallback<LazyResponse<MineBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<MineBean>> response) {
                        // data is read before the status check. refreshData is called only when
                        // status equals 1; any other status shows the server's info text as a
                        // toast instead.
                        MineBean mineBean = response.body().data;
                        if (response.body().status == 1) {
                            mView.refreshData(mineBean);
                        } else {
                            ToastUtil.showToast(response.body().info);
                        }
                    }
                });
    }

    @Override
    public void getWalletInfo() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<WalletInfoBean>>post("https://api.chatapp.example/Api/UserApi/myWallet")
                .params(params)
                .execute(new JsonCallback<LazyResponse<WalletInfoBean>>() {

                    @Override
                    public void onSuccess(Response<LazyResponse<WalletInfoBean>> response) {
                        // Unlike getMineData, no status is checked here: whatever getResult
                        // returns is passed on, and failures reported through onError go to the
                        // view's onError.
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
    public void getCollectInfo() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Only page 1 of the collection list is requested.
        params.put("p", 1);
        OkGo.<String>post("https://api.chatapp.example/Api/UserApi/collectionList")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The body is parsed twice. org.json reads status and info with
                            // defaults of 0 and "" when a field is absent, so a body with no
                            // status takes the toast branch. fastjson builds the CollectBean only
                            // on success.
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            if (status == 1) {
                                CollectBean collectBean = JSON.parseObject(response.body(), CollectBean.class);
                                mView.showCollectInfo(collectBean);
                            } else {
                                ToastUtil.showToast(info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.onError();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network-level failures also end in mView.onError.
                        super.onError(response);
                        mView.onError();
                    }
                });
    }
}
