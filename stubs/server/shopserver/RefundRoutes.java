/*
 * Part of the stand-in shop server (see ShopServer), the order part's refunds (registered by
 * OrderRoutes). A refund covers one order line, or all lines of the order not yet in a refund; it
 * lives in its order's "refunds" and keeps its records (RefundDetailResponse.RefundRecordListEntity
 * fields). Its state is the typeFlag of its last record, the app's codes:
 * 1 applied (pending), 2 refused the first time, 3 applied again, 4 amount changed by the seller,
 * 5 refused the second time, 6 agreed, goods to be returned, 7 agreed and refunded (no return),
 * 8 goods returned by the buyer, 9 return shipment reported (tracking number), 10 refunded after
 * the return, 11 cancelled by the buyer. Each line of a refund carries that state as its
 * refundState ("0" = no refund).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static shopserver.Json.bool;
import static shopserver.Json.str;
import static shopserver.Json.time;
import static shopserver.OrderRoutes.empty;
import static shopserver.OrderRoutes.money;
import static shopserver.OrderRoutes.plain;

public final class RefundRoutes {
    public static final int APPLY = 1;
    public static final int REFUSE = 2;
    public static final int APPLYAGAIN = 3;
    public static final int MODIFY = 4;
    public static final int REFUSEAGAIN = 5;
    public static final int AGREERETURNGOODS = 6;
    public static final int AGREERETURNPRICE = 7;
    public static final int RETURN = 8;
    public static final int FREIGHT = 9;
    public static final int SUCCESS = 10;
    public static final int CANCEL = 11;

    /** States in which the seller has still to answer or the return is under way. */
    static final List<Integer> OPEN = Arrays.asList(APPLY, APPLYAGAIN, MODIFY, AGREERETURNGOODS, RETURN, FREIGHT);
    static final String RETURN_ADDRESS = "请将商品寄回：山东省青岛市市南区香港中路100号 福马商城售后部 收，电话 4006668888，请勿寄平邮或到付。";

    private RefundRoutes() {
    }

    static void register(ShopServer server) {
        Store store = server.store;
        server.route("dict/listRefundCause.ns", req -> store.array("refundCauses"));
        server.route("v1/orderRefund/getOrderRefundInfo.ns", req -> refundInfo(server, req.user(), req));
        server.route("v1/orderRefund/saveRefund.ns", req -> saveRefund(server, req.user(), req));
        server.route("v1/orderRefund/getOrderRefundRecord.ns", req -> {
            Store.User user = req.user();
            JsonObject refund = refund(user, req.need("refundId"));
            return detail(server, orderOf(server, user, refund), refund);
        });
        server.route("v1/orderRefund/saveRefundRecord.ns", req -> {
            Store.User user = req.user();
            JsonObject refund = refund(user, req.need("refundId"));
            JsonObject order = orderOf(server, user, refund);
            String type = req.need("typeFlag");
            int state = state(refund);
            if ("11".equals(type)) {
                if (state == AGREERETURNPRICE || state == SUCCESS || state == CANCEL || state == RETURN || state == FREIGHT) {
                    throw new ShopServer.ApiError("201", "该退款不能取消");
                }
                record(order, refund, CANCEL, "买家取消了退款申请", null);
            } else if ("8".equals(type) || "9".equals(type)) {
                if (state != AGREERETURNGOODS) {
                    throw new ShopServer.ApiError("201", "商家尚未同意退货");
                }
                if ("8".equals(type)) {
                    record(order, refund, RETURN, "买家已将商品原路退回", null);
                } else {
                    String no = req.get("expressNo");
                    String name = req.get("expressName");
                    if (empty(no)) {
                        throw new ShopServer.ApiError("201", "请输入退货的物流单号");
                    }
                    if (empty(name)) {
                        throw new ShopServer.ApiError("201", "请填写快递公司");
                    }
                    JsonObject r = record(order, refund, FREIGHT, "买家已退货，" + name.trim(), no.trim());
                    r.addProperty("expressName", name.trim());
                    r.addProperty("expressNo", no.trim());
                }
            } else {
                throw new ShopServer.ApiError("201", "不支持的操作");
            }
            return "操作成功";
        });
    }

    // ---------------------------------------------------------------- apply / modify

    static Object refundInfo(ShopServer server, Store.User user, ShopServer.Req req) {
        String refundId = req.get("refundId");
        JsonObject order;
        List<JsonObject> lines;
        JsonObject refund = null;
        boolean whole;
        if (!empty(refundId)) {
            refund = refund(user, refundId);
            order = orderOf(server, user, refund);
            lines = lines(order, refund);
            whole = bool(refund, "whole");
        } else if (!empty(req.get("orderId"))) {
            order = OrderRoutes.byId(server, user, req.get("orderId"));
            lines = freeLines(order);
            whole = true;
        } else {
            String lineId = req.need("orderDetailId");
            order = orderOfLine(user, lineId);
            lines = new ArrayList<>();
            lines.add(line(order, lineId));
            whole = false;
        }
        JsonObject o = new JsonObject();
        o.addProperty("upToRefund", plain(upTo(order, lines, whole)));
        BigDecimal postage = money(order, "postage");
        o.addProperty("postage", whole && postage.signum() > 0 ? plain(postage) : "");
        JsonArray shown = new JsonArray();
        for (JsonObject line : lines) {
            shown.add(OrderRoutes.lineAnswer(order, line));
        }
        o.add("orderDetailList", shown);
        if (refund != null) {
            JsonObject view = new JsonObject();
            view.addProperty("oid", str(refund, "oid"));
            for (String key : new String[]{"refundCause", "refundInfo", "refundPrice", "refundType", "cargoType", "orderId"}) {
                view.addProperty(key, str(refund, key));
            }
            view.addProperty("orderDetailId", whole ? "" : str(lines.get(0), "oid"));
            view.add("picList", pictures(server, refund));
            o.add("refundView", view);
        }
        return o;
    }

    static Object saveRefund(ShopServer server, Store.User user, ShopServer.Req req) {
        String cause = req.get("refundCause");
        if (empty(cause)) {
            throw new ShopServer.ApiError("201", "请选择退款原因");
        }
        String cargo = req.get("cargoType");
        if (!"1".equals(cargo) && !"2".equals(cargo)) {
            throw new ShopServer.ApiError("201", "请选择货物状态");
        }
        BigDecimal price;
        try {
            price = new BigDecimal(req.need("refundPrice").trim());
        } catch (NumberFormatException e) {
            throw new ShopServer.ApiError("201", "请输入正确的退款金额");
        }
        if (price.signum() <= 0) {
            throw new ShopServer.ApiError("201", "请输入退款金额");
        }
        JsonArray pics = new JsonArray();
        if (!empty(req.get("picIds"))) {
            for (String id : req.get("picIds").split(",")) {
                fileUrl(server, id.trim());
                pics.add(id.trim());
            }
        }
        String refundId = req.get("oid");
        JsonObject order;
        JsonObject refund;
        if (!empty(refundId)) {
            refund = refund(user, refundId);
            order = orderOf(server, user, refund);
            boolean again = "true".equals(req.get("refundAgain"));
            int state = state(refund);
            if (again ? state != REFUSE && state != CANCEL : state != APPLY && state != APPLYAGAIN) {
                throw new ShopServer.ApiError("201", again ? "该退款不能再次申请" : "该退款已在处理中，不能修改");
            }
            checkPrice(price, upTo(order, lines(order, refund), bool(refund, "whole")));
            fill(refund, req, price, pics);
            if (again) {
                record(order, refund, APPLYAGAIN, "您已重新提交退款申请，请等待商家处理", null);
            }
        } else {
            List<JsonObject> lines;
            // the form sends the order's id with a line's too: a line named means that line alone
            boolean whole = empty(req.get("orderDetailId"));
            if (whole) {
                order = OrderRoutes.byId(server, user, req.get("orderId"));
                lines = freeLines(order);
            } else {
                String lineId = req.need("orderDetailId");
                order = orderOfLine(user, lineId);
                JsonObject line = line(order, lineId);
                if (!"0".equals(str(line, "refundState"))) {
                    throw new ShopServer.ApiError("201", "该商品已申请过退款");
                }
                if (!bool(order, "refundSingle")) {
                    throw new ShopServer.ApiError("201", "该订单参加了满减活动，须整单退款");
                }
                lines = new ArrayList<>();
                lines.add(line);
            }
            int orderState = OrderRoutes.state(order);
            if (orderState != OrderRoutes.WAITSEND && orderState != OrderRoutes.WAITRECEIVE
                    && orderState != OrderRoutes.WAITEVALUATE && orderState != OrderRoutes.SUCCESS
                    || "0".equals(str(order, "refundAllow"))) {
                throw new ShopServer.ApiError("201", "该订单不能申请退款");
            }
            checkPrice(price, upTo(order, lines, whole));
            refund = new JsonObject();
            refund.addProperty("oid", server.store.newId());
            refund.addProperty("orderId", str(order, "oid"));
            refund.addProperty("whole", whole);
            refund.addProperty("createdAt", System.currentTimeMillis());
            refund.addProperty("applyTime", OrderRoutes.now());
            refund.addProperty("refusals", 0);
            JsonArray lineIds = new JsonArray();
            for (JsonObject line : lines) {
                lineIds.add(str(line, "oid"));
                line.addProperty("refundId", str(refund, "oid"));
                line.addProperty("refundTime", str(refund, "applyTime"));
            }
            refund.add("lineIds", lineIds);
            refund.add("records", new JsonArray());
            fill(refund, req, price, pics);
            order.getAsJsonArray("refunds").add(refund);
            record(order, refund, APPLY, "您已成功提交退款申请，请等待商家处理", null);
        }
        return "申请成功";
    }

    static void checkPrice(BigDecimal price, BigDecimal upTo) {
        if (price.compareTo(upTo) > 0) {
            throw new ShopServer.ApiError("201", "退款金额不能超过" + plain(upTo) + "元");
        }
    }

    static void fill(JsonObject refund, ShopServer.Req req, BigDecimal price, JsonArray pics) {
        refund.addProperty("refundPrice", plain(price));
        refund.addProperty("refundType", "2".equals(req.get("refundType")) ? "2" : "1");
        refund.addProperty("refundCause", req.get("refundCause"));
        refund.addProperty("refundInfo", empty(req.get("refundInfo")) ? "" : req.get("refundInfo"));
        refund.addProperty("cargoType", req.get("cargoType"));
        refund.add("picIds", pics);
    }

    /**
     * The most a refund of these lines may be: their share of what was paid for the goods (the
     * discounts spread by price), plus the postage for a whole order.
     */
    static BigDecimal upTo(JsonObject order, List<JsonObject> lines, boolean whole) {
        BigDecimal postage = money(order, "postage");
        BigDecimal goodsPaid = money(order, "realityPrice").subtract(postage).max(BigDecimal.ZERO);
        BigDecimal total = money(order, "commodityTotalPrice");
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject line : lines) {
            BigDecimal lineTotal = money(line, "currentPrice").multiply(BigDecimal.valueOf(line.get("quantity").getAsInt()));
            sum = sum.add(total.signum() == 0 ? BigDecimal.ZERO
                    : goodsPaid.multiply(lineTotal).divide(total, 2, RoundingMode.HALF_UP));
        }
        return whole ? sum.add(postage) : sum;
    }

    /** Lines of the order without a refund, for a whole-order refund. */
    static List<JsonObject> freeLines(JsonObject order) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("orderDetailList")) {
            if ("0".equals(str(e.getAsJsonObject(), "refundState"))) {
                lines.add(e.getAsJsonObject());
            }
        }
        if (lines.isEmpty()) {
            throw new ShopServer.ApiError("201", "该订单没有可退款的商品");
        }
        return lines;
    }

    // ---------------------------------------------------------------- records and states

    /** Appends a record; the refund and its lines take its typeFlag as their state. */
    static JsonObject record(JsonObject order, JsonObject refund, int type, String title, String info) {
        JsonObject r = new JsonObject();
        r.addProperty("oid", Integer.parseInt(str(refund, "oid")) * 100 + refund.getAsJsonArray("records").size() + 1);
        r.addProperty("refundId", Integer.parseInt(str(refund, "oid")));
        r.addProperty("typeFlag", type);
        r.addProperty("disposeTime", OrderRoutes.now());
        r.addProperty("title", title);
        r.addProperty("refundInfo", info);
        refund.getAsJsonArray("records").add(r);
        refund.addProperty("state", type);
        for (JsonObject line : lines(order, refund)) {
            line.addProperty("refundState", String.valueOf(type));
        }
        return r;
    }

    static int state(JsonObject refund) {
        return refund.get("state").getAsInt();
    }

    /** The order-level refundState the app shows: 2 in progress, 3 refunded, 4 refused, 5 cancelled. */
    static int orderRefundState(JsonObject refund) {
        int state = state(refund);
        if (OPEN.contains(state)) {
            return 2;
        }
        if (state == AGREERETURNPRICE || state == SUCCESS) {
            return 3;
        }
        return state == CANCEL ? 5 : 4;
    }

    /** The refund an order names: the newest one in progress, else the newest; null if none. */
    static JsonObject current(JsonObject order) {
        JsonArray refunds = order.getAsJsonArray("refunds");
        JsonObject newest = refunds.size() == 0 ? null : refunds.get(refunds.size() - 1).getAsJsonObject();
        for (int i = order.getAsJsonArray("refunds").size() - 1; i >= 0; i--) {
            JsonObject refund = order.getAsJsonArray("refunds").get(i).getAsJsonObject();
            if (OPEN.contains(state(refund))) {
                return refund;
            }
        }
        return newest;
    }

    /** Confirming receipt withdraws the refunds still in progress. */
    static void withdrawOpen(JsonObject order) {
        for (JsonElement e : order.getAsJsonArray("refunds")) {
            if (OPEN.contains(state(e.getAsJsonObject()))) {
                record(order, e.getAsJsonObject(), CANCEL, "买家确认收货，退款申请已撤销", null);
            }
        }
    }

    /** Rows of the refund tab (order list state "5"): one OrderListBean per refund, newest first. */
    static List<JsonObject> refundRows(Store.User user) {
        List<JsonObject[]> refunds = new ArrayList<>();
        for (JsonObject order : user.orders) {
            for (JsonElement e : order.getAsJsonArray("refunds")) {
                refunds.add(new JsonObject[]{order, e.getAsJsonObject()});
            }
        }
        refunds.sort((a, b) -> Long.compare(b[1].get("createdAt").getAsLong(), a[1].get("createdAt").getAsLong()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject[] pair : refunds) {
            JsonObject row = OrderRoutes.row(pair[0]);
            JsonArray shown = new JsonArray();
            int amount = 0;
            for (JsonObject line : lines(pair[0], pair[1])) {
                shown.add(OrderRoutes.lineAnswer(pair[0], line));
                amount += line.get("quantity").getAsInt();
            }
            row.add("orderDetailList", shown);
            row.addProperty("amount", amount);
            row.addProperty("refundId", str(pair[1], "oid"));
            row.addProperty("refundState", orderRefundState(pair[1]));
            rows.add(row);
        }
        return rows;
    }

    /** RefundDetailResponse of a refund. */
    static JsonObject detail(ShopServer server, JsonObject order, JsonObject refund) {
        JsonObject o = new JsonObject();
        List<JsonObject> lines = lines(order, refund);
        o.addProperty("oid", str(refund, "oid"));
        o.addProperty("orderId", str(order, "oid"));
        for (String key : new String[]{"refundPrice", "refundInfo", "refundCause", "cargoType"}) {
            o.addProperty(key, str(refund, key));
        }
        o.addProperty("refundType", Integer.parseInt(str(refund, "refundType")));
        o.addProperty("orderDetailId", bool(refund, "whole") ? "" : str(lines.get(0), "oid"));
        o.addProperty("refundAllow", str(order, "refundAllow"));
        o.addProperty("lastRefundRecordState", state(refund));
        o.addProperty("refundAgain", state(refund) == REFUSE && refund.get("refusals").getAsInt() < 2 ? "true" : "false");
        JsonElement tel = server.store.seed.get("serviceTel");
        o.addProperty("serviceTel", tel == null ? "" : tel.getAsString());
        JsonArray shown = new JsonArray();
        for (JsonObject line : lines) {
            shown.add(OrderRoutes.lineAnswer(order, line));
        }
        o.add("orderDetailList", shown);
        o.add("refundRecordList", refund.getAsJsonArray("records"));
        o.add("picList", pictures(server, refund));
        return o;
    }

    /** The refund's photos as PhotoBean {oid, pictUrl}. */
    static JsonArray pictures(ShopServer server, JsonObject refund) {
        JsonArray pics = new JsonArray();
        for (JsonElement e : refund.getAsJsonArray("picIds")) {
            JsonObject p = new JsonObject();
            p.addProperty("oid", e.getAsString());
            p.addProperty("pictUrl", fileUrl(server, e.getAsString()));
            pics.add(p);
        }
        return pics;
    }

    /** The address of an uploaded file (files/upload.ns names it "upload-<oid>.<ext>"). */
    static String fileUrl(ShopServer server, String oid) {
        for (String name : server.files.keySet()) {
            if (name.equals("upload-" + oid) || name.startsWith("upload-" + oid + ".")) {
                return "{root}/qdfm_app/api/files/" + name;
            }
        }
        if (oid.startsWith("{root}/")) {
            return oid;   // seed photos name their address
        }
        throw new ShopServer.ApiError("201", "图片不存在，请重新上传");
    }

    // ---------------------------------------------------------------- lookups

    static JsonObject refund(Store.User user, String refundId) {
        for (JsonObject order : user.orders) {
            for (JsonElement e : order.getAsJsonArray("refunds")) {
                if (str(e.getAsJsonObject(), "oid").equals(refundId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new ShopServer.ApiError("201", "退款申请不存在");
    }

    static JsonObject orderOf(ShopServer server, Store.User user, JsonObject refund) {
        return OrderRoutes.byId(server, user, str(refund, "orderId"));
    }

    static JsonObject orderOfLine(Store.User user, String lineId) {
        for (JsonObject order : user.orders) {
            for (JsonElement e : order.getAsJsonArray("orderDetailList")) {
                if (lineId.equals(str(e.getAsJsonObject(), "oid"))) {
                    return order;
                }
            }
        }
        throw new ShopServer.ApiError("201", "订单商品不存在");
    }

    static JsonObject line(JsonObject order, String lineId) {
        for (JsonElement e : order.getAsJsonArray("orderDetailList")) {
            if (lineId.equals(str(e.getAsJsonObject(), "oid"))) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.ApiError("201", "订单商品不存在");
    }

    static List<JsonObject> lines(JsonObject order, JsonObject refund) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement id : refund.getAsJsonArray("lineIds")) {
            lines.add(line(order, id.getAsString()));
        }
        return lines;
    }

    // ---------------------------------------------------------------- seller / back office (tests)

    /** The seller agrees: a return is asked for when the buyer chose 退货退款 (refundType "2"). */
    public static void agreeRefund(ShopServer server, String refundId) {
        synchronized (server.store) {
            agreeRefund(server, refundId, "2".equals(str(find(server.store, refundId)[1], "refundType")));
        }
    }

    /**
     * The seller agrees to a pending refund: with a return the buyer is asked to send the goods back
     * (state 6), without one the money goes back at once (state 7). Once the goods are back
     * (states 8, 9) agreeing refunds the money (state 10).
     */
    public static void agreeRefund(ShopServer server, String refundId, boolean withReturn) {
        synchronized (server.store) {
            JsonObject[] found = find(server.store, refundId);
            int state = state(found[1]);
            if (state == RETURN || state == FREIGHT) {
                record(found[0], found[1], SUCCESS, "退款成功，" + str(found[1], "refundPrice") + "元已原路退回", null);
            } else if (state == APPLY || state == APPLYAGAIN || state == MODIFY) {
                if (withReturn) {
                    record(found[0], found[1], AGREERETURNGOODS, "商家同意了退款退货申请", RETURN_ADDRESS);
                } else {
                    record(found[0], found[1], AGREERETURNPRICE, "商家同意退款，" + str(found[1], "refundPrice") + "元已原路退回", null);
                }
            } else {
                throw new IllegalStateException("refund " + refundId + " is in state " + state);
            }
        }
    }

    /** The seller refuses a pending refund: state 2 the first time, 5 the second time. */
    public static void refuseRefund(ShopServer server, String refundId, String reason) {
        synchronized (server.store) {
            JsonObject[] found = find(server.store, refundId);
            int state = state(found[1]);
            if (state != APPLY && state != APPLYAGAIN && state != MODIFY) {
                throw new IllegalStateException("refund " + refundId + " is in state " + state);
            }
            int refusals = found[1].get("refusals").getAsInt() + 1;
            found[1].addProperty("refusals", refusals);
            record(found[0], found[1], refusals == 1 ? REFUSE : REFUSEAGAIN, "商家拒绝了退款申请", reason);
        }
    }

    /** A refund's state (its last record's typeFlag, 1-11). */
    public static int refundState(ShopServer server, String refundId) {
        synchronized (server.store) {
            return state(find(server.store, refundId)[1]);
        }
    }

    /** A refund as the server holds it (refundPrice, refundCause, lineIds, records...). */
    public static JsonObject refundOf(ShopServer server, String refundId) {
        synchronized (server.store) {
            return find(server.store, refundId)[1];
        }
    }

    static JsonObject[] find(Store store, String refundId) {
        for (Store.User user : store.users) {
            for (JsonObject order : user.orders) {
                for (JsonElement e : order.getAsJsonArray("refunds")) {
                    if (str(e.getAsJsonObject(), "oid").equals(refundId)) {
                        return new JsonObject[]{order, e.getAsJsonObject()};
                    }
                }
            }
        }
        throw new IllegalArgumentException("no refund " + refundId);
    }

    // ---------------------------------------------------------------- seed

    /**
     * Seed refunds of a seed order: oid, lineIds (or whole: true), refundPrice, refundType,
     * refundCause, refundInfo, cargoType, and records [{typeFlag, refundInfo?}] in order.
     */
    static void seed(JsonObject order, JsonArray seeds, long created) {
        if (seeds == null) {
            return;
        }
        int n = 0;
        for (JsonElement e : seeds) {
            JsonObject s = e.getAsJsonObject();
            JsonObject refund = new JsonObject();
            long at = created + 2 * 3600000L + n++ * 60000L;
            refund.addProperty("oid", str(s, "oid"));
            refund.addProperty("orderId", str(order, "oid"));
            refund.addProperty("whole", bool(s, "whole"));
            refund.addProperty("createdAt", at);
            refund.addProperty("applyTime", time(at));
            JsonArray lineIds = new JsonArray();
            if (bool(s, "whole")) {
                for (JsonObject line : freeLines(order)) {
                    lineIds.add(str(line, "oid"));
                }
            } else {
                lineIds = s.getAsJsonArray("lineIds");
            }
            refund.add("lineIds", lineIds);
            for (JsonObject line : lines(order, refund)) {
                line.addProperty("refundId", str(refund, "oid"));
                line.addProperty("refundTime", str(refund, "applyTime"));
            }
            for (String key : new String[]{"refundPrice", "refundType", "refundCause", "refundInfo", "cargoType"}) {
                refund.addProperty(key, str(s, key));
            }
            refund.add("picIds", s.has("picIds") ? s.getAsJsonArray("picIds") : new JsonArray());
            refund.add("records", new JsonArray());
            int refusals = 0;
            order.getAsJsonArray("refunds").add(refund);
            for (JsonElement r : s.getAsJsonArray("records")) {
                int type = r.getAsJsonObject().get("typeFlag").getAsInt();
                if (type == REFUSE || type == REFUSEAGAIN) {
                    refusals++;
                }
                String info = str(r.getAsJsonObject(), "refundInfo");
                JsonObject rec = record(order, refund, type, title(type), info == null && type == AGREERETURNGOODS ? RETURN_ADDRESS : info);
                rec.addProperty("disposeTime", time(at + refund.getAsJsonArray("records").size() * 600000L));
            }
            refund.addProperty("refusals", refusals);
        }
    }

    static String title(int type) {
        switch (type) {
            case APPLY:
                return "您已成功提交退款申请，请等待商家处理";
            case REFUSE:
            case REFUSEAGAIN:
                return "商家拒绝了退款申请";
            case APPLYAGAIN:
                return "您已重新提交退款申请，请等待商家处理";
            case AGREERETURNGOODS:
                return "商家同意了退款退货申请";
            case AGREERETURNPRICE:
                return "商家同意退款，款项已原路退回";
            case RETURN:
                return "买家已将商品原路退回";
            case FREIGHT:
                return "买家已退货";
            case SUCCESS:
                return "退款成功，款项已原路退回";
            default:
                return "买家取消了退款申请";
        }
    }
}
