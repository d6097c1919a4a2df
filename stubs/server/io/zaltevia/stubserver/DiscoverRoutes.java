package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.array;
import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Discover tab's community endpoints that the other routes lack: reporting a
 * piece of content (its id, type, reason type and the user's words), for logged-in users only;
 * ideas on a book (its idea list, newest first, paged after the last note id shown, and writing
 * one), kept on the book's record; comments on a Discover article (newest first, paged below the
 * last id shown, no hot ones; writing one, or a reply that quotes the comment it
 * answers), kept on the article's record; a limited-free book list by its id ("freeBookLists": each
 * book with its free window); a Discover article's detail (its title, text and classify); following a user
 * (logged-in users only, kept on the follower's record) and the lists of whom a user follows and who follows that user.
 */
final class DiscoverRoutes {

    private DiscoverRoutes() {
    }

    static void register(StubServer server) {
        server.java("sns-orchestration-system/comment/v100/inform", call -> {
            call.loggedIn();
            String id = call.string("id", "");
            String reason = call.string("informReason", "");
            if (id.isEmpty() || call.number("type", -1) < 0 || call.number("informType", -1) < 0) {
                throw new StubServer.Failure("0001", "nothing to report");
            }
            if (reason.trim().length() < 5) {
                throw new StubServer.Failure("0001", "the reason is too short");
            }
            return true;
        });
        server.java("resource-orchestration-system/note/v101/addNote", call -> {
            JsonObject user = call.loggedIn();
            JsonArray ideas = bookIdeas(call);
            String content = call.string("content", "").trim();
            if (content.isEmpty()) {
                throw new StubServer.Failure("0400", "内容不能为空");
            }
            long now = System.currentTimeMillis();
            JsonObject idea = obj("noteId", "b" + call.number("bookId", 0) + "-" + (ideas.size() + 1), "userId", user.get("uid"),
                    "userName", user.get("username"), "avatarUrl", "", "content", content, "likeCount", 0, "replyCount", 0,
                    "isLiked", false, "isRecommend", false, "createTime", now, "lastUpdateTime", now);
            ideas.add(idea);
            return obj("toast", true, "auditFlag", false, "ideaModel", idea);
        });
        server.java("resource-orchestration-system/note/v101/notes", call -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement idea : bookIdeas(call)) {
                all.add(0, idea.getAsJsonObject());
            }
            String sinceId = call.string("sinceId", "");
            int from = 0;
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).get("noteId").getAsString().equals(sinceId)) {
                    from = i + 1;
                }
            }
            List<JsonObject> page = all.subList(from, Math.min(all.size(), from + (int) Math.max(1, call.number("pageSize", 10))));
            return obj("allList", array(page), "totalCount", all.size(), "hotList", new JsonArray(), "hotCount", 0);
        });
        registerComments(server);
        registerFollows(server);
        server.java("info-system/freeReadInfo/v100/getFreeReadBookListById", call -> {
            JsonObject list = call.store.find("freeBookLists", "id", call.string("id", ""));
            JsonArray books = new JsonArray();
            for (JsonElement entry : list.getAsJsonArray("books")) {
                JsonObject free = entry.getAsJsonObject();
                JsonObject book = call.store.find("books", "id", free.get("bookId").getAsString());
                books.add(obj("id", book.get("id").getAsString(), "bookId", book.get("id").getAsString(), "bookName", book.get("title"),
                        "bookBriefIntroduction", book.get("summary"), "bookImgPath", "", "duration", book.get("duration"),
                        "fragmentId", book.get("fragmentId"), "bookLimitStart", free.get("bookLimitStart"),
                        "bookLimitEnd", free.get("bookLimitEnd")));
            }
            return obj("id", list.get("id"), "resListTitle", list.get("resListTitle"), "resListDescn", list.get("resListDescn"),
                    "collectFlag", 0, "containBooksNum", books.size(), "books", books);
        });
        // A Discover article's detail page: Screens2Routes (its content is a page that the stand-in serves).
    }

    private static void registerComments(StubServer server) {
        server.java("comment-system/comment/v100/addCommentAPP", call -> {
            JsonObject user = call.loggedIn();
            JsonObject article = call.store.find("articles", "resourceId", call.string("resourceId", ""));
            JsonArray comments = comments(article);
            String content = call.string("content", "").trim();
            if (content.isEmpty()) {
                throw new StubServer.Failure("0400", "内容不能为空");
            }
            JsonObject comment = obj("id", article.get("id").getAsLong() * 1000 + comments.size() + 1, "userId", user.get("uid"),
                    "userName", user.get("username"), "avatarUrl", "", "createTime", System.currentTimeMillis(), "likeCount", 0,
                    "liked", false, "content", content);
            long repliedId = call.number("commentId", 0);
            for (JsonElement replied : comments) {
                if (replied.getAsJsonObject().get("id").getAsLong() == repliedId) {
                    comment.add("repliedComment", obj("id", repliedId, "userName", replied.getAsJsonObject().get("userName"),
                            "content", replied.getAsJsonObject().get("content")));
                }
            }
            comments.add(comment);
            return obj("id", comment.get("id"));
        });
        server.java("comment-system/comment/v100/comments", call -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement comment : comments(call.store.find("articles", "resourceId", call.string("resourceId", "")))) {
                all.add(0, comment.getAsJsonObject());
            }
            long maxId = call.number("maxId", Long.MAX_VALUE);
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject comment : all) {
                if (comment.get("id").getAsLong() < maxId && page.size() < 10) {
                    page.add(comment);
                }
            }
            return obj("comments", array(page), "hotComments", new JsonArray());
        });
    }

    private static void registerFollows(StubServer server) {
        server.java("sns-orchestration-system/homePage/api/v100/follow", call -> {
            JsonArray followings = followings(call.store.find("users", "uid", call.loggedIn().get("uid").getAsString()));
            JsonElement target = call.store.find("users", "uid", call.string("userId", "")).get("uid");
            followings.remove(target);
            if (Boolean.parseBoolean(call.string("follow", "true"))) {
                followings.add(target);
            }
            return true;
        });
        server.java("sns-orchestration-system/homePage/api/v100/followings", call -> follows(call, true));
        server.java("sns-orchestration-system/homePage/api/v100/followers", call -> follows(call, false));
    }

    /** The users whom the given user follows (or who follow that user), each with whether the caller follows them. */
    private static StubServer.Page follows(StubServer.Call call, boolean following) {
        JsonObject user = call.store.find("users", "uid", call.string("userId", ""));
        JsonObject me = call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject other : call.store.list("users")) {
            boolean listed = following ? followings(user).contains(other.get("uid")) : followings(other).contains(user.get("uid"));
            if (listed) {
                rows.add(obj("userId", other.get("uid"), "userName", other.get("username"), "headImg", "", "likeCount", 0,
                        "noteCount", 0, "follow", me != null && followings(me).contains(other.get("uid"))));
            }
        }
        JsonObject page = call.params.has("page") ? call.params.getAsJsonObject("page") : new JsonObject();
        return Store.page(rows, page.has("pageNo") ? page.get("pageNo").getAsLong() : 1, page.has("pageSize") ? page.get("pageSize").getAsLong() : 20);
    }

    private static JsonArray followings(JsonObject user) {
        if (!user.has("followings")) {
            user.add("followings", new JsonArray());
        }
        return user.getAsJsonArray("followings");
    }

    static JsonArray comments(JsonObject article) {
        if (!article.has("comments")) {
            article.add("comments", new JsonArray());
        }
        return article.getAsJsonArray("comments");
    }

    private static JsonArray bookIdeas(StubServer.Call call) {
        JsonObject book = call.store.find("books", "id", String.valueOf(call.number("bookId", 0)));
        if (!book.has("ideas")) {
            book.add("ideas", new JsonArray());
        }
        return book.getAsJsonArray("ideas");
    }
}
