/*
 * Declares the two sides of the nearby-posts screen. Presenter loads the list and deletes posts,
 * likes and comments. View receives each result, addressed by list position or by id, so the
 * screen can update the matching row.
 */
package com.dorromex.quanliao.ui.main.find.neardynamic;

import com.sytatro.quanliao.base.BasePresenter;
import com.sytatro.quanliao.base.BaseView;

import java.util.List;

public class NearDynamicContract {
    interface View extends BaseView {

        void update2loadData(List<NearDynamicBean> datas);

        void update2AddFavorite(int circlePosition);


        void update2DeleteFavort(int circlePosition);

        /**
         * community_comment_id and replyName are empty strings when the input is for a top-level
         * comment rather than a reply.
         */
        void updateEditTextBodyVisible(int visibility, String community_id, String community_comment_id, int circlePosition, String replyName);

        void update2AddComment(NearDynamicBean.Comment1 addItem);

        void update2DeleteComment(int circlePosition, String community_comment_id);


        void update2DeleteCircle(String id);

    }


    interface Presenter extends BasePresenter {

        void getNeatbyCommunityList(String userId, String token, int pager);

        void deleteCircle(String id);

        void addFavort(String community_id, int circlePosition);

        void deleteFavort(int circlePosition, String id);

        void deleteComment(int circlePosition, String commentId);
    }

}
