/*
 * Read-only record of one offered material. Every value, prices and quantities included, is kept
 * as a string. Callers must parse a value before doing arithmetic with it, and must handle null or
 * non-numeric text.
 */
package com.dalranix.three.repo.api;

public class OfferMaterialBean {
    private String materialCode;
    private String corrugatedType;
    private String priceStr;
    private String minSaleQuantity;
    private String minSaleUnit;
    private String basepaperCode;
    private String weight;
    private String papersStr;
    private String sqPriceStr;
    private String remark;

    public String getMaterialCode() {
        return materialCode;
    }

    public String getCorrugatedType() {
        return corrugatedType;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public String getMinSaleQuantity() {
        return minSaleQuantity;
    }

    public String getMinSaleUnit() {
        return minSaleUnit;
    }

    public String getBasepaperCode() {
        return basepaperCode;
    }

    public String getWeight() {
        return weight;
    }

    public String getPapersStr() {
        return papersStr;
    }

    public String getSqPriceStr() {
        return sqPriceStr;
    }

    public String getRemark() {
        return remark;
    }
}
