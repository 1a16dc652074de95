/*
 * Declares four per-user actions, each with its own view callback; SetUserPresenter makes that
 * callback only when the server returns status 1.
 */
package com.sytatro.quanliao.ui.main.message.contract;

import com.sytatro.quanliao.base.BaseView;

public class SetUserContract {
    public interface View extends BaseView{

        void removeBlackSuccess();

        void addSuccess();

        void setSuccess();

        void deleteSuccess();
    }

    public interface Presenter{

        void addBlack(String blackUserId);

        void removeBlack(String blackUserId);

        void setCircleQulity(int type,String userId);

        void deleteFriend(String userId);
    }
}
