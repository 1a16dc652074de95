// Stand-in for BaseRecyclerViewAdapterHelper (not on Maven Central): row holder with view look-ups, setText, child clicks.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    /** The adapter that created this holder; set before the first convert. */
    BaseQuickAdapter<?, ?> adapter;
    /** Whether the item click / long click forwarders are already on itemView. */
    boolean itemClickInstalled;
    boolean itemLongClickInstalled;

    public BaseViewHolder(View view) {
        super(view);
    }

    /** The view with this id inside the row (cached), or null when the row has none. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Makes the child view with this id clickable: a click goes to the adapter's OnItemChildClickListener with the
     * clicked view and the row's position in the data list (headers not counted).
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        adapter.dispatchItemChildClick(BaseViewHolder.this, v);
                    }
                }
            });
        }
        return this;
    }
}
