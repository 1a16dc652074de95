/*
 * Declares the presenter and view pair for the circle screens: presenter methods start requests
 * for categories, category items, collect toggles, searches and ticket lists, and view callbacks
 * receive each outcome.
 */
package com.sytatro.quanliao.ui.main.circle;

import com.sytatro.quanliao.base.BaseView;

import java.util.List;

public class QuanQuanContract {

    public interface Presenter{

        void getClassicList(int type);

        void getClassInfoList(String id,int page);
        void operateCollect(String id);
        void searchInfo(String type,String keyword);
        void getTiketList();
    }

    public interface View extends BaseView{

        void showClassicList(List<QuanClassBean> classBeanList);
        void showClassInfoList(List<QuanInfoBean> quanInfoBeanList);
        void operateSuccess();
        void shwoTiketlist(List<LotteryTiketBean> tiketBeanList);
    }
}
