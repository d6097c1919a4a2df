package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.array;
import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Stands in for the content endpoints: the home tab (book portal, guessed likes, books by
 * category), the Discover overview, its short videos and the related reading of a detail, book
 * details, the audio books, courses, e-books and camps, each as lists that page through the store
 * and details of the item asked for.
 */
final class ContentRoutes {

    /** The app's product types (PayConstant) of a course, a feifan book and a feifan album. */
    static final int PRODUCT_COURSE = 4;
    private static final int PRODUCT_FEIFAN_BOOK = 21;
    private static final int PRODUCT_FEIFAN_ALBUM = 22;

    private ContentRoutes() {
    }

    static void register(StubServer server) {
        registerBooks(server);
        registerAudioAndCourses(server);
        registerCamps(server);
    }

    private static void registerBooks(StubServer server) {
        server.java("chief-orch/home/bookPortal/v104/forApp", call -> {
            List<JsonObject> categories = new ArrayList<>();
            for (JsonObject category : call.store.list("categories")) {
                JsonObject item = category.deepCopy();
                item.add("categoryBooks", array(books(call.store, category.get("id").getAsInt())));
                categories.add(item);
            }
            List<JsonObject> latest = books(call.store, 0);
            latest.sort((a, b) -> Long.compare(b.get("publishTime").getAsLong(), a.get("publishTime").getAsLong()));
            List<JsonObject> free = books(call.store, 0);
            free.removeIf(b -> b.get("memberOnly").getAsBoolean());
            // The page shows the modules that the store's homeModules name, in their order.
            return obj("moduleList", call.store.config().get("homeModules"), "categories", categories,
                    "banners", call.store.list("banners", b -> "home".equals(b.get("groupCode").getAsString())),
                    "newBooks", obj("subTitle", "New this week", "newBooks", latest.subList(0, Math.min(3, latest.size()))),
                    "likedBookGroup", obj("groupId", 0, "books", books(call.store, 0).subList(0, Math.min(3, latest.size()))),
                    "freeBooks", free);
        });
        // Books that the user has not been shown yet (historyIds), three at a time.
        server.java("resource-orchestration-system/books/randomLike", call -> {
            JsonElement history = call.params.get("historyIds");
            List<JsonObject> books = books(call.store, 0);
            if (history != null && history.isJsonArray()) {
                for (JsonElement id : history.getAsJsonArray()) {
                    books.removeIf(b -> b.get("id").getAsLong() == id.getAsLong());
                }
            }
            return obj("groupId", call.number("loopIndex", 0), "books", books.subList(0, Math.min(3, books.size())));
        });
        server.java("resource-orchestration-system/books/bookInfoByCategory", call -> {
            List<Long> ids = new ArrayList<>();
            JsonElement categoryIds = call.params.get("categoryIds");
            if (categoryIds != null && categoryIds.isJsonArray()) {
                categoryIds.getAsJsonArray().forEach(e -> ids.add(e.getAsLong()));
            }
            // The home tab's category pages ask for one category.
            if (call.params.has("categoryId")) {
                ids.add(call.number("categoryId", 0));
            }
            List<JsonObject> books = books(call.store, 0);
            books.removeIf(b -> !ids.isEmpty() && !ids.contains(b.get("categoryId").getAsLong()));
            // BookListSelectorView's read filter: 1 the books the user has heard to the end, 0 the others, -1 all.
            long readStatus = call.number("bookReadStatus", -1);
            Set<String> heard = heardBooks(call);
            books.removeIf(b -> readStatus >= 0 && heard.contains(b.get("id").getAsString()) != (readStatus == 1));
            // BookListSelectorView's orders: 1 newest first, 2 most played first, 3 oldest first.
            long order = call.number("order", 1);
            books.sort((a, b) -> order == 2 ? Integer.compare(b.get("readCount").getAsInt(), a.get("readCount").getAsInt())
                    : Long.compare(a.get("publishTime").getAsLong(), b.get("publishTime").getAsLong()) * (order == 3 ? 1 : -1));
            StubServer.Page page = Store.page(books, call.number("page", 1), call.number("pageSize", 10));
            return obj("totalCount", page.totalCount, "books", page.items);
        });
        server.java("resource-orchestration-system/books/freeList", call -> {
            List<JsonObject> books = books(call.store, 0);
            books.removeIf(b -> b.get("memberOnly").getAsBoolean());
            StubServer.Page page = Store.page(books, call.number("pageNo", 1), call.number("pageSize", 10));
            return obj("totalCount", page.totalCount, "books", page.items);
        });
        // Free-to-open books: the store's books that are not member-only.
        server.java("resource-orchestration-system/books/limitOpenList", call -> obj(
                "permanentBookIds", call.store.list("books", b -> !b.get("memberOnly").getAsBoolean()).stream()
                        .map(b -> b.get("id")).collect(Collectors.toList()),
                "limitedBookIds", new JsonArray(), "athenaBookIds", new JsonArray()));
        server.java("resource-orchestration-system/books/freeFragments", call -> call.store.list("books",
                b -> !b.get("memberOnly").getAsBoolean()).stream().map(b -> obj("bookId", b.get("id"),
                "fragmentId", b.get("fragmentId"), "type", 1, "fragments", new JsonArray())).collect(Collectors.toList()));
        server.java("resource-orchestration-system/bookPortal/v102/category", call -> obj("data", call.store.list("categories")));
        server.java("resource-orchestration-system/fragment/v100/detail", call -> {
            String id = call.string("fragmentId", "");
            JsonObject book = bookOfPart(call.store, id);
            JsonObject detail = bookModel(call.store, book);
            JsonArray others = new JsonArray();
            for (JsonObject part : parts(book)) {
                if (part.get("fragmentId").getAsString().equals(id)) {
                    detail.add("fragmentId", part.get("fragmentId"));
                    detail.add("type", part.get("type"));
                } else {
                    others.add(part);
                }
            }
            detail.add("otherBookContents", others);
            detail.addProperty("bookId", book.get("id").getAsLong());
            detail.addProperty("bookName", book.get("title").getAsString());
            detail.add("bookAuthorName", book.get("authorName"));
            detail.add("bookCategoryName", detail.get("categoryName"));
            detail.add("content", book.get("content"));
            detail.add("articleContent", book.get("content"));
            detail.add("mediaUrls", call.media(book, id, !book.get("memberOnly").getAsBoolean() || member(call)));
            detail.addProperty("isFavorite", call.store.favorite(call.user(), null, id) != null);
            detail.addProperty("favoriteCount", call.store.favoriteCount(id));
            detail.addProperty("isLiked", call.store.liked(call.user(), id));
            detail.addProperty("likeCount", call.store.likeCount(id));
            detail.addProperty("hasBought", false);
            detail.addProperty("sharable", false);
            return detail;
        });
        // The book detail's video tab: whether the user has opened one yet (its "new" mark), and
        // opening one; the first-order hint: the store holds no first-order offer.
        server.java("user-orchestration/user/api/Video/v100/hasClick", call -> call.user() != null
                && call.store.find("users", "uid", call.user().get("uid").getAsString()).has("videoClicked"));
        server.java("user-orchestration/user/api/Video/v100/click", call -> {
            if (call.user() != null) {
                call.store.find("users", "uid", call.user().get("uid").getAsString()).addProperty("videoClicked", true);
            }
            return new JsonObject();
        });
        server.java("user-orchestration/user/api/v100/ceiltip", call -> obj("firstFlag", false));
        server.java("chief-orch/home/bookPortal/v104/category", call -> obj("abTest", false,
                "headCategories", call.store.list("categories").stream().map(c -> obj("id", c.get("id"), "name", c.get("name"),
                        "descript", c.get("descript"), "type", 1, "img", "", "url", "", "skus", c.get("skus"))).collect(Collectors.toList())));
        server.java("info-orchestration-system/index/v101/overview", call -> obj(
                "bannerList", call.store.list("banners", b -> "find".equals(b.get("groupCode").getAsString())),
                "recommendForYou", feedBefore(call, call.number("date", Long.MAX_VALUE)), "allClassify", call.store.list("findClassifies"),
                // The Discover tabs behind "关注" and "推荐": one per classify.
                "recommendModuleQueryResultVos", call.store.list("findClassifies").stream().map(c -> obj("id", c.get("id"),
                        "name", c.get("classifyName"), "bgImg", "", "viewFlag", true)).collect(Collectors.toList())));
        server.java("info-orchestration-system/list/v101/infoList",
                call -> Store.page(feed(call, call.string("id", "")), call.number("pageNo", 1), call.number("pageSize", 10)));
        // The short videos of a classify, newest first, less the one the screen opened with (it shows first).
        server.java("info-system/index/v100/dictionaryList", call -> {
            String opened = call.string("resourceId", "");
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject video : call.store.list("discoverVideos", v -> v.get("classifyId").getAsString()
                    .equals(call.string("classifyId", "")) && !v.get("resourceId").getAsString().equals(opened))) {
                JsonObject item = video.deepCopy();
                String id = video.get("resourceId").getAsString();
                item.addProperty("infoVideoMediaUrl", call.mediaUrl(id));
                item.addProperty("likeCount", call.store.likeCount(id));
                item.addProperty("likeStatus", call.store.liked(call.user(), id));
                item.addProperty("commentCount", 0);
                videos.add(item);
            }
            videos.sort((a, b) -> Long.compare(b.get("publishTime").getAsLong(), a.get("publishTime").getAsLong()));
            return Store.page(videos, call.number("pageNo", 1), call.number("pageSize", 10));
        });
        // The articles that a detail's related-reading module (its transId) names, in its order, ten a page.
        server.java("resource-orchestration-system/fragment/jumpArticleNOSmallImg", call -> {
            JsonObject list = call.store.find("jumpArticleLists", "transId", call.string("transId", ""));
            List<JsonObject> articles = new ArrayList<>();
            for (JsonElement id : list.getAsJsonArray("resourceIds")) {
                JsonObject info = feedItem(call, call.store.find("articles", "resourceId", id.getAsString())).getAsJsonObject("data");
                articles.add(obj("resourceId", info.get("resourceId"), "classifyId", info.get("classifyId"),
                        "templateType", info.get("templateType"), "infoTitle", info.get("title"), "infoSubTitle", info.get("content"),
                        "publishTime", info.get("publishTime"), "likeCount", info.get("likeCount"), "likeStatus", info.get("likeStatus"),
                        "playCount", info.get("pv"), "imageUrl", new JsonArray(), "shareUrl", ""));
            }
            StubServer.Page page = Store.page(articles, call.number("pageNo", 1), call.number("pageSize", 10));
            return page.as(obj("moduleName", list.get("moduleName"), "contentModelList", page.items));
        });
        server.java("resource-orchestration-system/playRecord/v100/playCount", call -> true);
        // Daily listening: the store's audio books (a user's own works when userId is given, as a home
        // page's 电台作品 asks), after the one given (resourceId) when paging on.
        server.java("sns-orchestration-system/index/v100/recommends", call -> {
            List<JsonObject> daily = new ArrayList<>();
            String userId = call.string("userId", "");
            JsonElement speaker = userId.isEmpty() ? null : call.store.find("users", "uid", userId).get("speakerId");
            for (JsonObject audio : call.store.list("audios", a -> userId.isEmpty() || a.get("speakerId").equals(speaker))) {
                daily.add(obj("resourceId", audio.get("fragmentId").getAsString(), "infoTitle", audio.get("bookName"),
                        "infoSubTitle", audio.get("intro"), "duration", audio.get("duration"), "playCount", audio.get("readCount"),
                        "publishTime", audio.get("publishTime"), "classifyId", "1", "classifyName", "Daily", "mediaUrl",
                        mayHear(call, audio) ? call.mediaUrl(audio.get("fragmentId").getAsString()) : ""));
            }
            int from = Store.after(daily, "resourceId", call.string("resourceId", ""));
            return Store.page(daily.subList(from, daily.size()), 1, call.number("pageSize", 10));
        });
        server.java("info-system/infoLike/v100/userLike", call -> {
            call.store.like(call.loggedIn(), call.string("resourceId", ""), Boolean.parseBoolean(call.string("likeStatus", "true")));
            return true;
        });
        // Picture notes are published by logged-in users only (DiscoverRoutes keeps them).
        server.java("sns-orchestration-system/discover/note/v100/button", call -> call.user() != null);
        // Likes of a book, lesson or audio book (by its fragment) and of an e-book.
        server.java("resource-orchestration-system/fragment/like", call -> like(call, "fragmentId", true));
        server.java("resource-orchestration-system/fragment/unlike", call -> like(call, "fragmentId", false));
        server.java("athena-orchestration-system/app/book/v100/like", call -> like(call, "resourceId", true));
        server.java("athena-orchestration-system/app/book/v100/dislike", call -> like(call, "resourceId", false));
        server.java("innovation-orchestration/api/ebook/v100/like/toggle", call ->
                like(call, "ebookId", !call.store.liked(call.loggedIn(), call.string("ebookId", ""))));
        // Small targets and new-user book lists (a user's own small target: HomeTabRoutes): hiding them is accepted.
        for (String path : new String[]{"task-orchestration/activityCardTask/v100/getActivityCardTaskTips",
                "task-orchestration/smallTarget/v100/secondInfo", "task-orchestration/smallTarget/v100/thirdInfo"}) {
            server.java(path, call -> new JsonObject());
        }
        for (String path : new String[]{"task-orchestration/favor/api/v100/hide", "task-orchestration/activityCardTask/v100/hide",
                "task-orchestration/newUserBookList/api/v100/hide"}) {
            server.java(path, call -> true);
        }
        server.dotNet("SmallTarget/Hide", call -> new JsonObject());
    }

    /** The Discover feed (all of it, or one classify's) as FocusListModel, newest first, with the user's likes. */
    private static List<JsonObject> feed(StubServer.Call call, String classifyId) {
        List<JsonObject> feed = new ArrayList<>();
        for (JsonObject article : call.store.list("articles",
                a -> classifyId.isEmpty() || a.get("classifyId").getAsString().equals(classifyId))) {
            feed.add(feedItem(call, article));
        }
        feed.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
        return feed;
    }

    /** One article as FocusListModel: a text piece, or a picture note that a user published, with the user's like. */
    static JsonObject feedItem(StubServer.Call call, JsonObject article) {
        JsonObject info = article.deepCopy();
        String id = article.get("resourceId").getAsString();
        info.addProperty("likeCount", article.get("likeCount").getAsInt() + call.store.likeCount(id));
        info.addProperty("likeStatus", call.store.liked(call.user(), id));
        if (!info.has("infoTitle")) {
            // the cards show infoTitle (FindInfoListModel)
            info.add("infoTitle", article.get("title"));
        }
        if (!info.has("publisherInfo")) {
            info.add("publisherInfo", MineTabRoutes.publisherInfo(article));
        }
        return obj("type", article.has("feedType") ? article.get("feedType").getAsString() : "moreContent",
                "date", article.get("publishTime"), "data", info);
    }

    /** The whole feed, newest first, from before date: the recommend page loads more by its last item's date. */
    private static List<JsonObject> feedBefore(StubServer.Call call, long date) {
        List<JsonObject> feed = feed(call, "");
        feed.removeIf(item -> item.get("date").getAsLong() >= date);
        return feed;
    }

    /** The ids of the books that the request's user has heard to the end: play records of a book with a completed play. */
    static Set<String> heardBooks(StubServer.Call call) {
        JsonObject user = call.user();
        return call.store.list("playHistory", r -> user != null && r.get("uid").getAsLong() == user.get("uid").getAsLong()
                && r.get("source").getAsInt() == 1 && r.has("completedCount") && r.get("completedCount").getAsInt() > 0)
                .stream().map(r -> r.get("bookId").getAsString()).collect(Collectors.toSet());
    }

    /** Whether the request's user is a member (member-only books open to members). */
    static boolean member(StubServer.Call call) {
        JsonObject user = call.user();
        return user != null && user.get("is_vip").getAsBoolean();
    }

    /**
     * Whether the request's user may hear an audio book: a free one, a feifan member (as memberInfo
     * tells it), or one with a paid order for the book or for an album that holds it.
     */
    static boolean mayHear(StubServer.Call call, JsonObject audio) {
        JsonObject user = call.user();
        if (audio.get("free").getAsBoolean() || user == null) {
            return audio.get("free").getAsBoolean();
        }
        JsonObject member = user.getAsJsonObject("feifanMember");
        return member != null && member.get("endTime").getAsLong() > System.currentTimeMillis() || owned(call, audio);
    }

    /** Whether the request's user has a paid order for an audio book or for an album that holds it (its hasOwned). */
    static boolean owned(StubServer.Call call, JsonObject audio) {
        JsonObject user = call.user();
        String id = audio.get("bookId").getAsString();
        return user != null && !call.store.list("paidOrders", o -> o.get("uid").getAsLong() == user.get("uid").getAsLong() && o.has("productId")
                && (o.get("productType").getAsInt() == PRODUCT_FEIFAN_BOOK ? o.get("productId").getAsString().equals(id)
                : o.get("productType").getAsInt() == PRODUCT_FEIFAN_ALBUM && call.store.find("audioAlbums", "id",
                        o.get("productId").getAsString()).getAsJsonArray("bookIds").contains(audio.get("bookId")))).isEmpty();
    }

    private static JsonObject like(StubServer.Call call, String idParam, boolean liked) {
        call.store.like(call.loggedIn(), call.string(idParam, ""), liked);
        return new JsonObject();
    }

    /** The store's books as BookModel, all of them (category 0) or those of one category. */
    static List<JsonObject> books(Store store, int categoryId) {
        return store.list("books", b -> categoryId == 0 || b.get("categoryId").getAsInt() == categoryId).stream()
                .map(b -> bookModel(store, b)).collect(Collectors.toList());
    }

    /**
     * A book's parts (BookContentModel): its main fragment of the book's type (1 text, 2 audio,
     * 3 video; text when it names none), then its "otherBookContents".
     */
    static List<JsonObject> parts(JsonObject book) {
        List<JsonObject> parts = new ArrayList<>();
        parts.add(obj("fragmentId", book.get("fragmentId"), "type", book.has("type") ? book.get("type") : 1));
        if (book.has("otherBookContents")) {
            book.getAsJsonArray("otherBookContents").forEach(e -> parts.add(e.getAsJsonObject().deepCopy()));
        }
        for (JsonObject part : parts) {
            part.add("mediaDuration", book.get("duration"));
            part.add("memberOnly", book.get("memberOnly"));
        }
        return parts;
    }

    /** The store's book that has a part of this fragment id. */
    static JsonObject bookOfPart(Store store, String fragmentId) {
        for (JsonObject book : store.list("books")) {
            if (parts(book).stream().anyMatch(p -> p.get("fragmentId").getAsString().equals(fragmentId))) {
                return book;
            }
        }
        throw new StubServer.Failure("0404", "no book with fragment " + fragmentId);
    }

    static JsonObject bookModel(Store store, JsonObject book) {
        JsonObject model = obj("id", book.get("id"), "fragmentId", book.get("fragmentId"), "title", book.get("title"),
                "summary", book.get("summary"), "coverImage", "", "categoryId", book.get("categoryId"),
                "duration", book.get("duration"), "memberOnly", book.get("memberOnly"), "readCount", book.get("readCount"),
                "publishTime", book.get("publishTime"), "createTime", book.get("publishTime"),
                "type", book.has("type") ? book.get("type") : 1, "contents", parts(book));
        model.add("categoryName", store.find("categories", "id", book.get("categoryId").getAsString()).get("name"));
        return model;
    }

    private static void registerAudioAndCourses(StubServer server) {
        server.java("athena-orchestration-system/app/v100/index", call -> {
            List<JsonObject> free = call.store.list("audios", a -> a.get("free").getAsBoolean());
            // the page's sections, in order, name the lists below (FeiFanRecommendFragment's module keys)
            return obj("banners", new JsonArray(), "books", call.store.list("audios"), "freeBooks", free,
                    "albums", call.store.list("audioAlbums"), "speakers", call.store.list("speakers").stream()
                            .map(speaker -> speakerModel(call.store, speaker)).collect(Collectors.toList()),
                    "send7VIP", false, "modules", call.store.list("feifanModules"));
        });
        // FeifanApiService.getFeifanSkuList (the home tab's audio-book SKU page).
        server.java("athena-orchestration-system/app/book/v101/list",
                call -> Store.page(call.store.list("audios"), call.number("pageNo", 1), call.number("pageSize", 10)));
        // An audio book's tag is its category name.
        server.java("athena-orchestration-system/app/book/v100/list", call -> {
            String tag = call.string("tagId", "");
            return Store.page(call.store.list("audios", a -> tag.isEmpty() || a.get("bookCategoryName").getAsString().equals(tag)),
                    call.number("pageNo", 1), call.number("pageSize", 10));
        });
        server.java("athena-orchestration-system/app/book/v100/tags", call -> call.store.list("audios").stream()
                .map(a -> a.get("bookCategoryName").getAsString()).distinct().map(name -> obj("id", name, "name", name))
                .collect(Collectors.toList()));
        server.java("athena-orchestration-system/app/speaker/v100/list", call -> Store.page(call.store.list("speakers").stream()
                .map(speaker -> speakerModel(call.store, speaker)).collect(Collectors.toList()),
                call.number("pageNo", 1), call.number("pageSize", 10)));
        server.java("athena-orchestration-system/app/speaker/v100/collection", call -> {
            String id = call.string("speakerId", "");
            JsonObject speaker = speakerModel(call.store, call.store.find("speakers", "id", id));
            speaker.add("books", array(call.store.list("audios", a -> a.get("speakerId").getAsString().equals(id))));
            speaker.addProperty("isFavorite", call.store.favorite(call.user(), null, id) != null);
            return speaker;
        });
        server.java("athena-orchestration-system/app/speaker/v100/books", call -> Store.page(call.store.list("audios",
                a -> a.get("speakerId").getAsString().equals(call.string("speakerId", ""))),
                call.number("pageNo", 1), call.number("pageSize", 500)));
        server.java("athena-orchestration-system/app/album/v100/list", call -> Store.page(call.store.list("audioAlbums"),
                call.number("pageNo", 1), call.number("pageSize", 10)));
        StubServer.Handler free = call -> Store.page(call.store.list("audios", a -> a.get("free").getAsBoolean()),
                call.number("pageNo", 1), call.number("pageSize", 10));
        server.java("athena-orchestration-system/app/book/v100/freeBooks", free);
        server.java("athena-orchestration-system/app/book/v100/allFreeBooks", free);
        server.java("athena-orchestration-system/app/book/v101/content", call -> {
            JsonObject audio = call.store.find("audios", "fragmentId", call.string("fragmentId", "")).deepCopy();
            String id = audio.get("fragmentId").getAsString();
            audio.add("title", audio.get("bookName"));
            audio.add("content", audio.get("intro"));
            audio.add("mediaUrls", call.media(audio, id, mayHear(call, audio)));
            // an audio book: the detail shows it on its audio tab (FeifanDetailModel type 2)
            audio.addProperty("type", 2);
            audio.addProperty("memberOnly", !audio.get("free").getAsBoolean());
            audio.addProperty("hasOwned", owned(call, audio));
            audio.addProperty("isFavorite", call.store.favorite(call.user(), null, id) != null);
            audio.addProperty("favoriteCount", call.store.favoriteCount(id));
            audio.addProperty("isLiked", call.store.liked(call.user(), id));
            audio.addProperty("likeCount", call.store.likeCount(id));
            return audio;
        });
        server.java("smart-orch/knowledge/v101/list", call -> Store.page(
                call.store.list("courses").stream().map(course -> courseModel(call, course)).collect(Collectors.toList()),
                call.number("pageNo", 1), call.number("pageSize", 10)));
        server.dotNet("Album/Info", call -> {
            JsonObject course = call.store.find("courses", "albumId", call.string("albumId", ""));
            JsonObject album = courseModel(call, course);
            album.add("intro", course.get("subTitle"));
            album.add("readCountTotal", course.get("playCount"));
            album.addProperty("price", course.get("price").getAsDouble());
            album.add("publishedCount", course.get("presentProgramCount"));
            album.add("totalPublishNo", course.get("totalPublishNo"));
            album.add("programList", programs(call, course));
            boolean bought = bought(call, course);
            album.addProperty("isBuyed", bought);
            album.addProperty("purchased", bought);
            album.addProperty("isPoster", true);
            return album;
        });
        // A course's share poster (AlbumPosterModel): its cover as a 3:4 template with the reader's
        // name at the top left and the QR code of the course's link at the bottom right.
        server.dotNet("KnowledgeSupermarketPoster/DefaultAction", call -> {
            JsonObject course = call.store.find("courses", "albumId", call.string("albumOrCourseId", ""));
            JsonObject user = call.user();
            // BaseResponseDataModel reads the poster from "data" beside the status.
            return obj("data", obj("imgUrl", call.origin + UploadRoutes.FILES + "course-cover.png", "width", 750, "height", 1000,
                    "userName", user == null ? "" : user.get("username"), "nameColor", "333333", "nameSize", 30,
                    "namePosition", obj("x", 40, "y", 40), "nameEndPosition", obj("x", 500, "y", 40),
                    "qrCodeUrl", call.origin + "album/" + course.get("albumId").getAsString(), "qrCodeSize", 160,
                    "qrCodePosition", obj("x", 550, "y", 800)));
        });
        server.java("resource-orchestration-system/program/content", call -> {
            JsonObject course = call.store.find("courses", "albumId", call.string("albumId", ""));
            String programId = call.string("programId", call.string("fragmentId", ""));
            for (JsonElement element : course.getAsJsonArray("programs")) {
                JsonObject program = element.getAsJsonObject();
                if (program.get("id").getAsString().equals(programId)) {
                    boolean bought = bought(call, course);
                    return obj("albumId", course.get("albumId"), "albumName", course.get("title"),
                            "albumAuthorName", course.get("speakerName"), "authorName", course.get("speakerName"),
                            "programId", program.get("id"), "fragmentId", program.get("id"), "title", program.get("title"),
                            "titleImageUrl", call.origin + UploadRoutes.FILES + "course-cover.png",
                            "summary", program.get("title"), "content", program.get("content"), "type", program.get("type"), "mediaUrls", call.media(program, programId, program.get("free").getAsBoolean() || bought),
                            "duration", program.get("duration"), "free", program.get("free"), "trial", program.get("free"), "isBuyed", bought,
                            "totalPublishNo", course.get("totalPublishNo"), "albumReadCount", course.get("playCount"),
                            "isFavorite", call.store.favorite(call.user(), null, programId) != null,
                            "favoriteCount", call.store.favoriteCount(programId),
                            "isLiked", call.store.liked(call.user(), programId), "likeCount", call.store.likeCount(programId));
                }
            }
            throw new StubServer.Failure("0404", "no program " + programId + " in album " + course.get("albumId"));
        });
        server.java("resource-orchestration-system/album/comments", call -> obj("comments", new JsonArray()));
        server.dotNet("UserInfo/HasUserBuyed", call -> obj("buyed", bought(call, call.store.find("courses", "albumId", call.string("albumId", "")))));
        server.java("resource-orchestration-system/program/programList", call -> {
            JsonObject course = call.store.find("courses", "albumId", call.string("albumId", ""));
            return obj("programs", programs(call, course), "isBuyed", bought(call, course));
        });
    }

    /** Whether the request's user has a paid order for this course. */
    static boolean bought(StubServer.Call call, JsonObject course) {
        return HomeTabRoutes.bought(call, PRODUCT_COURSE, course.get("albumId").getAsString());
    }

    /** A course's lessons as AlbumProgramModel: a lesson's fragment is its id. */
    static JsonArray programs(StubServer.Call call, JsonObject course) {
        boolean bought = bought(call, course);
        JsonArray programs = new JsonArray();
        for (JsonElement element : course.getAsJsonArray("programs")) {
            JsonObject program = element.getAsJsonObject().deepCopy();
            program.add("fragmentId", program.get("id"));
            program.add("trial", program.get("free"));
            program.add("albumId", course.get("albumId"));
            program.add("albumName", course.get("title"));
            program.addProperty("playPercent", MineTabRoutes.playPercent(call, program));
            // the lesson list's download check parses the audio's address: the media of a free lesson or a buyer's, else none
            program.addProperty("audioUrl", program.get("free").getAsBoolean() || bought ? call.mediaUrl(program.get("id").getAsString()) : "");
            programs.add(program);
        }
        return programs;
    }

    static JsonObject speakerModel(Store store, JsonObject speaker) {
        JsonObject model = speaker.deepCopy();
        model.addProperty("icon", "");
        model.addProperty("bookCount", store.list("audios", a -> a.get("speakerId").equals(speaker.get("id"))).size());
        model.addProperty("showBookCount", true);
        return model;
    }

    /** A course as the lists' KnowledgeCourseVo: hasBuy 1 for a buyer, else 2 (its codes). */
    static JsonObject courseModel(StubServer.Call call, JsonObject course) {
        return obj("id", course.get("albumId"), "title", course.get("title"), "subTitle", course.get("subTitle"),
                "author", course.get("speakerName"), "price", course.get("price").getAsString(), "hasBuy", bought(call, course) ? 1 : 2,
                "presentProgramCount", course.get("presentProgramCount"), "totalPublishNo", course.get("totalPublishNo"),
                "picUrl", "", "coverImage", "", "playCount", course.get("playCount"));
    }

    private static void registerCamps(StubServer server) {
        server.java("camp-orch/app/camp/v101/list", call -> Store.page(
                call.store.list("camps").stream().map(ContentRoutes::campModel).collect(Collectors.toList()),
                call.number("pageNo", 1), call.number("pageSize", 10)));
        server.java("camp-orch/app/camp/v100/index", call -> {
            StubServer.Page page = Store.page(call.store.list("camps").stream().map(ContentRoutes::campModel)
                    .collect(Collectors.toList()), call.number("pageNo", 1), call.number("pageSize", 10));
            return page.as(obj("trainingCampInfos", page.items));
        });
        server.java("camp-orch/app/camp/v100/campInfo", call -> {
            JsonObject camp = call.store.find("camps", "id", call.string("trainingCampId", ""));
            JsonObject info = campModel(camp);
            info.add("phases", array(List.of(info.get("currentTrainingCampPhase"))));
            info.add("introRichText", camp.get("subTitle"));
            return obj("trainingCampInfoVo", info, "currentTrainingCampPhase", info.get("currentTrainingCampPhase"),
                    "joined", false, "phase", camp.get("phase"), "wechat", camp.get("wechat"), "addressRequired", 0);
        });
        server.java("camp-orch/app/camp/v100/purchaseInfo", call -> {
            // the phase to pay for: a camp's current phase id is its id * 10 + its phase number
            long phaseId = call.number("phaseId", 0);
            JsonObject camp = campModel(call.store.find("camps", "id", String.valueOf(phaseId / 10)));
            return obj("trainingCampInfoVo", camp, "currentTrainingCampPhase", camp.get("currentTrainingCampPhase"),
                    "joined", false, "addressRequired", 0);
        });
    }

    static JsonObject campModel(JsonObject camp) {
        JsonObject phase = obj("id", camp.get("id").getAsInt() * 10 + camp.get("phase").getAsInt(), "phase", camp.get("phase"),
                "title", "Phase " + camp.get("phase").getAsInt(), "openingTime", camp.get("phaseStart"),
                "registerStartTime", camp.get("phaseStart").getAsLong() - 14L * 24 * 3600 * 1000,
                "registerEndTime", camp.get("phaseEnd"), "originalPrice", 199, "activePrice", 149, "vipPrice", 99);
        return obj("id", camp.get("id"), "resourceId", camp.get("resourceId"), "title", camp.get("title"),
                "subTitle", camp.get("subTitle"), "salesCount", camp.get("salesCount"), "joined", false, "publishStatus", camp.get("publishStatus"),
                "coverImg", "", "coverThumbnailImg", "", "detailImg", "", "currentTrainingCampPhase", phase);
    }
}
