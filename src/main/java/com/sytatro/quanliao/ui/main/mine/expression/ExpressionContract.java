/*
 * Pairs the emoticon list screen with its presenter. The presenter loads a page by number or adds
 * a pack by id, and the view receives that page's items or the added EmoticonBean.
 */
package com.sytatro.quanliao.ui.main.mine.expression;

import com.sytatro.quanliao.base.BasePresenter;
import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.EmoticonBean;

import java.util.List;

public class ExpressionContract {

    interface Presenter extends BasePresenter<View> {

        void emoticonList(int p);

        void addEmojion(String id);
    }

    interface View extends BaseView {

        void emoticonList(List<ExpressionBean> list);

        void addSuccess(EmoticonBean emoticonBean);
    }
}
