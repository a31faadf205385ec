/*
 * Stand-in for the app's backend (server side, not part of the app): the endpoints of CartService
 * and the cart count of HomeService — cart list, delete, settle into orders, payment information,
 * pay password check, payment against the wallet (advance balance, billing period; a billing-period
 * payment while a period debt is overdue is answered 7202), payment amount and pay status. WeChat,
 * Alipay and UnionPay are billing stand-ins: they answer, but the order stays unpaid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class CartRoutes implements Routes {

    /** Unpaid orders are cancelled this long after they were made. */
    public static final long PAY_WINDOW_MILLIS = 30 * 60 * 1000;
    /** One point per this many yuan paid. */
    public static final int YUAN_PER_POINT = 10;
    /** A billing-period debt falls due this many days after the payment that made it. */
    public static final int PERIOD_DAYS = 30;

    private final Store store;

    public CartRoutes(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.add("GET", "/order/buyer/carts", this::cartList);
        r.add("GET", "/order/buyer/carts/count", this::cartCount);
        r.add("POST", "/order/buyer/carts/delete", this::deleteCart);
        r.add("POST", "/order/buyer/carts/settle", this::settleCart);
        r.add("GET", "/order/buyer/payment/info", this::paymentInfo);
        r.add("GET", "/account/buyer/pay_password/exist", this::payPasswordExist);
        r.add("POST", "/order/buyer/payment", this::payment);
        r.add("POST", "/order/buyer/payment/difference", this::paymentDifference);
        r.add("POST", "/order/buyer/payment/amount", this::paymentAmount);
        r.add("GET", "/order/buyer/payment/status/{orderId}", this::payStatus);
    }

    private Object cartList(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        JsonArray list = new JsonArray();
        for (Store.CartItem c : store.cartItems(account.userId)) {
            JsonObject o = new JsonObject();
            o.addProperty("cartId", c.cartId);
            o.addProperty("materialCode", c.materialCode);
            o.addProperty("corrugatedType", c.corrugatedType);
            o.addProperty("specification", c.specification);
            o.addProperty("quantity", c.quantity);
            o.addProperty("amount", c.amount);
            list.add(o);
        }
        JsonObject bean = new JsonObject();
        bean.add("list", list);
        return bean;
    }

    private Object cartCount(ApiRequest req) {
        return String.valueOf(store.cartItems(store.requireUser(req).userId).size());
    }

    private static List<String> ids(ApiRequest req) {
        List<String> ids = new ArrayList<>();
        if (req.json != null && req.json.isJsonArray()) {
            for (JsonElement e : req.json.getAsJsonArray()) ids.add(e.getAsString());
        }
        if (ids.isEmpty()) {
            throw new ApiException(1000, "请选择商品");
        }
        return ids;
    }

    private Object deleteCart(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        int removed = 0;
        for (String id : ids(req)) {
            if (store.removeCartItem(account.userId, id)) removed++;
        }
        if (removed == 0) {
            throw new ApiException(1000, "商品不存在或已删除");
        }
        return "已删除" + removed + "件商品";
    }

    // 结算：选中的购物车商品各生成一个待支付订单（同一批次），送到默认收货地址
    private Object settleCart(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        List<String> cartIds = ids(req);
        synchronized (store) {
            List<Store.CartItem> items = new ArrayList<>();
            for (String id : cartIds) {
                Store.CartItem c = store.cartItem(account.userId, id);
                if (c == null) {
                    throw new ApiException(1000, "购物车商品已失效，请刷新后重试");
                }
                items.add(c);
            }
            Store.Address address = store.defaultAddress(account.enterpriseId);
            if (address == null) {
                throw new ApiException(1000, "请先添加收货地址");
            }
            List<String> orderIds = new ArrayList<>();
            String batchCode = null;
            for (Store.CartItem c : items) {
                Store.Order o = new Store.Order();
                o.userId = account.userId;
                o.enterpriseId = account.enterpriseId;
                o.sellerEnterpriseId = c.sellerEnterpriseId;
                o.proprietaryFlag = 1;
                o.requirementOrderId = c.requirementOrderId;
                o.materialCode = c.materialCode;
                o.corrugatedType = c.corrugatedType;
                o.specification = c.specification;
                o.sizeX = c.sizeX;
                o.sizeY = c.sizeY;
                o.quantity = c.quantity;
                o.unitPrice = c.unitPrice;
                o.totalArea = c.totalArea;
                o.amount = c.amount;
                o.size = c.size;
                o.addressId = address.addressId;
                o.address = address.address;
                o.contactsName = address.contactsName;
                o.contactsTel = address.contactsTel;
                o.batchCode = batchCode;
                store.addOrder(o);
                batchCode = o.batchCode;
                store.removeCartItem(account.userId, c.cartId);
                store.addMessage(account.userId, "70", null, "订单待支付",
                        "订单" + o.orderCode + "已提交，请在30分钟内支付¥" + o.amount + "。", o.orderProductId);
                orderIds.add(o.orderId);
            }
            return orderIds;
        }
    }

    /** The orders asked for: all unpaid (a payment) or all owing a billing-period repayment. */
    private List<Store.Order> orders(Store.Account account, List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            throw new ApiException(1000, "未成功获取订单id");
        }
        List<Store.Order> list = new ArrayList<>();
        for (String id : ids) {
            Store.Order o = store.order(account.userId, id.trim());
            if (o == null) {
                throw new ApiException(1000, "订单不存在: " + id);
            }
            list.add(o);
        }
        boolean repay = isRepayment(list.get(0));
        for (Store.Order o : list) {
            if ("canceled".equals(o.status)) {
                throw new ApiException(1000, "订单" + o.orderCode + "已取消");
            }
            if (!repay && !isUnpaid(o) || repay && !isRepayment(o)) {
                throw new ApiException(1000, "订单" + o.orderCode + "无需支付");
            }
            if (!repay && System.currentTimeMillis() - o.createTime > PAY_WINDOW_MILLIS) {
                o.status = "canceled";
                throw new ApiException(1000, "订单" + o.orderCode + "支付超时，已自动取消");
            }
        }
        return list;
    }

    private static boolean isUnpaid(Store.Order o) {
        return Store.PAY_UNPAID.equals(o.payStatus);
    }

    private static boolean isRepayment(Store.Order o) {
        return Store.PAY_PAID.equals(o.payStatus) && Store.money(o.repayAmount).signum() > 0;
    }

    private static BigDecimal due(List<Store.Order> orders) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Order o : orders) sum = sum.add(Store.money(isRepayment(o) ? o.repayAmount : o.amount));
        return sum;
    }

    /** Billing-period credit still open: the limit less what paid orders owe. */
    static BigDecimal periodRemaining(Store store, int userId) {
        BigDecimal owed = BigDecimal.ZERO;
        for (Store.Order o : store.orders(userId)) owed = owed.add(Store.money(o.repayAmount));
        return Store.money(store.buyer(userId).periodLimit).subtract(owed);
    }

    /** Whether a billing-period debt of the user is past its due day. */
    private static boolean periodOverdue(Store store, int userId) {
        for (Store.Order o : store.orders(userId)) {
            if (Store.money(o.repayAmount).signum() > 0
                    && System.currentTimeMillis() - o.payTime > PERIOD_DAYS * 24L * 3600 * 1000) return true;
        }
        return false;
    }

    static int points(BigDecimal amount) {
        return amount.divide(BigDecimal.valueOf(YUAN_PER_POINT), 0, RoundingMode.DOWN).intValue();
    }

    /** The points a payment gives: those of each order. */
    private static int points(List<Store.Order> orders) {
        int sum = 0;
        for (Store.Order o : orders) sum += points(Store.money(o.amount));
        return sum;
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        if (ids != null) {
            for (String s : ids.split(",")) if (!s.trim().isEmpty()) list.add(s.trim());
        }
        return list;
    }

    private Object paymentInfo(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        synchronized (store) {
            List<String> ids = split(req.query("orderIds"));
            List<Store.Order> orders = orders(account, ids);
            boolean repay = isRepayment(orders.get(0));
            BigDecimal need = due(orders);
            Store.Buyer buyer = store.buyer(account.userId);
            BigDecimal balance = Store.money(buyer.advanceBalance);
            BigDecimal period = periodRemaining(store, account.userId);
            JsonObject info = new JsonObject();
            JsonArray orderIdList = new JsonArray();
            long remain = Long.MAX_VALUE;
            for (Store.Order o : orders) {
                orderIdList.add(o.orderId);
                remain = Math.min(remain, o.createTime + PAY_WINDOW_MILLIS - System.currentTimeMillis());
            }
            info.add("orderIdList", orderIdList);
            info.addProperty("needPaymentAmount", Store.money(need));
            info.addProperty("subsistBalance", Store.money(balance));
            info.addProperty("billingPeriodBalance", Store.money(period));
            info.addProperty("needCheckBalanceFlag", true);
            info.addProperty("orderRemainTime", repay ? null : String.valueOf(Math.max(0, remain)));
            info.addProperty("payMethodText", repay ? "账期还款不能使用账期支付" : null);
            info.addProperty("expectedCredit", repay ? 0 : points(orders));
            info.addProperty("expectedPeriodCredit", repay ? 0 : points(orders));
            JsonArray payments = new JsonArray();
            payments.add(payMent(9, "预付款支付", balance, need, "预付款余额不足"));
            if (!repay) payments.add(payMent(10, "账期支付", period, need, "账期额度不足"));
            payments.add(payMent(5, "微信支付", null, need, null));
            payments.add(payMent(11, "微信支付（小程序）", null, need, null));
            payments.add(payMent(12, "支付宝支付", null, need, null));
            payments.add(payMent(13, "云闪付", null, need, null));
            info.add("payments", payments);
            return info;
        }
    }

    private static JsonObject payMent(int payment, String title, BigDecimal available, BigDecimal need, String tip) {
        JsonObject o = new JsonObject();
        o.addProperty("payment", payment);
        o.addProperty("title", title);
        boolean account = available != null;
        o.addProperty("subTitle", account ? "可用¥" + Store.money(available) : "");
        o.addProperty("showTag", account ? "1" : "0");
        o.addProperty("amount", account ? Store.money(available) : Store.money(need));
        boolean disable = account && available.compareTo(need) < 0;
        o.addProperty("disable", disable);
        o.addProperty("tip", disable ? tip : "");
        o.addProperty("selected", false);
        return o;
    }

    private Object payPasswordExist(ApiRequest req) {
        return store.buyer(store.requireUser(req).userId).payPassword == null ? "0" : "1";
    }

    private static List<String> orderIdList(ApiRequest req) {
        List<String> ids = new ArrayList<>();
        JsonElement e = req.body().get("orderIdList");
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) ids.add(id.getAsString());
        }
        return ids;
    }

    private void checkPayPassword(Store.Buyer buyer, String payPassword) {
        if (buyer.payPassword == null) {
            throw new ApiException(1000, "请先设置支付密码");
        }
        if (payPassword == null || !buyer.payPassword.equalsIgnoreCase(payPassword)) {
            throw new ApiException(1000, "支付密码错误");
        }
    }

    /** The answer of a channel outside the wallet: the billing stand-in never completes it. */
    private JsonObject externalPayment(ApiRequest req, String payMethod, String query) {
        JsonObject result = new JsonObject();
        if ("5".equals(payMethod)) {
            result.add("wxPayBean", new JsonObject());
        } else {
            result.addProperty("handleResult", "http://" + req.header("Host") + "/h5/pay?method=" + payMethod + "&" + query);
        }
        result.addProperty("paymentResultCode", "PAYING");
        result.addProperty("paymentResultMsg", "等待支付");
        return result;
    }

    private static JsonObject paid(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("paymentResultCode", "SUCCESS");
        result.addProperty("paymentResultMsg", message);
        return result;
    }

    private Object payment(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        String payMethod = req.field("payMethod");
        synchronized (store) {
            List<Store.Order> orders = orders(account, orderIdList(req));
            boolean repay = isRepayment(orders.get(0));
            if ("5".equals(payMethod) || "11".equals(payMethod) || "12".equals(payMethod) || "13".equals(payMethod)) {
                return externalPayment(req, payMethod, "orderIds=" + String.join(",", orderIdList(req)));
            }
            if (!"9".equals(payMethod) && !("10".equals(payMethod) && !repay)) {
                throw new ApiException(1000, "不支持的支付方式");
            }
            Store.Buyer buyer = store.buyer(account.userId);
            checkPayPassword(buyer, req.field("payPassword"));
            if ("10".equals(payMethod) && periodOverdue(store, account.userId)) {
                JsonObject result = new JsonObject();
                result.addProperty("paymentResultCode", "7202");
                result.addProperty("paymentResultMsg", "您有一笔透支金额未结清，请结清后再购买！");
                return result;
            }
            BigDecimal need = due(orders);
            if ("9".equals(payMethod)) {
                BigDecimal balance = Store.money(buyer.advanceBalance);
                if (balance.compareTo(need) < 0) {
                    throw new ApiException(1000, "预付款余额不足");
                }
                buyer.advanceBalance = Store.money(balance.subtract(need));
            } else if (periodRemaining(store, account.userId).compareTo(need) < 0) {
                throw new ApiException(1000, "账期额度不足");
            }
            for (Store.Order o : orders) {
                if (repay) {
                    Store.Trade t = store.addTrade(o, "1", o.repayAmount);
                    t.payType = Store.payType(payMethod);
                    t.productDetail = "账期还款 " + o.orderCode;
                    o.repayAmount = "0";
                    continue;
                }
                o.payStatus = Store.PAY_PAID;
                o.payMethod = payMethod;
                o.payTime = System.currentTimeMillis();
                o.status = "pendingOrder";
                if ("10".equals(payMethod)) o.repayAmount = o.amount;
                store.addTrade(o, "1", o.amount);
                earn(buyer, o.payTime, points(Store.money(o.amount)), "订单支付");
                store.addMessage(account.userId, "71", null, "支付成功",
                        "订单" + o.orderCode + "已支付¥" + o.amount + "，等待商家接单。", o.orderProductId);
            }
            if (repay) {
                store.addMessage(account.userId, "14", null, "账期还款成功", "已还款¥" + Store.money(need) + "。", null);
            }
            return paid(repay ? "还款成功" : "支付成功");
        }
    }

    /** Adds the points a payment gives to the buyer, with a record of them. */
    private static void earn(Store.Buyer buyer, long time, int volume, String typeDesc) {
        if (volume > 0) {
            Store.PointRecord p = new Store.PointRecord();
            p.time = time;
            p.type = "1";
            p.typeDesc = typeDesc;
            p.volume = volume;
            buyer.pointRecords.add(p);
            buyer.points += volume;
        }
    }

    private Object paymentDifference(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        String payMethod = req.field("payMethod");
        String recordId = req.field("recordId");
        synchronized (store) {
            Store.Order order = null;
            for (Store.Order o : store.orders(account.userId)) {
                if (recordId != null && recordId.equals(o.differenceRecordId)) order = o;
            }
            if (order == null || Store.money(order.differenceAmount).signum() <= 0) {
                throw new ApiException(1000, "补差价记录不存在");
            }
            if (order.differencePaid) {
                throw new ApiException(1000, "差价已支付");
            }
            if ("5".equals(payMethod) || "11".equals(payMethod) || "12".equals(payMethod) || "13".equals(payMethod)) {
                return externalPayment(req, payMethod, "recordId=" + recordId);
            }
            Store.Buyer buyer = store.buyer(account.userId);
            checkPayPassword(buyer, req.field("payPassword"));
            BigDecimal need = Store.money(order.differenceAmount);
            if ("9".equals(payMethod)) {
                BigDecimal balance = Store.money(buyer.advanceBalance);
                if (balance.compareTo(need) < 0) {
                    throw new ApiException(1000, "预付款余额不足");
                }
                buyer.advanceBalance = Store.money(balance.subtract(need));
            } else if ("10".equals(payMethod)) {
                if (periodRemaining(store, account.userId).compareTo(need) < 0) {
                    throw new ApiException(1000, "账期额度不足");
                }
                order.repayAmount = Store.money(Store.money(order.repayAmount).add(need));
            } else {
                throw new ApiException(1000, "不支持的支付方式");
            }
            order.differencePaid = true;
            Store.Trade t = store.addTrade(order, "1", order.differenceAmount);
            t.payType = Store.payType(payMethod);
            t.productDetail = "补差价 " + order.orderCode;
            earn(buyer, System.currentTimeMillis(), points(need), "补差价");
            store.addMessage(account.userId, "71", null, "补差价支付成功",
                    "订单" + order.orderCode + "已补差价¥" + order.differenceAmount + "。", order.orderProductId);
            return paid("支付成功");
        }
    }

    private Object paymentAmount(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        String payMethod = req.field("payMethod");
        synchronized (store) {
            List<Store.Order> orders = orders(account, orderIdList(req));
            if ("10".equals(payMethod) && isRepayment(orders.get(0))) {
                throw new ApiException(1000, "账期还款不能使用账期支付");
            }
            JsonObject o = new JsonObject();
            o.addProperty("paymentAmountText", Store.money(due(orders)));
            return o;
        }
    }

    private Object payStatus(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        Store.Order o = store.order(account.userId, req.path("orderId"));
        if (o == null) {
            throw new ApiException(1000, "订单不存在");
        }
        return "true".equals(req.query("difference")) ? o.differencePaid : Store.PAY_PAID.equals(o.payStatus);
    }
}
