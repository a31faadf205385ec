/*
 * Stand-in for the app's backend (server side, not part of the app): the account endpoints of
 * AuthService that AuthRoutes leaves out — form login, code check, login and pay password change
 * and reset, mobile change, enterprise search and completion, upload token and uploads (file
 * service and the cloud-storage form upload), account cancellation — plus the app function
 * record, the plain H5 pages, stored files (also those the cloud-storage stand-in keeps) and
 * placeholder images.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class AccountRoutes implements Routes {

    private final Store store;
    private final Set<String> uploadTokens = new HashSet<>();

    public AccountRoutes(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.add("POST", "/user/login", this::formLogin);
        r.add("GET", "/user/buyer/check_verification_code", this::checkCode);
        r.add("PUT", "/user/buyer/modify_password", this::modifyPassword);
        r.add("PUT", "/user/buyer/modify_password_by_verification", this::resetPassword);
        r.add("POST", "/account/account/forget_pay_password", this::resetPayPassword);
        r.add("POST", "/account/account/update_pay_password", this::changePayPassword);
        r.add("PUT", "/user/buyer/modify_mobile", this::modifyMobile);
        r.add("GET", "/user/buyer/list/findEnterpriseName", this::findEnterprise);
        r.add("POST", "/user/buyer/complete_enterprise", this::completeEnterprise);
        r.add("GET", "/user/system_config", this::systemConfig);
        r.add("POST", "/", this::cloudUpload);
        r.add("POST", "/file-system/api/v2/upload", this::upload);
        r.add("POST", "/base/baseUserOffApply/apply", this::unregister);
        r.add("GET", "/base/baseUserOffApply/is/apply/{userId}", this::checkUnregister);
        r.add("POST", "/user/app_func/record", this::appFuncRecord);
        r.add("GET", "/h5/{page}", this::page);
        r.add("GET", "/files/{name}", this::file);
        r.add("GET", "/pimg/{name}", this::file);
        r.add("GET", "/{name}", this::file);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String mobile(String value) {
        String mobile = value == null ? "" : value.replace(" ", "").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiException(1000, "请输入正确的手机号");
        }
        return mobile;
    }

    /** A password as stored (MD5 of MD5, lower case): taken as is when the app sent it hashed. */
    private static String hashed(String password) {
        String p = password.trim();
        return p.matches("[0-9a-fA-F]{32}") ? p.toLowerCase() : Store.md5Twice(p);
    }

    private Store.Account sameUser(ApiRequest req, String userId) {
        Store.Account account = store.requireUser(req);
        if (userId != null && !userId.trim().isEmpty() && !String.valueOf(account.userId).equals(userId.trim())) {
            throw new ApiException(1000, "无权操作");
        }
        return account;
    }

    private JsonObject loginAnswer(Store.Account account, String token) {
        Store.Enterprise ep = store.enterprise(account.enterpriseId);
        int creditType = ep == null ? account.creditType : ep.creditType;
        JsonObject user = new JsonObject();
        user.addProperty("userId", account.userId);
        user.addProperty("enterpriseId", account.enterpriseId);
        user.addProperty("enterpriseName", ep == null ? "" : ep.name);
        user.addProperty("unifiedSocialCreditCode", ep == null ? "" : ep.unifiedSocialCreditCode);
        user.addProperty("userName", account.mobile);
        user.addProperty("fullName", account.fullName);
        user.addProperty("creditType", creditType);
        user.addProperty("qqNo", account.qqNo);
        JsonObject customer = new JsonObject();
        customer.addProperty("qqNo", account.qqNo);
        customer.addProperty("creditType", creditType);
        customer.addProperty("epName", ep == null ? "" : ep.name);
        customer.addProperty("shortName", ep == null ? "" : ep.shortName);
        customer.addProperty("unifiedSocialCreditCode", ep == null ? "" : ep.unifiedSocialCreditCode);
        JsonObject supplierBean = new JsonObject();
        JsonArray suppliers = new JsonArray();
        JsonArray sellerEnterpriseIds = new JsonArray();
        Store.Supplier s = store.supplier(account.supplierId);
        if (s != null) {
            JsonObject o = new JsonObject();
            o.addProperty("enterpriseId", s.enterpriseId);
            o.addProperty("name", s.name);
            o.addProperty("logoImg", s.logoImg);
            o.addProperty("appLogoImg", s.appLogoImg);
            o.addProperty("appStartupImg", s.appStartupImg);
            supplierBean.add("currentSupplier", o);
            suppliers.add(o);
            sellerEnterpriseIds.add(s.enterpriseId);
        }
        supplierBean.add("suppliers", suppliers);
        JsonObject login = new JsonObject();
        login.addProperty("token", token);
        login.add("user", user);
        login.addProperty("loginTag", store.randomTag());
        login.add("currentSupplier", supplierBean);
        login.add("customer", customer);
        login.add("sellerEnterpriseIds", sellerEnterpriseIds);
        return login;
    }

    // ---- login, codes, passwords, mobile

    private Object formLogin(ApiRequest req) {
        Store.Account account = store.account(mobile(req.field("userName")));
        String password = req.field("password");
        if (account == null || isEmpty(password) || !hashed(password).equals(account.passwordHash)) {
            throw new ApiException(1000, "账号或密码错误");
        }
        return loginAnswer(account, store.issueToken(account));
    }

    private Object checkCode(ApiRequest req) {
        String mobile = mobile(req.query("mobile"));
        if (store.account(mobile) == null) {
            throw new ApiException(1000, "该手机号未注册");
        }
        store.useCode(mobile, req.query("verificationCode"));
        return "验证成功";
    }

    private static String newPassword(String password) {
        if (isEmpty(password)) {
            throw new ApiException(1000, "请输入新密码");
        }
        return hashed(password);
    }

    private Object modifyPassword(ApiRequest req) {
        Store.Account account = sameUser(req, req.field("userId"));
        String old = req.field("oldPassword");
        if (isEmpty(old) || !hashed(old).equals(account.passwordHash)) {
            throw new ApiException(1000, "原密码错误");
        }
        String password = newPassword(req.field("newPassword"));
        if (password.equals(account.passwordHash)) {
            throw new ApiException(1000, "新密码不能与原密码相同");
        }
        account.passwordHash = password;
        return "密码修改成功";
    }

    private Object resetPassword(ApiRequest req) {
        String mobile = mobile(req.field("mobile"));
        Store.Account account = store.account(mobile);
        if (account == null) {
            throw new ApiException(1000, "该手机号未注册");
        }
        String password = newPassword(req.field("password"));
        store.useCode(mobile, req.field("verificationCode"));
        account.passwordHash = password;
        return "密码重置成功";
    }

    private Store.Account payAccount(ApiRequest req) {
        Store.Account account = store.requireUser(req);
        if (req.intField("enterpriseId", account.enterpriseId) != account.enterpriseId) {
            throw new ApiException(1000, "无权操作");
        }
        return account;
    }

    private static String payPassword(String value) {
        if (isEmpty(value)) {
            throw new ApiException(1000, "请输入6位数字支付密码");
        }
        String v = value.trim();
        if (!v.matches("[0-9a-fA-F]{32}") && !v.matches("\\d{6}")) {
            throw new ApiException(1000, "请输入6位数字支付密码");
        }
        return hashed(v);
    }

    private Object resetPayPassword(ApiRequest req) {
        Store.Account account = payAccount(req);
        String password = payPassword(req.field("payPassword"));
        store.useCode(account.mobile, req.field("code"));
        synchronized (store) {
            store.buyer(account.userId).payPassword = password;
        }
        return null;
    }

    // 修改支付密码；尚未设置时即为首次设置
    private Object changePayPassword(ApiRequest req) {
        Store.Account account = payAccount(req);
        String password = payPassword(req.field("newPassword"));
        synchronized (store) {
            Store.Buyer buyer = store.buyer(account.userId);
            if (buyer.payPassword != null) {
                String old = req.field("oldPassword");
                if (isEmpty(old) || !hashed(old).equals(buyer.payPassword)) {
                    throw new ApiException(1000, "原支付密码错误");
                }
            }
            buyer.payPassword = password;
        }
        return null;
    }

    private Object modifyMobile(ApiRequest req) {
        Store.Account account = sameUser(req, req.field("userId"));
        String mobile = mobile(req.field("mobile"));
        if (mobile.equals(account.mobile)) {
            throw new ApiException(1000, "新手机号不能与原手机号相同");
        }
        synchronized (store) {
            if (store.account(mobile) != null) {
                throw new ApiException(1000, "该手机号已被其他账号使用");
            }
            store.useCode(mobile, req.field("verificationCode"));
            store.changeMobile(account, mobile);
        }
        return "手机号修改成功";
    }

    // ---- enterprise

    private static JsonObject enterprise(Store.Enterprise e) {
        JsonObject o = new JsonObject();
        o.addProperty("enterpriseId", e.enterpriseId);
        o.addProperty("enterpriseName", e.name);
        o.addProperty("shortName", e.shortName);
        o.addProperty("unifiedSocialCreditCode", e.unifiedSocialCreditCode);
        return o;
    }

    private Object findEnterprise(ApiRequest req) {
        String name = req.query("enterpriseName") == null ? "" : req.query("enterpriseName").trim();
        JsonArray list = new JsonArray();
        if (name.isEmpty()) return list;
        for (Store.Enterprise e : store.enterprises()) {
            if (e.name != null && e.name.contains(name)) list.add(enterprise(e));
        }
        return list;
    }

    // 完善企业信息：企业（营业执照 + 统一社会信用代码）或个人（身份证号 + 正反面照片）
    private Object completeEnterprise(ApiRequest req) {
        Store.Account account = sameUser(req, req.field("userId"));
        int creditType = req.intField("creditType", 1);
        String epName = req.field("epName");
        String shortName = req.field("shortName");
        String legalPerson = req.field("legalPerson");
        if (isEmpty(epName)) {
            throw new ApiException(1000, "请输入企业名称");
        }
        if (isEmpty(shortName)) {
            throw new ApiException(1000, "请输入企业简称");
        }
        if (isEmpty(legalPerson)) {
            throw new ApiException(1000, "请输入法人姓名");
        }
        String uscc = req.field("unifiedSocialCreditCode");
        if (creditType == 1) {
            if (isEmpty(req.field("enterpriseLicense"))) {
                throw new ApiException(1000, "请上传营业执照");
            }
            if (uscc == null || !uscc.trim().toUpperCase().matches("[0-9A-Z]{18}")) {
                throw new ApiException(1000, "请输入正确的统一社会信用代码");
            }
            uscc = uscc.trim().toUpperCase();
        } else {
            String id = req.field("idNumber");
            if (id == null || !id.trim().matches("\\d{17}[\\dXx]")) {
                throw new ApiException(1000, "请输入正确的身份证号");
            }
            if (isEmpty(req.field("idNumberFrontImage")) || isEmpty(req.field("idNumberBackImage"))) {
                throw new ApiException(1000, "请上传身份证正反面照片");
            }
            uscc = "";
        }
        synchronized (store) {
            Store.Enterprise found = null;
            for (Store.Enterprise e : store.enterprises()) {
                if (epName.trim().equals(e.name)) found = e;
            }
            if (found != null && (creditType != 1 || !uscc.equals(found.unifiedSocialCreditCode))) {
                throw new ApiException(1000, "该企业已被认证，请核对企业信息");
            }
            if (found == null) {
                found = new Store.Enterprise();
                found.name = epName.trim();
                found.shortName = shortName.trim();
                found.unifiedSocialCreditCode = uscc;
                found.creditType = creditType;
                store.addEnterprise(found);
            }
            account.enterpriseId = found.enterpriseId;
            account.creditType = creditType;
            account.qqNo = req.field("qqNo") == null ? "" : req.field("qqNo").trim();
            if (isEmpty(account.fullName)) account.fullName = legalPerson.trim();
        }
        return loginAnswer(account, req.header("token"));
    }

    // ---- uploads and files

    private Object systemConfig(ApiRequest req) {
        store.requireUser(req);
        String policy = "{\"scope\":\"standin\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        // Shaped like a Qiniu upload token, with three colon-separated parts, the last being the
        // URL-safe Base64 of a policy JSON holding scope and deadline. Unlike a Qiniu token, the
        // middle part is a random tag, not an HMAC-SHA1 signature of the policy made with a secret
        // key.
        String token = "standin:" + store.randomTag() + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        synchronized (uploadTokens) {
            uploadTokens.add(token);
        }
        JsonObject o = new JsonObject();
        o.addProperty("qiniuUpToken", token);
        return o;
    }

    /** One part of a multipart/form-data body. */
    private static class Part {
        String fileName;
        String contentType;
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private static Map<String, Part> multipart(ApiRequest req) {
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new ApiException(1000, "请选择要上传的文件");
        }
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] body = req.rawBody;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Part part = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition")) {
                    name = param(line, "name");
                    part.fileName = param(line, "filename");
                } else if (lower.startsWith("content-type")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int contentStart = headerEnd + 4;
            part.bytes = java.util.Arrays.copyOfRange(body, contentStart, Math.max(contentStart, next - 2));
            if (name != null) parts.put(name, part);
            start = next;
        }
        return parts;
    }

    private static String param(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String extension(Part file) {
        String n = file.fileName == null ? "" : file.fileName;
        int dot = n.lastIndexOf('.');
        return dot < 0 ? "" : n.substring(dot).toLowerCase();
    }

    private static Part filePart(Map<String, Part> parts) {
        Part file = parts.get("file");
        if (file == null || file.bytes.length == 0) {
            throw new ApiException(1000, "请选择要上传的文件");
        }
        return file;
    }

    // 云存储表单上传（token、key、file），答复 {"key","hash"}
    private Object cloudUpload(ApiRequest req) {
        Map<String, Part> parts = multipart(req);
        String token = parts.containsKey("token") ? parts.get("token").text() : "";
        synchronized (uploadTokens) {
            // A token passes only if this instance issued it through systemConfig, and the check
            // is plain set membership. Tokens are never removed from the set, and the policy's
            // deadline is never read. Qiniu instead verifies the token's signature and rejects a
            // token whose deadline has passed.
            if (!uploadTokens.contains(token)) {
                throw new ApiException(401, "invalid upload token");
            }
        }
        Part file = filePart(parts);
        // With no key field, the stored name is a random tag plus the file's lower-cased
        // extension. Qiniu, by default, names the object after its content hash instead.
        String key = parts.containsKey("key") ? parts.get("key").text() : store.randomTag() + extension(file);
        keep(key, file, 0);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        // The answered hash is the double MD5 of the key joined with the byte count, so two files
        // with the same key and size get the same hash. Qiniu's form upload answers an etag
        // computed from the file's bytes.
        o.addProperty("hash", Store.md5Twice(key + file.bytes.length));
        return new Router.RawAnswer(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void keep(String key, Part file, int userId) {
        Store.Upload u = new Store.Upload();
        u.key = key;
        u.fileName = file.fileName;
        u.contentType = file.contentType == null ? "application/octet-stream" : file.contentType;
        u.userId = userId;
        u.bytes = file.bytes;
        store.putUpload(u);
    }

    private Object upload(ApiRequest req) {
        Map<String, Part> parts = multipart(req);
        Part file = filePart(parts);
        String name = store.randomTag() + extension(file);
        keep(name, file, parts.containsKey("userId") ? parseInt(parts.get("userId").text()) : 0);
        JsonObject o = new JsonObject();
        o.addProperty("fileName", name);
        o.addProperty("url", "http://" + req.header("Host") + "/files/" + name);
        return o;
    }

    private static int parseInt(String s) {
        return s.trim().matches("\\d{1,9}") ? Integer.parseInt(s.trim()) : 0;
    }

    private Object file(ApiRequest req) {
        String name = req.path("name");
        Store.Upload f = store.upload(name);
        if (f != null) {
            return new Router.RawAnswer(200, f.contentType, f.bytes);
        }
        File cloud = new File(new File(System.getProperty("java.io.tmpdir"), "qiniu-standin"), name);
        if (cloud.isFile()) {
            try {
                return new Router.RawAnswer(200, "application/octet-stream", Files.readAllBytes(cloud.toPath()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String lower = name.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".webp")) {
            return new Router.RawAnswer(200, "image/png", placeholder(name));
        }
        return new Router.RawAnswer(404, "text/plain; charset=utf-8", ("not found: " + name).getBytes(StandardCharsets.UTF_8));
    }

    /** A small plain PNG, its colour taken from the name, for images the stand-in does not hold. */
    private static byte[] placeholder(String name) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f)));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- account cancellation

    /** Why the account cannot be cancelled yet, or null. */
    private String cancelBlock(Store.Account account) {
        for (Store.Order o : store.orders(account.userId)) {
            if (!"end".equals(o.status) && !"canceled".equals(o.status)) return "您有未完成的订单，暂不能注销";
            if (Store.money(o.repayAmount).signum() > 0) return "您有待还款的账期金额，暂不能注销";
        }
        return null;
    }

    private static JsonObject unRegisterBean(Store.Account account) {
        JsonObject o = new JsonObject();
        o.addProperty("orgId", String.valueOf(account.enterpriseId));
        o.addProperty("userId", String.valueOf(account.userId));
        return o;
    }

    private Object checkUnregister(ApiRequest req) {
        Store.Account account = sameUser(req, req.path("userId"));
        String block = cancelBlock(account);
        if (block != null) {
            throw new ApiException(1000, block);
        }
        return unRegisterBean(account);
    }

    private Object unregister(ApiRequest req) {
        Store.Account account = sameUser(req, req.field("userId"));
        synchronized (store) {
            String block = cancelBlock(account);
            if (block != null) {
                throw new ApiException(1000, block);
            }
            store.removeAccount(account);
        }
        return unRegisterBean(account);
    }

    // ---- app function record

    private Object appFuncRecord(ApiRequest req) {
        if (isEmpty(req.field("buttonId"))) {
            throw new ApiException(1000, "buttonId不能为空");
        }
        JsonObject record = new JsonObject();
        for (String f : new String[]{"enterpriseId", "buttonId", "systemId", "requestResult"}) {
            record.addProperty(f, req.field(f));
        }
        record.addProperty("recordTime", MineRoutes.time(System.currentTimeMillis()));
        store.appFuncRecords.add(record);
        return store.appFuncRecords.size();
    }

    // ---- H5 pages

    private Object page(ApiRequest req) {
        String name = req.path("page");
        String title;
        StringBuilder body = new StringBuilder();
        switch (name) {
            case "userPrivacy":
                title = "隐私政策";
                body.append("<p>我们仅为提供下单、支付、配送和售后服务收集您的手机号、企业信息、收货地址和订单信息。</p>")
                        .append("<p>未经您同意，我们不会向第三方提供您的个人信息，法律法规另有规定的除外。</p>")
                        .append("<p>您可以在“我的-设置”中修改密码、手机号，或申请注销账号。</p>");
                break;
            case "userAgreement":
                title = "用户协议";
                body.append("<p>您注册并使用本应用采购纸板、纸箱，即表示同意本协议。</p>")
                        .append("<p>订单提交后请在30分钟内完成支付，超时订单将被自动取消。</p>")
                        .append("<p>商品签收后如有质量问题，可在订单详情中申请售后。</p>");
                break;
            case "userPrivacyAndAgreement":
                title = "用户协议与隐私政策";
                body.append("<p>欢迎使用！请您仔细阅读《用户协议》和《隐私政策》。</p>")
                        .append("<p>点击“同意”即表示您已阅读并同意上述协议的全部内容。</p>");
                break;
            case "faq":
                title = "常见问题";
                body.append("<h3>订单多久需要支付？</h3><p>订单提交后30分钟内未支付将被自动取消。</p>")
                        .append("<h3>支持哪些支付方式？</h3><p>预付款、账期、微信、支付宝和云闪付。</p>")
                        .append("<h3>如何申请售后？</h3><p>在订单详情页点击“申请售后”，填写问题并上传照片。</p>");
                break;
            case "integralDescription":
                title = "积分说明";
                body.append("<p>每支付").append(CartRoutes.YUAN_PER_POINT).append("元获得1积分。</p><p>每日签到可获得积分，连续签到：</p><ul>");
                for (int day = 1; day <= 7; day++) {
                    body.append("<li>第").append(day).append("天：").append(MineRoutes.signInReward(day)).append("积分</li>");
                }
                body.append("</ul><p>积分可兑换优惠券：</p><ul>");
                for (com.google.gson.JsonElement e : store.seedArray("coupons")) {
                    JsonObject c = e.getAsJsonObject();
                    body.append("<li>").append(c.get("couponName").getAsString()).append("：")
                            .append(c.get("integral").getAsInt()).append("积分</li>");
                }
                body.append("</ul><p>积分每年12月31日23:59:59清零，请及时兑换。</p>");
                break;
            case "proofingTools":
                title = "打样工具";
                body.append("<p>输入纸箱长、宽、高（mm）与箱型，计算展开尺寸：</p>")
                        .append("<p>0201箱型：长 = (长 + 宽) × 2 + 舌头，宽 = 宽 + 高 + 修边。</p>")
                        .append("<p>0203箱型：长 = (长 + 宽) × 2 + 舌头，宽 = 宽 × 2 + 高 + 修边。</p>");
                break;
            case "pay":
                title = "订单支付";
                String ids = req.query("orderIds") != null ? req.query("orderIds") : req.query("recordId");
                body.append("<p>订单：").append(escape(ids)).append("</p>")
                        .append("<p>本地环境不连接第三方支付，订单仍为待支付状态。请返回应用选择预付款或账期支付。</p>");
                break;
            default:
                return new Router.RawAnswer(404, "text/html; charset=utf-8",
                        ("<html><body>页面不存在: " + escape(name) + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
        return new Router.RawAnswer(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
