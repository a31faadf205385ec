/* Stand-in for com.chad.library.adapter.base.entity.MultiItemEntity (BaseRecyclerViewAdapterHelper): an item that names the row type it is shown with. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
