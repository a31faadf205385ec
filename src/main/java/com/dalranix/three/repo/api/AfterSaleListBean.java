/*
 * Carries the after-sale candidate rows for an order: a top-level lwReversion flag, a Meta object
 * with its own lwReversion, and a list of ListBean rows. Each row holds product, size, price and
 * quantity values as strings, after-sale choices as AfterSaleIssueBean lists, and a selection
 * flag. Because a parcelled row is a single Gson string, every non-transient field, nested lists
 * included, survives the round trip.
 */
package com.dalranix.three.repo.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

public class AfterSaleListBean {
    /**
     * Separate from meta.lwReversion: the two are read independently, and nothing here keeps them
     * in step.
     */
    private boolean lwReversion;
    private Meta meta;
    /**
     * Getters return the stored reference directly, so callers share and can change the same list.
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

    /**
     * Stores the passed reference without copying, so later changes to that list show through.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class Meta {
        public boolean lwReversion;
    }

    /**
     * Travels between pages as a Parcelable holding its own JSON form.
     */
    public static class ListBean implements Parcelable {
        private String orderProductId;
        private String materialCode;
        private String corrugatedType;
        private String corrugatedTypeImg;
        /**
         * Prices, sizes and quantities are strings, and no arithmetic or parsing is done in this
         * class.
         */
        private String productPrice;
        /**
         * piecePrice, width and cutNumber have setters but no getters, yet they are still written
         * into the JSON when the row is parcelled.
         */
        private String piecePrice;
        private String valuationPrice;
        private String totalPrice;
        private String sizeX;
        private String sizeY;
        private String doorWidth;
        private String doorWidthOrder;
        private String width;
        private String cutNumber;
        private String quantity;
        private String deliveredQuantity;
        private String maxQuantity;
        private String maxPrice;
        private int cuttingMode;
        private String lineMode;
        private String lineDepth;
        private String lineSize;
        /**
         * These are ints, unlike the string-valued afterSaleType and afterSaleCause beside them.
         */
        private int serviceType;
        private String afterSaleType;
        private int afterReasonType;
        private String afterSaleCause;
        private String applyQuantity;
        private String applyAmount;
        /**
         * types holds plain strings, separate from the AfterSaleIssueBean lists below, which also
         * carry per-option selection state.
         */
        private List<String> types;
        /**
         * The nested issue lists, including their sub-items and select flags, are serialized into
         * the same JSON string.
         */
        private List<AfterSaleIssueBean> saleTypeBeanList;
        private List<AfterSaleIssueBean> saleCauseBeanList;
        /**
         * Selection state lives in the bean, so it is included in the parcelled JSON and restored
         * on the other side.
         */
        private boolean select;
        /**
         * These public fields have no accessors, but Gson still serializes them, so the nested
         * content of cartonParam must itself be Gson-serializable.
         */
        public String productMetre;
        public SizeBean.CartonParam cartonParam;

        /**
         * Gson uses this no-argument constructor when rebuilding a row in createFromParcel.
         */
        public ListBean() {
        }

        public String getOrderProductId() {
            return orderProductId;
        }

        public void setOrderProductId(String orderProductId) {
            this.orderProductId = orderProductId;
        }

        public String getMaterialCode() {
            return materialCode;
        }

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

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public void setPiecePrice(String piecePrice) {
            this.piecePrice = piecePrice;
        }

        public String getValuationPrice() {
            return valuationPrice;
        }

        public void setValuationPrice(String valuationPrice) {
            this.valuationPrice = valuationPrice;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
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

        public void setWidth(String width) {
            this.width = width;
        }

        public void setCutNumber(String cutNumber) {
            this.cutNumber = cutNumber;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getDeliveredQuantity() {
            return deliveredQuantity;
        }

        public void setDeliveredQuantity(String deliveredQuantity) {
            this.deliveredQuantity = deliveredQuantity;
        }

        public String getMaxQuantity() {
            return maxQuantity;
        }

        public void setMaxQuantity(String maxQuantity) {
            this.maxQuantity = maxQuantity;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public int getCuttingMode() {
            return cuttingMode;
        }

        public void setCuttingMode(int cuttingMode) {
            this.cuttingMode = cuttingMode;
        }

        public String getLineMode() {
            return lineMode;
        }

        public void setLineMode(String lineMode) {
            this.lineMode = lineMode;
        }

        public String getLineDepth() {
            return lineDepth;
        }

        public void setLineDepth(String lineDepth) {
            this.lineDepth = lineDepth;
        }

        public String getLineSize() {
            return lineSize;
        }

        public void setLineSize(String lineSize) {
            this.lineSize = lineSize;
        }

        public int getServiceType() {
            return serviceType;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public String getAfterSaleType() {
            return afterSaleType;
        }

        public void setAfterSaleType(String afterSaleType) {
            this.afterSaleType = afterSaleType;
        }

        public int getAfterReasonType() {
            return afterReasonType;
        }

        public void setAfterReasonType(int afterReasonType) {
            this.afterReasonType = afterReasonType;
        }

        public String getAfterSaleCause() {
            return afterSaleCause;
        }

        public void setAfterSaleCause(String afterSaleCause) {
            this.afterSaleCause = afterSaleCause;
        }

        public String getApplyQuantity() {
            return applyQuantity;
        }

        public void setApplyQuantity(String applyQuantity) {
            this.applyQuantity = applyQuantity;
        }

        public String getApplyAmount() {
            return applyAmount;
        }

        public void setApplyAmount(String applyAmount) {
            this.applyAmount = applyAmount;
        }

        public List<String> getTypes() {
            return types;
        }

        public void setTypes(List<String> types) {
            this.types = types;
        }

        public List<AfterSaleIssueBean> getSaleTypeBeanList() {
            return saleTypeBeanList;
        }

        public void setSaleTypeBeanList(List<AfterSaleIssueBean> saleTypeBeanList) {
            this.saleTypeBeanList = saleTypeBeanList;
        }

        public List<AfterSaleIssueBean> getSaleCauseBeanList() {
            return saleCauseBeanList;
        }

        public void setSaleCauseBeanList(List<AfterSaleIssueBean> saleCauseBeanList) {
            this.saleCauseBeanList = saleCauseBeanList;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes exactly one string per row, the full Gson JSON of this object.
            // createFromParcel must read exactly one string back, or the read position would no
            // longer match what was written. A new Gson is built on each call.
            dest.writeString(new Gson().toJson(this));
        }

        /**
         * The Android framework finds the row factory through this static CREATOR field, so
         * renaming or removing it breaks unparcelling.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                // Rebuilds the row from the JSON. Null fields are omitted under Gson's default
                // settings and therefore come back null, and the result is a new object, not the
                // one that was written.
                return new Gson().fromJson(in.readString(), ListBean.class);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Only allocates an array of the requested size with null slots, as
                // Parcelable.Creator requires.
                return new ListBean[size];
            }
        };
    }
}
