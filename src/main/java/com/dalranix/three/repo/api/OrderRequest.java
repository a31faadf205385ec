/*
 * Request data for placing an order, built through one of five constructors that each fill a
 * different subset of fields, all of them including specificationData. No setters or getters
 * exist, so values are fixed at construction; skipped fields stay null and placeOrderType stays 0.
 */
package com.dalranix.three.repo.api;

public class OrderRequest {
    private String consigneeAddressId;//收货地址id
    private String cartProductIds;//购物车条目id
    private String requirementOrderId;//需求单id
    private String sellerEnterpriseId;//卖家企业id
    private String specificationData;//规格数据
    private int placeOrderType;

    public OrderRequest(String specificationData) {
        this.specificationData = specificationData;
    }

    /**
     * Order is cartProductIds, specificationData, placeOrderType, consigneeAddressId,
     * sellerEnterpriseId, requirementOrderId; each lands in its same-named field.
     */
    public OrderRequest(String cartProductIds, String specificationData, int placeOrderType, String consigneeAddressId, String sellerEnterpriseId, String requirementOrderId) {
        this.cartProductIds = cartProductIds;
        this.specificationData = specificationData;
        this.placeOrderType = placeOrderType;
        this.consigneeAddressId = consigneeAddressId;
        this.requirementOrderId = requirementOrderId;
        this.sellerEnterpriseId = sellerEnterpriseId;
    }

    public OrderRequest(String cartProductIds, String specificationData, int placeOrderType, String consigneeAddressId) {
        this.cartProductIds = cartProductIds;
        this.specificationData = specificationData;
        this.placeOrderType = placeOrderType;
        this.consigneeAddressId = consigneeAddressId;
    }

    public OrderRequest(String specificationData, int placeOrderType, String sellerEnterpriseId, String requirementOrderId, String consigneeAddressId) {
        this.specificationData = specificationData;
        this.placeOrderType = placeOrderType;
        this.sellerEnterpriseId = sellerEnterpriseId;
        this.requirementOrderId = requirementOrderId;
        this.consigneeAddressId = consigneeAddressId;
    }

    /**
     * All four parameters are Strings, ordered seller, address, requirement, unlike the
     * five-argument form, so swapped arguments compile silently; placeOrderType stays 0.
     */
    public OrderRequest(String specificationData, String sellerEnterpriseId, String consigneeAddressId, String requirementOrderId) {
        this.specificationData = specificationData;
        this.sellerEnterpriseId = sellerEnterpriseId;
        this.consigneeAddressId = consigneeAddressId;
        this.requirementOrderId = requirementOrderId;
    }
}
