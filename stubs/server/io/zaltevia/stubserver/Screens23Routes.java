package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the home tab's ranking page: its tabs (the store's "rankingTabs", in order) and the
 * book ranking, the store's books by reads, most read first.
 */
final class Screens23Routes {

    private Screens23Routes() {
    }

    static void register(StubServer server) {
        server.java("chief-orch/home/bookPortal/v100/getRankConfig", call -> {
            JsonArray tabs = new JsonArray();
            call.store.list("rankingTabs").forEach(tabs::add);
            return tabs;
        });
        server.java("chief-orch/home/bookPortal/v100/ranklist", call -> {
            List<JsonObject> books = call.store.list("books");
            books.sort(Comparator.comparingLong((JsonObject b) -> b.get("readCount").getAsLong()).reversed());
            JsonArray ranking = new JsonArray();
            for (JsonObject book : books) {
                ranking.add(obj("id", book.get("id"), "fragmentId", book.get("fragmentId"), "name", book.get("title"),
                        "summary", book.get("summary"), "icon", book.has("coverImage") ? book.get("coverImage").getAsString() : "",
                        "readCount", book.get("readCount"), "duration", book.get("duration"), "ranking", ranking.size() + 1,
                        "playCompletedNum", 0));
            }
            return ranking;
        });
    }
}
