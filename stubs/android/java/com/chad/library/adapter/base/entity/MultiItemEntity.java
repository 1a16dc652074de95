// Stand-in for BaseRecyclerViewAdapterHelper (not on Maven Central): a row of a BaseMultiItemQuickAdapter names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The view type this row is shown with; BaseMultiItemQuickAdapter.addItemType maps it to a layout. */
    int getItemType();
}
