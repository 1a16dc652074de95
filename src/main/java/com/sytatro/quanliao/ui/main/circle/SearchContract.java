/*
 * Presenter and view pair for the search screen: history is fetched or deleted per type, and the
 * view gets the data or a delete notice.
 */
package com.sytatro.quanliao.ui.main.circle;

import com.sytatro.quanliao.base.BaseView;

public class SearchContract {

    public interface Presenter{
        void getSearchHistory(String type);
        void delSearchHistory(String type);
    }
    public interface View extends BaseView{
        void onGetSearchHistory(SearchHistoryBean result);
        void onDelSearchHistory();
    }
}
