/*
 * One consumption ranking row giving material code, corrugated type, amount and area, all strings
 * read through getters, so any numeric use needs parsing.
 */
package com.dalranix.three.repo.api;

public class ConsumptionRankingBean {
    private String materialCode;
    private String corrugatedType;
    private String amount;
    private String area;

    public String getMaterialCode() {
        return materialCode;
    }

    public String getCorrugatedType() {
        return corrugatedType;
    }

    public String getAmount() {
        return amount;
    }

    public String getArea() {
        return area;
    }
}
