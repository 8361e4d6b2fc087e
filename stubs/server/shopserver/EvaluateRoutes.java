/*
 * Part of the stand-in shop server (see ShopServer), the order part's evaluations (registered by
 * OrderRoutes). An evaluation rates one order line: stars, text, photos and the seller's reply.
 * It is kept in its order's "evaluations" and is the same object the home part lists under its
 * goods (HomeRoutes.addEvaluate, EvaluateBean's fields), so a reply shows in both places.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static shopserver.Json.str;
import static shopserver.Json.time;
import static shopserver.OrderRoutes.empty;

public final class EvaluateRoutes {
    private EvaluateRoutes() {
    }

    static void register(ShopServer server) {
        server.route("v1/evaluate/listEvaluateInventory.ns",
                req -> OrderRoutes.lines(OrderRoutes.byId(server, req.user(), req.need("orderId"))));
        server.route("v1/evaluate/saveEvaluate.ns", req -> {
            Store.User user = req.user();
            JsonArray list;
            try {
                list = ShopServer.GSON.fromJson(req.need("json"), JsonArray.class);
            } catch (RuntimeException e) {
                throw new ShopServer.ApiError("400", "评价数据有误");
            }
            if (list == null || list.size() == 0) {
                throw new ShopServer.ApiError("201", "请填写评价");
            }
            JsonObject order = OrderRoutes.byId(server, user, str(list.get(0).getAsJsonObject(), "orderId"));
            if (OrderRoutes.state(order) != OrderRoutes.WAITEVALUATE) {
                throw new ShopServer.ApiError("201", "该订单不能评价");
            }
            // check everything before keeping anything
            for (JsonElement e : list) {
                JsonObject item = e.getAsJsonObject();
                if (!str(order, "oid").equals(str(item, "orderId"))) {
                    throw new ShopServer.ApiError("201", "只能评价同一订单的商品");
                }
                RefundRoutes.line(order, str(item, "orderDetailId"));
                stars(item);
                pictures(server, item);
            }
            for (JsonElement e : list) {
                JsonObject item = e.getAsJsonObject();
                add(server, user, order, RefundRoutes.line(order, str(item, "orderDetailId")), stars(item),
                        str(item, "content"), pictures(server, item), OrderRoutes.now());
            }
            order.addProperty("orderState", OrderRoutes.SUCCESS);
            return "评价成功";
        });
        server.route("v1/evaluate/listOrder.ns", req -> {
            JsonObject order = OrderRoutes.byId(server, req.user(), req.need("orderId"));
            JsonArray list = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("evaluations")) {
                JsonObject ev = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                for (String key : new String[]{"commodityName", "previewUrl", "stars", "content", "revert"}) {
                    o.addProperty(key, str(ev, key));
                }
                o.add("picUrlList", ev.getAsJsonArray("picUrlList"));
                list.add(o);
            }
            return list;
        });
    }

    /** Stars 1-5 as a numeric string (an empty value counts as 5). */
    static String stars(JsonObject item) {
        String s = str(item, "stars");
        int stars;
        try {
            stars = empty(s) ? 5 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new ShopServer.ApiError("201", "评分有误");
        }
        if (stars < 1 || stars > 5) {
            throw new ShopServer.ApiError("201", "评分有误");
        }
        return String.valueOf(stars);
    }

    /** The addresses of the uploaded photos named by picIds ("id1,id2"). */
    static JsonArray pictures(ShopServer server, JsonObject item) {
        JsonArray urls = new JsonArray();
        if (!empty(str(item, "picIds"))) {
            for (String id : str(item, "picIds").split(",")) {
                urls.add(RefundRoutes.fileUrl(server, id.trim()));
            }
        }
        return urls;
    }

    /** Keeps an evaluation with its order and under its goods (EvaluateBean's fields and more). */
    static JsonObject add(ShopServer server, Store.User user, JsonObject order, JsonObject line, String stars,
                          String content, JsonArray pics, String time) {
        JsonObject ev = new JsonObject();
        ev.addProperty("oid", server.store.newId());
        ev.addProperty("orderId", str(order, "oid"));
        ev.addProperty("orderDetailId", str(line, "oid"));
        ev.addProperty("commodityId", str(line, "commodityId"));
        ev.addProperty("commodityName", str(line, "commodityName"));
        ev.addProperty("previewUrl", str(line, "previewUrl"));
        ev.addProperty("specInfo", str(line, "specInfo"));
        ev.addProperty("nickName", user.nickName);
        ev.addProperty("headImgUrl", user.headImgUrl == null ? "" : user.headImgUrl);
        ev.addProperty("content", content);
        ev.addProperty("stars", stars);
        ev.addProperty("evaluateTime", time);
        ev.add("picUrlList", pics);
        ev.addProperty("revert", "");
        order.getAsJsonArray("evaluations").add(ev);
        HomeRoutes.addEvaluate(server, ev);
        return ev;
    }

    // ---------------------------------------------------------------- seller / back office (tests)

    /** The seller replies to the evaluation of an order line; the reply shows with the order and the goods. */
    public static void reply(ShopServer server, String orderId, String orderDetailId, String revert) {
        synchronized (server.store) {
            for (JsonElement e : OrderRoutes.find(server.store, orderId).getAsJsonArray("evaluations")) {
                if (orderDetailId.equals(str(e.getAsJsonObject(), "orderDetailId"))) {
                    e.getAsJsonObject().addProperty("revert", revert);
                    return;
                }
            }
            throw new IllegalArgumentException("no evaluation of line " + orderDetailId);
        }
    }

    /** An order's evaluations as the server holds them. */
    public static JsonArray evaluations(ShopServer server, String orderId) {
        synchronized (server.store) {
            return OrderRoutes.find(server.store, orderId).getAsJsonArray("evaluations").deepCopy();
        }
    }

    // ---------------------------------------------------------------- seed

    /** Seed evaluations of a seed order: lineId, stars, content, picUrlList?, revert?. */
    static void seed(ShopServer server, JsonObject order, JsonArray seeds, long created) {
        if (seeds == null) {
            return;
        }
        Store.User user = server.store.userById(str(order, "userId"));
        for (JsonElement e : seeds) {
            JsonObject s = e.getAsJsonObject();
            JsonObject ev = add(server, user, order, RefundRoutes.line(order, str(s, "lineId")), str(s, "stars"),
                    str(s, "content"), s.has("picUrlList") ? s.getAsJsonArray("picUrlList") : new JsonArray(),
                    time(created + 2 * 86400000L));
            if (s.has("revert")) {
                ev.addProperty("revert", str(s, "revert"));
            }
        }
    }
}
