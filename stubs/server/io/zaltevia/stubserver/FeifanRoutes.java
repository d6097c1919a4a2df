package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.array;
import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the feifan (audio book) service's endpoints beside the lists and the book content
 * that ContentRoutes answers (app.feifan.api.FeifanApi): an album with its books (the audio of those
 * that the user may hear), what a book or an album costs at checkout, the user's feifan membership
 * and the membership offers, from the store's audios, its audioAlbums and its feifan offer. No
 * payment stands behind the stand-in, so nobody becomes a member through it, and joining the open
 * beta is refused.
 */
final class FeifanRoutes {

    private static final String FEIFAN = "athena-orchestration-system/app/";

    /** FeifanUser.userStatus (app.feifan.user.UserRoleConstants): an ordinary user, not signed in. */

    private FeifanRoutes() {
    }

    static void register(StubServer server) {
        server.java(FEIFAN + "album/v100/info", call -> album(call, call.string("albumId", "")));
        // AlbumListItemModel: the album without its books
        server.java(FEIFAN + "album/v100/purchaseInfo", call -> {
            JsonObject album = album(call, call.string("id", ""));
            album.remove("books");
            return album;
        });
        server.java(FEIFAN + "book/v100/purchaseInfo", call -> {
            JsonObject book = call.store.find("audios", "bookId", call.string("id", "")).deepCopy();
            book.addProperty("type", 2);
            book.addProperty("hasOwned", ContentRoutes.owned(call, book));
            book.add("vipDiscountPrice", book.get("activePrice"));
            book.add("bookAuthorName", book.get("speakerName"));
            return book;
        });
        // The offers stand for every signed-in user: none is a member.
        server.java(FEIFAN + "v100/hasDialog3", call -> call.user() != null);
        server.java(FEIFAN + "v100/dialogInfo3", call -> offer(call.store).get("thresholdDialog"));
        server.java(FEIFAN + "v100/closeDialog3", call -> {
            call.loggedIn();
            return true;
        });
        server.java(FEIFAN + "v100/getDialogInfo", call -> offer(call.store).get("subscribeDialog"));
        server.java(FEIFAN + "v100/joinOpenBeta", call -> {
            call.loggedIn();
            throw new StubServer.Failure("0001", "内测已结束");
        });
    }

    /** The album (FeifanAlbumDetailModel) with its books, in the order the album names them. */
    private static JsonObject album(StubServer.Call call, String id) {
        JsonObject album = call.store.find("audioAlbums", "id", id).deepCopy();
        List<JsonObject> books = new ArrayList<>();
        List<JsonPrimitive> covers = new ArrayList<>();
        for (JsonElement bookId : album.getAsJsonArray("bookIds")) {
            JsonObject book = call.store.find("audios", "bookId", bookId.getAsString()).deepCopy();
            // the play-all queues the books that carry an audio address: those the user may hear
            book.addProperty("audioUrl", ContentRoutes.mayHear(call, book) ? call.mediaUrl(book.get("fragmentId").getAsString()) : "");
            book.addProperty("hasOwned", ContentRoutes.owned(call, book));
            books.add(book);
            covers.add(new JsonPrimitive(""));
        }
        album.add("books", array(books));
        album.add("bookCovers", array(covers));
        album.addProperty("count", books.size());
        // owned: a paid order for the album, or for each of its books
        album.addProperty("hasOwned", books.stream().allMatch(book -> book.get("hasOwned").getAsBoolean()));
        album.addProperty("isFavorite", call.store.favorite(call.user(), null, id) != null);
        return album;
    }

    /** The feifan membership offer: its price, its tip and the texts of its two dialogs. */
    static JsonObject offer(Store store) {
        return store.list("feifanOffer").get(0);
    }
}
