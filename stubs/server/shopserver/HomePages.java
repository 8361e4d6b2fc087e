/*
 * Part of the stand-in shop server (see ShopServer and HomeRoutes): the discover feed and praises, the
 * user's messages, the web pages the home part's WebViews load, and the files under files/ (uploaded
 * files and the app package of the published version first, else a small solid PNG made for the name).
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static shopserver.HomeRoutes.page;
import static shopserver.Json.bool;
import static shopserver.Json.num;
import static shopserver.Json.str;

public final class HomePages {
    private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();

    private HomePages() {
    }

    static void register(HomeRoutes home) {
        ShopServer server = home.server;
        // discover
        server.route("v1/content/listInfo.ns", req -> contents(home, req));
        server.route("v1/praise/savePraise.ns", req -> praise(home, req));
        // the package of the published version, which the update download (UpdataService) fetches
        storePackage(server, str(server.store.seed.getAsJsonObject("version"), "version"));
        // messages of the logged-in user
        server.route("v1/information/list.ns", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject message : messages(home, req.user())) {
                list.add(view(message, req.user()));
            }
            return page(list, req.getInt("pageNo", 1), req.getInt("limit", 10));
        });
        server.route("v1/information/getDetail.ns", req -> {
            JsonObject message = message(home, req.user(), req.need("oid"));
            message.addProperty("isRead", true);
            return view(message, req.user());
        });
        server.route("v1/information/updateAllRead.ns", req -> {
            for (JsonObject message : messages(home, req.user())) {
                message.addProperty("isRead", true);
            }
            return "操作成功";
        });
        server.route("v1/information/remove.ns", req -> {
            message(home, req.user(), req.need("oid")).addProperty("deleted", true);
            return "删除成功";
        });
        server.route("v1/information/countUnread.ns", req -> {
            int unread = 0;
            for (JsonObject message : messages(home, req.user())) {
                unread += bool(message, "isRead") ? 0 : 1;
            }
            return String.valueOf(unread);
        });
        // web pages
        server.route("v1/content/getInfoDetail.htm", req -> {
            JsonObject content = content(home, req.get("contentId"));
            if (content == null) {
                return notFound(req);
            }
            content.addProperty("browseAmount", num(content, "browseAmount") + 1);
            return html(req, str(content, "title"), "<h2>" + str(content, "title") + "</h2>"
                    + "<p>浏览 " + num(content, "browseAmount") + " · 点赞 " + num(content, "praiseAmount") + "</p>"
                    + "<img src=\"" + str(content, "previewUrl") + "\" width=\"100%\">" + str(content, "body"));
        });
        server.route("v1/content/getSeckillExplain.htm", req -> html(req, "秒杀说明",
                "<h3>秒杀规则</h3><ol><li>秒杀商品数量有限，售完即止。</li><li>每个秒杀开始前可设置提醒。</li>"
                        + "<li>秒杀商品下单后请在30分钟内付款，逾期订单自动取消。</li><li>秒杀价不与满减同享。</li></ol>"));
        server.route("v1/information/getContent.htm", req -> {
            JsonObject message = null;
            for (JsonElement element : home.store.array("messages")) {
                if (str(element.getAsJsonObject(), "oid").equals(req.get("id"))) {
                    message = element.getAsJsonObject();
                }
            }
            if (message == null) {
                return notFound(req);
            }
            return html(req, str(message, "title"), "<h3>" + str(message, "title") + "</h3><p>"
                    + str(message, "recordTime") + "</p><p>" + str(message, "content") + "</p>");
        });
        server.route("v1/commodity/getCommodityDetails.htm", req -> {
            JsonObject g = home.goods.get(req.get("commodityId"));
            if (HomeRoutes.deleted(g)) {
                return notFound(req);
            }
            StringBuilder body = new StringBuilder("<h3>" + str(g, "name") + "</h3><p>¥" + HomeRoutes.minPrice(g) + "</p>");
            if (g.has("params")) {
                body.append("<table>");
                for (JsonElement param : g.getAsJsonArray("params")) {
                    body.append("<tr><td>").append(str(param.getAsJsonObject(), "name")).append("</td><td>")
                            .append(str(param.getAsJsonObject(), "value")).append("</td></tr>");
                }
                body.append("</table>");
            }
            for (JsonElement pic : g.getAsJsonArray("picUrlList")) {
                body.append("<img src=\"").append(pic.getAsString()).append("\" width=\"100%\">");
            }
            return html(req, str(g, "name"), body.toString());
        });
        server.route("v1/content/download.htm", req -> html(req, "示例商店",
                "<h2>示例商店</h2><p>您专业的汽车后市场</p><p><a href=\"{root}/qdfm_app/api/files/fumamall-1.1.0.apk\">下载App</a></p>"));
        server.route("v1/coupon/getCouponDetails.htm", req -> html(req, "优惠券领取",
                "<h3>优惠券领取</h3><p>优惠券编号：" + escape(req.get("couponId")) + "</p><p>领取后可在“我的优惠券”中查看。</p>"));
        // files: what was uploaded under that name, else a generated picture for an image name, else HTTP 404
        server.prefixRoute("files/", req -> {
            String name = req.path.substring((ShopServer.API + "files/").length());
            byte[] stored = server.files.get(name);
            if (stored != null) {
                return new ShopServer.Raw(type(name), stored);
            }
            if (!type(name).startsWith("image/")) {
                ShopServer.Raw missing = ShopServer.Raw.html("文件不存在");
                missing.status = 404;
                return missing;
            }
            return new ShopServer.Raw("image/png", png(name));
        });
    }

    // ---------------------------------------------------------------- discover

    private static Object contents(HomeRoutes home, ShopServer.Req req) {
        Store.User user = req.userOrNull();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : home.store.array("contents")) {
            JsonObject content = element.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("oid", str(content, "oid"));
            o.addProperty("title", str(content, "title"));
            o.addProperty("content", str(content, "content"));
            o.addProperty("previewUrl", str(content, "previewUrl"));
            o.addProperty("browseAmount", String.valueOf(num(content, "browseAmount")));
            o.addProperty("praiseAmount", String.valueOf(num(content, "praiseAmount")));
            o.addProperty("praised", user != null && home.set(home.praises, user).contains(str(content, "oid")));
            o.addProperty("collected", user != null && user.collectContent.contains(str(content, "oid")));
            list.add(o);
        }
        return page(list, req.getInt("pageNo", 1), req.getInt("limit", 10));
    }

    /** Praises an article once; answers the ids the user has praised. */
    private static Object praise(HomeRoutes home, ShopServer.Req req) {
        Store.User user = req.user();
        JsonObject content = liveContent(home, req.need("contentId"));
        Set<String> praised = home.set(home.praises, user);
        if (!praised.add(str(content, "oid"))) {
            throw new ShopServer.ApiError("201", "请勿重复点赞");
        }
        content.addProperty("praiseAmount", num(content, "praiseAmount") + 1);
        return new ArrayList<>(praised);
    }

    private static JsonObject content(HomeRoutes home, String oid) {
        for (JsonElement element : home.store.array("contents")) {
            if (str(element.getAsJsonObject(), "oid").equals(oid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject liveContent(HomeRoutes home, String oid) {
        JsonObject content = content(home, oid);
        if (content == null) {
            throw new ShopServer.ApiError("400", "资讯不存在");
        }
        return content;
    }

    // ---------------------------------------------------------------- messages

    /** The user's messages that are not deleted, newest first (live seed objects). */
    private static List<JsonObject> messages(HomeRoutes home, Store.User user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : home.store.array("messages")) {
            JsonObject message = element.getAsJsonObject();
            if (user.id.equals(str(message, "userId")) && !bool(message, "deleted")) {
                list.add(message);
            }
        }
        list.sort((a, b) -> str(b, "recordTime").compareTo(str(a, "recordTime")));
        return list;
    }

    private static JsonObject message(HomeRoutes home, Store.User user, String oid) {
        for (JsonObject message : messages(home, user)) {
            if (str(message, "oid").equals(oid)) {
                return message;
            }
        }
        throw new ShopServer.ApiError("400", "消息不存在");
    }

    /** MessageListBean: the message, isCollect = whether the user collected the article it names. */
    private static JsonObject view(JsonObject message, Store.User user) {
        JsonObject o = message.deepCopy();
        o.remove("userId");
        o.addProperty("isCollect", user.collectContent.contains(str(message, "entityId")));
        return o;
    }

    // ---------------------------------------------------------------- pages and files

    private static ShopServer.Raw html(ShopServer.Req req, String title, String body) {
        return ShopServer.Raw.html(("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + title
                + "</title></head><body>" + body + "</body></html>").replace("{root}/", req.server.root()));
    }

    /** A page whose title names the error, as the app's WebViews test for. */
    private static ShopServer.Raw notFound(ShopServer.Req req) {
        return html(req, "404 Not Found", "<p>内容不存在或已删除</p>");
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String type(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    /** A 96x96 PNG of one colour picked from the name, so different pictures look different. */
    static byte[] png(String name) {
        return PNGS.computeIfAbsent(name, n -> {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((n.hashCode() & 0xffff) / 65536f, 0.35f, 0.9f);
            for (int y = 0; y < 96; y++) {
                for (int x = 0; x < 96; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    /** The app package of a version (a zip naming its version), stored under files/fumamall-<version>.apk. */
    private static void storePackage(ShopServer server, String version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.files.put("fumamall-" + version + ".apk", out.toByteArray());
    }

    // ---------------------------------------------------------------- for tests

    /** As the back office: publishes a new latest version (forced or not) with its package. */
    public static void publishVersion(ShopServer server, String version, boolean force) {
        JsonObject latest = server.store.seed.getAsJsonObject("version");
        latest.addProperty("version", version);
        latest.addProperty("isForce", force);
        latest.addProperty("title", "发现新版本 " + version);
        latest.addProperty("downUrl", "{root}/qdfm_app/api/files/fumamall-" + version + ".apk");
        storePackage(server, version);
    }

    /** A seed article (live: praiseAmount, browseAmount), or null. */
    public static JsonObject content(ShopServer server, String oid) {
        return content(HomeRoutes.of(server), oid);
    }

    /** A seed message (live: isRead, deleted), or null. */
    public static JsonObject message(ShopServer server, String oid) {
        for (JsonElement element : server.store.array("messages")) {
            if (str(element.getAsJsonObject(), "oid").equals(oid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
