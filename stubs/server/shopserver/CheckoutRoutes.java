/*
 * Part of the stand-in shop server (see ShopServer), the order part's checkout and payment
 * (registered by OrderRoutes): the confirm-order data computed from the chosen cart lines or a
 * buy-now item with the seed's "orderRules" (freight, points) and the goods' full-minus tiers, the
 * user's usable coupons and default address; placing the order; the payment channels' start data
 * (the order stays unpaid until a channel's notice, OrderRoutes.paid, or paySuccess of a zero amount).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static shopserver.Json.bool;
import static shopserver.Json.str;
import static shopserver.Json.time;
import static shopserver.OrderRoutes.WAITPAY;
import static shopserver.OrderRoutes.WAITSEND;
import static shopserver.OrderRoutes.addPoints;
import static shopserver.OrderRoutes.byNo;
import static shopserver.OrderRoutes.empty;
import static shopserver.OrderRoutes.money;
import static shopserver.OrderRoutes.now;
import static shopserver.OrderRoutes.plain;
import static shopserver.OrderRoutes.state;

public final class CheckoutRoutes {
    private CheckoutRoutes() {
    }

    static void register(ShopServer server) {
        seedCoupons(server.store);
        server.route("v1/order/getConfirmOrderInfo.ns", req -> confirmInfo(server, req.user(), req));
        server.route("v1/order/createOrder.ns", req -> createOrder(server, req.user(), req.data()));
        server.route("pay/unifiedorder.ns", req -> unifiedOrder(server, req.user(), req.data()));
        server.route("v1/order/paySuccess.ns", req -> {
            JsonObject order = byNo(server, req.user(), req.need("out_trade_no"));
            if (state(order) != WAITPAY) {
                throw new ShopServer.ApiError("201", "订单状态已改变");
            }
            if (money(order, "realityPrice").signum() > 0) {
                throw new ShopServer.ApiError("201", "订单尚未支付");
            }
            markPaid(order, req.get("payMethod"));
            return "支付成功";
        });
        // the unused coupons the user holds, split by whether this order (after full-minus) may use them
        server.route("v1/coupon/listOrderCoupon.ns", req -> {
            String remission = req.get("remessionPrice");
            // remessionPrice is what the goods come to after full-minus (confirmInfo's remessionPrice)
            BigDecimal amount = new BigDecimal(empty(remission) ? req.need("totalPrice") : remission);
            JsonArray available = new JsonArray();
            JsonArray invalid = new JsonArray();
            // each coupon as the my-coupons list shows it; an unusable one with its reason: its city
            // (the address's cityId), its end or its floor
            String city = req.get("cityId") == null ? null : HomeRoutes.of(server).cityName(req.get("cityId"));
            for (JsonObject coupon : req.user().coupons) {
                if (!bool(coupon, "isUsed")) {
                    JsonObject view = ExtrasRoutes.couponView(coupon);
                    view.addProperty("reason", !inCity(coupon, city) ? "仅限" + str(coupon, "restrictArea") + "使用"
                            : ExtrasRoutes.expired(coupon, LocalDate.now().toString()) ? "已过期"
                            : usable(coupon, amount) ? "" : "未满" + str(coupon, "lowerLimit") + "元");
                    (str(view, "reason").isEmpty() ? available : invalid).add(view);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("availableViews", available);
            answer.add("invalidViews", invalid);
            return answer;
        });
        server.route("v1/order/paySuccessInfo.ns", req -> {
            JsonObject order = byNo(server, req.user(), req.need("out_trade_no"));
            JsonObject info = new JsonObject();
            info.addProperty("consignees", str(order, "consignees"));
            info.addProperty("mobileTel", str(order, "mobileTel"));
            info.addProperty("detailAddress", str(order, "detailAddress"));
            info.addProperty("realityPrice", str(order, "realityPrice"));
            return info;
        });
    }

    /** The order being confirmed: its lines and the totals the seed's rules give. */
    static final class Checkout {
        final List<JsonObject> lines = new ArrayList<>();
        final List<String> cartIds = new ArrayList<>();
        final List<JsonObject> coupons = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal fullMinus = BigDecimal.ZERO;
        BigDecimal remission;
        BigDecimal couponMinus;
        String discount;
        BigDecimal discountMoney;
        BigDecimal integralMoney;
        BigDecimal freight;
        BigDecimal reality;
        int amount;
        int availableIntegral;
        boolean useIntegral;
        FullMinus full;
        JsonObject coupon;
    }

    /** The full-minus activities the lines take part in (the goods' fullRuleList tiers) and what they take off. */
    static final class FullMinus {
        BigDecimal minus = BigDecimal.ZERO;
        final JsonArray titles = new JsonArray();
        final JsonArray ids = new JsonArray();
    }

    /**
     * Goods of one activity (same name) add up; each activity takes off the minus of the highest
     * tier its total reaches. An activity's id is its first goods' id * 10 + its index there.
     */
    static FullMinus fullMinus(ShopServer server, List<JsonObject> lines) {
        Map<String, BigDecimal> totals = new LinkedHashMap<>();
        Map<String, JsonArray> tiers = new HashMap<>();
        Map<String, Integer> ids = new HashMap<>();
        for (JsonObject line : lines) {
            JsonObject goods = HomeRoutes.commodity(server, str(line, "commodityId"));
            if (goods == null || !bool(goods, "isFullMinus") || !goods.has("fullRuleList")) {
                continue;
            }
            JsonArray activities = goods.getAsJsonArray("fullRuleList");
            for (int i = 0; i < activities.size(); i++) {
                JsonArray activity = activities.get(i).getAsJsonArray();
                String name = str(activity.get(0).getAsJsonObject(), "name");
                BigDecimal lineTotal = money(line, "currentPrice").multiply(BigDecimal.valueOf(line.get("quantity").getAsInt()));
                totals.merge(name, lineTotal, BigDecimal::add);
                tiers.putIfAbsent(name, activity);
                ids.putIfAbsent(name, Integer.parseInt(str(goods, "oid")) * 10 + i);
            }
        }
        FullMinus f = new FullMinus();
        for (Map.Entry<String, BigDecimal> activity : totals.entrySet()) {
            JsonObject best = null;
            for (JsonElement e : tiers.get(activity.getKey())) {
                JsonObject tier = e.getAsJsonObject();
                if (activity.getValue().compareTo(money(tier, "full")) >= 0
                        && (best == null || money(tier, "full").compareTo(money(best, "full")) > 0)) {
                    best = tier;
                }
            }
            if (best != null) {
                f.minus = f.minus.add(money(best, "minus"));
                f.titles.add(activity.getKey() + "：满" + str(best, "full") + "减" + str(best, "minus"));
                f.ids.add(ids.get(activity.getKey()));
            }
        }
        return f;
    }

    static Checkout checkout(ShopServer server, Store.User user, String cartIds, String inventoryId, String quantity,
                             String couponId, boolean useIntegral, String addressId) {
        Store store = server.store;
        Checkout c = new Checkout();
        if (!empty(cartIds)) {
            for (String id : cartIds.split(",")) {
                JsonObject cartLine = null;
                for (JsonObject line : user.cart) {
                    if (id.trim().equals(str(line, "shoppingCartId"))) {
                        cartLine = line;
                    }
                }
                if (cartLine == null) {
                    throw new ShopServer.ApiError("201", "购物车中没有该商品");
                }
                c.cartIds.add(id.trim());
                c.lines.add(line(server, str(cartLine, "inventoryId"), cartLine.get("quantity").getAsInt()));
            }
        } else if (!empty(inventoryId)) {
            c.lines.add(line(server, inventoryId, empty(quantity) ? 1 : Integer.parseInt(quantity.trim())));
        }
        if (c.lines.isEmpty()) {
            throw new ShopServer.ApiError("201", "请选择要下单的商品");
        }
        for (JsonObject line : c.lines) {
            int q = line.get("quantity").getAsInt();
            c.total = c.total.add(money(line, "currentPrice").multiply(BigDecimal.valueOf(q)));
            c.amount += q;
        }
        c.full = fullMinus(server, c.lines);
        c.fullMinus = c.full.minus;
        c.remission = c.total.subtract(c.fullMinus);
        // coupons of the order's address's city (the default address when none is named), as listOrderCoupon
        JsonObject address = address(user, addressId);
        String city = address == null ? null : HomeRoutes.of(server).cityName(str(address, "cityId"));
        for (JsonObject coupon : user.coupons) {
            if (usable(coupon, c.remission) && inCity(coupon, city)) {
                c.coupons.add(coupon);
            }
        }
        // the member level's discount ("95": 9.5折) comes off what the goods come to after full-minus
        JsonObject level = ExtrasRoutes.of(server).level(user);
        c.discount = ExtrasRoutes.discountWords(level);
        c.discountMoney = c.remission.multiply(BigDecimal.valueOf(100 - Integer.parseInt(str(level, "discount"))))
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        BigDecimal base = c.remission.subtract(c.discountMoney);
        if (!empty(couponId)) {
            for (JsonObject coupon : c.coupons) {
                if (couponId.equals(str(coupon, "oid"))) {
                    c.coupon = coupon;
                }
            }
            if (c.coupon == null) {
                throw new ShopServer.ApiError("201", "该优惠券不可用");
            }
            c.couponMinus = money(c.coupon, "price").min(base);
            base = base.subtract(c.couponMinus);
        }
        // points: at most integralMaxRate of what is left, integralPerYuan points a yuan
        JsonObject rules = store.seed.getAsJsonObject("orderRules");
        int perYuan = rules.get("integralPerYuan").getAsInt();
        int maxPoints = base.multiply(money(rules, "integralMaxRate")).multiply(BigDecimal.valueOf(perYuan))
                .setScale(0, RoundingMode.DOWN).intValue();
        c.availableIntegral = Math.max(0, Math.min(user.points, maxPoints));
        c.integralMoney = BigDecimal.valueOf(c.availableIntegral).divide(BigDecimal.valueOf(perYuan), 2, RoundingMode.DOWN);
        c.useIntegral = useIntegral && c.availableIntegral > 0;
        if (c.useIntegral) {
            base = base.subtract(c.integralMoney);
        }
        c.freight = c.remission.compareTo(money(rules, "freeFreightOver")) >= 0 ? BigDecimal.ZERO : money(rules, "freight");
        c.reality = base.add(c.freight).max(BigDecimal.ZERO);
        return c;
    }

    /** One line of an order from a goods inventory (the home part's): OrderDetailListEntity's fields. */
    static JsonObject line(ShopServer server, String inventoryId, int quantity) {
        JsonObject inv = HomeRoutes.inventory(server, inventoryId.trim());
        JsonObject goods = inv == null ? null : HomeRoutes.commodity(server, str(inv, "commodityId"));
        if (goods == null || HomeRoutes.deleted(goods)) {
            throw new ShopServer.ApiError("201", "商品已失效");
        }
        if (quantity < 1) {
            throw new ShopServer.ApiError("201", "购买数量有误");
        }
        if (quantity > inv.get("inventory").getAsInt()) {
            throw new ShopServer.ApiError("201", str(goods, "name") + "库存不足");
        }
        JsonObject line = new JsonObject();
        line.addProperty("inventoryId", str(inv, "oid"));
        line.addProperty("commodityId", str(goods, "oid"));
        line.addProperty("commodityName", str(goods, "name"));
        line.addProperty("previewUrl", inv.has("previewUrl") ? str(inv, "previewUrl") : str(goods, "previewUrl"));
        line.addProperty("specInfo", HomeRoutes.specInfo(server, str(inv, "oid")));
        line.addProperty("currentPrice", plain(money(inv, "price")));
        line.addProperty("originalPrice", str(goods, "marketPrice"));
        line.addProperty("quantity", quantity);
        return line;
    }

    /** Takes goods out of (or, with a negative quantity, back into) the home part's stock. */
    static void takeStock(ShopServer server, JsonObject order, int sign) {
        for (JsonElement e : order.getAsJsonArray("orderDetailList")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject inv = HomeRoutes.inventory(server, str(line, "inventoryId"));
            if (inv != null) {
                inv.addProperty("inventory", inv.get("inventory").getAsInt() - sign * line.get("quantity").getAsInt());
            }
        }
    }

    /**
     * The seed's "coupons" (DiscountResponse fields, each with its userId) go to their users'
     * Store.User.coupons, unless a coupon of that oid is there already.
     */
    static void seedCoupons(Store store) {
        for (JsonElement e : store.array("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            Store.User user = store.userById(str(coupon, "userId"));
            boolean held = false;
            for (JsonObject c : user.coupons) {
                held |= str(coupon, "oid").equals(str(c, "oid"));
            }
            if (!held) {
                user.coupons.add(coupon.deepCopy());
            }
        }
    }

    /** A coupon (DiscountResponse fields) the user may use on goods worth `amount`. */
    static boolean usable(JsonObject coupon, BigDecimal amount) {
        if (bool(coupon, "isUsed")) {
            return false;
        }
        String end = str(coupon, "endDate");
        if (!empty(end) && end.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())) < 0) {
            return false;
        }
        return money(coupon, "lowerLimit").compareTo(amount) <= 0;
    }

    /** A coupon usable in the city (the order's address's city name; null: none): 全国通用 or no restrictArea, or that city. */
    static boolean inCity(JsonObject coupon, String city) {
        String area = str(coupon, "restrictArea");
        return empty(area) || "全国通用".equals(area) || area.equals(city);
    }

    static Object confirmInfo(ShopServer server, Store.User user, ShopServer.Req req) {
        Checkout c = checkout(server, user, req.get("cartIds"), req.get("inventoryId"), req.get("quantity"),
                req.get("couponId"), "true".equals(req.get("isIntegralDeduction")), req.get("addressId"));
        JsonObject o = new JsonObject();
        o.addProperty("amount", String.valueOf(c.amount));
        o.addProperty("totalPrice", plain(c.total));
        o.addProperty("realityPrice", plain(c.reality));
        o.addProperty("remessionPrice", plain(c.remission));
        JsonArray singles = new JsonArray();
        JsonArray goods = new JsonArray();
        for (JsonObject line : c.lines) {
            singles.add(money(line, "currentPrice").doubleValue());
            JsonObject g = new JsonObject();
            g.addProperty("commodityName", str(line, "commodityName"));
            g.addProperty("inventory", str(line, "specInfo"));
            g.addProperty("quantity", String.valueOf(line.get("quantity").getAsInt()));
            g.addProperty("currentPrice", str(line, "currentPrice"));
            g.addProperty("originalPrice", str(line, "originalPrice"));
            g.addProperty("previewUrl", str(line, "previewUrl"));
            goods.add(g);
        }
        o.add("remessionSinglePriceList", singles);
        JsonArray coupons = new JsonArray();
        for (JsonObject coupon : c.coupons) {
            coupons.add(coupon);
        }
        o.add("coupons", coupons);
        o.addProperty("couponMinus", c.couponMinus == null ? null : plain(c.couponMinus));
        o.addProperty("discount", c.discount);
        o.addProperty("discountMoney", plain(c.discountMoney));
        o.addProperty("availableIntegral", String.valueOf(c.availableIntegral));
        o.addProperty("integralMoney", plain(c.integralMoney));
        o.addProperty("freight", c.freight.signum() == 0 ? "0.0" : plain(c.freight));
        o.addProperty("fullMinus", plain(c.fullMinus));
        JsonArray fullActivities = new JsonArray();
        for (JsonElement title : c.full.titles) {
            JsonObject a = new JsonObject();
            a.add("title", title);
            fullActivities.add(a);
        }
        o.add("fullMinusActivitys", fullActivities);
        o.add("fullMinusActivityIds", c.full.ids);
        o.add("postageActivityIds", new JsonArray());
        JsonArray warehouses = new JsonArray();
        warehouses.add(1);
        o.add("warehouseIds", warehouses);
        JsonArray postages = new JsonArray();
        postages.add(c.freight.doubleValue());
        o.add("singelPostageList", postages);
        o.add("outZoneFullActivityReasonList", new JsonArray());
        o.add("outZonePostageActivityReasonList", new JsonArray());
        o.add("outZoneSkillActivityReasonList", new JsonArray());
        o.add("inventoryViewList", goods);
        JsonObject address = address(user, req.get("addressId"));
        if (address == null) {
            o.add("address", JsonNull.INSTANCE);
        } else {
            JsonObject a = new JsonObject();
            for (String key : new String[]{"oid", "cityId", "provinceName", "cityName", "districtName",
                    "streetAddress", "detailAddress", "consignees", "mobileTel"}) {
                a.addProperty(key, str(address, key));
            }
            o.add("address", a);
        }
        JsonObject invoice = invoice(user);
        o.add("invoice", invoice == null ? JsonNull.INSTANCE : invoice);
        return o;
    }

    /** The chosen address (by oid), else the default one; null if none. */
    static JsonObject address(Store.User user, String addressId) {
        for (JsonObject a : user.addresses) {
            if (empty(addressId) ? bool(a, "isDefault") : addressId.equals(str(a, "oid"))) {
                return a;
            }
        }
        return null;
    }

    /** The user's saved invoice info (ConfirmOrderBean.InvoiceEntity fields), null if none. */
    static JsonObject invoice(Store.User user) {
        JsonElement e = user.profile.get("invoiceInfo");
        if (e == null || !e.isJsonObject() || empty(str(e.getAsJsonObject(), "head"))) {
            return null;
        }
        JsonObject i = new JsonObject();
        for (String key : new String[]{"head", "enterpriseNo", "openingBank", "accountNumber", "detailAddress", "mobileTel"}) {
            i.addProperty(key, str(e.getAsJsonObject(), key));
        }
        return i;
    }

    static Object createOrder(ShopServer server, Store.User user, JsonObject d) {
        Store store = server.store;
        boolean useIntegral = bool(d, "isIntegeral");
        Checkout c = checkout(server, user, str(d, "cartIds"), str(d, "inventoryId"), str(d, "quantity"),
                str(d, "couponsId"), useIntegral, str(d, "addressId"));
        if (useIntegral && !empty(str(d, "usedIntegral")) && Integer.parseInt(str(d, "usedIntegral")) > user.points) {
            throw new ShopServer.ApiError("201", "积分不足");
        }
        String addressId = str(d, "addressId");
        JsonObject address = empty(addressId) ? null : address(user, addressId);
        if (address == null) {
            throw new ShopServer.ApiError("201", "请选择收货地址");
        }
        boolean invoiced = bool(d, "isInvoiced");
        JsonObject invoice = invoiced ? invoice(user) : null;
        if (invoiced && invoice == null) {
            throw new ShopServer.ApiError("201", "请填写发票信息");
        }
        JsonObject rules = store.seed.getAsJsonObject("orderRules");
        long nowMs = System.currentTimeMillis();
        String oid = store.newId();
        JsonObject order = new JsonObject();
        order.addProperty("oid", oid);
        order.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(nowMs)) + oid);
        order.addProperty("userId", user.id);
        order.addProperty("createdAt", nowMs);
        order.addProperty("createTime", time(nowMs));
        order.addProperty("deadline", nowMs + rules.get("payMinutes").getAsLong() * 60000L);
        order.addProperty("orderState", WAITPAY);
        order.addProperty("amount", c.amount);
        order.addProperty("commodityTotalPrice", plain(c.total));
        order.addProperty("fullMinus", plain(c.fullMinus));
        order.add("fullMinusNames", c.full.titles);
        if (c.coupon != null) {
            order.addProperty("couponId", str(c.coupon, "oid"));
            order.addProperty("couponName", str(c.coupon, "title"));
            order.addProperty("favorable", plain(c.couponMinus));
            c.coupon.addProperty("isUsed", true);
        }
        if (c.useIntegral) {
            order.addProperty("usedIntegral", String.valueOf(c.availableIntegral));
            order.addProperty("integralMoney", plain(c.integralMoney));
            order.addProperty("integralRate", rules.get("integralPerYuan").getAsString());
            addPoints(user, -c.availableIntegral, "订单" + str(order, "orderNo") + "积分抵扣");
        }
        if (c.discountMoney.signum() > 0) {
            order.addProperty("levelDiscount", c.discount.replace("折", ""));
            order.addProperty("levelDiscountMoney", plain(c.discountMoney));
        }
        order.addProperty("freight", plain(c.freight));
        order.addProperty("postage", plain(c.freight));
        order.addProperty("orderTotalPrice", plain(c.reality));
        order.addProperty("realityPrice", plain(c.reality));
        order.addProperty("returnIntegral", String.valueOf(c.reality.setScale(0, RoundingMode.DOWN).intValue()
                * rules.get("returnIntegralPerYuan").getAsInt()));
        order.addProperty("consignees", str(address, "consignees"));
        order.addProperty("mobileTel", str(address, "mobileTel"));
        order.addProperty("detailAddress", fullAddress(address));
        order.addProperty("remark", str(d, "remark"));
        order.addProperty("isInvoiced", invoiced);
        if (invoice != null) {
            // the request's 1 普票 / 2 专票 kept as the server's own code (InvoiceListBean: 0 普票, 1 增票)
            order.addProperty("invoiceType", d.has("invoiceType") && d.get("invoiceType").getAsInt() == 2 ? 1 : 0);
            order.addProperty("head", str(invoice, "head"));
            order.addProperty("enterpriseNo", str(invoice, "enterpriseNo"));
            order.add("invoice", invoice);
        }
        order.addProperty("isUrge", "false");
        order.addProperty("needDeliver", true);
        order.addProperty("refundAllow", "1");
        order.addProperty("isRefundShow", "true");
        // an order in a full-minus activity can only be refunded as a whole
        order.addProperty("refundSingle", c.full.titles.size() == 0);
        JsonArray lines = new JsonArray();
        for (JsonObject line : c.lines) {
            line.addProperty("oid", store.newId());
            line.addProperty("refundState", "0");
            lines.add(line);
        }
        order.add("orderDetailList", lines);
        order.add("refunds", new JsonArray());
        order.add("evaluations", new JsonArray());
        user.orders.add(0, order);
        takeStock(server, order, 1);
        user.cart.removeIf(line -> c.cartIds.contains(str(line, "shoppingCartId")));

        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", oid);
        answer.addProperty("out_trade_no", str(order, "orderNo"));
        answer.addProperty("total_fee", c.reality.doubleValue());
        answer.addProperty("subject", str(c.lines.get(0), "commodityName") + (c.lines.size() > 1 ? "等" + c.lines.size() + "件商品" : ""));
        return ShopServer.encode(ShopServer.GSON.toJson(answer));
    }

    /** A received order asked with an invoice gets one (the account part's invoice records). */
    static void issueInvoice(Store.User user, JsonObject order) {
        if (!bool(order, "isInvoiced")) {
            return;
        }
        if (!user.profile.has("invoiceRecords")) {
            user.profile.add("invoiceRecords", new JsonArray());
        }
        JsonObject first = order.getAsJsonArray("orderDetailList").get(0).getAsJsonObject();
        JsonObject record = new JsonObject();
        record.addProperty("oid", Integer.parseInt(str(order, "oid")));
        record.addProperty("commodityName", str(first, "commodityName"));
        record.addProperty("invoiceMoney", money(order, "realityPrice").doubleValue());
        record.addProperty("previewUrl", str(first, "previewUrl"));
        record.addProperty("head", str(order, "head"));
        record.addProperty("enterpriseNo", str(order, "enterpriseNo"));
        record.addProperty("invoiceType", order.get("invoiceType").getAsInt());
        record.addProperty("userId", Integer.parseInt(user.id));
        user.profile.getAsJsonArray("invoiceRecords").add(record);
    }

    static String fullAddress(JsonObject a) {
        StringBuilder s = new StringBuilder();
        for (String key : new String[]{"provinceName", "cityName", "districtName", "streetAddress", "detailAddress"}) {
            if (!empty(str(a, key))) {
                s.append(str(a, key));
            }
        }
        return s.toString();
    }

    // ---------------------------------------------------------------- payment

    /** Answers what a payment channel needs to start paying; the order itself stays unpaid. */
    static Object unifiedOrder(ShopServer server, Store.User user, JsonObject d) throws Exception {
        JsonObject order = byNo(server, user, str(d, "out_trade_no"));
        if (state(order) != WAITPAY) {
            throw new ShopServer.ApiError("201", "订单已关闭或已支付");
        }
        String fee = str(order, "realityPrice");
        String no = str(order, "orderNo");
        String payment = str(d, "payment");
        JsonObject answer = new JsonObject();
        if ("alipay".equals(payment)) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", no);
            biz.addProperty("total_amount", fee);
            biz.addProperty("subject", str(d, "subject"));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String content = "app_id=2026121700000001&biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(now(), "UTF-8") + "&version=1.0";
            // The sign is the lowercase hex SHA-256 digest of the content string, made with no
            // key. Alipay's RSA2 sign is instead a base64 RSA signature over the parameters, made
            // with the merchant's private key.
            answer.addProperty("orderString", content + "&sign=" + sign(content));
        } else if ("wechat".equals(payment)) {
            String nonce = sign(no + System.nanoTime()).substring(0, 32);
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            // The prepay id is built here from the current day and time and the order number.
            // WeChat Pay issues a prepay id from its own unified-order call.
            String prepay = "wx" + new SimpleDateFormat("ddHHmmss", Locale.US).format(new Date()) + no;
            answer.addProperty("appid", "wxfumamall20261217");
            answer.addProperty("partnerid", "1900000109");
            answer.addProperty("prepayid", prepay);
            answer.addProperty("packages", "Sign=WXPay");
            answer.addProperty("noncestr", nonce);
            answer.addProperty("timestamp", stamp);
            // The sign is the first 32 hex digits of an unkeyed SHA-256 digest of prepayid, nonce
            // and timestamp run together, upper-cased. WeChat Pay signs the sorted key=value
            // parameters together with the merchant's key.
            answer.addProperty("sign", sign(prepay + nonce + stamp).substring(0, 32).toUpperCase(Locale.US));
        } else if ("unionpay".equals(payment)) {
            // the transaction number UnionPay gave for this order, kept on it
            order.addProperty("tn", "tn" + System.nanoTime());
            // In this stub the tn is made locally from System.nanoTime, not returned by UnionPay,
            // whose backend issues the transaction number.
            answer.addProperty("tn", str(order, "tn"));
        } else {
            throw new ShopServer.ApiError("201", "不支持的支付方式");
        }
        return ShopServer.encode(ShopServer.GSON.toJson(answer));
    }

    static String sign(String text) throws Exception {
        StringBuilder s = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }

    static void markPaid(JsonObject order, String payMethod) {
        order.addProperty("orderState", WAITSEND);
        order.addProperty("payMethod", payMethod);
        order.addProperty("payTime", now());
        order.addProperty("isUrge", "false");
    }
}
