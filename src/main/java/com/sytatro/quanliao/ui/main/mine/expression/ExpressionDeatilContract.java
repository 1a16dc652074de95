/*
 * Pairs the emoticon detail screen with its presenter. The presenter takes a pack id, and the view
 * receives that pack's entries as a list of strings.
 */
package com.sytatro.quanliao.ui.main.mine.expression;

import com.sytatro.quanliao.base.BasePresenter;
import com.sytatro.quanliao.base.BaseView;

import java.util.List;

public class ExpressionDeatilContract {

    interface Presenter extends BasePresenter<View> {

        void emoticonDetail(String emoticon_id);
    }

    interface View extends BaseView {

        void emoticonDetail(List<String> list);
    }
}
