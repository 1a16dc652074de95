/*
 * Shows the bound withdrawal accounts in a swipeable list backed by extractAccountBeanList, which
 * the presenter refills on each pull-to-refresh. onResume triggers that refresh, and so does a
 * successful delete, so the list is reloaded from the server after each change. Tapping an item's
 * delete button sends that account's id to the presenter; a plain tap returns the account only
 * when flog is 1. The presenter is attached in processLogic and detached in onDestroy. Its list,
 * empty and error callbacks each end the refresh animation.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.mine.pay.adapter.ExtractAccountAdapter;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.ExtractContarct;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.ExtractPresenter;
import com.sytatro.quanliao.widget.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现账户: the bank cards bound for withdrawal, drawn as cards. Started with "flog" 1 (by WithdrawalActivity) a tap
 * picks a card and hands it back as "bank" with result code 200. A card slid open can be deleted; 添加 binds another.
 */
public class ExtractAccountActivity extends BaseActivity implements ExtractContarct.View, OnRefreshListener {

    private SlideRecyclerView account_recycle;
    private SmartRefreshLayout smartRefreshView;
    private ExtractContarct.Presenter mPresenter;
    private ExtractAccountAdapter accountAdapter;
    /**
     * This list is shared by the adapter and both click listeners; adapter positions index
     * straight into it.
     */
    private List<ExtractAccountBean> extractAccountBeanList = new ArrayList<>();
    /**
     * 1 means the screen was opened to pick an account. Any other value, 0 by default, makes a
     * plain item tap do nothing.
     */
    private int flog;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_extract_account);
        account_recycle = findViewById(R.id.account_recycle);
        smartRefreshView = findViewById(R.id.smart_refresh_view);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("提现账户");
        flog = getIntent().getIntExtra("flog", 0);
        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setText("添加");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExtractAccountActivity.this, AddAccountActivity.class));
            }
        });
        mPresenter = new ExtractPresenter(this);
        mPresenter.attachView(this);
        account_recycle.setLayoutManager(new LinearLayoutManager(this));
        accountAdapter = new ExtractAccountAdapter(extractAccountBeanList);
        // Binds the adapter to the list, which the layout-id setEmptyView call in getListSuccess
        // relies on.
        accountAdapter.bindToRecyclerView(account_recycle);
        account_recycle.setAdapter(accountAdapter);
        smartRefreshView.setOnRefreshListener(this);
        accountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete_account) {
                    // Deletes by the server id of the row at this position. The row stays until
                    // deleteSuccess triggers a reload.
                    mPresenter.deleteAccount(extractAccountBeanList.get(position).getId());
                }
            }
        });
        accountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (flog == 1) {
                    Intent intent = new Intent();
                    // ExtractAccountBean is Serializable, which is what lets it travel as the
                    // "bank" extra.
                    intent.putExtra("bank", extractAccountBeanList.get(position));
                    // The result code is 200 rather than RESULT_OK, so the caller has to check for
                    // 200.
                    setResult(200, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen shows, so a card bound in AddAccountActivity appears on return.
        smartRefreshView.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Every refresh reloads the whole list; there is no paging here.
        mPresenter.getAccountList(2);
    }

    @Override
    public void getListSuccess(List<ExtractAccountBean> list) {
        smartRefreshView.finishRefresh();
        // The same list instance is cleared and refilled so the adapter and listeners keep sharing
        // it. An empty answer also installs layout_empty as the empty view.
        extractAccountBeanList.clear();
        extractAccountBeanList.addAll(list);
        if (extractAccountBeanList.size() == 0) {
            accountAdapter.setEmptyView(R.layout.layout_empty);
        }
        // setNewData receives the list object the adapter already holds, which makes it redraw.
        accountAdapter.setNewData(extractAccountBeanList);
    }

    @Override
    public void deleteSuccess() {
        // After a delete the screen reloads from the server instead of removing the row locally.
        smartRefreshView.autoRefresh();
    }

    @Override
    public void extractSuccess() {
    }

    @Override
    public void addSuccess() {
    }

    @Override
    public void getCodeSucess() {
    }

    @Override
    public void onEmpty() {
        smartRefreshView.finishRefresh();
    }

    @Override
    public void onError() {
        // As with onEmpty, the old rows remain and only the refresh animation ends.
        smartRefreshView.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in processLogic.
        mPresenter.detachView();
    }
}
