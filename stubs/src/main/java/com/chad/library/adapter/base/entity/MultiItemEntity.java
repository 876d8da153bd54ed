// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): an item that says which row layout it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The view type registered with BaseMultiItemQuickAdapter.addItemType. */
    int getItemType();
}
