/*
 * Shows a pull-to-refresh list of categories from MyQuanPresenter. The autoRefresh in processLogic
 * triggers onRefresh, which asks the presenter for data; the presenter then calls showQuanInfos,
 * onEmpty or onError, and each of these ends the refresh spinner. Tapping a row's ll_more child
 * opens MyQuanMoreActivity with that row's type and info as its title. The adapter also receives
 * the presenter, and operateSuccess starts another full refresh.
 */
package com.sytatro.quanliao.ui.main.message;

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
import com.sytatro.quanliao.ui.main.message.adapter.MyQuanAdapter;
import com.sytatro.quanliao.ui.main.message.bean.MyQuanInfoBean;
import com.sytatro.quanliao.ui.main.message.contract.MyQuanContract;
import com.sytatro.quanliao.ui.main.message.presenter.MyQuanPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的全聊Fragment
 */

public class MyQuanFragment extends BaseFragment implements MyQuanContract.View,
        OnRefreshListener{

    /**
     * Set in getLayout and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.quan_recycle)
    RecyclerView quanRecycle;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    private MyQuanAdapter myQuanAdapter;
    private MyQuanContract.Presenter presenter;
    private List<MyQuanInfoBean> quanInfoBeanList = new ArrayList<>();

    @Override
    public View getLayout(LayoutInflater inflater) {
        // The views are bound here so that the fields are set before processLogic uses them.
        View view = inflater.inflate(R.layout.fragment_my_quan,null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void processLogic() {
        presenter = new MyQuanPresenter(getContext(),this);
        quanRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        myQuanAdapter = new MyQuanAdapter(presenter,quanInfoBeanList);
        myQuanAdapter.bindToRecyclerView(quanRecycle);
        quanRecycle.setAdapter(myQuanAdapter);
        smartRefresh.setOnRefreshListener(this);
        // This triggers onRefresh, so it must come after setOnRefreshListener for the first load
        // to happen.
        smartRefresh.autoRefresh();
        myQuanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_more){
                    //查看更多收藏详情
                    Intent intent = new Intent(getContext(), MyQuanMoreActivity.class);
                    // The position indexes quanInfoBeanList, which showQuanInfos replaces with the
                    // same list it gives the adapter, so row positions and list entries stay in
                    // step.
                    intent.putExtra("type",quanInfoBeanList.get(position).getType());
                    intent.putExtra("title",quanInfoBeanList.get(position).getInfo());
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void showQuanInfos(List<MyQuanInfoBean> quanInfoBean) {
        // The presenter can answer after the view has been unbound, so the refresh layout is
        // checked for null first.
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
        }
        this.quanInfoBeanList = quanInfoBean;
        myQuanAdapter.setNewData(quanInfoBean);
        // A null or empty result shows layout_empty instead of rows.
        if (quanInfoBean == null || quanInfoBean.size() == 0){
            myQuanAdapter.setEmptyView(R.layout.layout_empty);
        }
    }

    /**
     * Unlike the presenter callbacks, this has no null check, so it is only valid while the view
     * is bound.
     */
    public void torefresh(){
        smartRefresh.autoRefresh();
    }

    @Override
    public void operateSuccess() {
        if (smartRefresh != null) {
            smartRefresh.autoRefresh();
        }
    }

    @Override
    public void showMoreInfos(List<MyQuanInfoBean.DataBean> collectBean) {

    }

    @Override
    public void onEmpty() {
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
        }
    }

    @Override
    public void onError() {
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.getMyQuanInfos();
    }

}
