/*
 * Stand-in for the app's backend (server side, not part of the app): the order endpoints — every
 * path of OrderService, the /order/buyer paths of HomeService (calculate, place orders, stop
 * check, tags, photo orders) and the after-sale and photo-order paths of AuthService.
 * Rows are priced by HomeRoutes.calculate (area × unit price of the quotation, group buy or price
 * list, less a coupon); lists are filtered and paged from the stored orders; cancel, buy again,
 * logistics and after-sale requests work on the stored state.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderRoutes implements Routes {

    /** Online order tabs: key, text, list status code. */
    private static final String[][] ONLINE_STATUS = {
            {"paying", "待付款", "10"}, {"pendingOrder", "已提交", "20"}, {"confirmed", "已确认", "30"},
            {"scheduled", "已排产", "40"}, {"pendingDelivery", "已入库", "50"}, {"toBeReceived", "已发货", "60"},
            {"end", "已回签", "70"}, {"canceled", "已取消", "90"}};
    /** Offline order tabs: key, text, the product status the detail page reads. */
    private static final String[][] OFFLINE_STATUS = {
            {"confirmed", "已接单", "已接单"}, {"scheduled", "已排产", "已排产"}, {"pendingDelivery", "已入库", "已入库"},
            {"toBeReceived", "已发货", "已发货"}, {"end", "已签收", "已签收"}, {"canceled", "已取消", "已取消"}};
    private static final String[] CANCEL_REASONS = {"信息填写错误", "重复下单", "价格原因", "交期原因", "不想要了", "其它"};
    private static final String[] SERVICE_TYPES = {"仅退款", "退货退款", "退换货", "投诉"};
    private static final String[] AFTER_SALE_REASONS = {"外观原因", "性能问题", "交付问题"};
    private static final String[] PHOTO_STATUS = {"待商家确认", "已生成订单", "已驳回"};
    private static final int MAX_PHOTOS = 9;

    private final Store store;

    public OrderRoutes(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.add("POST", "/order/buyer/orders/faker_invalidate", this::fakerInvalidate);
        r.add("POST", "/order/buyer/orders/calculate", this::calculate);
        r.add("POST", "/order/buyer/orders", req -> placeOrder(req, -1));
        r.add("POST", "/order/buyer/orders/basics", req -> placeOrder(req, 0));
        r.add("POST", "/order/buyer/orders/basepaper", req -> placeOrder(req, 0));
        r.add("POST", "/order/buyer/orders/quotation/{requirementOrderId}", req -> placeOrder(req, 1));
        r.add("GET", "/order/buyer/orders/stop_check", this::stopCheck);
        r.add("POST", "/order/buyer/orders/tags", this::tags);
        r.add("GET", "/order/buyer/orders", this::orderList);
        r.add("GET", "/order/buyer/offline_orders", this::offlineList);
        r.add("GET", "/order/buyer/order_products/{orderProductId}", this::orderDetail);
        r.add("GET", "/order/buyer/offline_orders/{orderId}", this::offlineDetail);
        r.add("POST", "/order/buyer/orders/{orderId}/cancel", this::cancel);
        r.add("POST", "/order/buyer/orders/{orderId}/buy_again", this::buyAgain);
        r.add("POST", "/order/buyer/offline_orders/{orderId}/buy_again", this::buyAgainOffline);
        r.add("GET", "/order/buyer/orders/{orderId}/difference_payment", this::differencePayment);
        r.add("GET", "/order/buyer/order_products/{orderProductId}/deliveries", this::logistics);
        r.add("GET", "/order/buyer/offline_orders/{orderId}/deliveries", this::offlineDeliveries);
        r.add("GET", "/order/buyer/after_sale_order/products", this::afterSaleProducts);
        r.add("GET", "/order/buyer/after_sale_order/apply/check/{orderId}", this::afterSaleCheck);
        r.add("POST", "/order/buyer/after_sale_order/apply_after_sale/{orderId}", this::applyAfterSale);
        r.add("GET", "/order/buyer/after_sale_order/detail", this::afterSaleDetail);
        r.add("GET", "/order/buyer/after_sale_orders", this::afterSaleRecords);
        r.add("POST", "/order/buyer/order/order_photo_record/app", this::addPhotoRecord);
        r.add("GET", "/order/buyer/order_photo_records", this::photoRecords);
        r.add("GET", "/order/buyer/order_photo_records/{orderId}", this::photoRecord);
    }

    // ---- placing orders

    // 首次下单校验：过期未付订单作废，账号须已关联企业与供应商
    private Object fakerInvalidate(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            for (Store.Order o : store.orders(account.userId)) expire(o);
        }
        if (account.enterpriseId == 0 || store.enterprise(account.enterpriseId) == null) {
            throw new ApiException(1000, "请先完善企业信息");
        }
        if (store.supplier(account.supplierId) == null) {
            throw new ApiException(1000, "未绑定供应商，请联系业务员");
        }
        return true;
    }

    /** The rows priced as the order form shows them: productPrice before the coupon, which the page takes off. */
    private Object calculate(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            List<JsonObject> rows = price(account, req, req.intField("placeOrderType", 0), false);
            JsonObject result = new JsonObject();
            result.addProperty("lwReversion", lwReversion(rows.isEmpty() ? account.supplierId : s(rows.get(0), "sellerEnterpriseId")));
            JsonArray list = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject p = row.deepCopy();
                p.addProperty("productPrice", Store.money(s(row, "grossPrice")).doubleValue());
                for (String k : new String[]{"grossPrice", "materialCode", "corrugatedType", "requirementOrderId",
                        "requirementMaterialId", "sellerEnterpriseId", "spec", "cartId"}) {
                    p.remove(k);
                }
                list.add(p);
            }
            result.add("orderProductList", list);
            return result;
        }
    }

    /** placeOrderType -1: as the body says (2 group buy). Each row becomes one unpaid order of one batch. */
    private Object placeOrder(ApiRequest req, int placeOrderType) {
        Store.Account account = store.requireUser(req);
        int type = placeOrderType >= 0 ? placeOrderType : req.intField("placeOrderType", 0);
        synchronized (store) {
            List<JsonObject> rows = price(account, req, type, true);
            Store.Address address = address(account, req.field("consigneeAddressId"));
            if (stopped(s(rows.get(0), "sellerEnterpriseId"))) {
                throw new ApiException(1000, "供应商已暂停接单");
            }
            List<String> orderIds = new ArrayList<>();
            String batchCode = null;
            for (JsonObject row : rows) {
                Store.Order o = new Store.Order();
                o.userId = account.userId;
                o.enterpriseId = account.enterpriseId;
                o.sellerEnterpriseId = s(row, "sellerEnterpriseId");
                o.placeOrderType = type;
                o.proprietaryFlag = type == 2 ? 3 : 1;
                o.requirementOrderId = s(row, "requirementOrderId");
                o.requirementMaterialId = s(row, "requirementMaterialId");
                o.materialCode = s(row, "materialCode");
                o.corrugatedType = s(row, "corrugatedType");
                o.sizeX = d(row, "sizeX", 0);
                o.sizeY = d(row, "sizeY", 0);
                o.specification = num(o.sizeX) + "*" + num(o.sizeY);
                o.quantity = (int) d(row, "quantity", 0);
                o.unitPrice = d(row, "transactionPrice", 0);
                o.totalArea = d(row, "totalArea", 0);
                BigDecimal coupon = Store.money(s(row, "couponAmount"));
                o.amount = Store.money(Store.money(s(row, "grossPrice")).subtract(coupon).max(BigDecimal.ZERO));
                o.couponAmount = Store.money(coupon);
                o.couponRecordId = (int) d(row, "couponRecordId", 0);
                o.size = row.getAsJsonObject("spec").deepCopy();
                for (String k : new String[]{"sizeX", "sizeY", "width", "cutNumber", "lineSize", "productMetre", "estimateDeliveryTime"}) {
                    if (s(row, k) != null) o.size.addProperty(k, s(row, k));
                }
                List<String> lines = new ArrayList<>();
                for (char c = 'A'; c <= 'I'; c++) {
                    if (s(o.size, "lineSize" + c) != null) lines.add(s(o.size, "lineSize" + c));
                }
                if (s(o.size, "lineSize") == null && !lines.isEmpty()) o.size.addProperty("lineSize", String.join("+", lines));
                o.addressId = address.addressId;
                o.address = address.address;
                o.contactsName = address.contactsName;
                o.contactsTel = address.contactsTel;
                o.batchCode = batchCode;
                store.addOrder(o);
                batchCode = o.batchCode;
                for (Store.Coupon c : store.buyer(account.userId).coupons) {
                    if (o.couponRecordId > 0 && c.couponRecordId == o.couponRecordId) c.usedOrderId = o.orderId;
                }
                if (s(row, "cartId") != null) store.removeCartItem(account.userId, s(row, "cartId"));
                store.addMessage(account.userId, "70", null, "订单待支付",
                        "订单" + o.orderCode + "已提交，请在30分钟内支付¥" + o.amount + "。", o.orderProductId);
                orderIds.add(o.orderId);
            }
            JsonObject result = new JsonObject();
            result.add("orderIdList", strings(orderIds));
            return result;
        }
    }

    /**
     * The specification rows of the request (specificationData: a JSON list of {datalist, ...}),
     * priced by the home routes' calculation (area × unit price of the quotation, group buy or price
     * list, less a coupon); each row also carries its spec and its cart id. The minimum area of a
     * material is checked when placing and on a calculation of more than one row: one row alone is
     * that row's own quote, and its material's other rows are not in it.
     */
    private List<JsonObject> price(Store.Account account, ApiRequest req, int placeOrderType, boolean placing) {
        String data = req.field("specificationData");
        JsonArray groups = data == null || data.trim().isEmpty() ? new JsonArray() : JsonParser.parseString(data).getAsJsonArray();
        String requirementOrderId = first(req.path("requirementOrderId"), req.field("requirementOrderId"));
        String cartIds = req.field("cartProductIds");
        JsonArray params = new JsonArray();
        List<JsonObject> specs = new ArrayList<>();
        List<String> carts = new ArrayList<>();
        Set<Integer> coupons = new HashSet<>();
        for (JsonElement g : groups) {
            JsonObject group = g.getAsJsonObject();
            JsonArray rows = arr(group, "datalist");
            if (rows.size() == 0) continue;
            JsonObject firstRow = rows.get(0).getAsJsonObject();
            String cartId = first(s(firstRow, "cartProductId"), cartIds == null || cartIds.trim().isEmpty() ? null : cartIds.split(",")[0].trim());
            Store.CartItem cart = cartId == null ? null : store.cartItem(account.userId, cartId);
            String seller = first(s(group, "sellerEnterpriseId"), req.field("sellerEnterpriseId"), cart == null ? null : cart.sellerEnterpriseId, account.supplierId);
            String materialCode = first(s(firstRow, "materialCode"), cart == null ? null : cart.materialCode);
            JsonObject param = new JsonObject();
            param.addProperty("requirementOrderId", first(requirementOrderId, cart == null ? null : cart.requirementOrderId,
                    placeOrderType == 2 ? s(groupOf(seller, materialCode), "activityId") : null));
            param.addProperty("sellerEnterpriseId", seller);
            param.addProperty("requirementMaterialId", first(s(group, "requirementMaterialId"), cart == null ? null : cart.requirementMaterialId));
            param.addProperty("materialCode", materialCode);
            JsonObject material = material(materialCode);
            param.addProperty("corrugatedType", first(s(firstRow, "corrugatedType"), cart == null ? null : cart.corrugatedType,
                    material == null ? null : s(material, "corrugatedType")));
            param.add("specifications", rows);
            params.add(param);
            for (JsonElement e : rows) {
                if (s(e.getAsJsonObject(), "corrugatedType") == null && s(param, "corrugatedType") != null) {
                    e.getAsJsonObject().addProperty("corrugatedType", s(param, "corrugatedType"));
                }
                int coupon = (int) d(e.getAsJsonObject(), "couponRecordId", 0);
                if (coupon > 0 && !coupons.add(coupon)) throw new ApiException(1000, "一张优惠券只能用于一个商品");
                specs.add(e.getAsJsonObject());
                carts.add(cart == null ? null : cart.cartId);
            }
        }
        if (params.size() == 0) {
            throw new ApiException(1000, "请添加下单规格");
        }
        List<JsonObject> rows = new HomeRoutes(store).calculate(account, params, placing || specs.size() > 1);
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).add("spec", specs.get(i));
            if (carts.get(i) != null) rows.get(i).addProperty("cartId", carts.get(i));
        }
        return rows;
    }

    /** The seller's group buy of the material that is on now (the group order form sends no activity id). */
    private JsonObject groupOf(String seller, String materialCode) {
        long now = System.currentTimeMillis();
        for (JsonElement e : store.seedArray("groupBuys")) {
            JsonObject g = e.getAsJsonObject();
            if (seller.equals(s(g, "supplierId")) && String.valueOf(materialCode).equals(s(g, "materialCode"))
                    && now >= parseTime(s(g, "startTime")) && now <= parseTime(s(g, "endTime"))) {
                return g;
            }
        }
        throw new ApiException(1000, "团购活动不存在或已结束");
    }

    private Store.Address address(Store.Account account, String addressId) {
        for (Store.Address a : store.addresses(account.enterpriseId)) {
            if (a.addressId.equals(addressId)) return a;
        }
        throw new ApiException(1000, "请选择收货地址");
    }

    private Object stopCheck(ApiRequest req) {
        store.requireUser(req);
        return stopped(req.query("sellerEnterpriseId"));
    }

    /** An unknown seller, or one whose seed entry says stopOrder, takes no orders. */
    private boolean stopped(String sellerId) {
        if (sellerId == null || store.supplier(sellerId) == null) return true;
        for (JsonElement e : store.seedArray("suppliers")) {
            JsonObject s = e.getAsJsonObject();
            if (sellerId.equals(s(s, "enterpriseId")) && s.has("stopOrder")) return s.get("stopOrder").getAsBoolean();
        }
        return false;
    }

    private Object tags(ApiRequest req) {
        store.requireUser(req);
        String seller = req.field("sellerEnterpriseId");
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seedArray("orderTags")) {
            JsonObject t = e.getAsJsonObject();
            if (seller != null && seller.equals(s(t, "sellerEnterpriseId"))) {
                JsonObject tag = new JsonObject();
                tag.addProperty("tagId", s(t, "tagId"));
                tag.addProperty("tagName", s(t, "tagName"));
                list.add(tag);
            }
        }
        return list;
    }

    // ---- order lists

    private Object orderList(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            List<Store.Order> all = store.orders(account.userId);
            for (Store.Order o : all) expire(o);
            String status = query(req, "status");
            String flag = query(req, "proprietaryFlag");
            String searchKey = query(req, "searchKey");
            List<Object[]> rows = new ArrayList<>();
            for (Store.Order o : all) {
                if (!status.isEmpty() && !"all".equals(status) && !status.equals(o.status)) continue;
                if (!flag.isEmpty() && !flag.equals(String.valueOf(o.proprietaryFlag))) continue;
                if (!searchKey.isEmpty() && !(o.orderCode + " " + o.materialCode + " " + o.corrugatedType).contains(searchKey)) continue;
                if (!matches(req, o.createTime, o.sizeX, o.sizeY, o.quantity, o.corrugatedType, o.size == null ? null : s(o.size, "lineSize"))) continue;
                rows.add(new Object[]{o.createTime, orderRow(req, o)});
            }
            boolean plain = (status.isEmpty() || "all".equals(status)) && flag.isEmpty() && searchKey.isEmpty()
                    && query(req, "width").isEmpty() && query(req, "height").isEmpty() && query(req, "quantity").isEmpty()
                    && query(req, "cutInfo").isEmpty() && query(req, "lens").isEmpty();
            if (plain) {
                for (Store.PhotoRecord p : store.photoRecords(account.userId)) {
                    if ("0".equals(p.status) && inTime(req, p.recordTime)) rows.add(new Object[]{p.recordTime, photoRow(p)});
                }
            }
            rows.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
            JsonObject result = page(req, rows);
            result.addProperty("lwReversion", lwReversion(account.supplierId));
            JsonObject num = new JsonObject();
            num.addProperty("type", 0);
            String[] keys = {"payingOrderNum", "pendingOrderNum", "confirmedNum", "scheduledNum", "pendingDeliveryNum", "toBeReceivedNum"};
            for (int i = 0; i < keys.length; i++) {
                int n = 0;
                for (Store.Order o : all) if (ONLINE_STATUS[i][0].equals(o.status)) n++;
                num.addProperty(keys[i], n);
            }
            result.add("orderStatusNum", num);
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, String> types = new LinkedHashMap<>();
            for (Store.Order o : all) {
                if ("canceled".equals(o.status)) continue;
                counts.merge(o.materialCode, 1, Integer::sum);
                types.put(o.materialCode, o.corrugatedType);
            }
            List<String> codes = new ArrayList<>(counts.keySet());
            codes.sort((a, b) -> counts.get(b) - counts.get(a));
            JsonArray frequent = new JsonArray();
            for (String code : codes.subList(0, Math.min(5, codes.size()))) {
                JsonObject f = new JsonObject();
                f.addProperty("materialCode", code);
                f.addProperty("corrugatedType", types.get(code));
                f.addProperty("corrugatedTypeImg", img(req, types.get(code)));
                frequent.add(f);
            }
            result.add("frequentlyPurchasedList", frequent);
            return result;
        }
    }

    private Object offlineList(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            List<Store.OfflineOrder> all = store.offlineOrders(account.userId);
            String status = query(req, "status");
            List<Object[]> rows = new ArrayList<>();
            for (Store.OfflineOrder o : all) {
                if (!status.isEmpty() && !"all".equals(status) && !status.equals(o.status)) continue;
                boolean any = false;
                for (Store.OfflineItem i : o.items) {
                    any |= matches(req, o.createTime, i.sizeX, i.sizeY, i.quantity, i.corrugatedType, i.lineSize);
                }
                if (any) rows.add(new Object[]{o.createTime, offlineRow(req, o)});
            }
            JsonObject result = page(req, rows);
            result.addProperty("lwReversion", lwReversion(account.supplierId));
            JsonObject num = new JsonObject();
            num.addProperty("type", 1);
            String[] keys = {"confirmedNum", "scheduledNum", "pendingDeliveryNum", "toBeReceivedNum"};
            for (int i = 0; i < keys.length; i++) {
                int n = 0;
                for (Store.OfflineOrder o : all) if (OFFLINE_STATUS[i][0].equals(o.status)) n++;
                num.addProperty(keys[i], n);
            }
            result.add("orderStatusNum", num);
            return result;
        }
    }

    /** The filters shared by both lists: creation day range, sizes, quantity, corrugated types, cut info. */
    private static boolean matches(ApiRequest req, long time, double sizeX, double sizeY, int quantity, String corrugatedType, String lineSize) {
        if (!inTime(req, time)) return false;
        String width = query(req, "width");
        String height = query(req, "height");
        String quantityText = query(req, "quantity");
        String lens = query(req, "lens");
        String cutInfo = query(req, "cutInfo");
        if (!width.isEmpty() && Double.parseDouble(width) != sizeX) return false;
        if (!height.isEmpty() && Double.parseDouble(height) != sizeY) return false;
        if (!quantityText.isEmpty() && Double.parseDouble(quantityText) != quantity) return false;
        if (!lens.isEmpty() && !Arrays.asList(lens.split(",")).contains(corrugatedType)) return false;
        return cutInfo.isEmpty() || lineSize != null && lineSize.contains(cutInfo);
    }

    private static boolean inTime(ApiRequest req, long time) {
        String day = date(time);
        String start = query(req, "startTime");
        String end = query(req, "endTime");
        return (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    /** One page of the rows (page from 1, pageSize default 10) with the total count. */
    private static JsonObject page(ApiRequest req, List<Object[]> rows) {
        int page = Math.max(1, (int) parse(req.query("page"), 1));
        int size = Math.max(1, (int) parse(req.query("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.add((JsonObject) rows.get(i)[1]);
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", rows.size());
        result.add("list", list);
        return result;
    }

    private JsonObject orderRow(ApiRequest req, Store.Order o) {
        JsonObject r = new JsonObject();
        r.addProperty("type", 2);
        r.addProperty("orderId", o.orderId);
        r.addProperty("orderCode", o.orderCode);
        r.addProperty("orderProductId", o.orderProductId);
        r.addProperty("orderProductCode", o.orderCode);
        r.addProperty("batchCode", o.batchCode);
        r.addProperty("orderStatus", online(o.status)[2]);
        r.addProperty("orderStatusText", online(o.status)[1]);
        r.addProperty("statusText", online(o.status)[1]);
        r.addProperty("payStatus", o.payStatus);
        r.addProperty("productPrice", o.amount);
        r.addProperty("transactionPrice", num(o.unitPrice));
        r.addProperty("amount", o.amount);
        r.addProperty("recordTimeText", estimate(o));
        r.addProperty("totalArea", num(o.totalArea));
        r.addProperty("quantity", String.valueOf(o.quantity));
        r.addProperty("proprietaryFlag", o.proprietaryFlag);
        r.addProperty("materialCode", o.materialCode);
        r.addProperty("corrugatedType", o.corrugatedType);
        r.addProperty("corrugatedTypeImg", img(req, o.corrugatedType));
        r.addProperty("sizeX", num(o.sizeX));
        r.addProperty("sizeY", num(o.sizeY));
        JsonObject spec = new JsonObject();
        spec.addProperty("sizeX", num(o.sizeX));
        spec.addProperty("sizeY", num(o.sizeY));
        JsonObject specCarton = o.size == null ? null : obj(o.size, "cartonParam");
        if (specCarton != null && specCarton.size() > 0) spec.add("cartonParam", cartonInts(specCarton));
        r.addProperty("specification", spec.toString());
        r.addProperty("width", width(o));
        r.addProperty("doorWidthOrder", "0");
        r.addProperty("unitFlag", 0);
        r.addProperty("recordFlag", false);
        List<Integer> actions = actions(o);
        r.add("resourceIdList", ints(actions));
        r.addProperty("canBuyAgain", actions.contains(39));
        JsonObject carton = o.size == null ? null : obj(o.size, "cartonParam");
        if (carton != null && carton.size() > 0) r.add("cartonParam", cartonInts(carton));
        return r;
    }

    private JsonObject offlineRow(ApiRequest req, Store.OfflineOrder o) {
        Store.OfflineItem first = o.items.get(0);
        int quantity = 0;
        for (Store.OfflineItem i : o.items) quantity += i.quantity;
        JsonObject r = new JsonObject();
        r.addProperty("type", 2);
        r.addProperty("orderId", o.orderId);
        r.addProperty("orderCode", o.orderCode);
        r.addProperty("orderProductId", first.itemId);
        r.addProperty("orderProductCode", o.orderCode);
        r.addProperty("orderStatus", offline(o.status)[0]);
        r.addProperty("orderStatusText", offline(o.status)[1]);
        r.addProperty("statusText", offline(o.status)[1]);
        r.addProperty("payStatus", o.payStatus);
        r.addProperty("productPrice", Store.money(offlineAmount(o)));
        r.addProperty("transactionPrice", num(first.unitPrice));
        r.addProperty("quantity", String.valueOf(quantity));
        r.addProperty("materialCode", first.materialCode);
        r.addProperty("corrugatedType", first.corrugatedType);
        r.addProperty("corrugatedTypeImg", img(req, first.corrugatedType));
        r.addProperty("sizeX", num(first.sizeX));
        r.addProperty("sizeY", num(first.sizeY));
        r.addProperty("recordTimeText", first.expectedDeliveryDate);
        r.addProperty("proprietaryFlag", 2);
        r.add("resourceIdList", new JsonArray());
        return r;
    }

    private static JsonObject photoRow(Store.PhotoRecord p) {
        JsonObject r = new JsonObject();
        r.addProperty("type", 1);
        r.addProperty("recordFlag", true);
        r.addProperty("orderId", p.orderId);
        r.addProperty("orderCode", p.orderCode);
        r.addProperty("statusText", PHOTO_STATUS[Integer.parseInt(p.status)]);
        r.addProperty("corrugatedTypeImg", p.pics.isEmpty() ? "" : p.pics.get(0));
        return r;
    }

    /** Buttons: 10 pay, 15 cancel, 24 call seller, 36 after-sale, 39 buy again, 54 pay the price difference. */
    private static List<Integer> actions(Store.Order o) {
        List<Integer> list = new ArrayList<>();
        boolean difference = o.differenceRecordId != null && !o.differencePaid && Store.money(o.differenceAmount).signum() > 0;
        if ("paying".equals(o.status)) list.add(10);
        if ("paying".equals(o.status) || "pendingOrder".equals(o.status)) list.add(15);
        list.add(24);
        if ("toBeReceived".equals(o.status) || "end".equals(o.status)) list.add(36);
        if (difference) list.add(54);
        if (!"paying".equals(o.status) && !difference) list.add(39);
        return list;
    }

    /** Unpaid orders past the payment window are cancelled. */
    private static void expire(Store.Order o) {
        if ("paying".equals(o.status) && System.currentTimeMillis() - o.createTime > CartRoutes.PAY_WINDOW_MILLIS) {
            o.status = "canceled";
            o.stageTimes.put("cancel", o.createTime + CartRoutes.PAY_WINDOW_MILLIS);
        }
    }

    // ---- details, cancel, buy again, payment of the difference, logistics

    private Store.Order order(Store.Account account, String id) {
        Store.Order o = store.order(account.userId, id);
        if (o == null) {
            throw new ApiException(1000, "订单不存在");
        }
        expire(o);
        return o;
    }

    private Object orderDetail(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            Store.Order o = order(account, req.path("orderProductId"));
            JsonObject size = o.size == null ? new JsonObject() : o.size;
            boolean difference = o.differenceRecordId != null && Store.money(o.differenceAmount).signum() > 0;
            BigDecimal original = BigDecimal.valueOf(o.unitPrice).multiply(BigDecimal.valueOf(o.totalArea));
            int delivered = o.orderDeliveryCode == null ? 0 : o.realQuantity > 0 ? o.realQuantity : o.quantity;
            int claimable = delivered - appliedQuantity(account, o.orderId, o.orderProductId);
            JsonObject r = new JsonObject();
            r.addProperty("orderId", o.orderId);
            r.addProperty("orderStatusText", online(o.status)[1]);
            r.addProperty("status", "paying".equals(o.status) ? "0" : online(o.status)[2]);
            r.addProperty("orderStatusMark", o.status);
            if ("paying".equals(o.status)) {
                r.addProperty("orderRemainTime", String.valueOf(Math.max(0, o.createTime + CartRoutes.PAY_WINDOW_MILLIS - System.currentTimeMillis())));
            }
            r.addProperty("payStatus", Integer.parseInt(o.payStatus));
            r.addProperty("totalPrice", o.amount);
            r.addProperty("originalPrice", Store.money(original));
            r.addProperty("couponAmount", o.couponAmount == null ? "0" : o.couponAmount);
            r.addProperty("differenceAmount", difference ? o.differenceAmount : "0");
            r.addProperty("differencePriceStatus", !difference ? "0" : o.differencePaid ? "2" : "1");
            r.addProperty("differencePricePayingAmount", difference && !o.differencePaid ? o.differenceAmount : "0");
            r.addProperty("differencePricePaidAmount", difference && o.differencePaid ? o.differenceAmount : "0");
            BigDecimal valuation = o.quantity == 0 ? BigDecimal.ZERO : Store.money(o.amount).divide(BigDecimal.valueOf(o.quantity), 4, RoundingMode.HALF_UP);
            r.addProperty("maxQuantity", String.valueOf(Math.max(0, claimable)));
            r.addProperty("maxPrice", Store.money(valuation.multiply(BigDecimal.valueOf(Math.max(0, claimable)))));
            r.addProperty("proprietaryFlag", o.proprietaryFlag);
            r.addProperty("deliveryFlag", o.orderDeliveryCode == null ? "0" : "1");
            Store.AfterSale last = lastAfterSale(account, o.orderId);
            r.addProperty("afterSaleRecordId", last == null ? null : last.recordId);
            r.addProperty("lwReversion", lwReversion(o.sellerEnterpriseId));
            r.add("resourceIdList", ints(actions(o)));
            List<String> logs = new ArrayList<>();
            logs.add("订单编号：" + o.orderCode);
            logs.add("批次号：" + o.batchCode);
            logs.add("下单时间：" + time(o.createTime));
            if (o.payTime > 0) {
                logs.add("支付方式：" + payMethodText(o.payMethod));
                logs.add("付款时间：" + time(o.payTime));
            }
            if (o.stageTimes.containsKey("cancel")) logs.add("取消时间：" + time(o.stageTimes.get("cancel")));
            r.add("logList", strings(logs));
            JsonObject logistics = new JsonObject();
            logistics.addProperty("consignee", o.contactsName);
            logistics.addProperty("consigneePhone", o.contactsTel);
            logistics.addProperty("consigneeAddress", o.address);
            r.add("logistics", logistics);
            r.add("seller", seller(account, o.sellerEnterpriseId));
            JsonObject p = new JsonObject();
            p.addProperty("materialCode", o.materialCode);
            p.addProperty("corrugatedType", o.corrugatedType);
            p.addProperty("corrugatedTypeImg", img(req, o.corrugatedType));
            p.addProperty("transactionPrice", num(o.unitPrice));
            p.addProperty("productPrice", original.setScale(2, RoundingMode.HALF_UP).doubleValue());
            p.addProperty("sizeX", num(o.sizeX));
            p.addProperty("sizeY", num(o.sizeY));
            p.addProperty("doorWidthOrder", "0");
            p.addProperty("quantity", String.valueOf(o.quantity));
            p.addProperty("realQuantity", String.valueOf(o.realQuantity));
            p.addProperty("deliveredQuantity", String.valueOf(delivered));
            p.addProperty("width", width(o));
            p.addProperty("cutNumber", s(size, "cutNumber"));
            p.addProperty("productMetre", first(s(size, "productMetre"), num(round(o.quantity * o.sizeX / 1000d, 2))));
            double pieceArea = o.quantity == 0 ? 0 : round(o.totalArea / o.quantity, 4);
            p.addProperty("pieceArea", pieceArea);
            p.addProperty("totalArea", o.totalArea);
            p.addProperty("piecePrice", Store.money(BigDecimal.valueOf(pieceArea * o.unitPrice)));
            p.addProperty("valuationPrice", valuation.setScale(4, RoundingMode.HALF_UP).toPlainString());
            p.addProperty("cuttingMode", (int) d(size, "cuttingMode", 0));
            p.addProperty("lineMode", (int) d(size, "lineMode", 0));
            p.addProperty("lineDepth", (int) d(size, "lineDepth", 0));
            p.addProperty("lineSize", s(size, "lineSize"));
            p.addProperty("couponAmount", o.couponAmount);
            p.addProperty("couponId", o.couponRecordId);
            for (String f : new String[]{"poNo", "articleNumber", "deliveryRequirement", "productRemark"}) p.addProperty(f, s(size, f));
            p.addProperty("estimateDeliveryTime", estimate(o));
            p.addProperty("expectedDeliveryTimeText", s(size, "expectedDeliveryTime"));
            p.addProperty("statusMark", o.status);
            JsonArray reasons = new JsonArray();
            for (int code : o.cancelReasons) {
                if (code >= 1 && code <= CANCEL_REASONS.length) reasons.add(CANCEL_REASONS[code - 1]);
            }
            p.add("cancelReasonText", reasons);
            JsonObject production = new JsonObject();
            int reached = Arrays.asList(Store.ORDER_STAGES).indexOf(o.status);
            for (int i = 1; i <= 5; i++) {
                Long t = o.stageTimes.get("pls" + i);
                if (t == null && reached >= i) t = i >= 4 && o.deliveryTime > 0 ? o.deliveryTime : o.payTime > 0 ? o.payTime : o.createTime;
                production.addProperty("pls" + i + "Time", t == null ? "" : time(t));
            }
            p.add("productionData", production);
            JsonObject carton = obj(size, "cartonParam");
            if (carton.size() > 0) p.add("cartonParam", cartonStrings(carton));
            r.add("orderProduct", p);
            return r;
        }
    }

    private Object offlineDetail(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            Store.OfflineOrder o = offlineOrder(account, req.path("orderId"));
            JsonObject r = new JsonObject();
            r.addProperty("lwReversion", lwReversion(o.sellerEnterpriseId));
            r.addProperty("orderStatusText", offline(o.status)[1]);
            r.addProperty("orderStatusMark", "canceled".equals(o.status) ? "" : o.status);
            r.addProperty("payStatus", Integer.parseInt(o.payStatus));
            r.addProperty("totalAmount", Store.money(offlineAmount(o)));
            r.addProperty("orderAmount", Store.money(offlineAmount(o)));
            r.addProperty("deliveryFlag", o.orderDeliveryCode == null ? "0" : "1");
            Store.AfterSale last = lastAfterSale(account, o.orderId);
            r.addProperty("afterSaleRecordId", last == null ? null : last.recordId);
            List<String> infos = new ArrayList<>();
            infos.add("订单编号：" + o.orderCode);
            infos.add("下单时间：" + time(o.createTime));
            infos.add("支付方式：" + (o.payMethodText == null ? "线下结算" : o.payMethodText));
            infos.add("付款状态：" + (Store.PAY_PAID.equals(o.payStatus) ? "已付款" : "未付款"));
            r.add("orderInfos", strings(infos));
            JsonObject info = new JsonObject();
            JsonObject buyer = new JsonObject();
            buyer.addProperty("contactPerson", o.contactsName);
            buyer.addProperty("contactNumber", o.contactsTel);
            buyer.addProperty("shippingAddress", o.address == null ? "" : o.address);
            info.add("buyer", buyer);
            JsonObject seller = seller(account, o.sellerEnterpriseId);
            JsonObject sellerBean = new JsonObject();
            sellerBean.addProperty("sellerEnterpriseName", s(seller, "enterpriseName"));
            sellerBean.addProperty("sellerPhoneNumber", s(seller, "phoneNumber"));
            info.add("seller", sellerBean);
            r.add("orderInfo", info);
            JsonArray items = new JsonArray();
            for (Store.OfflineItem i : o.items) {
                JsonObject item = new JsonObject();
                item.addProperty("materialStatus", offline(o.status)[2]);
                item.addProperty("unitPrice", num(i.unitPrice));
                item.addProperty("width", num(i.width));
                double pieceArea = round(i.sizeX * i.sizeY / 1_000_000d, 4);
                item.addProperty("pieceArea", num(pieceArea));
                item.addProperty("totalArea", num(round(pieceArea * i.quantity, 4)));
                int cut = Math.max(1, i.cutNumber);
                item.addProperty("meters", num(round(Math.ceil(i.quantity / (double) cut) * i.sizeX / 1000d, 2)));
                item.addProperty("cutNumber", String.valueOf(i.cutNumber));
                item.addProperty("expectedDeliveryDate", i.expectedDeliveryDate);
                for (String[] f : new String[][]{{"remark", i.remark}, {"poNo", i.poNo}, {"articleNumber", i.articleNumber}, {"deliveryRequirement", i.deliveryRequirement}}) {
                    item.addProperty(f[0], f[1]);
                }
                JsonObject m = new JsonObject();
                m.addProperty("materialCode", i.materialCode);
                m.addProperty("corrugatedType", i.corrugatedType);
                m.addProperty("corrugatedTypeImg", img(req, i.corrugatedType));
                m.addProperty("sizeX", num(i.sizeX));
                m.addProperty("sizeY", num(i.sizeY));
                m.addProperty("lineSize", i.lineSize);
                m.addProperty("cuttingMethod", i.cuttingMethod);
                m.addProperty("lineMethod", i.lineMethod);
                item.add("material", m);
                JsonObject quality = new JsonObject();
                quality.addProperty("total", String.valueOf(i.quantity));
                quality.addProperty("realQuantity", String.valueOf(i.realQuantity));
                item.add("qualityDict", quality);
                items.add(item);
            }
            r.add("orderItems", items);
            JsonObject production = new JsonObject();
            int reached = indexOf(OFFLINE_STATUS, o.status);
            for (int i = 1; i <= 5; i++) {
                Long t = o.stageTimes.get("pls" + i);
                if (t == null && reached >= i - 1 && reached < 5) t = i >= 4 && o.deliveryTime > 0 ? o.deliveryTime : o.createTime;
                production.addProperty("pls" + i + "Time", t == null ? "" : time(t));
            }
            r.add("productionData", production);
            return r;
        }
    }

    // 取消订单：待付款与待接单的线上订单、已接单未排产的线下订单；已付款的退回原支付渠道
    private Object cancel(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        List<Integer> reasons = new ArrayList<>();
        if (req.json != null && req.json.isJsonArray()) {
            for (JsonElement e : req.json.getAsJsonArray()) reasons.add(e.getAsInt());
        }
        for (int code : reasons) {
            if (code < 1 || code > CANCEL_REASONS.length) throw new ApiException(1000, "取消原因无效");
        }
        synchronized (store) {
            String id = req.path("orderId");
            Store.OfflineOrder offline = store.offlineOrder(account.userId, id);
            if (offline != null) {
                if (!"confirmed".equals(offline.status)) {
                    throw new ApiException(1000, "订单已排产，不能取消");
                }
                offline.status = "canceled";
                offline.cancelReasons = reasons;
                offline.stageTimes.put("cancel", System.currentTimeMillis());
                return "取消成功";
            }
            Store.Order o = order(account, id);
            if (!"paying".equals(o.status) && !"pendingOrder".equals(o.status)) {
                throw new ApiException(1000, "canceled".equals(o.status) ? "订单已取消" : "商家已确认订单，不能取消");
            }
            o.status = "canceled";
            o.cancelReasons = reasons;
            o.stageTimes.put("cancel", System.currentTimeMillis());
            for (Store.Coupon c : store.buyer(account.userId).coupons) {
                if (o.orderId.equals(c.usedOrderId)) c.usedOrderId = null;
            }
            if (Store.PAY_PAID.equals(o.payStatus)) {
                store.refund(o);
                Store.AfterSale refund = new Store.AfterSale();
                refund.userId = account.userId;
                refund.orderId = o.orderId;
                refund.orderCode = o.orderCode;
                refund.proprietaryFlag = o.proprietaryFlag;
                refund.category = 1;
                refund.kind = 1;
                refund.status = 1;
                refund.applyQuantity = String.valueOf(o.quantity);
                refund.applyAmount = o.amount;
                refund.content = "取消订单退款";
                refund.products.add(afterSaleProduct(req, o, o.quantity, o.amount));
                store.addAfterSale(refund);
                refund.processTime = refund.createTime;
                refund.log(account.fullName, "取消订单，退款¥" + o.amount + "已退回" + payMethodText(o.payMethod));
            }
            store.addMessage(account.userId, "72", null, "订单已取消", "订单" + o.orderCode + "已取消。", o.orderProductId);
            return "取消成功";
        }
    }

    private Object buyAgain(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            Store.Order o = order(account, req.path("orderId"));
            if ("paying".equals(o.status)) {
                throw new ApiException(1000, "订单待付款，请先完成支付");
            }
            JsonObject size = o.size == null ? new JsonObject() : o.size;
            JsonObject group = o.proprietaryFlag == 3 ? groupOf(o.sellerEnterpriseId, o.materialCode) : null;
            String requirementOrderId = group != null ? s(group, "activityId")
                    : o.placeOrderType == 1 ? o.requirementOrderId : quotationOf(o.sellerEnterpriseId, o.materialCode);
            return buyAgainInfo(req, o.sellerEnterpriseId, requirementOrderId,
                    first(group == null ? null : s(group, "productId"), o.requirementMaterialId, o.materialCode), o.materialCode, o.corrugatedType,
                    o.sizeX, o.sizeY, o.quantity, size);
        }
    }

    private Object buyAgainOffline(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            Store.OfflineOrder o = offlineOrder(account, req.path("orderId"));
            Store.OfflineItem i = o.items.get(0);
            return buyAgainInfo(req, o.sellerEnterpriseId, quotationOf(o.sellerEnterpriseId, i.materialCode), i.materialCode,
                    i.materialCode, i.corrugatedType, i.sizeX, i.sizeY, i.quantity, new JsonObject());
        }
    }

    private JsonObject buyAgainInfo(ApiRequest req, String seller, String requirementOrderId, String requirementMaterialId,
                                    String materialCode, String corrugatedType, double sizeX, double sizeY, int quantity, JsonObject size) {
        if (material(materialCode) == null && requirementOrderId == null) {
            throw new ApiException(1000, "该材质已下架，不能再次购买");
        }
        JsonObject info = new JsonObject();
        info.addProperty("sellerEnterpriseId", seller);
        info.addProperty("requirementOrderId", requirementOrderId);
        JsonObject product = new JsonObject();
        product.addProperty("requirementOrderId", requirementOrderId);
        product.addProperty("requirementMaterialId", requirementMaterialId);
        product.addProperty("sellerEnterpriseId", seller);
        product.addProperty("materialCode", materialCode);
        product.addProperty("corrugatedType", corrugatedType);
        product.addProperty("productImage", img(req, corrugatedType));
        JsonArray products = new JsonArray();
        products.add(product);
        info.add("products", products);
        JsonObject again = new JsonObject();
        JsonObject p = new JsonObject();
        double pieceArea = round(sizeX * sizeY / 1_000_000d, 4);
        p.addProperty("requirementProductId", requirementMaterialId);
        p.addProperty("corrugatedType", corrugatedType);
        p.addProperty("sizeX", num(sizeX));
        p.addProperty("sizeY", num(sizeY));
        p.addProperty("inputQuantity", first(s(size, "inputQuantity"), String.valueOf(quantity)));
        p.addProperty("pieceArea", num(pieceArea));
        p.addProperty("totalArea", num(round(pieceArea * quantity, 4)));
        for (String f : new String[]{"cuttingMode", "lineMode", "lineDepth", "lineNumber"}) p.addProperty(f, (int) d(size, f, 0));
        for (char c = 'A'; c <= 'I'; c++) p.addProperty("lineSize" + c, d(size, "lineSize" + c, 0));
        again.add("orderProduct", p);
        JsonObject carton = obj(size, "cartonParam");
        if (carton.size() > 0) again.add("cartonParam", cartonStrings(carton));
        info.add("buyAgain", again);
        return info;
    }

    /** The seller's fixed quotation holding the material, else its basic quotation. */
    private String quotationOf(String seller, String materialCode) {
        String basic = null;
        for (JsonElement e : store.seedArray("quotations")) {
            JsonObject q = e.getAsJsonObject();
            if (!seller.equals(s(q, "supplierId")) || !contains(arr(q, "materialCodes"), materialCode)) continue;
            if (d(q, "type", 0) == 2) return s(q, "quotationId");
            basic = s(q, "quotationId");
        }
        return basic;
    }

    private Object differencePayment(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            Store.Order o = order(account, req.path("orderId"));
            if (o.differenceRecordId == null || Store.money(o.differenceAmount).signum() <= 0) {
                throw new ApiException(1000, "该订单无需补差价");
            }
            if (o.differencePaid) {
                throw new ApiException(1000, "差价已支付");
            }
            BigDecimal need = Store.money(o.differenceAmount);
            BigDecimal balance = Store.money(store.buyer(account.userId).advanceBalance);
            BigDecimal period = CartRoutes.periodRemaining(store, account.userId);
            JsonObject info = new JsonObject();
            JsonArray ids = new JsonArray();
            ids.add(o.orderId);
            info.add("orderIdList", ids);
            info.addProperty("recordId", o.differenceRecordId);
            info.addProperty("needPaymentAmount", o.differenceAmount);
            info.addProperty("subsistBalance", Store.money(balance));
            info.addProperty("billingPeriodBalance", Store.money(period));
            info.addProperty("needCheckBalanceFlag", true);
            info.addProperty("expectedCredit", CartRoutes.points(need));
            info.addProperty("expectedPeriodCredit", CartRoutes.points(need));
            JsonArray payments = new JsonArray();
            Object[][] channels = {{9, "预付款支付", balance, "预付款余额不足"}, {10, "账期支付", period, "账期额度不足"},
                    {5, "微信支付", null, null}, {11, "微信支付（小程序）", null, null}, {12, "支付宝支付", null, null}, {13, "云闪付", null, null}};
            for (Object[] c : channels) {
                BigDecimal available = (BigDecimal) c[2];
                boolean disable = available != null && available.compareTo(need) < 0;
                JsonObject pay = new JsonObject();
                pay.addProperty("payment", (Integer) c[0]);
                pay.addProperty("title", (String) c[1]);
                pay.addProperty("subTitle", available == null ? "" : "可用¥" + Store.money(available));
                pay.addProperty("showTag", available == null ? "0" : "1");
                pay.addProperty("amount", Store.money(available == null ? need : available));
                pay.addProperty("disable", disable);
                pay.addProperty("tip", disable ? (String) c[3] : "");
                pay.addProperty("selected", false);
                payments.add(pay);
            }
            info.add("payments", payments);
            return info;
        }
    }

    private Object logistics(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            Store.Order o = order(account, req.path("orderProductId"));
            int delivered = o.orderDeliveryCode == null ? 0 : o.realQuantity > 0 ? o.realQuantity : o.quantity;
            JsonObject r = new JsonObject();
            JsonObject meta = new JsonObject();
            meta.addProperty("orderProductCode", o.orderCode);
            meta.addProperty("totalOrderQuantity", o.quantity);
            meta.addProperty("totalDeliveryQuantity", delivered);
            meta.addProperty("totalWaitDeliveryQuantity", Math.max(0, o.quantity - delivered));
            meta.addProperty("totalActReceiptQuantity", o.receiptStatus == 1 ? o.receiptQuantity : 0);
            r.add("meta", meta);
            r.addProperty("lwReversion", lwReversion(o.sellerEnterpriseId));
            JsonArray list = new JsonArray();
            if (o.orderDeliveryCode != null) {
                JsonObject d = new JsonObject();
                d.addProperty("orderDeliveryId", o.orderDeliveryCode);
                d.addProperty("orderDeliveryCode", o.orderDeliveryCode);
                d.addProperty("truckNumber", o.truckNumber);
                d.addProperty("driver", o.driver);
                d.addProperty("driverPhone", o.driverPhone);
                d.addProperty("receiptStatusText", o.receiptStatus == 1 ? "已签收" : "待签收");
                d.addProperty("deliveryTimeText", time(o.deliveryTime));
                Long signed = o.stageTimes.get("pls5");
                d.addProperty("receiveTimeText", o.receiptStatus == 1 ? time(signed != null ? signed : o.deliveryTime) : null);
                d.add("resourceIdList", new JsonArray());
                JsonObject detail = new JsonObject();
                detail.addProperty("detailId", o.orderProductId);
                detail.addProperty("materialCode", o.materialCode);
                detail.addProperty("corrugatedType", o.corrugatedType);
                detail.addProperty("corrugatedTypeImg", img(req, o.corrugatedType));
                detail.addProperty("sizeX", num(o.sizeX));
                detail.addProperty("sizeY", num(o.sizeY));
                detail.addProperty("width", width(o));
                detail.addProperty("quantity", String.valueOf(o.quantity));
                detail.addProperty("deliveryQuantity", String.valueOf(delivered));
                detail.addProperty("waitDeliveryQuantity", String.valueOf(Math.max(0, o.quantity - delivered)));
                int received = o.receiptStatus == 1 ? o.receiptQuantity : 0;
                detail.addProperty("receivedQuantity", String.valueOf(received));
                detail.addProperty("accumulatedReceivedQuantity", String.valueOf(received));
                double pieceArea = o.quantity == 0 ? 0 : o.totalArea / o.quantity;
                detail.addProperty("deliverArea", num(round(pieceArea * delivered, 4)));
                detail.addProperty("actReceiptArea", num(round(pieceArea * received, 4)));
                detail.addProperty("unitFalg", "0");
                detail.addProperty("doorWidthOrder", "0");
                detail.addProperty("transactionPrice", num(o.unitPrice));
                JsonObject carton = o.size == null ? new JsonObject() : obj(o.size, "cartonParam");
                if (carton.size() > 0) detail.add("cartonParam", cartonInts(carton));
                JsonArray details = new JsonArray();
                details.add(detail);
                d.add("deliveryDetailList", details);
                list.add(d);
            }
            r.add("list", list);
            return r;
        }
    }

    private Object offlineDeliveries(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            Store.OfflineOrder o = offlineOrder(account, req.path("orderId"));
            JsonArray list = new JsonArray();
            if (o.orderDeliveryCode != null) {
                int quantity = 0;
                double area = 0;
                for (Store.OfflineItem i : o.items) {
                    quantity += i.realQuantity > 0 ? i.realQuantity : i.quantity;
                    area += i.sizeX * i.sizeY / 1_000_000d * (i.realQuantity > 0 ? i.realQuantity : i.quantity);
                }
                JsonObject d = new JsonObject();
                d.addProperty("orderDeliveryCode", o.orderDeliveryCode);
                d.addProperty("driver", o.driver);
                d.addProperty("driverPhone", o.driverPhone);
                d.addProperty("truckNumber", o.truckNumber);
                d.addProperty("deliveryTime", time(o.deliveryTime));
                d.addProperty("receiptStatus", o.receiptStatus);
                d.addProperty("deliverQuantity", quantity);
                d.addProperty("receiptQuantity", o.receiptStatus == 1 ? quantity : 0);
                d.addProperty("deliverArea", round(area, 4));
                d.addProperty("actReceiptArea", o.receiptStatus == 1 ? round(area, 4) : 0);
                d.addProperty("deliverAmount", Store.money(offlineAmount(o)));
                d.addProperty("actReceiptAmount", o.receiptStatus == 1 ? offlineAmount(o).doubleValue() : 0);
                d.addProperty("sellerEnterpriseId", Integer.parseInt(o.sellerEnterpriseId));
                d.addProperty("userId", o.userId);
                list.add(d);
            }
            JsonObject r = new JsonObject();
            r.add("list", list);
            return r;
        }
    }

    private Store.OfflineOrder offlineOrder(Store.Account account, String id) {
        Store.OfflineOrder o = store.offlineOrder(account.userId, id);
        if (o == null) {
            throw new ApiException(1000, "订单不存在");
        }
        return o;
    }

    private static BigDecimal offlineAmount(Store.OfflineOrder o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.OfflineItem i : o.items) {
            sum = sum.add(BigDecimal.valueOf(i.unitPrice).multiply(BigDecimal.valueOf(round(i.sizeX * i.sizeY / 1_000_000d, 4) * i.quantity)));
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    // ---- after-sale

    /** The products of a delivered order that may still be claimed (received pieces less those already claimed). */
    private Object afterSaleProducts(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            return claimable(req, account, query(req, "orderId"));
        }
    }

    private JsonObject claimable(ApiRequest req, Store.Account account, String id) {
        {
            JsonArray list = new JsonArray();
            String seller;
            Store.OfflineOrder offline = store.offlineOrder(account.userId, id);
            if (offline != null) {
                if (offline.orderDeliveryCode == null) throw new ApiException(1000, "订单未发货，不能申请售后");
                seller = offline.sellerEnterpriseId;
                for (Store.OfflineItem i : offline.items) {
                    int received = i.realQuantity > 0 ? i.realQuantity : i.quantity;
                    BigDecimal amount = BigDecimal.valueOf(i.unitPrice).multiply(BigDecimal.valueOf(round(i.sizeX * i.sizeY / 1_000_000d, 4) * i.quantity));
                    JsonObject row = afterSaleRow(req, i.itemId, i.materialCode, i.corrugatedType, i.sizeX, i.sizeY, i.quantity, received,
                            received - appliedQuantity(account, offline.orderId, i.itemId), amount.setScale(2, RoundingMode.HALF_UP), i.unitPrice, new JsonObject());
                    row.addProperty("width", num(i.width));
                    row.addProperty("cutNumber", String.valueOf(i.cutNumber));
                    row.addProperty("lineSize", i.lineSize);
                    list.add(row);
                }
            } else {
                Store.Order o = order(account, id);
                if (o.orderDeliveryCode == null) throw new ApiException(1000, "订单未发货，不能申请售后");
                seller = o.sellerEnterpriseId;
                int received = o.realQuantity > 0 ? o.realQuantity : o.quantity;
                JsonObject size = o.size == null ? new JsonObject() : o.size;
                JsonObject row = afterSaleRow(req, o.orderProductId, o.materialCode, o.corrugatedType, o.sizeX, o.sizeY, o.quantity, received,
                        received - appliedQuantity(account, o.orderId, o.orderProductId), Store.money(o.amount), o.unitPrice, size);
                row.addProperty("width", width(o));
                row.addProperty("cutNumber", size.has("cutNumber") ? s(size, "cutNumber") : null);
                list.add(row);
            }
            JsonObject r = new JsonObject();
            boolean lw = lwReversion(seller);
            r.addProperty("lwReversion", lw);
            JsonObject meta = new JsonObject();
            meta.addProperty("lwReversion", lw);
            r.add("meta", meta);
            r.add("list", list);
            return r;
        }
    }

    private JsonObject afterSaleRow(ApiRequest req, String productId, String materialCode, String corrugatedType, double sizeX, double sizeY,
                                    int quantity, int delivered, int claimable, BigDecimal amount, double unitPrice, JsonObject size) {
        BigDecimal valuation = quantity == 0 ? BigDecimal.ZERO : amount.divide(BigDecimal.valueOf(quantity), 4, RoundingMode.HALF_UP);
        claimable = Math.max(0, claimable);
        JsonObject row = new JsonObject();
        row.addProperty("orderProductId", productId);
        row.addProperty("materialCode", materialCode);
        row.addProperty("corrugatedType", corrugatedType);
        row.addProperty("corrugatedTypeImg", img(req, corrugatedType));
        row.addProperty("productPrice", num(unitPrice));
        double pieceArea = round(sizeX * sizeY / 1_000_000d, 4);
        row.addProperty("piecePrice", Store.money(BigDecimal.valueOf(pieceArea * unitPrice)));
        row.addProperty("valuationPrice", valuation.toPlainString());
        row.addProperty("totalPrice", Store.money(amount));
        row.addProperty("sizeX", num(sizeX));
        row.addProperty("sizeY", num(sizeY));
        row.addProperty("doorWidthOrder", "0");
        row.addProperty("quantity", String.valueOf(quantity));
        row.addProperty("deliveredQuantity", String.valueOf(delivered));
        row.addProperty("maxQuantity", String.valueOf(claimable));
        row.addProperty("maxPrice", Store.money(valuation.multiply(BigDecimal.valueOf(claimable))));
        row.addProperty("cuttingMode", (int) d(size, "cuttingMode", 0));
        row.addProperty("lineMode", String.valueOf((int) d(size, "lineMode", 0)));
        row.addProperty("lineDepth", String.valueOf((int) d(size, "lineDepth", 0)));
        row.addProperty("lineSize", s(size, "lineSize"));
        row.addProperty("productMetre", num(round(quantity * sizeX / 1000d, 2)));
        JsonObject carton = obj(size, "cartonParam");
        if (carton.size() > 0) row.add("cartonParam", cartonStrings(carton));
        return row;
    }

    /** Pieces of the product already claimed by after-sale requests of the order. */
    private int appliedQuantity(Store.Account account, String orderId, String productId) {
        int sum = 0;
        for (Store.AfterSale a : store.afterSales(account.userId, 0)) {
            if (!a.orderId.equals(orderId)) continue;
            for (JsonElement e : a.products) {
                JsonObject p = e.getAsJsonObject();
                if (productId.equals(s(p, "orderProductId"))) sum += (int) d(p, "applyQuantity", 0);
            }
        }
        return sum;
    }

    private Store.AfterSale lastAfterSale(Store.Account account, String orderId) {
        for (Store.AfterSale a : store.afterSales(account.userId, 0)) {
            if (a.orderId.equals(orderId)) return a;
        }
        return null;
    }

    private Object afterSaleCheck(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            String id = req.path("orderId");
            Store.Order online = store.order(account.userId, id);
            String orderId = online != null ? online.orderId : id;
            JsonArray list = new JsonArray();
            for (Store.AfterSale a : store.afterSales(account.userId, 0)) {
                if (!a.orderId.equals(orderId)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("recordId", Long.parseLong(a.recordId));
                o.addProperty("recordCode", a.recordCode);
                o.addProperty("recordTimeStr", time(a.createTime));
                o.add("typesList", strings(a.types == null || a.types.isEmpty() ? new ArrayList<>() : Arrays.asList(a.types.split(","))));
                o.addProperty("applyQuantity", a.applyQuantity);
                list.add(o);
            }
            return list;
        }
    }

    // 申请售后：选中的商品行（申请数量、金额不超过可申请值）、售后类型与原因、问题描述、上传的图片
    private Object applyAfterSale(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        JsonObject body = req.body();
        int serviceType = req.intField("serviceType", 0);
        int reason = req.intField("afterSaleReason", 0);
        if (serviceType < 1 || serviceType > SERVICE_TYPES.length) throw new ApiException(1000, "请选择售后类型");
        if (reason < 1 || reason > AFTER_SALE_REASONS.length) throw new ApiException(1000, "请选择售后原因");
        String types = req.field("types");
        if (types == null || types.trim().isEmpty()) throw new ApiException(1000, "请选择问题类型");
        String materials = req.field("materials");
        JsonArray rows = materials == null || materials.trim().isEmpty() ? new JsonArray() : JsonParser.parseString(materials).getAsJsonArray();
        if (rows.size() == 0) throw new ApiException(1000, "请选择售后商品");
        synchronized (store) {
            String id = req.path("orderId");
            JsonObject claimable = claimable(req, account, id);
            Store.OfflineOrder offline = store.offlineOrder(account.userId, id);
            Store.Order online = offline == null ? order(account, id) : null;
            Store.AfterSale record = new Store.AfterSale();
            record.userId = account.userId;
            record.orderId = offline != null ? offline.orderId : online.orderId;
            record.orderCode = offline != null ? offline.orderCode : online.orderCode;
            record.offline = offline != null;
            record.proprietaryFlag = offline != null ? 2 : online.proprietaryFlag;
            record.serviceType = serviceType;
            record.afterSaleReason = reason;
            record.types = types.trim();
            record.content = s(body, "content") == null ? "" : s(body, "content").trim();
            record.pics = s(body, "pics") == null ? "" : s(body, "pics");
            if (record.pics.split(";").length > MAX_PHOTOS) throw new ApiException(1000, "最多上传" + MAX_PHOTOS + "张图片");
            int totalQuantity = 0;
            BigDecimal totalAmount = BigDecimal.ZERO;
            Set<String> allIssues = new java.util.LinkedHashSet<>();
            List<String> logs = new ArrayList<>();
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                String productId = s(row, "orderProductId");
                JsonObject product = null;
                for (JsonElement c : claimable.getAsJsonArray("list")) {
                    if (s(c.getAsJsonObject(), "orderProductId").equals(productId)) product = c.getAsJsonObject().deepCopy();
                }
                if (product == null) throw new ApiException(1000, "商品不属于该订单");
                int quantity = (int) d(row, "applyQuantity", -1);
                if (quantity <= 0) throw new ApiException(1000, "请输入申请数量");
                if (quantity > d(product, "maxQuantity", 0)) throw new ApiException(1000, "申请数量不能超过" + s(product, "maxQuantity") + "片");
                BigDecimal amount = Store.money(s(row, "applyAmount"));
                if (serviceType <= 2 && amount.signum() <= 0) throw new ApiException(1000, "请输入申请金额");
                if (amount.compareTo(Store.money(s(product, "maxPrice"))) > 0) throw new ApiException(1000, "申请金额不能超过¥" + s(product, "maxPrice"));
                int rowType = (int) d(row, "serviceType", serviceType);
                int rowReason = (int) d(row, "afterReasonType", reason);
                if (rowType < 1 || rowType > SERVICE_TYPES.length) throw new ApiException(1000, "请选择售后类型");
                if (rowReason < 1 || rowReason > AFTER_SALE_REASONS.length) throw new ApiException(1000, "请选择售后原因");
                List<String> issues = new ArrayList<>();
                if (row.has("types") && row.get("types").isJsonArray()) {
                    for (JsonElement issue : row.getAsJsonArray("types")) issues.add(issue.getAsString());
                }
                if (issues.isEmpty()) issues.addAll(Arrays.asList(types.trim().split(",")));
                allIssues.addAll(issues);
                logs.add("提交售后申请：" + SERVICE_TYPES[rowType - 1] + "，" + AFTER_SALE_REASONS[rowReason - 1] + "（" + String.join(",", issues) + "）");
                product.addProperty("applyQuantity", String.valueOf(quantity));
                product.addProperty("applyAmount", Store.money(amount));
                product.addProperty("serviceType", rowType);
                product.addProperty("afterReasonType", rowReason);
                product.add("types", strings(issues));
                record.products.add(product);
                totalQuantity += quantity;
                totalAmount = totalAmount.add(amount);
            }
            record.applyQuantity = String.valueOf(totalQuantity);
            record.applyAmount = Store.money(totalAmount);
            record.types = String.join(",", allIssues);
            store.addAfterSale(record);
            for (String log : logs) record.log(account.fullName, log);
            if (serviceType <= 2) related(record, 1, 4, "售后退款¥" + record.applyAmount + "待商家审核");
            if (serviceType == 2 || serviceType == 3) related(record, 2, 2, "售后退货" + totalQuantity + "片待商家审核");
            store.addMessage(account.userId, "72", null, "售后申请已提交", "订单" + record.orderCode + "的售后申请" + record.recordCode + "已提交，等待商家处理。",
                    online == null ? null : online.orderProductId);
            JsonObject r = new JsonObject();
            r.addProperty("materials", record.products.toString());
            r.addProperty("content", record.content);
            r.addProperty("pics", record.pics);
            r.addProperty("afterSaleReason", reason);
            r.addProperty("serviceType", serviceType);
            r.addProperty("applyQuantity", record.applyQuantity);
            r.addProperty("applyAmount", record.applyAmount);
            r.addProperty("types", record.types);
            return r;
        }
    }

    private void related(Store.AfterSale from, int category, int kind, String log) {
        Store.AfterSale r = new Store.AfterSale();
        r.userId = from.userId;
        r.orderId = from.orderId;
        r.orderCode = from.orderCode;
        r.offline = from.offline;
        r.proprietaryFlag = from.proprietaryFlag;
        r.category = category;
        r.kind = kind;
        r.status = 0;
        r.serviceType = from.serviceType;
        r.afterSaleReason = from.afterSaleReason;
        r.types = from.types;
        r.content = from.content;
        r.pics = from.pics;
        r.applyQuantity = from.applyQuantity;
        r.applyAmount = from.applyAmount;
        r.products = from.products.deepCopy();
        r.fromRecordId = from.recordId;
        store.addAfterSale(r);
        r.log("系统", log + "（售后单" + from.recordCode + "）");
    }

    private Object afterSaleDetail(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            Store.AfterSale a = store.afterSale(account.userId, query(req, "recordId"));
            if (a == null) throw new ApiException(1000, "售后单不存在");
            JsonObject r = new JsonObject();
            r.addProperty("recordCode", a.recordCode);
            r.addProperty("orderCode", a.orderCode);
            r.addProperty("orderSource", a.offline ? "线下订单" : a.proprietaryFlag == 3 ? "团购订单" : "线上订单");
            r.addProperty("recordTimeText", time(a.createTime));
            r.addProperty("processTimeText", a.processTime == 0 ? null : time(a.processTime));
            r.addProperty("content", a.content);
            r.addProperty("pics", a.pics);
            r.add("products", recordProducts(a));
            JsonArray logs = new JsonArray();
            for (int i = a.logs.size() - 1; i >= 0; i--) {
                Store.AfterSaleLog l = a.logs.get(i);
                JsonObject log = new JsonObject();
                log.addProperty("recordTimeText", time(l.time));
                log.addProperty("userName", l.userName);
                log.addProperty("content", l.content);
                logs.add(log);
            }
            r.add("logList", logs);
            return r;
        }
    }

    /** type 0 after-sale, 1 refund, 2 return; status and kind (refund or return type) filter; searchKey in codes or material. */
    private Object afterSaleRecords(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            int type = (int) parse(req.query("type"), 0);
            String status = query(req, "status");
            String kind = query(req, "kind");
            String orderId = query(req, "orderId");
            String key = query(req, "searchKey");
            Store.Order online = orderId.isEmpty() ? null : store.order(account.userId, orderId);
            if (online != null) orderId = online.orderId;
            List<Object[]> rows = new ArrayList<>();
            for (Store.AfterSale a : store.afterSales(account.userId, type)) {
                if (!status.isEmpty() && !status.equals(String.valueOf(a.status))) continue;
                if (!kind.isEmpty() && !kind.equals(String.valueOf(a.kind))) continue;
                if (!orderId.isEmpty() && !orderId.equals(a.orderId)) continue;
                if (!key.isEmpty() && !(a.recordCode + " " + a.orderCode + " " + a.products).contains(key)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("recordId", a.recordId);
                row.addProperty("recordCode", a.recordCode);
                row.addProperty("status", a.status);
                row.addProperty("proprietaryFlag", a.proprietaryFlag);
                row.add("products", recordProducts(a));
                rows.add(new Object[]{a.createTime, row});
            }
            JsonObject r = page(req, rows);
            r.remove("totalCount");
            JsonObject meta = new JsonObject();
            meta.addProperty("lwReversion", lwReversion(account.supplierId));
            r.add("meta", meta);
            return r;
        }
    }

    private static JsonArray recordProducts(Store.AfterSale a) {
        JsonArray list = new JsonArray();
        for (JsonElement e : a.products) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String f : new String[]{"materialCode", "corrugatedType", "corrugatedTypeImg", "sizeX", "sizeY", "doorWidthOrder"}) {
                o.addProperty(f, s(p, f));
            }
            o.addProperty("transactionPrice", first(s(p, "applyAmount"), s(p, "totalPrice")));
            o.addProperty("quantity", first(s(p, "applyQuantity"), s(p, "quantity")));
            o.addProperty("unitFlag", 0);
            if (p.has("cartonParam")) o.add("cartonParam", p.get("cartonParam"));
            list.add(o);
        }
        return list;
    }

    private JsonObject afterSaleProduct(ApiRequest req, Store.Order o, int quantity, String amount) {
        JsonObject row = afterSaleRow(req, o.orderProductId, o.materialCode, o.corrugatedType, o.sizeX, o.sizeY, o.quantity, 0, 0,
                Store.money(o.amount), o.unitPrice, o.size == null ? new JsonObject() : o.size);
        row.addProperty("applyQuantity", String.valueOf(quantity));
        row.addProperty("applyAmount", amount);
        return row;
    }

    // ---- photo orders

    private Object addPhotoRecord(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        JsonObject body = req.body();
        JsonArray pics = arr(body, "pics");
        if (pics.size() == 0) throw new ApiException(1000, "请先拍摄或选择采购单照片");
        if (pics.size() > MAX_PHOTOS) throw new ApiException(1000, "最多上传" + MAX_PHOTOS + "张图片");
        String seller = first(s(body, "enterpriseId"), account.supplierId);
        if (stopped(seller)) throw new ApiException(1000, "供应商已暂停接单");
        synchronized (store) {
            Store.PhotoRecord p = new Store.PhotoRecord();
            p.userId = account.userId;
            p.sellerEnterpriseId = seller;
            for (JsonElement e : pics) p.pics.add(e.getAsString());
            p.remark = s(body, "remark") == null ? "" : s(body, "remark");
            store.addPhotoRecord(p);
            JsonObject r = new JsonObject();
            r.add("pics", strings(p.pics));
            r.addProperty("remark", p.remark);
            r.addProperty("enterpriseId", p.sellerEnterpriseId);
            return r;
        }
    }

    private Object photoRecords(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            int page = Math.max(1, (int) parse(req.query("currentPage"), 1));
            int size = Math.max(1, (int) parse(req.query("pageSize"), 10));
            List<Store.PhotoRecord> all = store.photoRecords(account.userId);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(photoRecordJson(all.get(i)));
            JsonObject r = new JsonObject();
            r.addProperty("totalCount", all.size());
            r.add("list", list);
            return r;
        }
    }

    private Object photoRecord(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            for (Store.PhotoRecord p : store.photoRecords(account.userId)) {
                if (p.orderId.equals(req.path("orderId"))) return photoRecordJson(p);
            }
            throw new ApiException(1000, "拍照下单记录不存在");
        }
    }

    private static JsonObject photoRecordJson(Store.PhotoRecord p) {
        JsonObject r = new JsonObject();
        r.addProperty("orderId", p.orderId);
        r.addProperty("orderCode", p.orderCode);
        r.addProperty("statusText", PHOTO_STATUS[Integer.parseInt(p.status)]);
        r.addProperty("recordTime", time(p.recordTime));
        r.add("picList", strings(p.pics));
        r.addProperty("remark", p.remark);
        return r;
    }

    // ---- shared pieces

    private static String[] online(String status) {
        for (String[] s : ONLINE_STATUS) if (s[0].equals(status)) return s;
        return new String[]{status, status, ""};
    }

    private static String[] offline(String status) {
        for (String[] s : OFFLINE_STATUS) if (s[0].equals(status)) return s;
        return new String[]{status, status, ""};
    }

    private static int indexOf(String[][] table, String key) {
        for (int i = 0; i < table.length; i++) if (table[i][0].equals(key)) return i;
        return -1;
    }

    private static String payMethodText(String payMethod) {
        switch (payMethod == null ? "" : payMethod) {
            case "9":
                return "预付款";
            case "10":
                return "账期";
            case "12":
                return "支付宝";
            case "13":
                return "云闪付";
            default:
                return "微信";
        }
    }

    private JsonObject seller(Store.Account account, String sellerId) {
        Store.Supplier supplier = store.supplier(sellerId);
        JsonObject s = new JsonObject();
        s.addProperty("enterpriseName", supplier == null ? "" : supplier.name);
        s.addProperty("shortName", "");
        String phone = null;
        for (JsonElement e : store.seedArray("sellers")) {
            JsonObject seller = e.getAsJsonObject();
            if (String.valueOf(account.sellerId).equals(s(seller, "userId")) || phone == null && sellerId.equals(s(seller, "supplierId"))) {
                phone = s(seller, "mobile");
            }
        }
        s.addProperty("phoneNumber", phone);
        return s;
    }

    private String estimate(Store.Order o) {
        String e = o.size == null ? null : s(o.size, "estimateDeliveryTime");
        if (e != null) return e;
        return date(o.createTime + (long) d(config(o.sellerEnterpriseId), "deliveryDays", 3) * 24 * 3600 * 1000);
    }

    /** The board width of the order row (sizeY unless the calculation gave one). */
    private static String width(Store.Order o) {
        String w = o.size == null ? null : s(o.size, "width");
        return w != null ? w : num(o.sizeY);
    }

    private JsonObject material(String code) {
        for (JsonElement e : store.seedArray("materials")) {
            if (e.getAsJsonObject().get("materialCode").getAsString().equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The seller's paperboard configuration (seed "paperboardConfigs"), or an empty one. */
    private JsonObject config(String sellerId) {
        for (JsonElement e : store.seedArray("paperboardConfigs")) {
            if (String.valueOf(sellerId).equals(s(e.getAsJsonObject(), "enterpriseId"))) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    private boolean lwReversion(String sellerId) {
        JsonObject c = config(sellerId);
        return c.has("lwReversion") && c.get("lwReversion").getAsBoolean();
    }

    private static String img(ApiRequest req, String corrugatedType) {
        return "http://" + req.header("Host") + "/pimg/yy_leng" + (corrugatedType == null ? "" : corrugatedType) + ".png";
    }

    /** The carton as SizeBean.CartonParam (all texts; type numeric). */
    private static JsonObject cartonStrings(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"type", "length", "breadth", "height", "quantity", "tongue", "shrinkage", "widen",
                "realQuantity", "piece", "pieceText", "attribute", "typeText"}) {
            o.addProperty(f, s(c, f) == null ? "" : s(c, f));
        }
        if (o.get("type").getAsString().isEmpty()) o.addProperty("type", "1");
        return o;
    }

    /** The carton as OrderListBean.CartonParamBean (numbers where it holds ints). */
    private static JsonObject cartonInts(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"type", "quantity", "tongue", "shrinkage", "widen", "attribute", "piece"}) o.addProperty(f, (int) d(c, f, 0));
        for (String f : new String[]{"length", "breadth", "height", "typeText", "pieceText"}) o.addProperty(f, s(c, f));
        return o;
    }

    private static String query(ApiRequest req, String name) {
        String v = req.query(name);
        return v == null ? "" : v.trim();
    }

    /** A member as text (numbers included), or null when absent, null or empty. */
    private static String s(JsonObject o, String name) {
        if (o == null || !o.has(name) || o.get(name).isJsonNull()) return null;
        JsonElement e = o.get(name);
        String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) v = num(e.getAsDouble());
        return v.trim().isEmpty() ? null : v.trim();
    }

    private static double d(JsonObject o, String name, double def) {
        return parse(s(o, name), def);
    }

    private static double parse(String v, double def) {
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(400, "参数格式错误: " + v);
        }
    }

    private static JsonObject obj(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonObject() ? o.getAsJsonObject(name) : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) if (e.getAsString().equals(value)) return true;
        return false;
    }

    @SafeVarargs
    private static <T> T first(T... values) {
        for (T v : values) if (v != null) return v;
        return null;
    }

    private static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static JsonArray ints(List<Integer> values) {
        JsonArray a = new JsonArray();
        for (Integer v : values) a.add(v);
        return a;
    }

    private static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** A number without trailing zeros: 1200.0 gives "1200", 0.96 gives "0.96". */
    private static String num(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
