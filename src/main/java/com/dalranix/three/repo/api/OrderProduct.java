/*
 * Mutable holder for one product line of an order, with every field public and no methods, so any
 * code reads and writes it directly.
 */
package com.dalranix.three.repo.api;

import com.dalranix.three.home.order.CarTonItem;

public class OrderProduct {

    public String materialNum;
    public String specNum;
    public String width;
    public String estimateDeliveryTime;

    public String inputQuantity;
    public String sizeX;
    public String sizeY;

    /**
     * These three start as "0" rather than null; other Strings start null and the int and double
     * fields start at 0.
     */
    public String transactionPrice = "0";
    public String pieceArea = "0";
    public String totalArea = "0";
    public int quantity;
    public int realQuantity;

    public String productMetre;
    public String lineSize;
    public String cutNumber;
    public int lineNumber;

    /**
     * Boxed Doubles default to null, which stays distinct from an entered 0.0.
     */
    public Double lineSizeA;
    public Double lineSizeB;
    public Double lineSizeC;
    public Double lineSizeD;
    public Double lineSizeE;
    public Double lineSizeF;
    public Double lineSizeG;
    public Double lineSizeH;
    public Double lineSizeI;

    public int lineDepth;
    public int lineMode;
    public int cuttingMode;

    public double couponAmount;
    public int couponId;
    public int couponRecordId;

    public double productPrice;
    public CarTonItem cartonParam;
}
