package io.zaltevia.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.zaltevia.app.program.api.VirtualCurrency;
import io.zaltevia.baselibrary.api.HDApi;
import io.zaltevia.baselibrary.appconfig.bean.UserSettingModel;
import io.zaltevia.lib.basic.api.ApiBase;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.model.CoinPayModel;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The API server stand-in: its store's rules, its envelopes, and the app's Retrofit code against it. */
public class StubServerTest {

    /**
     * The same store backs the server, so a test can take a token from store.login while the
     * server answers calls on that data.
     */
    private Store store;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The relative path resolves against the test runner's working directory, so the file has
        // to be there when the tests run.
        store = Store.load(Paths.get("stubs/server/store.json"));
        server = new StubServer(store);
    }

    /**
     * Turns the name/value pairs that callers pass, in alternating order, into the request body
     * and returns the whole envelope. Callers then read status, data or page from it; with no
     * pairs an empty body is sent.
     */
    private JsonObject call(String path, Object... params) {
        return server.answer(path, StubServer.obj(params));
    }

    private String login() {
        // Takes a token straight from the store without going through the endpoint, using the
        // mobile and code that the login test shows to succeed; any test that needs a signed-in
        // user calls this first.
        return store.login("13800000001", "123456").get("token").getAsString();
    }

    @Test
    public void loginGivesASessionOnlyWhenMobileAndCodeMatch() {
        JsonObject session = call("/user-orchestration/login/api/v103/loginByVerificationCode",
                "mobile", "13800000001", "verificationCode", "123456");
        // A matching mobile and code give status 0000 and a token in data, and that token then
        // resolves to uid 1001 in userInfo.
        assertEquals("0000", session.get("status").getAsString());
        String token = session.getAsJsonObject("data").get("token").getAsString();
        assertEquals(1001, call("/user-orchestration/user/api/v101/userInfo", "token", token)
                .getAsJsonObject("data").get("uid").getAsLong());

        // A wrong code and an unknown mobile both give status 1001, so the caller cannot tell the
        // two failures apart.
        assertEquals("1001", call("/user-orchestration/login/api/v103/loginByVerificationCode",
                "mobile", "13800000001", "verificationCode", "654321").get("status").getAsString());
        assertEquals("1001", call("/user-orchestration/login/api/v103/loginByVerificationCode",
                "mobile", "13900000000", "verificationCode", "123456").get("status").getAsString());
        // A token the store never issued gets 0017, not the login failure status.
        assertEquals("0017", call("/user-orchestration/user/api/v101/userInfo", "token", "forged").get("status").getAsString());
    }

    @Test
    public void listsPageThroughTheStore() {
        // With three books and pageSize 2, page 2 holds only the third book, id 203, while
        // page.totalCount still says 3. Page 3 starts past the end and comes back as an empty list
        // instead of an error.
        JsonObject second = call("/athena-orchestration-system/app/book/v100/list", "pageNo", 2, "pageSize", 2);
        assertEquals(1, second.getAsJsonArray("data").size());
        assertEquals(203, second.getAsJsonArray("data").get(0).getAsJsonObject().get("bookId").getAsLong());
        assertEquals(3, second.getAsJsonObject("page").get("totalCount").getAsInt());
        assertEquals(0, call("/athena-orchestration-system/app/book/v100/list", "pageNo", 3, "pageSize", 2)
                .getAsJsonArray("data").size());

        // categoryIds goes as a JSON array; filtering on category 2 matches two books, and each
        // book in the reply carries its category name.
        JsonArray psychology = new JsonArray();
        psychology.add(2);
        JsonObject byCategory = call("/resource-orchestration-system/books/bookInfoByCategory",
                "page", 1, "pageSize", 10, "categoryIds", psychology).getAsJsonObject("data");
        assertEquals(2, byCategory.get("totalCount").getAsInt());
        assertEquals("Psychology", byCategory.getAsJsonArray("books").get(0).getAsJsonObject().get("categoryName").getAsString());
        // The home tab's category page: newest first, or most played first.
        assertEquals("Calm Mind", call("/resource-orchestration-system/books/bookInfoByCategory", "categoryId", 2, "order", 1)
                .getAsJsonObject("data").getAsJsonArray("books").get(0).getAsJsonObject().get("title").getAsString());
        // Only order differs from the call above: order 1 puts Calm Mind first and order 2 puts
        // Mind Habits first, so this data tells the two orderings apart.
        assertEquals("Mind Habits", call("/resource-orchestration-system/books/bookInfoByCategory", "categoryId", 2, "order", 2)
                .getAsJsonObject("data").getAsJsonArray("books").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void shelfAddIsWhatLaterShelfAndDetailShow() {
        String token = login();
        // The ebookInfo calls have no leading slash while the shelf calls do, and the test expects
        // the same book state from both forms; e402 starts off the shelf.
        assertFalse(call("innovation-orchestration/api/ebook/v100/ebookInfo", "token", token, "ebookId", "e402")
                .getAsJsonObject("data").get("isBookshelf").getAsBoolean());

        // The reply to the add is ignored; its effect is checked through the shelf list and the
        // isBookshelf flag.
        call("/innovation-orchestration/api/ebook/v100/bookShelves", "token", token, "ebookId", "e402");

        JsonArray shelf = call("/innovation-orchestration/api/ebook/v100/bookshelfInfo", "token", token)
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, shelf.size());
        assertEquals("e402", shelf.get(0).getAsJsonObject().get("ebookId").getAsString());
        assertTrue(call("innovation-orchestration/api/ebook/v100/ebookInfo", "token", token, "ebookId", "e402")
                .getAsJsonObject("data").get("isBookshelf").getAsBoolean());

        // underShelf takes an array of ids, whereas bookShelves takes a single id.
        JsonArray remove = new JsonArray();
        remove.add("e402");
        call("/innovation-orchestration/api/ebook/v100/underShelf", "token", token, "ebookId", remove);
        assertEquals(0, call("/innovation-orchestration/api/ebook/v100/bookshelfInfo", "token", token)
                .getAsJsonObject("data").getAsJsonArray("list").size());
        // Adding an id the store does not know gives status 0404.
        assertEquals("0404", call("/innovation-orchestration/api/ebook/v100/bookShelves", "token", token, "ebookId", "none")
                .get("status").getAsString());
    }

    @Test
    public void appRetrofitCollectingABookMarksItsDetailAndFillsTheFolder() throws Exception {
        // Port 0 lets the server pick a free port; start returns the port it bound, and appApi
        // builds the base URL from it.
        int port = server.start(0);
        try {
            ApiBase api = appApi(ApiBase.class, port);
            String token = login();
            Map<String, Object> favorite = new HashMap<>();
            favorite.put("token", token);
            favorite.put("sourceType", 1);
            favorite.put("resourceType", 1);
            // The id goes as the string 103 here, while bookDetail below sends fragmentId as the
            // number 103; the test expects both to name the same book.
            favorite.put("id", "103");
            // Success is judged by the new favourite getting a positive id.
            assertTrue(api.setFavorite(favorite).blockingFirst().getData().id > 0);

            Map<String, Object> detail = new HashMap<>();
            detail.put("token", token);
            detail.put("fragmentId", 103L);
            BookDetailModel book = api.bookDetail(detail).blockingFirst().getData();
            assertEquals("Mind Habits", book.getTitle());
            assertTrue(book.isFavorite());
            // The count is 1 after this single favourite. folder/detail called without an id lists
            // the folder the new favourite went into.
            assertEquals(1, book.getFavoriteCount());
            assertEquals("Mind Habits", call("resource-orchestration-system/favorite/v100/folder/detail", "token", token)
                    .getAsJsonObject("data").getAsJsonArray("books").get(0).getAsJsonObject().get("title").getAsString());

            // Removal sends the same body as the add, after which the detail's favourite flag is
            // false again.
            api.setUnFavorite(favorite).blockingFirst();
            assertFalse(api.bookDetail(detail).blockingFirst().getData().isFavorite());
        } finally {
            // Stopped here instead of in an @After because only the Retrofit tests start the
            // server.
            server.stop();
        }
    }

    @Test
    public void favouritesMoveIntoANewFolder() {
        String token = login();
        // A favourite added without a folder lands in the folder that folder/detail returns when
        // no id is given.
        long favorite = call("resource-orchestration-system/favorite/v100/add", "token", token, "resourceType", 1, "id", "101")
                .getAsJsonObject("data").get("id").getAsLong();
        long folder = call("resource-orchestration-system/favorite/v100/folder/add", "token", token, "title", "Later")
                .getAsJsonObject("data").get("id").getAsLong();
        JsonArray ids = new JsonArray();
        ids.add(favorite);
        // favoriteIds is an array of the ids that the add returned, and targetFolder is the id
        // returned by folder/add.
        call("resource-orchestration-system/favorite/v100/folder/move", "token", token, "favoriteIds", ids, "targetFolder", folder);

        // After the move the default folder is empty and Later holds book 101, The Effective Team.
        // folder/list then counts two folders.
        assertEquals(0, call("resource-orchestration-system/favorite/v100/folder/detail", "token", token)
                .getAsJsonObject("data").getAsJsonArray("books").size());
        assertEquals("The Effective Team", call("resource-orchestration-system/favorite/v100/folder/detail", "token", token, "id", folder)
                .getAsJsonObject("data").getAsJsonArray("books").get(0).getAsJsonObject().get("title").getAsString());
        assertEquals(2, call("resource-orchestration-system/favorite/v100/folder/list", "token", token).getAsJsonArray("data").size());
    }

    @Test
    public void aNewDefaultAddressTakesTheMarkFromTheOthers() {
        String token = login();
        // addressId 0 makes save create a new entry and return its id; two such saves give two
        // addresses, as the later count shows.
        long first = call("user-orchestration/user/addr/v100/save", "token", token, "addressId", 0, "contactName", "Lin",
                "defaultAddress", false).getAsJsonObject("data").get("id").getAsLong();
        long second = call("user-orchestration/user/addr/v100/save", "token", token, "addressId", 0, "contactName", "Chen",
                "defaultAddress", true).getAsJsonObject("data").get("id").getAsLong();

        JsonArray list = call("user-orchestration/user/addr/v100/list", "token", token).getAsJsonArray("data");
        // Saving Chen as the default puts that address first in the list and clears the flag on
        // Lin's address.
        assertEquals(second, list.get(0).getAsJsonObject().get("addressId").getAsLong());
        assertFalse(list.get(1).getAsJsonObject().get("defaultAddress").getAsBoolean());
        // Deleting by the first address's id leaves only the second one.
        call("user-orchestration/user/addr/v100/del", "token", token, "id", first);
        assertEquals(1, call("user-orchestration/user/addr/v100/list", "token", token).getAsJsonArray("data").size());
    }

    @Test
    public void whatTheReaderSavesIsARecentRead() {
        String token = login();
        // A freshly loaded store has no recent reads for this user.
        assertEquals(0, call("innovation-orchestration/api/ebook/readRecord/queryRecentReads", "token", token).getAsJsonArray("data").size());
        // ebookRecord is sent as a JSON string, not as an object; setting a record for e403 is
        // what puts Garden Year into recent reads.
        call("innovation-orchestration/api/ebook/record/v100/set", "token", token, "ebookId", "e403", "ebookRecord", "{\"chapter\":2}");

        JsonArray recent = call("innovation-orchestration/api/ebook/readRecord/queryRecentReads", "token", token).getAsJsonArray("data");
        assertEquals("Garden Year", recent.get(0).getAsJsonObject().get("title").getAsString());
        // With isCleanOut true and no ids, the delete empties the whole list.
        call("innovation-orchestration/api/ebook/readRecord/deleteRecentReads", "token", token, "isCleanOut", true);
        assertEquals(0, call("innovation-orchestration/api/ebook/readRecord/queryRecentReads", "token", token).getAsJsonArray("data").size());
    }

    @Test
    public void theDiscoverFeedLoadsMoreFromItsLastItemsDate() {
        // Without a date the feed lists its items newest first.
        JsonArray first = call("info-orchestration-system/index/v101/overview").getAsJsonObject("data").getAsJsonArray("recommendForYou");
        // The last item has the oldest date. Passing that date back is how more items are loaded,
        // and on this store's data that call returns none.
        long last = first.get(first.size() - 1).getAsJsonObject().get("date").getAsLong();
        assertTrue(first.get(0).getAsJsonObject().get("date").getAsLong() > last);
        assertEquals(0, call("info-orchestration-system/index/v101/overview", "date", last)
                .getAsJsonObject("data").getAsJsonArray("recommendForYou").size());
    }

    @Test
    public void unknownPathsGetAnErrorEnvelope() {
        // A path that matches no endpoint still gets an envelope, with status 404 and a JSON null
        // in data, instead of an exception.
        JsonObject answer = call("/no/such/endpoint");
        assertEquals("404", answer.get("status").getAsString());
        assertTrue(answer.get("data").isJsonNull());
    }

    /** The app's Retrofit interface as BaseApi.retrofit builds it, pointed at the stand-in on a free port. */
    private <T> T appApi(Class<T> type, int port) {
        // No interceptors or custom Gson are added, so requests go out exactly as the interfaces
        // declare them. The base URL ends with a slash, as Retrofit requires.
        return new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + port + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(type);
    }

    @Test
    public void appRetrofitStartConfigAndUserSettings() throws Exception {
        int port = server.start(0);
        try {
            HDApi api = appApi(HDApi.class, port);
            // appConfig is called with an empty string, and its reply is read as a raw JsonObject
            // whose configs map holds privacy.version 1.
            assertEquals(1, api.appConfig("").blockingFirst().getAsJsonObject("configs").get("privacy.version").getAsInt());

            Map<String, Object> body = new HashMap<>();
            // One body serves both calls: the setting key and value are removed before the read,
            // so only appId and token go to userSettingInfo.
            body.put("appId", "2001");
            body.put("token", login());
            body.put("settingKey", "autoPlay");
            body.put("settingValue", "0");
            assertTrue(api.updateUserSetting(body).blockingFirst().responseSuccess());
            body.remove("settingKey");
            body.remove("settingValue");
            // After that single update the user has exactly one setting, holding the written value
            // 0.
            List<UserSettingModel> settings = api.userSettingInfo(body).blockingFirst().getData();
            assertEquals(1, settings.size());
            assertEquals("0", settings.get(0).getSettingValue());
        } finally {
            server.stop();
        }
    }

    @Test
    public void appRetrofitCoinPurchaseFindsNoBalance() throws Exception {
        int port = server.start(0);
        try {
            // Buying album 301 with the login token gets status 0, the store's message and no
            // order number.
            CoinPayModel paid = appApi(VirtualCurrency.class, port).buyAlbum(login(), "301").blockingFirst();
            assertEquals(Integer.valueOf(0), paid.getStatus());
            assertEquals("余额不足", paid.getMessage());
            assertEquals(null, paid.getOrderNumber());
        } finally {
            server.stop();
        }
    }
}
