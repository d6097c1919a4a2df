package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stands in for the e-book library's endpoints that the book tab and the shelf ask for: the theme
 * libraries (the store's ebookPackages), the e-books that the user bought (paid orders; the
 * stand-in's orders stay unpaid) and the reading records: what the reader saves, the recent reads
 * that they make, and deleting them.
 */
final class LibraryRoutes {

    /** The product type of an e-book order. */
    private static final int EBOOK = 5;

    private LibraryRoutes() {
    }

    static void register(StubServer server) {
        server.java("innovation-orchestration/api/ebook/v100/libraryPage", call -> Store.page(call.store.list("ebookPackages").stream()
                .map(p -> obj("packageTid", p.get("packageTid"), "title", p.get("title"), "subTitle", p.get("subTitle"),
                        "iconType", 1, "iconSpec", "", "totalCount", p.getAsJsonArray("ebookIds").size()))
                .collect(Collectors.toList()), call.number("pageNo", 1), call.number("pageSize", 10)));
        server.java("innovation-orchestration/api/ebook/v100/purchasedEbooks", call -> {
            List<JsonObject> bought = new ArrayList<>();
            for (JsonObject order : call.store.orders(call.loggedIn())) {
                if (order.get("paid").getAsBoolean() && order.get("productType").getAsInt() == EBOOK) {
                    JsonObject ebook = call.store.find("ebooks", "ebookId", order.get("productId").getAsString());
                    bought.add(obj("ebookId", ebook.get("ebookId"), "title", ebook.get("title"), "author", ebook.get("author"),
                            "coverUrl", "", "ebookUrl", "", "offShelf", false));
                }
            }
            return Store.page(bought, call.number("pageNo", 1), call.number("pageSize", 10));
        });

        // The reader saves where the user is; the latest saved e-books are the recent reads.
        server.java("innovation-orchestration/api/ebook/record/v100/set", call -> {
            call.store.saveReadRecord(call.loggedIn(), call.string("ebookId", ""), call.string("ebookRecord", ""));
            return true;
        });
        server.java("innovation-orchestration/api/ebook/record/v100/get", call -> {
            JsonObject record = call.store.readRecord(call.loggedIn(), call.string("ebookId", ""));
            return record == null ? null : obj("ebookId", record.get("ebookId"), "ebookRecord", record.get("record"));
        });
        server.java("innovation-orchestration/api/ebook/readRecord/queryRecentReads", call -> {
            long before = call.number("lastTime", Long.MAX_VALUE);
            List<JsonObject> recent = new ArrayList<>();
            for (JsonObject record : call.store.readRecords(call.loggedIn())) {
                if (record.get("readTime").getAsLong() < before) {
                    JsonObject info = ContentRoutes.ebookModel(call.store.find("ebooks", "ebookId", record.get("ebookId").getAsString()));
                    info.add("readTime", record.get("readTime"));
                    info.addProperty("isOffShelf", false);
                    recent.add(info);
                }
            }
            return Store.page(recent, 1, call.number("pageSize", 20));
        });
        server.java("innovation-orchestration/api/ebook/readRecord/deleteRecentReads", call -> {
            List<String> ids = new ArrayList<>();
            JsonElement given = call.params.get("ebookIds");
            if (given != null && given.isJsonArray()) {
                given.getAsJsonArray().forEach(e -> ids.add(e.getAsString()));
            }
            call.store.deleteReadRecords(call.loggedIn(), ids, Boolean.parseBoolean(call.string("isCleanOut", "false")));
            return true;
        });
    }
}
