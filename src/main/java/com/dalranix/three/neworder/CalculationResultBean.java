package com.dalranix.three.neworder;

import com.dalranix.three.repo.api.BuyAgain;
import com.dalranix.three.repo.api.OrderProduct;
import com.dalranix.three.repo.api.ShoppingCart;

import java.util.List;

/**
 * Answer of the specification calculation: one priced product per specification row.
 */
public class CalculationResultBean {

    public List<OrderProduct> orderProductList;
    public double totalPrice;

    /**
     * What is needed to order an earlier order again: the seller and quotation it came from, its
     * products, and the row of the old order.
     */
    public static class CalculateOrderInfoBean {
        public String sellerEnterpriseId;
        public String requirementOrderId;
        public List<ShoppingCart.Product> products;
        public BuyAgain buyAgain;
    }
}
