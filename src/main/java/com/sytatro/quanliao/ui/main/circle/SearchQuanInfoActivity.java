/*
 * Results screen for a circle search. It takes type, title and keyword from the intent, runs the
 * search at once when the keyword is not empty, and lets the user search again from the editor.
 * Results fill a three-column grid whose adapter is backed by quanInfoBeanList, which
 * showClassInfoList refills each time. Tapping an item opens its url in WebViewActivity. Tapping a
 * child view of an item sends a collect request, and operateSuccess then reruns the search to
 * refresh the grid.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.web.WebViewActivity;
import com.sytatro.quanliao.util.FastClickUtil;
import com.sytatro.quanliao.util.utilcode.KeyboardUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchQuanInfoActivity extends BaseActivity implements QuanQuanContract.View {
    @BindView(R.id.more_info_recycle)
    RecyclerView moreInfoRecycle;
    @BindView(R.id.et_search_info)
    EditText etSearchInfo;
    private String type;
    private String title;
    private QuanQuanContract.Presenter presenter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place for each result,
     * so the positions in the click listeners index into it.
     */
    private List<QuanInfoBean> quanInfoBeanList=new ArrayList<>();
    private CircleInfoAdapter circleInfoAdapter;
    /**
     * The term from the intent, used only for the first search.
     */
    private String keyword;
    /**
     * Term of the latest search, from the intent or the editor.
     */
    private String content;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search_quan_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        keyword=getIntent().getStringExtra("keyword");
        setActivityTitle(title);
        presenter = new QuanQuanPresenter(this, this);
        moreInfoRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        // Built over quanInfoBeanList and bound to the grid before any data arrives.
        circleInfoAdapter = new CircleInfoAdapter(3, quanInfoBeanList);
        circleInfoAdapter.bindToRecyclerView(moreInfoRecycle);
        moreInfoRecycle.setAdapter(circleInfoAdapter);
        etSearchInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(SearchQuanInfoActivity.this);
                  content = etSearchInfo.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showShort("请输入搜索内容");
                        return true;
                    }
                    // A new search from the editor; its result replaces the grid, and content
                    // keeps the term for a rerun.
                    presenter.searchInfo(type,content);

                    return true;
                }
                return false;

            }
        });
        circleInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The collect request is sent only when isFastDoubleClick is false. The id comes
                // from the backing list, which matches the grid because both share it.
                if(!FastClickUtil.isFastDoubleClick()){
                    presenter.operateCollect(quanInfoBeanList.get(position).getId());
                }
            }
        });
        circleInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchQuanInfoActivity.this, WebViewActivity.class);
                intent.putExtra("url",quanInfoBeanList.get(position).getUrl());
                intent.putExtra("title",quanInfoBeanList.get(position).getName());
                startActivity(intent);
            }
        });
        // An empty keyword leaves the grid empty until the user searches. Otherwise the editor
        // shows the term and content is set so operateSuccess can rerun it.
        if (!keyword.equals("")) {
            etSearchInfo.setText(keyword);
            content = keyword;
            presenter.searchInfo(type,keyword);
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void showClassInfoList(List<QuanInfoBean> quanInfoListBeanList) {
        // Clearing and then calling addAll keeps the same list object the listeners read; a null
        // result leaves it empty.
        quanInfoBeanList.clear();
        if(quanInfoListBeanList!=null){
            quanInfoBeanList.addAll(quanInfoListBeanList);
        }
        circleInfoAdapter.setNewData(quanInfoBeanList);
        // The empty layout is set only for a null or empty result; for example, a search that
        // returns 0 items shows layout_empty.
        if(quanInfoListBeanList==null||quanInfoListBeanList.size()==0){
            circleInfoAdapter.setEmptyView(R.layout.layout_empty);
        }

    }

    @Override
    public void operateSuccess() {
        // Re-runs the search with content, which the start search or the editor action sets.
        presenter.searchInfo(type,content);
    }

    @Override
    public void showClassicList(List<QuanClassBean> classBeanList) {

    }

    @Override
    public void shwoTiketlist(List<LotteryTiketBean> tiketBeanList) {

    }

    @Override
    public void onEmpty() {

    }
}
