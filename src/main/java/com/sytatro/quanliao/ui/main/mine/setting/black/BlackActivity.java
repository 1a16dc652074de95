/*
 * Shows the signed-in user's blacklist as a paged list and lets them remove entries.
 * loadViewLayout builds the views and adapter and wires each row's remove button to a confirm
 * dialog. processLogic starts the first load and hooks pull-to-refresh and load-more to
 * getDataFromServer, which posts the token and page number and adds the rows to lists. The adapter
 * is handed that same lists object, so an adapter position indexes lists directly. A confirmed
 * removal calls shiftout, which reloads from page 1 on success.
 */
package com.sytatro.quanliao.ui.main.mine.setting.black;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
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

public class BlackActivity extends BaseActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout emptyView;

    /**
     * Next page to request, starting at 1; refresh resets it to 1 and load-more increments it
     * before each request.
     */
    int page = 1;
    BlackAdapter adapter;
    /**
     * Holds every loaded page in order and is cleared only when a page-1 response succeeds.
     */
    List<BlackBean.DataBean> lists = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_black);
        ButterKnife.bind(this);
        setActivityTitle("黑名单");

        adapter = new BlackAdapter(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));

        adapter.setOnConsentClickListener(new BlackAdapter.OnConsentClickListener() {
            @Override
            public void onConsentCilck(int position) {
                // The position comes from the adapter and indexes lists because the adapter holds
                // this same list object.
                final String blackUserId = lists.get(position).getBlack_user_id();
                new CircleDialog.Builder(BlackActivity.this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setText("确定要移出黑名单吗?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The user id is read from lists at tap time, before the dialog
                                // opens.
                                shiftout(blackUserId);
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void processLogic() {

        // Starts the refreshing state, which runs the refresh listener below and so fetches page
        // 1.
        mRefreshLayout.autoRefresh();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request; if that request fails, onError in getDataFromServer
                // lowers it again.
                page += 1;
                getDataFromServer();
            }
        });
    }

    /**
     * Asks the server to remove one user from the blacklist. Status 1 means success and reloads
     * from page 1 so the removed row disappears; the server's info text is shown whatever the
     * status, while an unparseable body or a transport error shows a generic network-error toast.
     */
    private void shiftout(String black_user_id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("black_user_id", black_user_id);
        OkGo.<String>post("https://api.chat-service.example/Api/BlackListApi/removeBlackList ")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();

                        try {
                            JSONObject object = new JSONObject(response.body());
                            int status = object.optInt("status");
                            String info = object.optString("info");
                            if (status == 1) {
                                page = 1;
                                getDataFromServer();
                            }
                            ToastUtil.showToast(info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("网络错误");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        super.onError(response);
                        ToastUtil.showToast("网络错误");
                    }
                });
    }

    /**
     * requestPage records the page this request is for, because page can change before the
     * response arrives, e.g. a refresh resetting it to 1 while a load-more is still pending.
     */
    private void getDataFromServer() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        final int requestPage = page;
        params.put("p", page);
        OkGo.<String>post("https://api.chat-service.example/Api/BlackListApi/blackList ")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();

                        try {
                            JSONObject object = new JSONObject(response.body());
                            int status = object.optInt("status");
                            String info = object.optString("info");
                            // Any status other than 1 only shows info, leaving page and lists as
                            // they were.
                            if (status == 1) {

                                // The body is parsed twice: org.json above for status and info,
                                // fastjson here into BlackBean for the rows.
                                BlackBean bean = JSON.parseObject(response.body(), BlackBean.class);

                                // Only a page-1 response replaces the list and decides the empty
                                // state; an empty first page hides the refresh layout and shows
                                // rl_empty, while a later empty page adds nothing.
                                if (requestPage == 1) {
                                    lists.clear();
                                    if (bean.getData() == null || bean.getData().size() == 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                        mRefreshLayout.setVisibility(View.GONE);
                                    } else {
                                        emptyView.setVisibility(View.GONE);
                                        mRefreshLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (bean.getData() != null) {
                                    lists.addAll(bean.getData());
                                }
                                // Passes the whole accumulated list, not just this page, and the
                                // adapter redraws all rows.
                                adapter.addAllData(lists);
                            } else {
                                ToastUtil.showToast(info);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("网络错误");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Rolls back a failed load-more so the next one asks for the same page: if
                        // page 3 fails while page is still 3, page becomes 2 and the next
                        // load-more requests 3 again. If page has since moved, say a refresh set
                        // it to 1, it is left alone.
                        if (requestPage > 1 && page == requestPage) {
                            page = requestPage - 1;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        super.onError(response);
                        ToastUtil.showToast("网络错误");
                    }
                });
    }
}
