/*
 * Fetches one page of the user's photo album as a list of month groups and passes it to the
 * attached view. photoAlbum posts the user token, the type and the page number. The callback hands
 * status-1 data to showVideo along with the requested page, and passes request failures to the
 * view's onError. mView is set by attachView and cleared by detachView, and each callback checks
 * it, so a reply that arrives after detach is dropped.
 */
package com.sytatro.quanliao.ui.main.mine.photo.video;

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

public class VideoPresenter implements VideoContract.Presenter {
    Context mContext;
    VideoContract.View mView;
    public VideoPresenter(Context mContext) {
        this.mContext=mContext;
    }
    @Override
    public void attachView(@NonNull VideoContract.View view) {
        mView=view;
    }

    @Override
    public void detachView() {
        mView=null;
    }

    @Override
    public void photoAlbum(int type, final int p) {
        HttpParams params=new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type",type);
        params.put("p",p);
        OkGo.<LazyResponse<List<VideoBean>>>post("https://www.app.example/Api/UserApi/photoAlbum")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<VideoBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<VideoBean>>> response) {
                        // Only status 1 reaches showVideo. JsonCallback hands any other status to
                        // onError, which tells the view.
                        if (response.body().status==1){
                            if (mView!=null){
                                mView.showVideo(response.body().data,p);
                            }
                        }else {
                            // For any other status the server's info text is shown as a toast, and
                            // neither view callback runs from this branch.
                            ToastUtil.showToast(response.body().info);
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<VideoBean>>> response) {
                        // super.onError runs the base callback's own error handling before the
                        // view is told.
                        super.onError(response);
                        if (mView != null) mView.onError();
                    }
                });
    }
}
