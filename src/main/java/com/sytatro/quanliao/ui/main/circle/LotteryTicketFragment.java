/*
 * Shows the lottery ticket list with pull-to-refresh. processLogic sets up the adapter and
 * presenter and starts a refresh immediately, and the reply arrives in shwoTiketlist, which
 * replaces the whole list. A child tap on a row either flips its expanded state, opens a
 * statistics page for the row's type, or sends a collect request for its cai_id. The category
 * callbacks of the shared QuanQuanContract.View are left empty here, and an empty or failed reply
 * only stops the refresh animation.
 */
package com.sytatro.quanliao.ui.main.circle;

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
import com.sytatro.quanliao.ui.main.web.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LotteryTicketFragment extends BaseFragment implements  QuanQuanContract.View, OnRefreshListener {


    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.ticket_recycle)
    RecyclerView ticketRecycle;
    private List<LotteryTiketBean> lotteryTiketBeanList = new ArrayList<>();
    private LotteryTicketAdapter ticketAdapter;
    private QuanQuanContract.Presenter presenter;
    Unbinder unbinder;
    /**
     * Row of the last add tap. operateSuccess gets no id, so it marks this row while it is still in
     * the list. A later tap overwrites it.
     */
    private LotteryTiketBean operateBean;

    @Override
    public View getLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_lottery_ticket,null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void processLogic() {
        ticketRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        ticketAdapter = new LotteryTicketAdapter(lotteryTiketBeanList);
        ticketAdapter.bindToRecyclerView(ticketRecycle);
        ticketRecycle.setAdapter(ticketAdapter);
        // The presenter must exist before autoRefresh, because onRefresh calls it.
        presenter = new QuanQuanPresenter(getContext(),this);
        // The listener is set before autoRefresh, so the first refresh reaches onRefresh.
        smartRefresh.setOnRefreshListener(this);
        // This refresh is the fragment's only initial load.
        smartRefresh.autoRefresh();
        ticketAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.iv_handle_img:
                        // Flips the tapped row's isOpen; the adapter then swaps its arrow icon and
                        // detail visibility.
                        lotteryTiketBeanList.get(position).setOpen(!lotteryTiketBeanList.get(position).isOpen());
                        ticketAdapter.notifyDataSetChanged();
                        break;
                    case R.id.btn_see_statistics:
                        // Opens a statistics page in WebViewActivity; the page address carries the
                        // tapped row's type as a query value.
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                       intent.putExtra("title", "详情");
                        intent.putExtra("url", "https://www.app.example/index.php/Table/Table/table?type=" + lotteryTiketBeanList.get(position).getType());
                        startActivity(intent);

                        break;
                    case R.id.btn_add_to:
                        // Stored before the request, because the success callback only knows the
                        // stored row.
                        operateBean = lotteryTiketBeanList.get(position);
                        presenter.operateCollect(lotteryTiketBeanList.get(position).getCai_id());
                        break;
                }

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why the later callbacks check smartRefresh before using
        // it.
        unbinder.unbind();
    }

    /**
     * Called by the presenter after a collect request succeeds.
     */
    @Override
    public void operateSuccess() {
        // Marks the row locally instead of reloading, which hides its add button. If the list was
        // refreshed meanwhile, the tapped bean is gone and nothing is marked.
        if (operateBean != null && lotteryTiketBeanList.contains(operateBean)) {
            operateBean.setInterest("1");
            ticketAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void shwoTiketlist(List<LotteryTiketBean> data) {
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
        }
        // Each reply is the complete list, with no paging, so the rows are replaced rather than
        // appended.
        lotteryTiketBeanList.clear();
        lotteryTiketBeanList.addAll(data);

        ticketAdapter.setNewData(lotteryTiketBeanList);
        // The empty-state layout is installed only when the reply held no rows.
        if (lotteryTiketBeanList.size() == 0) {
            ticketAdapter.setEmptyView(R.layout.layout_empty);
        }
    }

    @Override
    public void showClassicList(List<QuanClassBean> data) {

    }

    @Override
    public void showClassInfoList(List<QuanInfoBean> data) {

    }

    /**
     * The rows already shown stay in place; only the animation is stopped.
     */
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
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the full list; the request takes no page or category.
        presenter.getTiketList();
    }
}
