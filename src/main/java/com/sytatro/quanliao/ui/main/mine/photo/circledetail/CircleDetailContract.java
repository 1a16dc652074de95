/*
 * Pairs the detail screen's view and presenter interfaces. The presenter takes post and comment
 * ids and requests loads, likes, unlikes and comment changes. The view receives the loaded post
 * and a callback after each change.
 */
package com.sytatro.quanliao.ui.main.mine.photo.circledetail;

import com.sytatro.quanliao.base.BasePresenter;
import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.find.friendcircle.CircleBean;

public class CircleDetailContract {

    interface View extends BaseView {

        void showCircleDetail(CircleBean.CommunityBean circleItem);

        void update2AddFavorite();

        void update2DeleteFavort();

        void update2DeleteComment(String commentId);

        void update2AddComment(CircleBean.CommunityBean.Comment1 newItem);

    }

    interface Presenter extends BasePresenter<View> {

        void articleDetail(String communityId);


        void addFavort(String communityId);

        void deleteFavort(String communityId);

        /**
         * revert_comment_id is the comment being replied to; the activity passes null for a
         * top-level comment.
         */
        void addComment(String communityId, String content, String revert_comment_id );

        void deleteComment(String commentId);
    }
}
