/*
 * Sends the requests behind one community post's detail screen: loading the post, liking,
 * unliking, adding a comment and deleting a comment. Each request is a form post carrying the user
 * token. Each reports its result back to the attached view. The view reference is set by
 * attachView and cleared by detachView. Every callback checks that reference for null first, so a
 * response that arrives after detachView only shows its toast. The post and like requests build
 * JsonCallback with the Context and true, while the two comment requests use its no-argument
 * constructor.
 */
package com.sytatro.quanliao.ui.main.mine.photo.circledetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.find.friendcircle.CircleBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class CircleDetailPresenter implements CircleDetailContract.Presenter{
    /**
     * Only handed to the JsonCallback instances of articleDetail, addFavort and deleteFavort.
     */
    Context context;
    /**
     * Null until attachView and again after detachView, which is why every callback checks it.
     */
    CircleDetailContract.View  mView;
    public CircleDetailPresenter(Context context){
        this.context=context;
    }
    @Override
    public void articleDetail(String community_id) {
        HttpParams params=new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id",community_id);
        OkGo.<LazyResponse<CircleBean.CommunityBean>>post("https://api.chat-app.example/Api/Community/articleDetails")
                .params(params)
                .execute(new JsonCallback<LazyResponse<CircleBean.CommunityBean>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<CircleBean.CommunityBean>> response) {
                        super.onSuccess(response);
                        // Only status 1 delivers the post data to the view; any other status just
                        // shows the server's info text.
                        if(response.body().status==1){
                            if(mView!=null)
                            mView.showCircleDetail(response.body().data);
                        }else{
                            ToastUtil.showToast(response.body().info);
                        }
                    }
                });
    }

    @Override
    public void addFavort(String community_id) {
        HttpParams params=new HttpParams();
        params.put("token",AccountUtils.getUserToken());
        params.put("community_id",community_id);
        OkGo.<LazyResponse<List<Void>>>post("https://api.chat-app.example/Api/CommunityLiike/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        // Concatenating with "" turns a null info into the text "null" instead of
                        // passing null to the toast.
                        ToastUtil.showToast(response.body().info+"");
                        // Unlike articleDetail, the view is told regardless of the response
                        // status.
                        if(mView!=null)
                            mView.update2AddFavorite();

                    }


                });
    }

    @Override
    public void deleteFavort(String community_id ) {

        HttpParams params=new HttpParams();
        params.put("token",AccountUtils.getUserToken());
        params.put("community_id",community_id);
        // Same endpoint and same parameters as addFavort; only the view callback in the response
        // handler differs.
        OkGo.<LazyResponse<List<Void>>>post("https://api.chat-app.example/Api/CommunityLiike/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast(response.body().info+"");
                        if(mView!=null)
                            mView.update2DeleteFavort();

                    }


                });
    }

    @Override
    public void deleteComment(String community_id) {
        HttpParams params=new HttpParams();
        params.put("token",AccountUtils.getUserToken());
        // The argument goes out under community_comment_id, so callers must pass a comment's id
        // whatever the parameter is called.
        params.put("community_comment_id",community_id);
        OkGo.<LazyResponse<List<Void>>>post("https://api.chat-app.example/Api/CommunityComment/post_deelete")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast(response.body().info+"");
                        // The view is updated only when status is 1, and it receives the same id
                        // that was sent, so it can locate the comment it asked to remove.
                        if(response.body().status==1 && mView!=null)
                        mView.update2DeleteComment( community_id);

                    }



                });
    }

    @Override
    public void addComment(String community_id, String comment_content, String community_comment_id) {
        HttpParams params=new HttpParams();
        params.put("token",AccountUtils.getUserToken());
        params.put("comment_content",comment_content);
        // TextUtils.isEmpty is true for both null and "", so either id is left out of the form
        // entirely instead of being sent blank.
        if(!TextUtils.isEmpty(community_comment_id))
        params.put("community_comment_id",community_comment_id);
        if(!TextUtils.isEmpty(community_id))
        params.put("community_id",community_id);
        OkGo.<LazyResponse<String>>post("https://api.chat-app.example/Api/CommunityComment/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        ToastUtil.showToast(response.body().info+"");
                        if(mView!=null) {
                            // Builds the new comment locally instead of reloading it. It combines
                            // the string the server returned, the current user id, the typed
                            // content and the nickname stored in the default MMKV under
                            // "nickname". The empty strings fill the remaining constructor slots.
                            // The view gets this comment even when the status is not 1.
                            mView.update2AddComment(
                                    new CircleBean.CommunityBean.Comment1(response.body().data,
                                            AccountUtils.getUserId(),
                                            "",
                                            "",
                                            comment_content,
                                            MMKV.defaultMMKV().decodeString("nickname"),
                                            ""
                                    )
                            );
                        }
                    }
                });

    }

    @Override
    public void attachView(@NonNull CircleDetailContract.View view) {
        mView=view;
    }

    @Override
    public void detachView() {
        mView=null;
    }
}
