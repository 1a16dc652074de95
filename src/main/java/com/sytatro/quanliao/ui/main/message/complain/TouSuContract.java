/*
 * Pairs the complaint screen's close callback with the presenter call that submits a complaint.
 */
package com.sytatro.quanliao.ui.main.message.complain;

import com.sytatro.quanliao.base.BaseView;

public class TouSuContract {
    interface View extends BaseView {
        void finishActivity();
    }

    interface Present {
        void addComplaint(String user_id, String content, String photo_path);
    }
}
