/*
 * Pairs one order product with carton parameters from SizeBean, all in public fields with no
 * logic, so any code may read or overwrite them directly.
 */
package com.dalranix.three.repo.api;

public class BuyAgain {
    public OrderProduct orderProduct;
    public SizeBean.CartonParam cartonParam;

    public static class OrderProduct {
        public String requirementProductId;
        public String corrugatedType;
        public String sizeX;
        public String sizeY;
        /**
         * Quantity and areas are strings while line sizes are doubles, so any code combining them
         * must convert between types.
         */
        public String inputQuantity;
        public String pieceArea;
        public String totalArea;
        public int cuttingMode;
        public int lineMode;
        public int lineDepth;
        public int lineNumber;
        public double lineSizeA;
        public double lineSizeB;
        public double lineSizeC;
        public double lineSizeD;
        public double lineSizeE;
        public double lineSizeF;
        public double lineSizeG;
        public double lineSizeH;
        public double lineSizeI;
    }
}
