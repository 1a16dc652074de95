/*
 * Shows the bank list for picking a withdrawal bank. Each resume starts an auto refresh, whose
 * onRefresh asks BankPresenter for the list; the presenter calls back getListSuccess, which
 * refills the shared bankBeanList the adapter displays. Tapping a bank returns it to the caller
 * and closes the screen, while the add entry opens AddAccountActivity.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bank;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.mine.pay.AddAccountActivity;
import com.sytatro.quanliao.ui.main.mine.pay.ExtractAccountActivity;
import com.sytatro.quanliao.widget.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BankActivity extends BaseActivity implements BankContarct.View, OnRefreshListener {


    @BindView(R.id.account_recycle)
    SlideRecyclerView account_recycle;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;
    @BindView(R.id.tv_right)
    TextView tv_right;

    private BankAdapter bankAdapter;
    private BankContarct.Presenter mPresenter;
    private Intent intent = new Intent();
    /**
     * The adapter holds this same list object, so positions from item clicks index straight into
     * it.
     */
    private List<BankBean> bankBeanList=new ArrayList<BankBean>();
    int flog=0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_bank);
        ButterKnife.bind(this);

    }

    @Override
    protected void processLogic() {
        setActivityTitle("银行列表");
        tv_right.setText("添加");
        // The right-hand add label is hidden; adding goes through the ll_add entry handled in
        // onViewClicked.
        tv_right.setVisibility(View.GONE);
        mPresenter = new BankPresenter(this);
        // The activity is both the presenter's request tag and its attached view, so detachView in
        // onDestroy cancels this screen's requests.
        mPresenter.attachView(this);
        account_recycle.setLayoutManager(new LinearLayoutManager(this));
        bankAdapter = new BankAdapter(bankBeanList);
        bankAdapter.bindToRecyclerView(account_recycle);
        smartRefreshView.setOnRefreshListener(this);
        bankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(BankActivity.this,ExtractAccountActivity.class);
                intent.putExtra("bank",(Serializable)bankBeanList.get(position));
                // Passes the picked bank back under the key "bank" with result code 200 before
                // finish() closes the list.
                setResult(200, intent);
                finish();
            }

        });
        account_recycle.setAdapter(bankAdapter);
    }

    @OnClick({R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add:
                intent.setClass(this, AddAccountActivity.class);
                startActivity(intent);
                break;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the refresh animation and fires onRefresh, so the list reloads on first show and
        // after returning from AddAccountActivity.
        smartRefreshView.autoRefresh();
    }

    @Override
    public void getListSuccess(List<BankBean> accountBeanList) {
        // The null check covers the field having been cleared by the binding's unbind.
        if (smartRefreshView != null) {
            smartRefreshView.finishRefresh();
        }
        // Refilling in place keeps the adapter and the click handler on one list object;
        // setNewData below hands over that same list.
        bankBeanList.clear();
        bankBeanList.addAll(accountBeanList);
        // The empty layout is installed only when a load returns nothing, and nothing here removes
        // it later.
        if (bankBeanList.size() == 0) {
            bankAdapter.setEmptyView(R.layout.layout_empty);
        }
        bankAdapter.setNewData(bankBeanList);
    }

    @Override
    public void onEmpty() {
        if (smartRefreshView != null) {
            smartRefreshView.finishRefresh();
        }
    }

    @Override
    public void onError() {
        if (smartRefreshView != null) {
            smartRefreshView.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view reference and cancels in-flight requests so no callback reaches the
        // destroyed activity.
        mPresenter.detachView();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getAccountList();
    }
}
