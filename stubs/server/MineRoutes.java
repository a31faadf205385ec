/*
 * Stand-in for the app's backend (server side, not part of the app): the endpoints of MineService
 * and the points / coupon / address endpoints of HomeService — addresses, invoice, vehicle
 * lengths, box defaults, bank branches, employees, delivery orders, points sign-in, records and
 * coupon exchange, the wallet (accounts, statistics, ranking, Excel, trading and recharge
 * records, repayment orders) and messages.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineRoutes implements Routes {

    private static final String[] DEFAULT_VAL_FIELDS = {"machineLength", "machineWidth", "tongueValue", "shrinkageValue", "widenValue"};
    private static final String[] INVOICE_FIELDS = {"enterpriseName", "taxpayerIdentificationNumber", "address", "tel",
            "bankName", "bankAccount", "postalAddress", "region", "bankCode", "enterpriseId"};

    private final Store store;
    private final Gson gson = new Gson();

    public MineRoutes(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.add("GET", "/user/buyer/addresses/max_lengths", this::maxLengths);
        r.add("GET", "/user/buyer/addresses", this::addresses);
        r.add("POST", "/user/buyer/addresses", this::saveAddress);
        r.add("DELETE", "/user/buyer/addresses/{addressId}", this::deleteAddress);
        r.add("GET", "/user/buyer/addresses/default", this::defaultAddress);
        r.add("POST", "/user/buyer/invoice", this::saveInvoice);
        r.add("GET", "/user/buyer/invoice", this::invoice);
        r.add("GET", "/user/buyer/bank/branch_names", this::bankBranches);
        r.add("GET", "/user/buyer/employees", this::employees);
        r.add("GET", "/user/buyer/default_val", this::defaultVal);
        r.add("PUT", "/user/buyer/default_val", this::saveDefaultVal);
        r.add("GET", "/order/buyer/delivery_orders", this::deliveryOrders);
        r.add("GET", "/user/buyer/credit/sign_info", this::signInfo);
        r.add("POST", "/user/buyer/credit/sign_in", this::signIn);
        r.add("GET", "/user/buyer/credit/records", this::pointRecords);
        r.add("GET", "/user/buyer/credit/exchange_records", this::exchangeRecords);
        r.add("GET", "/user/buyer/credit/coupons", this::exchangeableCoupons);
        r.add("POST", "/user/buyer/credit/coupons/{couponCode}/exchange", this::exchangeCoupon);
        r.add("GET", "/user/buyer/coupons/usable", this::usableCoupons);
        r.add("GET", "/account/buyer/wallet", this::wallet);
        r.add("GET", "/account/buyer/wallet/consumption_ranking", this::ranking);
        r.add("GET", "/account/buyer/wallet/consumption_excel", this::excel);
        r.add("GET", "/account/buyer/wallet/statistics", this::statistics);
        r.add("GET", "/account/buyer/wallet/trading_records", this::tradingRecords);
        r.add("GET", "/account/buyer/wallet/recharge_records", this::rechargeRecords);
        r.add("GET", "/order/buyer/order/overdraft_list", this::overdraftOrders);
        r.add("GET", "/message/buyer/messages", this::messages);
        r.add("PUT", "/message/buyer/messages/{msgId}/read", this::readMessage);
        r.add("GET", "/message/buyer/order_message/{objId}", this::orderMessage);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private static String month(long millis) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(millis));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A date (yyyy-MM-dd, yyyy.MM.dd or yyyy/MM/dd, time optional) as millis; the day's end when endOfDay. */
    private static long date(String text, boolean endOfDay, long fallback) {
        if (isEmpty(text)) return fallback;
        String s = text.trim().replace('.', '-').replace('/', '-');
        try {
            if (s.length() > 10) return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
            long start = new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime();
            return endOfDay ? start + 24L * 3600 * 1000 - 1 : start;
        } catch (ParseException e) {
            throw new ApiException(1000, "日期格式错误: " + text);
        }
    }

    private static String monthParam(String month) {
        if (isEmpty(month)) return month(System.currentTimeMillis());
        if (!month.trim().matches("\\d{4}-\\d{2}")) {
            throw new ApiException(1000, "月份格式错误: " + month);
        }
        return month.trim();
    }

    // ---- addresses

    private Object maxLengths(ApiRequest req) {
        store.requireUser(req);
        JsonObject o = new JsonObject();
        o.add("list", store.seedArray("vehicleLengths"));
        return o;
    }

    private JsonObject address(Store.Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("addressId", a.addressId);
        o.addProperty("contactsName", a.contactsName);
        o.addProperty("contactsTel", a.contactsTel);
        o.addProperty("address", a.address);
        o.addProperty("vehicleMaximumLength", a.vehicleMaximumLength);
        o.addProperty("isSetErp", a.isSetErp);
        o.addProperty("isDefault", a.isDefault);
        return o;
    }

    /** 1: may add and change addresses (the customer's boss); 2: may only pick them (an employee). */
    private static int addressPermission(Store.Account account) {
        return account.customerBossFlag ? 1 : 2;
    }

    private Object addresses(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        JsonArray list = new JsonArray();
        for (Store.Address a : store.addresses(account.enterpriseId)) list.add(address(a));
        JsonObject o = new JsonObject();
        o.addProperty("permission", addressPermission(account));
        o.add("list", list);
        return o;
    }

    private Object defaultAddress(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        Store.Address a = store.defaultAddress(account.enterpriseId);
        return a == null ? null : address(a);
    }

    private Object saveAddress(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        if (addressPermission(account) != 1) {
            throw new ApiException(1000, "您没有修改收货地址的权限");
        }
        Store.Address a = new Store.Address();
        a.addressId = req.field("addressId");
        a.enterpriseId = account.enterpriseId;
        a.contactsName = req.field("contactsName");
        a.contactsTel = req.field("contactsTel");
        a.address = req.field("address");
        a.vehicleMaximumLength = req.field("vehicleMaximumLength");
        a.isDefault = req.intField("isDefault", 0);
        if (isEmpty(a.contactsName)) {
            throw new ApiException(1000, "请输入联系人");
        }
        if (a.contactsTel == null || !a.contactsTel.trim().matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
            throw new ApiException(1000, "请输入正确的手机号");
        }
        if (isEmpty(a.address) || a.address.replace("^", "").trim().isEmpty()) {
            throw new ApiException(1000, "请输入收货地址");
        }
        synchronized (store) {
            if (!isEmpty(a.addressId)) {
                Store.Address old = null;
                for (Store.Address x : store.addresses(account.enterpriseId)) {
                    if (x.addressId.equals(a.addressId)) old = x;
                }
                if (old == null) {
                    throw new ApiException(1000, "收货地址不存在");
                }
                a.isSetErp = old.isSetErp;
            }
            return store.saveAddress(a).addressId;
        }
    }

    private Object deleteAddress(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        if (addressPermission(account) != 1) {
            throw new ApiException(1000, "您没有修改收货地址的权限");
        }
        synchronized (store) {
            if (!store.deleteAddress(account.enterpriseId, req.path("addressId"))) {
                throw new ApiException(1000, "收货地址不存在");
            }
            List<Store.Address> rest = store.addresses(account.enterpriseId);
            if (!rest.isEmpty() && store.defaultAddress(account.enterpriseId).isDefault == 0) {
                rest.get(0).isDefault = 1;
            }
            return "删除成功";
        }
    }

    // ---- invoice, box defaults, bank branches, employees, deliveries

    private Object saveInvoice(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        JsonObject invoice = new JsonObject();
        for (String f : INVOICE_FIELDS) invoice.addProperty(f, req.field(f) == null ? "" : req.field(f).trim());
        if (isEmpty(invoice.get("enterpriseName").getAsString())) {
            throw new ApiException(1000, "请输入公司名称");
        }
        if (!invoice.get("taxpayerIdentificationNumber").getAsString().matches("[0-9A-Z]{15}|[0-9A-Z]{18}|[0-9A-Z]{20}")) {
            throw new ApiException(1000, "请输入正确的纳税人识别号");
        }
        if (!invoice.get("bankAccount").getAsString().matches("\\d{0}|\\d{8,30}")) {
            throw new ApiException(1000, "请输入正确的银行账号");
        }
        invoice.addProperty("enterpriseId", String.valueOf(account.enterpriseId));
        synchronized (store) {
            store.buyer(account.userId).invoice = invoice;
        }
        return "保存成功";
    }

    private Object invoice(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            JsonObject saved = store.buyer(account.userId).invoice;
            if (saved != null) return saved;
        }
        Store.Enterprise e = store.enterprise(account.enterpriseId);
        JsonObject o = new JsonObject();
        for (String f : INVOICE_FIELDS) o.addProperty(f, "");
        o.addProperty("enterpriseName", e == null ? "" : e.name);
        o.addProperty("taxpayerIdentificationNumber", e == null ? "" : e.unifiedSocialCreditCode);
        o.addProperty("enterpriseId", String.valueOf(account.enterpriseId));
        return o;
    }

    private Object defaultVal(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            JsonObject saved = store.buyer(account.userId).defaultVal;
            if (saved != null) return saved;
        }
        JsonObject o = new JsonObject();
        o.add("id", null);
        for (String f : DEFAULT_VAL_FIELDS) o.add(f, null);
        return o;
    }

    private Object saveDefaultVal(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        JsonObject o = new JsonObject();
        for (String f : DEFAULT_VAL_FIELDS) {
            String v = req.field(f);
            if (!isEmpty(v) && !v.trim().matches("\\d+(\\.\\d+)?")) {
                throw new ApiException(1000, "请输入正确的数值");
            }
            o.addProperty(f, v);
        }
        synchronized (store) {
            Store.Buyer buyer = store.buyer(account.userId);
            String id = buyer.defaultVal != null ? buyer.defaultVal.get("id").getAsString() : String.valueOf(store.newId());
            if (!isEmpty(req.field("id")) && !req.field("id").equals(id)) {
                throw new ApiException(1000, "默认值记录不存在");
            }
            o.addProperty("id", id);
            buyer.defaultVal = o;
        }
        return "保存成功";
    }

    private Object bankBranches(ApiRequest req) {
        store.requireUser(req);
        String keyword = req.query("keyword") == null ? "" : req.query("keyword").trim();
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seedArray("bankBranches")) {
            if (e.getAsString().contains(keyword)) {
                JsonObject o = new JsonObject();
                o.addProperty("bankBranchName", e.getAsString());
                list.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("branchNameList", list);
        return o;
    }

    private Object employees(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        JsonArray list = new JsonArray();
        for (Store.Account a : store.accountsOf(account.enterpriseId)) {
            JsonObject o = new JsonObject();
            o.addProperty("fullName", a.fullName);
            o.addProperty("userName", a.mobile);
            list.add(o);
        }
        return list;
    }

    private Object deliveryOrders(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        Store.Enterprise buyerEp = store.enterprise(account.enterpriseId);
        JsonArray list = new JsonArray();
        for (Store.Order o : store.orders(account.userId)) {
            if (o.orderDeliveryCode == null) continue;
            Store.Supplier seller = store.supplier(o.sellerEnterpriseId);
            JsonObject d = new JsonObject();
            d.addProperty("orderDeliveryCode", o.orderDeliveryCode);
            d.addProperty("receiptStatus", o.receiptStatus);
            d.addProperty("refundStatus", "0");
            d.addProperty("deliveryTime", time(o.deliveryTime));
            d.addProperty("receiveTime", o.receiptStatus == 1 ? time(o.deliveryTime) : null);
            d.addProperty("deliverQuantity", o.quantity);
            d.addProperty("receiptQuantity", o.receiptQuantity);
            d.addProperty("deliverArea", o.totalArea);
            d.addProperty("deliverAmount", o.amount);
            double ratio = o.quantity == 0 ? 0 : (double) o.receiptQuantity / o.quantity;
            d.addProperty("actReceiptArea", BigDecimal.valueOf(o.totalArea * ratio).setScale(2, RoundingMode.HALF_UP));
            d.addProperty("actReceiptAmount", Store.money(o.amount).multiply(BigDecimal.valueOf(ratio)).setScale(2, RoundingMode.HALF_UP));
            d.addProperty("driver", o.driver);
            d.addProperty("driverPhone", o.driverPhone);
            d.addProperty("truckNumber", o.truckNumber);
            d.addProperty("proprietaryFlag", o.proprietaryFlag);
            d.addProperty("userId", o.userId);
            d.addProperty("sellerEnterpriseId", intOf(o.sellerEnterpriseId));
            JsonObject s = new JsonObject();
            s.addProperty("enterpriseId", intOf(o.sellerEnterpriseId));
            s.addProperty("enterpriseName", seller == null ? "" : seller.name);
            s.addProperty("enterpriseShortName", seller == null ? "" : seller.name);
            d.add("seller", s);
            JsonObject b = new JsonObject();
            b.addProperty("userId", account.userId);
            b.addProperty("userName", account.mobile);
            b.addProperty("fullName", account.fullName);
            b.addProperty("enterpriseName", buyerEp == null ? "" : buyerEp.name);
            b.addProperty("enterpriseShortName", buyerEp == null ? "" : buyerEp.shortName);
            b.addProperty("address", o.address);
            d.add("buyer", b);
            list.add(d);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    // ---- points and coupons

    /** Points of day 1..7 of a sign-in run. */
    static int signInReward(int day) {
        return day >= 7 ? 50 : 5 * day;
    }

    /** {days shown, signed today}: a run broken by a missed day starts again at 1, as does a finished run of 7. */
    private static Object[] signState(Store.Buyer buyer) {
        long now = System.currentTimeMillis();
        String today = day(now);
        String yesterday = day(now - 24L * 3600 * 1000);
        if (today.equals(buyer.lastSignDate)) return new Object[]{buyer.signInDays, true};
        if (yesterday.equals(buyer.lastSignDate) && buyer.signInDays < 7) return new Object[]{buyer.signInDays + 1, false};
        return new Object[]{1, false};
    }

    private Object signInfo(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            Store.Buyer buyer = store.buyer(account.userId);
            Object[] state = signState(buyer);
            JsonObject o = new JsonObject();
            o.addProperty("volume", buyer.points);
            o.addProperty("signInDays", (Integer) state[0]);
            o.addProperty("finishSignIn", (Boolean) state[1]);
            boolean december = Calendar.getInstance().get(Calendar.MONTH) == Calendar.DECEMBER;
            o.addProperty("willExpireFlag", december && buyer.points > 0);
            o.addProperty("willExpireCredit", december ? buyer.points : 0);
            o.addProperty("enabledCredit", true);
            return o;
        }
    }

    private Object signIn(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            Store.Buyer buyer = store.buyer(account.userId);
            Object[] state = signState(buyer);
            if ((Boolean) state[1]) {
                throw new ApiException(1000, "今日已签到");
            }
            int day = (Integer) state[0];
            int reward = signInReward(day);
            buyer.signInDays = day;
            buyer.lastSignDate = day(System.currentTimeMillis());
            buyer.points += reward;
            Store.PointRecord p = new Store.PointRecord();
            p.time = System.currentTimeMillis();
            p.type = "1";
            p.typeDesc = "签到第" + day + "天";
            p.volume = reward;
            buyer.pointRecords.add(p);
            return reward;
        }
    }

    private Object pointRecords(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        int page = Math.max(1, parse(req.query("page"), 1));
        int size = Math.max(1, parse(req.query("size"), 10));
        long from = date(req.query("startTradeTime"), false, Long.MIN_VALUE);
        long to = date(req.query("endTradeTime"), true, Long.MAX_VALUE);
        String type = req.query("type");
        List<Store.PointRecord> matched = new ArrayList<>();
        synchronized (store) {
            for (Store.PointRecord p : store.buyer(account.userId).pointRecords) {
                if (p.time >= from && p.time <= to && (isEmpty(type) || type.equals(p.type))) matched.add(0, p);
            }
        }
        matched.sort((a, b) -> Long.compare(b.time, a.time));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matched.size(), page * size); i++) {
            Store.PointRecord p = matched.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("recordTime", time(p.time));
            o.addProperty("typeDesc", p.typeDesc);
            o.addProperty("volume", ("2".equals(p.type) ? "-" : "+") + p.volume);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", matched.size());
        o.add("list", list);
        return o;
    }

    private static int intOf(String s) {
        return s == null || !s.trim().matches("\\d+") ? 0 : Integer.parseInt(s.trim());
    }

    private static int parse(String s, int fallback) {
        try {
            return isEmpty(s) ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(400, "参数格式错误: " + s);
        }
    }

    private JsonObject coupon(Store.Coupon c) {
        JsonObject o = new JsonObject();
        o.addProperty("couponRecordId", c.couponRecordId);
        o.addProperty("couponCode", c.couponCode);
        o.addProperty("couponName", c.couponName);
        o.addProperty("amount", c.amount);
        o.addProperty("useCondition", "满" + c.minAmount + "元可用");
        o.addProperty("validTime", c.expireTime == 0 ? "兑换后" + c.validDays + "天内有效" : "有效期至" + time(c.expireTime));
        o.addProperty("description", c.description);
        o.addProperty("integral", String.valueOf(c.integral));
        o.addProperty("expand", false);
        return o;
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private Object exchangeRecords(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        JsonArray list = new JsonArray();
        synchronized (store) {
            List<Store.Coupon> coupons = store.buyer(account.userId).coupons;
            for (int i = coupons.size() - 1; i >= 0; i--) list.add(coupon(coupons.get(i)));
        }
        return listOf(list);
    }

    private Object exchangeableCoupons(ApiRequest req) {
        store.requireUser(req);
        int page = Math.max(1, parse(req.query("page"), 1));
        int size = Math.max(1, parse(req.query("size"), 10));
        JsonArray all = store.seedArray("coupons");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(coupon(gson.fromJson(all.get(i), Store.Coupon.class)));
        }
        return listOf(list);
    }

    private Object exchangeCoupon(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        String code = req.path("couponCode");
        Store.Coupon c = null;
        for (JsonElement e : store.seedArray("coupons")) {
            if (code.equals(e.getAsJsonObject().get("couponCode").getAsString())) c = gson.fromJson(e, Store.Coupon.class);
        }
        if (c == null) {
            throw new ApiException(1000, "优惠券不存在");
        }
        synchronized (store) {
            Store.Buyer buyer = store.buyer(account.userId);
            if (buyer.points < c.integral) {
                throw new ApiException(1000, "积分不足，还差" + (c.integral - buyer.points) + "积分");
            }
            buyer.points -= c.integral;
            c.couponRecordId = store.newId();
            c.expireTime = System.currentTimeMillis() + c.validDays * 24L * 3600 * 1000;
            buyer.coupons.add(c);
            Store.PointRecord p = new Store.PointRecord();
            p.time = System.currentTimeMillis();
            p.type = "2";
            p.typeDesc = "兑换" + c.couponName;
            p.volume = c.integral;
            buyer.pointRecords.add(p);
        }
        return "兑换成功";
    }

    private Object usableCoupons(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        BigDecimal price;
        try {
            price = Store.money(req.query("productPrice"));
        } catch (NumberFormatException e) {
            throw new ApiException(1000, "商品金额格式错误");
        }
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (Store.Coupon c : store.buyer(account.userId).coupons) {
                if (c.usedOrderId == null && c.expireTime > System.currentTimeMillis()
                        && price.compareTo(Store.money(c.minAmount)) >= 0) {
                    list.add(coupon(c));
                }
            }
        }
        return listOf(list);
    }

    // ---- wallet

    private static String channelName(String payType) {
        switch (payType) {
            case "ADVANCE":
                return "预付款";
            case "SUPPLIER_PERIOD":
                return "账期";
            case "ALI_PAY":
                return "支付宝";
            case "UNION_PAY":
                return "云闪付";
            case "RECHARGE":
                return "银行转账";
            default:
                return "微信";
        }
    }

    private static boolean external(String payType) {
        return "WX_PAY".equals(payType) || "ALI_PAY".equals(payType) || "UNION_PAY".equals(payType);
    }

    private static BigDecimal sum(List<Store.Trade> trades, String kind, String month, String today, boolean externalOnly, String payType) {
        BigDecimal s = BigDecimal.ZERO;
        for (Store.Trade t : trades) {
            if (!kind.equals(t.kind)) continue;
            if (month != null && !month.equals(month(t.time))) continue;
            if (today != null && !today.equals(day(t.time))) continue;
            if (externalOnly && !external(t.payType)) continue;
            if (payType != null && !payType.equals(t.payType)) continue;
            s = s.add(Store.money(t.amount));
        }
        return s;
    }

    private JsonObject account(String type, String showTag, Store.Account account, Store.Supplier seller) {
        Store.Enterprise ep = store.enterprise(account.enterpriseId);
        JsonObject o = new JsonObject();
        o.addProperty("accountType", type);
        o.addProperty("showTag", showTag);
        o.addProperty("enterpriseId", String.valueOf(account.enterpriseId));
        o.addProperty("enterpriseName", ep == null ? "" : ep.name);
        o.addProperty("sellerEnterpriseId", seller == null ? "" : seller.enterpriseId);
        o.addProperty("sellerEnterpriseName", seller == null ? "" : seller.name);
        return o;
    }

    private Object wallet(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            Store.Buyer buyer = store.buyer(account.userId);
            Store.Supplier seller = store.supplier(account.supplierId);
            long now = System.currentTimeMillis();
            String today = day(now);
            BigDecimal limit = Store.money(buyer.periodLimit);
            BigDecimal remaining = CartRoutes.periodRemaining(store, account.userId);
            String owed = Store.money(limit.subtract(remaining));
            JsonObject cash = account("微信/支付宝/云闪付", "1", account, seller);
            cash.addProperty("payToday", Store.money(sum(buyer.trades, "1", null, today, true, null)));
            cash.addProperty("refundToday", Store.money(sum(buyer.trades, "2", null, today, true, null)));
            cash.addProperty("overdraftAmount", owed);
            JsonObject advance = account("预付款账户", "1", account, seller);
            advance.addProperty("id", account.userId);
            advance.addProperty("payToday", Store.money(sum(buyer.trades, "1", null, today, false, "ADVANCE")));
            advance.addProperty("refundToday", Store.money(sum(buyer.trades, "2", null, today, false, "ADVANCE")));
            advance.addProperty("amount", Store.money(Store.money(buyer.advanceBalance)));
            advance.addProperty("monthRecharge", Store.money(sum(buyer.trades, "3", month(now), null, false, null)));
            JsonObject period = account("账期账户", limit.signum() > 0 ? "1" : "0", account, seller);
            period.addProperty("waitRepaymentAmount", owed);
            period.addProperty("remainingAmount", Store.money(remaining));
            period.addProperty("openAmount", Store.money(limit));
            period.addProperty("overdraftAmount", owed);
            JsonObject o = new JsonObject();
            o.add("cashAccount", cash);
            o.add("advanceAccount", advance);
            o.add("periodAccount", period);
            return o;
        }
    }

    /** Paid amount and area per material in the month, refunds taken off, largest first. */
    private List<JsonObject> rankingOf(Store.Account account, String month) {
        Map<String, JsonObject> byMaterial = new LinkedHashMap<>();
        synchronized (store) {
            for (Store.Trade t : store.buyer(account.userId).trades) {
                if (t.materialCode == null || !month.equals(month(t.time)) || !("1".equals(t.kind) || "2".equals(t.kind))) continue;
                if (t.productDetail != null && (t.productDetail.startsWith("账期还款") || t.productDetail.startsWith("补差价"))) continue;
                String key = t.materialCode + "|" + t.corrugatedType;
                JsonObject o = byMaterial.computeIfAbsent(key, k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("materialCode", t.materialCode);
                    n.addProperty("corrugatedType", t.corrugatedType);
                    n.addProperty("area", "0");
                    n.addProperty("amount", "0");
                    return n;
                });
                BigDecimal sign = BigDecimal.valueOf("1".equals(t.kind) ? 1 : -1);
                o.addProperty("amount", Store.money(Store.money(o.get("amount").getAsString()).add(Store.money(t.amount).multiply(sign))));
                o.addProperty("area", new BigDecimal(o.get("area").getAsString()).add(BigDecimal.valueOf(t.area).multiply(sign)).stripTrailingZeros().toPlainString());
            }
        }
        List<JsonObject> list = new ArrayList<>(byMaterial.values());
        list.sort((a, b) -> new BigDecimal(b.get("amount").getAsString()).compareTo(new BigDecimal(a.get("amount").getAsString())));
        return list;
    }

    private Object ranking(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        int page = Math.max(1, parse(req.query("page"), 1));
        int size = Math.max(1, parse(req.query("size"), 20));
        List<JsonObject> all = rankingOf(account, monthParam(req.query("month")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        return list;
    }

    // 月度消费统计表格：CSV（Excel 可直接打开），存为文件并返回下载地址
    private Object excel(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        String month = monthParam(req.query("month"));
        StringBuilder csv = new StringBuilder("\uFEFF排名,材质,楞型,面积(㎡),金额(元)\n");
        int place = 1;
        for (JsonObject o : rankingOf(account, month)) {
            csv.append(place++).append(',').append(o.get("materialCode").getAsString()).append(',')
                    .append(o.get("corrugatedType").getAsString()).append(',').append(o.get("area").getAsString())
                    .append(',').append(o.get("amount").getAsString()).append('\n');
        }
        String name = "consumption_" + account.userId + "_" + month + "_" + store.newId() + ".csv";
        Store.Upload file = new Store.Upload();
        file.key = name;
        file.fileName = name;
        file.contentType = "text/csv; charset=utf-8";
        file.userId = account.userId;
        file.bytes = csv.toString().getBytes(StandardCharsets.UTF_8);
        store.putUpload(file);
        return "http://" + req.header("Host") + "/files/" + name;
    }

    private Object statistics(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        String month = monthParam(req.query("month"));
        JsonArray result = new JsonArray();
        synchronized (store) {
            List<Store.Trade> trades = store.buyer(account.userId).trades;
            String[][] groups = {{"1", "支出"}, {"2", "退款"}, {"3", "充值"}};
            for (String[] g : groups) {
                Map<String, Object[]> byChannel = new LinkedHashMap<>();
                BigDecimal total = BigDecimal.ZERO;
                int count = 0;
                for (Store.Trade t : trades) {
                    if (!g[0].equals(t.kind) || !month.equals(month(t.time))) continue;
                    Object[] c = byChannel.computeIfAbsent(t.payType, k -> new Object[]{BigDecimal.ZERO, 0});
                    c[0] = ((BigDecimal) c[0]).add(Store.money(t.amount));
                    c[1] = (Integer) c[1] + 1;
                    total = total.add(Store.money(t.amount));
                    count++;
                }
                JsonArray items = new JsonArray();
                for (Map.Entry<String, Object[]> e : byChannel.entrySet()) {
                    BigDecimal amount = (BigDecimal) e.getValue()[0];
                    JsonObject item = new JsonObject();
                    item.addProperty("icon", e.getKey());
                    item.addProperty("ratio", total.signum() == 0 ? 0
                            : amount.multiply(BigDecimal.valueOf(100)).divide(total, 2, RoundingMode.HALF_UP).doubleValue());
                    item.addProperty("count", (Integer) e.getValue()[1]);
                    item.addProperty("amount", Store.money(amount));
                    items.add(item);
                }
                JsonObject o = new JsonObject();
                o.addProperty("key", g[1]);
                o.addProperty("amount", Store.money(total));
                o.addProperty("count", count);
                o.add("items", items);
                result.add(o);
            }
        }
        return result;
    }

    private Object tradingRecords(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        String material = req.query("materialCode") == null ? "" : req.query("materialCode").trim();
        int bracket = material.indexOf('(');
        String code = bracket < 0 ? material : material.substring(0, bracket);
        String type = bracket < 0 ? "" : material.substring(bracket + 1).replace("楞)", "").replace(")", "");
        long from = date(req.query("beginDate"), false, Long.MIN_VALUE);
        long to = date(req.query("endDate"), true, Long.MAX_VALUE);
        List<Store.Trade> matched = new ArrayList<>();
        synchronized (store) {
            for (Store.Trade t : store.buyer(account.userId).trades) {
                if (!"1".equals(t.kind) && !"2".equals(t.kind)) continue;
                if (t.time < from || t.time > to) continue;
                if (!code.isEmpty() && !code.equals(t.materialCode)) continue;
                if (!type.isEmpty() && !type.equals(t.corrugatedType)) continue;
                matched.add(t);
            }
        }
        matched.sort((a, b) -> Long.compare(b.time, a.time));
        JsonArray result = new JsonArray();
        for (Map.Entry<String, List<Store.Trade>> e : byMonth(matched).entrySet()) {
            BigDecimal pay = BigDecimal.ZERO;
            BigDecimal refund = BigDecimal.ZERO;
            JsonArray records = new JsonArray();
            for (Store.Trade t : e.getValue()) {
                boolean isPay = "1".equals(t.kind);
                if (isPay) pay = pay.add(Store.money(t.amount));
                else refund = refund.add(Store.money(t.amount));
                JsonObject r = new JsonObject();
                r.addProperty("payType", t.payType);
                r.addProperty("productSubject", t.materialCode == null ? "" : t.materialCode + "(" + t.corrugatedType + "楞)");
                r.addProperty("productDetail", t.productDetail);
                r.addProperty("tradeTime", time(t.time));
                r.addProperty("amount", (isPay ? "-" : "+") + t.amount);
                r.addProperty("typeDesc", (isPay ? "支付" : "退款") + "·" + channelName(t.payType));
                r.addProperty("status", isPay ? "1" : "2");
                r.addProperty("statusDesc", isPay ? "支付成功" : "已退款");
                records.add(r);
            }
            JsonObject head = new JsonObject();
            head.addProperty("itemType", 0);
            head.addProperty("monthKey", e.getKey());
            head.addProperty("payAmount", Store.money(pay));
            head.addProperty("refundAmount", Store.money(refund));
            result.add(head);
            JsonObject body = new JsonObject();
            body.addProperty("itemType", 1);
            body.addProperty("monthKey", e.getKey());
            body.add("result", records);
            result.add(body);
        }
        return result;
    }

    private static Map<String, List<Store.Trade>> byMonth(List<Store.Trade> trades) {
        Map<String, List<Store.Trade>> map = new LinkedHashMap<>();
        for (Store.Trade t : trades) {
            map.computeIfAbsent(new SimpleDateFormat("yyyy年MM月").format(new Date(t.time)), k -> new ArrayList<>()).add(t);
        }
        return map;
    }

    private Object rechargeRecords(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        if (parse(req.query("advanceAccountId"), 0) != account.userId) {
            throw new ApiException(1000, "预付款账户有误");
        }
        Store.Supplier seller = store.supplier(account.supplierId);
        List<Store.Trade> matched = new ArrayList<>();
        synchronized (store) {
            for (Store.Trade t : store.buyer(account.userId).trades) {
                if ("3".equals(t.kind)) matched.add(t);
            }
        }
        matched.sort((a, b) -> Long.compare(b.time, a.time));
        JsonArray result = new JsonArray();
        for (Map.Entry<String, List<Store.Trade>> e : byMonth(matched).entrySet()) {
            BigDecimal recharge = BigDecimal.ZERO;
            BigDecimal service = BigDecimal.ZERO;
            JsonArray records = new JsonArray();
            for (Store.Trade t : e.getValue()) {
                BigDecimal amount = Store.money(t.amount);
                BigDecimal real = t.realAmount == null ? amount : Store.money(t.realAmount);
                recharge = recharge.add(real);
                service = service.add(amount.subtract(real));
                JsonObject r = new JsonObject();
                r.addProperty("sellerEnterpriseName", seller == null ? "" : seller.name);
                r.addProperty("updateTime", time(t.time));
                r.addProperty("type", "1");
                r.addProperty("typeDesc", channelName(t.payType));
                r.addProperty("amount", Store.money(amount));
                r.addProperty("realAmount", Store.money(real));
                r.addProperty("feeRate", t.feeRate == null ? "0" : t.feeRate);
                records.add(r);
            }
            JsonObject head = new JsonObject();
            head.addProperty("itemType", 0);
            head.addProperty("monthKey", e.getKey());
            head.addProperty("rechargeAmount", Store.money(recharge));
            head.addProperty("serviceAmount", Store.money(service));
            result.add(head);
            JsonObject body = new JsonObject();
            body.addProperty("itemType", 1);
            body.addProperty("monthKey", e.getKey());
            body.add("result", records);
            result.add(body);
        }
        return result;
    }

    private Object overdraftOrders(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        String seller = req.query("sellerEnterpriseId");
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (Store.Order o : store.orders(account.userId)) {
                if (Store.money(o.repayAmount).signum() <= 0) continue;
                if (!isEmpty(seller) && !seller.equals(o.sellerEnterpriseId)) continue;
                JsonObject b = new JsonObject();
                b.addProperty("orderId", o.orderId);
                b.addProperty("orderCode", o.orderCode);
                b.addProperty("orderProductId", o.orderProductId);
                b.addProperty("orderProductCode", o.orderProductId);
                b.addProperty("batchCode", o.batchCode);
                b.addProperty("proprietaryFlag", o.proprietaryFlag);
                b.addProperty("materialCode", o.materialCode);
                b.addProperty("corrugatedType", o.corrugatedType);
                b.addProperty("sizeX", plain(o.sizeX));
                b.addProperty("sizeY", plain(o.sizeY));
                JsonObject spec = new JsonObject();
                spec.addProperty("sizeX", plain(o.sizeX));
                spec.addProperty("sizeY", plain(o.sizeY));
                if (o.size != null && o.size.has("cartonParam")) spec.add("cartonParam", o.size.get("cartonParam"));
                b.addProperty("specification", spec.toString());
                b.addProperty("quantity", String.valueOf(o.quantity));
                b.addProperty("totalArea", plain(o.totalArea));
                b.addProperty("orderStatus", o.status);
                b.addProperty("statusText", "待还款");
                b.addProperty("orderStatusText", "待还款");
                b.addProperty("payStatus", o.payStatus);
                b.addProperty("amount", o.repayAmount);
                b.addProperty("transactionPrice", o.amount);
                b.addProperty("productPrice", o.repayAmount);
                b.addProperty("recordTimeText", time(o.payTime));
                b.addProperty("type", 2);
                list.add(b);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("lwReversion", false);
        o.addProperty("totalCount", list.size());
        o.add("list", list);
        return o;
    }

    private static String plain(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    // ---- messages

    private JsonObject message(Store.Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("msgId", m.msgId);
        o.addProperty("objId", m.objId);
        o.addProperty("type", m.type);
        o.addProperty("title", m.title);
        o.addProperty("content", m.content);
        o.addProperty("createTime", time(m.createTime));
        o.addProperty("readFlag", m.readFlag);
        o.addProperty("orderProductId", m.orderProductId);
        return o;
    }

    private Object messages(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        List<Store.Message> all;
        synchronized (store) {
            all = new ArrayList<>(store.buyer(account.userId).messages);
        }
        all.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        JsonArray list = new JsonArray();
        for (Store.Message m : all) list.add(message(m));
        return listOf(list);
    }

    private Object readMessage(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            for (Store.Message m : store.buyer(account.userId).messages) {
                if (m.msgId.equals(req.path("msgId"))) {
                    m.readFlag = 1;
                    return "已读";
                }
            }
        }
        throw new ApiException(1000, "消息不存在");
    }

    private Object orderMessage(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            for (Store.Message m : store.buyer(account.userId).messages) {
                if (m.objId.equals(req.path("objId")) && m.type.startsWith("7")) {
                    m.readFlag = 1;
                    return message(m);
                }
            }
        }
        throw new ApiException(1000, "消息不存在");
    }
}
