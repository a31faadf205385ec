package com.dalranix.three.home.order;

import com.dalranix.three.repo.api.ShoppingCart;

/**
 * Header row of one product in the quotation order list, followed by its specification rows.
 */
public class MaterialItem implements OrderItem {

    public final ShoppingCart.Product product;

    public MaterialItem(ShoppingCart.Product product) {
        this.product = product;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
