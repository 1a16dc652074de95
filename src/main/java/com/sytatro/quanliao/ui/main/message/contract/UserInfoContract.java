/*
 * Declares two ways to load a user's profile into showUserInfo, plus a blacklist request;
 * UserInfoPresenter implements them.
 */
package com.sytatro.quanliao.ui.main.message.contract;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean;

public class UserInfoContract {

    public interface View extends BaseView{
        void showUserInfo(FriendInfobean bean);

        /**
         * UserInfoPresenter calls this after a blacklist add returns status 1.
         */
        void asyncFetchUserInfo();
    }

    public interface Presenter{
        void getUserInfo(String emchatName,String groupId);

        void getUserInfo2(String userId);

        void addBlackList(String blackUserId);
    }

}
