/*
 * Part of the stand-in shop server (see ShopServer), the account part's second file (registered by
 * AccountRoutes): shipping addresses (Store.User.addresses, AddressBean.DataEntity's fields, exactly
 * one default while any exist) and VAT invoices: the user's single invoice info in
 * profile "invoiceInfo" (InvoiceInfoBean) and the invoice records in profile "invoiceRecords"
 * (InvoiceListBean; seeded, or appended by whoever issues an invoice).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Every route below reads and changes the logged-in user's Store.User in place: the addresses
 * list, and the profile object for invoice data. So a change shows in the next request without any
 * separate save step.
 */
final class AccountBookRoutes {
    /**
     * Each save writes every one of these keys from the request, so a key left out of an edit is
     * overwritten with whatever Json.text gives for it, not kept.
     */
    private static final String[] TEXT_FIELDS = {"consignees", "mobileTel", "provinceName", "cityName",
            "districtName", "streetAddress", "detailAddress", "code", "latitude", "longitude"};
    /**
     * Stored as ints. A key that is absent becomes 0, and a value that is not a number makes
     * getAsInt throw.
     */
    private static final String[] ID_FIELDS = {"provinceId", "cityId", "districtId"};
    private static final String[] INVOICE_FIELDS = {"head", "enterpriseNo", "openingBank", "accountNumber",
            "detailAddress", "mobileTel"};

    private AccountBookRoutes() {
    }

    static void register(ShopServer server) {
        Store store = server.store;

        // Pages run in stored order, which is the order the addresses were added.
        server.route("v1/address/list.ns", req -> {
            Store.User user = req.user();
            JsonArray page = new JsonArray();
            for (JsonObject address : page(user.addresses, req)) {
                page.add(address);
            }
            JsonObject o = new JsonObject();
            o.add("data", page);
            return ShopServer.encode(o.toString());
        });

        server.route("v1/address/saveAddress.ns", req -> {
            Store.User user = req.user();
            JsonObject data = req.data();
            JsonObject address;
            // An absent or JSON-null oid means a new address. Any other oid must match an existing
            // address, or address() fails with "地址不存在".
            boolean added = !data.has("oid") || data.get("oid").isJsonNull();
            if (!added) {
                address = address(user, Json.text(data, "oid"));
            } else {
                address = new JsonObject();
                address.addProperty("oid", store.newId());
                // A new address starts as non-default. makeDefault below switches it on when
                // needed.
                address.addProperty("isDefault", false);
            }
            for (String key : TEXT_FIELDS) {
                address.addProperty(key, Json.text(data, key));
            }
            for (String key : ID_FIELDS) {
                address.addProperty(key, data.has(key) ? data.get(key).getAsInt() : 0);
            }
            // The request's isDefault counts only for new addresses; an edit keeps the current
            // flag. The first address ever added becomes the default, so a non-empty list always
            // has one.
            if (added) {
                user.addresses.add(address);
                if ("true".equals(Json.text(data, "isDefault")) || user.addresses.size() == 1) {
                    makeDefault(user, address);
                }
            }
            return Json.text(address, "oid");
        });

        server.route("v1/address/deleteAddress.ns", req -> {
            Store.User user = req.user();
            JsonObject address = address(user, Json.text(req.data(), "addressId"));
            user.addresses.remove(address);
            // If the removed address was the default, the first remaining address takes over. For
            // example, deleting default A from [A, B, C] makes B the default; deleting the last
            // address leaves no default.
            if (address.get("isDefault").getAsBoolean() && !user.addresses.isEmpty()) {
                makeDefault(user, user.addresses.get(0));
            }
            return "删除成功";
        });

        server.route("v1/address/setDefault.ns", req -> {
            Store.User user = req.user();
            makeDefault(user, address(user, Json.text(req.data(), "addressId")));
            return "设置成功";
        });

        // Returns the address flagged by makeDefault, or null when the user has no addresses.
        server.route("v1/address/getDefault.ns", req -> {
            for (JsonObject address : req.user().addresses) {
                if (address.get("isDefault").getAsBoolean()) {
                    return address;
                }
            }
            return null;
        });

        // The stored object itself is returned, not a copy.
        server.route("v1/invoice/getInvoiceInfo.ns", req -> {
            Store.User user = req.user();
            JsonElement info = user.profile.get("invoiceInfo");
            if (info != null) {
                return info;
            }
            // nothing saved yet: an empty, editable form
            JsonObject empty = new JsonObject();
            empty.addProperty("oid", 0);
            // user.id must be numeric, or parseInt throws.
            empty.addProperty("userId", Integer.parseInt(user.id));
            empty.addProperty("changeType", "true");
            return empty;
        });

        server.route("v1/invoice/saveInvoice.ns", req -> {
            Store.User user = req.user();
            JsonObject info = user.profile.has("invoiceInfo") ? user.profile.getAsJsonObject("invoiceInfo") : null;
            int oid = req.getInt("oid", 0);
            // An oid of 0 means "no id given". A non-zero oid must match the saved info. With oid
            // 0 and info already saved, the saved info is updated and keeps its own oid.
            if (oid != 0 && (info == null || info.get("oid").getAsInt() != oid)) {
                throw new ShopServer.ApiError(AccountRoutes.FAILED, "发票信息不存在");
            }
            if (info == null) {
                info = new JsonObject();
                // store.newId() must give digits here, because invoice oids are ints.
                info.addProperty("oid", Integer.parseInt(store.newId()));
                info.addProperty("userId", Integer.parseInt(user.id));
            }
            for (String key : INVOICE_FIELDS) {
                info.addProperty(key, req.need(key));
            }
            // saved info is locked in the app; changes go through customer service
            info.addProperty("changeType", "false");
            user.profile.add("invoiceInfo", info);
            return "保存成功";
        });

        server.route("v1/invoice/listRecord.ns", req -> {
            Store.User user = req.user();
            JsonArray records = user.profile.has("invoiceRecords")
                    ? user.profile.getAsJsonArray("invoiceRecords") : new JsonArray();
            // Worked example: 5 records, limit 2, pageNo 2 gives from = 2, so i runs 2..3 and
            // picks indices 2 and 1, the third and second newest. A pageNo below 1 makes from
            // negative, so the page is empty; page() instead clamps that case to the first page.
            int limit = req.getInt("limit", 10);
            int from = (req.getInt("pageNo", 1) - 1) * limit;
            // newest (last added) first
            JsonArray page = new JsonArray();
            for (int i = from; i >= 0 && i < records.size() && i < from + limit; i++) {
                page.add(records.get(records.size() - 1 - i));
            }
            return page;
        });
    }

    /**
     * Both ends are clamped to the list size. With 12 addresses and limit 10, pageNo 2 gives
     * subList(10, 12), and pageNo 5 gives an empty list. The result is a view of the stored list,
     * so it holds the stored objects.
     */
    private static List<JsonObject> page(List<JsonObject> all, ShopServer.Req req) {
        int limit = req.getInt("limit", 10);
        int from = Math.max(0, (req.getInt("pageNo", 1) - 1) * limit);
        return all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()));
    }

    /**
     * Compares oids as text, so an id sent as a number or as a string both match.
     */
    private static JsonObject address(Store.User user, String oid) {
        for (JsonObject address : user.addresses) {
            if (Json.text(address, "oid").equals(oid)) {
                return address;
            }
        }
        throw new ShopServer.ApiError(AccountRoutes.FAILED, "地址不存在");
    }

    /**
     * Compares by identity and rewrites every address's flag, so exactly one address ends up true
     * as long as chosen is in the list.
     */
    private static void makeDefault(Store.User user, JsonObject chosen) {
        for (JsonObject address : user.addresses) {
            address.addProperty("isDefault", address == chosen);
        }
    }
}
