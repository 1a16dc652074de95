/*
 * Shows a paged list of blacklisted users in a refreshable RecyclerView and, after a confirm
 * dialog, asks the server to remove one user and reloads from page 1. Pull-to-refresh resets page
 * to 1 and load-more increments it. Each request keeps its own page number, so a response knows
 * whether it is page 1 and a failed load-more can roll page back. The empty view replaces the list
 * only when the first page comes back empty.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.sytatro.quanliao.ui.main.mine.setting.black.BlackAdapter;
import com.sytatro.quanliao.ui.main.mine.setting.black.BlackBean;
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

public class BlackListFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    BlackAdapter adapter;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout emptyView;
    /**
     * The 1-based page number sent as p; load-more raises it before the request, and onError rolls
     * it back if that request fails.
     */
    int page = 1;
    /**
     * Rows collected across pages; only a page-1 response clears it, and the remove dialog indexes
     * it by the tapped position.
     */
    List<BlackBean.DataBean> lists = new ArrayList<>();
    Unbinder unbinder;

    @Override
    public View getLayout(LayoutInflater inflater) {
        // With a null parent, layout attributes on the root of fragment_black_list are not applied
        // as LayoutParams.
        View view = inflater.inflate(R.layout.fragment_black_list, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void processLogic() {
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1, and the page-1 response clears lists before adding
                // the new rows.
                page = 1;
                getDataFromServer();
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // If this request fails, onError rolls page back. For example, page 3 fails, page
                // returns to 2, and the next load-more asks for 3 again.
                page++;
                getDataFromServer();
            }
        });
        adapter = new BlackAdapter(getContext());
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));

        adapter.setOnConsentClickListener(new BlackAdapter.OnConsentClickListener() {
            @Override
            public void onConsentCilck(int position) {
                final String blackUserId = lists.get(position).getBlack_user_id();
                // The dialog closes only through its buttons, since outside taps and back are
                // disabled; 取消 does nothing else.
                new CircleDialog.Builder(getActivity())
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setText("确定要移出黑名单吗?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The user id is read from lists at tap time, before the dialog
                                // opens.
                                shiftout(blackUserId);
                            }
                        })
                        .show();

            }
        });
    }

    /**
     * Posts the token and page p. A successful reply replaces or extends lists and passes it to
     * the adapter, while a failure keeps the current rows.
     */
    private void getDataFromServer() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // Callbacks compare against this copy because a refresh or another load-more can change
        // page before the reply arrives.
        final int requestPage = page;
        params.put("p", page);
        OkGo.<String>post("https://app.chatservice.example/Api/BlackListApi/blackList ").params(params).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // Both finish calls run whichever gesture started the request, so the active
                // indicator always stops.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {

                        BlackBean bean = JSON.parseObject(response.body(), BlackBean.class);
                        // Only a page-1 reply clears lists and chooses between the empty view and
                        // the list. Later pages never change visibility, so an empty page 3 just
                        // adds nothing.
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
                        // The whole accumulated list is passed, not only this page.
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
                // Rolls back only a failed load-more that is still current. For example, page goes
                // from 2 to 3, request 3 fails, and page becomes 2; if a refresh has already reset
                // page to 1, it stays 1.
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

    /**
     * Posts the token and black_user_id to removeBlackList. When the body parses, it always toasts
     * the server's info.
     */
    private void shiftout(String black_user_id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("black_user_id", black_user_id);
        OkGo.<String>post("https://app.chatservice.example/Api/BlackListApi/removeBlackList ").params(params).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        // Resetting page first makes the reload a page-1 request, so lists is
                        // cleared and the removed user drops out of the rows.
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

}
