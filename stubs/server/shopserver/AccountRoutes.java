/*
 * Part of the stand-in shop server (see ShopServer): the routes of account: users, login, register, profile, addresses, invoices, uploads.
 * This file: the picture code, SMS codes, every way of logging in, register, passwords, third-party
 * identities, the my-tab summary, the daily sign-in, profile edits, uploads and this part's pages.
 * Addresses and invoices are in AccountBookRoutes.
 *
 * Profile keys kept in Store.User.profile (the app beans' field names): sex ("0" unset, "1", "2"),
 * birthday, province, city, district, addressDetail, recommendCode, qqId/qqNickname,
 * weixinId/weixNickname, lastSignDate (yyyy-MM-dd)/continuousDay, and, written by the extras part's
 * certification routes and read here: personCertificated, shopCertificated ("0" none, "201" under
 * review, "200" done, "401" refused), realName, idCardNo, cityName, shopAddress; userLevel/levelName.
 * Name, avatar and points are Store.User's own fields.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import static shopserver.Json.text;
import static shopserver.Json.time;

public final class AccountRoutes {
    /** Codes the app tests by name. */
    static final String NEEDS_PROFILE = "201";
    static final String PHONE_TAKEN = "402";
    static final String FAILED = "400";

    /** The codes the server has issued, per server. */
    static final class State {
        /** timeStamp of a drawn picture -> its code. */
        final Map<String, String> captchas = new HashMap<>();
        String latestCaptcha;
        /** phone -> the SMS code last issued for it (never sent anywhere). */
        final Map<String, String> sms = new HashMap<>();
        /**
         * Phones proven by an SMS code but not yet registered, waiting for fillInfo: phone -> the
         * third-party identity to attach (from bindTel; empty after loginQuick).
         */
        final Map<String, JsonObject> pending = new HashMap<>();
        final Random random = new Random();
    }

    private static final Map<ShopServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private AccountRoutes() {
    }

    // ---- for tests -------------------------------------------------------------------------

    /** The SMS code last issued for the phone, or null. */
    public static String lastSmsCode(ShopServer server, String phone) {
        synchronized (server.store) {
            return state(server).sms.get(phone);
        }
    }

    /** The code shown by the picture drawn for this timeStamp, or null if none was drawn. */
    public static String captcha(ShopServer server, String timeStamp) {
        synchronized (server.store) {
            return state(server).captchas.get(timeStamp);
        }
    }

    /** The code of the picture drawn last, or null. */
    public static String latestCaptcha(ShopServer server) {
        synchronized (server.store) {
            return state(server).latestCaptcha;
        }
    }

    // ---- routes ----------------------------------------------------------------------------

    static void register(ShopServer server) {
        State st = new State();
        STATES.put(server, st);
        Store store = server.store;

        server.route("v1/base/getValidateImage.ns", req -> {
            String timeStamp = req.need("timeStamp");
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                code.append(st.random.nextInt(10));
            }
            st.captchas.put(timeStamp, code.toString());
            st.latestCaptcha = code.toString();
            return new ShopServer.Raw("image/png", drawCaptcha(code.toString(), st.random));
        });

        server.route("v1/sms/authcode/getAuthCode.ns", req -> {
            String phone = req.need("mobileTel");
            checkCaptcha(st, req.get("timeStamp"), req.get("validateCode"));
            String path = req.need("path");
            boolean known = store.userByPhone(phone) != null;
            if ("1001".equals(path) && known) {
                throw new ShopServer.ApiError(PHONE_TAKEN, "该手机号已被注册");
            }
            if ("1003".equals(path) && !known) {
                throw new ShopServer.ApiError(NEEDS_PROFILE, "该手机号未注册");
            }
            st.sms.put(phone, String.format("%04d", st.random.nextInt(10000)));
            return new JsonObject();
        });

        server.route("v1/user/login.ns", req -> {
            JsonObject data = req.data();
            Store.User user = store.userByPhone(text(data, "account"));
            if (user == null || !user.password.equals(text(data, "password"))) {
                throw new ShopServer.ApiError(FAILED, "账号或密码错误");
            }
            return loggedIn(store, user);
        });

        server.route("v1/user/loginQuick.ns", req -> {
            JsonObject data = req.data();
            String phone = checkCodes(st, data);
            Store.User user = store.userByPhone(phone);
            if (user == null) {
                st.pending.put(phone, new JsonObject());
                throw new ShopServer.ApiError(NEEDS_PROFILE, "请完善资料");
            }
            return loggedIn(store, user);
        });

        server.route("v1/user/fillInfo.ns", req -> {
            JsonObject data = req.data();
            String phone = text(data, "mobileTel");
            JsonObject identity = st.pending.get(phone);
            if (identity == null) {
                throw new ShopServer.ApiError(FAILED, "请先验证手机号");
            }
            if (store.userByPhone(phone) != null) {
                throw new ShopServer.ApiError(PHONE_TAKEN, "该手机号已被注册");
            }
            Store.User user = newUser(store, phone, text(data, "password"), text(data, "username"),
                    text(data, "recommendCode"));
            if ("1".equals(text(data, "registerType")) && identity.has("thirdId")) {
                link(user, text(identity, "type"), text(identity, "thirdId"), text(identity, "nickName"));
                user.headImgUrl = text(identity, "headImgUrl");
            }
            st.pending.remove(phone);
            return loggedIn(store, user);
        });

        server.route("v1/user/register.ns", req -> {
            JsonObject data = req.data();
            String phone = checkCodes(st, data);
            if (store.userByPhone(phone) != null) {
                throw new ShopServer.ApiError(PHONE_TAKEN, "该手机号已被注册");
            }
            Store.User user = newUser(store, phone, text(data, "password"), text(data, "username"),
                    text(data, "recommendCode"));
            return loggedIn(store, user);
        });

        server.route("v1/user/findPsd.ns", req -> {
            JsonObject data = req.data();
            String phone = checkCodes(st, data);
            Store.User user = store.userByPhone(phone);
            if (user == null) {
                throw new ShopServer.ApiError(FAILED, "该手机号未注册");
            }
            user.password = need(data, "newPsd");
            return loggedIn(store, user);
        });

        server.route("v1/user/updatePsd.ns", req -> {
            Store.User user = req.user();
            user.password = need(req.data(), "newPsd");
            return "密码修改成功";
        });

        server.route("v1/user/loginThird.ns", req -> {
            JsonObject data = req.data();
            Store.User user = byIdentity(store, text(data, "type"), need(data, "thirdId"));
            if (user == null) {
                throw new ShopServer.ApiError(NEEDS_PROFILE, "请绑定手机号");
            }
            return loggedIn(store, user);
        });

        server.route("v1/user/bindTel.ns", req -> {
            JsonObject data = req.data();
            String phone = checkCodes(st, data);
            String type = text(data, "type");
            String thirdId = need(data, "thirdId");
            Store.User owner = byIdentity(store, type, thirdId);
            Store.User user = store.userByPhone(phone);
            if (user == null) {
                st.pending.put(phone, data);
                throw new ShopServer.ApiError(NEEDS_PROFILE, "请完善资料");
            }
            if (owner != null && owner != user) {
                throw new ShopServer.ApiError(FAILED, "该" + platform(type) + "已绑定其他账号");
            }
            link(user, type, thirdId, text(data, "nickName"));
            return loggedIn(store, user);
        });

        server.route("v1/user/bindThird.ns", req -> {
            Store.User user = req.user();
            JsonObject data = req.data();
            String type = text(data, "type");
            String thirdId = need(data, "thirdId");
            Store.User owner = byIdentity(store, type, thirdId);
            if (owner != null && owner != user) {
                throw new ShopServer.ApiError(FAILED, "该" + platform(type) + "已绑定其他账号");
            }
            link(user, type, thirdId, text(data, "nickname"));
            return "绑定成功";
        });

        server.route("v1/user/unbindThird.ns", req -> {
            Store.User user = req.user();
            String type = req.need("type");
            String idKey = "0".equals(type) ? "qqId" : "weixinId";
            if (text(user.profile, idKey).isEmpty()) {
                throw new ShopServer.ApiError(FAILED, "尚未绑定" + platform(type));
            }
            link(user, type, "", "");
            return "解绑成功";
        });

        server.route("v1/user/main.ns", req -> ShopServer.encode(summary(req.user()).toString()));

        server.route("v1/user/baseInfo.ns", req -> {
            Store.User user = req.user();
            JsonObject o = new JsonObject();
            o.addProperty("realName", text(user.profile, "realName"));
            o.addProperty("idcard", text(user.profile, "idCardNo"));
            o.addProperty("shopAddress", text(user.profile, "shopAddress"));
            o.addProperty("isInvoice", user.profile.has("invoiceInfo"));
            return ShopServer.encode(o.toString());
        });

        server.route("v1/sign/sign.ns", req -> {
            Store.User user = req.user();
            LocalDate today = LocalDate.now();
            if (today.toString().equals(text(user.profile, "lastSignDate"))) {
                throw new ShopServer.ApiError(FAILED, "今天已签到");
            }
            int day = streakIfSignedNow(user, today);
            int points = signPoints(day);
            user.points += points;
            user.profile.addProperty("lastSignDate", today.toString());
            user.profile.addProperty("continuousDay", String.valueOf(day));
            JsonObject log = new JsonObject();
            log.addProperty("remark", "每日签到");
            log.addProperty("time", time(System.currentTimeMillis()));
            log.addProperty("incomeFlag", "+");
            log.addProperty("number", String.valueOf(points));
            user.pointsLog.add(0, log);
            JsonObject o = new JsonObject();
            o.addProperty("currentUserIntegral", String.valueOf(user.points));
            o.addProperty("tomorrowSignIntegral", String.valueOf(signPoints(day + 1)));
            o.addProperty("continuousDay", String.valueOf(day));
            return o;
        });

        server.route("files/upload.ns", req -> {
            req.user();
            byte[] bytes = req.files.get("file");
            if (bytes == null || bytes.length == 0) {
                throw new ShopServer.ApiError(FAILED, "请选择文件");
            }
            String id = store.newId();
            String name = "upload-" + id + extension(bytes);
            server.files.put(name, bytes);
            JsonObject file = new JsonObject();
            file.addProperty("oid", id);
            file.addProperty("url", "{root}/qdfm_app/api/files/" + name);
            JsonArray files = new JsonArray();
            files.add(file);
            return files;
        });

        server.route("v1/user/updateHeadImg.ns", req -> {
            Store.User user = req.user();
            user.headImgUrl = req.need("headImg");
            return user.headImgUrl;
        });

        server.route("v1/user/updateNickname.ns", req -> {
            Store.User user = req.user();
            user.nickName = req.need("nickname");
            return user.nickName;
        });

        server.route("v1/user/updateSex.ns", req -> {
            Store.User user = req.user();
            String sex = req.need("sex");
            if (!"1".equals(sex) && !"2".equals(sex)) {
                throw new ShopServer.ApiError(FAILED, "性别有误");
            }
            user.profile.addProperty("sex", sex);
            return sex;
        });

        server.route("v1/user/updateBirthday.ns", req -> {
            Store.User user = req.user();
            String birthday = req.need("birthday");
            try {
                if (LocalDate.parse(birthday).isAfter(LocalDate.now())) {
                    throw new ShopServer.ApiError(FAILED, "生日有误");
                }
            } catch (DateTimeParseException e) {
                throw new ShopServer.ApiError(FAILED, "生日有误");
            }
            user.profile.addProperty("birthday", birthday);
            return birthday;
        });

        server.route("v1/user/updateLocation.ns", req -> {
            Store.User user = req.user();
            for (String key : new String[]{"province", "city", "district"}) {
                user.profile.addProperty(key, req.params.getOrDefault(key, ""));
            }
            String address = req.params.getOrDefault("addressDetail", "");
            user.profile.addProperty("addressDetail", address);
            return address;
        });

        page(server, "v1/content/getMemberProtocol.htm", "服务协议",
                "欢迎使用示例商城。注册即表示您同意遵守本协议。",
                "一、账号：您应使用本人手机号注册，并妥善保管账号和密码。",
                "二、订单：商品价格、库存以下单时页面显示为准，支付成功后订单生效。",
                "三、售后：商品签收后如有质量问题，可在订单中申请售后。");
        page(server, "v1/content/getSecurityProtocol.htm", "隐私协议",
                "我们重视您的隐私。",
                "一、收集的信息：手机号、收货地址、订单信息，仅用于为您提供服务。",
                "二、信息的使用：未经您同意，我们不会向第三方提供您的个人信息。",
                "三、信息的安全：我们采取加密等措施保护您的信息。");
        page(server, "v1/content/getAgreement.htm", "协议条款",
                "本条款适用于示例商城提供的全部服务。",
                "使用本应用即表示您已阅读并同意《服务协议》和《隐私协议》。");
        page(server, "v1/content/getJoinUs.htm", "加入我们",
                "示例商城诚邀汽车服务门店加盟。",
                "加盟热线：{serviceTel}");
        page(server, "v1/content/getInvoiceDetail.htm", "开票说明",
                "一、增值税专用发票需先在“开票信息管理”中填写企业信息。",
                "二、发票随订单开具，订单完成后可在“开票记录”中查看。");
        page(server, "v1/content/getInvoiceModifyDesc.htm", "修改权限说明",
                "开票信息保存后不可自行修改。",
                "如需修改，请联系客服：{serviceTel}");
        server.route("v1/version/getVersions.htm", req -> {
            StringBuilder html = new StringBuilder();
            for (JsonElement element : store.array("versions")) {
                JsonObject v = element.getAsJsonObject();
                html.append("<h3>V").append(text(v, "version")).append("（").append(text(v, "date")).append("）</h3><p>")
                        .append(text(v, "content").replace("\n", "<br>")).append("</p>");
            }
            return ShopServer.Raw.html(html("更新记录", html.toString()));
        });

        AccountBookRoutes.register(server);
    }

    // ---- users and identities -------------------------------------------------------------

    private static State state(ShopServer server) {
        return STATES.get(server);
    }

    private static Store.User newUser(Store store, String phone, String password, String name, String recommendCode) {
        if (password.isEmpty()) {
            throw new ShopServer.ApiError(FAILED, "请输入至少六位密码");
        }
        Store.User user = new Store.User();
        user.id = store.newId();
        user.phone = phone;
        user.password = password;
        user.nickName = name;
        user.headImgUrl = "";
        user.profile.addProperty("sex", "0");
        user.profile.addProperty("recommendCode", recommendCode);
        store.users.add(user);
        return user;
    }

    /** AES of the UserInfoBean {id, token} with a fresh token. */
    private static String loggedIn(Store store, Store.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("token", store.login(user));
        return ShopServer.encode(o.toString());
    }

    /** type "0" QQ, "1" WeChat (as the app sends it). */
    private static String platform(String type) {
        return "0".equals(type) ? "QQ" : "微信";
    }

    private static Store.User byIdentity(Store store, String type, String thirdId) {
        String idKey = "0".equals(type) ? "qqId" : "weixinId";
        for (Store.User user : store.users) {
            if (!thirdId.isEmpty() && thirdId.equals(text(user.profile, idKey))) {
                return user;
            }
        }
        return null;
    }

    /** Links (or, with an empty id, unlinks) the user's QQ or WeChat identity. */
    private static void link(Store.User user, String type, String thirdId, String nickname) {
        boolean qq = "0".equals(type);
        user.profile.addProperty(qq ? "qqId" : "weixinId", thirdId);
        user.profile.addProperty(qq ? "qqNickname" : "weixNickname", nickname);
    }

    // ---- codes -----------------------------------------------------------------------------

    private static void checkCaptcha(State st, String timeStamp, String code) {
        String drawn = timeStamp == null ? null : st.captchas.get(timeStamp);
        if (code == null || code.isEmpty()) {
            throw new ShopServer.ApiError(FAILED, "请输入4位图形验证码");
        }
        if (drawn == null || !drawn.equalsIgnoreCase(code)) {
            throw new ShopServer.ApiError(FAILED, "图形验证码错误");
        }
    }

    /** Checks the picture code and the SMS code of a request; the SMS code is used up. */
    private static String checkCodes(State st, JsonObject data) {
        String phone = need(data, "mobileTel");
        checkCaptcha(st, text(data, "timeStamp"), text(data, "validateCode"));
        String issued = st.sms.get(phone);
        if (issued == null || !issued.equals(text(data, "authCode"))) {
            throw new ShopServer.ApiError(FAILED, "短信验证码错误");
        }
        st.sms.remove(phone);
        return phone;
    }

    /** A 100x40 PNG of the code, digits drawn from a 5x7 dot font (no system fonts needed). */
    private static byte[] drawCaptcha(String code, Random random) throws IOException {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        for (int i = 0; i < code.length(); i++) {
            String[] rows = DIGITS[code.charAt(i) - '0'];
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            int left = 8 + i * 22;
            int top = 3 + random.nextInt(5);
            for (int y = 0; y < rows.length; y++) {
                for (int x = 0; x < 5; x++) {
                    if (rows[y].charAt(x) == '1') {
                        g.fillRect(left + x * 4, top + y * 4, 4, 4);
                    }
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static final String[][] DIGITS = {
            {"01110", "10001", "10011", "10101", "11001", "10001", "01110"},
            {"00100", "01100", "00100", "00100", "00100", "00100", "01110"},
            {"01110", "10001", "00001", "00010", "00100", "01000", "11111"},
            {"11110", "00001", "00001", "01110", "00001", "00001", "11110"},
            {"00010", "00110", "01010", "10010", "11111", "00010", "00010"},
            {"11111", "10000", "11110", "00001", "00001", "10001", "01110"},
            {"00110", "01000", "10000", "11110", "10001", "10001", "01110"},
            {"11111", "00001", "00010", "00100", "01000", "01000", "01000"},
            {"01110", "10001", "10001", "01110", "10001", "10001", "01110"},
            {"01110", "10001", "10001", "01111", "00001", "00010", "01100"},
    };

    // ---- the my-tab summary and the sign-in ----------------------------------------------

    /** UserInfoResponse: what UserSP.save and UserFragment read. */
    private static JsonObject summary(Store.User user) {
        JsonObject p = user.profile;
        LocalDate today = LocalDate.now();
        boolean signed = today.toString().equals(text(p, "lastSignDate"));
        JsonObject o = new JsonObject();
        o.addProperty("oid", user.id);
        o.addProperty("mobiletel", user.phone);
        o.addProperty("nickname", user.nickName == null ? "" : user.nickName);
        o.addProperty("headimgurl", user.headImgUrl == null ? "" : user.headImgUrl);
        o.addProperty("sex", or(text(p, "sex"), "0"));
        o.addProperty("birthday", text(p, "birthday"));
        o.addProperty("addressDetail", text(p, "addressDetail"));
        o.addProperty("integral", String.valueOf(user.points));
        o.addProperty("userLevel", or(text(p, "userLevel"), "1"));
        o.addProperty("levelName", or(text(p, "levelName"), "普通会员"));
        o.addProperty("personCertificated", or(text(p, "personCertificated"), "0"));
        o.addProperty("shopCertificated", or(text(p, "shopCertificated"), "0"));
        o.addProperty("signedToday", signed);
        o.addProperty("signIntegralToday", String.valueOf(signPoints(signed
                ? Integer.parseInt(or(text(p, "continuousDay"), "1")) : streakIfSignedNow(user, today))));
        o.addProperty("couponCount", usableCoupons(user, today));
        o.addProperty("qqNickname", text(p, "qqNickname"));
        o.addProperty("weixNickname", text(p, "weixNickname"));
        o.addProperty("realName", text(p, "realName"));
        o.addProperty("idCardNo", text(p, "idCardNo"));
        // UserSP keeps this under the key of the home tab's city name; null leaves that key unset
        // (SPUtil removes it) rather than blank until a shop city exists.
        String cityName = text(p, "cityName");
        o.addProperty("cityName", cityName.isEmpty() ? null : cityName);
        return o;
    }

    /** Coupons held, not used and not past their endDate (yyyy-MM-dd...). */
    private static int usableCoupons(Store.User user, LocalDate today) {
        int count = 0;
        for (JsonObject coupon : user.coupons) {
            String end = text(coupon, "endDate");
            boolean expired = end.length() >= 10 && end.substring(0, 10).compareTo(today.toString()) < 0;
            if (!"true".equals(text(coupon, "isUsed")) && !expired) {
                count++;
            }
        }
        return count;
    }

    /** The day of the streak a sign-in today makes: one more after yesterday's, else 1. */
    private static int streakIfSignedNow(Store.User user, LocalDate today) {
        String last = text(user.profile, "lastSignDate");
        int streak = Integer.parseInt(or(text(user.profile, "continuousDay"), "0"));
        return today.minusDays(1).toString().equals(last) ? streak + 1 : 1;
    }

    /** Points of the n-th day of a streak: 5 a day more, at most 35. */
    private static int signPoints(int day) {
        return 5 * Math.min(day, 7);
    }

    // ---- small helpers ---------------------------------------------------------------------

    private static String extension(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return ".png";
        }
        if (bytes.length > 2 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8) {
            return ".jpg";
        }
        return ".bin";
    }

    /** A page of these paragraphs; {serviceTel} in them is the service number as stored when asked. */
    private static void page(ShopServer server, String path, String title, String... paragraphs) {
        StringBuilder body = new StringBuilder();
        for (String paragraph : paragraphs) {
            body.append("<p>").append(paragraph).append("</p>");
        }
        String html = html(title, body.toString());
        server.route(path, req -> ShopServer.Raw.html(html.replace("{serviceTel}", server.store.seed.get("serviceTel").getAsString())));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    static String need(JsonObject o, String key) {
        String value = text(o, key);
        if (value.isEmpty()) {
            throw new ShopServer.ApiError(FAILED, "缺少参数" + key);
        }
        return value;
    }

    private static String or(String value, String fallback) {
        return value.isEmpty() ? fallback : value;
    }
}
