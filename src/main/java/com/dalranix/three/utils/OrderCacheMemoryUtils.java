package com.dalranix.three.utils;

import android.text.TextUtils;

import com.dalranix.three.home.order.CarTonItem;
import com.dalranix.three.home.order.CutInfo;
import com.dalranix.three.home.order.SpecificationAddBoxItem;
import com.dalranix.three.home.order.SpecificationItem;
import com.dalranix.three.repo.api.OrderProduct;
import com.dalranix.three.repo.api.ShoppingCart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory cache of the specification rows a buyer entered on a purchase page, so that opening
 * the same product again restores them. Entries are grouped by order type ("group", "basic",
 * "quotation") and keyed by getSpecificationKey. The quotation page hands over its product list
 * with setCurrentQuotationList; when a new list comes, the rows of the previous one are stored.
 * Submitting an order clears its type.
 */
public class OrderCacheMemoryUtils {

    private static final String TYPE_BASIC = "basic";
    private static final String TYPE_QUOTATION = "quotation";

    /**
     * The entered values of one specification row. type is SpecificationAddBoxItem.TAG_TAB_ZX
     * for a carton row, whose parameter fields are in cartonParameter.
     */
    public static class OrderItemParameterInfo {
        public int type;
        public String quantity;
        public String realQuantity;
        public String inputQuantity;
        public String length;
        public String breadth;
        public String sizeH;
        public String sizeX;
        public String sizeY;
        public int boxType;
        public String typeText;
        public String tongue;
        public String shrinkage;
        public String widen;
        public String attribute;
        public String piece;
        public String pieceText;
        public CutInfo cutInfo;
        public OrderProduct orderProduct;
        public String note;
        public String artNo;
        public String poNo;
        public String deliveryRequire;
        public Map<String, String> cartonParameter = new HashMap<>();
    }

    private static final OrderCacheMemoryUtils INSTANCE = new OrderCacheMemoryUtils();

    /** The product of the group-buy order being placed. */
    public ShoppingCart.Product currentGroupProduce;

    private final Map<String, Map<String, List<OrderItemParameterInfo>>> cache = new HashMap<>();
    private List<ShoppingCart.Product> currentQuotationList;

    private OrderCacheMemoryUtils() {
    }

    public static OrderCacheMemoryUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the rows of the previous quotation list, then keeps this one.
     */
    public synchronized void setCurrentQuotationList(List<ShoppingCart.Product> products) {
        if (currentQuotationList != null && currentQuotationList != products) {
            for (ShoppingCart.Product product : currentQuotationList) {
                saveProductRows(product, TYPE_QUOTATION);
            }
        }
        currentQuotationList = products;
    }

    private void saveProductRows(ShoppingCart.Product product, String type) {
        List<SpecificationAddBoxItem> rows = product.getSpecificationItemList();
        if (rows == null || rows.isEmpty()) {
            return;
        }
        List<OrderItemParameterInfo> infos = new ArrayList<>();
        for (SpecificationAddBoxItem row : rows) {
            infos.add(toInfo(row));
        }
        putOrderCacheByTypeAndKey(type, getSpecificationKey(product, null, product.getRequirementOrderId(), type), infos);
    }

    private static OrderItemParameterInfo toInfo(SpecificationAddBoxItem row) {
        OrderItemParameterInfo info = new OrderItemParameterInfo();
        info.type = row.type;
        if (row.type == SpecificationAddBoxItem.TAG_TAB_ZX) {
            CarTonItem carton = row.carTonItem;
            info.quantity = carton.getQuantity();
            info.realQuantity = carton.getRealQuantity();
            info.inputQuantity = carton.getInputQuantity();
            info.length = carton.getBoxSizeX();
            info.breadth = carton.getBoxSizeY();
            info.sizeH = carton.getSizeH();
            info.sizeX = carton.getSizeX();
            info.sizeY = carton.getSizeY();
            info.boxType = carton.type;
            info.typeText = carton.typeText;
            info.tongue = carton.tongue;
            info.shrinkage = carton.shrinkage;
            info.widen = carton.widen;
            info.attribute = carton.attribute;
            info.piece = carton.getPiece();
            info.pieceText = carton.getPieceText();
            info.cutInfo = carton.getCutInfo();
            info.orderProduct = carton.getOrderProduct();
            info.note = carton.getNote();
            info.artNo = carton.getArtNo();
            info.poNo = carton.getPoNo();
            info.deliveryRequire = carton.getDeliveryRequire();
            info.cartonParameter.putAll(carton.mapFileName);
        } else {
            SpecificationItem board = row.specificationItem;
            info.quantity = board.getQuantity();
            info.realQuantity = board.getRealQuantity();
            info.inputQuantity = board.getInputQuantity();
            info.sizeX = board.getSizeX();
            info.sizeY = board.getSizeY();
            info.cutInfo = board.getCutInfo();
            info.orderProduct = board.getOrderProduct();
            info.note = board.getNote();
            info.artNo = board.getArtNo();
            info.poNo = board.getPoNo();
            info.deliveryRequire = board.getDeliveryRequire();
        }
        return info;
    }

    /**
     * The cache key of a product: type, order id, material id (the given one, or the product's
     * requirement material id when null), material code and corrugated type.
     */
    public String getSpecificationKey(ShoppingCart.Product product, String materialId, String orderId, String type) {
        String material = materialId != null ? materialId : product.getRequirementMaterialId();
        return type + "|" + nullToEmpty(orderId) + "|" + nullToEmpty(material) + "|"
                + nullToEmpty(product.getMaterialCode()) + "|" + nullToEmpty(product.getCorrugatedType());
    }

    private static String nullToEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /**
     * The stored rows, or null when there are none.
     */
    public synchronized List<OrderItemParameterInfo> getOrderCacheByTypeAndKey(String type, String key) {
        Map<String, List<OrderItemParameterInfo>> entries = cache.get(type);
        return entries == null ? null : entries.get(key);
    }

    private synchronized void putOrderCacheByTypeAndKey(String type, String key, List<OrderItemParameterInfo> infos) {
        Map<String, List<OrderItemParameterInfo>> entries = cache.get(type);
        if (entries == null) {
            entries = new HashMap<>();
            cache.put(type, entries);
        }
        entries.put(key, infos);
    }

    public synchronized void clearOrderCacheByTypeAndKey(String type, String key) {
        Map<String, List<OrderItemParameterInfo>> entries = cache.get(type);
        if (entries != null) {
            entries.remove(key);
        }
    }

    public synchronized void clearBasicCacheOrderInfo() {
        cache.remove(TYPE_BASIC);
    }

    /**
     * Also forgets the current quotation list, so its rows are not stored again later.
     */
    public synchronized void clearQuotationCacheOrderInfo() {
        cache.remove(TYPE_QUOTATION);
        currentQuotationList = null;
    }

    public synchronized void clearAllCache() {
        cache.clear();
        currentQuotationList = null;
        currentGroupProduce = null;
    }

    /**
     * Puts the cached carton parameter values into a carton row's field map.
     */
    public void fillCartonParameter(Map<String, String> mapFileName, OrderItemParameterInfo info) {
        if (mapFileName != null && info != null && info.cartonParameter != null) {
            mapFileName.putAll(info.cartonParameter);
        }
    }
}
