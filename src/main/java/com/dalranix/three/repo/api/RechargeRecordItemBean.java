/*
 * Describes one recharge entry: seller enterprise name, update time, a type code with its display
 * text typeDesc, and amount, realAmount and feeRate, all kept as strings, so any sum or comparison
 * needs the caller to parse them first.
 */
package com.dalranix.three.repo.api;

public class RechargeRecordItemBean {
    private String sellerEnterpriseName;
    private String updateTime;
    private String type;
    private String typeDesc;
    private String amount;
    private String realAmount;
    private String feeRate;

    public String getSellerEnterpriseName() {
        return sellerEnterpriseName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getAmount() {
        return amount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public String getFeeRate() {
        return feeRate;
    }
}
