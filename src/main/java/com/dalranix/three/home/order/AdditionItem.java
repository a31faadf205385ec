/*
 * Order list entry with no data of its own that reports view type 3.
 */
package com.dalranix.three.home.order;

public class AdditionItem implements OrderItem {
    @Override
    public int getViewType() {
        return 3;
    }
}
