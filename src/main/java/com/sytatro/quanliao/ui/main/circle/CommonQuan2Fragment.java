/*
 * Shows one circle type in two panes: categories on the left and a paged two-column grid of
 * entries on the right, both filled through a QuanQuanContract.Presenter. The type id comes from
 * the arguments. processLogic asks for the categories, and showClassicList then selects the first
 * one and starts a refresh. onRefresh and onLoadmore request entries by classic_id and page, and
 * the presenter answers through showClassInfoList, onEmpty or onError. Choosing a category or
 * toggling a collect starts a fresh page-1 load. The null checks on smartRefreshLayout cover
 * callbacks that arrive after onDestroyView has unbound the views.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.sytatro.quanliao.ui.main.web.WebViewActivity;
import com.sytatro.quanliao.util.FastClickUtil;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Circle Qun Fragment
 */
public class CommonQuan2Fragment extends BaseFragment implements QuanQuanContract.View,
        OnRefreshListener, OnLoadmoreListener {

    /**
     * Argument key under which newInstance stores the type id and onCreate reads it back.
     */
    private static final String TYPE_ID = "TYPE_ID";
    @BindView(R.id.left_menu_recycle)
    RecyclerView leftMenuRecycle;
    @BindView(R.id.right_info_recycle)
    RecyclerView rightInfoRecycle;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    Unbinder unbinder;

    /**
     * Type id read from the arguments and passed to getClassicList. It stays 0 if the fragment was
     * created without arguments.
     */
    private int id;
    /**
     * Backing list of the left adapter. The is_checked flags mark the single selected category.
     */
    private List<QuanClassBean> quanClassBeanList = new ArrayList<>();
    /**
     * Entries accumulated across pages. The list is cleared only when a page-1 result arrives.
     */
    private List<QuanInfoBean> quanInfoBeanList = new ArrayList<>();
    private QuanClassicAdapter quanClassicAdapter;

    private CircleInfo2Adapter circleInfoAdapter;
    private QuanQuanContract.Presenter presenter;
    /**
     * Category used by every entry request. It is null until showClassicList or a category click
     * sets it.
     */
    private String classic_id;
    /**
     * Last page requested. onRefresh sets it to 1, onLoadmore advances it, and onError steps it
     * back after a failed load-more.
     */
    private int page;
    //记录已加载的数量
    private int currentCount = 0;


    public static CommonQuan2Fragment newInstance(int typeId) {
        CommonQuan2Fragment commonQuanFragment = new CommonQuan2Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_ID, typeId);
        commonQuanFragment.setArguments(bundle);
        return commonQuanFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt(TYPE_ID);
        }
    }

    @Override
    public View getLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_common_quan_2, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void processLogic() {
        leftMenuRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        quanClassicAdapter = new QuanClassicAdapter(quanClassBeanList);
        quanClassicAdapter.bindToRecyclerView(leftMenuRecycle);
        leftMenuRecycle.setAdapter(quanClassicAdapter);

        // Two grid columns, matching the column count passed to CircleInfo2Adapter.
        rightInfoRecycle.setLayoutManager(new GridLayoutManager(getContext(), 2));

        circleInfoAdapter = new CircleInfo2Adapter(2, quanInfoBeanList);
        circleInfoAdapter.bindToRecyclerView(rightInfoRecycle);
        rightInfoRecycle.setAdapter(circleInfoAdapter);
        // The category request goes out only after both adapters exist, because showClassicList
        // writes into the left adapter.
        presenter = new QuanQuanPresenter(getContext(), this);
        presenter.getClassicList(id);

        quanClassicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are ignored while a refresh is running, so classic_id cannot change
                // during a page-1 load.
                if (smartRefreshLayout.isRefreshing())
                    return;
                // Single selection: every flag is cleared before the clicked one is set.
                // autoRefresh then goes through onRefresh to load page 1 of the chosen category.
                for (int i = 0; i < quanClassBeanList.size(); i++) {
                    quanClassBeanList.get(i).setIs_checked(false);
                }
                quanClassBeanList.get(position).setIs_checked(true);
                quanClassicAdapter.notifyDataSetChanged();
                classic_id = quanClassBeanList.get(position).getId();
                smartRefreshLayout.autoRefresh();
            }
        });

        circleInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are dropped, so one tap sends one collect request. The
                // presenter reports success through operateSuccess.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                presenter.operateCollect(quanInfoBeanList.get(position).getId());
            }
        });

        circleInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", quanInfoBeanList.get(position).getUrl());
                intent.putExtra("title", quanInfoBeanList.get(position).getName());
                startActivity(intent);
            }
        });

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showClassicList(List<QuanClassBean> classBeanList) {
        quanClassBeanList.clear();
        // A null result is treated as an empty list. With no categories nothing is selected and no
        // entry load starts, so classic_id keeps its previous value.
        quanClassBeanList.addAll(classBeanList == null ? new ArrayList() : classBeanList);
        if (quanClassBeanList.size() > 0) {
            quanClassBeanList.get(0).setIs_checked(true);
            quanClassicAdapter.setNewData(quanClassBeanList);
            //第一次进来时，手动刷新右边数据
            classic_id = quanClassBeanList.get(0).getId();
            // autoRefresh triggers onRefresh, which resets page to 1 and loads entries for the
            // category just chosen.
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void showClassInfoList(List<QuanInfoBean> quanInfoBeanList) {
        // Both indicators are stopped whichever gesture started the request.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }

        // The parameter shadows the field, so this. refers to the accumulated list. On page 1 the
        // old entries are dropped first, and an empty answer also installs the empty-state layout.
        if (page == 1) {
            this.quanInfoBeanList.clear();
            if(quanInfoBeanList==null||quanInfoBeanList.size()==0){
                circleInfoAdapter.setNewData(quanInfoBeanList);
                circleInfoAdapter.setEmptyView(R.layout.layout_empty);
            }
        }
        
        if (quanInfoBeanList != null) {
            this.quanInfoBeanList.addAll(quanInfoBeanList);
        }
        // currentCount is taken after merging, and onLoadmore compares it with page * 10. Example:
        // page 2 ending with 17 entries gives 17 < 20, so the next load-more stops.
        circleInfoAdapter.setNewData(this.quanInfoBeanList);
        currentCount = circleInfoAdapter.getData().size();
    }

    @Override
    public void shwoTiketlist(List<LotteryTiketBean> ciwuBeans) {

    }

    @Override
    public void operateSuccess() {
        // After a collect toggle the list reloads from page 1 through onRefresh, which drops the
        // pages loaded before.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onEmpty() {
        // Only the indicators are stopped; the list contents and page stay as they were.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onError() {
        if (smartRefreshLayout != null) {
            // A failed load-more has already advanced page, so it is stepped back and a retry asks
            // for the same page. Example: page 3 fails, page becomes 2, and the next load-more
            // requests 3 again.
            if (smartRefreshLayout.isLoading() && page > 1) {
                page--;
            }
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Pages are taken to hold 10 entries, so fewer than page * 10 loaded means the last page
        // came back short. Example: page 1 with 10 entries passes this check, page becomes 2, and
        // page 2 is requested.
        if (currentCount < page * 10) {
            smartRefreshLayout.finishLoadmore();
            ToastUtils.showShort("已加载全部");
            return;
        }
        page++;
        presenter.getClassInfoList(classic_id, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting page to 1 makes showClassInfoList replace the list instead of appending to it.
        page = 1;
        presenter.getClassInfoList(classic_id, page);
    }
}
