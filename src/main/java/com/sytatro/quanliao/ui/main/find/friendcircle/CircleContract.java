/*
 * Declares the contract for the friend circle screen: the presenter side asks for the feed, likes,
 * comments, deletions and notices, and the view side gets one update callback per completed
 * action, keyed by list position, by id or by the returned data.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle;

import com.sytatro.quanliao.base.BasePresenter;
import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.NoticeBean;

public interface CircleContract {
    interface View extends BaseView {
        void update2DeleteComment(int circlePosition, String commentId);

        void update2loadData(CircleBean dataList);

        void update2AddFavorite(int circlePosition);

        void update2DeleteCircle(String circleId);

        void update2DeleteFavort(int circlePosition);

        void update2AddComment(CircleBean.CommunityBean.Comment1 addItem);

        /**
         * The first argument is a visibility constant such as View.VISIBLE, and the ids, position
         * and nickname tell the view which post or comment the input box is for.
         */
        void updateEditTextBodyVisible(int visibility, String communityId, String commentId, int circlePosition, String nickname);

        void onNotice(NoticeBean data);
    }

    interface Presenter extends BasePresenter {

        void get_community_list_1_1(String id, String token, int page);

        void deleteCircle(String circleId);

        void addFavort(String circleId, int circlePosition);

        void deleteFavort(int circlePosition, String id);


        void notice();

        void deleteComment(int circlePosition, String id);
    }
}
