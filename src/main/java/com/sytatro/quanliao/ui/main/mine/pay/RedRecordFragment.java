/*
 * Shows one type of red-packet record for one month, with a header summary and a list loaded 10
 * per page into a SmartRefreshLayout. Pull-to-refresh resets page to 1 and asks WalletPresenter
 * for that page, and load-more asks for the next page. showReadInfo fills the header and replaces
 * the list for page 1, and appends for later pages. onError undoes a failed page step. Type and
 * month come from the arguments set in newInstance, and toRefresh rereads month so the host can
 * swap arguments and reload.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.sytatro.quanliao.ui.main.mine.pay.adapter.RedRecordAdapter;
import com.sytatro.quanliao.ui.main.mine.pay.bean.BalanceBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RedBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RedRecordBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.WalletContract;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.WalletPresenter;
import com.sytatro.quanliao.util.XImage;
import com.hyphenate.easeui.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包记录
 */

public class RedRecordFragment extends BaseFragment implements WalletContract.View, OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.ivHeader)
    RoundedImageView ivHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_sum_money)
    TextView tvSumMoney;
    @BindView(R.id.tv_red_count)
    TextView tvRedCount;
    @BindView(R.id.red_record_recycle)
    RecyclerView redRecordRecycle;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;
    Unbinder unbinder;
    @BindView(R.id.tv_red_count_title)
    TextView redCountTitle;
    /**
     * These are the argument keys; the host activity writes "month" under the same name when it
     * replaces the arguments.
     */
    private static final String TYPE = "red_type";
    private static final String MONTH = "month";
    private String redType;
    /**
     * A single list instance is shared with the adapter and is cleared and refilled instead of
     * being replaced.
     */
    private List<RedRecordBean> redRecordBeanList = new ArrayList<>();
    /**
     * The last page requested, counting from 1. onLoadmore advances it before the request is sent.
     */
    private int page = 1;
    private RedRecordAdapter redRecordAdapter;
    private WalletContract.Presenter presenter;
    private String month;
    private RedBean mreadBean;
    /**
     * The number of items shown after the last load, which onLoadmore compares against page * 10.
     */
    private int currentCount = 0;

    /**
     * Stores type and month in the fragment arguments, which onCreate reads back.
     */
    public static RedRecordFragment newInstance(String red_type,String month) {
        RedRecordFragment fragment = new RedRecordFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, red_type);
        args.putString(MONTH, month);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            redType = getArguments().getString(TYPE);
            month = getArguments().getString(MONTH);
        }
    }

    @Override
    public View getLayout(LayoutInflater inflater) {
        // Inflates with a null parent, so the view is not attached here. The binder is kept so
        // that onDestroy can release the views.
        View rootView = inflater.inflate(R.layout.fragment_red_record, null);

        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    /**
     * Rereads MONTH because the host may have set new arguments. autoRefresh then goes through
     * onRefresh, so page restarts at 1. The views must already be bound when this is called.
     */
    public void toRefresh() {
        month = getArguments().getString(MONTH);
        smartRefreshView.autoRefresh();
    }
    @Override
    protected void processLogic() {
        redRecordRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        redRecordAdapter = new RedRecordAdapter(redType, redRecordBeanList);
        // Attaching the adapter to this RecyclerView lets showReadInfo later set an empty view by
        // layout id.
        redRecordAdapter.bindToRecyclerView(redRecordRecycle);
        redRecordRecycle.setAdapter(redRecordAdapter);

        presenter = new WalletPresenter(getContext(), this);
        smartRefreshView.setOnRefreshListener(this);
        smartRefreshView.setOnLoadmoreListener(this);
        // The first load goes through the same onRefresh path as a pull.
        smartRefreshView.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {
        // A failed first page only stops the spinner. A failed later page undoes the step made in
        // onLoadmore: if page 3 fails, page returns to 2, so the next load-more asks for page 3
        // again.
        if (page == 1) {
            if (smartRefreshView != null) {
                smartRefreshView.finishRefresh();
            }
        } else {
            page--;
            if (smartRefreshView != null) {
                smartRefreshView.finishLoadmore();
            }
        }
    }

    @Override
    public void showWalletInfo(WalletInfoBean bean) {

    }

    @Override
    public void showReadInfo(RedBean bean) {
        mreadBean = bean;
        // Page 1 means a fresh load, so the header is filled and the list is replaced instead of
        // extended.
        if (page == 1) {
            if (smartRefreshView != null) {
                smartRefreshView.finishRefresh();
            }
            XImage.headImage(ivHeader, mreadBean.getUser_logo_thumb());
            switch (redType) {
                case "1":
                    tvUserName.setText(mreadBean.getNickname() + "的红包");
                    redCountTitle.setText("收到红包");
                    tvRedCount.setText(mreadBean.getCount());
                    break;
                case "2":
                    tvUserName.setText(mreadBean.getNickname() + "的红包");
                    redCountTitle.setText("发出红包");
                    tvRedCount.setText(mreadBean.getCount());
                    break;
            }
            tvSumMoney.setText(mreadBean.getGift_count());
            redRecordBeanList.clear();
            redRecordBeanList.addAll(mreadBean.getGift_list());
            // The empty layout is set only when the first page comes back with no records.
            if (redRecordBeanList.size() == 0){
                redRecordAdapter.setEmptyView(R.layout.layout_empty);
            }
        } else {
            if (smartRefreshView != null) {
                smartRefreshView.finishLoadmore();
            }
            // Later pages are appended to the items already shown.
            redRecordBeanList.addAll(mreadBean.getGift_list());
        }
        redRecordAdapter.setNewData(redRecordBeanList);
        // For example, two full pages give 20 items here, which lets onLoadmore request page 3.
        currentCount = redRecordAdapter.getData().size();
    }

    @Override
    public void showBalanceList(BalanceBean bean) {

    }

    // 每页 10 条，已有数据不足整页时说明已全部加载
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // For example, with page 2 and 20 items, 20 < 20 is false, so page 3 is requested. With
        // page 2 and 17 items, the list is treated as complete and nothing is sent.
        if (currentCount < page * 10) {
            ToastUtil.showToast("已加载全部");
            smartRefreshView.finishLoadmore();
            return;
        }
        page++;
        presenter.getRedRecordList(redType, month, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1, and showReadInfo then replaces the list.
        page = 1;
        presenter.getRedRecordList(redType,month,page);
    }
}
