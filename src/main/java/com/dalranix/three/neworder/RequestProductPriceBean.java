package com.dalranix.three.neworder;

/**
 * One material of a price request. The request carries the material code and corrugated type;
 * the answer carries the same pair with its price.
 */
public class RequestProductPriceBean {

    private String materialCode;
    private String corrugatedType;
    private String price;

    public RequestProductPriceBean(String materialCode, String corrugatedType) {
        this.materialCode = materialCode;
        this.corrugatedType = corrugatedType;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public String getCorrugatedType() {
        return corrugatedType;
    }

    public String getPrice() {
        return price;
    }
}
