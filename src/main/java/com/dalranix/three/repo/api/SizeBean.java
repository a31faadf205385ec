/*
 * Collects one size specification line: material, corrugated type, sheet size as sizeX by sizeY,
 * quantities, remarks, delivery fields, reference numbers, line settings and an optional carton.
 * Nearly every field is set through a setter and only cuttingMode is read back, so the object is
 * built up call by call and then passed on whole, as in SpecificationDataRequest. SizeBean itself
 * is not Serializable; only its nested CartonParam is.
 */
package com.dalranix.three.repo.api;

import java.io.Serializable;

public class SizeBean {
    private String materialCode;
    private String corrugatedType;
    private String sizeX;
    private String sizeY;
    /**
     * A boxed Integer, so it stays null until setQuantity is called, unlike the int fields, which
     * default to 0.
     */
    private Integer quantity;
    /**
     * realQuantity and inputQuantity are strings kept beside the numeric quantity; nothing here
     * converts one into another or checks them against each other.
     */
    private String realQuantity;
    private String productRemark;
    private String expectedDeliveryTime;
    private String estimateDeliveryTime;
    private String poNo;
    private String articleNumber;
    private String deliveryRequirement;
    private String lineSize;
    /**
     * The one field with both a getter and a setter; its int values have no named constants in
     * this class.
     */
    private int cuttingMode;
    private String cartProductId;
    private String inputQuantity;
    /**
     * lineMode, lineDepth and lineNumber default to 0 when unset, so a 0 cannot be told apart from
     * a value never set.
     */
    private int lineMode;
    private int lineDepth;
    private int lineNumber;
    /**
     * Nine line sizes, A through I, each set on its own; nothing ties how many are filled to
     * lineNumber.
     */
    private String lineSizeA;
    private String lineSizeB;
    private String lineSizeC;
    private String lineSizeD;
    private String lineSizeE;
    private String lineSizeF;
    private String lineSizeG;
    private String lineSizeH;
    private String lineSizeI;
    /**
     * An int, so with no coupon set it reads 0 rather than null.
     */
    private int couponRecordId;
    private int materialNum;
    private int specNum;
    /**
     * Public and without a setter, so it is assigned directly and stays null until then.
     */
    public CartonParam cartonParam;

    public int getCuttingMode() {
        return cuttingMode;
    }

    public void setCuttingMode(int cuttingMode) {
        this.cuttingMode = cuttingMode;
    }

    public void setCartProductId(String cartProductId) {
        this.cartProductId = cartProductId;
    }

    public void setInputQuantity(String inputQuantity) {
        this.inputQuantity = inputQuantity;
    }

    public void setLineMode(int lineMode) {
        this.lineMode = lineMode;
    }

    public void setLineDepth(int lineDepth) {
        this.lineDepth = lineDepth;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public void setLineSizeA(String lineSizeA) {
        this.lineSizeA = lineSizeA;
    }

    public void setLineSizeB(String lineSizeB) {
        this.lineSizeB = lineSizeB;
    }

    public void setLineSizeC(String lineSizeC) {
        this.lineSizeC = lineSizeC;
    }

    public void setLineSizeD(String lineSizeD) {
        this.lineSizeD = lineSizeD;
    }

    public void setLineSizeE(String lineSizeE) {
        this.lineSizeE = lineSizeE;
    }

    public void setLineSizeF(String lineSizeF) {
        this.lineSizeF = lineSizeF;
    }

    public void setLineSizeG(String lineSizeG) {
        this.lineSizeG = lineSizeG;
    }

    public void setLineSizeH(String lineSizeH) {
        this.lineSizeH = lineSizeH;
    }

    public void setLineSizeI(String lineSizeI) {
        this.lineSizeI = lineSizeI;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public void setCorrugatedType(String corrugatedType) {
        this.corrugatedType = corrugatedType;
    }

    public void setSizeX(String sizeX) {
        this.sizeX = sizeX;
    }

    public void setSizeY(String sizeY) {
        this.sizeY = sizeY;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setRealQuantity(String realQuantity) {
        this.realQuantity = realQuantity;
    }

    public void setProductRemark(String productRemark) {
        this.productRemark = productRemark;
    }

    public void setExpectedDeliveryTime(String expectedDeliveryTime) {
        this.expectedDeliveryTime = expectedDeliveryTime;
    }

    public void setEstimateDeliveryTime(String estimateDeliveryTime) {
        this.estimateDeliveryTime = estimateDeliveryTime;
    }

    public void setPoNo(String poNo) {
        this.poNo = poNo;
    }

    public void setArticleNumber(String articleNumber) {
        this.articleNumber = articleNumber;
    }

    public void setDeliveryRequirement(String deliveryRequirement) {
        this.deliveryRequirement = deliveryRequirement;
    }

    public void setLineSize(String lineSize) {
        this.lineSize = lineSize;
    }

    public void setCouponRecordId(int couponRecordId) {
        this.couponRecordId = couponRecordId;
    }

    public void setMaterialNum(int materialNum) {
        this.materialNum = materialNum;
    }

    public void setSpecNum(int specNum) {
        this.specNum = specNum;
    }

    /**
     * Describes a carton by type, three dimensions and further sizing fields, all public strings;
     * being Serializable lets it travel in a Bundle or an Intent extra.
     */
    public static class CartonParam implements Serializable {
        public String type;
        public String length;
        public String breadth;
        public String height;
        public String quantity;
        public String tongue;
        public String shrinkage;
        public String widen;
        public String realQuantity;
        public String piece;
        public String pieceText;
        public String attribute;
        public String typeText;

        /**
         * Takes twelve values in field order from type to attribute; typeText is not among them
         * and stays null unless assigned afterwards.
         */
        public CartonParam(String type, String length, String breadth, String height, String quantity,
                           String tongue, String shrinkage, String widen, String realQuantity,
                           String piece, String pieceText, String attribute) {
            this.type = type;
            this.length = length;
            this.breadth = breadth;
            this.height = height;
            this.quantity = quantity;
            this.tongue = tongue;
            this.shrinkage = shrinkage;
            this.widen = widen;
            this.realQuantity = realQuantity;
            this.piece = piece;
            this.pieceText = pieceText;
            this.attribute = attribute;
        }

        /**
         * The only accessor, returning the quantity string exactly as stored.
         */
        public String getQuantity() {
            return quantity;
        }
    }
}
