/*
 * Sends the nearby-posts requests with OkGo, each posting form parameters that include a token. On
 * success, the write requests show the server's info message as a toast and report the change to
 * the view. The view stays held until recycle() clears it, and every callback checks it for null,
 * so responses that arrive afterwards are dropped. attachView and detachView do nothing, so the
 * view passed to the constructor is the one used. Only the list load overrides onError.
 */
package com.dorromex.quanliao.ui.main.find.neardynamic;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class NearDynamicPresenter implements NearDynamicContract.Presenter {
    private NearDynamicContract.View view;


    public NearDynamicPresenter(NearDynamicContract.View view) {
        this.view = view;
    }

    @Override
    public void attachView(@NonNull BaseView view) {
    }

    @Override
    public void detachView() {
    }

    /**
     * Loads one page of nearby posts. It always sends the token and the page number p, sends
     * user_id only when non-empty, and sends the position as the lat and lng strings kept in the
     * default MMKV store. The page's list is passed to update2loadData.
     */
    @Override
    public void getNeatbyCommunityList(String userId, String token, int pager) {
        HttpParams params = new HttpParams();

        params.put("token", token);

        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }

        params.put("p", pager);
        params.put("lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("lng", MMKV.defaultMMKV().decodeString("lng"));
        OkGo.<LazyResponse<List<NearDynamicBean>>>post("https://api.example/Api/Community/getNeatbyCommunityList")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<NearDynamicBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<NearDynamicBean>>> response) {
                        if (view != null) {
                            view.update2loadData(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<NearDynamicBean>>> response) {
                        super.onError(response);
                        if (view != null) {
                            view.onError();
                        }
                    }
                });
    }

    /**
     * After this, every callback below skips its view update.
     */
    public void recycle() {
        this.view = null;
    }


    /**
     * Deletes a post by id; on success the view is told which id to remove.
     */
    @Override
    public void deleteCircle(String id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", id);
        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/Community/post_deelete")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast(response.body().info + "");
                        if (view != null) {
                            view.update2DeleteCircle(id);
                        }
                    }
                });

    }

    /**
     * Sends the like request; on success the position goes back to update2AddFavorite so the view
     * can update that row.
     */
    @Override
    public void addFavort(String id, int circlePosition) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", id);
        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/CommunityLiike/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast(response.body().info + "");
                        if (view != null) {
                            view.update2AddFavorite(circlePosition);
                        }
                    }
                });

    }

    /**
     * On success reports the row position to update2DeleteFavort.
     */
    @Override
    public void deleteFavort(int circlePosition, String id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", id);
        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/CommunityLiike/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast(response.body().info + "");
                        if (view != null) {
                            view.update2DeleteFavort(circlePosition);
                        }
                    }
                });
    }

    /**
     * Posts a comment. community_comment_id is sent only when non-empty, which is how the
     * adapter's reply path marks a reply, and community_id is likewise optional. On success a
     * local Comment1 is built from the response data, the current user's id and nickname, the
     * content and replyName, so the view can show it without reloading.
     */
    public void addComment(String content, String community_id, String community_comment_id, String replyName) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("comment_content", content);
        if (!TextUtils.isEmpty(community_comment_id)) {
            params.put("community_comment_id", community_comment_id);
        }
        if (!TextUtils.isEmpty(community_id)) {
            params.put("community_id", community_id);
        }
        OkGo.<LazyResponse<String>>post("https://api.example/Api/CommunityComment/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        ToastUtil.showToast(response.body().info + "");
                        if (view != null) {
                            view.update2AddComment(new NearDynamicBean.Comment1(response.body().data,
                                    AccountUtils.getUserId(), "",
                                    "", content, AccountUtils.getUser().getNickname(),
                                    replyName));
                        }
                    }
                });
    }

    /**
     * Deletes a comment by id; on success the view gets the post position and comment id so it can
     * remove the comment from that row.
     */
    @Override
    public void deleteComment(int circlePosition, String commentId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_comment_id", commentId);
        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/CommunityComment/post_deelete")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast(response.body().info + "");
                        if (view != null) {
                            view.update2DeleteComment(circlePosition, commentId);
                        }
                    }
                });
    }

    /**
     * Makes no request. It only asks the view to show the input box, passing the target post, the
     * optional reply comment id, the row position and the reply name through unchanged.
     */
    public void showEditTextBody(String community_id, String community_comment_id, int circlePosition, String
            replyName) {
        if (view != null) {
            view.updateEditTextBodyVisible(View.VISIBLE, community_id, community_comment_id, circlePosition, replyName);
        }
    }
}
