/*
 * Body for an order price calculation, built in one of two ways. One way uses cart product ids, a
 * consignee address and per-item specifications. The other uses a list of quotations. The
 * quotation constructor sets requestList to a new empty list and leaves the cart ids and address
 * null. The cart constructor leaves quotations null.
 */
package com.dalranix.three.repo.api;

import java.util.ArrayList;
import java.util.List;

public class OrderCalculateRequest {
    private String cartProductIds;
    private int placeOrderType;
    private String consigneeAddressId;
    private String requirementOrderId;
    private String sellerEnterpriseId;
    private List<SpecificationDataRequest> requestList;
    private List<SpecificationQuotationsDataRequest> quotations;

    public OrderCalculateRequest(String cartProductIds, int placeOrderType, String consigneeAddressId,
                                 String requirementOrderId, String sellerEnterpriseId,
                                 List<SpecificationDataRequest> requestList) {
        this.cartProductIds = cartProductIds;
        this.placeOrderType = placeOrderType;
        this.consigneeAddressId = consigneeAddressId;
        this.requirementOrderId = requirementOrderId;
        this.sellerEnterpriseId = sellerEnterpriseId;
        this.requestList = requestList;
    }

    /**
     * The argument order differs from the other constructor: here requirementOrderId comes last,
     * after sellerEnterpriseId, and both are Strings. Swapping them still compiles.
     */
    public OrderCalculateRequest(List<SpecificationQuotationsDataRequest> quotations, int placeOrderType,
                                 String sellerEnterpriseId, String requirementOrderId) {
        this.quotations = quotations;
        // An empty list rather than null, so getRequestList does not return null for a
        // quotation-built request until setRequestList replaces it.
        this.requestList = new ArrayList<>();
        this.placeOrderType = placeOrderType;
        this.sellerEnterpriseId = sellerEnterpriseId;
        this.requirementOrderId = requirementOrderId;
    }

    public String getCartProductIds() {
        return cartProductIds;
    }

    public int getPlaceOrderType() {
        return placeOrderType;
    }

    public String getRequirementOrderId() {
        return requirementOrderId;
    }

    public String getSellerEnterpriseId() {
        return sellerEnterpriseId;
    }

    public List<SpecificationDataRequest> getRequestList() {
        return requestList;
    }

    /**
     * Both list setters replace the stored list as a whole. Passing null makes the matching getter
     * return null.
     */
    public void setRequestList(List<SpecificationDataRequest> requestList) {
        this.requestList = requestList;
    }

    public List<SpecificationQuotationsDataRequest> getQuotations() {
        return quotations;
    }

    public void setQuotations(List<SpecificationQuotationsDataRequest> quotations) {
        this.quotations = quotations;
    }
}
