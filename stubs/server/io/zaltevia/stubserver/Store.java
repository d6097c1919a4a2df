package io.zaltevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The API server stand-in's data: the app config, users, books, audio books, courses, e-books,
 * camps and banners of stubs/server/store.json, and what requests add to them (sessions,
 * the e-book shelf, favourites, orders). Changes live as long as the server runs; the file is
 * not written.
 */
public class Store {

    /** The folder that every user has, where favourites go first. */
    static final long DEFAULT_FOLDER = 1;

    private final JsonObject data;
    private final Map<String, Long> sessions = new HashMap<>();
    private long nextId = 1000;

    Store(JsonObject data) {
        this.data = data;
    }

    public static Store load(Path file) throws IOException {
        return new Store(JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    JsonObject config() {
        return data.getAsJsonObject("config");
    }

    /** One value of the store by its key (null when absent). */
    JsonElement value(String name) {
        return data.get(name);
    }

    /** The records of one collection ("books", "ebooks" ...), in file order. */
    List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        JsonArray array = data.getAsJsonArray(name);
        if (array != null) {
            array.forEach(e -> items.add(e.getAsJsonObject()));
        }
        return items;
    }

    List<JsonObject> list(String name, Predicate<JsonObject> filter) {
        List<JsonObject> items = list(name);
        items.removeIf(filter.negate());
        return items;
    }

    /** The record whose field equals value; a missing one is refused. */
    JsonObject find(String name, String field, String value) {
        for (JsonObject item : list(name)) {
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                return item;
            }
        }
        throw new StubServer.Failure("0404", "no " + name + " with " + field + " " + value);
    }

    /** Page pageNo (from 1) of pageSize items; a page past the end is empty. */
    static StubServer.Page page(List<? extends JsonElement> items, long pageNo, long pageSize) {
        int size = (int) Math.max(1, pageSize);
        int no = (int) Math.max(1, pageNo);
        int from = Math.min(items.size(), (no - 1) * size);
        int to = Math.min(items.size(), from + size);
        List<JsonElement> slice = new ArrayList<>(items.subList(from, to));
        return new StubServer.Page(slice, slice, no, size, items.size());
    }

    /** Where the next page starts: just after the item whose field holds id, or 0 when none does. */
    static int after(List<? extends JsonElement> items, String field, String id) {
        int from = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAsJsonObject().get(field).getAsString().equals(id)) {
                from = i + 1;
            }
        }
        return from;
    }

    /**
     * Logs in the user whose mobile and verification code match: a new session token. A number
     * that no user has, with the store's "signUpCode", signs up: a new user, whose session says
     * that it is the first login.
     */
    JsonObject login(String mobile, String code) {
        if (list("users", u -> u.get("mobile").getAsString().equals(mobile)).isEmpty() && data.get("signUpCode").getAsString().equals(code)) {
            long now = System.currentTimeMillis();
            long uid = list("users").stream().mapToLong(Store::uid).max().orElse(1000) + 1;
            records("users").add(StubServer.obj("uid", uid, "mobile", mobile, "verificationCode", code,
                    "username", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "avatarUrl", "", "is_vip", false,
                    "isTrial", false, "expire_time", 0, "vipBeginTime", 0, "point", 0, "accountBalance", 0.0, "gender", 0,
                    "registerTime", now, "firstLoginTime", now, "userStatus", 0, "userPromoType", 0, "slogan", "",
                    "areaCode", "86", "settings", new JsonArray()));
            JsonObject session = login(mobile, code);
            session.addProperty("isFirstLogin", true);
            return session;
        }
        for (JsonObject user : list("users")) {
            if (user.get("mobile").getAsString().equals(mobile)) {
                if (!user.get("verificationCode").getAsString().equals(code)) {
                    throw new StubServer.Failure("1001", "验证码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, user.get("uid").getAsLong());
                JsonObject session = user.deepCopy();
                session.remove("verificationCode");
                session.addProperty("token", token);
                return session;
            }
        }
        throw new StubServer.Failure("1001", "该手机号未注册");
    }

    /** Ends the session of this token. */
    void logout(String token) {
        sessions.remove(token);
    }

    JsonObject userForToken(String token) {
        Long uid = token == null ? null : sessions.get(token);
        if (uid == null) {
            return null;
        }
        JsonObject user = find("users", "uid", String.valueOf(uid)).deepCopy();
        user.remove("verificationCode");
        user.addProperty("token", token);
        return user;
    }

    /** The records of one collection, to change in place (an empty one is made). */
    JsonArray records(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A new id for a record that a request adds. */
    long newId() {
        return ++nextId;
    }

    private static long uid(JsonObject user) {
        return user.get("uid").getAsLong();
    }

    /** Puts an e-book of the store on the user's shelf (once). */
    void addToShelf(JsonObject user, String ebookId) {
        find("ebooks", "ebookId", ebookId);
        if (!onShelf(user, ebookId)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("uid", uid(user));
            entry.addProperty("ebookId", ebookId);
            entry.addProperty("updateTime", System.currentTimeMillis());
            records("shelf").add(entry);
        }
    }

    void removeFromShelf(JsonObject user, List<String> ebookIds) {
        JsonArray shelf = records("shelf");
        for (int i = shelf.size() - 1; i >= 0; i--) {
            JsonObject entry = shelf.get(i).getAsJsonObject();
            if (entry.get("uid").getAsLong() == uid(user) && ebookIds.contains(entry.get("ebookId").getAsString())) {
                shelf.remove(i);
            }
        }
    }

    boolean onShelf(JsonObject user, String ebookId) {
        return user != null && !list("shelf", e -> e.get("uid").getAsLong() == uid(user)
                && e.get("ebookId").getAsString().equals(ebookId)).isEmpty();
    }

    /** The user's shelf entries, latest first. */
    List<JsonObject> shelf(JsonObject user) {
        List<JsonObject> entries = list("shelf", e -> e.get("uid").getAsLong() == uid(user));
        entries.sort((a, b) -> Long.compare(b.get("updateTime").getAsLong(), a.get("updateTime").getAsLong()));
        return entries;
    }

    /** Collects a resource (sourceType and resourceType as the app sends them, id) for the user; returns its favourite id. */
    long addFavorite(JsonObject user, int sourceType, int resourceType, String id) {
        JsonObject existing = favorite(user, resourceType, id);
        if (existing != null) {
            return existing.get("id").getAsLong();
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", ++nextId);
        entry.addProperty("uid", uid(user));
        entry.addProperty("sourceType", sourceType);
        entry.addProperty("resourceType", resourceType);
        entry.addProperty("resourceId", id);
        entry.addProperty("createTime", System.currentTimeMillis());
        records("favorites").add(entry);
        return nextId;
    }

    void removeFavorite(JsonObject user, int resourceType, String id) {
        JsonObject existing = favorite(user, resourceType, id);
        if (existing != null) {
            records("favorites").remove(existing);
        }
    }

    /** The user's favourite of this resource (of any type when resourceType is null), or null. */
    JsonObject favorite(JsonObject user, Integer resourceType, String id) {
        if (user == null) {
            return null;
        }
        List<JsonObject> found = list("favorites", e -> e.get("uid").getAsLong() == uid(user)
                && (resourceType == null || e.get("resourceType").getAsInt() == resourceType)
                && e.get("resourceId").getAsString().equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    /** How many users collected this resource. */
    int favoriteCount(String id) {
        return list("favorites", e -> e.get("resourceId").getAsString().equals(id)).size();
    }

    /** The user's favourites in one folder: those that came after the last sort latest first, then the sorted ones in their rank. */
    List<JsonObject> favorites(JsonObject user, long folderId) {
        List<JsonObject> entries = list("favorites", e -> e.get("uid").getAsLong() == uid(user)
                && (e.has("folderId") ? e.get("folderId").getAsLong() : DEFAULT_FOLDER) == folderId);
        entries.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        entries.sort(Comparator.comparingLong(e -> e.has("rank") ? e.get("rank").getAsLong() : -1));
        return entries;
    }

    /** Sets or clears the user's like of a resource. */
    void like(JsonObject user, String resourceId, boolean liked) {
        JsonArray likes = records("likes");
        for (int i = likes.size() - 1; i >= 0; i--) {
            JsonObject entry = likes.get(i).getAsJsonObject();
            if (entry.get("uid").getAsLong() == uid(user) && entry.get("resourceId").getAsString().equals(resourceId)) {
                likes.remove(i);
            }
        }
        if (liked) {
            JsonObject entry = new JsonObject();
            entry.addProperty("uid", uid(user));
            entry.addProperty("resourceId", resourceId);
            likes.add(entry);
        }
    }

    boolean liked(JsonObject user, String resourceId) {
        return user != null && !list("likes", e -> e.get("uid").getAsLong() == uid(user)
                && e.get("resourceId").getAsString().equals(resourceId)).isEmpty();
    }

    /** How many likes a resource has: one a user, and the num of each super like. */
    int likeCount(String resourceId) {
        return list("likes", e -> e.get("resourceId").getAsString().equals(resourceId)).size()
                + list("superLikes", e -> e.get("resourceId").getAsString().equals(resourceId)).stream().mapToInt(e -> e.get("num").getAsInt()).sum();
    }

    /** Records an order for the user; it stays unpaid (no payment service stands behind it). */
    JsonObject createOrder(JsonObject user, int productType, String productId) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNumber", String.valueOf(++nextId));
        order.addProperty("orderId", String.valueOf(nextId));
        order.addProperty("uid", uid(user));
        order.addProperty("productType", productType);
        order.addProperty("productId", productId);
        order.addProperty("status", 0);
        order.addProperty("paid", false);
        order.addProperty("createTime", System.currentTimeMillis());
        records("orders").add(order);
        return order;
    }

    List<JsonObject> orders(JsonObject user) {
        return list("orders", e -> e.get("uid").getAsLong() == uid(user));
    }

    /** Records the user's invoice request under a new id (the record's other fields as given). */
    long addInvoice(JsonObject user, JsonObject invoice) {
        invoice.addProperty("id", ++nextId);
        invoice.addProperty("uid", uid(user));
        records("invoices").add(invoice);
        return nextId;
    }

    /** The user's delivery addresses, the default one first. */
    List<JsonObject> addresses(JsonObject user) {
        List<JsonObject> addresses = list("addresses", a -> a.get("uid").getAsLong() == uid(user));
        addresses.sort((a, b) -> Boolean.compare(b.get("defaultAddress").getAsBoolean(), a.get("defaultAddress").getAsBoolean()));
        return addresses;
    }

    JsonObject address(JsonObject user, long addressId) {
        for (JsonObject address : addresses(user)) {
            if (address.get("addressId").getAsLong() == addressId) {
                return address;
            }
        }
        throw new StubServer.Failure("0404", "no address " + addressId);
    }

    /**
     * Saves an address (addressId 0 adds one, at most 20): the first is the default, and a new
     * default takes the mark from the others. Returns its id.
     */
    long saveAddress(JsonObject user, JsonObject fields) {
        long id = fields.has("addressId") ? fields.get("addressId").getAsLong() : 0;
        JsonObject address;
        if (id == 0) {
            if (addresses(user).size() >= 20) {
                throw new StubServer.Failure("0001", "at most 20 addresses");
            }
            address = new JsonObject();
            id = ++nextId;
            address.addProperty("uid", uid(user));
            records("addresses").add(address);
        } else {
            address = address(user, id);
        }
        for (String field : new String[]{"provinceId", "provinceName", "cityId", "cityName", "countyId", "countyName",
                "streetId", "streetName", "detailedAddress", "defaultAddress", "contactName", "contactMobile"}) {
            if (fields.has(field)) {
                address.add(field, fields.get(field));
            }
        }
        address.addProperty("addressId", id);
        boolean isDefault = addresses(user).size() == 1 || address.has("defaultAddress") && address.get("defaultAddress").getAsBoolean();
        if (isDefault) {
            addresses(user).forEach(a -> a.addProperty("defaultAddress", false));
        }
        address.addProperty("defaultAddress", isDefault);
        return id;
    }

    void deleteAddress(JsonObject user, long addressId) {
        records("addresses").remove(address(user, addressId));
    }

    /** The user's folders: the default one, then those the user made. */
    List<JsonObject> folders(JsonObject user) {
        List<JsonObject> folders = list("folders", f -> f.get("uid").getAsLong() == uid(user));
        JsonObject standard = new JsonObject();
        standard.addProperty("id", DEFAULT_FOLDER);
        standard.addProperty("title", "My favourites");
        standard.addProperty("coverImage", "");
        standard.addProperty("intro", "");
        folders.add(0, standard);
        return folders;
    }

    JsonObject folder(JsonObject user, long folderId) {
        for (JsonObject folder : folders(user)) {
            if (folder.get("id").getAsLong() == folderId) {
                return folder;
            }
        }
        throw new StubServer.Failure("0404", "no folder " + folderId);
    }

    long addFolder(JsonObject user, String title, String coverImage, String intro) {
        JsonObject folder = new JsonObject();
        folder.addProperty("id", ++nextId);
        folder.addProperty("uid", uid(user));
        folder.addProperty("title", title);
        folder.addProperty("coverImage", coverImage);
        folder.addProperty("intro", intro);
        records("folders").add(folder);
        return nextId;
    }

    /** Puts the user's favourites with these ids into one of the user's folders. */
    void moveFavorites(JsonObject user, List<Long> favoriteIds, long folderId) {
        folder(user, folderId);
        for (JsonObject favorite : list("favorites", e -> e.get("uid").getAsLong() == uid(user)
                && favoriteIds.contains(e.get("id").getAsLong()))) {
            favorite.addProperty("folderId", folderId);
            favorite.remove("rank");
        }
    }
}
