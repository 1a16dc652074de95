/*
 * Renders each MyQuanInfoBean as a titled section holding a nested three-column grid of its data
 * entries, drawn by QuanInfoAdapter. A tap on an entry's child view passes that entry's collect id
 * to presenter.operateCollect. A tap on the entry itself opens WebViewActivity with the entry's
 * URL and name. The outer ll_more view is registered for child clicks, so a listener set on this
 * adapter receives those taps.
 */
package com.sytatro.quanliao.ui.main.message.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.message.bean.MyQuanInfoBean;
import com.sytatro.quanliao.ui.main.message.contract.MyQuanContract;
import com.sytatro.quanliao.ui.main.web.WebViewActivity;
import com.sytatro.quanliao.util.FastClickUtil;

import java.util.List;

public class MyQuanAdapter extends BaseQuickAdapter<MyQuanInfoBean, BaseViewHolder> {
    /**
     * Holds only the inner adapter built for the most recently bound row, because each convert
     * call replaces it.
     */
    private QuanInfoAdapter quanInfoAdapter;
    private MyQuanContract.Presenter presenter;
    RecyclerView dataRecycleView;
    //每行显示列数
    int spanCount = 3;
    //每列之间的间距
    int spacing = 20;
    //是否包含边缘
    boolean includeEdge = false;

    public MyQuanAdapter(MyQuanContract.Presenter presenter, @Nullable List<MyQuanInfoBean> data) {
        super(R.layout.item_my_quan_info, data);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyQuanInfoBean item) {
        dataRecycleView = helper.getView(R.id.data_recycle);

        // A new layout manager and a new inner adapter are created on every bind, so a recycled
        // row always shows the bound item's entries rather than the previous item's.
        dataRecycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
        quanInfoAdapter = new QuanInfoAdapter(item.getData());
        quanInfoAdapter.bindToRecyclerView(dataRecycleView);
        dataRecycleView.setAdapter(quanInfoAdapter);
        quanInfoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!FastClickUtil.isFastDoubleClick()) {
                    // position indexes item.getData(), which is the same list given to the inner
                    // adapter, so it matches the tapped cell. The fast-click check stops a double
                    // tap from sending two requests.
                    presenter.operateCollect(item.getData().get(position).getCollect_id());
                }
            }
        });
        quanInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The intent uses the "url" and "title" extras, taken from the tapped entry in the
                // same list.
                Intent intIntegral = new Intent(mContext, WebViewActivity.class);
                intIntegral.putExtra("url", item.getData().get(position).getCollect_url());
                intIntegral.putExtra("title", item.getData().get(position).getCollect_name());
                mContext.startActivity(intIntegral);
            }
        });

        helper.setText(R.id.tv_quan_name, item.getInfo());
        // Registers ll_more on this outer adapter, so its taps reach the adapter's item-child
        // click listener and not the inner grid's.
        helper.addOnClickListener(R.id.ll_more);

    }
}
