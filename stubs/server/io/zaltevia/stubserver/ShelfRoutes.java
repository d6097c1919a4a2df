/*
 * Each route here is a handler that reads the request's parameters and works on the shared Store,
 * keyed on the logged-in user. Adding to the shelf writes first and then reads the entry back from
 * the shelf by ebook id, so that read relies on the write before it. A folder's count and its
 * detail both go through collected(), which looks in books and then in audios by fragment id, so
 * favourites that match neither are left out of both. Four payment routes share one order handler.
 * The e-book route also puts the Alipay parameters that EbookRoutes builds from the stored order
 * into the answer's "params".
 */
package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stands in for the user's own collections and for the payment endpoints: the e-book shelf (add,
 * list, remove), favourites (collect, un-collect, the collection folder) and orders. No payment
 * service stands behind it: every order stays unpaid, coin purchases find no balance.
 */
final class ShelfRoutes {

    private ShelfRoutes() {
    }

    static void register(StubServer server) {
        server.java("innovation-orchestration/api/ebook/v100/bookShelves", call -> {
            JsonObject user = call.loggedIn();
            String ebookId = call.string("ebookId", "");
            call.store.addToShelf(user, ebookId);
            return shelfModel(call.store, call.store.shelf(user).stream()
                    .filter(e -> e.get("ebookId").getAsString().equals(ebookId)).findFirst().get());
        });
        server.java("innovation-orchestration/api/ebook/v100/bookshelfInfo", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject entry : call.store.shelf(call.loggedIn())) {
                list.add(shelfModel(call.store, entry));
            }
            return obj("list", list, "delEbookIds", new JsonArray(), "isRefresh", true);
        });
        server.java("innovation-orchestration/api/ebook/v100/underShelf", call -> {
            List<String> ids = new ArrayList<>();
            JsonElement given = call.params.get("ebookId");
            if (given != null && given.isJsonArray()) {
                given.getAsJsonArray().forEach(e -> ids.add(e.getAsString()));
            } else if (given != null) {
                ids.add(given.getAsString());
            }
            call.store.removeFromShelf(call.loggedIn(), ids);
            return obj("result", true);
        });

        server.java("resource-orchestration-system/favorite/v100/add", call -> obj(
                "id", call.store.addFavorite(call.loggedIn(), (int) call.number("sourceType", 0),
                        (int) call.number("resourceType", 0), call.string("id", "")),
                "swapEnable", false));
        server.java("resource-orchestration-system/favorite/v100/del", call -> {
            call.store.removeFavorite(call.loggedIn(), (int) call.number("resourceType", 0), call.string("id", ""));
            return true;
        });
        server.java("resource-orchestration-system/favorite/v100/folder/list", call -> {
            JsonObject user = call.loggedIn();
            return call.store.folders(user).stream().map(f -> folder(call.store, user, f)).collect(Collectors.toList());
        });
        // A new folder (at most 20); moving puts the given favourites into the target folder.
        server.java("resource-orchestration-system/favorite/v100/folder/add", call -> {
            JsonObject user = call.loggedIn();
            if (call.store.folders(user).size() >= 20) {
                return obj("id", null, "max", true, "maxMsg", "at most 20 folders");
            }
            return obj("id", call.store.addFolder(user, call.string("title", ""), call.string("coverImage", ""), call.string("intro", "")),
                    "max", false, "maxMsg", "");
        });
        server.java("resource-orchestration-system/favorite/v100/folder/move", call -> {
            call.store.moveFavorites(call.loggedIn(), favoriteIds(call), call.number("targetFolder", Store.DEFAULT_FOLDER));
            return true;
        });
        server.java("resource-orchestration-system/favorite/v100/folder/detail", call -> {
            JsonObject user = call.loggedIn();
            JsonObject folder = call.store.folder(user, call.number("id", Store.DEFAULT_FOLDER));
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject favorite : call.store.favorites(user, folder.get("id").getAsLong())) {
                JsonObject book = collected(call.store, favorite.get("resourceId").getAsString());
                if (book != null) {
                    book.add("favoriteId", favorite.get("id"));
                    books.add(book);
                }
            }
            return obj("folderInfo", folder(call.store, user, folder), "books", books);
        });

        // Payment: an order is recorded and stays unpaid. The e-book checkout names its product in productInfoMap.
        StubServer.Handler order = call -> {
            JsonObject info = call.params.has("productInfoMap") ? call.params.getAsJsonObject("productInfoMap") : null;
            JsonObject created = call.store.createOrder(call.loggedIn(), (int) call.number("productType", 0),
                    info != null && info.has("productId") ? info.get("productId").getAsString()
                            : call.string("productId", call.string("ebookId", "")));
            return obj("orderNumber", created.get("orderNumber"), "orderId", created.get("orderId").getAsLong(),
                    "free", false, "params", "", "prepayId", "", "sign", "");
        };
        server.java("order-orchestration/orderWeb/appPay/v100/create", order);
        server.java("innovation-orchestration/api/order/v100/create", call -> {
            JsonObject answer = (JsonObject) order.handle(call);
            answer.addProperty("params", EbookRoutes.alipayOrder(call.store.find("orders", "orderNumber", answer.get("orderNumber").getAsString())));
            return answer;
        });
        server.dotNet("pay/alipayCreate", order);
        server.dotNet("pay/wePayPrepay", order);
        server.dotNet("Pay/RechargeByVirtualCurrency", call -> {
            call.loggedIn();
            throw new StubServer.Failure("0", "余额不足");
        });
    }

    /** The favourite ids that the request names. */
    static List<Long> favoriteIds(StubServer.Call call) {
        List<Long> ids = new ArrayList<>();
        JsonElement given = call.params.get("favoriteIds");
        if (given != null && given.isJsonArray()) {
            given.getAsJsonArray().forEach(e -> ids.add(e.getAsLong()));
        }
        return ids;
    }

    /** A folder, counting the books it holds (collected() of its favourites). */
    private static JsonObject folder(Store store, JsonObject user, JsonObject folder) {
        return obj("id", folder.get("id"), "title", folder.get("title"), "coverImage", folder.get("coverImage"),
                "intro", folder.get("intro"), "num", store.favorites(user, folder.get("id").getAsLong()).stream()
                        .filter(f -> collected(store, f.get("resourceId").getAsString()) != null).count());
    }

    /** A collected book or audio book, in the shape of a collection entry; null when neither. */
    private static JsonObject collected(Store store, String id) {
        for (JsonObject book : store.list("books", b -> b.get("fragmentId").getAsString().equals(id))) {
            return obj("id", book.get("id"), "bookId", book.get("id"), "fragmentId", book.get("fragmentId"),
                    "title", book.get("title"), "bookName", book.get("title"), "summary", book.get("summary"),
                    "imageUrl", "", "coverUrl", "", "duration", book.get("duration"), "memberOnly", book.get("memberOnly"), "speakerName", book.get("authorName"),
                    "published", true);
        }
        for (JsonObject audio : store.list("audios", a -> a.get("fragmentId").getAsString().equals(id))) {
            return obj("id", audio.get("bookId"), "bookId", audio.get("bookId"), "fragmentId", audio.get("fragmentId"),
                    "title", audio.get("bookName"), "bookName", audio.get("bookName"), "summary", audio.get("summary"),
                    "imageUrl", "", "coverUrl", "", "duration", audio.get("duration"), "speakerName", audio.get("speakerName"), "published", true);
        }
        return null;
    }

    private static JsonObject shelfModel(Store store, JsonObject entry) {
        JsonObject ebook = store.find("ebooks", "ebookId", entry.get("ebookId").getAsString());
        return obj("ebookId", ebook.get("ebookId"), "bookName", ebook.get("title"), "imageUrl", "", "isBought", false,
                "updateTime", entry.get("updateTime"), "bookInfo", EbookRoutes.ebookModel(ebook), "isOffShelf", false);
    }
}
