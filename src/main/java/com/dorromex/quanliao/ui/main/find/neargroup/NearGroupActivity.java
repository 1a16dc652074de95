/*
 * Shows a paged list of nearby groups from the server, filtered by the text in the search box.
 * Pull-to-refresh, load-more and typing in the search field all call getDataFromServer. That
 * method posts the token, the page counter p, the keyword and the stored coordinates, and its
 * callback merges the results into lists, which is also the adapter's data list. p is shared by
 * the listeners and the callback: refresh and text changes set it to 1, load-more raises it, and a
 * failed request lowers it again. Tapping a row opens the group detail screen for that group's
 * chat id.
 */
package com.dorromex.quanliao.ui.main.find.neargroup;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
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

public class NearGroupActivity extends BaseActivity{

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    NearGroupAdapter adapter;
    @BindView(R.id.et_seach)
    EditText etSeach;
    /**
     * Page number sent as "p". It starts at 1, and every reset sets it back to 1.
     */
    int p = 1;
    List<NearGroupBean> lists = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_neargroup);
        ButterKnife.bind(this);
        setActivityTitle("附近的群");
        rv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is built on lists itself, so changes made to lists are what the rows show.
        adapter = new NearGroupAdapter(lists);
        adapter.bindToRecyclerView(rv);
        rv.setAdapter(adapter);
    }

    @Override
    protected void processLogic() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NearGroupActivity.this, GroupSimpleDetailActivity.class);
                // position indexes lists directly, which works only because lists is the adapter's
                // own data list.
                intent.putExtra("groupId", lists.get(position).getGroup_emchat_id());
                startActivity(intent);
            }
        });
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again at page 1 with the current search text, so its response
                // replaces the list.
                p = 1;
                getDataFromServer(etSeach.getText().toString());
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more raises the page before the request, and onError lowers it again if the
                // request fails.
                p++;
                getDataFromServer(etSeach.getText().toString());
            }
        });
        etSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches send the current text, with an empty field sending "". Both reset
                // to page 1, so every keystroke starts a fresh first-page search.
                if (TextUtils.isEmpty(s.toString())){
                    p=1;
                    getDataFromServer("");
                }else{
                    p=1;
                    getDataFromServer(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getDataFromServer(String keyword) {
        // page holds p as it was when the request was sent. The clear-on-first-page check then
        // still holds if p changes before the reply, for example when a load-more raises p to 2
        // while page 1 is still loading.
        final int page = p;
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("p", p);
        params.put("keyword", keyword);
        // The coordinates are read from the default MMKV store under "lng" and "lat". This method
        // only reads them.
        params.put("lng", MMKV.defaultMMKV().decodeString("lng"));
        params.put("lat", MMKV.defaultMMKV().decodeString("lat"));

        OkGo.<LazyResponse<List<NearGroupBean>>>post("https://app.example/Api/Group/getNearby")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<NearGroupBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<NearGroupBean>>> response) {
                        // Both finish calls are needed because the same callback serves both
                        // refresh and load-more.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        // Drops replies whose keyword no longer matches the field. Typing "a" then
                        // "ab" sends two requests, and if the "a" reply arrives last it is
                        // ignored. The spinners are still stopped first.
                        if (!keyword.equals(etSeach.getText().toString())) return;
                        List<NearGroupBean> data = response.body().data;
                        // A first page replaces the list and shows the empty layout when it has no
                        // items. Later pages only append, and a null page leaves the list as it
                        // is.
                        if (page==1){
                            lists.clear();
                            if (data == null || data.size()==0){
                                adapter.setEmptyView(R.layout.layout_empty);
                            }
                        }
                        if (data != null){
                            lists.addAll(data);
                        }
                        adapter.setNewData(lists);
                    }
                    @Override
                    public void onError(Response<LazyResponse<List<NearGroupBean>>> response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        // Undoes the load-more increment so that the next pull asks for the same
                        // page again. A failure at p 3 leaves p at 2, and the next load-more
                        // requests 3 again. p never goes below 1 here.
                        if (p > 1) {
                            p--;
                        }
                        super.onError(response);
                    }
                });
    }
}
