package com.sytatro.quanliao.ui.main.find.friendcircle.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the moments feeds' adapters: the rows' items (datas) and the feed's header data (the user whose moments
 * these are). setDatas keeps the list given; the caller notifies the change.
 */
public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> datas = new ArrayList<>();
    protected Object head;

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public void setHead(Object head) {
        this.head = head;
    }
}
