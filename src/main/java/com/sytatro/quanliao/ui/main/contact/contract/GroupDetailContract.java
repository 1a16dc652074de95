/*
 * Defines the group detail screen's contract: the presenter loads, quits, dissolves or edits a
 * group by its chat id, and the view gets a matching callback for each, including the new image
 * after a logo change.
 */
package com.sytatro.quanliao.ui.main.contact.contract;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.contact.bean.AddGroupBean;

public class GroupDetailContract {
    public interface View extends BaseView {

        void refreshData(AddGroupBean groupDetail);

        void groupQuitSrcceed();

        void groupDissolve();

        void changeGroupImg(String img);
    }

    public interface Presenter {
        void getMineData(String networkEaseChatId);

        void groupQuit(String networkEaseChatId);

        void groupDissolve(String networkEaseChatId);

        void editGroup(String groupEmchatId, String logo, String name, String about, String isProtect, String rewardUserId, String lowAmount, String reminder);
    }
}
