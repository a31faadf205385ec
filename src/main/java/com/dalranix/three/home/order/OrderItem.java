package com.dalranix.three.home.order;

/**
 * One row of an order form list. The view type picks the holder that draws it.
 */
public interface OrderItem {
    int getViewType();
}
