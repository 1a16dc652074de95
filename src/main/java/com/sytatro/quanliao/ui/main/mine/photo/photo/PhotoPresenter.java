/*
 * Loads one page of the album for the attached view. It posts the user token, an album type and a
 * page number under "p". On status 1 it hands the returned month groups to showPhoto, along with
 * the page that was requested. On error it calls the view's onError so the fragment can step its
 * page counter back. The view reference is set by attachView and cleared by detachView.
 */
package com.sytatro.quanliao.ui.main.mine.photo.photo;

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

public class PhotoPresenter implements PhotoContract.Presenter {
    /**
     * Set by attachView and cleared by detachView; only the onError path checks it for null.
     */
    PhotoContract.View mView;
    Context mContext;

    public PhotoPresenter(Context mContext) {
        this.mContext=mContext;
    }

    @Override
    public void attachView(@NonNull PhotoContract.View view) {
        mView=view;
    }

    @Override
    public void detachView() {
        mView=null;
    }


    @Override
    public void photoAlbum(int type, int page) {
        HttpParams params=new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // PhotoFragment always passes 0 here.
        params.put("type",type);
        params.put("p",page);
        OkGo.<LazyResponse<List<PhotoBean>>>post("https://api.chat-app.example/Api/UserApi/photoAlbum")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<PhotoBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<PhotoBean>>> response) {
                        // Only status 1 reaches showPhoto (JsonCallback hands any other to onError).
                        // The page passed on is the requested one, not a value from the response.
                        if(response.body().status==1)
                            mView.showPhoto(response.body().data,page);
                        else{
                            // A non-1 status only shows the server's info text, so the refresh
                            // indicators are not finished on this path.
                            ToastUtil.showToast(response.body().info);
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<PhotoBean>>> response) {
                        // The base JsonCallback handling runs first, then the view is told so it
                        // can stop its indicators and roll back its page.
                        super.onError(response);
                        if (mView != null) mView.onError();
                    }
                });
    }
}
