/*
 * Represents one row of a multi-type list of a delivery order's details, and getItemType tells the
 * adapter which layout to use. The class holds fields for all three kinds of row: code and receipt
 * status for the order id row, orderProduct for the content row, and driver, phone and truck
 * number for the driver row. Fields a row does not set keep their defaults.
 */
package com.dalranix.three.repo.api;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DeliveryOrderDetailContentEntity implements MultiItemEntity {

    public static final int TYPE_ORDER_ID = 0;// 订单id、订单号、订单状态

    public static final int TYPE_ORDER_CONTENT = 1;// 商品信息

    public static final int TYPE_ORDER_DRIVER_INFO = 2;// 司机信息

    private int receiptStatus;
    private String orderDeliveryCode;// 发货单号

    private String driver;

    private String driverPhoneNumber;
    private String truckNumber;

    /**
     * Defaults to 0, the value of TYPE_ORDER_ID, so a row whose type is never set is treated as an
     * order id row.
     */
    private int currentType;

    private DeliveryOrderDetailBean.OrderDeliveryListBean.OrderProductListBean orderProduct;


    public int getReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(int receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public String getOrderDeliveryCode() {
        return orderDeliveryCode;
    }

    public void setOrderDeliveryCode(String orderDeliveryCode) {
        this.orderDeliveryCode = orderDeliveryCode;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getDriverPhoneNumber() {
        return driverPhoneNumber;
    }

    public void setDriverPhoneNumber(String driverPhoneNumber) {
        this.driverPhoneNumber = driverPhoneNumber;
    }

    public String getTruckNumber() {
        return truckNumber;
    }

    public void setTruckNumber(String truckNumber) {
        this.truckNumber = truckNumber;
    }

    public DeliveryOrderDetailBean.OrderDeliveryListBean.OrderProductListBean getOrderProduct() {
        return orderProduct;
    }

    public void setOrderProduct(DeliveryOrderDetailBean.OrderDeliveryListBean.OrderProductListBean orderProduct) {
        this.orderProduct = orderProduct;
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    /**
     * Returns currentType unchanged, so a value other than 0, 1 or 2 reaches the adapter as it is,
     * with no matching type constant here.
     */
    @Override
    public int getItemType() {
        return currentType;
    }
}
