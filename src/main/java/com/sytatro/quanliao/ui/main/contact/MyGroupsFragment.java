/*
 * Shows the same paged group list as the activity, but inside a fragment. The first page is
 * requested directly in processLogic rather than on resume, and later loads come from
 * pull-to-refresh or load-more. The presenter's replies arrive through showGroupData, onEmpty and
 * onError; these close the indicators and, on success, replace or extend groupBeanList, which the
 * adapter shows. After each successful load an EventBusUtils message with code 3 is posted. The
 * view bindings are released in onDestroy through the stored unbinder.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.Intent;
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
import com.sytatro.quanliao.ui.main.contact.adapter.GroupsAdapter;
import com.sytatro.quanliao.ui.main.contact.bean.MyGroupBean;
import com.sytatro.quanliao.ui.main.contact.contract.GroupContract;
import com.sytatro.quanliao.ui.main.contact.presenter.GroupPresenter;
import com.sytatro.quanliao.util.EventBusUtils;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 我的群组
 */
public class MyGroupsFragment extends BaseFragment implements GroupContract.View, OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.group_recycle)
    RecyclerView groupRecycle;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    /**
     * Returned by ButterKnife.bind in getLayout. onDestroy uses it to null the bound views, which
     * is why the presenter callbacks check refreshView for null.
     */
    Unbinder unbinder;

    private GroupContract.Presenter presenter;
    private int page = 1;
    private GroupsAdapter groupsAdapter;
    private List<MyGroupBean> groupBeanList = new ArrayList<>();
    private int mcrrentCount = 0;
    private String type;

    @Override
    public View getLayout(LayoutInflater inflater) {

        // Inflated without a parent. The fields must be bound here, before processLogic uses them.
        View view = inflater.inflate(R.layout.fragment_my_groups, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void processLogic() {

            groupRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
            groupsAdapter = new GroupsAdapter(groupBeanList);
            groupsAdapter.bindToRecyclerView(groupRecycle);
            groupRecycle.setAdapter(groupsAdapter);

            refreshView.setOnRefreshListener(this);//下拉刷新
            refreshView.setOnLoadmoreListener(this);//上拉加载中
            groupRecycle.setNestedScrollingEnabled(false);

        presenter = new GroupPresenter(getContext(), this);


        groupsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // 2 = group chat
                intent.putExtra("chatType", 2);
                intent.putExtra("userId", groupBeanList.get(i).getGroup_emchat_id());
                startActivity(intent);
            }
        });

            // Loads page 1 once, when the fragment is set up; unlike the activity, nothing reloads
            // it on resume.
            presenter.getGroupList(page);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override

    public void onEmpty() {

        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
        }
    }

    @Override
    public void onError() {

        // Steps back from a failed load-more so the same page is retried; page 1 is kept as is.
        if (page > 1) {
            page--;
        }
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
        }
    }

    @Override
    public void showGroupData(List<MyGroupBean> data) {

        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
        }

        // Page 1 clears the collected rows before adding new ones; the empty layout is set only
        // when that first page is empty.
        if (page == 1) {
            groupBeanList.clear();
            if (data.size() == 0) {
                groupsAdapter.setEmptyView(R.layout.layout_empty);
            }
        }

        groupBeanList.addAll(data);

        groupsAdapter.setNewData(groupBeanList);


        mcrrentCount = groupsAdapter.getData().size();

        // Every collected group is passed to DemoHelper again on each load, not only the new page.
        for (MyGroupBean myGroupBean : groupBeanList) {
            DemoHelper.saveGroupSingleInfo(myGroupBean.getGroup_emchat_id(), myGroupBean.getGroup_name(), myGroupBean.getGroup_logo());
        }
        // Posted after every successful load, including an empty first page.
        EventBusUtils.post(new EventBusUtils.EventMessage<>(3));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        // Assumes ten groups per page. Example: after two full pages mcrrentCount is 20, and 20 <
        // 20 is false, so page 3 is requested. With 15 rows, 15 < 20 is true, so the indicator is
        // closed and paging stops.
        if (mcrrentCount < page * 10) {
            refreshView.finishLoadmore();
            return;
        }

        page++;
        presenter.getGroupList(page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;

            presenter.getGroupList(page);

    }

}
