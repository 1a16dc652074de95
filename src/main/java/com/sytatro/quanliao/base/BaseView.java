package com.sytatro.quanliao.base;

/** The view side of the MVP pairs: told when a request failed or came back empty. */
public interface BaseView {
    void onError();

    void onEmpty();
}
