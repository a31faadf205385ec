/*
 * Holds one order line's specification while the order screens edit it: sizes, quantities, cut
 * settings, coupon, delivery dates and free-text fields. It also keeps references to the cart
 * product, the paperboard configuration and an OrderProduct. Most members are plain accessors; the
 * logic sits in size normalisation, the cut-description text and the delivery-time getters. The
 * delivery-time getters read defaults from paperboardConfig, so it must be set through a
 * constructor or the public field before they are called. The clear flag written by
 * setExpectedDeliveryTime decides whether an empty choice falls back to those defaults.
 */
package com.dalranix.three.home.order;

import android.text.TextUtils;

import com.dalranix.three.repo.api.OrderProduct;
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.repo.api.ShoppingCart;
import com.dalranix.three.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

public class SpecificationItem {

    /**
     * Only stored and returned here; nothing in this class reads them.
     */
    private int groupPosition;
    private int childPosition;

    private String requirementMaterialId;
    private String materialNum;
    private String sizeX;
    private String sizeY;
    private String specNum;
    private CutInfo cutInfo;
    private String quantity;
    private String realQuantity;
    private String corrugatedType;
    private String materialCode;
    private int couponId;
    private double couponAmount;
    private String estimateDeliveryTime;
    private String expectedDeliveryTime;
    private String inputQuantity;


    private String poNo;
    private String artNo;
    private String deliveryRequire;
    private String note;

    private OrderProduct orderProduct;
    /**
     * Set by setExpectedDeliveryTime when it receives null or empty text, and while true both
     * getExpectedDeliveryTime variants return "" instead of a configuration default. It starts
     * false, so an item whose time was never set falls back to the default.
     */
    private boolean clear = false;


    /**
     * Public and assigned only by the two-argument constructor.
     */
    public ShoppingCart.Product cartProduct;
    public PaperboardConfigBean paperboardConfig;
    public String productMetre;

    /**
     * Leaves paperboardConfig null, so the delivery-time methods throw NullPointerException unless
     * the public field is assigned first.
     */
    public SpecificationItem() {

    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public SpecificationItem(ShoppingCart.Product cartProduct, PaperboardConfigBean paperboardConfig) {
        this.cartProduct = cartProduct;
        this.paperboardConfig = paperboardConfig;
    }

    public SpecificationItem(PaperboardConfigBean paperboardConfig) {
        this.paperboardConfig = paperboardConfig;
    }

    public String getRequirementMaterialId() {
        return requirementMaterialId;
    }

    public void setRequirementMaterialId(String requirementMaterialId) {
        this.requirementMaterialId = requirementMaterialId;
    }

    public void setOrderProduct(OrderProduct orderProduct) {
        this.orderProduct = orderProduct;
    }

    public OrderProduct getOrderProduct() {
        return orderProduct;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getCorrugatedType() {
        return corrugatedType;
    }

    public void setCorrugatedType(String corrugatedType) {
        this.corrugatedType = corrugatedType;
    }

    public String getSizeX() {
        return sizeX;
    }

    /**
     * 去除小数点后面多余的0
     *
     * @param size 如果是22.0000，保存为22
     */
    public void setSizeX(String size) {
        // Null, empty and a lone "." are stored unchanged, and other text is parsed, so "1.50"
        // becomes "1.5" and "1e2" becomes "100". Text that is not a number, such as "-", makes
        // Double.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(size) && !size.equals(".")) {
            sizeX = convertDoubleToString(Double.valueOf(size));
        } else {
            sizeX = size;
        }
    }

    public String getSizeY() {
        return sizeY;
    }

    /**
     * 去除小数点后面多余的0
     *
     * @param size 如果是22.0000，保存为22
     */
    public void setSizeY(String size) {
        // Same normalisation as setSizeX; keep the two in step.
        if (!TextUtils.isEmpty(size) && !size.equals(".")) {
            sizeY = convertDoubleToString(Double.valueOf(size));
        } else {
            sizeY = size;
        }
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

    public CutInfo getCutInfo() {
        return cutInfo;
    }

    public void setCutInfo(CutInfo cutInfo) {
        this.cutInfo = cutInfo;
    }

    /**
     * Returns the placeholder "请填写" when no cut info is set or the cut mode is not 1, 2 or 3.
     */
    public String getCutInfoText() {
        if (cutInfo == null) {
            return "请填写";
        }
        StringBuilder mode = new StringBuilder();
        switch (cutInfo.getCutMode()) {
            // Mode 1 joins each line size, passed through BigDecimalUtils.roundUp, with "+", then
            // appends a bracketed label for line mode and depth. For sizes 10 and 20 with line
            // mode 1 and depth 3, the text is the two rounded sizes joined by "+", followed by "
            // (凹凸/加深)". An empty size list adds nothing before the bracket.
            case 1:
                List lineSizes = cutInfo.getLineSizes();
                for (int i = 0; i < lineSizes.size(); i++) {
                    mode.append(BigDecimalUtils.roundUp(lineSizes.get(i) + ""));
                    if (i != lineSizes.size() - 1) {
                        mode.append("+");
                    }
                }
                // Brackets appear when either setting is non-zero; a zero setting leaves its part
                // out.
                if (cutInfo.getLineMode() != 0 || cutInfo.getLineDepth() != 0) {
                    mode.append(" (");
                }
                switch (cutInfo.getLineMode()) {
                    case 0:
                        break;
                    case 1:
                        mode.append("凹凸");
                        break;
                    case 2:
                        mode.append("平压");
                        break;
                    case 3:
                        mode.append("尖尖");
                        break;
                }
                // The slash is written only when both parts are present, so line mode 2 with depth
                // 0 yields " (平压)" with no separator.
                if (cutInfo.getLineMode() != 0 && cutInfo.getLineDepth() != 0) {
                    mode.append("/");
                }
                switch (cutInfo.getLineDepth()) {
                    case 0:
                        break;
                    case 1:
                        mode.append("普通");
                        break;
                    case 2:
                        mode.append("减浅");
                        break;
                    case 3:
                        mode.append("加深");
                        break;
                }
                if (cutInfo.getLineMode() != 0 || cutInfo.getLineDepth() != 0) {
                    mode.append(")");
                }
                break;
            case 2:
                mode.append("净边无压线");
                break;
            case 3:
                mode.append("毛边");
                break;
            default:
                mode.append("请填写");
                break;
        }
        return mode.toString();
    }

    public String getPieceArea() {
        // Falls back to "0.00" when there is no OrderProduct or its pieceArea is null or empty.
        if (orderProduct != null && !TextUtils.isEmpty(orderProduct.pieceArea)) {
            return orderProduct.pieceArea;
        } else {
            return "0.00";
        }
    }

    public String getTotalArea() {
        // Unlike getPieceArea, only a missing OrderProduct gives "0.00"; a null or empty totalArea
        // is returned as is.
        if (orderProduct != null) {
            return orderProduct.totalArea;
        } else {
            return "0.00";
        }
    }

    public boolean hasPresetExpectedTime() {
        // True when the group-buying configuration carries a delivery date; paperboardConfig is
        // read without a null check.
        return !TextUtils.isEmpty(paperboardConfig.getGroupBuyingConfig().getGroupDeliveryDate());
    }

    public String getExpectedDeliveryTimeText(boolean ignoreDefault) {
        // With ignoreDefault false, a preset group date takes priority over the user's choice.
        // With true, or with no preset, the chosen time is shown, or else the placeholder "请选择".
        if (!ignoreDefault && hasPresetExpectedTime()) {
            return paperboardConfig.getGroupBuyingConfig().getGroupDeliveryDate();
        } else {
            if (!TextUtils.isEmpty(expectedDeliveryTime)) {
                return expectedDeliveryTime;
            } else {
                return "请选择";
            }
        }
    }

    public String getExpectedDeliveryTime() {
        // An explicit clear wins; otherwise an empty choice falls back to the group-buying
        // delivery date, which may itself be empty or null.
        if (clear) return "";
        if (TextUtils.isEmpty(expectedDeliveryTime)) {
            return paperboardConfig.getGroupBuyingConfig().getGroupDeliveryDate();
        } else {
            return expectedDeliveryTime;
        }
    }

    public String getExpectedDeliveryTimeConfirm() {
        // Same rules as getExpectedDeliveryTime, but the fallback is the quotation configuration's
        // delivery date.
        if (clear) return "";
        if (TextUtils.isEmpty(expectedDeliveryTime)) {
            return paperboardConfig.getQuotationConfig().getQuotationDeliveryDate();
        } else {
            return expectedDeliveryTime;
        }
    }

    public void setExpectedDeliveryTime(String expectedDeliveryTime) {
        // Records whether this call cleared the time, so later getters do not fall back to a
        // default; a non-empty value resets the flag.
        clear = TextUtils.isEmpty(expectedDeliveryTime);
        this.expectedDeliveryTime = expectedDeliveryTime;
    }

    public String getEstimateDeliveryTime() {
        return estimateDeliveryTime;
    }

    public void setEstimateDeliveryTime(String estimateDeliveryTime) {
        this.estimateDeliveryTime = estimateDeliveryTime;
    }

    public String getMaterialNum() {
        return materialNum;
    }

    public void setMaterialNum(String materialNum) {
        this.materialNum = materialNum;
    }

    public String getSpecNum() {
        return specNum;
    }

    public void setSpecNum(String specNum) {
        this.specNum = specNum;
    }

    public String getInputQuantity() {
        return inputQuantity;
    }

    public void setInputQuantity(String inputQuantity) {
        this.inputQuantity = inputQuantity;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getPoNo() {
        return poNo;
    }

    public void setPoNo(String poNo) {
        this.poNo = poNo;
    }

    public String getArtNo() {
        // Null becomes "", as in getDeliveryRequire, while getPoNo and getNote still return null.
        return artNo == null ? "" : artNo;
    }

    public void setArtNo(String artNo) {
        this.artNo = artNo;
    }

    public String getDeliveryRequire() {
        return deliveryRequire == null ? "" : deliveryRequire;
    }

    public void setDeliveryRequire(String deliveryRequire) {
        this.deliveryRequire = deliveryRequire;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    private String convertDoubleToString(double value) {
        // String.valueOf first gives the short decimal form, e.g. "22.0", so BigDecimal does not
        // take the full binary expansion of the double. toPlainString keeps results such as 100
        // from printing as "1E+2" after the zeros are stripped.
        BigDecimal bd = new BigDecimal(String.valueOf(value));
        return bd.stripTrailingZeros().toPlainString();
    }
}
