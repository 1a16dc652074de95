package com.sytatro.quanliao.ui.main.circle;

import java.util.List;

/** Circle/getSearchHistory: my past search terms and the recommended ones. */
public class SearchHistoryBean {
    public List<String> search_history;
    public List<String> recommend_search;

    public List<String> getSearch_history() {
        return search_history;
    }

    public List<String> getRecommend_search() {
        return recommend_search;
    }
}
