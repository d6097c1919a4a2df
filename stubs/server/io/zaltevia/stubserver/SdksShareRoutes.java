package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Stands in for the app server's side of the Youzan shop login (YouzanApi, Youzan/Login): the
 * signed-in user's token is exchanged for a shop session (a new access token and cookie each time);
 * a guest gets none and the shop opens without a login. No Youzan server is asked. Also the
 * share cards: the QR code card of a medal, goal, sign-in or picture share (App/QrCode), the
 * screenshot share's texts and link and those of a discover page's share picture (share/v100/image),
 * from the store's "shareCard", its main title led by the user's name (a guest's card has none);
 * the book poster's book and card; the share panel's guide line by the panel's share source (the store's
 * "shareGuides", none for another source) and the report of a share, counted on the Discover article shared.
 */
final class SdksShareRoutes {

    private SdksShareRoutes() {
    }

    static void register(StubServer server) {
        server.dotNet("Youzan/Login", call -> {
            JsonObject user = call.user();
            if (user == null) {
                throw new StubServer.Failure("0", "not logged in");
            }
            return obj("data", obj("accessToken", UUID.randomUUID().toString(), "openUserId", user.get("uid").getAsString(),
                    "cookieKey", "open_cookie_shop", "cookieValue", UUID.randomUUID().toString()));
        });
        server.dotNet("App/QrCode", call -> {
            JsonObject card = shareCard(call);
            return obj("mainTitle", card.get("mainTitle"), "subHeading", card.get("subHeading"), "subTitle", card.get("subTitle"),
                    "qrCodeUrl", card.get("link"));
        });
        server.java("resource-orchestration-system/share/v100/screenshot", call -> {
            JsonObject card = shareCard(call);
            return obj("shareLink", card.get("link"), "shareTitles", titles(card));
        });
        server.java("resource-orchestration-system/share/v100/image", call -> {
            JsonObject card = shareCard(call);
            JsonObject titles = titles(card);
            titles.add("shareLink", card.get("link"));
            return titles;
        });
        // The book poster (PosterCodeFragment): no posters made by the server, so the app builds
        // its own from the book's name and summary and the card's link and titles (a guest's card
        // has no name before its main title).
        server.java("athena-orchestration-system/fragment/v101/share", call -> {
            String fragmentId = call.string("fragmentId", "");
            JsonObject book = ContentRoutes.bookOfPart(call.store, fragmentId);
            JsonObject card = shareCard(call);
            return obj("bookCoverUrl", "", "bookName", book.get("title"), "summary", book.get("summary"), "posterImageUrl", new JsonArray(),
                    "shareLink", card.get("link").getAsString() + "?fragmentId=" + fragmentId, "shareTitles", titles(card));
        });
        server.dotNet("Share/GuideContent", call -> {
            JsonObject guides = call.store.value("shareGuides").getAsJsonObject();
            String source = call.string("shareSource", "");
            return obj("data", obj("shareGuideText", guides.has(source) ? guides.get(source).getAsString() : ""));
        });
        server.java("resource-orchestration-system/share/v100/userShare", call -> {
            JsonObject article = call.store.find("articles", "resourceId", call.string("resourceId", ""));
            article.addProperty("shareCount", article.has("shareCount") ? article.get("shareCount").getAsInt() + 1 : 1);
            return true;
        });
    }

    private static JsonObject titles(JsonObject card) {
        return obj("mainTitle", card.get("mainTitle"), "subHeading", card.get("subHeading"), "subTitle", card.get("subTitle"));
    }

    /** The store's share card, its main title led by the signed-in user's name (a guest's has none). */
    private static JsonObject shareCard(StubServer.Call call) {
        JsonObject card = call.store.value("shareCard").getAsJsonObject().deepCopy();
        JsonObject user = call.user();
        if (user != null) {
            card.addProperty("mainTitle", user.get("username").getAsString() + " " + card.get("mainTitle").getAsString());
        }
        return card;
    }
}
