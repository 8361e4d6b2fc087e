/*
 * Part of the stand-in shop server (see ShopServer): the routes of home, goods, cart, discover, messages and search.
 * The goods, cities, banners, home sections, car models, articles and messages of seed.json are the live
 * state of one server (a later call sees what an earlier one changed); each user's cart, collections and
 * browse history are on Store.User, and this part's own per-user state (praises, flash-sale reminders,
 * search history, chosen city) is kept here. HomePages holds the discover, message, page and file routes.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static shopserver.Json.bool;
import static shopserver.Json.num;
import static shopserver.Json.str;
import static shopserver.Json.time;

public class HomeRoutes {
    private static final Map<ShopServer, HomeRoutes> ALL = Collections.synchronizedMap(new WeakHashMap<>());
    /** Most search keywords kept per user. */
    private static final int HISTORY_SIZE = 10;

    final ShopServer server;
    final Store store;
    /** The flash-sale times of the seed (seckillStart, seckillEnd) are seconds from this moment. */
    final long started = System.currentTimeMillis();
    /** Seed commodities by oid (live objects of store.seed). */
    final Map<String, JsonObject> goods = new LinkedHashMap<>();
    /** Seed inventories (one per spec combination) by oid, each with its commodityId and specInfo. */
    final Map<String, JsonObject> inventories = new HashMap<>();
    /** Per user id: praised content ids, flash-sale reminders, search keywords (newest first) per typeFlag, chosen city. */
    final Map<String, Set<String>> praises = new HashMap<>();
    final Map<String, Set<String>> reminds = new HashMap<>();
    final Map<String, List<String>> searches = new HashMap<>();
    final Map<String, String> chosenCity = new HashMap<>();

    private HomeRoutes(ShopServer server) {
        this.server = server;
        this.store = server.store;
        for (JsonElement element : store.array("commodities")) {
            JsonObject g = element.getAsJsonObject();
            goods.put(str(g, "oid"), g);
            for (JsonElement inv : g.getAsJsonArray("inventoryList")) {
                inv.getAsJsonObject().addProperty("commodityId", str(g, "oid"));
                inventories.put(str(inv.getAsJsonObject(), "oid"), inv.getAsJsonObject());
                inv.getAsJsonObject().addProperty("specInfo", specInfo(inv.getAsJsonObject()));
            }
        }
    }

    static void register(ShopServer server) {
        HomeRoutes home = new HomeRoutes(server);
        ALL.put(server, home);
        server.route("v1/base/getServiceTel.ns", req -> str(store(req).seed, "serviceTel"));
        server.route("v1/base/getCityId.ns", home::cityId);
        server.route("v1/hotCity/list.ns", home::hotCities);
        server.route("v1/hotCity/choice.ns", home::choiceCity);
        server.route("v1/banner/list.ns", home::banners);
        server.route("v1/commodity/getIndexMap.ns", home::indexMap);
        server.route("v1/classify/list.ns", home::classifies);
        server.route("v1/commodity/list.ns", home::commodityList);
        server.route("v1/commodity/selectCarModel.ns", home::carModels);
        server.route("v1/commodity/getDetails.ns", home::details);
        server.route("v1/spec/list.ns", home::specs);
        server.route("v1/param/list.ns", req -> home.liveGoods(req.need("commodityId")).has("params")
                ? home.liveGoods(req.need("commodityId")).get("params") : new JsonArray());
        server.route("v1/evaluate/list.ns", req -> page(home.evaluates(home.liveGoods(req.need("commodityId"))),
                req.getInt("pageNo", 1), req.getInt("limit", 10)));
        server.route("v1/commodity/listOtherRecommend.ns", home::recommend);
        server.route("v1/commodity/listSeckill.ns", home::seckills);
        server.route("v1/commodity/updateRemind.ns", home::updateRemind);
        server.route("v1/collect/saveCollect.ns", home::saveCollect);
        server.route("v1/collect/cancleCollect.ns", home::cancelCollect);
        server.route("v1/shoppingCart/saveCommodity.ns", home::addToCart);
        server.route("v1/shoppingCart/getCartsNum.ns", req -> String.valueOf(cartCount(req.user())));
        server.route("v1/shoppingCart/list.ns", home::cartList);
        server.route("v1/shoppingCart/updateQuantity.ns", home::updateQuantity);
        server.route("v1/shoppingCart/removeCommodity.ns", home::removeLine);
        server.route("v1/label/listHot.ns", req -> names(store(req).array("hotLabels")));
        server.route("v1/searchRecord/listRecord.ns", req -> names(home.history(req.user(), req.need("typeFlag"))));
        server.route("v1/searchRecord/batchDelete.ns", req -> {
            home.history(req.user(), req.need("typeFlag")).clear();
            return "删除成功";
        });
        server.route("v1/searchRecord/listBySerachName.ns", home::search);
        server.route("v1/browserRecord/list.ns", home::browseList);
        HomePages.register(home);
    }

    private static Store store(ShopServer.Req req) {
        return req.server.store;
    }

    // ---------------------------------------------------------------- cities, banners, home sections

    private Object cityId(ShopServer.Req req) {
        String name = req.need("cityName");
        for (JsonElement element : store.array("cities")) {
            String city = str(element.getAsJsonObject(), "name");
            if (city.equals(name) || city.equals(name + "市")) {
                return str(element.getAsJsonObject(), "cityId");
            }
        }
        throw new ShopServer.ApiError("201", "该城市暂未开通");
    }

    private Object hotCities(ShopServer.Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement element : store.array("cities")) {
            JsonObject city = element.getAsJsonObject();
            if (bool(city, "hot")) {
                JsonObject o = new JsonObject();
                o.addProperty("cityId", str(city, "cityId"));
                o.addProperty("name", str(city, "name"));
                list.add(o);
            }
        }
        return list;
    }

    private Object choiceCity(ShopServer.Req req) {
        String cityId = req.need("cityId");
        if (cityName(cityId) == null) {
            throw new ShopServer.ApiError("201", "该城市暂未开通");
        }
        Store.User user = req.userOrNull();
        if (user != null) {
            chosenCity.put(user.id, cityId);
        }
        return cityId;
    }

    String cityName(String cityId) {
        for (JsonElement element : store.array("cities")) {
            if (str(element.getAsJsonObject(), "cityId").equals(cityId)) {
                return str(element.getAsJsonObject(), "name");
            }
        }
        return null;
    }

    private Object banners(ShopServer.Req req) {
        String cityId = req.get("cityId");
        String type = req.need("type");
        JsonArray list = new JsonArray();
        for (JsonElement element : store.array("banners")) {
            JsonObject banner = element.getAsJsonObject();
            if (type.equals(str(banner, "type")) && (!banner.has("cityId") || str(banner, "cityId").equals(cityId))) {
                list.add(banner);
            }
        }
        return list;
    }

    /** Home sections: 1 carousel, 2 hot strip, 3 grid (goods of the section's showModelId), 4/5 picture tiles, 6 flash-sale ad. */
    private Object indexMap(ShopServer.Req req) {
        String cityId = req.need("cityId");
        Store.User user = req.userOrNull();
        List<JsonObject> sections = new ArrayList<>();
        for (JsonElement element : store.array("indexSections")) {
            JsonObject section = element.getAsJsonObject();
            if (!inCity(section, cityId)) {
                continue;
            }
            JsonObject o = new JsonObject();
            // the oid of a goods section is its showModelId: "全部" opens the goods list of that id
            o.addProperty("oid", section.has("showModelId") ? str(section, "showModelId") : str(section, "oid"));
            o.addProperty("typeFlag", section.get("typeFlag").getAsInt());
            o.addProperty("picUrl", str(section, "picUrl"));
            o.addProperty("name", str(section, "name"));
            o.addProperty("synopsis", str(section, "synopsis"));
            o.addProperty("showNo", str(section, "showNo"));
            o.add("picList", section.has("picList") ? section.get("picList") : null);
            if (section.has("showModelId")) {
                JsonArray views = new JsonArray();
                for (JsonObject g : goods.values()) {
                    if (!deleted(g) && inCity(g, cityId) && str(section, "showModelId").equals(str(g, "showModelId"))) {
                        views.add(view(g, user));
                    }
                }
                if (views.size() == 0) {
                    continue; // a goods section without goods is not shown
                }
                o.add("commodityViewList", views);
            } else {
                o.add("commodityViewList", null);
            }
            sections.add(o);
        }
        sections.sort(Comparator.comparingInt(o -> Integer.parseInt(o.get("showNo").getAsString())));
        return sections;
    }

    // ---------------------------------------------------------------- goods lists

    private Object classifies(ShopServer.Req req) {
        String showModelId = req.get("showModelId");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement element : store.array("classifies")) {
            JsonObject classify = element.getAsJsonObject();
            if (showModelId != null && !showModelId.isEmpty() && !showModelId.equals(str(classify, "showModelId"))) {
                continue;
            }
            JsonObject group = groups.get(str(classify, "group"));
            if (group == null) {
                group = new JsonObject();
                group.addProperty("name", str(classify, "group"));
                group.add("classifyList", new JsonArray());
                groups.put(str(classify, "group"), group);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("oid", str(classify, "oid"));
            entry.addProperty("name", str(classify, "name"));
            group.getAsJsonArray("classifyList").add(entry);
        }
        return new ArrayList<>(groups.values());
    }

    /** Filtered (classify, price, car, city, showModelId), sorted (1 综合 2 销量 3 评分 4 价格高→低 5 价格低→高), paged. */
    private Object commodityList(ShopServer.Req req) {
        String classifyIds = req.get("classifyId");
        Set<String> classes = new LinkedHashSet<>();
        if (classifyIds != null && !classifyIds.isEmpty()) {
            Collections.addAll(classes, classifyIds.split(","));
        }
        BigDecimal min = decimal(req.get("minimalPrice"));
        BigDecimal max = decimal(req.get("maximalPrice"));
        String carId = req.get("carId");
        String cityId = req.get("cityId");
        String showModelId = req.get("showModelId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (deleted(g) || (cityId != null && !inCity(g, cityId))
                    || (showModelId != null && !showModelId.equals(str(g, "showModelId")))
                    || (!classes.isEmpty() && !classes.contains(str(g, "classifyId")))
                    || (min != null && minPrice(g).compareTo(min) < 0)
                    || (max != null && minPrice(g).compareTo(max) > 0)
                    || !fitsCar(g, carId)) {
                continue;
            }
            found.add(g);
        }
        switch (req.getInt("sortType", 1)) {
            case 2:
                found.sort(Comparator.comparingInt((JsonObject g) -> num(g, "salesQuantity")).reversed());
                break;
            case 3:
                found.sort(Comparator.comparingDouble((JsonObject g) -> averageStars(g)).reversed());
                break;
            case 4:
                found.sort(Comparator.comparing((JsonObject g) -> minPrice(g)).reversed());
                break;
            case 5:
                found.sort(Comparator.comparing((JsonObject g) -> minPrice(g)));
                break;
            default:
                break;
        }
        Store.User user = req.userOrNull();
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject g : page(found, req.getInt("pageNo", 1), req.getInt("limit", 10))) {
            views.add(view(g, user));
        }
        return views;
    }

    /** A goods item fits a car model when it names no models (fits all) or names the model or one under it. */
    private boolean fitsCar(JsonObject g, String carId) {
        if (carId == null || carId.isEmpty() || "-1".equals(carId)) {
            return true;
        }
        JsonArray models = g.getAsJsonArray("carModelIds");
        if (models == null || models.size() == 0) {
            return true;
        }
        for (JsonElement model : models) {
            for (JsonObject node = carModel(model.getAsString()); node != null; node = carModel(str(node, "parentId"))) {
                if (carId.equals(str(node, "carModelId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonObject carModel(String id) {
        for (JsonElement element : store.array("carModels")) {
            if (str(element.getAsJsonObject(), "carModelId").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Brands (no targetId) or the children of targetId, paged (-1 = all); hotList = the hot brands. */
    private Object carModels(ShopServer.Req req) {
        String targetId = req.get("targetId");
        String parentId = targetId == null ? "" : targetId;
        List<JsonObject> nodes = new ArrayList<>();
        JsonArray hot = new JsonArray();
        for (JsonElement element : store.array("carModels")) {
            JsonObject car = element.getAsJsonObject();
            if (parentId.equals(str(car, "parentId"))) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"carModelId", "name", "logo", "parentId", "initial", "remark"}) {
                    o.addProperty(key, str(car, key));
                }
                nodes.add(o);
            }
            if (bool(car, "hot")) {
                JsonObject o = new JsonObject();
                o.addProperty("carModelId", str(car, "carModelId"));
                o.addProperty("name", str(car, "name"));
                o.addProperty("select", false);
                hot.add(o);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("dataList", ShopServer.tree(page(nodes, req.getInt("pageNo", 1), req.getInt("limit", 10))));
        answer.add("hotList", hot);
        return answer;
    }

    /** POST: other goods of the classify; GET: the best sellers. */
    private Object recommend(ShopServer.Req req) {
        String classifyId = req.get("classifyId");
        String commodityId = req.get("commodityId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (!deleted(g) && !str(g, "oid").equals(commodityId)
                    && ("GET".equals(req.method) || str(g, "classifyId").equals(classifyId))) {
                found.add(g);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject g) -> num(g, "salesQuantity")).reversed());
        Store.User user = req.userOrNull();
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject g : found.subList(0, Math.min(6, found.size()))) {
            views.add(view(g, user));
        }
        return views;
    }

    private Object seckills(ShopServer.Req req) {
        String cityId = req.get("cityId");
        Store.User user = req.userOrNull();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (!deleted(g) && bool(g, "isSeckill") && (cityId == null || inCity(g, cityId))) {
                found.add(g);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject g) -> num(g, "seckillStart")));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject g : page(found, req.getInt("page", 1), req.getInt("limit", 10))) {
            JsonObject o = view(g, user);
            o.addProperty("seckillInventory", num(g, "seckillInventory"));
            o.addProperty("seckillSales", seckillSales(g));
            o.addProperty("residueInventory", residue(g));
            o.addProperty("remind", String.valueOf(user != null && set(reminds, user).contains(str(g, "oid"))));
            views.add(o);
        }
        return views;
    }

    private Object search(ShopServer.Req req) {
        String name = req.need("name").trim();
        String typeFlag = req.need("typeFlag");
        Store.User user = req.userOrNull();
        if (user != null) {
            List<String> history = history(user, typeFlag);
            history.remove(name);
            history.add(0, name);
            while (history.size() > HISTORY_SIZE) {
                history.remove(history.size() - 1);
            }
        }
        String key = name.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            String brand = classifyName(str(g, "classifyId"));
            if (!deleted(g) && (str(g, "name").toLowerCase(Locale.ROOT).contains(key)
                    || (brand != null && brand.toLowerCase(Locale.ROOT).contains(key)))) {
                found.add(g);
            }
        }
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject g : page(found, req.getInt("page", 1), req.getInt("limit", 10))) {
            views.add(view(g, user));
        }
        return views;
    }

    /** The brand's name and that of the category it stands under (its group, e.g. 轮胎品牌). */
    private String classifyName(String classifyId) {
        for (JsonElement element : store.array("classifies")) {
            if (str(element.getAsJsonObject(), "oid").equals(classifyId)) {
                return str(element.getAsJsonObject(), "name") + " " + str(element.getAsJsonObject(), "group");
            }
        }
        return null;
    }

    List<String> history(Store.User user, String typeFlag) {
        return searches.computeIfAbsent(user.id + "/" + typeFlag, k -> new ArrayList<>());
    }

    private Object browseList(ShopServer.Req req) {
        Store.User user = req.user();
        List<JsonObject> records = new ArrayList<>();
        for (String id : user.browse) {
            JsonObject g = goods.get(id);
            if (g != null) {
                JsonObject o = view(g, user);
                o.addProperty("commodityId", id);
                o.addProperty("isFailure", deleted(g));
                o.addProperty("isSelect", false);
                records.add(o);
            }
        }
        return page(records, req.getInt("pageNo", 1), req.getInt("limit", 10));
    }

    // ---------------------------------------------------------------- goods detail

    private Object details(ShopServer.Req req) {
        JsonObject g = liveGoods(req.need("commodityId"));
        Store.User user = req.userOrNull();
        String id = str(g, "oid");
        if (user != null) {
            user.browse.remove(id);
            user.browse.add(0, id);
        }
        JsonObject o = view(g, user);
        o.addProperty("classifyId", str(g, "classifyId"));
        o.addProperty("residueInventory", String.valueOf(residue(g)));
        o.addProperty("sellOut", residue(g) <= 0);
        o.addProperty("latelyAddress", str(g, "latelyAddress"));
        o.addProperty("details", str(g, "name"));
        o.addProperty("detailsUrl", "commodity/getCommodityDetails.htm?commodityId=" + id);
        if (bool(g, "isSeckill")) {
            o.addProperty("seckillInventory", String.valueOf(num(g, "seckillInventory")));
            o.addProperty("seckillSales", String.valueOf(seckillSales(g)));
        }
        List<JsonObject> evaluates = evaluates(g);
        o.addProperty("evaluateCount", String.valueOf(evaluates.size()));
        o.add("evaluateView", evaluates.isEmpty() ? null : evaluates.get(0));
        o.addProperty("shopCatNum", String.valueOf(user == null ? 0 : cartCount(user)));
        o.addProperty("isUnifiedSpe", bool(g, "isUnifiedSpe"));
        o.addProperty("inventoryId", bool(g, "isUnifiedSpe")
                ? str(g.getAsJsonArray("inventoryList").get(0).getAsJsonObject(), "oid") : null);
        o.addProperty("remind", String.valueOf(user != null && set(reminds, user).contains(id)));
        o.add("fullRuleList", g.has("fullRuleList") ? g.get("fullRuleList") : new JsonArray());
        o.add("freeRuleList", g.has("freeRuleList") ? g.get("freeRuleList") : new JsonArray());
        o.add("picUrlList", g.get("picUrlList"));
        return o;
    }

    /** Specs and inventories; a unified-spec item has none to choose (its one inventory is the detail's inventoryId). */
    private Object specs(ShopServer.Req req) {
        JsonObject g = liveGoods(req.need("commodityId"));
        JsonObject o = new JsonObject();
        JsonArray inventoryList = new JsonArray();
        if (!bool(g, "isUnifiedSpe")) {
            for (JsonElement element : g.getAsJsonArray("inventoryList")) {
                JsonObject inv = element.getAsJsonObject();
                JsonObject e = new JsonObject();
                e.addProperty("oid", str(inv, "oid"));
                e.addProperty("price", str(inv, "price"));
                e.addProperty("inventory", String.valueOf(num(inv, "inventory")));
                e.addProperty("previewUrl", inv.has("previewUrl") ? str(inv, "previewUrl") : str(g, "previewUrl"));
                e.add("specValueIds", inv.get("specValueIds"));
                inventoryList.add(e);
            }
        }
        o.add("specList", g.has("specList") && !bool(g, "isUnifiedSpe") ? g.get("specList") : new JsonArray());
        o.add("inventoryList", inventoryList);
        return o;
    }

    /** Reviews of a goods item, newest first (the seed lists them oldest first; later ones are appended). */
    List<JsonObject> evaluates(JsonObject g) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : store.array("evaluates")) {
            if (str(element.getAsJsonObject(), "commodityId").equals(str(g, "oid"))) {
                list.add(0, element.getAsJsonObject());
            }
        }
        return list;
    }

    private double averageStars(JsonObject g) {
        List<JsonObject> list = evaluates(g);
        double sum = 0;
        for (JsonObject e : list) {
            sum += Double.parseDouble(str(e, "stars"));
        }
        return list.isEmpty() ? 0 : sum / list.size();
    }

    private Object updateRemind(ShopServer.Req req) {
        Store.User user = req.user();
        JsonObject g = liveGoods(req.need("commodityId"));
        Set<String> set = set(reminds, user);
        if (set.remove(str(g, "oid"))) {
            return "false";
        }
        if (!bool(g, "isSeckill") || seckillStart(g) <= System.currentTimeMillis()) {
            throw new ShopServer.ApiError("201", "秒杀已开始，无需设置提醒");
        }
        set.add(str(g, "oid"));
        return "true";
    }

    private Object saveCollect(ShopServer.Req req) {
        Store.User user = req.user();
        String id = req.need("collectObjectId");
        String type = req.need("type");
        if ("0".equals(type)) {
            JsonObject g = liveGoods(id);
            if (user.collectGoods.add(id)) {
                g.addProperty("collectQuantity", num(g, "collectQuantity") + 1);
            }
        } else if ("1".equals(type)) {
            HomePages.liveContent(this, id);
            user.collectContent.add(id);
        } else {
            throw new ShopServer.ApiError("400", "收藏类型错误");
        }
        return "收藏成功";
    }

    private Object cancelCollect(ShopServer.Req req) {
        Store.User user = req.user();
        String id = req.need("collectObjectId");
        String type = req.need("type");
        if ("0".equals(type)) {
            if (user.collectGoods.remove(id) && goods.containsKey(id)) {
                JsonObject g = goods.get(id);
                g.addProperty("collectQuantity", Math.max(0, num(g, "collectQuantity") - 1));
            }
        } else if ("1".equals(type)) {
            user.collectContent.remove(id);
        } else {
            throw new ShopServer.ApiError("400", "收藏类型错误");
        }
        return "取消收藏成功";
    }

    // ---------------------------------------------------------------- cart

    /** Adds quantity of an inventory (or to its existing line); answers the new cart count. */
    private Object addToCart(ShopServer.Req req) {
        Store.User user = req.user();
        int quantity = req.getInt("quantity", 0);
        if (quantity < 1) {
            throw new ShopServer.ApiError("400", "数量不正确");
        }
        JsonObject inv = inventories.get(req.need("inventoryId"));
        if (inv == null) {
            throw new ShopServer.ApiError("400", "商品规格不存在");
        }
        liveGoods(str(inv, "commodityId"));
        JsonObject line = null;
        for (JsonObject l : user.cart) {
            if (str(l, "inventoryId").equals(str(inv, "oid"))) {
                line = l;
            }
        }
        int total = quantity + (line == null ? 0 : num(line, "quantity"));
        if (total > num(inv, "inventory")) {
            throw new ShopServer.ApiError("201", "库存不足");
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("shoppingCartId", store.newId());
            line.addProperty("inventoryId", Integer.parseInt(str(inv, "oid")));
            line.addProperty("commodityId", str(inv, "commodityId"));
            line.addProperty("selected", false);
            line.addProperty("joinPrice", req.get("joinPrice"));
            user.cart.add(0, line);
        }
        line.addProperty("quantity", total);
        return String.valueOf(cartCount(user));
    }

    private Object cartList(ShopServer.Req req) {
        Store.User user = req.user();
        List<JsonObject> lines = new ArrayList<>();
        BigDecimal totalPrice = BigDecimal.ZERO;
        for (JsonObject line : user.cart) {
            JsonObject inv = inventories.get(str(line, "inventoryId"));
            JsonObject g = goods.get(str(line, "commodityId"));
            JsonObject o = new JsonObject();
            boolean invalid = deleted(g) || num(inv, "inventory") <= 0;
            o.addProperty("invalid", invalid);
            o.addProperty("commodityId", str(line, "commodityId"));
            o.addProperty("selected", bool(line, "selected"));
            o.addProperty("shoppingCartId", str(line, "shoppingCartId"));
            o.addProperty("inventoryId", num(line, "inventoryId"));
            o.addProperty("commodityName", str(g, "name"));
            o.addProperty("inventory", String.valueOf(num(inv, "inventory")));
            o.addProperty("previewUrl", inv.has("previewUrl") ? str(inv, "previewUrl") : str(g, "previewUrl"));
            o.addProperty("specInfo", specInfo(inv));
            o.addProperty("quantity", num(line, "quantity"));
            o.addProperty("currentPrice", str(inv, "price"));
            o.addProperty("originalPrice", str(g, "marketPrice"));
            if (!invalid) {
                totalPrice = totalPrice.add(new BigDecimal(str(inv, "price")).multiply(BigDecimal.valueOf(num(line, "quantity"))));
            }
            lines.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalPrice", totalPrice.doubleValue());
        answer.add("commodityList", ShopServer.tree(page(lines, req.getInt("pageNo", 1), req.getInt("limit", 10))));
        return answer;
    }

    private Object updateQuantity(ShopServer.Req req) {
        JsonObject line = line(req.user(), req.need("shoppingCartId"));
        int quantity = req.getInt("quantity", 0);
        if (quantity < 1) {
            throw new ShopServer.ApiError("400", "数量不正确");
        }
        if (quantity > num(inventories.get(str(line, "inventoryId")), "inventory")) {
            throw new ShopServer.ApiError("201", "库存不足");
        }
        line.addProperty("quantity", quantity);
        return String.valueOf(quantity);
    }

    private Object removeLine(ShopServer.Req req) {
        Store.User user = req.user();
        user.cart.remove(line(user, req.need("shoppingCartId")));
        return "删除成功";
    }

    private static JsonObject line(Store.User user, String shoppingCartId) {
        for (JsonObject line : user.cart) {
            if (str(line, "shoppingCartId").equals(shoppingCartId)) {
                return line;
            }
        }
        throw new ShopServer.ApiError("400", "购物车中没有该商品");
    }

    /** Sum of the quantities of the user's cart lines (the badge and shopCatNum). */
    static int cartCount(Store.User user) {
        int count = 0;
        for (JsonObject line : user.cart) {
            count += num(line, "quantity");
        }
        return count;
    }

    /** "容量:4L" / "规格:195/65R15 服务:到店安装"; "" for a unified-spec item. */
    String specInfo(JsonObject inv) {
        JsonObject g = goods.get(str(inv, "commodityId"));
        StringBuilder info = new StringBuilder();
        if (inv.has("specValueIds") && g.has("specList")) {
            for (JsonElement spec : g.getAsJsonArray("specList")) {
                for (JsonElement value : spec.getAsJsonObject().getAsJsonArray("valueList")) {
                    if (inv.getAsJsonArray("specValueIds").contains(value.getAsJsonObject().get("oid"))) {
                        info.append(info.length() == 0 ? "" : " ").append(str(spec.getAsJsonObject(), "name"))
                                .append(':').append(str(value.getAsJsonObject(), "name"));
                    }
                }
            }
        }
        return info.toString();
    }

    // ---------------------------------------------------------------- goods views and numbers

    /** A goods item that exists and is on sale, else "4001". */
    JsonObject liveGoods(String id) {
        JsonObject g = goods.get(id);
        if (g == null || deleted(g)) {
            throw new ShopServer.ApiError("4001", "该商品已被删除");
        }
        return g;
    }

    /** The fields every goods list item shares (CommodityViewListEntity, GoodsProductBean, SearchResultBean, ...). */
    JsonObject view(JsonObject g, Store.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("oid", str(g, "oid"));
        o.addProperty("name", str(g, "name"));
        o.addProperty("previewUrl", str(g, "previewUrl"));
        o.addProperty("collectQuantity", String.valueOf(num(g, "collectQuantity")));
        o.addProperty("salesQuantity", String.valueOf(num(g, "salesQuantity")));
        o.addProperty("isCollect", user != null && user.collectGoods.contains(str(g, "oid")));
        o.addProperty("minimalPrice", minPrice(g).toPlainString());
        o.addProperty("maximalPrice", maxPrice(g).toPlainString());
        o.addProperty("marketPrice", str(g, "marketPrice"));
        o.addProperty("isFullMinus", bool(g, "isFullMinus"));
        o.addProperty("isHot", bool(g, "isHot"));
        o.addProperty("isFree", bool(g, "isFree"));
        o.addProperty("isSeckill", bool(g, "isSeckill"));
        String startTime = null;
        String endTime = null;
        String startDiffer = null;
        String endDiffer = null;
        if (bool(g, "isSeckill")) {
            long now = System.currentTimeMillis();
            long start = seckillStart(g);
            long end = started + num(g, "seckillEnd") * 1000L;
            startTime = time(start);
            endTime = time(end);
            startDiffer = String.valueOf(Math.max(0, (start - now + 999) / 1000));
            endDiffer = String.valueOf(Math.max(0, (end - now + 999) / 1000));
        }
        o.addProperty("startTime", startTime);
        o.addProperty("endTime", endTime);
        o.addProperty("startDifferTime", startDiffer);
        o.addProperty("endDifferTime", endDiffer);
        return o;
    }

    private long seckillStart(JsonObject g) {
        return started + num(g, "seckillStart") * 1000L;
    }

    /** Units sold in the flash sale: its stock less what is left. */
    private static int seckillSales(JsonObject g) {
        return Math.max(0, num(g, "seckillInventory") - residue(g));
    }

    static int residue(JsonObject g) {
        int sum = 0;
        for (JsonElement inv : g.getAsJsonArray("inventoryList")) {
            sum += num(inv.getAsJsonObject(), "inventory");
        }
        return sum;
    }

    static BigDecimal minPrice(JsonObject g) {
        BigDecimal min = null;
        for (JsonElement inv : g.getAsJsonArray("inventoryList")) {
            BigDecimal price = new BigDecimal(str(inv.getAsJsonObject(), "price"));
            min = min == null || price.compareTo(min) < 0 ? price : min;
        }
        return min;
    }

    static BigDecimal maxPrice(JsonObject g) {
        BigDecimal max = null;
        for (JsonElement inv : g.getAsJsonArray("inventoryList")) {
            BigDecimal price = new BigDecimal(str(inv.getAsJsonObject(), "price"));
            max = max == null || price.compareTo(max) > 0 ? price : max;
        }
        return max;
    }

    static boolean deleted(JsonObject g) {
        return g == null || bool(g, "deleted");
    }

    /** Something without cityIds is in every city. */
    private static boolean inCity(JsonObject o, String cityId) {
        return !o.has("cityIds") || o.getAsJsonArray("cityIds").contains(new com.google.gson.JsonPrimitive(cityId));
    }

    // ---------------------------------------------------------------- small helpers

    private static BigDecimal decimal(String value) {
        return value == null || value.trim().isEmpty() ? null : new BigDecimal(value.trim());
    }

    /** Page pageNo (from 1) of limit items; pageNo or limit below 1 = everything. */
    static <T> List<T> page(List<T> all, int pageNo, int limit) {
        if (pageNo < 1 || limit < 1) {
            return all;
        }
        int from = Math.min(all.size(), (pageNo - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    /** [{name}] of a list of names. */
    private static JsonArray names(Iterable<?> values) {
        JsonArray list = new JsonArray();
        for (Object value : values) {
            JsonObject o = new JsonObject();
            o.addProperty("name", value instanceof JsonElement ? ((JsonElement) value).getAsString() : value.toString());
            list.add(o);
        }
        return list;
    }

    Set<String> set(Map<String, Set<String>> sets, Store.User user) {
        return sets.computeIfAbsent(user.id, k -> new LinkedHashSet<>());
    }

    // ---------------------------------------------------------------- for tests and the other parts

    /** This part's state of a server. */
    public static HomeRoutes of(ShopServer server) {
        return ALL.get(server);
    }

    /** A seed goods item (live; deleted ones too), or null. */
    public static JsonObject commodity(ShopServer server, String commodityId) {
        return of(server).goods.get(commodityId);
    }

    /** An inventory (live: price, inventory = stock, specValueIds, commodityId), or null. */
    public static JsonObject inventory(ShopServer server, String inventoryId) {
        return of(server).inventories.get(inventoryId);
    }

    /** The spec text of an inventory, as the cart shows it. */
    public static String specInfo(ShopServer server, String inventoryId) {
        return of(server).specInfo(inventory(server, inventoryId));
    }

    public static int cartCount(ShopServer server, String userId) {
        return cartCount(server.store.userById(userId));
    }

    /** Content ids the user praised. */
    public static Set<String> praises(ShopServer server, String userId) {
        return of(server).praises.getOrDefault(userId, Collections.emptySet());
    }

    /** Commodity ids the user set a flash-sale reminder for. */
    public static Set<String> reminds(ShopServer server, String userId) {
        return of(server).reminds.getOrDefault(userId, Collections.emptySet());
    }

    /** The user's goods search keywords (typeFlag 1), newest first. */
    public static List<String> searchHistory(ShopServer server, String userId) {
        return of(server).searches.getOrDefault(userId + "/1", Collections.emptyList());
    }

    /** The city id the user last chose, or null. */
    public static String chosenCity(ShopServer server, String userId) {
        return of(server).chosenCity.get(userId);
    }

    /**
     * The back office puts a new goods item on sale: a copy of commodity fromId under oid newId
     * (numeric), whose inventories get the oids newId + "1", newId + "2", ...
     */
    public static JsonObject copyCommodity(ShopServer server, String fromId, String newId) {
        HomeRoutes home = of(server);
        JsonObject g = home.goods.get(fromId).deepCopy();
        g.addProperty("oid", newId);
        int n = 0;
        for (JsonElement element : g.getAsJsonArray("inventoryList")) {
            JsonObject inv = element.getAsJsonObject();
            inv.addProperty("oid", newId + (++n));
            inv.addProperty("commodityId", newId);
            home.inventories.put(str(inv, "oid"), inv);
        }
        home.goods.put(newId, g);
        return g;
    }

    /** Adds a review (commodityId, nickName, headImgUrl, content, stars, evaluateTime, picUrlList, revert) to its goods. */
    public static void addEvaluate(ShopServer server, JsonObject evaluate) {
        if (!server.store.seed.has("evaluates")) {
            server.store.seed.add("evaluates", new JsonArray());
        }
        server.store.seed.getAsJsonArray("evaluates").add(evaluate);
    }
}
