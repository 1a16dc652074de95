/*
 * Declares one friend-request call and the view callback OperateUserPresenter makes once a reply
 * arrives.
 */
package com.sytatro.quanliao.ui.main.message.contract;

import com.sytatro.quanliao.base.BaseView;

public class OperateUserContract {

    public interface View extends BaseView{

        void applySuccess();
    }

    public interface Presenter{

        void applyAddFriend(String msg,String userId,String emchatName);
    }

}
