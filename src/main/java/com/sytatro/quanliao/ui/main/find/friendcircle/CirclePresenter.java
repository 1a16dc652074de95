/*
 * Sends friend circle actions to the server as form posts through OkGo, each carrying a token, and
 * passes each successful reply back to the one view given to the constructor. Every request method
 * fills HttpParams and posts to one endpoint. On success it calls the matching update2 or onNotice
 * callback with either the server data or the position or id the caller supplied. The view
 * reference is the only shared state: recycle clears it, and each callback checks for null, so
 * replies that arrive after that never reach a view. Most actions also toast the server's info
 * text before notifying the view.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.NoticeBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class CirclePresenter implements CircleContract.Presenter {
    /**
     * Only the constructor assigns a view and only recycle clears it; attachView and detachView
     * leave it as it is.
     */
    private CircleContract.View view;

    public CirclePresenter(CircleContract.View view) {
        this.view = view;
    }

    @Override
    public void get_community_list_1_1(String id, String token,int page) {

        HttpParams params = new HttpParams();
        params.put("token",token);
        // user_id is added only for a non-empty id, so with null or "" the request carries just
        // the token and the page, for example token plus p=2.
        if (!TextUtils.isEmpty(id)) {
            params.put("user_id",id);
        }
        params.put("p",page);
        OkGo.<LazyResponse<CircleBean>>post("https://www.chatapp.example/Api/Community/get_community_list_1_1")
                .params(params)
                .execute(new JsonCallback<LazyResponse<CircleBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<CircleBean>> response) {
                        if (view != null) {
                            // The whole CircleBean payload goes to the view as received, and
                            // nothing is merged here.
                            view.update2loadData(response.body().data);
                        }
                    }
                    @Override
                    public void onError(Response<LazyResponse<CircleBean>> response) {
                        // Only this request overrides onError: it keeps the base JsonCallback
                        // handling and then lets the view react to the failure.
                        super.onError(response);
                        if (view != null) {
                            view.onError();
                        }
                    }
                });
    }

    @Override
    public void deleteCircle(final  String circleId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id",circleId);
        OkGo.<LazyResponse<List<Void>>>post("https://www.chatapp.example/Api/Community/post_deelete")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        // Joining with "" turns a null info into the text "null" instead of
                        // passing null to the toast.
                        ToastUtil.showToast(""+response.body().info);
                        if (view != null) {
                            // The view is told which post to remove by its id, the only key this
                            // method receives.
                            view.update2DeleteCircle(circleId);
                        }
                    }
                });
    }

    @Override
    public void addFavort(String circleId, final int circlePosition) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id",circleId);
        // This uses the same endpoint and parameters as deleteFavort, and the two differ only in
        // which view callback runs on success.
        OkGo.<LazyResponse<List<Void>>>post("https://www.chatapp.example/Api/CommunityLiike/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast(""+response.body().info);
                        if (view != null) {
                            view.update2AddFavorite(circlePosition);
                        }
                    }
                });
    }

    @Override
    public void notice() {
        // The token is the only parameter sent, and no toast is shown for this request.
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<NoticeBean>>post("https://www.chatapp.example/Api/Community/notice")
                .params(params)
                .execute(new JsonCallback<LazyResponse<NoticeBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<NoticeBean>> response) {
                        if (view != null) {
                            view.onNotice(response.body().data);
                        }
                    }
                });
    }

    @Override
    public void deleteFavort(final int circlePosition,String circleId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id",circleId);
        // This is the same post as addFavort, and the position the caller captured decides which
        // row update2DeleteFavort changes.
        OkGo.<LazyResponse<List<Void>>>post("https://www.chatapp.example/Api/CommunityLiike/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast(""+ response.body().info);
                        if (view != null) {
                            view.update2DeleteFavort(circlePosition);
                        }
                    }
                });
    }

    /**
     * 发送信息
     * @param commentContent    内容
     * @param communityId   社区id
     * @param commentId 评论id
     * @param nickname  昵称
     */
    public void addComment(final String commentContent, String communityId,String commentId,final String nickname){
        // addComment is not part of CircleContract.Presenter, so callers must hold a
        // CirclePresenter to use it.
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("comment_content",commentContent);
        // Each id is added only when non-empty, so passing null or "" decides which of
        // community_comment_id and community_id the server sees, while comment_content is always
        // sent.
        if (!TextUtils.isEmpty(commentId)) {
            params.put("community_comment_id",commentId);
        }
        if (!TextUtils.isEmpty(communityId)) {
            params.put("community_id",communityId);
        }
        OkGo.<LazyResponse<String>>post("https://www.chatapp.example/Api/CommunityComment/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        ToastUtil.showToast(""+ response.body().info);
                        if (view != null) {
                            // The view gets a comment built here rather than a reloaded list, made
                            // from the response data string, the current user's id, two empty
                            // strings, the typed content, the current user's nickname and the
                            // nickname passed in.
                            view.update2AddComment(new CircleBean.CommunityBean.Comment1(response.body().data
                                    , AccountUtils.getUserId(),"", "",commentContent, AccountUtils.getUser().getNickname(),nickname));
                        }
                    }
                });
    }

    @Override
    public void deleteComment(final int circlePosition, final String commentId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Only the comment id is sent, while the position stays on the client for the callback.
        params.put("community_comment_id",commentId);
        OkGo.<LazyResponse<List<Void>>>post("https://www.chatapp.example/Api/CommunityComment/post_deelete")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast(""+ response.body().info);
                        if (view != null) {
                            // Both the captured position and the comment id come back, which lets
                            // the view find the post first and then the comment inside it.
                            view.update2DeleteComment(circlePosition,commentId);
                        }
                    }
                });
    }

    /**
     * 显示评论body
     */
    public void showEditTextBody(String communityId, String commentId, int circlePosition, String nickname) {
        // This makes no request, and the visibility passed is always View.VISIBLE.
        if (view != null) {
            view.updateEditTextBodyVisible(View.VISIBLE, communityId, commentId, circlePosition, nickname);
        }
    }


    public void recycle() {
        // After this, pending replies skip their view callbacks, but their toasts still show
        // because each toast runs before the null check.
        this.view = null;
    }

    @Override
    public void attachView(@NonNull BaseView view) {

    }

    @Override
    public void detachView() {

    }

}
