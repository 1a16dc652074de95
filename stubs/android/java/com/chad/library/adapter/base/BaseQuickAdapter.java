// Stand-in for BaseRecyclerViewAdapterHelper (not on Maven Central): list adapter with headers/footers, empty view, clicks.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter positions: [headers][data rows][footers]. All header views share one item (a vertical LinearLayout), as do
 * all footer views. When the data list is empty and an empty view is set, the adapter shows that single item instead.
 * Positions handed to the listeners are indexes into the data list (adapter position minus the header item).
 * The list given to the constructor or setNewData is kept as is (not copied): callers may change it and call
 * notifyDataSetChanged.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int HEADER_VIEW = 0x7f0f0111;
    private static final int FOOTER_VIEW = 0x7f0f0222;
    private static final int EMPTY_VIEW = 0x7f0f0333;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;

    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private int mPendingEmptyLayoutResId;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    @SuppressWarnings("rawtypes")
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    @SuppressWarnings("rawtypes")
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    @SuppressWarnings("rawtypes")
    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one data row. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    /** Shows this list (the same object, not a copy); null means an empty list. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    // ---- recycler view ----

    /** Sets this adapter on the RecyclerView and remembers it (the empty view is inflated against it). */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        takeContext(recyclerView.getContext());
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        takeContext(recyclerView.getContext());
        if (mPendingEmptyLayoutResId != 0) {
            setEmptyView(mPendingEmptyLayoutResId);
        }
    }

    private void takeContext(Context context) {
        if (mContext == null) {
            mContext = context;
        }
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(context);
        }
    }

    // ---- header / footer / empty view ----

    private int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean isShowingEmptyView() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private static LinearLayout newStrip(Context context) {
        LinearLayout strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.VERTICAL);
        strip.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return strip;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Adds a view below the header views already added; headers come before the data rows. */
    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newStrip(header.getContext());
        }
        detach(header);
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    /** Adds a view below the footer views already added; footers come after the data rows. */
    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newStrip(footer.getContext());
        }
        detach(footer);
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (mFooterLayout != null && mFooterLayout.getChildCount() > 0) {
            mFooterLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /**
     * The layout shown (alone, filling the list) while the data list is empty. It needs a context: it is inflated
     * at once when the adapter is bound or attached to a RecyclerView, else as soon as it is.
     */
    public void setEmptyView(int layoutResId) {
        Context context = mRecyclerView != null ? mRecyclerView.getContext() : mContext;
        if (context == null) {
            mPendingEmptyLayoutResId = layoutResId;
            return;
        }
        mPendingEmptyLayoutResId = 0;
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(context);
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        LayoutInflater.from(context).inflate(layoutResId, mEmptyLayout, true);
        notifyDataSetChanged();
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /** The data index of the holder's row, or -1 when it is not (or no longer) a data row. */
    private int dataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || isShowingEmptyView()) {
            return -1;
        }
        position -= getHeaderLayoutCount();
        return position >= 0 && position < mData.size() ? position : -1;
    }

    void dispatchItemChildClick(BaseViewHolder holder, View view) {
        int position = dataPosition(holder);
        if (mOnItemChildClickListener != null && position >= 0) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    private void installItemClicks(final K holder) {
        if (mOnItemClickListener != null && !holder.itemClickInstalled) {
            holder.itemClickInstalled = true;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = dataPosition(holder);
                    if (mOnItemClickListener != null && position >= 0) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null && !holder.itemLongClickInstalled) {
            holder.itemLongClickInstalled = true;
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = dataPosition(holder);
                    return mOnItemLongClickListener != null && position >= 0
                            && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
                }
            });
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        // Every layout pass starts by asking the count: the moment to make the special items span a grid's width.
        spanSpecialItemsInGrid();
        if (isShowingEmptyView()) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowingEmptyView()) {
            return EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int dataPosition = position - headers;
        if (dataPosition < mData.size()) {
            return getDefItemViewType(dataPosition);
        }
        return FOOTER_VIEW;
    }

    /** The view type of the data row at this data index; 0 here, one per row type in BaseMultiItemQuickAdapter. */
    int getDefItemViewType(int dataPosition) {
        return 0;
    }

    /** The layout of data rows of this view type. */
    int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    private boolean isSpecialType(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        takeContext(parent.getContext());
        switch (viewType) {
            case HEADER_VIEW:
                return wrap(mHeaderLayout, parent);
            case FOOTER_VIEW:
                return wrap(mFooterLayout, parent);
            case EMPTY_VIEW:
                return wrap(mEmptyLayout, parent);
            default:
                int layoutId = getLayoutId(viewType);
                View itemView;
                if (layoutId != 0) {
                    itemView = mLayoutInflater.inflate(layoutId, parent, false);
                } else {
                    itemView = new View(parent.getContext()); // a row type without a layout shows nothing
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }
                K holder = createBaseViewHolder(itemView);
                holder.adapter = this;
                return holder;
        }
    }

    private K wrap(View view, ViewGroup parent) {
        if (view.getParent() != null && view.getParent() != parent) {
            detach(view); // still inside a RecyclerView this adapter was set on before
        }
        K holder = createBaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    /** Rows use BaseViewHolder; an adapter declared with a BaseViewHolder subclass overrides this. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (isSpecialType(holder.getItemViewType())) {
            return;
        }
        installItemClicks(holder);
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    private void spanSpecialItemsInGrid() {
        if (mRecyclerView == null || !(mRecyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) mRecyclerView.getLayoutManager();
        GridLayoutManager.SpanSizeLookup current = grid.getSpanSizeLookup();
        if (current instanceof FullSpanLookup && ((FullSpanLookup) current).adapter == this) {
            return;
        }
        if (current instanceof FullSpanLookup) {
            current = ((FullSpanLookup) current).rows;
        }
        grid.setSpanSizeLookup(new FullSpanLookup(this, grid, current));
    }

    /** Header, footer and empty items take a whole grid row; data rows keep the lookup they had. */
    private static final class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        final BaseQuickAdapter<?, ?> adapter;
        final GridLayoutManager grid;
        final GridLayoutManager.SpanSizeLookup rows;

        FullSpanLookup(BaseQuickAdapter<?, ?> adapter, GridLayoutManager grid, GridLayoutManager.SpanSizeLookup rows) {
            this.adapter = adapter;
            this.grid = grid;
            this.rows = rows;
        }

        @Override
        public int getSpanSize(int position) {
            if (adapter.isSpecialType(adapter.getItemViewType(position))) {
                return grid.getSpanCount();
            }
            return rows == null ? 1 : rows.getSpanSize(position);
        }
    }
}
