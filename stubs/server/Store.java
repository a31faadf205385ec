/*
 * Stand-in for the app's backend (server side, not part of the app): the server's state —
 * accounts (passwords kept as the app sends them: MD5 of MD5), SMS codes, tokens, suppliers,
 * sellers with invite codes, enterprises — loaded from the seed file stubs/server/seed.json,
 * which also holds the catalogue (materials, quotations, group buys, banners) for the other
 * endpoint groups.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static final long CODE_VALID_MILLIS = 5 * 60 * 1000;

    public static class Account {
        public int userId;
        public String mobile;
        public String passwordHash;
        public String fullName;
        public int enterpriseId;
        public int creditType;
        public String qqNo;
        public String supplierId;
        public int sellerId;
        public String customerId;
        public boolean customerBossFlag;
    }

    public static class Supplier {
        public String enterpriseId;
        public String name;
        public String logoImg;
        public String appLogoImg;
        public String appStartupImg;
    }

    public static class Seller {
        public int userId;
        public String fullName;
        public String mobile;
        public String supplierId;
        public String inviteCode;
        /** The credit type of the customers who register with this seller's invite code (1: enterprise). */
        public int creditType;
    }

    public static class Enterprise {
        public int enterpriseId;
        public String name;
        public String shortName;
        public String unifiedSocialCreditCode;
        public int creditType;
    }

    private static class Code {
        final String code;
        final long issuedAt;

        Code(String code, long issuedAt) {
            this.code = code;
            this.issuedAt = issuedAt;
        }
    }

    /** A mobile whose code and invite code passed the registration check. */
    public static class PendingRegistration {
        public String mobile;
        public int sellerId;
        public String supplierId;
        public String customerId;
        public int creditType;
    }

    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, PendingRegistration> pending = new HashMap<>();
    private final Map<String, Supplier> suppliers = new HashMap<>();
    private final Map<String, Seller> sellersByInvite = new HashMap<>();
    private final Map<Integer, Enterprise> enterprises = new HashMap<>();
    private int nextId = 10000;

    public Store(JsonObject seed) {
        this.seed = seed;
        Gson gson = new Gson();
        for (JsonElement e : seedArray("suppliers")) {
            Supplier s = gson.fromJson(e, Supplier.class);
            suppliers.put(s.enterpriseId, s);
        }
        for (JsonElement e : seedArray("sellers")) {
            Seller s = gson.fromJson(e, Seller.class);
            sellersByInvite.put(s.inviteCode.toUpperCase(), s);
        }
        for (JsonElement e : seedArray("enterprises")) {
            Enterprise en = gson.fromJson(e, Enterprise.class);
            enterprises.put(en.enterpriseId, en);
        }
        for (JsonElement e : seedArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = gson.fromJson(o, Account.class);
            a.passwordHash = md5Twice(o.get("password").getAsString());
            accounts.put(a.mobile, a);
        }
    }

    /** Loads the seed file: -Dstandin.seed, else stubs/server/seed.json, else the class path. */
    public static Store load() throws IOException {
        String configured = System.getProperty("standin.seed");
        Path path = Paths.get(configured != null ? configured : "stubs/server/seed.json");
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                return new Store(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        InputStream in = Store.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            throw new IOException("seed file not found: " + path.toAbsolutePath());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** A catalogue section of the seed file (materials, quotations, groupBuys, banners ...). */
    public JsonArray seedArray(String name) {
        JsonElement e = seed.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public synchronized int newId() {
        return nextId++;
    }

    // ---- accounts

    public synchronized Account account(String mobile) {
        return mobile == null ? null : accounts.get(mobile);
    }

    public synchronized Account accountById(int userId) {
        for (Account a : accounts.values()) {
            if (a.userId == userId) return a;
        }
        return null;
    }

    public synchronized Account createAccount(PendingRegistration p, String passwordHash) {
        Account a = new Account();
        a.userId = newId();
        a.mobile = p.mobile;
        a.passwordHash = passwordHash;
        a.fullName = "";
        a.qqNo = "";
        a.supplierId = p.supplierId;
        a.sellerId = p.sellerId;
        a.customerId = p.customerId;
        a.creditType = p.creditType;
        a.customerBossFlag = true;
        accounts.put(a.mobile, a);
        pending.remove(p.mobile);
        return a;
    }

    public synchronized Supplier supplier(String enterpriseId) {
        return suppliers.get(enterpriseId);
    }

    public synchronized Seller sellerByInvite(String inviteCode) {
        return inviteCode == null ? null : sellersByInvite.get(inviteCode.trim().toUpperCase());
    }

    public synchronized Enterprise enterprise(int enterpriseId) {
        return enterprises.get(enterpriseId);
    }

    public synchronized void addPending(PendingRegistration p) {
        pending.put(p.mobile, p);
    }

    public synchronized PendingRegistration pending(String mobile) {
        return pending.get(mobile);
    }

    // ---- SMS codes

    /** Generates a new 4-digit code for the mobile; it is only logged, as a real SMS would be sent. */
    public synchronized String issueCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, new Code(code, System.currentTimeMillis()));
        System.out.println("[stand-in] 短信验证码 " + mobile + ": " + code);
        return code;
    }

    /** The code last sent to the mobile and not yet used, or null. */
    public synchronized String lastCode(String mobile) {
        Code c = codes.get(mobile);
        return c == null ? null : c.code;
    }

    /** Checks and uses up the code; throws the server's message when it does not match. */
    public synchronized void useCode(String mobile, String code) {
        Code c = codes.get(mobile);
        if (c == null || code == null || !c.code.equals(code.trim())) {
            throw new ApiException(1002, "验证码错误");
        }
        if (System.currentTimeMillis() - c.issuedAt > CODE_VALID_MILLIS) {
            codes.remove(mobile);
            throw new ApiException(1002, "验证码已过期，请重新获取");
        }
        codes.remove(mobile);
    }

    // ---- tokens

    public synchronized String issueToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.userId);
        return token;
    }

    public synchronized boolean hasToken(String token) {
        return token != null && tokens.containsKey(token);
    }

    /** The account the request's token belongs to; 1001 without a token, 1003 for an unknown one. */
    public synchronized Account requireUser(ApiRequest request) {
        String token = request.header("token");
        if (token == null || token.isEmpty()) {
            throw new ApiException(1001, "请先登录");
        }
        Integer userId = token == null ? null : tokens.get(token);
        Account account = userId == null ? null : accountById(userId);
        if (account == null) {
            throw new ApiException(1003, "登录已失效，请重新登录");
        }
        return account;
    }

    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    public String randomTag() {
        return Long.toHexString(random.nextLong());
    }

    public static String md5Twice(String text) {
        return md5(md5(text));
    }

    private static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) builder.append(String.format("%02x", b & 0xff));
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- delivery addresses of an enterprise (seed "addresses"; home reads them, mine edits them)

    public static class Address {
        public String addressId;
        public int enterpriseId;
        public String contactsName;
        public String contactsTel;
        public String address;
        public String vehicleMaximumLength;
        public int isSetErp;
        public int isDefault;
    }

    private java.util.List<Address> addresses;

    private java.util.List<Address> addressList() {
        if (addresses == null) {
            addresses = new java.util.ArrayList<>();
            for (JsonElement e : seedArray("addresses")) addresses.add(new Gson().fromJson(e, Address.class));
        }
        return addresses;
    }

    public synchronized java.util.List<Address> addresses(int enterpriseId) {
        java.util.List<Address> list = new java.util.ArrayList<>();
        for (Address a : addressList()) {
            if (a.enterpriseId == enterpriseId) list.add(a);
        }
        return list;
    }

    /** The enterprise's default address, else its first one, else null. */
    public synchronized Address defaultAddress(int enterpriseId) {
        Address first = null;
        for (Address a : addresses(enterpriseId)) {
            if (a.isDefault == 1) return a;
            if (first == null) first = a;
        }
        return first;
    }

    /** Adds the address (no addressId) or replaces the one with its id; a new default clears the others. */
    public synchronized Address saveAddress(Address address) {
        if (address.addressId == null || address.addressId.isEmpty()) {
            address.addressId = String.valueOf(newId());
        } else {
            addressList().removeIf(a -> a.addressId.equals(address.addressId));
        }
        if (address.isDefault == 1 || addresses(address.enterpriseId).isEmpty()) {
            address.isDefault = 1;
            for (Address a : addresses(address.enterpriseId)) a.isDefault = 0;
        }
        addressList().add(address);
        return address;
    }

    public synchronized boolean deleteAddress(int enterpriseId, String addressId) {
        return addressList().removeIf(a -> a.enterpriseId == enterpriseId && a.addressId.equals(addressId));
    }

    // ---- shopping cart (added through HomeRoutes, listed / deleted / settled through the cart routes)

    public static class CartItem {
        public String cartId;
        public int userId;
        public String sellerEnterpriseId;
        public String requirementOrderId;
        public String requirementMaterialId;
        public String materialCode;
        public String corrugatedType;
        /** Board size "sizeX*sizeY" in mm. */
        public String specification;
        public double sizeX;
        public double sizeY;
        public int quantity;
        /** Price per m². */
        public double unitPrice;
        /** m² of one piece and of all pieces. */
        public double pieceArea;
        public double totalArea;
        /** unitPrice × totalArea, two decimals. */
        public String amount;
        /** The specification row as the app sent it (SizeBean). */
        public JsonObject size;
        public long addedAt;
    }

    private final java.util.List<CartItem> cart = new java.util.ArrayList<>();

    public synchronized CartItem addCartItem(CartItem item) {
        item.cartId = String.valueOf(newId());
        item.addedAt = System.currentTimeMillis();
        cart.add(item);
        return item;
    }

    /** The user's cart, newest first. */
    public synchronized java.util.List<CartItem> cartItems(int userId) {
        java.util.List<CartItem> list = new java.util.ArrayList<>();
        for (CartItem c : cart) {
            if (c.userId == userId) list.add(0, c);
        }
        return list;
    }

    public synchronized CartItem cartItem(int userId, String cartId) {
        for (CartItem c : cart) {
            if (c.userId == userId && c.cartId.equals(cartId)) return c;
        }
        return null;
    }

    public synchronized boolean removeCartItem(int userId, String cartId) {
        return cart.removeIf(c -> c.userId == userId && c.cartId.equals(cartId));
    }

    // ---- online orders (made by settling the cart or ordering from the home pages; listed and
    //      changed by the order routes, paid by the cart routes)

    public static final String PAY_UNPAID = "1";
    public static final String PAY_PAID = "2";

    /**
     * One online order of one product. status is the order tab key: paying, pendingOrder,
     * confirmed, scheduled, pendingDelivery, toBeReceived, end, canceled. payStatus PAY_UNPAID or
     * PAY_PAID; payMethod the app's code (5 WeChat, 9 advance, 10 billing period, 11 mini program,
     * 12 Alipay, 13 UnionPay). repayAmount: what a billing-period payment still owes.
     * differenceRecordId / differenceAmount: a price difference to pay later (differencePaid).
     * The delivery fields are set when the order ships. Amounts are two-decimal strings.
     */
    public static class Order {
        public String orderId;
        public String orderCode;
        public String orderProductId;
        public String batchCode;
        public int userId;
        public int enterpriseId;
        public String sellerEnterpriseId;
        public int proprietaryFlag;
        public String requirementOrderId;
        public String materialCode;
        public String corrugatedType;
        public String specification;
        public double sizeX;
        public double sizeY;
        public int quantity;
        public double unitPrice;
        public double totalArea;
        public String amount;
        public JsonObject size;
        public String addressId;
        public String address;
        public String contactsName;
        public String contactsTel;
        public String status;
        public String payStatus;
        public String payMethod;
        public long createTime;
        public long payTime;
        public String repayAmount = "0";
        public String differenceRecordId;
        public String differenceAmount;
        public boolean differencePaid;
        public String orderDeliveryCode;
        public String driver;
        public String driverPhone;
        public String truckNumber;
        public long deliveryTime;
        public int receiptStatus;
        public int receiptQuantity;
        /** Set by the order routes: 0 basic quotation, 1 fixed quotation, 2 group buy. */
        public int placeOrderType;
        public String requirementMaterialId;
        public String couponAmount = "0";
        public int couponRecordId;
        /** Pieces produced (set when stocked in); 0 until then. */
        public int realQuantity;
        public java.util.List<Integer> cancelReasons = new java.util.ArrayList<>();
        /** Times of the stages pls1 (confirmed) .. pls5 (signed) and "cancel". */
        public java.util.Map<String, Long> stageTimes = new java.util.HashMap<>();
    }

    private java.util.List<Order> orders;

    private java.util.List<Order> orderList() {
        if (orders == null) {
            orders = new java.util.ArrayList<>();
            for (JsonElement e : seedArray("orders")) orders.add(new Gson().fromJson(e, Order.class));
        }
        return orders;
    }

    /** Stores a new order: ids, codes and createTime are given here when missing. */
    public synchronized Order addOrder(Order order) {
        int id = newId();
        if (order.orderId == null) order.orderId = String.valueOf(id);
        if (order.orderProductId == null) order.orderProductId = "P" + id;
        if (order.orderCode == null) order.orderCode = "SO" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + id;
        if (order.batchCode == null) order.batchCode = order.orderCode;
        if (order.createTime == 0) order.createTime = System.currentTimeMillis();
        if (order.status == null) order.status = "paying";
        if (order.payStatus == null) order.payStatus = PAY_UNPAID;
        orderList().add(order);
        return order;
    }

    /** The user's orders, newest first. */
    public synchronized java.util.List<Order> orders(int userId) {
        java.util.List<Order> list = new java.util.ArrayList<>();
        for (Order o : orderList()) {
            if (o.userId == userId) list.add(o);
        }
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    /** The user's order by orderId or orderProductId, or null. */
    public synchronized Order order(int userId, String id) {
        for (Order o : orderList()) {
            if (o.userId == userId && (o.orderId.equals(id) || o.orderProductId.equals(id))) return o;
        }
        return null;
    }

    // ---- a buyer's own state: invoice, box defaults, points and coupons, wallet, messages

    public static class PointRecord {
        public long time;
        /** "1" earned, "2" spent. */
        public String type;
        public String typeDesc;
        public int volume;
    }

    /** A coupon of the seed "coupons" catalogue, once exchanged for points. */
    public static class Coupon {
        public int couponRecordId;
        public String couponCode;
        public String couponName;
        public String amount;
        public String minAmount;
        public int validDays;
        public String description;
        public int integral;
        public long expireTime;
        public String usedOrderId;
    }

    /** A wallet movement: kind "1" payment, "2" refund, "3" recharge; payType WX_PAY, ALI_PAY, UNION_PAY, ADVANCE, SUPPLIER_PERIOD, RECHARGE. */
    public static class Trade {
        public long time;
        public String kind;
        public String payType;
        public String orderId;
        public String materialCode;
        public String corrugatedType;
        public String productDetail;
        public double area;
        public String amount;
        public String realAmount;
        public String feeRate;
    }

    public static class Message {
        public String msgId;
        public String objId;
        /** 70-72 order, 14 wallet, 15 group buy. */
        public String type;
        public String title;
        public String content;
        public long createTime;
        public int readFlag;
        public String orderProductId;
    }

    public static class Buyer {
        public int userId;
        public JsonObject invoice;
        public JsonObject defaultVal;
        public int points;
        /** Days of the current sign-in run (1..7) and the day of the last sign-in, yyyy-MM-dd. */
        public int signInDays;
        public String lastSignDate;
        public String payPassword;
        public String advanceBalance = "0";
        public String periodLimit = "0";
        public java.util.List<PointRecord> pointRecords = new java.util.ArrayList<>();
        public java.util.List<Coupon> coupons = new java.util.ArrayList<>();
        public java.util.List<Trade> trades = new java.util.ArrayList<>();
        public java.util.List<Message> messages = new java.util.ArrayList<>();
    }

    private final Map<Integer, Buyer> buyers = new HashMap<>();

    /** The buyer state of the user: the seed "buyers" entry with its userId, else an empty one. */
    public synchronized Buyer buyer(int userId) {
        Buyer buyer = buyers.get(userId);
        if (buyer == null) {
            for (JsonElement e : seedArray("buyers")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("userId").getAsInt() == userId) {
                    buyer = new Gson().fromJson(o, Buyer.class);
                    if (buyer.payPassword != null) buyer.payPassword = md5Twice(buyer.payPassword);
                }
            }
            if (buyer == null) {
                buyer = new Buyer();
                buyer.userId = userId;
            }
            buyers.put(userId, buyer);
        }
        return buyer;
    }

    public synchronized Message addMessage(int userId, String type, String objId, String title, String content, String orderProductId) {
        Message m = new Message();
        m.msgId = String.valueOf(newId());
        m.objId = objId == null ? m.msgId : objId;
        m.type = type;
        m.title = title;
        m.content = content;
        m.createTime = System.currentTimeMillis();
        m.orderProductId = orderProductId;
        buyer(userId).messages.add(m);
        return m;
    }

    public static String money(java.math.BigDecimal value) {
        return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    public static java.math.BigDecimal money(String value) {
        return value == null || value.trim().isEmpty() ? java.math.BigDecimal.ZERO : new java.math.BigDecimal(value.trim());
    }

    /** Records a payment or refund of the order in the buyer's trades. */
    public synchronized Trade addTrade(Order order, String kind, String amount) {
        Trade t = new Trade();
        t.time = System.currentTimeMillis();
        t.kind = kind;
        t.payType = payType(order.payMethod);
        t.orderId = order.orderId;
        t.materialCode = order.materialCode;
        t.corrugatedType = order.corrugatedType;
        t.productDetail = order.specification + " " + order.quantity + "片";
        t.area = order.totalArea;
        t.amount = amount;
        buyer(order.userId).trades.add(t);
        return t;
    }

    /** The wallet channel of an app pay method code. */
    public static String payType(String payMethod) {
        switch (payMethod == null ? "" : payMethod) {
            case "9":
                return "ADVANCE";
            case "10":
                return "SUPPLIER_PERIOD";
            case "12":
                return "ALI_PAY";
            case "13":
                return "UNION_PAY";
            default:
                return "WX_PAY";
        }
    }

    /**
     * Gives a paid order's money back to where it came from (advance balance, or the billing
     * period debt) and records the refund; for the order routes when a paid order is cancelled.
     */
    public synchronized void refund(Order order) {
        if (!PAY_PAID.equals(order.payStatus)) return;
        Buyer buyer = buyer(order.userId);
        if ("9".equals(order.payMethod)) {
            buyer.advanceBalance = money(money(buyer.advanceBalance).add(money(order.amount)));
        } else if ("10".equals(order.payMethod)) {
            order.repayAmount = "0";
        }
        addTrade(order, "2", order.amount);
        addMessage(order.userId, "14", order.orderId, "退款通知", "订单" + order.orderCode + "已退款¥" + order.amount, order.orderProductId);
    }

    // ---- account changes, enterprises, app function records

    public synchronized java.util.List<Account> accountsOf(int enterpriseId) {
        java.util.List<Account> list = new java.util.ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.enterpriseId == enterpriseId) list.add(a);
        }
        list.sort((a, b) -> Integer.compare(a.userId, b.userId));
        return list;
    }

    public synchronized void changeMobile(Account account, String mobile) {
        accounts.remove(account.mobile);
        account.mobile = mobile;
        accounts.put(mobile, account);
    }

    /** Removes a cancelled account and every token of it. */
    public synchronized void removeAccount(Account account) {
        accounts.remove(account.mobile);
        tokens.values().removeIf(id -> id == account.userId);
    }

    public synchronized java.util.List<Enterprise> enterprises() {
        return new java.util.ArrayList<>(enterprises.values());
    }

    public synchronized Enterprise addEnterprise(Enterprise enterprise) {
        enterprise.enterpriseId = newId();
        enterprises.put(enterprise.enterpriseId, enterprise);
        return enterprise;
    }

    /** The records of POST /user/app_func/record, as sent. */
    public final java.util.List<JsonObject> appFuncRecords = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    // ---- order progress, offline orders, after-sale records, photo orders and uploads (order routes)

    /** The stages of a paid online order, in order; advanceOrder moves one stage on. */
    public static final String[] ORDER_STAGES = {"pendingOrder", "confirmed", "scheduled", "pendingDelivery", "toBeReceived", "end"};

    /**
     * The seller's side of a paid online order (for tests): confirms, schedules, stocks in
     * (realQuantity pieces, the ordered quantity when unset; more pieces than ordered leave a price
     * difference to pay), ships with the next seed "drivers" entry, and signs.
     */
    public synchronized Order advanceOrder(Order order) {
        int i = java.util.Arrays.asList(ORDER_STAGES).indexOf(order.status);
        if (i < 0 || i == ORDER_STAGES.length - 1) {
            throw new ApiException(1000, "订单当前状态不能推进: " + order.status);
        }
        long now = System.currentTimeMillis();
        order.status = ORDER_STAGES[i + 1];
        order.stageTimes.put("pls" + (i + 1), now);
        if ("pendingDelivery".equals(order.status)) {
            if (order.realQuantity == 0) order.realQuantity = order.quantity;
            if (order.realQuantity > order.quantity && order.quantity > 0) {
                java.math.BigDecimal extra = java.math.BigDecimal.valueOf(order.totalArea)
                        .multiply(java.math.BigDecimal.valueOf(order.realQuantity - order.quantity))
                        .divide(java.math.BigDecimal.valueOf(order.quantity), 6, java.math.RoundingMode.HALF_UP)
                        .multiply(java.math.BigDecimal.valueOf(order.unitPrice));
                order.differenceRecordId = "D" + newId();
                order.differenceAmount = money(extra);
                order.differencePaid = false;
            }
        } else if ("toBeReceived".equals(order.status)) {
            JsonArray drivers = seedArray("drivers");
            order.orderDeliveryCode = "DO" + newId();
            order.deliveryTime = now;
            if (drivers.size() > 0) {
                JsonObject d = drivers.get(Math.abs(order.orderId.hashCode()) % drivers.size()).getAsJsonObject();
                order.driver = d.get("driver").getAsString();
                order.driverPhone = d.get("driverPhone").getAsString();
                order.truckNumber = d.get("truckNumber").getAsString();
            }
        } else if ("end".equals(order.status)) {
            order.receiptStatus = 1;
            order.receiptQuantity = order.realQuantity > 0 ? order.realQuantity : order.quantity;
        }
        return order;
    }

    /** An order of the seller's own books (seed "offlineOrders"), of one or more products. */
    public static class OfflineOrder {
        public String orderId;
        public String orderCode;
        public int userId;
        public String sellerEnterpriseId;
        /** confirmed, scheduled, pendingDelivery, toBeReceived, end or canceled. */
        public String status;
        public String payStatus;
        public String payMethodText;
        public long createTime;
        public String address;
        public String contactsName;
        public String contactsTel;
        public String orderDeliveryCode;
        public String driver;
        public String driverPhone;
        public String truckNumber;
        public long deliveryTime;
        public int receiptStatus;
        public java.util.List<OfflineItem> items = new java.util.ArrayList<>();
        public java.util.List<Integer> cancelReasons = new java.util.ArrayList<>();
        public java.util.Map<String, Long> stageTimes = new java.util.HashMap<>();
    }

    public static class OfflineItem {
        public String itemId;
        public String materialCode;
        public String corrugatedType;
        public double sizeX;
        public double sizeY;
        public int quantity;
        public int realQuantity;
        /** Price per m². */
        public double unitPrice;
        public double width;
        public int cutNumber;
        public String lineSize;
        public String cuttingMethod;
        public String lineMethod;
        public String poNo;
        public String articleNumber;
        public String deliveryRequirement;
        public String remark;
        public String expectedDeliveryDate;
    }

    private java.util.List<OfflineOrder> offlineOrders;

    /** The user's offline orders, newest first. */
    public synchronized java.util.List<OfflineOrder> offlineOrders(int userId) {
        if (offlineOrders == null) {
            offlineOrders = new java.util.ArrayList<>();
            for (JsonElement e : seedArray("offlineOrders")) offlineOrders.add(new Gson().fromJson(e, OfflineOrder.class));
        }
        java.util.List<OfflineOrder> list = new java.util.ArrayList<>();
        for (OfflineOrder o : offlineOrders) {
            if (o.userId == userId) list.add(o);
        }
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    public synchronized OfflineOrder offlineOrder(int userId, String orderId) {
        for (OfflineOrder o : offlineOrders(userId)) {
            if (o.orderId.equals(orderId)) return o;
        }
        return null;
    }

    public static class AfterSaleLog {
        public long time;
        public String userName;
        public String content;
    }

    /**
     * An after-sale request (category 0) and the refund (1) and return (2) records it, or a
     * cancelled paid order, gives rise to. kind: refund type 1 order, 2 refused, 3 signed,
     * 4 after-sale; return type 1 signed, 2 after-sale. status: after-sale 0 submitted,
     * 3 refunding, 2 done; refund 0 waiting, 1 refunded, 2 failed; return 0 waiting, 1 done.
     */
    public static class AfterSale {
        public String recordId;
        public String recordCode;
        public int userId;
        public String orderId;
        public String orderCode;
        public boolean offline;
        public int proprietaryFlag;
        public int category;
        public int kind;
        public int status;
        public int serviceType;
        public int afterSaleReason;
        public String types;
        public String content;
        /** Uploaded file keys joined with ";". */
        public String pics;
        public String applyQuantity;
        public String applyAmount;
        /** The chosen product rows, each with orderProductId, applyQuantity and applyAmount. */
        public JsonArray products = new JsonArray();
        public String fromRecordId;
        public long createTime;
        public long processTime;
        public java.util.List<AfterSaleLog> logs = new java.util.ArrayList<>();

        public AfterSaleLog log(String userName, String content) {
            AfterSaleLog log = new AfterSaleLog();
            log.time = System.currentTimeMillis();
            log.userName = userName;
            log.content = content;
            logs.add(log);
            return log;
        }
    }

    private final java.util.List<AfterSale> afterSales = new java.util.ArrayList<>();

    public synchronized AfterSale addAfterSale(AfterSale record) {
        int id = newId();
        record.recordId = String.valueOf(id);
        record.recordCode = (record.category == 0 ? "SH" : record.category == 1 ? "TK" : "TH")
                + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + id;
        record.createTime = System.currentTimeMillis();
        afterSales.add(record);
        return record;
    }

    /** The user's records of the category, newest first. */
    public synchronized java.util.List<AfterSale> afterSales(int userId, int category) {
        java.util.List<AfterSale> list = new java.util.ArrayList<>();
        for (AfterSale a : afterSales) {
            if (a.userId == userId && a.category == category) list.add(0, a);
        }
        return list;
    }

    public synchronized AfterSale afterSale(int userId, String recordId) {
        for (AfterSale a : afterSales) {
            if (a.userId == userId && a.recordId.equals(recordId)) return a;
        }
        return null;
    }

    /** A photographed purchase order waiting for the seller to enter it (status "0"). */
    public static class PhotoRecord {
        public String orderId;
        public String orderCode;
        public int userId;
        public String sellerEnterpriseId;
        public java.util.List<String> pics = new java.util.ArrayList<>();
        public String remark;
        public long recordTime;
        /** "0" waiting, "1" entered as an order, "2" refused. */
        public String status = "0";
    }

    private final java.util.List<PhotoRecord> photoRecords = new java.util.ArrayList<>();

    public synchronized PhotoRecord addPhotoRecord(PhotoRecord record) {
        int id = newId();
        record.orderId = String.valueOf(id);
        record.orderCode = "PZ" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + id;
        record.recordTime = System.currentTimeMillis();
        photoRecords.add(record);
        return record;
    }

    /** The user's photo orders, newest first. */
    public synchronized java.util.List<PhotoRecord> photoRecords(int userId) {
        java.util.List<PhotoRecord> list = new java.util.ArrayList<>();
        for (PhotoRecord p : photoRecords) {
            if (p.userId == userId) list.add(0, p);
        }
        return list;
    }

    /** A file sent to the upload endpoint, kept under its key. */
    public static class Upload {
        public String key;
        public String fileName;
        public String contentType;
        public int userId;
        public byte[] bytes;
    }

    private final Map<String, Upload> uploads = new HashMap<>();

    public synchronized Upload putUpload(Upload upload) {
        uploads.put(upload.key, upload);
        return upload;
    }

    public synchronized Upload upload(String key) {
        return uploads.get(key);
    }
}
