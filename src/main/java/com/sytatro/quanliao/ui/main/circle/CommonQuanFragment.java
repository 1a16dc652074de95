/*
 * Shows a horizontal strip of categories above a one-column list of items for the checked
 * category, with pull-to-refresh and paged load-more. processLogic asks the presenter for the
 * categories of the id given to newInstance. showClassicList then checks the first category,
 * stores its id in classic_id and starts a refresh. onRefresh resets page to 1 and onLoadmore
 * raises it, and both request items for classic_id. showClassInfoList replaces the list on page 1
 * and appends on later pages, while onError undoes a page bump whose request failed.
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

public class CommonQuanFragment extends BaseFragment implements QuanQuanContract.View, OnRefreshListener, OnLoadmoreListener {


    /**
     * Bundle key under which newInstance stores the id that onCreate reads back.
     */
    private static final String TYPE_ID = "TYPE_ID";
    @BindView(R.id.left_menu_recycle)
    RecyclerView leftMenuRecycle;
    @BindView(R.id.right_info_recycle)
    RecyclerView rightInfoRecycle;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Category group id from the arguments; stays 0 when no arguments were set.
     */
    private int id;
    /**
     * Page of items last requested: 1 after a refresh, raised by one for each load-more.
     */
    private int page;
    private QuanQuanContract.Presenter presenter;
    private GameClassicAdapter quanClassicAdapter;
    private GameAdapter circleInfoAdapter;
    /**
     * The adapters hold these lists, which are refilled in place rather than replaced.
     */
    private List<QuanClassBean> quanClassBeanList = new ArrayList<>();
    private List<QuanInfoBean> quanInfoBeanList = new ArrayList<>();
    /**
     * Number of items shown after the last reply, used by onLoadmore to decide whether another
     * page can exist.
     */
    private int currentCount = 0;
    /**
     * Id of the checked category; every item request uses it, and it is set on the first category
     * load and on each category tap.
     */
    private String classic_id;
    Unbinder unbinder;

    /**
     * Puts the id into the fragment's arguments, which Android keeps when it recreates the
     * fragment.
     */
    public static CommonQuanFragment newInstance(int id) {

        Bundle args = new Bundle();
        args.putInt(TYPE_ID, id);
        CommonQuanFragment fragment = new CommonQuanFragment();
        fragment.setArguments(args);
        return fragment;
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
        View view = inflater.inflate(R.layout.fragment_common_quan, null);
        // Fills the @BindView fields from the inflated view; onDestroyView clears them through
        // unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void processLogic() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        leftMenuRecycle.setLayoutManager(layoutManager);
        quanClassicAdapter = new GameClassicAdapter(quanClassBeanList);
        quanClassicAdapter.bindToRecyclerView(leftMenuRecycle);
        leftMenuRecycle.setAdapter(quanClassicAdapter);
        // A one-column grid, matching the column count 1 passed to GameAdapter.
        rightInfoRecycle.setLayoutManager(new GridLayoutManager(getContext(), 1));
        circleInfoAdapter = new GameAdapter(1, quanInfoBeanList);
        circleInfoAdapter.bindToRecyclerView(rightInfoRecycle);
        rightInfoRecycle.setAdapter(circleInfoAdapter);
        presenter = new QuanQuanPresenter(getContext(), this);
        // Starts the loading chain: the reply arrives in showClassicList, which triggers the first
        // item refresh.
        presenter.getClassicList(id);
        quanClassicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps while a refresh runs, so classic_id is not switched while a request
                // for the old category is still pending.
                if (smartRefreshLayout.isRefreshing()) {
                    return;
                }
                // Clears every flag first, so only the tapped category is checked afterwards.
                for (int i = 0; i < quanClassBeanList.size(); i++) {
                    quanClassBeanList.get(i).setIs_checked(false);
                }
                quanClassBeanList.get(position).setIs_checked(true);
                quanClassicAdapter.notifyDataSetChanged();
                classic_id = quanClassBeanList.get(position).getId();
                // autoRefresh leads to onRefresh, which loads page 1 for the newly stored
                // classic_id.
                smartRefreshLayout.autoRefresh();
            }
        });
        circleInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops the tap when FastClickUtil reports a rapid repeat, so one tap sends one
                // collect request.
                if (!FastClickUtil.isFastDoubleClick()) {
                    // On success the presenter calls operateSuccess, which reloads the list to
                    // show the changed state.
                    presenter.operateCollect(quanInfoBeanList.get(position).getId());
                }

            }
        });
        circleInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped item's url in WebViewActivity, with the item's name as the
                // title.
                Intent intent = new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("url",quanInfoBeanList.get(position).getUrl());
                intent.putExtra("title",quanInfoBeanList.get(position).getName());
                startActivity(intent);
            }
        });
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, which is why the presenter callbacks check
        // smartRefreshLayout before using it.
        unbinder.unbind();
    }

    @Override
    public void showClassicList(List<QuanClassBean> data) {
        quanClassBeanList.clear();
        // A null reply is treated as an empty list.
        quanClassBeanList.addAll(data == null ? new ArrayList<QuanClassBean>() : data);
        // With no categories the strip is shown empty, no item request is made and classic_id
        // keeps its previous value.
        if (quanClassBeanList.isEmpty()) {
            quanClassicAdapter.setNewData(quanClassBeanList);
            return;
        }
        // The first category becomes the default selection, and its id is used for the first item
        // request.
        quanClassBeanList.get(0).setIs_checked(true);
        quanClassicAdapter.setNewData(quanClassBeanList);
        classic_id = quanClassBeanList.get(0).getId();
        // The reply can arrive after onDestroyView has nulled the view.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void showClassInfoList(List<QuanInfoBean> data) {
        // Both animations are ended because this reply may answer either a refresh or a load-more.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
        // Page 1 means a refresh, so the old items are dropped before the new ones are added.
        if (page == 1) {
            quanInfoBeanList.clear();
            // An empty first page also installs the empty-state layout.
            if (data == null || data.size() == 0) {
                circleInfoAdapter.setNewData(data);
                circleInfoAdapter.setEmptyView(R.layout.layout_empty);
            }
        }
        if (data != null) {
            quanInfoBeanList.addAll(data);
        }
        circleInfoAdapter.setNewData(quanInfoBeanList);
        // Example: with 10 items on page 1 and 10 on page 2, currentCount becomes 20.
        currentCount = circleInfoAdapter.getData().size();

    }

    @Override
    public void operateSuccess() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Lottery tickets are shown by LotteryTicketFragment; this view takes no action on them.
     */
    @Override
    public void shwoTiketlist(List<LotteryTiketBean> data) {

    }

    @Override
    public void onEmpty() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
    }

    /**
     * Stops the animations and, for a failed load-more, lowers the page that onLoadmore had raised
     * before its request.
     */
    @Override
    public void onError() {
        if (smartRefreshLayout != null) {
            // Example: the load-more for page 3 fails, so page drops back to 2 and the next
            // load-more asks for page 3 again.
            if (smartRefreshLayout.isLoading() && page > 1) {
                page--;
            }
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
    }

    /**
     * Requests the next page only when the current one came back full.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Pages are taken to hold 10 items. Example: on page 2 with 17 items, 17 < 20, so a short
        // toast is shown and nothing is requested; with 20 items, page 3 is requested.
        if (currentCount < page * 10) {
            smartRefreshLayout.finishLoadmore();
            ToastUtils.showShort("已加载全部");
            return;
        }
        page++;
        presenter.getClassInfoList(classic_id, page);
    }

    /**
     * Reloads from page 1 for the current classic_id; showClassInfoList clears the old items when
     * the reply arrives.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        presenter.getClassInfoList(classic_id, page);
    }
}
