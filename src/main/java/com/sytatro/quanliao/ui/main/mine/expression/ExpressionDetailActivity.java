/*
 * Shows one emoticon pack's entries in a four-column grid. It reads the pack id from the "id"
 * extra set by ExpressionActivity and asks ExpressionDeatilPresenter for the details. When
 * emoticonDetail is called, it builds a fresh ExpressionDetailAdapter over the returned list.
 */
package com.sytatro.quanliao.ui.main.mine.expression;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;

import java.util.List;

public class ExpressionDetailActivity extends BaseActivity implements ExpressionDeatilContract.View{
    @BindView(R.id.rv)
    RecyclerView rv;
    ExpressionDeatilContract.Presenter presenter;
    ExpressionDetailAdapter adapter;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_expressiondetail);
        ButterKnife.bind(this);
        setActivityTitle("表情详情");
        presenter = new ExpressionDeatilPresenter(context);
        // The view must be attached before the request sent in processLogic returns, because the
        // presenter delivers the result straight to it.
        presenter.attachView(this);
    }

    @Override
    protected void processLogic() {
        presenter.emoticonDetail(getIntent().getStringExtra("id"));
    }

    @Override
    public void emoticonDetail(List<String> strings) {
        // A new adapter is built for each response instead of one being updated, so each call
        // replaces the grid's contents.
        adapter = new ExpressionDetailAdapter(strings);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new GridLayoutManager(context, 4));
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }
}
