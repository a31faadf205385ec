/*
 * Holds one page of order-list data: a total count, per-status counters in OrderStatusNum,
 * OrderBean rows in list and FrequentlyPurchasedOrder entries. OrderBean implements
 * MultiItemEntity, so a multi-type adapter from the same library reads getItemType to pick a row
 * layout; that value comes from the constructor or setType. Some OrderBean getters substitute
 * values instead of returning fields raw: prices fall back to "0.00" and door width falls back to
 * width. CartonParamBean carries box dimensions per row and is also used by OrderLogisticsBean's
 * delivery details.
 */
package com.dalranix.three.repo.api;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalranix.three.utils.StringUtils;

import java.util.Collections;
import java.util.List;

public class OrderListBean {
    /**
     * Exposed only through isLwReversion; no method here writes it, so it keeps whatever value the
     * field was given, false by default.
     */
    private boolean lwReversion;
    /**
     * Read-only and defaulting to 0; nothing ties it to list.size(), so the two can differ.
     */
    private int totalCount;
    private OrderStatusNum orderStatusNum;

    /**
     * Defaults to the immutable Collections.emptyList(), so iteration sees no rows instead of
     * null, but add on the default throws UnsupportedOperationException. There is no setter for
     * it.
     */
    private List<FrequentlyPurchasedOrder> frequentlyPurchasedList = Collections.emptyList();
    /**
     * Same immutable empty default; setList replaces it wholesale and accepts null, after which
     * getList returns null rather than an empty list.
     */
    private List<OrderBean> list = Collections.emptyList();

    public List<FrequentlyPurchasedOrder> getFrequentlyPurchasedList() {
        return frequentlyPurchasedList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public OrderStatusNum getOrderStatusNum() {
        return orderStatusNum;
    }

    public void setOrderStatusNum(OrderStatusNum orderStatusNum) {
        this.orderStatusNum = orderStatusNum;
    }

    public boolean isLwReversion() {
        return lwReversion;
    }

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }

    /**
     * One order row. Prices, sizes and quantity are kept as Strings, so parsing and arithmetic are
     * left to callers. There is no no-argument constructor; every instance starts with the type
     * passed in.
     */
    public static class OrderBean implements MultiItemEntity {
        /**
         * Candidate values for type; nothing in this class checks that type is one of them, so
         * getItemType returns any int it was given.
         */
        public static final int TYPE_CAMERA = 1;
        public static final int TYPE_SHOW = 2;

        private String width;
        private String orderId;
        private String orderCode;
        private String orderStatus;
        private String orderStatusText;//订单状态 文案
        private String payStatus;//支付状态

        private String productPrice;
        private String statusText;
        private String recordTimeText;//交货日期
        private String transactionPrice;//成交金额

        private String totalArea;
        private String quantity;//件数
        private int proprietaryFlag;
        private String materialCode;//平台材质代码
        private String batchCode;
        private String orderProductId;
        private String orderProductCode;//商品编码
        private String corrugatedType;
        private String corrugatedTypeImg;
        private String sizeX;
        private String sizeY;
        private String amount;
        /**
         * Same immutable empty default as the outer lists; setResourceIdList can replace it with a
         * mutable list or with null.
         */
        private List<Integer> resourceIdList = Collections.emptyList();
        private int unitFlag;
        /**
         * Public and also reached through isSelect and setSelect; both paths touch this one field,
         * so direct writes and setter calls stay consistent.
         */
        public boolean isSelect;
        /**
         * Public with no accessor, so only direct field access reads or writes it.
         */
        public boolean recordFlag;
        private String specification;

        private String inLength;
        private String inBreadth;

        private boolean canBuyAgain;

        private CartonParamBean cartonParam;

        private String doorWidthOrder;
        private String doorWidth;

        /**
         * Package-private and returned unchanged by getItemType; setType after construction
         * changes the view type the adapter reports.
         */
        int type;

        public OrderBean(int type) {
            this.type = type;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        /**
         * Returns the field after passing it through StringUtils.getValidateStringValue, not the
         * raw stored value; getInBreadth does the same.
         */
        public String getInLength() {
            return StringUtils.getValidateStringValue(inLength);
        }

        public void setInLength(String inLength) {
            this.inLength = inLength;
        }

        public String getInBreadth() {
            return StringUtils.getValidateStringValue(inBreadth);
        }

        public void setInBreadth(String inBreadth) {
            this.inBreadth = inBreadth;
        }

        public String getDoorWidthOrder() {
            return doorWidthOrder;
        }

        public void setDoorWidthOrder(String doorWidthOrder) {
            this.doorWidthOrder = doorWidthOrder;
        }

        public String getDoorWidth() {
            // TextUtils.isEmpty is true for null and for "", so either falls back to width:
            // doorWidth "" with width "1200" returns "1200", while doorWidth "1150" returns
            // "1150". If both are empty the result is width itself, possibly null. getWidth still
            // returns the raw width.
            return TextUtils.isEmpty(doorWidth) ? width : doorWidth;
        }

        public void setDoorWidth(String doorWidth) {
            this.doorWidth = doorWidth;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isCanBuyAgain() {
            return canBuyAgain;
        }

        public void setCanBuyAgain(boolean canBuyAgain) {
            this.canBuyAgain = canBuyAgain;
        }

        public CartonParamBean getCartonParam() {
            return cartonParam;
        }

        public void setCartonParam(CartonParamBean cartonParam) {
            this.cartonParam = cartonParam;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getSpecification() {
            return specification;
        }

        public String getBatchCode() {
            return batchCode;
        }

        public String getOrderStatusText() {
            return orderStatusText;
        }

        public void setOrderStatusText(String orderStatusText) {
            this.orderStatusText = orderStatusText;
        }

        public String getOrderProductId() {
            return orderProductId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderProductCode(String orderProductCode) {
            this.orderProductCode = orderProductCode;
        }

        public void setMaterialCode(String materialCode) {
            this.materialCode = materialCode;
        }

        public void setCorrugatedType(String corrugatedType) {
            this.corrugatedType = corrugatedType;
        }

        public void setCorrugatedTypeImg(String corrugatedTypeImg) {
            this.corrugatedTypeImg = corrugatedTypeImg;
        }

        public void setSizeX(String sizeX) {
            this.sizeX = sizeX;
        }

        public void setSizeY(String sizeY) {
            this.sizeY = sizeY;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setTotalArea(String totalArea) {
            this.totalArea = totalArea;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setRecordTimeText(String recordTimeText) {
            this.recordTimeText = recordTimeText;
        }

        public void setTransactionPrice(String transactionPrice) {
            this.transactionPrice = transactionPrice;
        }

        public void setProprietaryFlag(int proprietaryFlag) {
            this.proprietaryFlag = proprietaryFlag;
        }

        public void setOrderProductId(String orderProductId) {
            this.orderProductId = orderProductId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * Takes a boxed Integer but stores an int, so passing null throws NullPointerException on
         * unboxing; getUnitFlag reports 0 until a value is set.
         */
        public void setUnitFlag(Integer unitFlag) {
            this.unitFlag = unitFlag;
        }

        public void setResourceIdList(List<Integer> resourceIdList) {
            this.resourceIdList = resourceIdList;
        }

        public List<Integer> getResourceIdList() {
            return resourceIdList;
        }

        public String getOrderProductCode() {
            return orderProductCode;
        }

        public String getMaterialCode() {
            return materialCode;
        }

        public String getCorrugatedType() {
            return corrugatedType;
        }

        public String getCorrugatedTypeImg() {
            return corrugatedTypeImg;
        }

        public String getSizeX() {
            return sizeX;
        }

        public String getSizeY() {
            return sizeY;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getTotalArea() {
            return totalArea;
        }

        public String getProductPrice() {
            // Null or empty yields "0.00", so display code always receives a price string; a
            // non-empty value such as " " is returned unchanged, with no numeric check.
            if (TextUtils.isEmpty(productPrice)) {
                return "0.00";
            }
            return productPrice;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getRecordTimeText() {
            return recordTimeText;
        }

        public String getTransactionPrice() {
            // Same "0.00" fallback as getProductPrice; the stored field itself keeps its null or
            // empty value.
            if (TextUtils.isEmpty(transactionPrice)) {
                return "0.00";
            }
            return transactionPrice;
        }

        public int getProprietaryFlag() {
            return proprietaryFlag;
        }

        public int getUnitFlag() {
            return unitFlag;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getAmount() {
            return amount;
        }

        @Override
        public int getItemType() {
            // Returns type exactly, so a row built with 1 reports TYPE_CAMERA and one built with 2
            // reports TYPE_SHOW to the adapter.
            return type;
        }
    }

    /**
     * Not static, so each instance holds a reference to an enclosing OrderListBean and must be
     * created through one, as in outer.new CartonParamBean(). Dimensions are Strings, while counts
     * and codes such as tongue, shrinkage and widen are ints defaulting to 0.
     */
    public class CartonParamBean {

        private int type;
        private String length;
        private String breadth;
        private String height;
        private int quantity;
        private int tongue;
        private int shrinkage;
        private int widen;
        private int attribute;

        /**
         * Paired with pieceText as type is with typeText: the int and its text are stored
         * independently, and no setter keeps them in step.
         */
        private int piece;
        private String typeText;
        private String pieceText;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getBreadth() {
            return breadth;
        }

        public void setBreadth(String breadth) {
            this.breadth = breadth;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getTongue() {
            return tongue;
        }

        public void setTongue(int tongue) {
            this.tongue = tongue;
        }

        public int getShrinkage() {
            return shrinkage;
        }

        public void setShrinkage(int shrinkage) {
            this.shrinkage = shrinkage;
        }

        public int getWiden() {
            return widen;
        }

        public void setWiden(int widen) {
            this.widen = widen;
        }

        public int getAttribute() {
            return attribute;
        }

        public void setAttribute(int attribute) {
            this.attribute = attribute;
        }

        public int getPiece() {
            return piece;
        }

        public void setPiece(int piece) {
            this.piece = piece;
        }

        public String getTypeText() {
            return typeText;
        }

        public void setTypeText(String typeText) {
            this.typeText = typeText;
        }

        public String getPieceText() {
            return pieceText;
        }

        public void setPieceText(String pieceText) {
            this.pieceText = pieceText;
        }
    }

    /**
     * Three read-only Strings with no setters, so each stays at whatever its field holds, null by
     * default.
     */
    public static class FrequentlyPurchasedOrder {
        private String materialCode;
        private String corrugatedType;
        private String corrugatedTypeImg;

        public String getCorrugatedTypeImg() {
            return corrugatedTypeImg;
        }

        public String getCorrugatedType() {
            return corrugatedType;
        }

        public String getMaterialCode() {
            return materialCode;
        }
    }

    /**
     * Per-status order counts plus a type value, all ints defaulting to 0, so an absent count
     * reads the same as a real zero. getOrderStatusNum on the parent returns null until a value is
     * supplied.
     */
    public static class OrderStatusNum {

        private int type;
        private int confirmedNum;
        private int scheduledNum;
        private int payingOrderNum;
        private int pendingOrderNum;
        private int pendingDeliveryNum;
        private int toBeReceivedNum;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getConfirmedNum() {
            return confirmedNum;
        }

        public void setConfirmedNum(int confirmedNum) {
            this.confirmedNum = confirmedNum;
        }

        public int getScheduledNum() {
            return scheduledNum;
        }

        public void setScheduledNum(int scheduledNum) {
            this.scheduledNum = scheduledNum;
        }

        public int getPayingOrderNum() {
            return payingOrderNum;
        }

        public void setPayingOrderNum(int payingOrderNum) {
            this.payingOrderNum = payingOrderNum;
        }

        public int getPendingOrderNum() {
            return pendingOrderNum;
        }

        public void setPendingOrderNum(int pendingOrderNum) {
            this.pendingOrderNum = pendingOrderNum;
        }

        public int getPendingDeliveryNum() {
            return pendingDeliveryNum;
        }

        public void setPendingDeliveryNum(int pendingDeliveryNum) {
            this.pendingDeliveryNum = pendingDeliveryNum;
        }

        public int getToBeReceivedNum() {
            return toBeReceivedNum;
        }

        public void setToBeReceivedNum(int toBeReceivedNum) {
            this.toBeReceivedNum = toBeReceivedNum;
        }
    }
}
