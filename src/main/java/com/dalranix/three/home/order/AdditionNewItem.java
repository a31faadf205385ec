/*
 * Order list entry that reports view type 3, like AdditionItem, and carries a fixed group
 * position.
 */
package com.dalranix.three.home.order;

public class AdditionNewItem implements OrderItem {

    public final int groupPosition;

    public AdditionNewItem(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
