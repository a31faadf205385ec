/*
 * Gathers materials, content and pics as single strings, two int codes for reason and service
 * type, the applied quantity and amount as strings, and types.
 */
package com.dalranix.three.repo.api;

/**
 * 申请售后
 */
public class UploadIssueRequest {
    /**
     * materials, pics and types are each one string, not a list, so several values must already be
     * combined into one string before they are set.
     */
    private String materials;
    private String content;
    private String pics;
    /**
     * Both int codes default to 0 when not set, so a 0 cannot be told apart from a missing choice.
     */
    private int afterSaleReason;
    private int serviceType;
    private String applyQuantity;
    private String applyAmount;
    private String types;

    public void setMaterials(String materials) {
        this.materials = materials;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setAfterSaleReason(int afterSaleReason) {
        this.afterSaleReason = afterSaleReason;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setApplyQuantity(String applyQuantity) {
        this.applyQuantity = applyQuantity;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
