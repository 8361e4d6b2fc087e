/*
 * Part of the stand-in shop server (see ShopServer): the routes of points, mall, level, coupons, feedback, collections, verification, rules.
 * This file: the points balance and history, the points mall and its exchanges, member levels,
 * the user's coupons and redeem codes, and this part's pages. ExtrasUserRoutes holds feedback,
 * collections, browse history, verification and the use rules.
 *
 * Seed keys of this part: "pointsMall" (items with needIntegral, residueQuantity = stock, typeFlag
 * 2 goods / 1 coupon with its "coupon"), "memberLevels" (thresholds in "growth" and benefits),
 * "redeemCodes" (code, used, coupon), "feedbackTypes", "useRules" and "extrasUsers" (per user:
 * growth, profile keys, collections, browse history, points history, exchanges, feedback threads).
 * The users' coupons themselves are the order part's seed "coupons" (CheckoutRoutes).
 *
 * Store.User.pointsLog holds ScorelistResponse's fields (remark, time "yyyy-MM-dd HH:mm:ss",
 * incomeFlag "+" or "-", number), newest first. Store.User.coupons holds DiscountResponse's fields
 * (endDate "yyyy-MM-dd", isUsed boolean). This part writes profile "growth", "userLevel" and
 * "levelName" (read by the account part's v1/user/main.ns).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import static shopserver.Json.array;
import static shopserver.Json.bool;
import static shopserver.Json.num;
import static shopserver.Json.text;
import static shopserver.Json.time;

public final class ExtrasRoutes {
    /** Refusals of an exchange the app may tell apart: too few points, and nothing left in stock. */
    public static final String TOO_FEW_POINTS = "201";
    public static final String SOLD_OUT = "202";
    static final String FAILED = "400";
    static final long DAY = 24L * 3600 * 1000;

    private static final Map<ShopServer, ExtrasRoutes> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    final ShopServer server;
    final Store store;
    /** Points-mall items by oid (live seed objects: residueQuantity is the stock). */
    final Map<String, JsonObject> mall = new LinkedHashMap<>();
    /** Redeem codes (upper case) -> live seed entries {code, used, coupon}. */
    final Map<String, JsonObject> codes = new LinkedHashMap<>();
    /** Member levels, lowest threshold first. */
    final List<JsonObject> levels = new ArrayList<>();
    /** Per user id, newest first: exchange records and feedback threads. */
    final Map<String, List<JsonObject>> exchanges = new HashMap<>();
    final Map<String, List<JsonObject>> feedbacks = new HashMap<>();

    private ExtrasRoutes(ShopServer server) {
        this.server = server;
        this.store = server.store;
        for (JsonElement e : store.array("pointsMall")) {
            mall.put(text(e.getAsJsonObject(), "oid"), e.getAsJsonObject());
        }
        for (JsonElement e : store.array("redeemCodes")) {
            codes.put(text(e.getAsJsonObject(), "code").toUpperCase(Locale.ROOT), e.getAsJsonObject());
        }
        for (JsonElement e : store.array("memberLevels")) {
            levels.add(e.getAsJsonObject());
        }
        levels.sort((a, b) -> Integer.compare(num(a, "growth"), num(b, "growth")));
        long now = System.currentTimeMillis();
        for (JsonElement e : store.array("extrasUsers")) {
            JsonObject seed = e.getAsJsonObject();
            Store.User user = store.userById(text(seed, "userId"));
            if (user == null) {
                continue;
            }
            user.profile.addProperty("growth", String.valueOf(num(seed, "growth")));
            if (seed.has("profile")) {
                for (Map.Entry<String, JsonElement> field : seed.getAsJsonObject("profile").entrySet()) {
                    user.profile.add(field.getKey(), field.getValue());
                }
            }
            for (JsonElement id : array(seed, "collectGoods")) {
                user.collectGoods.add(id.getAsString());
            }
            for (JsonElement id : array(seed, "collectContent")) {
                user.collectContent.add(id.getAsString());
            }
            for (JsonElement id : array(seed, "browse")) {
                user.browse.add(id.getAsString());
            }
            for (JsonElement l : array(seed, "pointsLog")) {
                JsonObject log = l.getAsJsonObject();
                user.pointsLog.add(pointsLine(text(log, "remark"), text(log, "incomeFlag"), text(log, "number"),
                        now - num(log, "daysAgo") * DAY));
            }
            for (JsonElement x : array(seed, "exchanges")) {
                JsonObject s = x.getAsJsonObject();
                JsonObject record = record(user, mall.get(text(s, "commodityId")), address(user, text(s, "addressId")),
                        text(s, "remark"), now - num(s, "daysAgo") * DAY, text(s, "oid"));
                record.addProperty("stateFlag", num(s, "stateFlag"));
                JsonArray logistics = new JsonArray();
                for (JsonElement step : array(s, "logistics")) {
                    logistics.add(step(text(step.getAsJsonObject(), "context"),
                            now - num(step.getAsJsonObject(), "daysAgo") * DAY));
                }
                record.add("logistics", logistics);
                list(exchanges, user).add(record);
            }
            ExtrasUserRoutes.seedFeedbacks(this, user, array(seed, "feedbacks"), now);
        }
        for (Store.User user : store.users) {
            level(user);
        }
    }

    static void register(ShopServer server) {
        ExtrasRoutes x = new ExtrasRoutes(server);
        ALL.put(server, x);

        // ---- points
        server.route("v1/integral/getMyTotalIntegral.ns", req -> String.valueOf(req.user().points));
        server.route("v1/integral/listIntegralRecord.ns", req -> {
            List<JsonObject> log = new ArrayList<>(req.user().pointsLog);
            // newest first; a stable sort keeps the order of lines of the same second
            log.sort((a, b) -> text(b, "time").compareTo(text(a, "time")));
            return HomeRoutes.page(log, req.getInt("pageNo", 1), req.getInt("limit", 10));
        });

        // ---- points mall and exchanges
        server.route("v1/integral/listCommodity.ns", req -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : x.mall.values()) {
                items.add(mallView(item));
            }
            return HomeRoutes.page(items, req.getInt("pageNo", 1), req.getInt("limit", 10));
        });
        server.route("v1/integral/getDetailsH5.htm", x::itemPage);
        server.route("v1/integral/saveConvertRecord.ns", x::exchange);
        server.route("v1/integral/listConvertRecord.ns", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : list(x.exchanges, req.user())) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"oid", "commodityName", "previewUrl", "convertIntegral"}) {
                    o.addProperty(key, text(record, key));
                }
                o.addProperty("stateFlag", num(record, "stateFlag"));
                o.addProperty("typeFlag", num(record, "typeFlag"));
                rows.add(o);
            }
            return HomeRoutes.page(rows, req.getInt("pageNo", 1), req.getInt("limit", 10));
        });
        server.route("v1/integral/getConvertDetails.ns", req -> {
            JsonObject record = x.exchangeOf(req.user(), req.need("recordId"));
            JsonObject entity = new JsonObject();
            for (String key : new String[]{"commodityName", "convertTime", "convertIntegral", "previewUrl", "orderNo",
                    "detailAddress", "consignees", "mobileTel"}) {
                entity.addProperty(key, text(record, key));
            }
            // the detail screens compare the flag with strings
            entity.addProperty("stateFlag", String.valueOf(num(record, "stateFlag")));
            JsonArray steps = new JsonArray();
            for (JsonElement step : array(record, "logistics")) {
                steps.add(step.deepCopy());
            }
            List<JsonElement> newestFirst = new ArrayList<>();
            steps.forEach(newestFirst::add);
            Collections.reverse(newestFirst);
            JsonArray data = new JsonArray();
            newestFirst.forEach(data::add);
            JsonObject result = new JsonObject();
            result.add("data", data);
            JsonObject o = new JsonObject();
            o.add("convertRecord", entity);
            o.add("result", result);
            return o;
        });

        // ---- member level
        server.route("v1/user/getMyLevel.ns", req -> x.levelView(req.user()));

        // ---- coupons
        server.route("v1/coupon/list.ns", req -> {
            boolean past = "true".equals(req.get("isPast"));
            String today = LocalDate.now().toString();
            List<JsonObject> found = new ArrayList<>();
            // a used coupon that has not expired is listed in neither (a cancelled order gives it back)
            for (JsonObject coupon : req.user().coupons) {
                if (past ? expired(coupon, today) : !expired(coupon, today) && !bool(coupon, "isUsed")) {
                    found.add(couponView(coupon));
                }
            }
            // usable ones by the nearest end first, past ones by the latest end first
            found.sort((a, b) -> past ? text(b, "endDate").compareTo(text(a, "endDate"))
                    : text(a, "endDate").compareTo(text(b, "endDate")));
            return req.get("page") == null ? found : HomeRoutes.page(found, req.getInt("page", 1), req.getInt("limit", 10));
        });
        server.route("v1/coupon/saveCoupon.ns", req -> {
            Store.User user = req.user();
            String code = req.get("redeemCode") == null ? "" : req.get("redeemCode").trim();
            if (code.isEmpty()) {
                throw new ShopServer.ApiError(FAILED, "请输入兑换码");
            }
            JsonObject entry = x.codes.get(code.toUpperCase(Locale.ROOT));
            if (entry == null) {
                throw new ShopServer.ApiError(FAILED, "兑换码不存在");
            }
            if (bool(entry, "used")) {
                throw new ShopServer.ApiError(FAILED, "兑换码已被使用");
            }
            entry.addProperty("used", true);
            entry.addProperty("usedBy", user.id);
            x.giveCoupon(user, entry.getAsJsonObject("coupon"));
            return "兑换成功";
        });
        server.route("v1/coupon/clearInvalidCoupon.ns", req -> {
            String today = LocalDate.now().toString();
            req.user().coupons.removeIf(coupon -> expired(coupon, today));
            return "清除成功";
        });

        // ---- pages
        server.route("v1/content/getIntegralDesc.htm", req -> x.page("积分说明",
                "<h3>如何获得积分</h3><p>1. 每日签到：连续签到每天多得5积分，最多每天35积分。</p>"
                        + "<p>2. 购物返积分：订单确认收货后，实付每1元返1积分。</p>"
                        + "<h3>如何使用积分</h3><p>1. 积分商城：用积分兑换礼品或优惠券，兑换后积分立即扣除。</p>"
                        + "<p>2. 下单抵扣：100积分抵1元，最多抵扣订单金额的10%。</p>"
                        + "<p>3. 订单取消后，已抵扣的积分退回账户。</p>"));
        server.route("v1/content/getLevelUpDesc.htm", req -> x.page("升级说明", x.levelTable()));
        server.route("v1/content/getCouponDesc.htm", req -> x.page("使用说明",
                "<p>1. 每笔订单限用一张优惠券，订单金额满足使用门槛时可用。</p>"
                        + "<p>2. 标有“局部商品可用”的优惠券仅限指定商品使用；标有地区的优惠券仅限该地区使用。</p>"
                        + "<p>3. 优惠券过期后自动失效，可在“我的优惠券”中一键清除。</p>"
                        + "<p>4. 兑换码在“我的优惠券”右上角“兑换”中输入，每个兑换码只能使用一次。</p>"
                        + "<p>5. 使用了优惠券的订单取消后，优惠券退回账户。</p>"));

        ExtrasUserRoutes.register(x);
    }

    // ---------------------------------------------------------------- points mall

    private static JsonObject mallView(JsonObject item) {
        JsonObject o = new JsonObject();
        o.addProperty("oid", text(item, "oid"));
        o.addProperty("couponId", item.has("coupon") ? String.valueOf(num(item.getAsJsonObject("coupon"), "couponId")) : null);
        o.addProperty("previewUrl", text(item, "previewUrl"));
        o.addProperty("name", text(item, "name"));
        o.addProperty("needIntegral", String.valueOf(num(item, "needIntegral")));
        o.addProperty("residueQuantity", String.valueOf(num(item, "residueQuantity")));
        return o;
    }

    /** The item's H5 page; with a known token it also shows the user's points. */
    private Object itemPage(ShopServer.Req req) {
        JsonObject item = mall.get(req.get("commodityId"));
        if (item == null) {
            return page("404 Not Found", "<p>商品不存在或已下架</p>");
        }
        Store.User user = req.userOrNull();
        return page(text(item, "name"), "<img src=\"" + text(item, "previewUrl") + "\" width=\"100%\">"
                + "<h3>" + text(item, "name") + "</h3>"
                + "<p>所需积分：<b>" + num(item, "needIntegral") + "</b></p>"
                + "<p>剩余数量：" + num(item, "residueQuantity") + "</p>"
                + (user == null ? "" : "<p>我的积分：" + user.points + "</p>")
                + "<p>" + text(item, "description") + "</p>");
    }

    /** Points for an item: checks stock and points, takes both, records the exchange (a coupon item gives the coupon). */
    private Object exchange(ShopServer.Req req) {
        Store.User user = req.user();
        JsonObject item = mall.get(req.need("commodityId"));
        if (item == null) {
            throw new ShopServer.ApiError(FAILED, "商品不存在或已下架");
        }
        JsonObject address = address(user, req.get("addressId"));
        if (address == null) {
            throw new ShopServer.ApiError(FAILED, "请选择收货地址");
        }
        int need = num(item, "needIntegral");
        if (num(item, "residueQuantity") <= 0) {
            throw new ShopServer.ApiError(SOLD_OUT, "该商品已兑完");
        }
        if (user.points < need) {
            throw new ShopServer.ApiError(TOO_FEW_POINTS, "积分不足，还差" + (need - user.points) + "积分");
        }
        item.addProperty("residueQuantity", num(item, "residueQuantity") - 1);
        long now = System.currentTimeMillis();
        user.points -= need;
        user.pointsLog.add(0, pointsLine("积分兑换：" + text(item, "name"), "-", String.valueOf(need), now));
        JsonObject record = record(user, item, address, req.get("remark"), now, store.newId());
        JsonArray logistics = new JsonArray();
        if (item.has("coupon")) {
            giveCoupon(user, item.getAsJsonObject("coupon"));
            record.addProperty("stateFlag", 1);
            logistics.add(step("兑换成功，优惠券已放入“我的优惠券”", now));
        } else {
            record.addProperty("stateFlag", 2);
            logistics.add(step("您的兑换申请已提交，等待审核", now));
        }
        record.add("logistics", logistics);
        list(exchanges, user).add(0, record);
        JsonObject o = new JsonObject();
        o.addProperty("oid", text(record, "oid"));
        o.addProperty("typeFlag", num(record, "typeFlag"));
        return o;
    }

    /** An exchange record: the item, points, typeFlag, time, order number, remark and address snapshot. */
    private static JsonObject record(Store.User user, JsonObject item, JsonObject address, String remark, long millis, String oid) {
        JsonObject r = new JsonObject();
        r.addProperty("oid", oid);
        r.addProperty("commodityId", text(item, "oid"));
        r.addProperty("commodityName", text(item, "name"));
        r.addProperty("previewUrl", text(item, "previewUrl"));
        r.addProperty("convertIntegral", String.valueOf(num(item, "needIntegral")));
        r.addProperty("typeFlag", item.has("coupon") ? 1 : 2);
        r.addProperty("convertTime", time(millis));
        r.addProperty("orderNo", "JF" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis)) + oid);
        r.addProperty("remark", remark == null ? "" : remark);
        r.addProperty("userId", user.id);
        r.addProperty("consignees", address == null ? "" : text(address, "consignees"));
        r.addProperty("mobileTel", address == null ? "" : text(address, "mobileTel"));
        StringBuilder place = new StringBuilder();
        for (String key : new String[]{"provinceName", "cityName", "districtName", "streetAddress", "detailAddress"}) {
            place.append(address == null ? "" : text(address, key));
        }
        r.addProperty("detailAddress", place.toString());
        return r;
    }

    private JsonObject exchangeOf(Store.User user, String recordId) {
        for (JsonObject record : list(exchanges, user)) {
            if (text(record, "oid").equals(recordId)) {
                return record;
            }
        }
        throw new ShopServer.ApiError(FAILED, "兑换记录不存在");
    }

    private static JsonObject address(Store.User user, String addressId) {
        for (JsonObject address : user.addresses) {
            if (text(address, "oid").equals(addressId)) {
                return address;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- member levels

    /** The level of the user's growth; kept in profile userLevel/levelName for v1/user/main.ns. */
    JsonObject level(Store.User user) {
        int growth = growth(user);
        JsonObject current = levels.get(0);
        for (JsonObject level : levels) {
            if (growth >= num(level, "growth")) {
                current = level;
            }
        }
        user.profile.addProperty("userLevel", String.valueOf(num(current, "level")));
        user.profile.addProperty("levelName", text(current, "levelName"));
        return current;
    }

    private static int growth(Store.User user) {
        String growth = text(user.profile, "growth");
        return growth.isEmpty() ? 0 : Integer.parseInt(growth);
    }

    private JsonObject levelView(Store.User user) {
        JsonObject current = level(user);
        JsonObject next = null;
        for (int i = levels.size() - 1; i >= 0 && levels.get(i) != current; i--) {
            next = levels.get(i);
        }
        JsonObject o = new JsonObject();
        o.addProperty("level", num(current, "level"));
        o.addProperty("levelName", text(current, "levelName"));
        o.addProperty("growth", String.valueOf(growth(user)));
        o.addProperty("currentLevelGrowth", String.valueOf(num(current, "growth")));
        o.addProperty("nextLevelGrowth", next == null ? "" : String.valueOf(num(next, "growth")));
        o.addProperty("discount", text(current, "discount"));
        o.addProperty("discountCount", text(current, "couponQuantity"));
        o.addProperty("timeBucket", text(current, "timeBucket"));
        o.addProperty("birthdayIntegralMultip", text(current, "birthdayIntegralMultip"));
        o.addProperty("birthdayCouponQuantity", text(current, "birthdayCouponQuantity"));
        o.addProperty("couponQuantity", text(current, "couponQuantity"));
        return o;
    }

    private String levelTable() {
        String[] buckets = {"", "每日", "每周", "每月", "每季度", "每年"};
        StringBuilder html = new StringBuilder("<p>成长值来自签到与购物，达到门槛即自动升级。</p><table border=\"1\" cellpadding=\"4\">"
                + "<tr><th>等级</th><th>成长值</th><th>折扣</th><th>优惠券</th><th>生日礼遇</th></tr>");
        for (JsonObject level : levels) {
            int bucket = Integer.parseInt(text(level, "timeBucket"));
            html.append("<tr><td>V").append(num(level, "level")).append(' ').append(text(level, "levelName"))
                    .append("</td><td>").append(num(level, "growth")).append("</td><td>")
                    .append(discountWords(level))
                    .append("</td><td>")
                    .append(bucket > 0 && bucket < buckets.length ? buckets[bucket] : "").append(text(level, "couponQuantity"))
                    .append("张</td><td>").append(text(level, "birthdayIntegralMultip")).append("倍积分，")
                    .append(text(level, "birthdayCouponQuantity")).append("张优惠券</td></tr>");
        }
        return html.append("</table>").toString();
    }

    /** A level's discount as the level screen reads it: "95" is 9.5折; "100" 无折扣. */
    static String discountWords(JsonObject level) {
        return "100".equals(text(level, "discount")) ? "无折扣" : Double.parseDouble(text(level, "discount")) / 10 + "折";
    }

    // ---------------------------------------------------------------- coupons

    /** Adds a coupon of the definition (title, price, lowerLimit, isGeneral, restrictArea, couponId, validDays). */
    private void giveCoupon(Store.User user, JsonObject definition) {
        JsonObject c = new JsonObject();
        c.addProperty("oid", store.newId());
        c.addProperty("couponId", num(definition, "couponId"));
        c.addProperty("title", text(definition, "title"));
        c.addProperty("price", text(definition, "price"));
        c.addProperty("lowerLimit", text(definition, "lowerLimit"));
        c.addProperty("isGeneral", bool(definition, "isGeneral"));
        c.addProperty("restrictArea", text(definition, "restrictArea"));
        c.addProperty("isReachArea", !text(definition, "restrictArea").isEmpty());
        c.addProperty("isReachLowerLimit", Double.parseDouble(text(definition, "lowerLimit")) > 0);
        c.addProperty("endDate", LocalDate.now().plusDays(num(definition, "validDays")).toString());
        c.addProperty("residueDay", String.valueOf(num(definition, "validDays")));
        c.addProperty("isUsed", false);
        c.addProperty("reason", "");
        user.coupons.add(0, c);
    }

    /** Past its endDate (yyyy-MM-dd; today is still valid). */
    static boolean expired(JsonObject coupon, String today) {
        String end = text(coupon, "endDate");
        return end.length() >= 10 && end.substring(0, 10).compareTo(today) < 0;
    }

    /** DiscountResponse of a held coupon, with residueDay as of today and the display flags. */
    static JsonObject couponView(JsonObject coupon) {
        JsonObject o = coupon.deepCopy();
        o.remove("userId");
        String end = text(coupon, "endDate");
        long days = end.length() < 10 ? 0 : ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end.substring(0, 10)));
        o.addProperty("residueDay", String.valueOf(Math.max(0, days)));
        if (!o.has("isReachLowerLimit")) {
            String limit = text(coupon, "lowerLimit");
            o.addProperty("isReachLowerLimit", !limit.isEmpty() && Double.parseDouble(limit) > 0);
        }
        if (!o.has("isReachArea")) {
            o.addProperty("isReachArea", false);
        }
        return o;
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject pointsLine(String remark, String incomeFlag, String number, long millis) {
        JsonObject log = new JsonObject();
        log.addProperty("remark", remark);
        log.addProperty("time", time(millis));
        log.addProperty("incomeFlag", incomeFlag);
        log.addProperty("number", number);
        return log;
    }

    private static JsonObject step(String context, long millis) {
        JsonObject o = new JsonObject();
        o.addProperty("context", context);
        o.addProperty("time", time(millis));
        return o;
    }

    /** A page with the server's own address in place of {root}/. */
    ShopServer.Raw page(String title, String body) {
        return ShopServer.Raw.html(("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + title
                + "</title></head><body>" + body + "</body></html>").replace("{root}/", server.root()));
    }

    static List<JsonObject> list(Map<String, List<JsonObject>> lists, Store.User user) {
        return lists.computeIfAbsent(user.id, k -> new ArrayList<>());
    }

    static ExtrasRoutes of(ShopServer server) {
        return ALL.get(server);
    }

    // ---------------------------------------------------------------- for tests (and the back office)

    public static int points(ShopServer server, String userId) {
        synchronized (server.store) {
            return server.store.userById(userId).points;
        }
    }

    /** The user's points history (ScorelistResponse fields), newest first. */
    public static List<JsonObject> pointsLog(ShopServer server, String userId) {
        synchronized (server.store) {
            return new ArrayList<>(server.store.userById(userId).pointsLog);
        }
    }

    /** A points-mall item (live: needIntegral, residueQuantity = stock), or null. */
    public static JsonObject mallItem(ShopServer server, String oid) {
        synchronized (server.store) {
            return of(server).mall.get(oid);
        }
    }

    /**
     * The user's exchange records, newest first: oid, commodityId, commodityName, convertIntegral,
     * stateFlag (1 done, 2 under review, 3 refused), typeFlag (2 goods, 1 coupon), convertTime,
     * orderNo, remark, consignees, mobileTel, detailAddress, logistics [{context, time}].
     */
    public static List<JsonObject> exchanges(ShopServer server, String userId) {
        synchronized (server.store) {
            return new ArrayList<>(list(of(server).exchanges, server.store.userById(userId)));
        }
    }

    /** Back office: passes an exchange under review and ships it (state 1, a logistics step). */
    public static void passExchange(ShopServer server, String recordId) {
        synchronized (server.store) {
            JsonObject record = findExchange(server, recordId);
            record.addProperty("stateFlag", 1);
            record.getAsJsonArray("logistics").add(step("审核通过，商品已出库", System.currentTimeMillis()));
        }
    }

    /** Back office: refuses an exchange under review (state 3); its points and stock go back. */
    public static void refuseExchange(ShopServer server, String recordId) {
        synchronized (server.store) {
            JsonObject record = findExchange(server, recordId);
            Store.User user = server.store.userById(text(record, "userId"));
            JsonObject item = of(server).mall.get(text(record, "commodityId"));
            int points = Integer.parseInt(text(record, "convertIntegral"));
            long now = System.currentTimeMillis();
            record.addProperty("stateFlag", 3);
            record.getAsJsonArray("logistics").add(step("审核未通过，积分已退回", now));
            item.addProperty("residueQuantity", num(item, "residueQuantity") + 1);
            user.points += points;
            user.pointsLog.add(0, pointsLine("兑换失败退回：" + text(record, "commodityName"), "+", String.valueOf(points), now));
        }
    }

    /** An exchange under review (state 2). */
    private static JsonObject findExchange(ShopServer server, String recordId) {
        for (List<JsonObject> records : of(server).exchanges.values()) {
            for (JsonObject record : records) {
                if (text(record, "oid").equals(recordId)) {
                    if (num(record, "stateFlag") != 2) {
                        throw new IllegalStateException("exchange " + recordId + " is not under review");
                    }
                    return record;
                }
            }
        }
        throw new IllegalArgumentException("no exchange " + recordId);
    }

    /** The user's coupons (DiscountResponse fields), live. */
    public static List<JsonObject> coupons(ShopServer server, String userId) {
        synchronized (server.store) {
            return new ArrayList<>(server.store.userById(userId).coupons);
        }
    }

    /** Whether a redeem code has been used. */
    public static boolean codeUsed(ShopServer server, String code) {
        synchronized (server.store) {
            return bool(of(server).codes.get(code.toUpperCase(Locale.ROOT)), "used");
        }
    }

    /** Sets the user's growth (and so their level). */
    public static void setGrowth(ShopServer server, String userId, int growth) {
        synchronized (server.store) {
            Store.User user = server.store.userById(userId);
            user.profile.addProperty("growth", String.valueOf(growth));
            of(server).level(user);
        }
    }
}
