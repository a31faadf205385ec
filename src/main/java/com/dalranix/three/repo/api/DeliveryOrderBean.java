/*
 * Holds one delivery order record: delivered and actually received quantity, area and amount,
 * receipt and refund status, driver and truck details, and nested seller and buyer summaries.
 * Every member is a plain getter and setter pair with no computation, so totals, differences and
 * status checks are left to callers. DeliveryOrderListBean wraps a list of these records and
 * starts from an empty list rather than null.
 */
package com.dalranix.three.repo.api;

import java.util.Collections;
import java.util.List;

public class DeliveryOrderBean {

    private double actReceiptAmount;// 实际收货金额
    /**
     * sellerId and sellerEnterpriseId sit beside the nested seller object's own enterpriseId, and
     * nothing here keeps those values in agreement.
     */
    private int sellerId;
    private String driver;
    /**
     * Pairs with actReceiptArea: for example, 120.0 here against 118.5 there means 1.5 less area
     * received, a difference this class leaves for callers to compute.
     */
    private double deliverArea;
    /**
     * Held as a String while actReceiptAmount is a double, so any comparison between the two needs
     * a parse first.
     */
    private String deliverAmount;
    /**
     * Delivered and received counts are primitive ints, so both read 0 when never set, which
     * cannot be told apart from a real zero.
     */
    private int deliverQuantity;
    private int receiptQuantity;
    /**
     * Numeric receipt status, while refundStatus is a String, so the two cannot be compared or
     * handled the same way.
     */
    private int receiptStatus;
    private String orderDeliveryCode;
    private String refundStatus;
    /**
     * Delivery and receive times are raw strings that nothing here parses, so their format is
     * whatever was supplied.
     */
    private String deliveryTime;
    /**
     * Buyer and seller stay null until set, so callers must check them before reading their nested
     * names or ids.
     */
    private BuyerBean buyer;
    private String receiveTime;
    private int proprietaryFlag;
    private int sellerEnterpriseId;
    private String truckNumber;
    private SellerBean seller;
    private int userId;
    private String driverPhone;
    private double actReceiptArea;// 实际收货面积

    public double getActReceiptAmount() {
        return actReceiptAmount;
    }

    public void setActReceiptAmount(double actReceiptAmount) {
        this.actReceiptAmount = actReceiptAmount;
    }


    public SellerBean getSeller() {
        return seller;
    }

    public void setSeller(SellerBean seller) {
        this.seller = seller;
    }

    public String getTruckNumber() {
        return truckNumber;
    }

    public void setTruckNumber(String truckNumber) {
        this.truckNumber = truckNumber;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public int getReceiptQuantity() {
        return receiptQuantity;
    }

    public void setReceiptQuantity(int receiptQuantity) {
        this.receiptQuantity = receiptQuantity;
    }

    public int getDeliverQuantity() {
        return deliverQuantity;
    }

    public void setDeliverQuantity(int deliverQuantity) {
        this.deliverQuantity = deliverQuantity;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSellerEnterpriseId() {
        return sellerEnterpriseId;
    }

    public void setSellerEnterpriseId(int sellerEnterpriseId) {
        this.sellerEnterpriseId = sellerEnterpriseId;
    }


    public BuyerBean getBuyer() {
        return buyer;
    }

    public void setBuyer(BuyerBean buyer) {
        this.buyer = buyer;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getProprietaryFlag() {
        return proprietaryFlag;
    }

    public void setProprietaryFlag(int proprietaryFlag) {
        this.proprietaryFlag = proprietaryFlag;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }


    public double getActReceiptArea() {
        return actReceiptArea;
    }

    public void setActReceiptArea(double actReceiptArea) {
        this.actReceiptArea = actReceiptArea;
    }

    public String getDeliverAmount() {
        return deliverAmount;
    }

    public void setDeliverAmount(String deliverAmount) {
        this.deliverAmount = deliverAmount;
    }

    public double getDeliverArea() {
        return deliverArea;
    }

    public void setDeliverArea(double deliverArea) {
        this.deliverArea = deliverArea;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getOrderDeliveryCode() {
        return orderDeliveryCode;
    }

    public void setOrderDeliveryCode(String orderDeliveryCode) {
        this.orderDeliveryCode = orderDeliveryCode;
    }

    public int getReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(int receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    /**
     * Seller summary embedded in a delivery order: user name, enterprise id, and full and short
     * enterprise names, each with a plain getter and setter.
     */
    public static class SellerBean {

        private String userName;
        private int enterpriseId;
        private String enterpriseName;
        private String enterpriseShortName;

        public String getEnterpriseShortName() {
            return enterpriseShortName;
        }

        public void setEnterpriseShortName(String enterpriseShortName) {
            this.enterpriseShortName = enterpriseShortName;
        }

        public int getEnterpriseId() {
            return enterpriseId;
        }

        public void setEnterpriseId(int enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }
    }


    /**
     * Buyer summary embedded in a delivery order, adding head image, full name and address to the
     * user and enterprise names, and nothing here derives one name from another.
     */
    public static class BuyerBean {

        private int userId;
        private String enterpriseName;
        private String userName;
        private String headImage;
        private String fullName;
        private String enterpriseShortName;
        private String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEnterpriseShortName() {
            return enterpriseShortName;
        }

        public void setEnterpriseShortName(String enterpriseShortName) {
            this.enterpriseShortName = enterpriseShortName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }
    }

    /**
     * Wraps a list of delivery orders under a single list property.
     */
    public static class DeliveryOrderListBean {
        /**
         * Starts as the shared immutable empty list, so getList returns an empty list rather than
         * null until it is set. Adding to that default throws UnsupportedOperationException, so
         * replace it through setList instead.
         */
        private List<DeliveryOrderBean> list = Collections.emptyList();

        public List<DeliveryOrderBean> getList() {
            return list;
        }

        public void setList(List<DeliveryOrderBean> list) {
            this.list = list;
        }
    }
}
