/*
 * Shows incoming friend requests in a pull-to-refresh list. The user can accept a request, delete
 * one with a long press, or tap to open the applicant's profile. Every load goes through the
 * presenter's getNewfriendList, whose reply lands in showNewfriendData; after an accept or delete,
 * operateSuccess posts an event and reloads. Click handlers look rows up in newfriendBeanList by
 * adapter position, so that list must mirror what the adapter shows.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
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
import com.sytatro.quanliao.ui.main.contact.adapter.NewfriendAdapter;
import com.sytatro.quanliao.ui.main.contact.bean.ContactFriendBean;
import com.sytatro.quanliao.ui.main.contact.bean.GroupApplyInfoBean;
import com.sytatro.quanliao.ui.main.contact.bean.NewfriendBean;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.util.EventBusUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FriendApplayFragment extends BaseFragment implements ContectContract.View, OnRefreshListener {


    @BindView(R.id.newfriend_recycle)
    RecyclerView newfriendRecycle;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    Unbinder unbinder;
    private ContectContract.Presenter presenter;
    private NewfriendAdapter newfriendAdapter;
    /**
     * Shared with the adapter; cleared and refilled on each load rather than replaced.
     */
    private List<NewfriendBean> newfriendBeanList = new ArrayList<>();

    private boolean isagree = false;

    @Override
    public View getLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_friend_applay, null);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void processLogic() {
        //初始化列表
        newfriendRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        newfriendRecycle.setNestedScrollingEnabled(false);
        newfriendAdapter = new NewfriendAdapter(newfriendBeanList);
        newfriendAdapter.bindToRecyclerView(newfriendRecycle);
        newfriendRecycle.setAdapter(newfriendAdapter);

        // 初始化完毕，刷新新的朋友列表
        presenter = new ContectPresenter(getContext(), this);
        presenter.getNewfriendList();
        // Pulling down reloads the same list through onRefresh.
        smartRefresh.setOnRefreshListener(this);
        newfriendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //同意添加好友
                    case R.id.btn_agree_add:
                        // Accepting sends state 1 with the row's request id, applicant user ID and
                        // chat account name.
                        presenter.operateApply(1, newfriendBeanList.get(position).getId(), newfriendBeanList.get(position).getUser_id(), newfriendBeanList.get(position).getUser_emchat_name());
                        break;
                }
            }
        });


        newfriendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                // The profile screen is opened with the applicant's chat account name.
                intent.putExtra("user_emchat_name", newfriendBeanList.get(position).getUser_emchat_name());
                startActivity(intent);
            }
        });

        newfriendAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                final NewfriendBean bean = newfriendBeanList.get(position);
                new AlertDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage("确定删除好友申请吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // State 2 deletes the request; the request is the one captured
                                // when the long press opened the dialog.
                                presenter.operateApply(2, bean.getId(), bean.getUser_id(), bean.getUser_emchat_name());
                            }
                        })
                        .setNegativeButton("取消", null).show();
                // Returning true consumes the long press so it is not also handled as a normal
                // click.
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife clears the bound fields here, which is why the callbacks check smartRefresh
        // for null before using it.
        unbinder.unbind();
    }


    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {
        // Stops the refresh spinner after a failed load; the list keeps its previous rows.
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
        }
    }

    @Override
    public void showFriendData(List<ContactFriendBean> beans) {

    }

    // -------------- 获取并展示新朋友数据 -------------------

    @Override
    public void showNewfriendData(List<NewfriendBean> beans) {
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
        }
        // Cleared before the refill so that a reply always replaces the earlier rows instead of
        // adding to them.
        newfriendBeanList.clear();
        if (beans != null && beans.size() > 0) {
            newfriendBeanList.addAll(beans);
            newfriendAdapter.setNewData(newfriendBeanList);
        } else {
            // With no data, the adapter is given the empty or null reply, and the empty-state
            // layout is shown.
            newfriendAdapter.setNewData(beans);//没数据，也要刷新空数据
            newfriendAdapter.setEmptyView(R.layout.layout_empty);
        }
    }

    @Override
    public void showApplyData(List<GroupApplyInfoBean> beans) {

    }

    // ------------ 处理好友申请之后 -------------

    @Override
    public void operateSuccess() {
        // Posts an event with code 1000008 for other listeners, then reloads so the handled
        // request disappears or updates.
        EventBusUtils.post(new EventBusUtils.EventMessage<>(1000008));
        presenter.getNewfriendList();
    }

    @Override
    public void aggreeSuccess() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The spinner started by the pull is stopped in showNewfriendData or onError, depending on
        // how the request ends.
        presenter.getNewfriendList();
    }
}
