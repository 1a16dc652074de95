/*
 * Shows one category's items in a three-column grid, page by page, with the type and title taken
 * from the intent extras set by MyQuanFragment. Refresh resets to page 1; load-more requests the
 * next page only when the last page came back full. showMoreInfos replaces the list on page 1 and
 * appends to it otherwise, while onError undoes a failed page increment. Tapping an item's child
 * view calls operateCollect with its collect_id, and operateSuccess reloads from page 1.
 */
package com.sytatro.quanliao.ui.main.message;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.message.adapter.QuanInfoAdapter;
import com.sytatro.quanliao.ui.main.message.bean.MyQuanInfoBean;
import com.sytatro.quanliao.ui.main.message.contract.MyQuanContract;
import com.sytatro.quanliao.ui.main.message.presenter.MyQuanPresenter;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的全聊
 */

public class MyQuanMoreActivity extends BaseActivity implements MyQuanContract.View,
        OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.more_info_recycle)
    RecyclerView moreInfoRecycle;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    private QuanInfoAdapter quanInfoAdapter;
    private MyQuanContract.Presenter presenter;
    private List<MyQuanInfoBean.DataBean> myQuanInfoBeanList = new ArrayList<>();

    private String title;
    private String type;

    /**
     * The last requested page, counted from 1.
     */
    private int page;
    /**
     * The number of items currently shown, compared against page * 10 to tell whether more pages
     * exist.
     */
    private int mcurrentCount = 0;
    /**
     * True while a load-more request is pending; onError uses it to undo the page increment.
     */
    private boolean loadingMore;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_quan_more);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        setActivityTitle(title);
        presenter = new MyQuanPresenter(this,this);
        moreInfoRecycle.setLayoutManager(new GridLayoutManager(this,3));
        quanInfoAdapter = new QuanInfoAdapter(myQuanInfoBeanList);
        quanInfoAdapter.bindToRecyclerView(moreInfoRecycle);
        moreInfoRecycle.setAdapter(quanInfoAdapter);
        quanInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                presenter.operateCollect(myQuanInfoBeanList.get(position).getCollect_id());
            }
        });
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadmoreListener(this);
        smartRefresh.autoRefresh();
    }

    @Override
    public void showQuanInfos(List<MyQuanInfoBean> quanInfoBean) {

    }

    @Override
    public void operateSuccess() {
        smartRefresh.autoRefresh();
    }

    @Override
    public void showMoreInfos(List<MyQuanInfoBean.DataBean> collectBean) {
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadmore();
        }
        loadingMore = false;
        // Page 1 starts from an empty list; an empty or null first page shows layout_empty, sets
        // the count to 0 and stops there.
        if (page == 1) {
            myQuanInfoBeanList.clear();
            if (collectBean == null || collectBean.size() == 0) {
                quanInfoAdapter.setNewData(collectBean);
                quanInfoAdapter.setEmptyView(R.layout.layout_empty);
                mcurrentCount = 0;
                return;
            }
        }
        // Later pages are appended to the existing list, and the whole list is handed back to the
        // adapter.
        myQuanInfoBeanList.addAll(collectBean);
        quanInfoAdapter.setNewData(myQuanInfoBeanList);
        // The count comes from what the adapter holds after the update.
        mcurrentCount = quanInfoAdapter.getData().size();
    }

    @Override
    public void onEmpty() {
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadmore();
        }
        loadingMore = false;
    }

    @Override
    public void onError() {
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadmore();
        }
        // A failed load-more moves page back, so the next load-more asks for the same page again;
        // a failed refresh leaves page at 1.
        if (loadingMore) {
            page -= 1;
            loadingMore = false;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Pages are taken as 10 items each: on page 2 with 17 items shown, 17 < 20 means
        // everything is loaded, while with 20 items page 3 is requested.
        if (mcurrentCount < page * 10) {
            smartRefresh.finishLoadmore();
            ToastUtils.showShort("已加载全部");
            return;
        }
        page += 1;
        loadingMore = true;
        presenter.getQuanMoreInfo(type, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page here makes showMoreInfos clear the list before adding the fresh results.
        page = 1;
        loadingMore = false;
        presenter.getQuanMoreInfo(type, page);
    }
}
