/*
 * Public string totals for orders, area and amount, with units for area and amount.
 */
package com.dalranix.three.repo.api;

public class Statistics {
    public String totalOrder;
    public String totalArea;
    public String totalAreaUnit;
    public String totalAmount;
    public String totalAmountUnit;
}
