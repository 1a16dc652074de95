/*
 * Sends a new post to the server as an HTTP POST and tells the attached view when it succeeds.
 * post_update packs its arguments together with stored coordinates into form parameters. The
 * success callback calls upLoadSuccessful only while a view is attached, so attachView and
 * detachView control whether the callback reaches the screen.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

public class PushCirclePresenter implements PushCircleContract.Presenter {
    PushCircleContract.View mView;
    Context context;
    public PushCirclePresenter(Context context) {
        this.context = context;
    }
    @Override
    public void post_update(String token, String content, String photo, String address, String video_url, String video_thumb,int can_see) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("community_content", content);
        httpParams.put("photo", photo);
        httpParams.put("community_address", address);
        httpParams.put("community_video_url", video_url);
        httpParams.put("community_video_thumb", video_thumb);
        httpParams.put("can_see",can_see);//可见人的类型
        // The coordinates are not arguments; they are read from the default MMKV store under the
        // keys "lat" and "lng" at the moment of posting.
        httpParams.put("lat", MMKV.defaultMMKV().decodeString("lat"));
        httpParams.put("lng", MMKV.defaultMMKV().decodeString("lng"));
        OkGo.<LazyResponse<String>>post("https://api.circle.example/Api/Community/post_uppdate")
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<String>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                            // The view may have been detached before the request completed.
                            if (mView != null) {
                                mView.upLoadSuccessful();
                            }
                    }



                });

    }

    @Override
    public void attachView(@NonNull PushCircleContract.View view) {
        // Must run before post_update if the success callback is to reach the view.
        mView = view;
    }

    @Override
    public void detachView() {
        // After detaching, a response that arrives later is ignored instead of calling into a
        // closed screen.
        mView = null;
    }
}
