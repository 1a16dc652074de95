/*
 * Pairs the contact screens with the presenter that loads friends, friend requests and group join
 * requests; each Presenter call answers through one View callback, such as getMyFriendList through
 * showFriendData and operateApply through operateSuccess.
 */
package com.sytatro.quanliao.ui.main.contact;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.contact.bean.ContactFriendBean;
import com.sytatro.quanliao.ui.main.contact.bean.GroupApplyInfoBean;
import com.sytatro.quanliao.ui.main.contact.bean.NewfriendBean;

import java.util.List;

public class ContectContract {
    public interface View extends BaseView {
        void showFriendData(List<ContactFriendBean> beans);
        void showNewfriendData(List<NewfriendBean> beans);
        void operateSuccess();
        void showApplyData(List<GroupApplyInfoBean> beans);
        void aggreeSuccess();
    }

    public interface Presenter {
        void getMyFriendList(String keyword);
        void getNewfriendList();
        void operateApply(int state, String id, String user_id,String user_emchat_name);
        void getIntoGroupApply(); // 入群申请
        void AgreeOrCancel(String type, String id);
    }
}
