/*
 * Result of HomeService's calculate call: a lwReversion flag plus a list of order products.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class CalcResult {
    public boolean lwReversion;
    public List<OrderProduct> orderProductList;
}
