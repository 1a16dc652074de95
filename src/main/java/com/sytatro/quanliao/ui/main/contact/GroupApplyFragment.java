/*
 * Lists group join requests with pull-to-refresh, backed by the applies list that the adapter
 * shares. The presenter loads the list on creation and again after every pull or approval. It
 * answers through showApplyData, onError or onEmpty, and each of these ends the refresh animation.
 * The friend-related callbacks of the shared contract do nothing on this page.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.sytatro.quanliao.ui.main.contact.adapter.GroupApply_Adapter;
import com.sytatro.quanliao.ui.main.contact.bean.ContactFriendBean;
import com.sytatro.quanliao.ui.main.contact.bean.GroupApplyInfoBean;
import com.sytatro.quanliao.ui.main.contact.bean.NewfriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友, page 群申请: the requests to join the groups the user owns or manages (/Api/Group/groupMemberList). 通过
 * lets a waiting applicant in (/Api/Group/auditMember, type 1) and reloads the list; pulling down reloads it too.
 */
public class GroupApplyFragment extends BaseFragment implements ContectContract.View, OnRefreshListener {
    /** auditMember's answer that lets the applicant in. */
    private static final String PASS = "1";

    private RecyclerView recycler;
    private SmartRefreshLayout smartRefresh;
    private ContectContract.Presenter presenter;
    private GroupApply_Adapter adapter;
    private final List<GroupApplyInfoBean> applies = new ArrayList<>();

    @Override
    public View getLayout(LayoutInflater inflater) {
        // Inflated without a parent, so the layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_group_apply, null);
        recycler = view.findViewById(R.id.group_apply_recycle);
        smartRefresh = view.findViewById(R.id.smart_refresh);
        return view;
    }

    @Override
    protected void processLogic() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the same list that showApplyData later clears and refills in place.
        adapter = new GroupApply_Adapter(applies);
        adapter.bindToRecyclerView(recycler);
        smartRefresh.setOnRefreshListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Only requests with status "0" are approved; taps on other children, or on
                // requests with any other status, do nothing.
                if (view.getId() == R.id.tv_btn && "0".equals(applies.get(position).getStatus())) {
                    presenter.AgreeOrCancel(PASS, applies.get(position).getId());
                }
            }
        });
        // The presenter is created last, just before the first request, so its answer finds the
        // adapter and listeners ready.
        presenter = new ContectPresenter(getContext(), this);
        presenter.getIntoGroupApply();
    }

    @Override
    public void showApplyData(List<GroupApplyInfoBean> beans) {
        smartRefresh.finishRefresh();
        applies.clear();
        if (beans != null) applies.addAll(beans);
        // Handing back the same list redraws all rows. The empty view is added only when nothing
        // came back, for example after the last waiting request is approved and the list reloads.
        adapter.setNewData(applies);
        if (applies.isEmpty()) adapter.setEmptyView(R.layout.layout_empty);
    }

    @Override
    public void aggreeSuccess() {
        presenter.getIntoGroupApply();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.getIntoGroupApply();
    }

    @Override
    public void onError() {
        smartRefresh.finishRefresh();
    }

    @Override
    public void onEmpty() {
        smartRefresh.finishRefresh();
    }

    @Override
    public void showFriendData(List<ContactFriendBean> beans) {
    }

    @Override
    public void showNewfriendData(List<NewfriendBean> beans) {
    }

    @Override
    public void operateSuccess() {
    }
}
