/*
 * One trade entry: pay type, product subject and detail, trade time, amount, a type description,
 * and a status code with its display text statusDesc. Every value is a read-only string, so the
 * time and amount need parsing before any sorting or arithmetic.
 */
package com.dalranix.three.repo.api;

public class TradingRecordItemBean {
    private String payType;
    private String productSubject;
    private String productDetail;
    private String tradeTime;
    private String amount;
    private String typeDesc;
    private String status;
    private String statusDesc;

    public String getPayType() {
        return payType;
    }

    public String getProductSubject() {
        return productSubject;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }
}
