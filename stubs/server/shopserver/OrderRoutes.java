/*
 * Part of the stand-in shop server (see ShopServer): the routes of orders (lists, detail, cancel,
 * remind, receive, delete, logistics, search) and the order part's seed. Checkout and payment are
 * in CheckoutRoutes, refunds in RefundRoutes and evaluations in EvaluateRoutes, all registered from here.
 *
 * Each order is a JsonObject in Store.User.orders (newest first). It keeps the fields of the app's
 * OrderDetailBean (lines in "orderDetailList" with the fields of OrderListBean.OrderDetailListEntity)
 * plus this part's own keys: "createdAt" and "deadline" (ms), "couponId", "inventoryId" per line,
 * "refunds" (RefundRoutes) and "evaluations" (EvaluateRoutes). Answers are built from it.
 * Order states are the app's row types (OrderListBean): 1 unpaid, 2 paid awaiting shipment,
 * 3 shipped, 4 received awaiting evaluation, 6 closed, 7 evaluated (5, all lines refunded, is
 * derived by the app from the lines' refundState).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static shopserver.Json.bool;
import static shopserver.Json.str;
import static shopserver.Json.time;

/**
 * Serves an order's list, detail, cancel, delete, remind, receive and logistics routes from
 * JsonObjects held in each Store.User's orders, after seedOrders has built them from the seed with
 * BigDecimal totals and sorted them newest first by createdAt. Route handlers find an order
 * through byId, which first runs expire to close an unpaid order more than a minute past its
 * deadline. Each change of state checks "orderState" first and throws ApiError "201" on a
 * mismatch. Answers are fresh objects whose fields are copied as strings with str. The public
 * helpers for tests hold the store's lock; the routes take none here.
 */
public final class OrderRoutes {
    public static final int WAITPAY = 1;
    public static final int WAITSEND = 2;
    public static final int WAITRECEIVE = 3;
    public static final int WAITEVALUATE = 4;
    public static final int WAITREFUND = 5;
    public static final int CLOSE = 6;
    public static final int SUCCESS = 7;

    private OrderRoutes() {
    }

    static void register(ShopServer server) {
        Store store = server.store;
        seedOrders(server);
        server.route("v1/order/list.ns", req -> orderList(server, req.user(), req));
        server.route("v1/order/getOrderDetails.ns", req -> detail(byId(server, req.user(), req.need("orderId"))));
        server.route("dict/listCancleCause.ns", req -> store.array("cancelCauses"));
        server.route("v1/order/customerCancleOrder.ns", req -> {
            Store.User user = req.user();
            JsonObject order = byId(server, user, req.need("orderId"));
            if (state(order) != WAITPAY) {
                throw new ShopServer.ApiError("201", "订单状态已改变，不能取消");
            }
            String info = req.get("cancleInfo");
            close(server, user, order, info == null || info.trim().isEmpty() ? "买家取消订单" : info.trim());
            return "取消成功";
        });
        server.route("v1/order/customerDeleteOrder.ns", req -> {
            Store.User user = req.user();
            JsonObject order = byId(server, user, req.need("orderId"));
            if (state(order) != CLOSE) {
                throw new ShopServer.ApiError("201", "只能删除已关闭的订单");
            }
            user.orders.remove(order);
            return "删除成功";
        });
        server.route("v1/order/saveUrge.ns", req -> {
            JsonObject order = byId(server, req.user(), req.need("orderId"));
            if (state(order) != WAITSEND) {
                throw new ShopServer.ApiError("201", "订单不是待发货状态");
            }
            order.addProperty("isUrge", "true");
            return "提醒成功";
        });
        server.route("v1/order/orderReceive.ns", req -> {
            Store.User user = req.user();
            JsonObject order = byId(server, user, req.need("orderId"));
            if (state(order) != WAITRECEIVE) {
                throw new ShopServer.ApiError("201", "订单不是待收货状态");
            }
            // receiving withdraws the refunds still in progress (the app warns of it)
            RefundRoutes.withdrawOpen(order);
            order.addProperty("orderState", WAITEVALUATE);
            order.addProperty("successTime", now());
            if (order.has("traces")) {
                JsonObject signed = new JsonObject();
                signed.addProperty("time", now());
                signed.addProperty("context", "快件已签收，签收人：本人");
                order.getAsJsonArray("traces").add(signed);
            }
            CheckoutRoutes.issueInvoice(user, order);
            int points = Integer.parseInt(str(order, "returnIntegral"));
            if (points > 0) {
                addPoints(user, points, "订单" + str(order, "orderNo") + "确认收货赠送积分");
            }
            return "确认收货成功";
        });
        // the logistics page: the web view sends no token, so the order is looked up by its id alone
        server.route("v1/order/getLogistics.htm", req -> ShopServer.Raw.html(logisticsPage(store, req.get("orderId"))));
        CheckoutRoutes.register(server);
        RefundRoutes.register(server);
        EvaluateRoutes.register(server);
    }

    // ---------------------------------------------------------------- orders

    static Object orderList(ShopServer server, Store.User user, ShopServer.Req req) {
        String state = req.get("orderState");
        String keyword = req.get("searchName");
        int pageNo = req.getInt("pageNo", 1);
        int limit = req.getInt("limit", 10);
        if (!empty(keyword)) {
            keyword = keyword.trim();
            // the order search history (typeFlag 2) is kept with the home part's search histories
            List<String> history = HomeRoutes.of(server).history(user, "2");
            history.remove(keyword);
            history.add(0, keyword);
            while (history.size() > 10) {
                history.remove(history.size() - 1);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        if ("5".equals(state)) {
            rows.addAll(RefundRoutes.refundRows(user));
        } else {
            for (JsonObject order : user.orders) {
                expire(server, user, order);
                if (!empty(state) && !state.equals(String.valueOf(shownState(order)))) {
                    continue;
                }
                if (!empty(keyword) && !matches(order, keyword)) {
                    continue;
                }
                rows.add(row(order));
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * limit; i >= 0 && i < rows.size() && i < pageNo * limit; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    static boolean matches(JsonObject order, String keyword) {
        if (str(order, "orderNo").contains(keyword)) {
            return true;
        }
        for (JsonElement e : order.getAsJsonArray("orderDetailList")) {
            if (str(e.getAsJsonObject(), "commodityName").contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** The state the app shows: 5 when every line is refunded (refundState 7 or 10). */
    static int shownState(JsonObject order) {
        for (JsonElement e : order.getAsJsonArray("orderDetailList")) {
            String r = str(e.getAsJsonObject(), "refundState");
            if (!"7".equals(r) && !"10".equals(r)) {
                return state(order);
            }
        }
        return WAITREFUND;
    }

    /** A row of the order list: OrderListBean's fields. */
    static JsonObject row(JsonObject order) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"oid", "orderNo", "postage", "orderTotalPrice", "realityPrice", "createTime", "isUrge"}) {
            o.addProperty(key, str(order, key));
        }
        o.addProperty("amount", order.get("amount").getAsInt());
        o.addProperty("orderState", state(order));
        o.addProperty("needDeliver", bool(order, "needDeliver"));
        o.addProperty("singleRefund", bool(order, "refundSingle"));
        JsonObject refund = RefundRoutes.current(order);
        o.addProperty("refundId", refund == null ? null : str(refund, "oid"));
        o.addProperty("refundState", refund == null ? 0 : RefundRoutes.orderRefundState(refund));
        o.add("orderDetailList", lines(order));
        return o;
    }

    static JsonArray lines(JsonObject order) {
        JsonArray lines = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("orderDetailList")) {
            lines.add(lineAnswer(order, e.getAsJsonObject()));
        }
        return lines;
    }

    /** A line as OrderListBean.OrderDetailListEntity shows it. */
    static JsonObject lineAnswer(JsonObject order, JsonObject line) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"oid", "commodityId", "commodityName", "previewUrl", "specInfo",
                "currentPrice", "originalPrice", "refundState", "refundId", "refundTime"}) {
            o.addProperty(key, str(line, key));
        }
        o.addProperty("quantity", line.get("quantity").getAsInt());
        o.addProperty("isRefundShow", !"false".equals(str(order, "isRefundShow")));
        return o;
    }

    /** The order's detail: OrderDetailBean's fields. */
    static JsonObject detail(JsonObject order) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"oid", "orderNo", "postage", "createTime", "remark", "returnIntegral",
                "freight", "fullMinus", "couponName", "favorable", "usedIntegral", "integralMoney", "integralRate",
                "consignees", "mobileTel", "detailAddress", "cancelInfo", "successTime", "commodityTotalPrice",
                "realityPrice", "orderTotalPrice", "userId", "head", "enterpriseNo", "isUrge", "isRefundShow",
                "refundAllow", "deliverTime", "deliverContext", "levelDiscount", "levelDiscountMoney"}) {
            o.addProperty(key, str(order, key));
        }
        o.addProperty("deliveryTime", str(order, "deliverTime"));
        o.addProperty("amount", order.get("amount").getAsInt());
        o.addProperty("orderState", state(order));
        o.addProperty("stateFlag", state(order));
        o.addProperty("invoiceType", order.has("invoiceType") ? order.get("invoiceType").getAsInt() : 0);
        long left = state(order) == WAITPAY ? order.get("deadline").getAsLong() - System.currentTimeMillis() : 0;
        o.addProperty("countdown", String.valueOf(left));
        o.addProperty("needDeliver", bool(order, "needDeliver"));
        o.addProperty("refundSingle", bool(order, "refundSingle"));
        o.addProperty("singleRefund", bool(order, "refundSingle"));
        JsonObject refund = RefundRoutes.current(order);
        o.addProperty("refundId", refund == null ? null : str(refund, "oid"));
        o.addProperty("refundState", refund == null ? 0 : RefundRoutes.orderRefundState(refund));
        o.add("fullMinusNames", order.getAsJsonArray("fullMinusNames"));
        o.add("orderDetailList", lines(order));
        return o;
    }

    /**
     * Closes an unpaid order whose time to pay has run out, as the shop would on its own (a minute
     * late, so that the detail screen's own cancel at the end of its countdown comes first).
     */
    static void expire(ShopServer server, Store.User user, JsonObject order) {
        if (state(order) == WAITPAY && order.get("deadline").getAsLong() + 60000L < System.currentTimeMillis()) {
            close(server, user, order, "超时未支付，订单已自动关闭");
        }
    }

    /** Closes an unpaid order: state 6, and the coupon and points it used go back to the user. */
    static void close(ShopServer server, Store.User user, JsonObject order, String info) {
        order.addProperty("orderState", CLOSE);
        order.addProperty("cancelInfo", info);
        CheckoutRoutes.takeStock(server, order, -1);
        String couponId = str(order, "couponId");
        for (JsonObject coupon : user.coupons) {
            if (couponId != null && couponId.equals(str(coupon, "oid"))) {
                coupon.addProperty("isUsed", false);
            }
        }
        String used = str(order, "usedIntegral");
        if (!empty(used) && Integer.parseInt(used) > 0) {
            addPoints(user, Integer.parseInt(used), "订单" + str(order, "orderNo") + "取消，退回积分");
        }
    }

    /** Changes the user's points and adds a line to the points history (ScorelistResponse fields). */
    static void addPoints(Store.User user, int change, String remark) {
        user.points += change;
        JsonObject log = new JsonObject();
        log.addProperty("remark", remark);
        log.addProperty("time", now());
        log.addProperty("incomeFlag", change >= 0 ? "+" : "-");
        log.addProperty("number", String.valueOf(Math.abs(change)));
        user.pointsLog.add(log);
    }

    static JsonObject byId(ShopServer server, Store.User user, String orderId) {
        for (JsonObject order : user.orders) {
            if (order.get("oid").getAsString().equals(orderId)) {
                expire(server, user, order);
                return order;
            }
        }
        throw new ShopServer.ApiError("201", "订单不存在");
    }

    static JsonObject byNo(ShopServer server, Store.User user, String orderNo) {
        for (JsonObject order : user.orders) {
            if (order.get("orderNo").getAsString().equals(orderNo)) {
                expire(server, user, order);
                return order;
            }
        }
        throw new ShopServer.ApiError("201", "订单不存在");
    }

    static String logisticsPage(Store store, String orderId) {
        JsonObject order = null;
        for (Store.User user : store.users) {
            for (JsonObject o : user.orders) {
                if (o.get("oid").getAsString().equals(orderId)) {
                    order = o;
                }
            }
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>物流详情</title></head><body>");
        if (order == null || empty(str(order, "expressNo"))) {
            html.append("<p>暂无物流信息</p>");
        } else {
            html.append("<h3>").append(str(order, "expressName")).append("</h3>")
                    .append("<p>运单号：").append(str(order, "expressNo")).append("</p><ul>");
            for (JsonElement e : order.getAsJsonArray("traces")) {
                JsonObject t = e.getAsJsonObject();
                html.append("<li>").append(str(t, "time")).append(" ").append(str(t, "context")).append("</li>");
            }
            html.append("</ul>");
        }
        return html.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- seller / back office (tests)

    /** The seller ships a paid order: state 2 -> 3, with a tracking number and its first trace. */
    public static void ship(ShopServer server, String orderId) {
        synchronized (server.store) {
            JsonObject order = find(server.store, orderId);
            if (state(order) != WAITSEND || shownState(order) == WAITREFUND) {
                throw new IllegalStateException("order " + orderId + " is in state " + shownState(order));
            }
            order.addProperty("orderState", WAITRECEIVE);
            order.add("traces", shipped(order, orderId, now()));
        }
    }

    /** Sets the tracking number and the shipping time of an order; answers its traces, the first one. */
    private static JsonArray shipped(JsonObject order, String orderId, String when) {
        order.addProperty("expressName", "顺丰速运");
        order.addProperty("expressNo", "SF10" + orderId);
        order.addProperty("deliverTime", when);
        order.addProperty("deliverContext", "【青岛市】顺丰速运 已收取快件，运单号 SF10" + orderId);
        JsonArray traces = new JsonArray();
        JsonObject trace = new JsonObject();
        trace.addProperty("time", when);
        trace.addProperty("context", str(order, "deliverContext"));
        traces.add(trace);
        return traces;
    }

    /** The payment channel's notice that an order was paid (what a real channel tells the shop). */
    public static void paid(ShopServer server, String orderNo, String payMethod) {
        synchronized (server.store) {
            for (Store.User user : server.store.users) {
                for (JsonObject order : user.orders) {
                    if (order.get("orderNo").getAsString().equals(orderNo) && state(order) == WAITPAY) {
                        CheckoutRoutes.markPaid(order, payMethod);
                    }
                }
            }
        }
    }

    /** A user's orders (newest first), as the server holds them (orderState, lines, refunds...). */
    public static List<JsonObject> orders(ShopServer server, String userId) {
        synchronized (server.store) {
            return new ArrayList<>(server.store.userById(userId).orders);
        }
    }

    /** An order's state (1-7), or 0 when the order no longer exists. */
    public static int orderState(ShopServer server, String orderId) {
        synchronized (server.store) {
            for (Store.User user : server.store.users) {
                for (JsonObject order : user.orders) {
                    if (order.get("oid").getAsString().equals(orderId)) {
                        return state(order);
                    }
                }
            }
            return 0;
        }
    }

    /** The user's order search keywords (typeFlag 2), newest first: the list the server keeps. */
    public static List<String> searchHistory(ShopServer server, String userId) {
        synchronized (server.store) {
            return HomeRoutes.of(server).history(server.store.userById(userId), "2");
        }
    }

    /** An order of any user by its id. */
    static JsonObject find(Store store, String orderId) {
        for (Store.User user : store.users) {
            for (JsonObject order : user.orders) {
                if (order.get("oid").getAsString().equals(orderId)) {
                    return order;
                }
            }
        }
        throw new IllegalArgumentException("no order " + orderId);
    }

    // ---------------------------------------------------------------- seed

    /**
     * Seed orders (seed key "orders"): each names its userId, state, minutesAgo, address and
     * lines by inventoryId and quantity (or whole line snapshots); totals are computed here.
     * Optional: remark, coupon (couponName, favorable), express, refunds (RefundRoutes), evaluations.
     */
    static void seedOrders(ShopServer server) {
        Store store = server.store;
        JsonObject rules = store.seed.getAsJsonObject("orderRules");
        long nowMs = System.currentTimeMillis();
        List<JsonElement> seeds = new ArrayList<>();
        for (JsonElement e : store.array("orders")) {
            seeds.add(e);
        }
        for (int s = seeds.size() - 1; s >= 0; s--) {
            JsonObject seed = seeds.get(s).getAsJsonObject().deepCopy();
            Store.User user = store.userById(str(seed, "userId"));
            long created = nowMs - seed.get("minutesAgo").getAsLong() * 60000L;
            JsonObject order = new JsonObject();
            String oid = str(seed, "oid");
            order.addProperty("oid", oid);
            order.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(created)) + oid);
            order.addProperty("userId", user.id);
            order.addProperty("createdAt", created);
            order.addProperty("createTime", time(created));
            order.addProperty("deadline", created + rules.get("payMinutes").getAsLong() * 60000L);
            order.addProperty("orderState", seed.get("orderState").getAsInt());
            JsonArray lines = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            int amount = 0;
            for (JsonElement e : seed.getAsJsonArray("lines")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject line = l.has("commodityName") ? l : CheckoutRoutes.line(server, str(l, "inventoryId"), l.get("quantity").getAsInt());
                line.addProperty("oid", str(l, "oid"));
                line.addProperty("refundState", "0");
                lines.add(line);
                total = total.add(money(line, "currentPrice").multiply(BigDecimal.valueOf(line.get("quantity").getAsInt())));
                amount += line.get("quantity").getAsInt();
            }
            BigDecimal favorable = seed.has("favorable") ? money(seed, "favorable") : BigDecimal.ZERO;
            List<JsonObject> lineList = new ArrayList<>();
            for (JsonElement e : lines) {
                lineList.add(e.getAsJsonObject());
            }
            CheckoutRoutes.FullMinus full = CheckoutRoutes.fullMinus(server, lineList);
            BigDecimal fullMinus = full.minus;
            JsonArray fullNames = full.titles;
            BigDecimal freight = total.subtract(fullMinus).compareTo(money(rules, "freeFreightOver")) >= 0
                    ? BigDecimal.ZERO : money(rules, "freight");
            BigDecimal reality = total.subtract(fullMinus).subtract(favorable).add(freight).max(BigDecimal.ZERO);
            order.addProperty("amount", amount);
            order.addProperty("commodityTotalPrice", plain(total));
            order.addProperty("fullMinus", plain(fullMinus));
            order.add("fullMinusNames", fullNames);
            if (seed.has("favorable")) {
                order.addProperty("couponName", str(seed, "couponName"));
                order.addProperty("favorable", plain(favorable));
            }
            order.addProperty("freight", plain(freight));
            order.addProperty("postage", plain(freight));
            order.addProperty("orderTotalPrice", plain(reality));
            order.addProperty("realityPrice", plain(reality));
            order.addProperty("returnIntegral", String.valueOf(reality.setScale(0, RoundingMode.DOWN).intValue()
                    * rules.get("returnIntegralPerYuan").getAsInt()));
            JsonObject address = seed.getAsJsonObject("address");
            order.addProperty("consignees", str(address, "consignees"));
            order.addProperty("mobileTel", str(address, "mobileTel"));
            order.addProperty("detailAddress", str(address, "detailAddress"));
            order.addProperty("remark", str(seed, "remark"));
            order.addProperty("isInvoiced", false);
            order.addProperty("isUrge", seed.has("isUrge") ? str(seed, "isUrge") : "false");
            order.addProperty("needDeliver", true);
            order.addProperty("refundAllow", "1");
            order.addProperty("isRefundShow", "true");
            order.addProperty("refundSingle", fullNames.size() == 0);
            order.addProperty("cancelInfo", str(seed, "cancelInfo"));
            int state = state(order);
            if (state != WAITPAY && state != CLOSE) {
                order.addProperty("payMethod", "1");
                order.addProperty("payTime", time(created + 60000L));
            }
            if (state == WAITRECEIVE || state == WAITEVALUATE || state == SUCCESS) {
                JsonArray traces = shipped(order, oid, time(created + 3600000L));
                if (state != WAITRECEIVE) {
                    JsonObject signed = new JsonObject();
                    signed.addProperty("time", time(created + 86400000L));
                    signed.addProperty("context", "【青岛市】快件已签收，签收人：本人");
                    traces.add(signed);
                    order.addProperty("successTime", time(created + 86400000L));
                }
                order.add("traces", traces);
            }
            order.add("orderDetailList", lines);
            order.add("refunds", new JsonArray());
            order.add("evaluations", new JsonArray());
            user.orders.add(order);
            RefundRoutes.seed(order, seed.getAsJsonArray("refunds"), created);
            EvaluateRoutes.seed(server, order, seed.getAsJsonArray("evaluations"), created);
        }
        sortOrders(store);
    }

    /** Keeps each user's orders newest first. */
    static void sortOrders(Store store) {
        for (Store.User user : store.users) {
            user.orders.sort((a, b) -> Long.compare(b.get("createdAt").getAsLong(), a.get("createdAt").getAsLong()));
        }
    }

    // ---------------------------------------------------------------- small helpers

    static int state(JsonObject order) {
        return order.get("orderState").getAsInt();
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static BigDecimal money(JsonObject o, String key) {
        String s = str(o, key);
        return empty(s) ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }

    static String plain(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
