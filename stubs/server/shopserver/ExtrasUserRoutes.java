/*
 * Part of the stand-in shop server (see ShopServer), the extras part's second file (registered by
 * ExtrasRoutes): feedback types, threads and replies; the collections lists (the home part's
 * goods and articles in Store.User.collectGoods/collectContent; saving and cancelling are the home
 * part's routes); clearing the browse history (listing it is the home part's); identity and shop
 * verification (photos uploaded through the account part's files/upload.ns, state in profile
 * personCertificated / shopCertificated: "0" none, "201" under review, "200" passed, "401" refused);
 * and the use rules with their search and detail page.
 *
 * A feedback thread: oid, typeId, typeName, content, time and "replies" (ReplyBean fields, type 1
 * the user, 2 the service), newest thread first.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static shopserver.ExtrasRoutes.DAY;
import static shopserver.ExtrasRoutes.FAILED;
import static shopserver.ExtrasRoutes.list;
import static shopserver.ExtrasRoutes.of;
import static shopserver.Json.array;
import static shopserver.Json.bool;
import static shopserver.Json.num;
import static shopserver.Json.text;
import static shopserver.Json.time;

public final class ExtrasUserRoutes {
    private ExtrasUserRoutes() {
    }

    static void register(ExtrasRoutes x) {
        ShopServer server = x.server;
        Store store = x.store;

        // ---- feedback
        server.route("v1/user/listFeedBackType.ns", req -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : store.array("feedbackTypes")) {
                JsonObject o = new JsonObject();
                o.addProperty("oid", text(e.getAsJsonObject(), "oid"));
                o.addProperty("name", text(e.getAsJsonObject(), "name"));
                o.addProperty("select", false);
                types.add(o);
            }
            return types;
        });
        server.route("v1/user/saveFeedBack.ns", req -> {
            Store.User user = req.user();
            String typeName = typeName(store, req.get("typeId"));
            if (typeName == null) {
                throw new ShopServer.ApiError(FAILED, "请选择反馈类型");
            }
            String content = req.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ShopServer.ApiError(FAILED, "请描述你想要反馈的问题");
            }
            JsonObject thread = thread(store.newId(), req.get("typeId"), typeName, content, System.currentTimeMillis());
            list(x.feedbacks, user).add(0, thread);
            return feedbackView(thread);
        });
        server.route("v1/user/feedBacklist.ns", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject thread : list(x.feedbacks, req.user())) {
                rows.add(feedbackView(thread));
            }
            return HomeRoutes.page(rows, req.getInt("pageNo", 1), req.getInt("limit", 10));
        });
        // the thread: the user's first message, then the replies in the order they were written
        server.route("v1/user/replyList.ns", req -> {
            Store.User user = req.user();
            JsonObject thread = threadOf(x, user, req.need("oid"));
            JsonArray messages = new JsonArray();
            messages.add(reply(1, user.headImgUrl, text(thread, "content"), text(thread, "time")));
            for (JsonElement r : array(thread, "replies")) {
                JsonObject o = r.getAsJsonObject().deepCopy();
                if (num(o, "type") == 1) {
                    o.addProperty("headImg", user.headImgUrl);
                }
                messages.add(o);
            }
            return messages;
        });
        server.route("v1/user/reply.ns", req -> {
            Store.User user = req.user();
            JsonObject thread = threadOf(x, user, req.need("targetId"));
            String content = req.get("replyContent");
            if (content == null || content.isEmpty()) {
                throw new ShopServer.ApiError(FAILED, "请描述你想要反馈的问题");
            }
            JsonObject reply = reply(1, user.headImgUrl, content, time(System.currentTimeMillis()));
            thread.getAsJsonArray("replies").add(reply);
            return reply;
        });

        // ---- collections (goods and articles), newest first; collectId is the object's own id
        server.route("v1/collect/listCommodity.ns", req -> {
            List<String> ids = new ArrayList<>(req.user().collectGoods);
            java.util.Collections.reverse(ids);
            List<JsonObject> rows = new ArrayList<>();
            for (String id : ids) {
                JsonObject g = HomeRoutes.commodity(server, id);
                JsonObject o = new JsonObject();
                o.addProperty("collectId", id);
                o.addProperty("state", g == null || HomeRoutes.deleted(g) ? "0" : "1");
                o.addProperty("commodityName", g == null ? "商品已删除" : text(g, "name"));
                o.addProperty("minimalPrice", g == null ? "" : HomeRoutes.minPrice(g).toPlainString());
                o.addProperty("marketPrice", g == null ? "" : text(g, "marketPrice"));
                o.addProperty("previewUrl", g == null ? "" : text(g, "previewUrl"));
                rows.add(o);
            }
            return HomeRoutes.page(rows, req.getInt("pageNo", 1), req.getInt("limit", 10));
        });
        server.route("v1/collect/listContent.ns", req -> {
            List<String> ids = new ArrayList<>(req.user().collectContent);
            java.util.Collections.reverse(ids);
            List<JsonObject> rows = new ArrayList<>();
            for (String id : ids) {
                JsonObject c = null;
                for (JsonElement e : store.array("contents")) {
                    if (text(e.getAsJsonObject(), "oid").equals(id)) {
                        c = e.getAsJsonObject();
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("collectId", id);
                o.addProperty("state", c == null || bool(c, "deleted") ? "0" : "1");
                o.addProperty("contentName", c == null ? "内容已删除" : text(c, "title"));
                o.addProperty("contentStr", c == null ? "" : text(c, "content"));
                o.addProperty("previewUrl", c == null ? "" : text(c, "previewUrl"));
                rows.add(o);
            }
            return HomeRoutes.page(rows, req.getInt("pageNo", 1), req.getInt("limit", 10));
        });

        // ---- browse history (the home part lists it)
        server.route("v1/browserRecord/remove.ns", req -> {
            req.user().browse.clear();
            return "清除成功";
        });

        // ---- verification
        server.route("v1/user/personAuth.ns", req -> {
            Store.User user = req.user();
            checkNotPending(user, "personCertificated");
            String realName = req.get("realname");
            String idCard = req.get("IDCard");
            if (realName == null || realName.trim().isEmpty()) {
                throw new ShopServer.ApiError(FAILED, "请输入您的真实姓名");
            }
            if (idCard == null || idCard.trim().isEmpty()) {
                throw new ShopServer.ApiError(FAILED, "请输入您的身份证号");
            }
            String front = uploaded(server, req.get("IDCardImgUrl1"), "请上传身份证正面照");
            String back = uploaded(server, req.get("IDCardImgUrl2"), "请上传身份证反面照");
            user.profile.addProperty("IDCardImgUrl1", front);
            user.profile.addProperty("IDCardImgUrl2", back);
            user.profile.addProperty("realName", realName.trim());
            user.profile.addProperty("idCardNo", idCard.trim());
            user.profile.addProperty("personCertificated", "201");
            return "提交成功，请等待审核";
        });
        server.route("v1/user/shopAuth.ns", req -> {
            Store.User user = req.user();
            checkNotPending(user, "shopCertificated");
            String licenceNo = req.get("ICBCNo");
            if (licenceNo == null || licenceNo.trim().isEmpty()) {
                throw new ShopServer.ApiError(FAILED, "请输入营业执照注册号码");
            }
            String licence = uploaded(server, req.get("businessLicenseImgUrl"), "请上传营业执照");
            String address = req.get("address");
            String cityName = req.get("cityName");
            if (address == null || address.isEmpty() || cityName == null || cityName.isEmpty()) {
                throw new ShopServer.ApiError(FAILED, "请选择地址");
            }
            String houseNo = req.get("houseNo");
            if (houseNo == null || houseNo.trim().isEmpty()) {
                throw new ShopServer.ApiError(FAILED, "请输入门牌号码");
            }
            String shop = uploaded(server, req.get("shopInfoImgUrl"), "请上传门店照片");
            user.profile.addProperty("ICBCNo", licenceNo.trim());
            user.profile.addProperty("businessLicenseImgUrl", licence);
            user.profile.addProperty("shopInfoImgUrl", shop);
            user.profile.addProperty("houseNo", houseNo.trim());
            user.profile.addProperty("shopAddress", address + houseNo.trim());
            user.profile.addProperty("cityName", cityName);
            user.profile.addProperty("shopCertificated", "201");
            return new JsonObject();
        });

        // ---- use rules
        server.route("v1/content/listUserContent.ns", req -> {
            JsonArray sorts = new JsonArray();
            for (JsonElement e : store.array("useRules")) {
                JsonObject sort = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("sortName", text(sort, "sortName"));
                o.addProperty("url", text(sort, "url"));
                JsonArray views = new JsonArray();
                for (JsonElement c : array(sort, "contents")) {
                    views.add(ruleView(c.getAsJsonObject()));
                }
                o.add("contentViews", views);
                sorts.add(o);
            }
            return sorts;
        });
        server.route("v1/content/listSearchContent.ns", req -> {
            String keyword = req.get("keyword") == null ? "" : req.get("keyword").trim().toLowerCase(Locale.ROOT);
            if (keyword.isEmpty()) {
                throw new ShopServer.ApiError(FAILED, "请输入关键字");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject rule : rules(store)) {
                if (text(rule, "title").toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(ruleView(rule));
                }
            }
            return HomeRoutes.page(found, req.getInt("pageNo", 1), req.getInt("limit", 10));
        });
        server.route("v1/content/getContentDetails.htm", req -> {
            for (JsonObject rule : rules(store)) {
                if (text(rule, "oid").equals(req.get("contentId"))) {
                    return x.page(text(rule, "title"), "<h3>" + text(rule, "title") + "</h3>" + text(rule, "body"));
                }
            }
            return x.page("404 Not Found", "<p>内容不存在或已删除</p>");
        });
    }

    // ---------------------------------------------------------------- feedback

    /** Seed threads of a user (extrasUsers[].feedbacks: oid, typeId, content, daysAgo, replies). */
    static void seedFeedbacks(ExtrasRoutes x, Store.User user, JsonArray seeds, long now) {
        for (JsonElement e : seeds) {
            JsonObject s = e.getAsJsonObject();
            JsonObject thread = thread(text(s, "oid"), text(s, "typeId"), typeName(x.store, text(s, "typeId")),
                    text(s, "content"), now - num(s, "daysAgo") * DAY);
            for (JsonElement r : array(s, "replies")) {
                JsonObject rs = r.getAsJsonObject();
                thread.getAsJsonArray("replies").add(reply(num(rs, "type"), num(rs, "type") == 1 ? user.headImgUrl : "",
                        text(rs, "replyContent"), time(now - num(rs, "daysAgo") * DAY)));
            }
            list(x.feedbacks, user).add(thread);
        }
    }

    private static JsonObject thread(String oid, String typeId, String typeName, String content, long millis) {
        JsonObject t = new JsonObject();
        t.addProperty("oid", oid);
        t.addProperty("typeId", typeId);
        t.addProperty("typeName", typeName);
        t.addProperty("content", content);
        t.addProperty("time", time(millis));
        t.add("replies", new JsonArray());
        return t;
    }

    private static JsonObject feedbackView(JsonObject thread) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"oid", "typeName", "content", "time"}) {
            o.addProperty(key, text(thread, key));
        }
        return o;
    }

    private static JsonObject reply(int type, String headImg, String content, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("headImg", headImg == null ? "" : headImg);
        o.addProperty("replyContent", content);
        o.addProperty("replyTime", time);
        o.addProperty("type", type);
        return o;
    }

    private static String typeName(Store store, String typeId) {
        for (JsonElement e : store.array("feedbackTypes")) {
            if (text(e.getAsJsonObject(), "oid").equals(typeId)) {
                return text(e.getAsJsonObject(), "name");
            }
        }
        return null;
    }

    private static JsonObject threadOf(ExtrasRoutes x, Store.User user, String oid) {
        for (JsonObject thread : list(x.feedbacks, user)) {
            if (text(thread, "oid").equals(oid)) {
                return thread;
            }
        }
        throw new ShopServer.ApiError(FAILED, "反馈不存在");
    }

    // ---------------------------------------------------------------- verification and rules

    /** A request already under review or passed is not sent again. */
    private static void checkNotPending(Store.User user, String key) {
        String state = text(user.profile, key);
        if ("201".equals(state)) {
            throw new ShopServer.ApiError(FAILED, "认证审核中，请耐心等待");
        }
        if ("200".equals(state)) {
            throw new ShopServer.ApiError(FAILED, "您已通过认证");
        }
    }

    /** The URL, if it names a file uploaded to this server (.../files/<name>), else the message. */
    private static String uploaded(ShopServer server, String url, String message) {
        if (url == null || !url.contains("/files/") || !server.files.containsKey(url.substring(url.lastIndexOf("/files/") + 7))) {
            throw new ShopServer.ApiError(FAILED, message);
        }
        return url;
    }

    private static List<JsonObject> rules(Store store) {
        List<JsonObject> rules = new ArrayList<>();
        for (JsonElement sort : store.array("useRules")) {
            for (JsonElement c : array(sort.getAsJsonObject(), "contents")) {
                rules.add(c.getAsJsonObject());
            }
        }
        return rules;
    }

    private static JsonObject ruleView(JsonObject rule) {
        JsonObject o = new JsonObject();
        o.addProperty("oid", text(rule, "oid"));
        o.addProperty("title", text(rule, "title"));
        return o;
    }

    // ---------------------------------------------------------------- for tests (and the back office)

    /** The user's feedback threads (with their "replies"), newest first. */
    public static List<JsonObject> feedbacks(ShopServer server, String userId) {
        synchronized (server.store) {
            return new ArrayList<>(list(of(server).feedbacks, server.store.userById(userId)));
        }
    }

    /** The service answers in a feedback thread (a type 2 reply). */
    public static void serviceReply(ShopServer server, String feedbackId, String text) {
        synchronized (server.store) {
            for (List<JsonObject> threads : of(server).feedbacks.values()) {
                for (JsonObject thread : threads) {
                    if (text(thread, "oid").equals(feedbackId)) {
                        thread.getAsJsonArray("replies").add(reply(2, "", text, time(System.currentTimeMillis())));
                        return;
                    }
                }
            }
            throw new IllegalArgumentException("no feedback " + feedbackId);
        }
    }

    /** Back office: passes ("200") or refuses ("401") the user's identity verification. */
    public static void reviewPerson(ShopServer server, String userId, boolean pass) {
        review(server, userId, "personCertificated", pass);
    }

    /** Back office: passes ("200") or refuses ("401") the user's shop verification. */
    public static void reviewShop(ShopServer server, String userId, boolean pass) {
        review(server, userId, "shopCertificated", pass);
    }

    private static void review(ShopServer server, String userId, String key, boolean pass) {
        synchronized (server.store) {
            server.store.userById(userId).profile.addProperty(key, pass ? "200" : "401");
        }
    }

    /** A verification value of the user's profile (personCertificated, realName, idCardNo, IDCardImgUrl1, ...), "" if none. */
    public static String verification(ShopServer server, String userId, String key) {
        synchronized (server.store) {
            return text(server.store.userById(userId).profile, key);
        }
    }
}
