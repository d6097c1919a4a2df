/*
 * Checks that JSON answers parsed with Gson fill the response envelope classes, and that their
 * success, message and data helpers behave as screens expect. It also covers the status check that
 * turns a known status code into an exception. The last test runs a local HTTP server with the
 * client from HttpClientManager to check that cookies from different responses are all sent back
 * together.
 */
package io.zaltevia.baselibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.zaltevia.baselibrary.api.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.baselibrary.bean.TagModel;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Server answers map to the response envelopes that the API classes declare. */
public class ResponseModelTest {

    private final Gson gson = new Gson();

    @Test
    public void listAnswerCarriesItsItemsAndPaging() {
        // Status "0000" counts as success; the TypeToken lets Gson read the list items and the
        // page block into typed fields.
        BaseJavaResponseArrayModel<TagModel> model = gson.fromJson(
                "{\"status\":\"0000\",\"data\":[{\"tagId\":\"7\",\"tag\":\"history\"}],"
                        + "\"page\":{\"pageNo\":2,\"pageSize\":10,\"totalCount\":11}}",
                new TypeToken<BaseJavaResponseArrayModel<TagModel>>() {}.getType());
        assertTrue(model.responseSuccess());
        assertEquals("history", model.getData().get(0).tag);
        assertEquals(11, model.getPage().getTotalCount());
    }

    @Test
    public void failedAnswerThrowsItsCheckMessageOrFallsBack() {
        // Status "1001" is a failure, and the empty msg makes the fallback text win.
        BaseJavaResponseModel<String> model = gson.fromJson("{\"status\":\"1001\",\"msg\":\"\"}",
                new TypeToken<BaseJavaResponseModel<String>>() {}.getType());
        assertFalse(model.responseSuccess(false));
        assertEquals("fallback", model.getMsgWithFallback("fallback"));
        // On a failed answer getDataWithCheck throws a RuntimeException carrying the caller's
        // message rather than returning null.
        try {
            model.getDataWithCheck("load failed");
            fail();
        } catch (RuntimeException e) {
            assertEquals("load failed", e.getMessage());
        }
        BaseJavaResponseModel<String> empty = gson.fromJson("{\"status\":\"0000\"}",
                new TypeToken<BaseJavaResponseModel<String>>() {}.getType());
        // A successful answer without data returns the given default instead of throwing.
        assertEquals("none", empty.getDataWithCheck("", false, "none"));
    }

    @Test
    public void knownStatusCodeBecomesAnErrorTheOldLoginCodeCatches() throws Exception {
        BaseResponseModel model = gson.fromJson("{\"statusCode\":10006}", BaseResponseModel.class);
        try {
            // check() gives a consumer that throws for status code 10006; the thrown object is the
            // http.exception class and keeps its code.
            StatusErrorException.<BaseResponseModel>check().accept(model);
            fail();
        } catch (io.zaltevia.baselibrary.http.exception.StatusErrorException e) {
            assertEquals(10006, e.getStatusCode());
        }
        // A code the lookup does not know, such as 42, gives null.
        assertNull(io.zaltevia.baselibrary.http.exception.StatusErrorException.get(42));
        // The http.exception class is also an instance of the http package's
        // ResourceLoseException, so catch blocks written against that type still catch it.
        assertTrue(new io.zaltevia.baselibrary.http.exception.ResourceLoseException(6, "gone")
                instanceof ResourceLoseException);
    }

    @Test
    public void aNewCookieFromTheHostKeepsItsSessionCookie() throws Exception {
        List<String> sent = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port; each request's Cookie header is recorded, as
        // "null" when absent.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            sent.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            if (exchange.getRequestURI().getPath().equals("/login")) {
                exchange.getResponseHeaders().add("Set-Cookie", "session=s1");
            } else {
                exchange.getResponseHeaders().add("Set-Cookie", "theme=dark");
            }
            // Length -1 sends the headers with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = HttpClientManager.getInstance().newBuilder().withDefaults().build();
            // /login sets session=s1 and /home sets theme=dark, so the /books request must carry
            // both.
            for (String path : new String[] {"/login", "/home", "/books"}) {
                client.newCall(new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + path).build())
                        .execute().close();
            }
            // The third request shows that the later cookie was added without dropping the session
            // cookie, in this order.
            assertEquals("theme=dark; session=s1", sent.get(2));
        } finally {
            server.stop(0);
        }
    }
}
