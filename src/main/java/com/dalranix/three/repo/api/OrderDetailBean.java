/*
 * Detail view of one order. It holds status and timing text; price, coupon and price-difference
 * amounts; seller and consignee contacts; a log list; an optional simple record; and the ordered
 * product with its size, cutting, line, delivery and production data. Most values are private with
 * getters. orderStatusMark, simpleRecord and several product fields are public and read directly.
 * Amounts and sizes are strings, not numbers. The product and its production data are declared
 * Serializable, so a product can be written on its own with Java serialization.
 */
package com.dalranix.three.repo.api;

import java.io.Serializable;
import java.util.List;

/**
 * The top level has no constructor and no setters, so every value here is filled from outside and
 * stays as received.
 */
public class OrderDetailBean {
    private String orderId;
    private String orderStatusText;
    /**
     * status is a String while payStatus is an int. Compare status with equals, not ==.
     */
    private String status;
    /**
     * Public and without a getter, unlike the fields around it, so it is read directly as a field.
     */
    public String orderStatusMark;
    private String orderRemainTime;
    /**
     * Primitive int. An absent value reads as 0, which cannot be told apart from an explicit 0.
     * proprietaryFlag behaves the same way.
     */
    private int payStatus;
    private String totalPrice;
    private String originalPrice;
    private String couponAmount;
    private String differenceAmount;
    /**
     * The price-difference status and its paying and paid amounts are three separate strings.
     * Check the status before reading either amount.
     */
    private String differencePriceStatus;
    private String differencePricePayingAmount;
    private String differencePricePaidAmount;
    private String maxPrice;
    private String maxQuantity;
    private int proprietaryFlag;
    private String deliveryFlag;
    private String afterSaleRecordId;
    /**
     * Primitive boolean, false when unset.
     */
    private boolean lwReversion;
    /**
     * The list fields stay null when unset, so check them before iterating.
     */
    private List<Integer> resourceIdList;
    private List<String> logList;
    /**
     * logistics, seller and orderProduct are nested objects that are null when unset. Check them
     * before calling their getters.
     */
    private LogisticsBean logistics;
    private SellerBean seller;
    private OrderProductBean orderProduct;
    /**
     * Public like orderStatusMark, and null when the order carries no simple record.
     */
    public SimpleRecord simpleRecord;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderRemainTime() {
        return orderRemainTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getDifferenceAmount() {
        return differenceAmount;
    }

    public String getDifferencePriceStatus() {
        return differencePriceStatus;
    }

    public String getDifferencePricePayingAmount() {
        return differencePricePayingAmount;
    }

    public String getDifferencePricePaidAmount() {
        return differencePricePaidAmount;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMaxQuantity() {
        return maxQuantity;
    }

    public int getProprietaryFlag() {
        return proprietaryFlag;
    }

    public String getDeliveryFlag() {
        return deliveryFlag;
    }

    public String getAfterSaleRecordId() {
        return afterSaleRecordId;
    }

    public boolean isLwReversion() {
        return lwReversion;
    }

    public List<Integer> getResourceIdList() {
        return resourceIdList;
    }

    public List<String> getLogList() {
        return logList;
    }

    public LogisticsBean getLogistics() {
        return logistics;
    }

    public SellerBean getSeller() {
        return seller;
    }

    public OrderProductBean getOrderProduct() {
        return orderProduct;
    }

    /**
     * Has only public fields. filePaths may be null, and fileType is 0 when unset.
     */
    public static class SimpleRecord {
        public List<String> filePaths;
        public int fileType;
        public String recordTime;
    }

    /**
     * Read-only seller contact: a short name, the full enterprise name and a phone number.
     */
    public static class SellerBean {
        private String shortName;
        private String enterpriseName;
        private String phoneNumber;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getShortName() {
            return shortName;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }
    }

    /**
     * Read-only consignee name, phone and address.
     */
    public static class LogisticsBean {
        private String consignee;
        private String consigneePhone;
        private String consigneeAddress;

        public String getConsignee() {
            return consignee;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }
    }

    /**
     * Serializing an instance also writes productionData and cartonParam. Each of them must be
     * Serializable, or writeObject throws NotSerializableException. ProductionData declares
     * Serializable.
     */
    public static class OrderProductBean implements Serializable {
        private String materialCode;
        private String corrugatedType;
        private String corrugatedTypeImg;
        private String transactionPrice;
        /**
         * productPrice is a primitive double that is 0.0 when unset, unlike transactionPrice,
         * which is a string.
         */
        private double productPrice;
        private String sizeX;
        private String sizeY;
        /**
         * sizeH is public with no accessors, while sizeX and sizeY have a getter and a setter
         * each.
         */
        public String sizeH;
        private String inLength;
        private String inBreadth;
        private String doorWidth;
        private String doorWidthOrder;
        private String quantity;
        private String realQuantity;
        private String deliveredQuantity;
        private String width;
        private String cutNumber;
        private String cutInfoText;
        /**
         * pieceArea and totalArea are boxed Doubles, so null means unset. Assigning a null result
         * to a primitive double throws NullPointerException.
         */
        private Double pieceArea;
        private Double totalArea;
        private String piecePrice;
        private String valuationPrice;
        /**
         * cuttingMode, lineMode and lineDepth are ints with getters only, and each is 0 when
         * unset.
         */
        private int cuttingMode;
        private int lineMode;
        private int lineDepth;
        private String lineSize;
        private String couponAmount;
        /**
         * couponId is an int, so an absent id reads as 0.
         */
        private int couponId;
        private String poNo;
        private String articleNumber;
        private String deliveryRequirement;
        private String estimateDeliveryTime;
        private String expectedDeliveryTimeText;
        private String productRemark;
        private String crafts;
        private String orderMark;
        private String statusMark;
        /**
         * Cancel reasons come as a list of strings that is null when unset.
         */
        private List<String> cancelReasonText;
        private ProductionData productionData;
        /**
         * productMetre, cartonParam and isslide are public and can be read and written directly.
         * isslide is false until set.
         */
        public String productMetre;
        public SizeBean.CartonParam cartonParam;
        public boolean isslide;

        public String getMaterialCode() {
            return materialCode;
        }

        /**
         * Setters exist only for some fields, so a held product can be edited there. Fields such
         * as inLength, doorWidth, crafts or lineSize have getters only.
         */
        public void setMaterialCode(String materialCode) {
            this.materialCode = materialCode;
        }

        public String getCorrugatedType() {
            return corrugatedType;
        }

        public void setCorrugatedType(String corrugatedType) {
            this.corrugatedType = corrugatedType;
        }

        public String getCorrugatedTypeImg() {
            return corrugatedTypeImg;
        }

        public void setCorrugatedTypeImg(String corrugatedTypeImg) {
            this.corrugatedTypeImg = corrugatedTypeImg;
        }

        public String getTransactionPrice() {
            return transactionPrice;
        }

        public void setTransactionPrice(String transactionPrice) {
            this.transactionPrice = transactionPrice;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public String getSizeX() {
            return sizeX;
        }

        public void setSizeX(String sizeX) {
            this.sizeX = sizeX;
        }

        public String getSizeY() {
            return sizeY;
        }

        public void setSizeY(String sizeY) {
            this.sizeY = sizeY;
        }

        public String getInLength() {
            return inLength;
        }

        public String getInBreadth() {
            return inBreadth;
        }

        public String getDoorWidth() {
            return doorWidth;
        }

        public String getDoorWidthOrder() {
            return doorWidthOrder;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getRealQuantity() {
            return realQuantity;
        }

        public void setRealQuantity(String realQuantity) {
            this.realQuantity = realQuantity;
        }

        public String getDeliveredQuantity() {
            return deliveredQuantity;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getCutNumber() {
            return cutNumber;
        }

        public void setCutNumber(String cutNumber) {
            this.cutNumber = cutNumber;
        }

        public String getCutInfoText() {
            return cutInfoText;
        }

        public void setCutInfoText(String cutInfoText) {
            this.cutInfoText = cutInfoText;
        }

        /**
         * Returns the boxed value, which may be null; unbox it only after a null check.
         */
        public Double getPieceArea() {
            return pieceArea;
        }

        public void setPieceArea(Double pieceArea) {
            this.pieceArea = pieceArea;
        }

        public Double getTotalArea() {
            return totalArea;
        }

        public void setTotalArea(Double totalArea) {
            this.totalArea = totalArea;
        }

        public String getPiecePrice() {
            return piecePrice;
        }

        public String getValuationPrice() {
            return valuationPrice;
        }

        public int getCuttingMode() {
            return cuttingMode;
        }

        public int getLineMode() {
            return lineMode;
        }

        public int getLineDepth() {
            return lineDepth;
        }

        public String getLineSize() {
            return lineSize;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public String getPoNo() {
            return poNo;
        }

        public void setPoNo(String poNo) {
            this.poNo = poNo;
        }

        public String getArticleNumber() {
            return articleNumber;
        }

        public void setArticleNumber(String articleNumber) {
            this.articleNumber = articleNumber;
        }

        public String getDeliveryRequirement() {
            return deliveryRequirement;
        }

        public void setDeliveryRequirement(String deliveryRequirement) {
            this.deliveryRequirement = deliveryRequirement;
        }

        public String getEstimateDeliveryTime() {
            return estimateDeliveryTime;
        }

        public void setEstimateDeliveryTime(String estimateDeliveryTime) {
            this.estimateDeliveryTime = estimateDeliveryTime;
        }

        public String getExpectedDeliveryTimeText() {
            return expectedDeliveryTimeText;
        }

        public void setExpectedDeliveryTimeText(String expectedDeliveryTimeText) {
            this.expectedDeliveryTimeText = expectedDeliveryTimeText;
        }

        public String getProductRemark() {
            return productRemark;
        }

        public void setProductRemark(String productRemark) {
            this.productRemark = productRemark;
        }

        public String getCrafts() {
            return crafts;
        }

        public String getOrderMark() {
            return orderMark;
        }

        public String getStatusMark() {
            return statusMark;
        }

        public List<String> getCancelReasonText() {
            return cancelReasonText;
        }

        public ProductionData getProductionData() {
            return productionData;
        }

        /**
         * Five time strings, each read separately and null when unset. It is Serializable so it
         * can be written as part of an OrderProductBean.
         */
        public static class ProductionData implements Serializable {
            private String pls1Time;
            private String pls2Time;
            private String pls3Time;
            private String pls4Time;
            private String pls5Time;

            public String getPls1Time() {
                return pls1Time;
            }

            public String getPls2Time() {
                return pls2Time;
            }

            public String getPls3Time() {
                return pls3Time;
            }

            public String getPls4Time() {
                return pls4Time;
            }

            public String getPls5Time() {
                return pls5Time;
            }
        }
    }
}
