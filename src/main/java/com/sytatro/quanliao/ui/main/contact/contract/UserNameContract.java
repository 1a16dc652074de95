/*
 * Pairs a presenter call that submits a group nickname with the view callback run once it
 * succeeds.
 */
package com.sytatro.quanliao.ui.main.contact.contract;

import com.sytatro.quanliao.base.BaseView;

public class UserNameContract {
    public interface View extends BaseView {

        void onExitNickName();
    }

    public interface Presenter {
        void exitNickName(String group_emchat_id, String group_nickname);
    }
}
