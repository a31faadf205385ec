/*
 * Holds the editable state of one order product line (sizes, quantities, customer references,
 * coupon, delivery dates and cut settings) together with the paperboard configuration those values
 * are read against. The two-argument constructor and updata derive a default cut setting: they
 * turn a corrugated type into a layer count, look up that layer's cutting options and pick the
 * lowest allowed line mode and line depth, unless an order parameter entry disables them.
 * getCutInfoText and getCutInfoTextNumber turn the stored cut setting into display text. The
 * delivery-time getters fall back to configured dates unless an empty date was explicitly set, and
 * every config-backed method needs paperboardConfig to be non-null.
 */
package com.dalranix.three.home.order;

import android.text.TextUtils;

import com.dalranix.three.repo.api.OrderProduct;
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.repo.api.ShoppingCart;
import com.dalranix.three.utils.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarTonItem {
    public Map<String, Boolean> mapError = new HashMap<>();
    public Map<String, String> mapFileName = new HashMap<>();
    public Map<Object, String> mapDefaultValue = new HashMap<>();

    /**
     * Set by setExpectedDeliveryTime when it receives null or empty text; while true,
     * getExpectedDeliveryTime and getExpectedDeliveryTimeConfirm return "" instead of falling back
     * to a configured date. It starts false, so an item whose date was never set still shows the
     * fallback.
     */
    private boolean clear;

    public String typeText;
    public String pieceText;//格数

    public String tongue; //舌头处理
    public String widen; //拓长//拓宽处理
    public String shrinkage; //缩进处理
    public String attribute; //材质//属性//其他工艺/特殊工艺

    public ShoppingCart.Product cartProduct;
    public PaperboardConfigBean paperboardConfig;
    public Map<String, PaperboardConfigBean.Fields> paperData;
    public String breadth;
    public String productMetre;
    private int couponId;//优惠券id
    private double couponAmount;

    /**
     * Write-once copies of display values; setPieceText feeds it, and each of its setters keeps
     * the first non-empty value it receives.
     */
    public DefaultValueInfo defaultValueInfo;

    /**
     * Leaves paperboardConfig and cutInfo null, so the config-backed methods need a configuration
     * assigned first, and the cut text methods return the placeholder until setCutInfo is called.
     */
    public CarTonItem() {
        paperData = new HashMap<>();
        defaultValueInfo = new DefaultValueInfo();
    }

    /**
     * Stores the configuration but derives no cut setting, so cutInfo stays null until setCutInfo
     * or updata assigns one.
     */
    public CarTonItem(PaperboardConfigBean paperboardConfig) {
        paperData = new HashMap<>();
        defaultValueInfo = new DefaultValueInfo();
        this.paperboardConfig = paperboardConfig;
    }

    /**
     * paperboardConfig must be non-null because it is dereferenced without a check; cartProduct
     * may be null, and then the cut setting only gets cut mode 1.
     */
    public CarTonItem(ShoppingCart.Product cartProduct, PaperboardConfigBean paperboardConfig) {
        paperData = new HashMap<>();
        defaultValueInfo = new DefaultValueInfo();
        this.cartProduct = cartProduct;
        this.paperboardConfig = paperboardConfig;

        // this.cutInfo has not been assigned at this point in construction, so the builder is
        // seeded with null; only the final build() result is stored, and the intermediate build()
        // results are discarded.
        CutInfo.Builder builder = new CutInfo.Builder(this.cutInfo);
        builder.cutMode(1).build();
        boolean factoryLineMode = false;
        boolean factoryLineDepth = false;
        // A disabled entry whose field is "lineMode" or "lineDepth" blocks the default for that
        // setting. Entries with an empty field are skipped, and if duplicates exist, any single
        // disabled one is enough to set the flag.
        if (paperboardConfig.getOrderParamConfig() != null) {
            for (int i = 0; i < paperboardConfig.getOrderParamConfig().size(); i++) {
                if (!TextUtils.isEmpty(paperboardConfig.getOrderParamConfig().get(i).getField()) && paperboardConfig.getOrderParamConfig().get(i).getField().equals("lineMode")) {
                    if (!paperboardConfig.getOrderParamConfig().get(i).isEnabled()) {
                        factoryLineMode = true;
                    }
                } else if (!TextUtils.isEmpty(paperboardConfig.getOrderParamConfig().get(i).getField()) && paperboardConfig.getOrderParamConfig().get(i).getField().equals("lineDepth")) {
                    if (!paperboardConfig.getOrderParamConfig().get(i).isEnabled()) {
                        factoryLineDepth = true;
                    }
                }
            }
        }

        if (cartProduct != null) {
            // The layer count comes from the cart product's corrugated type; counts outside 2 to 7
            // make getCuttingConfig return null, and then neither default is applied.
            int layerNum = StringUtils.getLayerNum(cartProduct.getCorrugatedType());
            PaperboardConfigBean.LayerCuttingConfigBean layerCuttingConfig = getCuttingConfig(paperboardConfig, layerNum);
            // Checks 1, then 2, then 3, so the smallest allowed value wins: a configured list of
            // [3, 2] gives line mode 2. A non-empty list holding none of these values leaves line
            // mode unset.
            if (!factoryLineMode && layerCuttingConfig != null && layerCuttingConfig.getLineModes() != null && layerCuttingConfig.getLineModes().size() > 0) {
                if (layerCuttingConfig.getLineModes().contains(1)) {
                    builder.lineMode(1).build();
                } else if (layerCuttingConfig.getLineModes().contains(2)) {
                    builder.lineMode(2).build();
                } else if (layerCuttingConfig.getLineModes().contains(3)) {
                    builder.lineMode(3).build();
                }
            }
            // Same lowest-value choice for line depth, for example [2, 3] gives depth 2.
            if (!factoryLineDepth && layerCuttingConfig != null && layerCuttingConfig.getLineDepths() != null && layerCuttingConfig.getLineDepths().size() > 0) {
                if (layerCuttingConfig.getLineDepths().contains(1)) {
                    builder.lineDepth(1).build();
                } else if (layerCuttingConfig.getLineDepths().contains(2)) {
                    builder.lineDepth(2).build();
                } else if (layerCuttingConfig.getLineDepths().contains(3)) {
                    builder.lineDepth(3).build();
                }
            }
        }
        setCutInfo(builder.build());
    }

    /**
     * Delegates to the configuration, so it throws if paperboardConfig is null.
     */
    public boolean isLwReversion() {
        return paperboardConfig.isLwReversion();
    }

    public String getMaterialNum() {
        return materialNum;
    }

    public void setMaterialNum(String materialNum) {
        this.materialNum = materialNum;
    }//纸箱数量

    public String getSpecNum() {
        return specNum;
    }

    public void setSpecNum(String specNum) {
        this.specNum = specNum;
    }//产品数量

    public String getPiece() {
        return piece;
    }

    public void setPiece(String piece) {
        this.piece = piece;
    }

    public String getPieceText() {
        return pieceText;
    }

    /**
     * The value is also offered to defaultValueInfo, which keeps it only if no non-empty piece
     * text was recorded before, so the first entered value survives later edits there.
     */
    public void setPieceText(String pieceText) {
        this.pieceText = pieceText;
        defaultValueInfo.setPieceText(pieceText);
    }

    public void setTongue(String tongue) {
        this.tongue = tongue;
    }

    public void setWiden(String widen) {
        this.widen = widen;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setShrinkage(String shrinkage) {
        this.shrinkage = shrinkage;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * Re-derives the default cut setting for a newly chosen corrugated type, using the same
     * disabled-parameter check and lowest-value choice as the constructor. Unlike the constructor,
     * it takes the layer count from the argument instead of cartProduct, and it seeds the builder
     * with the current cutInfo rather than null.
     */
    public void updata(String corrugatedType) {
        CutInfo cutInfo = null;
        // Cut mode is forced back to 1 on every call, whatever mode the current cut setting held.
        CutInfo.Builder builder = new CutInfo.Builder(this.cutInfo);
        builder.cutMode(1).build();
        boolean factoryLineMode = false;
        boolean factoryLineDepth = false;
        if (paperboardConfig.getOrderParamConfig() != null) {
            for (int i = 0; i < paperboardConfig.getOrderParamConfig().size(); i++) {
                if (!TextUtils.isEmpty(paperboardConfig.getOrderParamConfig().get(i).getField()) && paperboardConfig.getOrderParamConfig().get(i).getField().equals("lineMode")) {
                    if (!paperboardConfig.getOrderParamConfig().get(i).isEnabled()) {
                        factoryLineMode = true;
                    }
                } else if (!TextUtils.isEmpty(paperboardConfig.getOrderParamConfig().get(i).getField()) && paperboardConfig.getOrderParamConfig().get(i).getField().equals("lineDepth")) {
                    if (!paperboardConfig.getOrderParamConfig().get(i).isEnabled()) {
                        factoryLineDepth = true;
                    }
                }
            }
        }
        int layerNum = StringUtils.getLayerNum(corrugatedType);
        PaperboardConfigBean.LayerCuttingConfigBean layerCuttingConfig = getCuttingConfig(paperboardConfig, layerNum);
        if (!factoryLineMode && layerCuttingConfig != null && layerCuttingConfig.getLineModes() != null && layerCuttingConfig.getLineModes().size() > 0) {
            if (layerCuttingConfig.getLineModes().contains(1)) {
                builder.lineMode(1).build();
            } else if (layerCuttingConfig.getLineModes().contains(2)) {
                builder.lineMode(2).build();
            } else if (layerCuttingConfig.getLineModes().contains(3)) {
                builder.lineMode(3).build();
            }
        }
        if (!factoryLineDepth && layerCuttingConfig != null && layerCuttingConfig.getLineDepths() != null && layerCuttingConfig.getLineDepths().size() > 0) {
            if (layerCuttingConfig.getLineDepths().contains(1)) {
                builder.lineDepth(1).build();
            } else if (layerCuttingConfig.getLineDepths().contains(2)) {
                builder.lineDepth(2).build();
            } else if (layerCuttingConfig.getLineDepths().contains(3)) {
                builder.lineDepth(3).build();
            }
        }
        // Only this final build is kept; the earlier build() calls just return values that are
        // thrown away.
        cutInfo = builder.build();
        setCutInfo(cutInfo);
    }

    /**
     * Maps a layer count of 2 to 7 onto the matching layer's cutting options; any other count
     * returns null. The cutting config itself must be non-null, because it is dereferenced before
     * the switch.
     */
    public PaperboardConfigBean.LayerCuttingConfigBean getCuttingConfig(PaperboardConfigBean paperboardConfig, int layerNum) {
        PaperboardConfigBean.CuttingConfigBean cuttingConfig = paperboardConfig.getCuttingConfig();
        PaperboardConfigBean.LayerCuttingConfigBean layerCuttingConfig = null;
        switch (layerNum) {
            case 2:
                layerCuttingConfig = cuttingConfig.getLayer2();
                break;
            case 3:
                layerCuttingConfig = cuttingConfig.getLayer3();
                break;
            case 4:
                layerCuttingConfig = cuttingConfig.getLayer4();
                break;
            case 5:
                layerCuttingConfig = cuttingConfig.getLayer5();
                break;
            case 6:
                layerCuttingConfig = cuttingConfig.getLayer6();
                break;
            case 7:
                layerCuttingConfig = cuttingConfig.getLayer7();
                break;
            default:
                break;
        }
        return layerCuttingConfig;
    }

    private String materialNum; //纸箱数量
    private String specNum;//产品数量
    public String piece;//片数

    private String poNo;//客户订单号
    private String artNo;//客户货号
    private String deliveryRequire;//交货要求
    private String note;//备注
    public boolean isGroup;//是否为组合件
    public int type = 1;//加工产品类型 1=纸箱 / 2=填充片 / 3=填充袋 / 4=其他 TEXT = [ "", "纸箱", "填充片", "填充袋", "其他" ]
    private String requirementMaterialId;//该产品要求的原材料
    private String expectedDeliveryTime;//期望交货时间
    private String estimateDeliveryTime;//预计交货
    public int pagePosition = 0;//当前处于哪个Page
    public int cartonPosition = 0;//当前对应的位置

    private String inputQuantity;//产品数量, 仅用于接口参数
    private String quantity;//材料数量, 仅用于接口参数
    private String realQuantity;//实际数量, 仅用于接口参数

    private String materialCode;//原材料的code

    private String corrugatedType;//瓦楞类型(eg:三复瓦EBE)
    private String sizeX;//展开长
    private String sizeY;//展开高
    private String sizeH;//大瓦楞高度
    private String boxSizeX;//盒子长
    private String boxSizeY;//盒子宽

    private OrderProduct orderProduct;

    private CutInfo cutInfo;

    public boolean flagUpdate;//是否需要马上更新
    public boolean isEstimate;//是否为报价产品

    /**
     * Each setter here is write-once: it ignores the new value once the field holds non-empty
     * text, while a null or "" field can still be replaced. For example, setTongue("A") followed
     * by setTongue("B") leaves "A".
     */
    public static class DefaultValueInfo {
        public String typeText;
        public String pieceText;//格数
        public String defaultExpectedDeliveryTime;//默认的期望交货时间
        public String tongue; //舌头处理
        public String widen; //拓长//拓宽处理
        public String shrinkage; //缩进处理
        public String attribute; //材质//属性//其他工艺/特殊工艺
        public String cutInfo; //裁切类型

        public void setTypeText(String typeText) {
            if (!TextUtils.isEmpty(this.typeText)) {
                return;
            }
            this.typeText = typeText;
        }

        public void setPieceText(String pieceText) {
            if (!TextUtils.isEmpty(this.pieceText)) {
                return;
            }
            this.pieceText = pieceText;
        }

        public void setDefaultExpectedDeliveryTime(String defaultExpectedDeliveryTime) {
            if (!TextUtils.isEmpty(this.defaultExpectedDeliveryTime)) {
                return;
            }
            this.defaultExpectedDeliveryTime = defaultExpectedDeliveryTime;
        }

        public void setTongue(String tongue) {
            if (!TextUtils.isEmpty(this.tongue)) {
                return;
            }
            this.tongue = tongue;
        }

        public void setShrinkage(String shrinkage) {
            if (!TextUtils.isEmpty(this.shrinkage)) {
                return;
            }
            this.shrinkage = shrinkage;
        }

        public void setWiden(String widen) {
            if (!TextUtils.isEmpty(this.widen)) {
                return;
            }
            this.widen = widen;
        }

        public void setAttribute(String attribute) {
            if (!TextUtils.isEmpty(this.attribute)) {
                return;
            }
            this.attribute = attribute;
        }

        public void setCutInfo(String cutInfo) {
            if (!TextUtils.isEmpty(this.cutInfo)) {
                return;
            }
            this.cutInfo = cutInfo;
        }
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
     * Numeric text is normalised through convertDoubleToString, so "12.50" is stored as "12.5" and
     * "3." as "3". A lone "." is kept as typed, and null or empty text is stored unchanged. Any
     * other non-numeric text makes Double.valueOf throw NumberFormatException.
     */
    public void setSizeX(String value) {
        if (!TextUtils.isEmpty(value) && !value.equals(".")) {
            value = convertDoubleToString(Double.valueOf(value));
        }
        this.sizeX = value;
    }


    public String getSizeH() {
        return sizeH;
    }

    /**
     * Same normalisation as setSizeX: "8.00" becomes "8", while "." and empty text are stored as
     * given.
     */
    public void setSizeH(String value) {
        if (!TextUtils.isEmpty(value) && !value.equals(".")) {
            value = convertDoubleToString(Double.valueOf(value));
        }
        this.sizeH = value;
    }

    public String getBoxSizeX() {
        return boxSizeX;
    }

    public void setBoxSizeX(String boxSizeX) {
        this.boxSizeX = boxSizeX;
    }

    public String getBoxSizeY() {
        return boxSizeY;
    }

    public void setBoxSizeY(String boxSizeY) {
        this.boxSizeY = boxSizeY;
    }

    public String getSizeY() {
        return sizeY;
    }

    /**
     * Same normalisation as setSizeX, for example "120.0" is stored as "120".
     */
    public void setSizeY(String value) {
        if (!TextUtils.isEmpty(value) && !value.equals(".")) {
            value = convertDoubleToString(Double.valueOf(value));
        }
        this.sizeY = value;
    }

    public String getRealQuantity() {
        return realQuantity;
    }

    public void setRealQuantity(String realQuantity) {
        this.realQuantity = realQuantity;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getInputQuantity() {
        return inputQuantity;
    }

    public void setInputQuantity(String inputQuantity) {
        this.inputQuantity = inputQuantity;
    }

    public CutInfo getCutInfo() {
        return cutInfo;
    }

    public void setCutInfo(CutInfo cutInfo) {
        this.cutInfo = cutInfo;
    }

    /**
     * Returns the placeholder when no cut setting exists or the cut mode is not 1 to 3. Modes 2
     * and 3 give fixed labels. Mode 1 appends "+" and a label for each non-zero line mode and line
     * depth; for example, mode 1 with line mode 2 and depth 0 gives the base label, "+" and the
     * line mode 2 label. A non-zero value outside 1 to 3 still appends the "+" with no label after
     * it.
     */
    public String getCutInfoText() {
        if (cutInfo == null) {
            return "请填写";
        }
        StringBuilder sb = new StringBuilder();
        switch (cutInfo.getCutMode()) {
            case 1:
                sb.append("净边有压线");
                if (cutInfo.getLineMode() != 0) {
                    sb.append("+");
                    switch (cutInfo.getLineMode()) {
                        case 1:
                            sb.append("凹凸");
                            break;
                        case 2:
                            sb.append("平压");
                            break;
                        case 3:
                            sb.append("尖尖");
                            break;
                        default:
                            break;
                    }
                }
                if (cutInfo.getLineDepth() != 0) {
                    sb.append("+");
                    switch (cutInfo.getLineDepth()) {
                        case 1:
                            sb.append("普通");
                            break;
                        case 2:
                            sb.append("减浅");
                            break;
                        case 3:
                            sb.append("加深");
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 2:
                sb.append("净边无压线");
                break;
            case 3:
                sb.append("毛边");
                break;
            default:
                sb.append("请填写");
                break;
        }
        return sb.toString();
    }

    /**
     * For mode 1, the line sizes are joined with "+" using Double's own formatting, so [30.0,
     * 40.5] becomes "30.0+40.5". Line mode and depth labels follow in parentheses, separated by
     * "/" only when both are non-zero: line mode 1 with depth 3 gives "30.0+40.5 (" followed by
     * both labels joined by "/" and then ")". The line size list must be non-null in this mode.
     */
    public String getCutInfoTextNumber() {
        if (cutInfo == null) {
            return "请填写";
        }
        StringBuilder sb = new StringBuilder();
        switch (cutInfo.getCutMode()) {
            case 1:
                List<Double> lineSizes = cutInfo.getLineSizes();
                for (int i = 0; i < lineSizes.size(); i++) {
                    sb.append(lineSizes.get(i));
                    if (i != lineSizes.size() - 1) {
                        sb.append("+");
                    }
                }
                // The opening and closing parentheses use the same condition, so they are written
                // either together or not at all.
                if (cutInfo.getLineMode() != 0 || cutInfo.getLineDepth() != 0) {
                    sb.append(" (");
                }
                switch (cutInfo.getLineMode()) {
                    case 1:
                        sb.append("凹凸");
                        break;
                    case 2:
                        sb.append("平压");
                        break;
                    case 3:
                        sb.append("尖尖");
                        break;
                    default:
                        break;
                }
                if (cutInfo.getLineMode() != 0 && cutInfo.getLineDepth() != 0) {
                    sb.append("/");
                }
                switch (cutInfo.getLineDepth()) {
                    case 1:
                        sb.append("普通");
                        break;
                    case 2:
                        sb.append("减浅");
                        break;
                    case 3:
                        sb.append("加深");
                        break;
                    default:
                        break;
                }
                if (cutInfo.getLineMode() != 0 || cutInfo.getLineDepth() != 0) {
                    sb.append(")");
                }
                break;
            case 2:
                sb.append("净边无压线");
                break;
            case 3:
                sb.append("毛边");
                break;
            default:
                sb.append("请填写");
                break;
        }
        return sb.toString();
    }

    public String getPieceArea() {
        // Falls back to "0.00" when there is no order product, the area is empty, or it holds the
        // literal text "null".
        if (orderProduct != null && !TextUtils.isEmpty(orderProduct.pieceArea) && !orderProduct.pieceArea.equals("null")) {
            return orderProduct.pieceArea;
        }
        return "0.00";
    }

    public String getTotalArea() {
        // Same fallback rule as getPieceArea, applied to the total area.
        if (orderProduct != null && !TextUtils.isEmpty(orderProduct.totalArea) && !orderProduct.totalArea.equals("null")) {
            return orderProduct.totalArea;
        }
        return "0.00";
    }


    /**
     * True when the group buying configuration carries a delivery date; the group buying config
     * must be non-null.
     */
    public boolean hasPresetExpectedTime() {
        return !TextUtils.isEmpty(paperboardConfig.getGroupBuyingConfig().getGroupDeliveryDate());
    }

    /**
     * With clearUseDefault false and a preset group date, the preset date is shown even if the
     * user stored a different expectedDeliveryTime. Otherwise the stored value is shown, or the
     * selection placeholder when it is empty. The clear flag is not consulted here.
     */
    public String getExpectedDeliveryTimeText(boolean clearUseDefault) {//期望交货显示
        if (clearUseDefault || !hasPresetExpectedTime()) {//没有预设日期
            if (!TextUtils.isEmpty(expectedDeliveryTime)) {
                return expectedDeliveryTime;
            }
            return "请选择";
        } else {
            return paperboardConfig.getGroupBuyingConfig().getGroupDeliveryDate();
        }
    }

    /**
     * An explicit empty set returns "", a stored date is returned as is, and otherwise the group
     * buying delivery date is used; that date may itself be empty.
     */
    public String getExpectedDeliveryTime() {//期望交货

        if (clear) {
            return "";
        }

        if (TextUtils.isEmpty(expectedDeliveryTime)) {
            return paperboardConfig.getGroupBuyingConfig().getGroupDeliveryDate();
        } else {
            return expectedDeliveryTime;
        }
    }

    /**
     * Same rules as getExpectedDeliveryTime, except that the fallback is the quotation config's
     * delivery date.
     */
    public String getExpectedDeliveryTimeConfirm() {//确认订单

        if (clear) {
            return "";
        }

        if (TextUtils.isEmpty(expectedDeliveryTime)) {
            return paperboardConfig.getQuotationConfig().getQuotationDeliveryDate();
        } else {
            return expectedDeliveryTime;
        }
    }

    /**
     * Storing null or "" sets clear, which turns off the config fallbacks in the getters above;
     * storing any non-empty date resets clear to false.
     */
    public void setExpectedDeliveryTime(String expectedDeliveryTime) {
        clear = TextUtils.isEmpty(expectedDeliveryTime);
        this.expectedDeliveryTime = expectedDeliveryTime;
    }


    public String getEstimateDeliveryTime() {//预订交货
        return estimateDeliveryTime;
    }

    /**
     * The parameter shadows the product type field. A value of 1 reads the group buying config and
     * any other value reads the quotation config. The result is "" when the chosen config has no
     * date, and the stored estimateDeliveryTime field is not consulted.
     */
    public String getEstimateDeliveryTime(int type) {//预订交货
        /**
         * 1 集团采购
         * 2 网上询价版
         * */
        String date = "";
        if (type == 1) {
            if (!TextUtils.isEmpty(paperboardConfig.getGroupBuyingConfig().getEstimateDeliveryTime())) {
                date = paperboardConfig.getGroupBuyingConfig().getEstimateDeliveryTime();
            }
        } else {
            if (!TextUtils.isEmpty(paperboardConfig.getQuotationConfig().getEstimateDeliveryTime())) {
                date = paperboardConfig.getQuotationConfig().getEstimateDeliveryTime();
            }
        }
        return date;
    }

    public void setEstimateDeliveryTime(String estimateDeliveryTime) {
        this.estimateDeliveryTime = estimateDeliveryTime;
    }

    public String getPoNo() {
        // Null is returned as "", so callers never receive null.
        return poNo == null ? "" : poNo;
    }

    public void setPoNo(String poNo) {
        this.poNo = poNo;
    }

    public String getArtNo() {
        // Null is returned as "", the same as getPoNo.
        return artNo == null ? "" : artNo;
    }

    public void setArtNo(String artNo) {
        this.artNo = artNo;
    }

    public String getDeliveryRequire() {
        return deliveryRequire;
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

    /**
     * Going through String.valueOf avoids the long binary expansion that new BigDecimal(double)
     * would produce. toPlainString undoes the exponent form that stripTrailingZeros can create:
     * 100.0 strips to 1E+2 and is then printed as "100", and 1.0E7 is printed as "10000000".
     */
    private String convertDoubleToString(double d) {
        return new BigDecimal(String.valueOf(d)).stripTrailingZeros().toPlainString();
    }
}
