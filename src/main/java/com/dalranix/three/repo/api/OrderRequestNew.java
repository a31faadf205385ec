/*
 * Request body carrying specification data and a consignee address id, both fixed at construction
 * and exposed by no getters.
 */
package com.dalranix.three.repo.api;

public class OrderRequestNew {
    private String specificationData;
    private String consigneeAddressId;

    public OrderRequestNew(String specificationData, String consigneeAddressId) {
        this.specificationData = specificationData;
        this.consigneeAddressId = consigneeAddressId;
    }
}
