/*
 * Lists the user's withdrawal accounts in a pull-to-refresh list, lets the user delete an account
 * or pick one, and opens AddAccountActivity from the title-bar button. Each onResume calls
 * autoRefresh, which leads to onRefresh and getAccountList(2); the presenter then calls
 * getListSuccess, onEmpty or onError, and each of these ends the refresh. A successful delete
 * refreshes again. Picking an item returns result code 100 with that account's fields and
 * finishes.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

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
import com.sytatro.quanliao.ui.main.mine.pay.adapter.ChooseAccountAdapter;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.ExtractContarct;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.ExtractPresenter;
import com.sytatro.quanliao.widget.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseAccountActivity extends BaseActivity implements ExtractContarct.View, OnRefreshListener {

    @BindView(R.id.account_recycle)
    SlideRecyclerView account_recycle;
    @BindView(R.id.tv_right)
    TextView tv_right;

    private ExtractContarct.Presenter mPresenter;
    private ChooseAccountAdapter accountAdapter;
    /**
     * Reused for every launch of AddAccountActivity; that screen is started without a result
     * request, and the list is reloaded by onResume instead.
     */
    private Intent intent = new Intent();
    /**
     * Shared by the adapter and the click listeners, so a click position indexes the same data the
     * adapter shows.
     */
    private List<ExtractAccountBean> extractAccountBeanList = new ArrayList<>();

    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_extract_account);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("账户");
        tv_right.setText("添加账户");
        tv_right.setVisibility(View.VISIBLE);
        mPresenter = new ExtractPresenter(this);
        mPresenter.attachView(this);
        account_recycle.setLayoutManager(new LinearLayoutManager(this));
        accountAdapter = new ChooseAccountAdapter(extractAccountBeanList);
        // Binding the adapter to the list is what lets setEmptyView take a layout id later.
        accountAdapter.bindToRecyclerView(account_recycle);
        account_recycle.setAdapter(accountAdapter);
        smartRefreshView.setOnRefreshListener(this);

        accountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.delete_account:
                        // Deletes by the id of the account at the clicked row; the list is
                        // reloaded only after deleteSuccess.
                        mPresenter.deleteAccount(extractAccountBeanList.get(position).getId());
                        break;
                }
            }
        });

        accountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The caller reads the extras "account_type", "account", "name" and "id" under
                // result code 100.
                Intent intent = new Intent();
                intent.putExtra("account_type",extractAccountBeanList.get(position).getAccount_type());
                intent.putExtra("account",extractAccountBeanList.get(position).getAccount());
                intent.putExtra("name",extractAccountBeanList.get(position).getName());
                intent.putExtra("id",extractAccountBeanList.get(position).getId());
                setResult(100,intent);
                ChooseAccountActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                intent.setClass(ChooseAccountActivity.this, AddAccountActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first display and on every return, for example after adding an account, so
        // the list is always reloaded.
        smartRefreshView.autoRefresh();
    }

    @Override
    public void getListSuccess(List<ExtractAccountBean> list) {
        if (smartRefreshView != null){
            smartRefreshView.finishRefresh();
        }
        // The list is cleared and refilled in place so that the adapter and the listeners keep
        // pointing at the same object.
        extractAccountBeanList.clear();
        extractAccountBeanList.addAll(list);
        // The empty layout is set only when no accounts come back.
        if (extractAccountBeanList.size() == 0){
            accountAdapter.setEmptyView(R.layout.layout_empty);
        }
        accountAdapter.setNewData(extractAccountBeanList);


    }

    @Override
    public void deleteSuccess() {
        // A delete is shown by reloading the whole list, not by removing the row locally.
        smartRefreshView.autoRefresh();
    }

    @Override
    public void extractSuccess() {
        finish();
    }

    @Override
    public void addSuccess() {

    }

    @Override
    public void onEmpty() {
        // The null check ends the refresh indicator only while the view is still bound.
        if (smartRefreshView != null){
            smartRefreshView.finishRefresh();
        }
    }

    @Override
    public void getCodeSucess() {

    }

    @Override
    public void onError() {
        if (smartRefreshView != null){
            smartRefreshView.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Always asks for account list type 2, the same value AddAccountActivity sends as its
        // account type.
        mPresenter.getAccountList(2);
    }
}
