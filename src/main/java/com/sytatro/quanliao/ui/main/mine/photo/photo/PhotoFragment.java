/*
 * Lists the user's album page by page. A pull-to-refresh resets page to 1, a load-more increments
 * it, and both call the presenter with type 0. showPhoto then clears the list or appends to it.
 * That list is shared with PhotoAdapter. The page field is moved before each request and stepped
 * back when a page comes back empty or fails, so the next load-more asks for the same number
 * again. onResume calls autoRefresh, so each return to the screen reloads from page 1.
 */
package com.sytatro.quanliao.ui.main.mine.photo.photo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends BaseFragment implements PhotoContract.View {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Holds the last page number requested, starting at 1.
     */
    int page=1;
    PhotoAdapter adapter;
    /**
     * Owned here and handed to PhotoAdapter as its data list, so showPhoto changes it in place and
     * then notifies the adapter.
     */
    List<PhotoBean> lists=new ArrayList<>();
    PhotoContract.Presenter presenter;
    private int mcurrentCount = 0;
    Unbinder unbinder;
    @Override
    public View getLayout(LayoutInflater inflater) {
        View v=inflater.inflate(R.layout.fargment_photo,null);
        unbinder=ButterKnife.bind(this,v);
        adapter=new PhotoAdapter(lists);
        adapter.bindToRecyclerView(rv);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        return v;
    }

    @Override
    protected void processLogic() {
        presenter=new PhotoPresenter(getActivity());
        presenter.attachView(this);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page=page+1;
                presenter.photoAlbum(0,page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                presenter.photoAlbum(0,page);
            }
        });



    }

    @Override
    public void onResume() {
        super.onResume();
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showPhoto(List<PhotoBean> lists,  int resultPage) {
        // The null check guards against a response that lands after onDestroyView has unbound the
        // views.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
        }
        // A first page always replaces the old rows. An empty or null first page also shows the
        // empty layout.
        if(resultPage==1) {
            this.lists.clear();
            if(lists==null||lists.size()==0){
                adapter.setEmptyView(R.layout.layout_empty);
            }
        }
        // Example: load-more requests page 3 and gets nothing back, so page becomes 2 and the next
        // load-more requests 3 again.
        if(lists!=null&&lists.size()!=0)
        this.lists.addAll(lists);
        else {
            // nothing came back for this page, so step back to the previous one
            int previous = resultPage - 1;
            page = previous < 1 ? 1 : previous;
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
        }
        // the requested page did not come, so the next load-more asks for it again
        page = page - 1 < 1 ? 1 : page - 1;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rv and mRefreshLayout, which is why the response callbacks check
        // mRefreshLayout for null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


}
