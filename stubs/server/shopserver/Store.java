/*
 * Part of the stand-in shop server (see ShopServer): the state it keeps in memory, seeded from
 * stubs/server/seed.json. Users and their tokens live here; each part's routes keep their own
 * per-user state keyed by the user's id.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {
    /** The seed data: one JSON object, a key per kind of thing (see seed.json). */
    public final JsonObject seed;
    public final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public static class User {
        public String id;
        public String phone;
        /** As the app sends it (the app hashes it before sending). */
        public String password;
        public String nickName;
        public String headImgUrl;
        public int points;
        /** Any other profile field the account routes keep (sex, birthday, region, ...). */
        public final JsonObject profile = new JsonObject();
        /*
         * State more than one part reads. Each list holds JSON objects whose keys are the field
         * names of the app bean that shows them; the part named is the one that writes it.
         */
        /** Cart lines (home part): shoppingCartId, inventoryId (int), commodityId, quantity (int), selected. */
        public final List<JsonObject> cart = new ArrayList<>();
        /** Collected goods and content ids (home part writes, extras part lists). */
        public final Set<String> collectGoods = new LinkedHashSet<>();
        public final Set<String> collectContent = new LinkedHashSet<>();
        /** Browsed commodity ids, newest first (home part writes, extras part lists and clears). */
        public final List<String> browse = new ArrayList<>();
        /** Shipping addresses (account part), AddressBean's fields. */
        public final List<JsonObject> addresses = new ArrayList<>();
        /** Coupons held (extras part), with their state; the order part uses and returns them. */
        public final List<JsonObject> coupons = new ArrayList<>();
        /** Points history (extras part); every change of points adds one. */
        public final List<JsonObject> pointsLog = new ArrayList<>();
        /** Orders (order part), with their lines, refunds and evaluations. */
        public final List<JsonObject> orders = new ArrayList<>();
    }

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement element : array("users")) {
            JsonObject o = element.getAsJsonObject();
            User user = ShopServer.GSON.fromJson(o, User.class);
            for (Map.Entry<String, JsonElement> field : o.entrySet()) {
                user.profile.add(field.getKey(), field.getValue());
            }
            users.add(user);
        }
    }

    /** Reads seed.json: the system property shop.seed, else stubs/server/seed.json. */
    static Store seeded() throws IOException {
        File file = new File(System.getProperty("shop.seed", "stubs/server/seed.json"));
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new Store(ShopServer.GSON.fromJson(json, JsonObject.class));
    }

    public JsonArray array(String key) {
        JsonElement element = seed.get(key);
        return element == null ? new JsonArray() : element.getAsJsonArray();
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public User userByPhone(String phone) {
        for (User user : users) {
            if (phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public User userById(String id) {
        for (User user : users) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** Logs the user in: a new token that names them from now on. */
    public String login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }
}
