/*
 * Pairs the group list view and presenter: the presenter's getGroupList requests a page, and the
 * view receives the resulting list of MyGroupBean.
 */
package com.sytatro.quanliao.ui.main.contact.contract;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.contact.bean.MyGroupBean;

import java.util.List;

public class GroupContract {
    public interface View extends BaseView {
        void showGroupData(List<MyGroupBean> result);
    }

    public interface Presenter {

        void getGroupList(int page);
    }
}
