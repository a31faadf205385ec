/*
 * Stand-in for the app's backend (server side, not part of the app): the account endpoints of
 * AuthService — SMS codes, login by password or code, registration check and register,
 * mobile check, logout, current supplier and user info.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class AuthRoutes implements Routes {

    /** Login.Request.appId: 2 logs in with the password, 1 with an SMS code. */
    public static final int LOGIN_BY_PASSWORD = 2;
    public static final int LOGIN_BY_CODE = 1;

    private final Store store;

    public AuthRoutes(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.add("GET", "/user/verification_code", this::registerCode);
        r.add("GET", "/user/verification_code/check_mobile", this::accountCode);
        r.add("GET", "/user/verification_code_pay", this::accountCode);
        r.add("GET", "/user/verification_code/is_login", this::newMobileCode);
        r.add("POST", "/user/v2/buyer/login", this::login);
        r.add("GET", "/user/v3/buyer/check/mobile_exist", this::mobileExist);
        r.add("PUT", "/user/buyer/check/register", this::checkRegister);
        r.add("POST", "/user/v2/buyer/register", this::registerAccount);
        r.add("DELETE", "/user/buyer/logout/{userId}", this::logout);
        r.add("GET", "/user/buyer/current_supplier", this::currentSupplier);
        r.add("GET", "/account_center/sys_user/user/{userId}", this::userInfo);
    }

    private static String mobile(String value) {
        String mobile = value == null ? "" : value.replace(" ", "").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiException(1000, "请输入正确的手机号");
        }
        return mobile;
    }

    // 注册时获取验证码：需通过图形校验，号码未注册
    private Object registerCode(ApiRequest req) {
        String mobile = mobile(req.query("mobileNumber"));
        if (isEmpty(req.query("token")) || isEmpty(req.query("authenticate"))) {
            throw new ApiException(1000, "请先完成安全验证");
        }
        if (store.account(mobile) != null) {
            throw new ApiException(1000, "该手机号已注册，请直接登录");
        }
        store.issueCode(mobile);
        return "验证码已发送";
    }

    // 登录、支付等：号码须已注册
    private Object accountCode(ApiRequest req) {
        String mobile = mobile(req.query("mobileNumber"));
        if (store.account(mobile) == null) {
            throw new ApiException(1000, "该手机号未注册");
        }
        store.issueCode(mobile);
        return "验证码已发送";
    }

    // 更换手机号：新号码不能已注册
    private Object newMobileCode(ApiRequest req) {
        String mobile = mobile(req.query("mobileNumber"));
        if (store.account(mobile) != null) {
            throw new ApiException(1000, "该手机号已被其他账号使用");
        }
        store.issueCode(mobile);
        return "验证码已发送";
    }

    private Object login(ApiRequest req) {
        String mobile = mobile(req.field("userName"));
        Store.Account account = store.account(mobile);
        int appId = req.intField("appId", LOGIN_BY_PASSWORD);
        if (appId == LOGIN_BY_CODE) {
            if (account == null) {
                throw new ApiException(1000, "该手机号未注册");
            }
            store.useCode(mobile, req.field("verificationCode"));
        } else {
            String password = req.field("password");
            if (account == null || password == null || !password.equalsIgnoreCase(account.passwordHash)) {
                throw new ApiException(1000, "账号或密码错误");
            }
        }
        return loginAnswer(account);
    }

    private JsonObject loginAnswer(Store.Account account) {
        JsonObject login = new JsonObject();
        login.addProperty("token", store.issueToken(account));
        login.add("user", user(account));
        login.addProperty("loginTag", store.randomTag());
        login.add("currentSupplier", supplierBean(account));
        login.add("customer", customer(account));
        JsonArray sellerEnterpriseIds = new JsonArray();
        if (account.supplierId != null) sellerEnterpriseIds.add(account.supplierId);
        login.add("sellerEnterpriseIds", sellerEnterpriseIds);
        return login;
    }

    private JsonObject user(Store.Account account) {
        Store.Enterprise enterprise = store.enterprise(account.enterpriseId);
        JsonObject user = new JsonObject();
        user.addProperty("userId", account.userId);
        user.addProperty("enterpriseId", account.enterpriseId);
        user.addProperty("enterpriseName", enterprise == null ? "" : enterprise.name);
        user.addProperty("unifiedSocialCreditCode", enterprise == null ? "" : enterprise.unifiedSocialCreditCode);
        user.addProperty("userName", account.mobile);
        user.addProperty("fullName", account.fullName);
        user.addProperty("creditType", enterprise == null ? account.creditType : enterprise.creditType);
        user.addProperty("qqNo", account.qqNo);
        return user;
    }

    private JsonObject customer(Store.Account account) {
        Store.Enterprise enterprise = store.enterprise(account.enterpriseId);
        JsonObject customer = new JsonObject();
        customer.addProperty("qqNo", account.qqNo);
        customer.addProperty("creditType", enterprise == null ? account.creditType : enterprise.creditType);
        customer.addProperty("epName", enterprise == null ? "" : enterprise.name);
        customer.addProperty("shortName", enterprise == null ? "" : enterprise.shortName);
        customer.addProperty("unifiedSocialCreditCode", enterprise == null ? "" : enterprise.unifiedSocialCreditCode);
        return customer;
    }

    private JsonObject supplier(Store.Supplier s) {
        JsonObject o = new JsonObject();
        o.addProperty("enterpriseId", s.enterpriseId);
        o.addProperty("name", s.name);
        o.addProperty("logoImg", s.logoImg);
        o.addProperty("appLogoImg", s.appLogoImg);
        o.addProperty("appStartupImg", s.appStartupImg);
        return o;
    }

    private JsonObject supplierBean(Store.Account account) {
        JsonObject bean = new JsonObject();
        JsonArray list = new JsonArray();
        Store.Supplier current = store.supplier(account.supplierId);
        if (current != null) {
            bean.add("currentSupplier", supplier(current));
            list.add(supplier(current));
        }
        bean.add("suppliers", list);
        return bean;
    }

    private Object mobileExist(ApiRequest req) {
        Store.Account account = store.account(mobile(req.query("mobile")));
        JsonObject o = new JsonObject();
        o.addProperty("result", account != null);
        Store.Enterprise enterprise = account == null ? null : store.enterprise(account.enterpriseId);
        o.addProperty("msg", enterprise == null ? "" : enterprise.name);
        return o;
    }

    // 校验注册：验证码 + 客户邀请码
    private Object checkRegister(ApiRequest req) {
        String mobile = mobile(req.field("mobile"));
        if (store.account(mobile) != null) {
            throw new ApiException(1000, "该手机号已注册，请直接登录");
        }
        Store.Seller seller = store.sellerByInvite(req.field("inviteCode"));
        if (seller == null) {
            throw new ApiException(1000, "客户邀请码无效");
        }
        store.useCode(mobile, req.field("verificationCode"));
        Store.PendingRegistration p = new Store.PendingRegistration();
        p.mobile = mobile;
        p.sellerId = seller.userId;
        p.supplierId = seller.supplierId;
        p.customerId = "C" + store.newId();
        p.creditType = seller.creditType;
        store.addPending(p);
        JsonObject o = new JsonObject();
        o.addProperty("userId", seller.userId);
        o.addProperty("enterpriseId", Integer.parseInt(seller.supplierId));
        o.addProperty("customerId", p.customerId);
        return o;
    }

    private Object registerAccount(ApiRequest req) {
        String mobile = mobile(req.field("mobile"));
        Store.PendingRegistration p = store.pending(mobile);
        if (p == null || !p.customerId.equals(req.field("customerId"))) {
            throw new ApiException(1000, "请先完成注册校验");
        }
        String password = req.field("password");
        if (isEmpty(password)) {
            throw new ApiException(1000, "请设置登录密码");
        }
        return loginAnswer(store.createAccount(p, password.toLowerCase()));
    }

    private Object logout(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        if (!String.valueOf(account.userId).equals(req.path("userId"))) {
            throw new ApiException(1000, "无权操作");
        }
        store.revokeToken(req.header("token"));
        return "退出成功";
    }

    private Object currentSupplier(ApiRequest req) {
        return supplierBean(store.requireUser(req));
    }

    private Object userInfo(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        if (!String.valueOf(account.userId).equals(req.path("userId"))) {
            throw new ApiException(1000, "无权操作");
        }
        JsonObject o = user(account);
        o.addProperty("customerBossFlag", account.customerBossFlag);
        return o;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
