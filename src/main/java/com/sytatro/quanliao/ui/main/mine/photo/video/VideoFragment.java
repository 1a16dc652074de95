/*
 * Shows the user's video album as a paged list of month groups that reloads on every resume.
 * Pull-to-refresh resets to page 1 and load-more asks for the next page, both through the
 * presenter with type 1. Results come back to showVideo and failures come back to onError. The
 * page field is the shared cursor: it is raised before a request and stepped back when a page
 * comes back empty or fails. The adapter wraps the lists field directly, so changes must go into
 * that same list for the adapter to see them.
 */
package com.sytatro.quanliao.ui.main.mine.photo.video;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment  implements VideoContract.View{

    Unbinder unbinder;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    VideoContract.Presenter presenter;
    VideoAdapter adapter;
    /**
     * Number of the last page requested; it starts at 1 and never drops below 1.
     */
    int page=1;
    /**
     * Backing list shared with the adapter: a page-1 result clears it first, and later pages
     * append to it.
     */
    List<VideoBean> lists=new ArrayList<>();

    private int mcurrentCount = 0;
    @Override
    public View getLayout(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_video, null);
        unbinder = ButterKnife.bind(this, v);
        adapter=new VideoAdapter(lists);
        adapter.bindToRecyclerView(rv);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        return v;
    }

    @Override
    protected void processLogic() {
        // The presenter is created and attached after the layout is bound, so it can call back
        // into this fragment once a request completes.
        presenter=new VideoPresenter(getActivity());
        presenter.attachView(this);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request, and showVideo or onError steps it back if
                // that page is empty or fails.
                page++;
                presenter.photoAlbum(1,page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                presenter.photoAlbum(1,page);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment triggers a refresh, which fires onRefresh and so reloads
        // page 1 and clears the list.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showVideo(List<VideoBean> list,int p) {
        // mRefreshLayout is null once the view has been unbound, so the indicators are stopped
        // only while the view exists.
        if (mRefreshLayout!=null){
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
        }
        // A page-1 result clears the list first, and an empty first page also shows the empty
        // layout.
        if (p==1){
            lists.clear();
            if (list==null||list.size()==0){
                adapter.setEmptyView(R.layout.layout_empty);
            }
        }
        // With p of 3 and no items, page becomes 2, so the next load-more asks for 3 again; with p
        // of 1 it stays at 1.
        if (list==null||list.size()==0){
            // nothing came back for this page, step back to the previous one
            page=p-1<1?1:p-1;
        }else {
            lists.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Stops both indicators and steps page back by one, clamped to 1, so after a failed refresh
     * page stays at 1.
     */
    @Override
    public void onError() {
        if (mRefreshLayout!=null){
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
        }
        // the requested page did not come, so the next load-more asks for it again
        page=page-1<1?1:page-1;
    }

    /**
     * An empty notice needs no action here, because showVideo already handles empty lists.
     */
    @Override
    public void onEmpty() {

    }


}
