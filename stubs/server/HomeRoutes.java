/*
 * Stand-in for the app's backend (server side, not part of the app): the home and catalogue
 * endpoints of HomeService — home data, banners, fixed / basic / base-paper quotations, group
 * buys, paperboard config, smart quotations (/offer), prices and specification calculation,
 * adding to the cart, app version, salesman, share code, settings and merchant info — computed
 * from the seed catalogue and the state in Store.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class HomeRoutes implements Routes {

    private static final long DAY = 24L * 3600 * 1000;

    private final Store store;
    /** userId:requirementOrderId -> releaseText of the quotation when the user last opened it. */
    private final Map<String, String> viewedQuotations = new HashMap<>();
    /** userId -> last device info sent. */
    private final Map<String, JsonObject> devices = new HashMap<>();

    public HomeRoutes(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.add("GET", "/goods/buyer/home", this::home);
        r.add("GET", "/goods/buyer/banners", this::banners);
        r.add("GET", "/goods/buyer/quotations", this::quotations);
        r.add("GET", "/goods/buyer/quotations/{requirementOrderId}", this::quotationDetail);
        r.add("GET", "/goods/buyer/quotations/{requirementOrderId}/materials", this::quotationMaterialSearch);
        r.add("GET", "/goods/buyer/quotations/{requirementOrderId}/update_check", this::quotationUpdateCheck);
        r.add("GET", "/goods/buyer/groups/search", this::groups);
        r.add("GET", "/goods/buyer/groups/check_product", this::checkProduct);
        r.add("GET", "/goods/buyer/groups", this::groups);
        r.add("GET", "/goods/buyer/groups/{groupId}", this::groupDetail);
        r.add("GET", "/goods/buyer/paperboard_config", this::paperboardConfig);
        r.add("GET", "/goods/buyer/basics_quotations/materials", this::basicMaterialSearch);
        r.add("GET", "/goods/buyer/basics_quotations/{id}", this::basicDetail);
        r.add("GET", "/goods/buyer/basics_quotations/{id}/material_codes", req -> basicDistinct(req, "materialCode"));
        r.add("GET", "/goods/buyer/basics_quotations/{id}/corrugated_types", req -> basicDistinct(req, "corrugatedType"));
        r.add("GET", "/goods/buyer/basics_quotations/{id}/material_enable", this::materialLayer);
        r.add("GET", "/goods/buyer/basepaper_quotations/{id}", this::paperDetail);
        r.add("GET", "/goods/buyer/basepaper_quotations/{id}/common_materials", this::paperCommon);
        r.add("GET", "/goods/buyer/basepaper_quotations/{id}/layer_number", this::materialLayer);
        r.add("GET", "/goods/buyer/always_materials", this::alwaysMaterials);
        r.add("GET", "/goods/buyer/corrugates", this::corrugates);
        r.add("POST", "/goods/buyer/product_prices", this::productPrices);
        r.add("POST", "/goods/buyer/specification_calculation", this::specificationCalculation);
        r.add("GET", "/offer/materials", this::offerMaterials);
        r.add("GET", "/offer/corrugate_types", this::offerCorrugateTypes);
        r.add("POST", "/offer/material_prices", this::offerPrices);
        r.add("GET", "/offer/quotations", this::offerQuotations);
        r.add("GET", "/offer/quotation_detail", this::offerQuotationDetail);
        r.add("GET", "/offer/quotation_legend", this::offerLegend);
        r.add("POST", "/order/buyer/carts", this::addToCart);
        r.add("POST", "/user/buyer/device_info", this::deviceInfo);
        r.add("GET", "/user/app_version", this::appVersion);
        r.add("GET", "/user/buyer/sales/{userId}", this::sales);
        r.add("GET", "/user/buyer/qrcode", this::qrcode);
        r.add("GET", "/user/buyer/single_config", this::singleConfig);
        r.add("GET", "/user/buyer/merchant_info", this::merchantInfo);
    }

    // ---- home, banners, quotation lists

    private Object home(ApiRequest req) {
        Store.Account user = optionalUser(req);
        String supplier = user == null ? "" : user.supplierId;
        String location = req.query("locationAddress");
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.add("groups", groupActivities(supplier, location, now, g -> activityStatus(g, now) != 4));
        o.add("quotations", priceActivities(user, supplier, location, ""));
        o.add("paperQuotations", paperActivities(supplier, location, ""));
        return o;
    }

    private Object banners(ApiRequest req) {
        int type = intQuery(req, "type", 1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : seed("banners")) {
            if ((int) d(b, "type") == type) list.add(b);
        }
        list.sort((a, b) -> Double.compare(d(a, "sortNo"), d(b, "sortNo")));
        JsonArray out = new JsonArray();
        for (JsonObject b : list) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"imageUrl", "linkUrl", "onBackgroupColor", "underBackgroupColor"}) o.addProperty(k, s(b, k));
            o.addProperty("onTransparency", d(b, "onTransparency"));
            o.addProperty("underTransparency", d(b, "underTransparency"));
            o.addProperty("sortNo", (int) d(b, "sortNo"));
            out.add(o);
        }
        return out;
    }

    private Object quotations(ApiRequest req) {
        Store.Account user = optionalUser(req);
        String supplier = user == null ? "" : user.supplierId;
        String key = req.query("searchKey");
        JsonObject o = new JsonObject();
        o.add("quotations", priceActivities(user, supplier, req.query("locationAddress"), key));
        o.add("paperQuotations", paperActivities(supplier, req.query("locationAddress"), key));
        return o;
    }

    /** Fixed quotations (requirementFlag "0") and basic price lists (flag "1") as PriceActivity. */
    private JsonArray priceActivities(Store.Account user, String supplier, String location, String key) {
        JsonArray out = new JsonArray();
        for (JsonObject q : seed("quotations")) {
            if (!matchesSupplier(q, supplier) || !inRegion(q, location)) continue;
            boolean fixed = d(q, "type") == 2;
            JsonArray materials = new JsonArray();
            for (JsonObject m : quotationMaterials(q)) {
                if (contains(s(q, "title"), key) || contains(s(m, "materialCode") + " " + s(m, "corrugatedType"), key)) materials.add(m);
            }
            if (materials.size() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("requirementOrderId", s(q, "quotationId"));
            o.addProperty("requirementFlag", fixed ? "0" : "1");
            o.addProperty("enterpriseId", s(q, "supplierId"));
            o.addProperty("type", fixed ? s(q, "quoteType") : "");
            o.addProperty("groupEndTime", s(q, "endTime"));
            o.addProperty("effectiveTime", s(q, "effectiveTime"));
            o.add("materials", materials);
            o.addProperty("address", s(q, "address"));
            o.addProperty("releaseText", s(q, "releaseText"));
            o.add("consignee", consignee(user));
            out.add(o);
        }
        return out;
    }

    private JsonArray paperActivities(String supplier, String location, String key) {
        JsonArray out = new JsonArray();
        for (JsonObject q : seed("paperQuotations")) {
            if (!matchesSupplier(q, supplier) || !inRegion(q, location)) continue;
            JsonArray materials = new JsonArray();
            for (JsonElement e : arr(q, "papers")) {
                JsonObject p = e.getAsJsonObject();
                if (!contains(s(p, "basepaperCode") + " " + s(p, "weight") + " " + s(p, "paperType"), key)) continue;
                JsonObject m = new JsonObject();
                for (String k : new String[]{"basepaperCode", "weight", "paperType", "materialDesc"}) m.addProperty(k, s(p, k));
                m.addProperty("price", money(d(p, "price")));
                materials.add(m);
            }
            if (materials.size() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("requirementOrderId", s(q, "requirementOrderId"));
            o.addProperty("requirementFlag", "2");
            o.addProperty("groupEndTime", s(q, "endTime"));
            o.addProperty("effectiveTime", s(q, "effectiveTime"));
            o.add("materials", materials);
            o.addProperty("address", s(q, "address"));
            o.addProperty("releaseText", s(q, "releaseText"));
            out.add(o);
        }
        return out;
    }

    /** The materials of a fixed quotation or basic price list with their prices and lower limits. */
    private List<JsonObject> quotationMaterials(JsonObject q) {
        List<JsonObject> list = new ArrayList<>();
        boolean fixed = d(q, "type") == 2;
        JsonArray codes = arr(q, "materialCodes");
        for (int i = 0; i < codes.size(); i++) {
            JsonObject m = material(codes.get(i).getAsString());
            if (m == null) continue;
            String code = s(m, "materialCode");
            double limit = fixed ? d(obj(q, "lowerLimits"), code) : d(m, "minSaleQuantity");
            JsonObject o = new JsonObject();
            o.addProperty("requirementMaterialId", String.format("%s%02d", s(q, "quotationId"), i + 1));
            o.addProperty("materialCode", code);
            o.addProperty("corrugatedType", s(m, "corrugatedType"));
            o.addProperty("layerNum", (int) d(m, "layers"));
            o.addProperty("price", money(quotationPrice(q, m)));
            o.addProperty("monthlySalePrice", money(quotationPrice(q, m)));
            o.addProperty("lowerLimitNumberText", fmt(limit));
            o.addProperty("limitUnit", "M2");
            list.add(o);
        }
        return list;
    }

    private static double quotationPrice(JsonObject q, JsonObject m) {
        JsonObject prices = obj(q, "prices");
        return prices.has(s(m, "materialCode")) ? d(prices, s(m, "materialCode")) : d(m, "price");
    }

    private JsonObject consignee(Store.Account user) {
        Store.Address a = user == null ? null : store.defaultAddress(user.enterpriseId);
        if (a == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("consigneeAddressId", a.addressId);
        o.addProperty("name", a.contactsName);
        o.addProperty("phone", a.contactsTel);
        o.addProperty("address", a.address);
        return o;
    }

    private Object quotationDetail(ApiRequest req) {
        Store.Account user = optionalUser(req);
        JsonObject q = quotation(req.path("requirementOrderId"));
        if (user != null) {
            synchronized (viewedQuotations) {
                viewedQuotations.put(user.userId + ":" + s(q, "quotationId"), s(q, "releaseText"));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("requirementOrderId", s(q, "quotationId"));
        o.addProperty("sellerEnterpriseId", s(q, "supplierId"));
        o.add("consignee", consignee(user));
        o.add("materials", toArray(quotationMaterials(q)));
        return o;
    }

    private Object quotationMaterialSearch(ApiRequest req) {
        JsonArray out = new JsonArray();
        for (JsonObject m : quotationMaterials(quotation(req.path("requirementOrderId")))) {
            if (contains(s(m, "materialCode") + " " + s(m, "corrugatedType"), req.query("searchKey"))) out.add(m);
        }
        return out;
    }

    /** "1" while the user has not opened the quotation since it was last released, else "0". */
    private Object quotationUpdateCheck(ApiRequest req) {
        Store.Account user = store.requireUser(req);
        JsonObject q = quotation(req.path("requirementOrderId"));
        synchronized (viewedQuotations) {
            String seen = viewedQuotations.get(user.userId + ":" + s(q, "quotationId"));
            return seen != null && seen.equals(s(q, "releaseText")) ? "0" : "1";
        }
    }

    private JsonObject quotation(String id) {
        for (JsonObject q : seed("quotations")) {
            if (s(q, "quotationId").equals(id)) return q;
        }
        throw new ApiException(1000, "报价单不存在");
    }

    // ---- group buys

    private Object groups(ApiRequest req) {
        Store.Account user = optionalUser(req);
        String key = req.query("searchKey");
        String type = req.query("type");
        Set<String> lens = new LinkedHashSet<>();
        for (String t : nullToEmpty(req.query("fullCorrugatedTypes")).split(",")) {
            if (!t.trim().isEmpty()) lens.add(t.trim());
        }
        Set<String> bought = boughtMaterials(user);
        long now = System.currentTimeMillis();
        JsonArray all = groupActivities(user == null ? "" : user.supplierId, req.query("locationAddress"), now, g -> {
            String materialCode = s(g, "materialCode");
            String corrugated = s(material(materialCode), "corrugatedType");
            if (!contains(materialCode + " " + corrugated + " " + s(g, "title") + " " + s(g, "seriesName"), key)) return false;
            if (!lens.isEmpty() && !lens.contains(corrugated)) return false;
            if ("1".equals(type)) return bought.contains(materialCode + "|" + corrugated);
            return empty(type) || type.equals(fmt(d(g, "groupType")));
        });
        int page = Math.max(1, intQuery(req, "currentPage", 1));
        int size = Math.max(1, intQuery(req, "pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", all.size());
        o.addProperty("totalPage", (all.size() + size - 1) / size);
        o.addProperty("currentPage", page);
        o.addProperty("pageSize", size);
        o.add("list", list);
        return o;
    }

    /** Group buys of the supplier (all when empty) in the region, on sale first, then coming, sold out, ended. */
    private JsonArray groupActivities(String supplier, String location, long now, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : seed("groupBuys")) {
            if (matchesSupplier(g, supplier) && inRegion(g, location) && filter.test(g)) list.add(g);
        }
        int[] rank = {1, 0, 2, 0, 3};
        list.sort((a, b) -> rank[activityStatus(a, now)] - rank[activityStatus(b, now)]);
        JsonArray out = new JsonArray();
        for (JsonObject g : list) out.add(groupActivity(g, now));
        return out;
    }

    /** 0 coming, 1 on sale, 2 sold out, 3 nearly sold out (90%), 4 ended. */
    private int activityStatus(JsonObject g, long now) {
        if (now < time(s(g, "startTime"))) return 0;
        if (now > time(s(g, "endTime"))) return 4;
        double total = d(g, "totalArea");
        if (total > 0) {
            double sold = soldArea(g);
            if (sold >= total) return 2;
            if (sold >= total * 0.9) return 3;
        }
        return 1;
    }

    /** The seed's sold area plus the area of the group's orders that are not cancelled. */
    private double soldArea(JsonObject g) {
        double sold = d(g, "soldArea");
        for (Store.Order o : allOrders()) {
            if (s(g, "activityId").equals(o.requirementOrderId) && !"canceled".equals(o.status)) sold += o.totalArea;
        }
        return sold;
    }

    private JsonObject groupActivity(JsonObject g, long now) {
        JsonObject m = material(s(g, "materialCode"));
        Store.Supplier supplier = store.supplier(s(g, "supplierId"));
        int status = activityStatus(g, now);
        double total = d(g, "totalArea");
        double sold = soldArea(g);
        JsonArray tiers = arr(g, "tiers");
        JsonArray icons = arr(g, "iconList");
        JsonObject o = new JsonObject();
        o.addProperty("groupId", (int) d(g, "activityId"));
        o.addProperty("productId", (int) d(g, "productId"));
        o.addProperty("materialCode", s(g, "materialCode"));
        o.addProperty("corrugatedType", s(m, "corrugatedType"));
        o.addProperty("layerNum", (int) d(m, "layers"));
        o.addProperty("lowerLimitNumber", d(g, "minQuantity"));
        o.addProperty("lowerLimitNumberText", fmt(d(g, "minQuantity")));
        o.addProperty("limitUnit", "M2");
        o.addProperty("originalPrice", money(d(g, "originalPrice")));
        o.addProperty("accountPrice", money(d(g, "price")));
        o.addProperty("vipPrice", tiers.size() > 0 ? money(d(tiers.get(0).getAsJsonObject(), "price")) : null);
        o.addProperty("areaUnit", "M2");
        o.add("iconList", icons);
        o.addProperty("lowPriceTag", icons.toString().contains("\"LOW_PRICE\""));
        o.addProperty("coverPic", s(g, "coverPic"));
        o.addProperty("groupStartTime", s(g, "startTime"));
        o.addProperty("groupEndTime", s(g, "endTime"));
        o.addProperty("countdownMillis", status == 0 ? time(s(g, "startTime")) - now : status == 4 ? 0 : time(s(g, "endTime")) - now);
        o.addProperty("supplierName", supplier == null ? "" : supplier.name);
        o.addProperty("sellerName", supplier == null ? "" : supplier.name);
        o.addProperty("groupType", (int) d(g, "groupType"));
        o.addProperty("limitType", (int) d(g, "limitType"));
        o.addProperty("stopFlag", false);
        o.addProperty("totalPurchaseQuantity", fmt(sold) + "㎡");
        o.addProperty("productSalesVolume", total);
        if (total > 0) {
            o.addProperty("canSalesVolume", fmt(Math.max(0, total - sold)));
            o.addProperty("salesRate", BigDecimal.valueOf(Math.min(1, sold / total)).setScale(2, RoundingMode.HALF_UP).toPlainString());
            volume(o, "newCanSalesVolume", Math.max(0, total - sold));
        }
        volume(o, "newProductSalesVolume", sold);
        if (g.has("customerLimitArea")) {
            o.addProperty("customerLimitArea", d(g, "customerLimitArea"));
            o.addProperty("customerLimitAreaText", fmt(d(g, "customerLimitArea")));
            o.addProperty("customerLimitAreaUnit", "");
        }
        o.addProperty("visibleType", "ALL");
        o.addProperty("activityStatus", status);
        o.addProperty("seriesName", s(g, "seriesName"));
        return o;
    }

    /** An area as number and magnitude unit: 17500 gives "1.75" + "万", 3200 gives "3200" + "". */
    private static void volume(JsonObject o, String name, double area) {
        boolean wan = area >= 10000;
        o.addProperty(name, wan ? BigDecimal.valueOf(area / 10000).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() : fmt(area));
        o.addProperty(name + "Unit", wan ? "万" : "");
    }

    private Object groupDetail(ApiRequest req) {
        JsonObject g = group(req.path("groupId"));
        long now = System.currentTimeMillis();
        JsonObject a = groupActivity(g, now);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"productId", "activityStatus", "groupType", "limitType", "materialCode", "corrugatedType",
                "accountPrice", "areaUnit", "limitUnit", "lowerLimitNumber", "lowerLimitNumberText", "countdownMillis",
                "customerLimitAreaText", "customerLimitAreaUnit", "newProductSalesVolume", "newProductSalesVolumeUnit",
                "newCanSalesVolume", "newCanSalesVolumeUnit", "salesRate"}) {
            if (a.has(k)) o.add(k, a.get(k));
        }
        o.addProperty("proprietaryEnterpriseId", (int) d(g, "supplierId"));
        o.addProperty("status", a.get("activityStatus").getAsInt() == 4 ? 2 : 1);
        o.addProperty("title", s(g, "title"));
        o.addProperty("limitKey", s(g, "limitKey"));
        o.addProperty("vipLimitation", s(g, "vipLimitation"));
        o.addProperty("payMethodText", s(g, "payMethodText"));
        String end = s(g, "endTime");
        o.addProperty("endTime", end.length() > 10 ? end.substring(0, 10) : end);
        o.addProperty("groupEndTime", end.length() > 11 ? end.substring(11) : "");
        JsonArray pics = arr(g, "picList");
        if (pics.size() == 0 && !s(g, "coverPic").isEmpty()) pics.add(s(g, "coverPic"));
        o.add("picList", pics);
        o.add("widthLimit", limit(arr(g, "widthLimit")));
        o.add("lengthLimit", limit(arr(g, "lengthLimit")));
        o.addProperty("appHtml", s(g, "appHtml"));
        JsonArray tiers = new JsonArray();
        for (JsonElement e : arr(g, "tiers")) {
            JsonObject t = new JsonObject();
            t.addProperty("price", money(d(e.getAsJsonObject(), "price")));
            t.addProperty("lowerLimit", fmt(d(e.getAsJsonObject(), "lowerLimit")));
            tiers.add(t);
        }
        o.add("tieredPricingData", tiers);
        JsonArray intervals = new JsonArray();
        for (JsonElement e : arr(g, "areaIntervals")) {
            JsonObject t = new JsonObject();
            t.addProperty("min", fmt(d(e.getAsJsonObject(), "min")));
            t.addProperty("max", fmt(d(e.getAsJsonObject(), "max")));
            intervals.add(t);
        }
        o.add("orderAreaIntervals", intervals);
        o.add("materialBasepaperDetail", arr(g, "basepapers"));
        return o;
    }

    private static JsonObject limit(JsonArray range) {
        if (range.size() < 2) return null;
        JsonObject o = new JsonObject();
        o.addProperty("lowerLimit", fmt(range.get(0).getAsDouble()));
        o.addProperty("upperLimit", fmt(range.get(1).getAsDouble()));
        return o;
    }

    /** Checks that the group product (or the cart rows) can be ordered now and answers them as products. */
    private Object checkProduct(ApiRequest req) {
        Store.Account user = store.requireUser(req);
        JsonArray products = new JsonArray();
        String cartIds = req.query("cartProductIds");
        if (!empty(cartIds)) {
            for (String id : cartIds.split(",")) {
                Store.CartItem c = store.cartItem(user.userId, id.trim());
                if (c == null) throw new ApiException(1000, "购物车商品不存在或已删除");
                JsonObject g = groupOrNull(c.requirementOrderId);
                if (g != null) requireOnSale(g);
                JsonObject p = product(c.requirementOrderId, c.requirementMaterialId, c.sellerEnterpriseId, c.materialCode, c.corrugatedType, g);
                p.addProperty("cartProductId", c.cartId);
                products.add(p);
            }
        } else {
            JsonObject g = null;
            for (JsonObject x : seed("groupBuys")) {
                if (s(x, "productId").equals(req.query("productId"))) g = x;
            }
            if (g == null) throw new ApiException(1000, "商品不存在");
            String seller = req.query("sellerEnterpriseId");
            if (!empty(seller) && !seller.equals(s(g, "supplierId"))) throw new ApiException(1000, "该商品不属于当前供应商");
            requireOnSale(g);
            products.add(product(s(g, "activityId"), s(g, "productId"), s(g, "supplierId"), s(g, "materialCode"),
                    s(material(s(g, "materialCode")), "corrugatedType"), g));
        }
        JsonObject o = new JsonObject();
        o.add("products", products);
        return o;
    }

    private JsonObject product(String orderId, String materialId, String seller, String code, String corrugated, JsonObject g) {
        JsonObject p = new JsonObject();
        p.addProperty("cartProductId", "");
        p.addProperty("requirementOrderId", orderId);
        p.addProperty("requirementMaterialId", materialId);
        p.addProperty("sellerEnterpriseId", seller);
        p.addProperty("materialCode", code);
        p.addProperty("corrugatedType", corrugated);
        p.addProperty("productImage", g == null ? "" : s(g, "coverPic"));
        p.addProperty("payMethodText", g == null ? "" : s(g, "payMethodText"));
        JsonObject length = g == null ? null : limit(arr(g, "lengthLimit"));
        JsonObject width = g == null ? null : limit(arr(g, "widthLimit"));
        if (length != null) {
            p.addProperty("minLength", s(length, "lowerLimit"));
            p.addProperty("maxLength", s(length, "upperLimit"));
        }
        if (width != null) {
            p.addProperty("minWidth", s(width, "lowerLimit"));
            p.addProperty("maxWidth", s(width, "upperLimit"));
        }
        p.addProperty("select", true);
        return p;
    }

    private void requireOnSale(JsonObject g) {
        switch (activityStatus(g, System.currentTimeMillis())) {
            case 0:
                throw new ApiException(1000, "活动尚未开始");
            case 2:
                throw new ApiException(1000, "商品已售罄");
            case 4:
                throw new ApiException(1000, "活动已结束");
            default:
        }
    }

    private JsonObject group(String id) {
        JsonObject g = groupOrNull(id);
        if (g == null) throw new ApiException(1000, "活动不存在");
        return g;
    }

    private JsonObject groupOrNull(String id) {
        for (JsonObject g : seed("groupBuys")) {
            if (s(g, "activityId").equals(id)) return g;
        }
        return null;
    }

    // ---- paperboard config

    private Object paperboardConfig(ApiRequest req) {
        JsonObject c = config(req.query("enterpriseId"));
        if (c == null) throw new ApiException(1000, "未找到供应商的纸板配置");
        JsonObject o = c.deepCopy();
        String date = date(System.currentTimeMillis() + (long) d(c, "deliveryDays") * DAY);
        o.remove("enterpriseId");
        o.remove("deliveryDays");
        o.remove("cartonFields");
        JsonObject group = new JsonObject();
        group.addProperty("groupDeliveryDate", date);
        group.addProperty("estimateDeliveryTime", date);
        o.add("groupBuyingConfig", group);
        JsonObject quotation = obj(o, "quotationConfig");
        quotation.addProperty("quotationDeliveryDate", date);
        quotation.addProperty("estimateDeliveryTime", date);
        o.add("quotationConfig", quotation);
        for (JsonElement carton : o.has("cartonConfigs") ? o.getAsJsonArray("cartonConfigs") : new JsonArray()) {
            JsonObject layers = obj(carton.getAsJsonObject(), "layerConfigs");
            for (String layer : layers.keySet()) {
                JsonObject lc = layers.getAsJsonObject(layer);
                lc.add("fields", cartonFields(c, s(lc, "fields")));
            }
        }
        return o;
    }

    /** The field set of a carton layer: letter -> {fieldName, fieldText, fieldType, defaultValue, minValue, maxValue}. */
    private static JsonObject cartonFields(JsonObject config, String name) {
        JsonObject out = new JsonObject();
        JsonObject set = obj(obj(config, "cartonFields"), name);
        for (String letter : set.keySet()) {
            JsonArray f = set.getAsJsonArray(letter);
            JsonObject field = new JsonObject();
            field.addProperty("fieldName", letter);
            field.addProperty("fieldText", f.get(0).getAsString());
            field.addProperty("fieldType", f.get(1).getAsString());
            field.addProperty("defaultValue", f.get(2).getAsString());
            field.addProperty("minValue", "");
            field.addProperty("maxValue", "");
            out.add(letter, field);
        }
        return out;
    }

    private JsonObject config(String supplier) {
        for (JsonObject c : seed("paperboardConfigs")) {
            if (s(c, "enterpriseId").equals(supplier)) return c;
        }
        return null;
    }

    // ---- basic and base-paper quotations

    private JsonObject basicQuotation(String id) {
        for (JsonObject q : seed("quotations")) {
            if (d(q, "type") == 1 && (s(q, "quotationId").equals(id) || s(q, "supplierId").equals(id))) return q;
        }
        return null;
    }

    private JsonObject paperQuotation(String id) {
        for (JsonObject q : seed("paperQuotations")) {
            if (s(q, "requirementOrderId").equals(id) || s(q, "supplierId").equals(id)) return q;
        }
        return null;
    }

    private Object basicDetail(ApiRequest req) {
        JsonObject q = basicQuotation(req.path("id"));
        if (q == null) throw new ApiException(1000, "报价单不存在");
        JsonObject o = new JsonObject();
        o.addProperty("requirementOrderId", s(q, "quotationId"));
        o.addProperty("sellerEnterpriseId", s(q, "supplierId"));
        o.add("materials", toArray(quotationMaterials(q)));
        return o;
    }

    private Object basicDistinct(ApiRequest req, String field) {
        JsonObject q = basicQuotation(req.path("id"));
        if (q == null) q = basicQuotation(req.query("sellerEnterpriseId"));
        if (q == null) throw new ApiException(1000, "报价单不存在");
        Set<String> values = new LinkedHashSet<>();
        for (JsonObject m : quotationMaterials(q)) {
            if (contains(s(m, field), req.query("searchKey"))) values.add(s(m, field));
        }
        return values;
    }

    private Object basicMaterialSearch(ApiRequest req) {
        JsonObject q = basicQuotation(req.query("enterpriseId"));
        JsonArray out = new JsonArray();
        if (q == null) return out;
        for (JsonObject m : quotationMaterials(q)) {
            if (contains(s(m, "materialCode") + " " + s(m, "corrugatedType"), req.query("searchKey"))) out.add(m);
        }
        return out;
    }

    /** Layer count and corrugated types a material of a basic or base-paper quotation can be ordered with. */
    private Object materialLayer(ApiRequest req) {
        String id = req.path("id");
        String code = nullToEmpty(req.query("materialCode"));
        JsonObject o = new JsonObject();
        JsonObject q = basicQuotation(id);
        if (q != null) {
            for (JsonObject m : quotationMaterials(q)) {
                if (s(m, "materialCode").equals(code)) {
                    o.addProperty("materialCode", code);
                    o.addProperty("layerNum", s(m, "layerNum"));
                    JsonArray corrugates = new JsonArray();
                    corrugates.add(s(m, "corrugatedType"));
                    o.add("corrugates", corrugates);
                    return o;
                }
            }
        }
        JsonObject p = paper(paperQuotation(id), code);
        if (p == null) throw new ApiException(1000, "该材质暂不可下单");
        o.addProperty("materialCode", code);
        o.addProperty("layerNum", s(p, "layerNum"));
        o.add("corrugates", arr(p, "corrugates"));
        return o;
    }

    private static JsonObject paper(JsonObject q, String code) {
        if (q == null) return null;
        for (JsonElement e : arr(q, "papers")) {
            if (s(e.getAsJsonObject(), "basepaperCode").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray paperMaterials(JsonObject q, Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(q, "papers")) {
            JsonObject p = e.getAsJsonObject();
            if (!filter.test(p)) continue;
            JsonObject m = new JsonObject();
            m.addProperty("materialCode", s(p, "basepaperCode"));
            m.addProperty("corrugatedType", "");
            m.addProperty("price", money(d(p, "price")));
            for (String k : new String[]{"weight", "paperType", "materialDesc", "layerNum"}) m.addProperty(k, s(p, k));
            out.add(m);
        }
        return out;
    }

    private Object paperDetail(ApiRequest req) {
        JsonObject q = paperQuotation(req.path("id"));
        if (q == null) throw new ApiException(1000, "报价单不存在");
        JsonObject o = new JsonObject();
        o.addProperty("requirementOrderId", s(q, "requirementOrderId"));
        o.addProperty("sellerEnterpriseId", s(q, "supplierId"));
        o.add("materials", paperMaterials(q, p -> true));
        return o;
    }

    /** The papers of the quotation that the user's enterprise has ordered before. */
    private Object paperCommon(ApiRequest req) {
        Store.Account user = store.requireUser(req);
        JsonObject q = paperQuotation(req.path("id"));
        if (q == null) throw new ApiException(1000, "报价单不存在");
        Set<String> bought = boughtMaterials(user);
        JsonObject o = new JsonObject();
        o.addProperty("requirementOrderId", s(q, "requirementOrderId"));
        o.addProperty("sellerEnterpriseId", s(q, "supplierId"));
        o.add("materials", paperMaterials(q, p -> bought.contains(s(p, "basepaperCode") + "|")));
        return o;
    }

    /** Materials the user's enterprise has ordered from the seller, with how often and when last. */
    private Object alwaysMaterials(ApiRequest req) {
        Store.Account user = store.requireUser(req);
        String seller = req.query("sellerEnterpriseId");
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (Store.Order order : allOrders()) {
            if (order.enterpriseId != user.enterpriseId || "canceled".equals(order.status)) continue;
            if (!empty(seller) && !seller.equals(order.sellerEnterpriseId)) continue;
            String key = order.materialCode + "|" + nullToEmpty(order.corrugatedType);
            JsonObject a = found.get(key);
            if (a == null) {
                a = new JsonObject();
                a.addProperty("enterpriseId", order.enterpriseId);
                a.addProperty("sellerEnterpriseId", (int) num(order.sellerEnterpriseId));
                a.addProperty("materialCode", order.materialCode);
                a.addProperty("corrugatedType", nullToEmpty(order.corrugatedType));
                a.addProperty("orderNum", 0);
                a.addProperty("deleted", 0);
                a.addProperty("testFlag", 0);
                a.addProperty("recordTime", timeText(order.createTime));
                found.put(key, a);
            }
            a.addProperty("orderNum", a.get("orderNum").getAsInt() + 1);
            if (order.createTime > time(s(a, "recordTime"))) a.addProperty("recordTime", timeText(order.createTime));
            a.addProperty("updateTime", s(a, "recordTime"));
        }
        return found.values();
    }

    /** "materialCode|corrugatedType" of everything the user's enterprise has ordered. */
    private Set<String> boughtMaterials(Store.Account user) {
        Set<String> set = new LinkedHashSet<>();
        if (user == null) return set;
        for (Store.Order order : allOrders()) {
            if (order.enterpriseId == user.enterpriseId && !"canceled".equals(order.status)) {
                set.add(order.materialCode + "|" + nullToEmpty(order.corrugatedType));
            }
        }
        return set;
    }

    /** The corrugated types the supplier sells, fewest layers first. */
    private Object corrugates(ApiRequest req) {
        String supplier = nullToEmpty(req.query("enterpriseId"));
        List<JsonObject> materials = new ArrayList<>();
        for (JsonObject q : seed("quotations")) {
            if (s(q, "supplierId").equals(supplier)) materials.addAll(quotationMaterials(q));
        }
        for (JsonObject g : seed("groupBuys")) {
            JsonObject m = material(s(g, "materialCode"));
            if (s(g, "supplierId").equals(supplier) && m != null) {
                m = m.deepCopy();
                m.addProperty("layerNum", (int) d(m, "layers"));
                materials.add(m);
            }
        }
        materials.sort((a, b) -> d(a, "layerNum") != d(b, "layerNum") ? Double.compare(d(a, "layerNum"), d(b, "layerNum"))
                : s(a, "corrugatedType").compareTo(s(b, "corrugatedType")));
        Set<String> types = new LinkedHashSet<>();
        for (JsonObject m : materials) types.add(s(m, "corrugatedType"));
        return types;
    }

    // ---- prices and specification calculation

    /**
     * Prices of the materials in the body: requirementOrderType "2" from the supplier's fixed
     * quotations, "3" from its base-paper quotations, else its basic price list; null when the
     * supplier does not sell the material.
     */
    private Object productPrices(ApiRequest req) {
        Store.Account user = store.requireUser(req);
        String type = nullToEmpty(req.query("requirementOrderType"));
        JsonArray out = new JsonArray();
        for (JsonElement e : bodyArray(req)) {
            JsonObject item = e.getAsJsonObject();
            String code = s(item, "materialCode");
            String corrugated = s(item, "corrugatedType");
            Double price = null;
            if ("3".equals(type)) {
                JsonObject p = paper(paperQuotation(user.supplierId), code);
                if (p != null) price = d(p, "price");
            } else {
                for (JsonObject q : seed("quotations")) {
                    if (!s(q, "supplierId").equals(user.supplierId) || d(q, "type") != ("2".equals(type) ? 2 : 1)) continue;
                    for (JsonObject m : quotationMaterials(q)) {
                        if (price == null && s(m, "materialCode").equals(code) && (empty(corrugated) || corrugated.equals(s(m, "corrugatedType")))) {
                            price = Double.parseDouble(s(m, "price"));
                        }
                    }
                }
            }
            out.add(priced(code, corrugated, price));
        }
        return out;
    }

    private static JsonObject priced(String code, String corrugated, Double price) {
        JsonObject o = new JsonObject();
        o.addProperty("materialCode", code);
        o.addProperty("corrugatedType", corrugated);
        o.addProperty("price", price == null ? null : money(price));
        return o;
    }

    private Object specificationCalculation(ApiRequest req) {
        List<JsonObject> rows = calculate(store.requireUser(req), bodyArray(req), true);
        BigDecimal total = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            total = total.add(new BigDecimal(s(row, "productPrice")));
            for (String k : new String[]{"grossPrice", "materialCode", "corrugatedType", "requirementOrderId", "requirementMaterialId", "sellerEnterpriseId"}) {
                row.remove(k);
            }
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("orderProductList", list);
        o.addProperty("totalPrice", total.setScale(2, RoundingMode.HALF_UP).doubleValue());
        return o;
    }

    /**
     * Prices every specification row of every material (AppOrderCalculationParameter) as an
     * OrderProduct: board size from sizeX/sizeY, or worked out from the carton's length, breadth
     * and height by the supplier's carton formulas; area = sizeX × sizeY / 10⁶ m² per piece ×
     * quantity; price = area × the unit price of the quotation, group buy or price list named by
     * requirementOrderId, less a coupon. Checks the size limits, with minimum the minimum area of a
     * material over its rows in params, and for group buys the remaining area and the per-customer
     * limit.
     */
    public List<JsonObject> calculate(Store.Account user, JsonArray params, boolean minimum) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement pe : params) {
            JsonObject p = pe.getAsJsonObject();
            String orderId = s(p, "requirementOrderId");
            JsonObject g = groupOrNull(orderId);
            String seller = !s(p, "sellerEnterpriseId").isEmpty() ? s(p, "sellerEnterpriseId") : g != null ? s(g, "supplierId") : user.supplierId;
            JsonObject config = config(seller);
            if (g != null) requireOnSale(g);
            double area = 0;
            for (JsonElement se : arr(p, "specifications")) {
                JsonObject spec = se.getAsJsonObject();
                String code = !s(spec, "materialCode").isEmpty() ? s(spec, "materialCode") : s(p, "materialCode");
                String corrugated = !s(spec, "corrugatedType").isEmpty() ? s(spec, "corrugatedType") : s(p, "corrugatedType");
                JsonObject row = sizeRow(spec, config, corrugated);
                double sizeX = d(row, "sizeX");
                double sizeY = d(row, "sizeY");
                JsonObject quotationConfig = config == null ? new JsonObject() : obj(config, "quotationConfig");
                checkRange("长度", sizeX, g != null ? arr(g, "lengthLimit") : range(0, d(quotationConfig, "maxLength")));
                checkRange("宽度", sizeY, g != null ? arr(g, "widthLimit") : range(d(quotationConfig, "minWidth"), d(quotationConfig, "maxWidth")));
                int quantity = row.get("quantity").getAsInt();
                BigDecimal pieceArea = BigDecimal.valueOf(sizeX * sizeY / 1_000_000).setScale(4, RoundingMode.HALF_UP);
                BigDecimal totalArea = pieceArea.multiply(BigDecimal.valueOf(quantity)).setScale(2, RoundingMode.HALF_UP);
                double unitPrice = unitPrice(g, orderId, seller, code, corrugated, totalArea.doubleValue());
                BigDecimal gross = totalArea.multiply(BigDecimal.valueOf(unitPrice)).setScale(2, RoundingMode.HALF_UP);
                BigDecimal coupon = coupon(user, (int) d(spec, "couponRecordId"), gross);
                row.addProperty("transactionPrice", money(unitPrice));
                row.addProperty("pieceArea", pieceArea.toPlainString());
                row.addProperty("totalArea", totalArea.toPlainString());
                row.addProperty("productMetre", fmt(BigDecimal.valueOf(sizeX * quantity / 1000).setScale(2, RoundingMode.HALF_UP).doubleValue()));
                row.addProperty("estimateDeliveryTime", config == null ? "" : date(System.currentTimeMillis() + (long) d(config, "deliveryDays") * DAY));
                row.addProperty("couponAmount", coupon.doubleValue());
                row.addProperty("couponId", coupon.signum() > 0 ? (int) d(spec, "couponRecordId") : 0);
                row.addProperty("couponRecordId", coupon.signum() > 0 ? (int) d(spec, "couponRecordId") : 0);
                row.addProperty("productPrice", Store.money(gross.subtract(coupon)));
                row.addProperty("grossPrice", Store.money(gross));
                row.addProperty("materialCode", code);
                row.addProperty("corrugatedType", corrugated);
                row.addProperty("requirementOrderId", orderId);
                row.addProperty("requirementMaterialId", s(p, "requirementMaterialId"));
                row.addProperty("sellerEnterpriseId", seller);
                area += totalArea.doubleValue();
                rows.add(row);
            }
            if (g != null) {
                checkGroupArea(user, g, area);
            } else if (minimum && !s(p, "materialCode").isEmpty() && paper(paperQuotation(orderId), s(p, "materialCode")) == null) {
                double min = d(quotationRow(orderId, seller, s(p, "materialCode"), s(p, "corrugatedType")), "lowerLimitNumberText");
                if (area < min) throw new ApiException(1000, "物料" + s(p, "materialCode") + "起订面积" + fmt(min) + "㎡，当前" + fmt(area) + "㎡");
            }
        }
        if (rows.isEmpty()) throw new ApiException(1000, "请填写规格");
        return rows;
    }

    /** The size part of an OrderProduct row: board size, quantity, creases and the values sent along. */
    private JsonObject sizeRow(JsonObject spec, JsonObject config, String corrugated) {
        JsonObject row = new JsonObject();
        double sizeX = num(s(spec, "sizeX"));
        double sizeY = num(s(spec, "sizeY"));
        String lineSize = s(spec, "lineSize");
        int quantity = (int) num(s(spec, "quantity"));
        JsonObject carton = obj(spec, "cartonParam");
        if (!s(carton, "length").isEmpty()) {
            if (quantity <= 0) quantity = (int) num(s(carton, "quantity"));
            JsonObject layer = cartonLayer(config, s(carton, "type"), corrugated);
            Map<String, Double> values = new HashMap<>();
            JsonObject fields = cartonFields(config, s(layer, "fields"));
            for (String letter : fields.keySet()) values.put(letter, num(s(fields.getAsJsonObject(letter), "defaultValue")));
            values.put("L", num(s(carton, "length")));
            values.put("B", num(s(carton, "breadth")));
            values.put("H", num(s(carton, "height")));
            String[][] extra = {{"J", "tongue"}, {"W", "widen"}, {"S", "shrinkage"}};
            for (String[] x : extra) {
                if (!s(carton, x[1]).isEmpty()) values.put(x[0], num(s(carton, x[1])));
            }
            sizeX = round1(Expression.eval(s(layer, "lengthExpression"), values));
            sizeY = round1(Expression.eval(s(layer, "breadthExpression"), values));
            StringBuilder lines = new StringBuilder();
            for (String part : s(layer, "lineSizeExpression").split("[,;]")) {
                if (part.trim().isEmpty()) continue;
                if (lines.length() > 0) lines.append("+");
                lines.append(fmt(round1(Expression.eval(part, values))));
            }
            lineSize = lines.toString();
            row.add("cartonParam", carton);
        }
        if (sizeX <= 0 || sizeY <= 0) throw new ApiException(1000, "请填写完整的规格尺寸");
        if (quantity <= 0) throw new ApiException(1000, "请填写数量");
        row.addProperty("sizeX", fmt(sizeX));
        row.addProperty("sizeY", fmt(sizeY));
        row.addProperty("width", fmt(sizeY));
        row.addProperty("quantity", quantity);
        row.addProperty("realQuantity", s(spec, "realQuantity").isEmpty() ? quantity : (int) num(s(spec, "realQuantity")));
        row.addProperty("inputQuantity", s(spec, "inputQuantity").isEmpty() ? String.valueOf(quantity) : s(spec, "inputQuantity"));
        row.addProperty("materialNum", s(spec, "materialNum"));
        row.addProperty("specNum", s(spec, "specNum"));
        row.addProperty("lineSize", lineSize);
        row.addProperty("cutNumber", lineSize.isEmpty() ? "" : String.valueOf(lineSize.split("\\+").length));
        for (String k : new String[]{"lineNumber", "lineDepth", "lineMode", "cuttingMode"}) row.addProperty(k, (int) d(spec, k));
        for (char c = 'A'; c <= 'I'; c++) {
            String v = s(spec, "lineSize" + c);
            if (!v.isEmpty()) row.addProperty("lineSize" + c, num(v));
        }
        return row;
    }

    private static JsonObject cartonLayer(JsonObject config, String type, String corrugated) {
        String layers = String.valueOf(layerNum(corrugated));
        for (JsonElement e : config == null ? new JsonArray() : arr(config, "cartonConfigs")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "type").equals(type.isEmpty() ? "1" : type) && obj(c, "layerConfigs").has(layers)) {
                return obj(c, "layerConfigs").getAsJsonObject(layers);
            }
        }
        throw new ApiException(1000, "该箱型不支持" + layers + "层纸板");
    }

    /** Layers of a board: "E" 3, "BC" 5 (the app's StringUtils.getLayerNum). */
    private static int layerNum(String corrugated) {
        int flutes = 0;
        for (char c : nullToEmpty(corrugated).toCharArray()) {
            if (Character.isLetter(c) && c < 0x80) flutes++;
        }
        return flutes == 0 ? 0 : flutes * 2 + 1;
    }

    private static void checkRange(String name, double value, JsonArray range) {
        if (range.size() < 2) return;
        double lo = range.get(0).getAsDouble();
        double hi = range.get(1).getAsDouble();
        if (value < lo || (hi > 0 && value > hi)) {
            throw new ApiException(1000, name + "需在" + fmt(lo) + "~" + (hi > 0 ? fmt(hi) : "") + "mm之间");
        }
    }

    private static JsonArray range(double lo, double hi) {
        JsonArray a = new JsonArray();
        a.add(lo);
        a.add(hi);
        return a;
    }

    /** Price per m²: the group price (or the best VIP tier reached by the row's area), the quotation's price, else the price list. */
    private double unitPrice(JsonObject g, String orderId, String seller, String code, String corrugated, double rowArea) {
        if (g != null) {
            if (!s(g, "materialCode").equals(code)) throw new ApiException(1000, "物料" + code + "不属于该团购");
            double price = d(g, "price");
            for (JsonElement e : arr(g, "tiers")) {
                JsonObject t = e.getAsJsonObject();
                if (rowArea >= d(t, "lowerLimit")) price = Math.min(price, d(t, "price"));
            }
            return price;
        }
        JsonObject paper = paper(paperQuotation(orderId), code);
        if (paper != null) return d(paper, "price");
        return Double.parseDouble(s(quotationRow(orderId, seller, code, corrugated), "price"));
    }

    /** The material's row in the quotation named by requirementOrderId, else in the seller's basic price list. */
    private JsonObject quotationRow(String orderId, String seller, String code, String corrugated) {
        JsonObject q = null;
        for (JsonObject x : seed("quotations")) {
            if (s(x, "quotationId").equals(orderId)) q = x;
        }
        if (q == null) q = basicQuotation(seller);
        if (q != null) {
            if (!s(q, "endTime").isEmpty() && date(System.currentTimeMillis()).compareTo(s(q, "endTime")) > 0) {
                throw new ApiException(1000, "报价单已过期");
            }
            for (JsonObject m : quotationMaterials(q)) {
                if (s(m, "materialCode").equals(code) && (empty(corrugated) || corrugated.equals(s(m, "corrugatedType")))) return m;
            }
        }
        throw new ApiException(1000, "物料" + code + "不在报价范围内");
    }

    private void checkGroupArea(Store.Account user, JsonObject g, double area) {
        double min = d(g, "minQuantity");
        if (area < min) throw new ApiException(1000, "团购起订面积" + fmt(min) + "㎡，当前" + fmt(area) + "㎡");
        double total = d(g, "totalArea");
        double left = total - soldArea(g);
        if (total > 0 && area > left) throw new ApiException(1000, "可售面积不足，剩余" + fmt(Math.max(0, left)) + "㎡");
        double limit = d(g, "customerLimitArea");
        if (limit > 0) {
            double bought = 0;
            for (Store.Order o : store.orders(user.userId)) {
                if (s(g, "activityId").equals(o.requirementOrderId) && !"canceled".equals(o.status)) bought += o.totalArea;
            }
            if (bought + area > limit) {
                throw new ApiException(1000, "超出单客限购面积" + fmt(limit) + "㎡，已购" + fmt(bought) + "㎡");
            }
        }
    }

    /** The amount of the user's coupon taken off a row: 0 without a coupon; an error when it cannot be used. */
    private BigDecimal coupon(Store.Account user, int couponRecordId, BigDecimal gross) {
        if (couponRecordId <= 0) return BigDecimal.ZERO;
        for (Store.Coupon c : store.buyer(user.userId).coupons) {
            if (c.couponRecordId != couponRecordId) continue;
            if (c.usedOrderId != null || c.expireTime < System.currentTimeMillis()) throw new ApiException(1000, "优惠券已使用或已过期");
            if (gross.compareTo(Store.money(c.minAmount)) < 0) throw new ApiException(1000, "未达到优惠券使用条件：满" + c.minAmount + "元");
            return Store.money(c.amount).min(gross);
        }
        throw new ApiException(1000, "优惠券不存在");
    }

    // ---- cart

    /** Prices every specification row and stores it as one cart item; answers the new cart ids. */
    private Object addToCart(ApiRequest req) {
        Store.Account user = store.requireUser(req);
        JsonArray params = bodyArray(req);
        List<JsonObject> rows = calculate(user, params, true);
        List<JsonObject> specs = new ArrayList<>();
        for (JsonElement p : params) {
            for (JsonElement spec : arr(p.getAsJsonObject(), "specifications")) specs.add(spec.getAsJsonObject());
        }
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i);
            Store.CartItem c = new Store.CartItem();
            c.userId = user.userId;
            c.sellerEnterpriseId = s(row, "sellerEnterpriseId");
            c.requirementOrderId = s(row, "requirementOrderId");
            c.requirementMaterialId = s(row, "requirementMaterialId");
            c.materialCode = s(row, "materialCode");
            c.corrugatedType = s(row, "corrugatedType");
            c.sizeX = d(row, "sizeX");
            c.sizeY = d(row, "sizeY");
            c.specification = s(row, "sizeX") + "*" + s(row, "sizeY");
            c.quantity = row.get("quantity").getAsInt();
            c.unitPrice = d(row, "transactionPrice");
            c.pieceArea = d(row, "pieceArea");
            c.totalArea = d(row, "totalArea");
            c.amount = s(row, "grossPrice");
            c.size = specs.get(i);
            ids.add(store.addCartItem(c).cartId);
        }
        return ids;
    }

    // ---- smart quotations (/offer)

    private List<JsonObject> offerMaterialInfos(String supplier, String corrugatedTypes, String layerNums, String key, Set<String> onlyBought) {
        Set<String> types = split(corrugatedTypes);
        Set<String> layers = split(layerNums);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : seed("quotations")) {
            if (d(q, "type") != 1 || !matchesSupplier(q, supplier)) continue;
            for (JsonObject m : quotationMaterials(q)) {
                String code = s(m, "materialCode");
                String corrugated = s(m, "corrugatedType");
                if ((!types.isEmpty() && !types.contains(corrugated)) || (!layers.isEmpty() && !layers.contains(s(m, "layerNum")))
                        || !contains(code + " " + corrugated, key) || (onlyBought != null && !onlyBought.contains(code + "|" + corrugated))) {
                    continue;
                }
                JsonObject full = material(code);
                JsonObject o = new JsonObject();
                o.addProperty("materialCode", code);
                o.addProperty("corrugatedType", corrugated);
                o.addProperty("priceStr", s(m, "price"));
                o.addProperty("minSaleQuantity", s(m, "lowerLimitNumberText"));
                o.addProperty("minSaleUnit", "㎡");
                o.addProperty("papersStr", s(full, "papers"));
                o.addProperty("sqPriceStr", s(m, "price") + "元/㎡");
                o.addProperty("remark", s(full, "name"));
                out.add(o);
            }
        }
        return out;
    }

    private Object offerMaterials(ApiRequest req) {
        Set<String> codes = new LinkedHashSet<>();
        for (JsonObject m : seed("materials")) {
            if (contains(s(m, "materialCode"), req.query("searchKey"))) codes.add(s(m, "materialCode"));
        }
        return codes;
    }

    private Object offerCorrugateTypes(ApiRequest req) {
        Set<String> types = new LinkedHashSet<>();
        for (JsonObject m : seed("materials")) {
            if (empty(req.query("material")) || s(m, "materialCode").equalsIgnoreCase(req.query("material").trim())) types.add(s(m, "corrugatedType"));
        }
        return types;
    }

    private Object offerPrices(ApiRequest req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : bodyArray(req)) {
            JsonObject item = e.getAsJsonObject();
            JsonObject m = material(s(item, "materialCode"));
            boolean match = m != null && (s(item, "corrugatedType").isEmpty() || s(item, "corrugatedType").equals(s(m, "corrugatedType")));
            out.add(priced(s(item, "materialCode"), s(item, "corrugatedType"), match ? d(m, "price") : null));
        }
        return out;
    }

    private Object offerQuotations(ApiRequest req) {
        Store.Account user = optionalUser(req);
        String supplier = !empty(req.query("sellerEnterpriseId")) ? req.query("sellerEnterpriseId") : user == null ? "" : user.supplierId;
        String key = req.query("searchKey");
        Set<String> types = split(req.query("corrugatedTypes"));
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.add("groups", groupActivities(supplier, req.query("locationAddress"), now, g -> {
            int status = activityStatus(g, now);
            String corrugated = s(material(s(g, "materialCode")), "corrugatedType");
            return (status == 1 || status == 3) && (types.isEmpty() || types.contains(corrugated))
                    && contains(s(g, "materialCode") + " " + corrugated + " " + s(g, "title"), key);
        }));
        JsonObject q = new JsonObject();
        q.add("materialInfos", toArray(offerMaterialInfos(supplier, req.query("corrugatedTypes"), "", key, null)));
        JsonArray papers = new JsonArray();
        for (JsonObject pq : seed("paperQuotations")) {
            if (!matchesSupplier(pq, supplier)) continue;
            for (JsonElement e : arr(pq, "papers")) {
                JsonObject p = e.getAsJsonObject();
                if (!contains(s(p, "basepaperCode") + " " + s(p, "weight") + " " + s(p, "paperType"), key)) continue;
                JsonObject m = new JsonObject();
                m.addProperty("materialCode", s(p, "basepaperCode"));
                m.addProperty("basepaperCode", s(p, "basepaperCode"));
                m.addProperty("weight", s(p, "weight"));
                m.addProperty("priceStr", money(d(p, "price")));
                m.addProperty("sqPriceStr", money(d(p, "price")) + "元/㎡");
                m.addProperty("papersStr", s(p, "paperType"));
                m.addProperty("remark", s(p, "materialDesc"));
                papers.add(m);
            }
        }
        q.add("basepaperInfos", papers);
        JsonObject basic = basicQuotation(supplier);
        q.addProperty("orderDateStr", date(now));
        q.addProperty("orderTimeStr", basic == null ? "" : s(basic, "effectiveTime"));
        q.addProperty("updateTimeStr", basic == null ? "" : s(basic, "releaseText"));
        q.addProperty("logisticsFlag", user != null && store.defaultAddress(user.enterpriseId) != null);
        o.add("quotations", q);
        return o;
    }

    private Object offerQuotationDetail(ApiRequest req) {
        Store.Account user = optionalUser(req);
        boolean frequent = "true".equalsIgnoreCase(req.query("isFrequent"));
        JsonObject o = new JsonObject();
        o.add("materialInfos", toArray(offerMaterialInfos(user == null ? "" : user.supplierId, req.query("corrugatedTypes"),
                req.query("layerNums"), req.query("searchKey"), frequent ? boughtMaterials(user) : null)));
        return o;
    }

    private Object offerLegend(ApiRequest req) {
        JsonObject o = new JsonObject();
        StringBuilder text = new StringBuilder();
        for (JsonElement e : store.seedArray("quotationLegend")) text.append(text.length() > 0 ? "\n" : "").append(e.getAsString());
        o.addProperty("content", text.toString());
        return o;
    }

    // ---- user: device, version, salesman, share code, settings, merchant

    private Object deviceInfo(ApiRequest req) {
        JsonObject body = req.body();
        if (empty(s(body, "platform")) || empty(s(body, "deviceName"))) throw new ApiException(1000, "设备信息不完整");
        Store.Account user = optionalUser(req);
        String userId = s(body, "userId");
        if (user != null && !userId.isEmpty() && !userId.equals(String.valueOf(user.userId))) throw new ApiException(1000, "无权操作");
        synchronized (devices) {
            devices.put(userId.isEmpty() ? "anonymous" : userId, body);
        }
        return "上传成功";
    }

    private Object appVersion(ApiRequest req) {
        for (JsonObject v : seed("appVersions")) {
            if (s(v, "appType").equals(nullToEmpty(req.query("appType"))) && s(v, "clientType").equals(nullToEmpty(req.query("clientType")))
                    && s(v, "platform").equals(nullToEmpty(req.query("platform")))) {
                JsonObject o = new JsonObject();
                o.addProperty("forcedFlag", (int) d(v, "forcedFlag"));
                for (String k : new String[]{"forcedLogin", "code", "updateAddress", "versionIntroduction", "htmlText"}) o.addProperty(k, s(v, k));
                return o;
            }
        }
        throw new ApiException(1000, "当前已是最新版本");
    }

    private Object sales(ApiRequest req) {
        Store.Account user = store.requireUser(req);
        if (!String.valueOf(user.userId).equals(req.path("userId"))) throw new ApiException(1000, "无权操作");
        for (JsonObject seller : seed("sellers")) {
            if ((int) d(seller, "userId") == user.sellerId) {
                Store.Supplier supplier = store.supplier(s(seller, "supplierId"));
                JsonObject o = new JsonObject();
                o.addProperty("userId", user.sellerId);
                o.addProperty("enterpriseId", (int) d(seller, "supplierId"));
                o.addProperty("enterpriseName", supplier == null ? "" : supplier.name);
                o.addProperty("userName", s(seller, "mobile"));
                o.addProperty("fullName", s(seller, "fullName"));
                return o;
            }
        }
        throw new ApiException(1000, "暂无专属业务员");
    }

    private Object qrcode(ApiRequest req) {
        Store.Account user = store.requireUser(req);
        Store.Supplier supplier = store.supplier(user.supplierId);
        Store.Enterprise enterprise = store.enterprise(user.enterpriseId);
        JsonObject o = new JsonObject();
        o.addProperty("logoImg", supplier == null ? "" : supplier.logoImg);
        o.addProperty("fullName", user.fullName);
        o.addProperty("userName", user.mobile);
        o.addProperty("enterpriseName", enterprise == null ? "" : enterprise.name);
        return o;
    }

    private Object singleConfig(ApiRequest req) {
        JsonObject o = new JsonObject();
        o.addProperty("settingValue", (String) null);
        for (JsonObject c : seed("singleConfigs")) {
            if (s(c, "enterpriseId").equals(nullToEmpty(req.query("enterpriseId"))) && s(c, "settingKey").equals(nullToEmpty(req.query("settingKey")))) {
                o.addProperty("settingValue", s(c, "settingValue"));
            }
        }
        return o;
    }

    private Object merchantInfo(ApiRequest req) {
        for (JsonObject m : seed("merchantInfos")) {
            if (s(m, "sellerEnterpriseId").equals(nullToEmpty(req.query("sellerEnterpriseId")))) {
                JsonObject o = new JsonObject();
                o.addProperty("released", m.get("released").getAsBoolean());
                o.addProperty("appId", s(m, "appId"));
                o.addProperty("mchId", s(m, "mchId"));
                return o;
            }
        }
        throw new ApiException(1000, "未找到商户信息");
    }

    // ---- helpers

    private Store.Account optionalUser(ApiRequest req) {
        return store.hasToken(req.header("token")) ? store.requireUser(req) : null;
    }

    private List<Store.Order> allOrders() {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Enterprise e : store.enterprises()) {
            for (Store.Account a : store.accountsOf(e.enterpriseId)) list.addAll(store.orders(a.userId));
        }
        return list;
    }

    private List<JsonObject> seed(String section) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.seedArray(section)) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject material(String code) {
        for (JsonObject m : seed("materials")) {
            if (s(m, "materialCode").equals(code)) return m;
        }
        return null;
    }

    private static boolean matchesSupplier(JsonObject item, String supplier) {
        return empty(supplier) || s(item, "supplierId").equals(supplier);
    }

    /** Items with a region are offered only where the location names it; no location shows all. */
    private static boolean inRegion(JsonObject item, String location) {
        return empty(location) || s(item, "region").isEmpty() || location.contains(s(item, "region"));
    }

    private static JsonArray bodyArray(ApiRequest req) {
        if (req.json == null || !req.json.isJsonArray()) throw new ApiException(400, "参数格式错误");
        return req.json.getAsJsonArray();
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private static Set<String> split(String csv) {
        Set<String> set = new LinkedHashSet<>();
        for (String t : nullToEmpty(csv).split(",")) {
            String v = t.trim();
            if (v.endsWith("楞")) v = v.substring(0, v.length() - 1);
            if (!v.isEmpty()) set.add(v);
        }
        return set;
    }

    private static int intQuery(ApiRequest req, String name, int def) {
        String v = req.query(name);
        if (empty(v)) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(400, "参数格式错误: " + name);
        }
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double d(JsonObject o, String k) {
        return num(s(o, k));
    }

    private static double num(String v) {
        if (empty(v)) return 0;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(400, "数值格式错误: " + v);
        }
    }

    private static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    private static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String nullToEmpty(String v) {
        return v == null ? "" : v;
    }

    private static boolean contains(String text, String key) {
        return empty(key) || nullToEmpty(text).toUpperCase().contains(key.trim().toUpperCase());
    }

    private static String fmt(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    private static String money(double v) {
        return Store.money(BigDecimal.valueOf(v));
    }

    private static double round1(double v) {
        return BigDecimal.valueOf(v).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new ApiException(500, "时间格式错误: " + text);
        }
    }

    private static String timeText(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** Arithmetic of numbers, letters (values), + - * / and brackets, as in the app's carton formulas. */
    private static final class Expression {
        private final String text;
        private final Map<String, Double> values;
        private int pos;

        private Expression(String text, Map<String, Double> values) {
            this.text = text.replaceAll("\\s", "");
            this.values = values;
        }

        static double eval(String text, Map<String, Double> values) {
            Expression e = new Expression(nullToEmpty(text), values);
            double v = e.sum();
            if (e.pos != e.text.length()) throw new ApiException(500, "箱型公式错误: " + text);
            return v;
        }

        private double sum() {
            double v = product();
            while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                v = text.charAt(pos++) == '+' ? v + product() : v - product();
            }
            return v;
        }

        private double product() {
            double v = factor();
            while (pos < text.length() && (text.charAt(pos) == '*' || text.charAt(pos) == '/')) {
                v = text.charAt(pos++) == '*' ? v * factor() : v / factor();
            }
            return v;
        }

        private double factor() {
            if (pos >= text.length()) throw new ApiException(500, "箱型公式错误: " + text);
            char c = text.charAt(pos);
            if (c == '(') {
                pos++;
                double v = sum();
                pos++;
                return v;
            }
            if (c == '-') {
                pos++;
                return -factor();
            }
            int start = pos;
            if (Character.isLetter(c)) {
                while (pos < text.length() && Character.isLetter(text.charAt(pos))) pos++;
                Double v = values.get(text.substring(start, pos));
                return v == null ? 0 : v;
            }
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) pos++;
            if (start == pos) throw new ApiException(500, "箱型公式错误: " + text);
            return Double.parseDouble(text.substring(start, pos));
        }
    }
}
