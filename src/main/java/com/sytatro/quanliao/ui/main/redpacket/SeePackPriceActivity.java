/*
 * Lists how a red packet's money was split, fetched page by page for the gift_id passed in the
 * Intent. SmartRefreshLayout drives the loading: refresh starts again at page 1 and load-more
 * moves to the next page. Both call getData, which posts token, gift_id and page number. A
 * successful reply either replaces the list or adds to it, and a failed or empty reply moves the
 * page counter back. Load-more stops once fewer than ten items per loaded page have arrived.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.redpacket.adapter.RedPackPriceAdapter;
import com.sytatro.quanliao.ui.main.redpacket.bean.RedPackPriceBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包的金额
 */
public class SeePackPriceActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.price_recycle)
    RecyclerView priceRecycle;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;
    private RedPackPriceAdapter priceAdapter;
    private String gift_id;
    private List<RedPackPriceBean> redPackPriceBeanList = new ArrayList<>();
    /**
     * This page number is 1-based and is sent as the "p" parameter.
     */
    private int page = 1;
    /**
     * This holds the number of items in the adapter after the last successful load and is used by
     * onLoadmore to detect the end.
     */
    private int mcurrentCount = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_see_pack_price);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("查看金额");
        gift_id = getIntent().getStringExtra("gift_id");
        priceRecycle.setLayoutManager(new LinearLayoutManager(this));
        priceAdapter = new RedPackPriceAdapter(redPackPriceBeanList);
        priceAdapter.bindToRecyclerView(priceRecycle);
        priceRecycle.setAdapter(priceAdapter);
        smartRefreshView.setOnRefreshListener(this);
        smartRefreshView.setOnLoadmoreListener(this);
        // This starts the first load through onRefresh, which is the same path a pull to refresh
        // takes.
        smartRefreshView.autoRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The server is assumed to return ten items per page. For example, on page 2 a count of 17
        // is below 20, so loading stops; a count of 20 requests page 3.
        if (mcurrentCount < page * 10) {
            ToastUtils.showShort("已加载全部");
            smartRefreshView.finishLoadmore();
            return;
        }
        ++page;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting the page makes the success handler clear the old items instead of appending to
        // them.
        page = 1;
        getData();

    }

    private void getData() {

        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("gift_id", gift_id);
        params.put("p", page);
        OkGo.<LazyResponse<List<RedPackPriceBean>>>post("https://api.example/Api/GiftApi/get_gift_money").params(params)
                .execute(new JsonCallback<LazyResponse<List<RedPackPriceBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<RedPackPriceBean>>> response) {
                        super.onSuccess(response);
                        List<RedPackPriceBean> list = response.body().getResult();
                        // This checks that the field has not been cleared by unbinding before a
                        // late reply arrives.
                        if (smartRefreshView != null) {
                            smartRefreshView.finishRefresh();
                            smartRefreshView.finishLoadmore();
                        }

                        if (list != null) {
                            // Only the first page replaces the list, so a refresh does not repeat
                            // items; later pages are appended.
                            if (page == 1) {
                                redPackPriceBeanList.clear();
                            }
                            redPackPriceBeanList.addAll(list);
                            priceAdapter.setNewData(redPackPriceBeanList);
                            // The adapter holds the same list, so this count covers every page
                            // loaded so far.
                            mcurrentCount = priceAdapter.getData().size();
                        } else if (page > 1) {
                            --page;
                        }

                    }

                    @Override
                    public void onError(Response<LazyResponse<List<RedPackPriceBean>>> response) {
                        super.onError(response);

                        // On failure the spinners stop, the page goes back, and the loaded items are kept.
                        if (page > 1) {
                            --page;
                        }
                        if (smartRefreshView != null) {
                            smartRefreshView.finishRefresh();
                            smartRefreshView.finishLoadmore();
                        }
                    }
                });


    }
}
