/*
 * Id list returned by HomeService's order-placing calls such as buyOrder.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class FixationQuoationBean {
    private List<String> orderIdList;

    public List<String> getOrderIdList() {
        return orderIdList;
    }
}
