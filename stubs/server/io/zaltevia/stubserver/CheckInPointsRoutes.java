package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the daily sign-in of the first API layer (AppApi.CheckIn): a check-in adds
 * POINTS_PER_DAY to the user's points once a day, and the record gives the points, the run of
 * days signed in up to today and the last seven days; each check-in (and each task reward or
 * medal share, MineTabRoutes) is a row of the user's point history (userInfo/pointChangeList),
 * newest first, paged by the last row's id (maxId). The book
 * rankings (bookranking/list) order the store's books: type 1 (popular) by reads, type 2 (rising)
 * by publish time, type 4 (praise) by likes, then reads.
 */
final class CheckInPointsRoutes {

    static final int POINTS_PER_DAY = 5;

    private CheckInPointsRoutes() {
    }

    static void register(StubServer server) {
        server.dotNet("checkin", call -> {
            JsonObject user = storedUser(call);
            JsonArray days = days(user);
            String today = LocalDate.now().toString();
            int added = 0;
            if (!days.contains(new JsonPrimitive(today))) {
                days.add(today);
                added = POINTS_PER_DAY;
                addPoints(user, added, "每日签到");
            }
            return obj("checkIn", 1, "pointChanged", added);
        });
        server.dotNet("CheckIn/Record", call -> {
            JsonObject user = storedUser(call);
            JsonArray days = days(user);
            LocalDate day = LocalDate.now();
            int run = 0;
            while (days.contains(new JsonPrimitive(day.minusDays(run).toString()))) {
                run++;
            }
            JsonArray nearly = new JsonArray();
            for (int i = 6; i >= 0; i--) {
                String date = day.minusDays(i).toString();
                boolean signed = days.contains(new JsonPrimitive(date));
                nearly.add(obj("checkIn", signed, "checkInDate", date, "point", signed ? POINTS_PER_DAY : 0));
            }
            return obj("currentPoint", user.get("point").getAsInt(), "checkInDay", run,
                    "checkInPoints", nearly, "userStatusChanged", false);
        });
        // the address that a sign-in prize is sent to (SignInGetGiftFragment's confirm)
        server.dotNet("CheckIn/UpdateAddress", call -> {
            call.loggedIn();
            return new JsonObject();
        });
        registerPointChanges(server);
        server.java("resource-orchestration-system/bookranking/list", call -> {
            long type = call.number("type", 1);
            List<JsonObject> books = call.store.list("books");
            Comparator<JsonObject> reads = Comparator.comparingLong(b -> b.get("readCount").getAsLong());
            if (type == 2) {
                books.sort(Comparator.comparingLong((JsonObject b) -> b.get("publishTime").getAsLong()).reversed());
            } else if (type == 4) {
                books.sort(Comparator.comparingInt((JsonObject b) -> call.store.likeCount(b.get("fragmentId").getAsString()))
                        .thenComparing(reads).reversed());
            } else {
                books.sort(reads.reversed());
            }
            JsonArray list = new JsonArray();
            for (JsonObject book : books) {
                list.add(obj("bookId", book.get("id"), "bookName", book.get("title"), "bookSummary", book.get("summary"),
                        "bookIcon", book.has("coverImage") ? book.get("coverImage").getAsString() : "",
                        "readCount", book.get("readCount"), "fragmentId", book.get("fragmentId"), "ranking", list.size() + 1));
            }
            return obj("list", list, "resListTitle", "", "resListSubtitle", "", "resListCoverImg", "", "shareUrl", "");
        });
    }

    private static void registerPointChanges(StubServer server) {
        server.dotNet("userInfo/pointChangeList", call -> {
            JsonArray changes = array(storedUser(call), "pointChanges");
            long maxId = call.number("maxId", Long.MAX_VALUE);
            long size = call.number("pageSize", 20);
            JsonArray page = new JsonArray();
            for (int i = changes.size() - 1; i >= 0 && page.size() < size; i--) {
                if (changes.get(i).getAsJsonObject().get("id").getAsLong() < maxId) {
                    page.add(changes.get(i));
                }
            }
            return obj("remark", "", "changes", page);
        });
    }

    /** Adds points to the user's and writes them as a row of the point history. */
    static void addPoints(JsonObject user, int added, String description) {
        user.addProperty("point", user.get("point").getAsInt() + added);
        JsonArray changes = array(user, "pointChanges");
        changes.add(obj("id", changes.size() + 1, "description", description, "pointChanged", added,
                "timestamp", String.valueOf(System.currentTimeMillis())));
    }

    /** The store's own record of the calling user, which check-ins change. */
    private static JsonObject storedUser(StubServer.Call call) {
        return call.store.find("users", "uid", call.loggedIn().get("uid").getAsString());
    }

    static JsonArray days(JsonObject user) {
        return array(user, "checkInDays");
    }

    private static JsonArray array(JsonObject user, String name) {
        JsonElement items = user.get(name);
        if (items == null) {
            items = new JsonArray();
            user.add(name, items);
        }
        return items.getAsJsonArray();
    }
}
