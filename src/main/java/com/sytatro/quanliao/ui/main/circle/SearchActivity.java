/*
 * Search entry screen for one circle type. It reads title and type from the launching intent, asks
 * SearchPresenter for that type's search history and recommended terms, and shows both as tag
 * rows. Pressing search on the keyboard or tapping a tag opens SearchQuanInfoActivity with type,
 * title and keyword, and the search runs there; this screen never searches itself. The delete icon
 * asks the presenter to clear the history, and onDelSearchHistory then fetches it again so the
 * tags update.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.BMapManager;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.util.utilcode.KeyboardUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity extends BaseActivity implements SearchContract.View {
    @BindView(R.id.et_search_info)
    EditText etSearchInfo;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.flowLayout_history)
    TagFlowLayout flowLayout_history;
    @BindView(R.id.flowLayout_hot)
    TagFlowLayout flowLayout_hot;

    /**
     * Created in processLogic; it must exist before the history request at the end of that method.
     */
    private SearchContract.Presenter presenter;
    /**
     * Circle type from the intent; sent with every history request and passed on to the results
     * screen.
     */
    private String type;
    /**
     * Text last submitted from the editor.
     */
    private String content;
    private String title;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search);
        // The BindView fields stay null until this runs, and processLogic uses them.
        ButterKnife.bind(this);
    }



    @Override
    protected void processLogic() {
        // Extras are read once here and reused for every launch of the results screen.
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        setActivityTitle(title);
        presenter = new SearchPresenter(this, this);
        etSearchInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before the empty check, so it closes even when
                    // nothing is sent.
                    KeyboardUtils.hideSoftInput(SearchActivity.this);
                    content = etSearchInfo.getText().toString();
                    // Empty text shows a toast and consumes the action without opening results;
                    // whitespace-only text is not empty to TextUtils and passes.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showShort("请输入搜索内容");
                        return true;
                    }
                    Intent intent = new Intent(SearchActivity.this,SearchQuanInfoActivity.class);
                    intent.putExtra("type",type);
                    intent.putExtra("title",title);
                    intent.putExtra("keyword",content);
                    startActivity(intent);

                    // Returning true consumes the search action; other actions return false and
                    // get default handling.
                    return true;
                }
                return false;

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delSearchHistory(type);
            }
        });
        // First history load; the only later loads come from onDelSearchHistory.
        presenter.getSearchHistory(type);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onDelSearchHistory() {
        // Reloads after a delete so both tag rows show the server's current state.
        presenter.getSearchHistory(type);
    }

    /**
     * Fills both tag rows from the response. A non-empty history list gets an adapter plus a click
     * listener, while an empty or null one gets only an adapter. Recommended terms follow the same
     * split. The adapters read the text for each position from data's lists.
     */
    @Override
    public void onGetSearchHistory(final SearchHistoryBean data) {
        if (data.getSearch_history() != null && data.getSearch_history().size() > 0) {
            // Tags are inflated with the context from BMapManager rather than this activity's.
            final LayoutInflater mInflater = LayoutInflater.from(BMapManager.getContext());
            flowLayout_history.setAdapter(new TagAdapter(data.getSearch_history()) {
                TextView tv;

                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    // Each call inflates a fresh item_search view; the tv field only holds the
                    // latest one.
                    tv = (TextView) mInflater.inflate(R.layout.item_search, flowLayout_history, false);
                    tv.setText(data.getSearch_history().get(position));
                    return tv;
                }
            });
            // A history tag fills the editor and opens results with that term, without the empty
            // check the editor action does.
            flowLayout_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    etSearchInfo.setText(data.getSearch_history().get(position));
                    Intent intent = new Intent(SearchActivity.this,SearchQuanInfoActivity.class);
                    intent.putExtra("type",type);
                    intent.putExtra("title",title);
                    intent.putExtra("keyword",data.getSearch_history().get(position));
                    startActivity(intent);
                    return true;
                }
            });
        } else {
            // This branch still sets an adapter, so tags from an earlier fill are replaced, as
            // after a delete. No click listener is set here, so one set by an earlier fill stays
            // on the row.
            final LayoutInflater mInflater = LayoutInflater.from(BMapManager.getContext());
            flowLayout_history.setAdapter(new TagAdapter(data.getSearch_history()) {
                TextView tv;

                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    tv = (TextView) mInflater.inflate(R.layout.item_search, flowLayout_history, false);
                    tv.setText(data.getSearch_history().get(position));
                    return tv;
                }
            });
        }
        // Recommended terms go in the hot row, with the same pattern as the history row.
        if (data.getRecommend_search() != null && data.getRecommend_search().size() > 0) {
            final LayoutInflater mInflater = LayoutInflater.from(BMapManager.getContext());
            flowLayout_hot.setAdapter(new TagAdapter(data.getRecommend_search()) {
                TextView tv;

                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    tv = (TextView) mInflater.inflate(R.layout.item_search, flowLayout_hot, false);
                    tv.setText(data.getRecommend_search().get(position));
                    return tv;
                }
            });
            flowLayout_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Same as a history tap: fills the editor and opens results with the tapped
                    // term.
                    etSearchInfo.setText(data.getRecommend_search().get(position));
                    Intent intent = new Intent(SearchActivity.this,SearchQuanInfoActivity.class);
                    intent.putExtra("type",type);
                    intent.putExtra("title",title);
                    intent.putExtra("keyword",data.getRecommend_search().get(position));
                    startActivity(intent);
                    return true;
                }
            });
        } else {
            final LayoutInflater mInflater = LayoutInflater.from(BMapManager.getContext());
            flowLayout_hot.setAdapter(new TagAdapter(data.getRecommend_search()) {
                TextView tv;

                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    tv = (TextView) mInflater.inflate(R.layout.item_search, flowLayout_hot, false);
                    tv.setText(data.getRecommend_search().get(position));
                    return tv;
                }
            });
        }
    }
}
