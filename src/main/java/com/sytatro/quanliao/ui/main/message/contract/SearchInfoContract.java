/*
 * Declares the keyword search request and the view callback that receives the matched user;
 * SearchInfoPresenter implements it.
 */
package com.sytatro.quanliao.ui.main.message.contract;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.message.bean.FriendInfobean;

public class SearchInfoContract {

    public interface View extends BaseView{

        void showUserInfo(FriendInfobean bean);
    }

    public interface Presenter{

        void searchFriend(String mobile);
    }

}
