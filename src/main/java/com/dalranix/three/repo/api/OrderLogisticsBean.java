/*
 * Describes deliveries for one ordered product: Meta carries aggregate quantities and the product
 * code, and list holds ListBean entries with vehicle, driver, timing and receipt-status text plus
 * DeliveryDetailListBean lines. Detail lines reuse OrderListBean.CartonParamBean for box
 * dimensions. Unlike OrderListBean, list and the nested lists have no empty default, so they are
 * null until set. Two detail getters convert stored strings to Integer; every other accessor
 * returns its field unchanged.
 */
package com.dalranix.three.repo.api;

import android.text.TextUtils;

import java.util.List;

public class OrderLogisticsBean {

    private Meta meta;
    /**
     * Read-only like its counterpart in OrderListBean; false unless the field is filled.
     */
    private boolean lwReversion;
    /**
     * No default, so getList returns null until a value is supplied; iterate only after a null
     * check.
     */
    private List<ListBean> list;

    public boolean isLwReversion() {
        return lwReversion;
    }

    public Meta getMeta() {
        return meta;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Read-only totals; the int quantities default to 0, and nothing here checks that delivered
     * plus waiting matches ordered.
     */
    public static class Meta {

        private int totalDeliveryQuantity;
        private int totalActReceiptQuantity;
        private String orderProductCode;
        private int totalOrderQuantity;
        private int totalWaitDeliveryQuantity;

        public int getTotalOrderQuantity() {
            return totalOrderQuantity;
        }

        public int getTotalDeliveryQuantity() {
            return totalDeliveryQuantity;
        }

        public int getTotalWaitDeliveryQuantity() {
            return totalWaitDeliveryQuantity;
        }

        public int getTotalActReceiptQuantity() {
            return totalActReceiptQuantity;
        }

        public String getOrderProductCode() {
            return orderProductCode;
        }
    }

    /**
     * One delivery entry; every field is settable and starts null, including both lists.
     */
    public static class ListBean {

        private String truckNumber;
        private String receiptStatusText;
        private String deliveryTimeText;
        private String driver;
        private String driverPhone;
        private String orderDeliveryCode;
        private String receiveTimeText;
        private String orderDeliveryId;
        /**
         * Holds Strings, whereas OrderListBean.OrderBean keeps resource ids as Integers, so ids
         * move between the two only with conversion.
         */
        private List<String> resourceIdList;
        private List<DeliveryDetailListBean> deliveryDetailList;

        public String getTruckNumber() {
            return truckNumber;
        }

        public void setTruckNumber(String truckNumber) {
            this.truckNumber = truckNumber;
        }

        public String getDriver() {
            return driver;
        }

        public void setDriver(String driver) {
            this.driver = driver;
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

        public String getDeliveryTimeText() {
            return deliveryTimeText;
        }

        public void setDeliveryTimeText(String deliveryTimeText) {
            this.deliveryTimeText = deliveryTimeText;
        }

        public String getReceiptStatusText() {
            return receiptStatusText;
        }

        public void setReceiptStatusText(String receiptStatusText) {
            this.receiptStatusText = receiptStatusText;
        }

        public String getReceiveTimeText() {
            return receiveTimeText;
        }

        public void setReceiveTimeText(String receiveTimeText) {
            this.receiveTimeText = receiveTimeText;
        }

        public String getOrderDeliveryId() {
            return orderDeliveryId;
        }

        public void setOrderDeliveryId(String orderDeliveryId) {
            this.orderDeliveryId = orderDeliveryId;
        }

        public List<String> getResourceIdList() {
            return resourceIdList;
        }

        public void setResourceIdList(List<String> resourceIdList) {
            this.resourceIdList = resourceIdList;
        }

        public List<DeliveryDetailListBean> getDeliveryDetailList() {
            return deliveryDetailList;
        }

        public void setDeliveryDetailList(List<DeliveryDetailListBean> deliveryDetailList) {
            this.deliveryDetailList = deliveryDetailList;
        }

        /**
         * One product line within a delivery. Quantities and areas are Strings; only
         * deliveryQuantity and receivedQuantity come out as numbers, and those two have no
         * setters.
         */
        public static class DeliveryDetailListBean {

            private String corrugatedType;
            private String corrugatedTypeImg;
            private String accumulatedReceivedQuantity;
            private String deliveryQuantity;
            private String receivedQuantity;
            private String detailId;
            private String sizeX;
            private String deliverArea;// 交货 单量
            private String actReceiptArea;//已交货单量

            private String width;

            private String quantity;
            private String waitDeliveryQuantity;
            /**
             * Kept as a String under this spelling, while OrderBean stores unitFlag as an int.
             */
            private String unitFalg;
            private String sizeY;
            private String materialCode;

            private String doorWidthOrder;
            private String doorWidth;

            /**
             * Typed as the non-static inner class, whose instances need an enclosing OrderListBean
             * to be built with new.
             */
            private OrderListBean.CartonParamBean cartonParam;

            private String transactionPrice;//成交金额

            /**
             * Returns doorWidth as stored, without the fallback to width that
             * OrderBean.getDoorWidth applies; an empty value stays empty here.
             */
            public String getDoorWidth() {
                return doorWidth;
            }

            public void setDoorWidth(String doorWidth) {
                this.doorWidth = doorWidth;
            }

            public String getDoorWidthOrder() {
                return doorWidthOrder;
            }

            public void setDoorWidthOrder(String doorWidthOrder) {
                this.doorWidthOrder = doorWidthOrder;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            /**
             * No "0.00" fallback here, unlike OrderBean.getTransactionPrice; null stays null.
             */
            public String getTransactionPrice() {
                return transactionPrice;
            }

            public void setTransactionPrice(String transactionPrice) {
                this.transactionPrice = transactionPrice;
            }

            public OrderListBean.CartonParamBean getCartonParam() {
                return cartonParam;
            }

            public void setCartonParam(OrderListBean.CartonParamBean cartonParam) {
                this.cartonParam = cartonParam;
            }

            public String getDeliverArea() {
                return deliverArea;
            }

            public void setDeliverArea(String deliverArea) {
                this.deliverArea = deliverArea;
            }

            public String getActReceiptArea() {
                return actReceiptArea;
            }

            public void setActReceiptArea(String actReceiptArea) {
                this.actReceiptArea = actReceiptArea;
            }

            public String getSizeX() {
                return sizeX;
            }

            public void setSizeX(String sizeX) {
                this.sizeX = sizeX;
            }

            public String getCorrugatedTypeImg() {
                return corrugatedTypeImg;
            }

            public void setCorrugatedTypeImg(String corrugatedTypeImg) {
                this.corrugatedTypeImg = corrugatedTypeImg;
            }

            public String getCorrugatedType() {
                return corrugatedType;
            }

            public void setCorrugatedType(String corrugatedType) {
                this.corrugatedType = corrugatedType;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getWaitDeliveryQuantity() {
                return waitDeliveryQuantity;
            }

            public void setWaitDeliveryQuantity(String waitDeliveryQuantity) {
                this.waitDeliveryQuantity = waitDeliveryQuantity;
            }

            public String getUnitFalg() {
                return unitFalg;
            }

            public void setUnitFalg(String unitFalg) {
                this.unitFalg = unitFalg;
            }

            public String getAccumulatedReceivedQuantity() {
                return accumulatedReceivedQuantity;
            }

            public void setAccumulatedReceivedQuantity(String accumulatedReceivedQuantity) {
                this.accumulatedReceivedQuantity = accumulatedReceivedQuantity;
            }

            public Integer getReceivedQuantity() {
                // Null or empty yields 0; otherwise Integer.parseInt reads the whole string, so
                // "12" gives 12 while "12.0", " 12" or a value beyond Integer.MAX_VALUE throws
                // NumberFormatException. The result is boxed but never null.
                return TextUtils.isEmpty(receivedQuantity) ? 0 : Integer.parseInt(receivedQuantity);
            }

            public String getDetailId() {
                return detailId;
            }

            public void setDetailId(String detailId) {
                this.detailId = detailId;
            }

            public Integer getDeliveryQuantity() {
                // Same conversion as getReceivedQuantity: "" gives 0, "5" gives 5, and non-integer
                // text throws NumberFormatException.
                return TextUtils.isEmpty(deliveryQuantity) ? 0 : Integer.parseInt(deliveryQuantity);
            }

            public String getMaterialCode() {
                return materialCode;
            }

            public void setMaterialCode(String materialCode) {
                this.materialCode = materialCode;
            }

            public String getSizeY() {
                return sizeY;
            }

            public void setSizeY(String sizeY) {
                this.sizeY = sizeY;
            }
        }
    }
}
