package com.sytatro.quanliao.ui.main.redpacket.contract;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.bean.CoverBean;
import com.sytatro.quanliao.ui.main.redpacket.bean.RedReceivedDetailBean;

/**
 * One red packet: sending it (paid with the pay password), its detail with the receivers, and whether the user may act
 * in the packet's group.
 */
public class SendRedPackContract {

    public interface Presenter {
        void getRedPackDetail(String gift_id, String group_chat_id);

        void checkPower(String group_chat_id);

        void sendRedPack(String quantity, String title, String money, String pay_pwd, String allow_get_user_id,
                         String group_id);
    }

    public interface View extends BaseView {
        void sendSucess(String gift_id, CoverBean bean);

        void checkResult(Integer enable);

        void showRedDetail(RedReceivedDetailBean bean);
    }
}
