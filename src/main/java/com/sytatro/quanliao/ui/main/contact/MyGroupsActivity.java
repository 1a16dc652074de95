/*
 * Shows the user's groups in a pull-to-refresh list that loads pages through GroupPresenter, and
 * opens a group chat when a row is tapped. Each time the screen resumes, autoRefresh triggers
 * onRefresh, which resets page to 1 and asks the presenter for that page. onLoadmore asks for the
 * next page only when the last page came back full. The presenter answers through showGroupData,
 * onEmpty or onError, and each of these closes both the refresh and load-more indicators.
 * groupBeanList collects rows across pages; it is the list the adapter shows and the click handler
 * indexes.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.contact.adapter.GroupsAdapter;
import com.sytatro.quanliao.ui.main.contact.bean.MyGroupBean;
import com.sytatro.quanliao.ui.main.contact.contract.GroupContract;
import com.sytatro.quanliao.ui.main.contact.presenter.GroupPresenter;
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
public class MyGroupsActivity extends BaseActivity implements GroupContract.View, OnRefreshListener, OnLoadmoreListener {

    private GroupContract.Presenter presenter;
    /**
     * 1-based number of the last page requested; onError steps it back so the failed page is
     * requested again.
     */
    private int page = 1;
    @BindView(R.id.ll_search_group)
    LinearLayout llSearchGroup;
    @BindView(R.id.group_recycle)
    RecyclerView groupRecycle;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;

    private GroupsAdapter groupsAdapter;
    private List<MyGroupBean> groupBeanList = new ArrayList<>();
    /**
     * Row count after the last successful load, compared with page * 10 in onLoadmore to tell
     * whether the last page was full.
     */
    private int mcrrentCount = 0;
    private String type;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_groups);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        // A non-empty "GroupPick" extra only changes the title here.
        type = getIntent().getStringExtra("GroupPick");
        if (TextUtils.isEmpty(type)) setActivityTitle("群聊");
        else setActivityTitle("选择群聊");


        groupRecycle.setLayoutManager(new LinearLayoutManager(this));
        groupsAdapter = new GroupsAdapter(groupBeanList);
        groupsAdapter.bindToRecyclerView(groupRecycle);
        groupRecycle.setAdapter(groupsAdapter);

        refreshView.setOnRefreshListener(this);//下拉刷新
        refreshView.setOnLoadmoreListener(this);//上拉加载中

        presenter = new GroupPresenter(this, this);


        groupsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(MyGroupsActivity.this, ChatActivity.class);
                // 2 = group chat
                intent.putExtra("chatType", 2);
                // The position indexes groupBeanList, the list handed to the adapter, so a tapped
                // row and its list entry line up.
                intent.putExtra("userId", groupBeanList.get(i).getGroup_emchat_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every return to the screen, so pages already loaded are replaced.
        refreshView.autoRefresh();
    }

    @OnClick({R.id.ll_search_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search_group:
                break;
        }
    }

    @Override
    public void showGroupData(List<MyGroupBean> data) {

        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
        }

        // Page 1 replaces the list and later pages append to it. The empty layout is set only when
        // the first page has no groups.
        if (page == 1) {
            groupBeanList.clear();
            if (data.size() == 0) {
                groupsAdapter.setEmptyView(R.layout.layout_empty);
            }
        }

        groupBeanList.addAll(data);
        groupsAdapter.setNewData(groupBeanList);

        mcrrentCount = groupsAdapter.getData().size();

        // Every group collected so far, not only the new page, is passed again on each load.
        for (MyGroupBean myGroupBean : groupBeanList) {
            DemoHelper.saveGroupSingleInfo(myGroupBean.getGroup_emchat_id(), myGroupBean.getGroup_name(), myGroupBean.getGroup_logo());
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

        // Undoes the increment from onLoadmore so the next load-more retries the same page; page
        // never drops below 1.
        if (page > 1) page--;
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        // Assumes ten groups per page. Example: page 1 returns 10 rows, 10 < 10 is false, so page
        // 2 is requested; if page 2 returns 3 rows, 13 < 20 is true, so paging stops and only the
        // indicator is closed.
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
