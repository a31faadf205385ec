/*
 * Request body pairing a pay method with a list of order ids; both are fixed at construction and
 * have no getters.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class PaymentAmountRequest {
    private String payMethod;
    private List<String> orderIdList;

    public PaymentAmountRequest(String payMethod, List<String> orderIdList) {
        this.payMethod = payMethod;
        this.orderIdList = orderIdList;
    }
}
