/*
 * Lists emoticon packs page by page and lets the user add one to their own set. Refresh sets the
 * page counter p to 1 and load-more increments it; both call presenter.emoticonList, and results
 * come back through the contract's emoticonList callback, which merges them into lists. Tapping a
 * row's add button calls presenter.addEmojion. The addSuccess callback appends the returned
 * emoticon to a JSON array cached in MMKV, then refreshes. An ExpressionEvent on the EventBus also
 * forces a refresh, and tapping a row opens ExpressionDetailActivity with the pack id.
 */
package com.sytatro.quanliao.ui.main.mine.expression;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.EmoticonBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 表情
 */
public class ExpressionActivity extends BaseActivity implements ExpressionContract.View {
    int p = 1;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    ExpressionAdapter adapter;
    ExpressionContract.Presenter presenter;
    List<ExpressionBean> lists = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_expression);
        ButterKnife.bind(this);
        // Registering here lets onMessage receive ExpressionEvent posts.
        EventBus.getDefault().register(this);
        setActivityTitle("表情");
        presenter = new ExpressionPresenter(context);
        presenter.attachView(this);
        adapter = new ExpressionAdapter(lists);
        View view = LayoutInflater.from(ExpressionActivity.this).inflate(R.layout.layout_header, null);
        adapter.addHeaderView(view);
        adapter.bindToRecyclerView(rv);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The id compared here is the one ExpressionAdapter registers with
                // addOnClickListener, so only that button triggers an add. The adapter disables
                // the button for packs already added, so those rows send no click.
                if (view.getId() == 2131755556) {
                    //添加
                    presenter.addEmojion(lists.get(position).getId());
                }
            }
        });
    }

    /**
     * Runs on the main thread because autoRefresh touches the view. Any posted ExpressionEvent
     * reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ExpressionEvent expressionEvent) {
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void processLogic() {
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes emoticonList clear lists before adding the results.
                p = 1;
                presenter.emoticonList(p);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Next page. emoticonList appends it because p is no longer 1.
                p++;
                presenter.emoticonList(p);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ExpressionActivity.this, ExpressionDetailActivity.class);
                // Passes the pack id under "id", which ExpressionDetailActivity reads back to
                // request that pack's details.
                intent.putExtra("id", lists.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void emoticonList(List<ExpressionBean> expressionBeans) {
        // Both finish calls run because this callback serves refresh and load-more alike. The null
        // check covers a cleared mRefreshLayout.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
        // On page 1 the old rows are dropped, and an empty or null first page shows the empty
        // layout. A null later page adds nothing.
        if (p == 1) {
            lists.clear();
            if (expressionBeans == null || expressionBeans.size() == 0) {
                adapter.setEmptyView(R.layout.layout_empty);
            }
        }
        if (expressionBeans != null) {
            lists.addAll(expressionBeans);
        }
        adapter.setNewData(lists);
    }

    @Override
    public void addSuccess(EmoticonBean emoticonBean) {
        // 缓存表情
        if (emoticonBean != null) {
            // The cache holds a JSON array of EmoticonBean under this key. A missing or empty
            // value starts a new one-element array. Otherwise the stored array is parsed, the new
            // emoticon appended and the whole array written back, so a stored array of two becomes
            // three.
            String emojiconsArr = MMKV.defaultMMKV().decodeString("MyEmojiconCach");
            if (TextUtils.isEmpty(emojiconsArr)) {
                List<EmoticonBean> lists = new ArrayList<>();
                lists.add(emoticonBean);
                MMKV.defaultMMKV().encode("MyEmojiconCach", JSON.toJSONString(lists));
            } else {
                List<EmoticonBean> lists = JSON.parseArray(emojiconsArr, EmoticonBean.class);
                // A stored value that parses to null or an empty array is replaced by a new list,
                // so the append still works.
                if (lists == null || lists.isEmpty()) {
                    lists = new ArrayList<>();
                }
                lists.add(emoticonBean);
                MMKV.defaultMMKV().encode("MyEmojiconCach", JSON.toJSONString(lists));
            }
        }
        // Reloads from page 1 so every row, including the one just added, is redrawn from fresh
        // list data.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }
}
