/*
 * Shows the signed-in user's saved items as a paged, searchable list, and lets a long press delete
 * one. SmartRefreshLayout drives loading: pull-to-refresh resets the page counter p to 1,
 * load-more increments it, and both call getDataFromServer. That method posts the token, page and
 * search keyword, then merges the result into lists, the list CollectAdapter renders. Pressing
 * Enter in the search box or tapping the search icon starts an auto refresh, so a search restarts
 * at page 1. A confirmed delete removes the item from lists only after the server reports success.
 */
package com.sytatro.quanliao.ui.main.mine.collect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class CollectActivity extends BaseActivity {
    /**
     * Page number sent with each list request. Page 1 replaces the list contents, and any higher
     * page is appended to it.
     */
    int p = 1;

    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.iv_to_search)
    ImageView iv_to_search;
    CollectAdapter adapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Backing list shared with the adapter. The adapter is built over it, paging edits it in
     * place, and deletions remove from it before calling notifyDataSetChanged, so the adapter must
     * keep reading this same object.
     */
    List<CollectBean.DataBean> lists = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        setActivityTitle("收藏");
        adapter = new CollectAdapter(lists);
        // Binding to the RecyclerView lets setEmptyView with a layout id, used in
        // getDataFromServer, inflate the empty layout into this list.
        adapter.bindToRecyclerView(rv);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final CollectBean.DataBean item = lists.get(position);
                // The dialog ignores outside touches and the back key, so it ends only through one
                // of its two buttons.
                new CircleDialog.Builder(CollectActivity.this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setText("确定要删除该收藏?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HttpParams params = new HttpParams();
                                params.put("token", AccountUtils.getUserToken());
                                // The id is read when the user confirms, from the item
                                // captured at the long press.
                                params.put("id", item.getId());
                                OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/UserApi/delCollection")
                                        .params(params)
                                        .execute(new JsonCallback<LazyResponse<List<Void>>>(context, false) {
                                            @Override
                                            public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                                                super.onSuccess(response);
                                                // Status 1 means success. Only then does
                                                // remove(Object) take the captured item out of lists
                                                // and the view redraw. The server's info text is
                                                // shown in either case.
                                                if (response.body().status == 1) {
                                                    lists.remove(item);
                                                    adapter.notifyDataSetChanged();
                                                }
                                                ToastUtil.showToast(response.body().info);
                                            }
                                        });
                            }
                        })
                        .show();
                return false;
            }
        });
    }

    @Override
    protected void processLogic() {
        // The first load comes from this auto refresh, which reaches getDataFromServer through the
        // refresh listener registered below.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes getDataFromServer clear lists before adding the first page.
                p = 1;
                getDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Advances before requesting. If the request fails, onError steps p back so the
                // next load-more asks for the same page again. For example, p goes from 2 to 3,
                // the request fails, and p returns to 2.
                p++;
                getDataFromServer();
            }
        });

        edit_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter starts a search, so one press with its down and up
                // events refreshes once. Returning false leaves the key for the EditText's own
                // handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    mRefreshLayout.autoRefresh();
                }
                return false;
            }
        });
        iv_to_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    //LIST方法
    private void getDataFromServer() {
        // The keyword is read when each request is made, so a load-more uses whatever text is in
        // the box at that moment. An empty keyword is still sent.
        String keyword = edit_search.getText().toString().trim();
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("p", p);
        params.put("keyword", keyword);
        OkGo.<String>post("https://api.example/Api/UserApi/collectionList")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Both finish calls run on every response because the same callback serves
                        // refresh and load-more. The null check covers mRefreshLayout having been
                        // cleared, as the binding's unbind does.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadmore();
                        }
                        try {
                            // The body is parsed twice: org.json first reads only status and info,
                            // and fastjson maps the whole body to CollectBean only when status is
                            // 1. Malformed JSON lands in the catch, leaving the list unchanged
                            // apart from the stopped spinners.
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            if (status == 1) {
                                CollectBean bean = JSON.parseObject(response.body(), CollectBean.class);
                                // On page 1 the old items are dropped, and an empty first page
                                // shows the empty layout. A later page that comes back empty adds
                                // nothing and leaves the list as it was.
                                if (p == 1) {
                                    lists.clear();
                                    if (bean.data.list == null || bean.data.list.size() == 0) {
                                        adapter.setEmptyView(R.layout.layout_empty);
                                    }
                                }
                                if (bean.data.list != null) {
                                    lists.addAll(bean.data.list);
                                }
                                // setNewData receives the same lists object, so it redraws the
                                // adapter from the updated backing list.
                                adapter.setNewData(lists);
                            } else {
                                ToastUtil.showToast(info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadmore();
                        }
                        // Page 1 is never decremented, so p stays at 1 or above.
                        if (p > 1) {
                            p--;
                        }
                        super.onError(response);
                        ToastUtil.showToast("网络错误");
                    }
                });
    }
}
