package com.sytatro.quanliao.base;

import android.support.annotation.NonNull;

/** The presenter side of the MVP pairs that attach their view after creation. */
public interface BasePresenter<T extends BaseView> {
    void attachView(@NonNull T view);

    void detachView();
}
