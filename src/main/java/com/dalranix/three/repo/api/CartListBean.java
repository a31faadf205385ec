/*
 * Shopping cart listing returned by CartService.getCartList, holding cart items with id, material,
 * corrugated type, specification, quantity and amount.
 */
package com.dalranix.three.repo.api;

import java.util.Collections;
import java.util.List;

public class CartListBean {
    /**
     * Defaults to the shared immutable empty list, so before any value is assigned getList returns
     * an empty list rather than null, and adding to that default throws
     * UnsupportedOperationException.
     */
    private List<CartItem> list = Collections.emptyList();

    public List<CartItem> getList() {
        return list;
    }

    public static class CartItem {
        private String cartId;
        private String materialCode;
        private String corrugatedType;
        private String specification;
        private int quantity;
        private String amount;

        public String getCartId() {
            return cartId;
        }

        public String getMaterialCode() {
            return materialCode;
        }

        public String getCorrugatedType() {
            return corrugatedType;
        }

        public String getSpecification() {
            return specification;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getAmount() {
            return amount;
        }
    }
}
