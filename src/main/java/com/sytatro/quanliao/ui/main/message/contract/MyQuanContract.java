/*
 * Pairs the view callbacks with the three requests MyQuanPresenter implements: load the full list,
 * load one page of one type, and toggle collect on an id.
 */
package com.sytatro.quanliao.ui.main.message.contract;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.message.bean.MyQuanInfoBean;

import java.util.List;

public class MyQuanContract {

    public interface View extends BaseView{

        void showQuanInfos(List<MyQuanInfoBean>infoBeanList);

        void showMoreInfos(List<MyQuanInfoBean.DataBean>infoBeanList);

        void operateSuccess();

    }

    public interface Presenter{
        void getMyQuanInfos();

        void getQuanMoreInfo(String type,int page);

        void operateCollect(String id);
    }

}
