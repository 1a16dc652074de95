/*
 * Shows a paged list of nearby users, with pull-to-refresh and load-more both going through
 * getDataFromServer. That method posts the token, the page counter p and the coordinates read from
 * MMKV. Its callback adds the results to lists, which is also the adapter's data list. p is shared
 * by the listeners and the callback: refresh sets it to 1, load-more raises it, and a failed
 * request lowers it. Tapping a row opens the user info screen with that user's id.
 */
package com.dorromex.quanliao.ui.main.find.nearpeople;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class NearPeopleActivity extends BaseActivity{

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    NearPeopleAdapter adapter;
    int p = 1;
    /**
     * This is the same list object the adapter displays, so row positions index straight into it.
     */
    List<NearPeopleBean> lists = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_nearpeople);
        ButterKnife.bind(this);
        setActivityTitle("附近的人");

        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NearPeopleAdapter(lists);
        adapter.bindToRecyclerView(rv);
        rv.setAdapter(adapter);
    }

    @Override
    protected void processLogic() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NearPeopleActivity.this, UserInfoActivity.class);
                // position is used on lists directly, which relies on lists being the adapter's
                // data.
                intent.putExtra("userId", lists.get(position).getUser_id());
                startActivity(intent);
            }
        });
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again at page 1, so its response replaces the list.
                p = 1;
                getDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more raises the page first, and onError takes it back if the request fails.
                p++;
                getDataFromServer();
            }
        });
    }

    private void getDataFromServer() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("p", p);
        params.put("lng", MMKV.defaultMMKV().decodeString("lng"));
        params.put("lat", MMKV.defaultMMKV().decodeString("lat"));
        OkGo.<LazyResponse<List<NearPeopleBean>>>post("https://app.example/Api/UserApi/getNearby")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<NearPeopleBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<NearPeopleBean>>> response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        List<NearPeopleBean> data = response.body().data;
                        // Whether to clear is decided from p when the reply arrives, not when the
                        // request was sent. On page 1 the list is replaced, and the empty layout
                        // is set if nothing came back. Later pages only append.
                        if (p==1){
                            lists.clear();
                            if (data==null || data.size()==0){
                                adapter.setEmptyView(R.layout.layout_empty);
                            }
                        }
                        if (data != null){
                            lists.addAll(data);
                        }
                        adapter.setNewData(lists);
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<NearPeopleBean>>> response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        // A failure at p 2 returns p to 1, so the next load-more requests page 2
                        // again.
                        if (p > 1) {
                            p--;
                        }
                        super.onError(response);
                    }
                });
    }
}
