/*
 * Looks up a user by keyword and parses the reply by hand with fastjson, instead of through a
 * typed callback. convertResponse turns the HTTP body into a String. onSuccess then reads status,
 * data and info from that String. It either builds a FriendInfobean for the view or reports an
 * empty result.
 */
package com.sytatro.quanliao.ui.main.message.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean;
import com.sytatro.quanliao.ui.main.message.contract.SearchInfoContract;
import com.sytatro.quanliao.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class SearchInfoPresenter implements SearchInfoContract.Presenter {
    Context context;
    SearchInfoContract.View mView;
    public SearchInfoPresenter(Context context,SearchInfoContract.View mView){
        this.context=context;
        this.mView = mView;
    }
    @Override
    public void searchFriend(String mobile) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("keyword",mobile);
        OkGo.<Object>post("https://www.app.chat.example/Api/FriendsApi/searchUser")
                .params(params)
                .execute(new AbsCallback<Object>() {

                    @Override
                    public void onSuccess(Response<Object> response) {
                        // The body is the String returned by convertResponse, and it is parsed
                        // again for each field read; status is unboxed into an int.
                        int status = JSON.parseObject((String) response.body()).getInteger("status");
                        String result = JSON.parseObject((String) response.body()).getString("data");
                        String info = JSON.parseObject((String) response.body()).getString("info");
                        // Only status 1 deserializes the data field into a FriendInfobean for
                        // showUserInfo; every other status calls onEmpty.
                        if (status==1){
                            FriendInfobean infobean = JSON.parseObject(result,FriendInfobean.class);
                            mView.showUserInfo(infobean);
                        }else {
                            mView.onEmpty();
                        }
                    }

                    // Hands the raw body text to onSuccess for manual JSON parsing
                    @Override
                    public String convertResponse(okhttp3.Response response) throws Throwable {
                        String s = new StringConvert().convertResponse(response);
                        // The okhttp response is closed once its text is read, which releases it
                        // before onSuccess runs.
                        response.close();
                        return s;
                    }
                });
    }
}
