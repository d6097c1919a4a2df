/*
 * Sends an ApiRequest through the shared RequestManager to a local HTTP server and checks both
 * outcomes. The server is made before each test and stopped after it, and it keeps the raw request
 * body. It answers the like path with a JSON status and message, and any other path with 500 and
 * an empty object. send clears the last outcome, queues one form POST, and polls until a listener
 * has written its field.
 */
package io.zaltevia.valmeto.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import io.zaltevia.app.StandInApp;
import io.zaltevia.baselibrary.HDApplication;
import io.zaltevia.valmeto.api.SimpleResponseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The first request layer: a form POST whose answer reaches the listener as its model, and a failed one the error listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HDApplication.class)
public class ApiRequestTest {

    private HttpServer server;
    private String sentForm;
    private SimpleResponseModel answer;
    private VolleyError error;

    @Before
    public void startServer() throws Exception {
        // an earlier test's session receiver would take this test's application for its own
        StandInApp.forgetUserService(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; send reads it back from the server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            sentForm = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean known = exchange.getRequestURI().getPath().equals("/fragment/like");
            byte[] body = (known ? "{\"status\":1,\"message\":\"liked\"}" : "{}").getBytes(StandardCharsets.UTF_8);
            // Volley turns the 500 into a ServerError, which the second half of the test expects.
            exchange.sendResponseHeaders(known ? 200 : 500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void send(String path) throws InterruptedException {
        answer = null;
        error = null;
        Map<String, Object> params = new HashMap<>();
        params.put("fragmentId", 7L);
        // The null token goes into the params too. The expected body "fragmentId=7&" shows that it
        // is left out of the form, and that the kept entry ends with an ampersand.
        params.put("token", null);
        RequestManager.getInstance().add(new ApiRequest<>(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:" + server.getAddress().getPort() + path, params, SimpleResponseModel.class,
                response -> answer = response, failure -> error = failure));
        // Idling the main looper lets Volley deliver the parsed answer or the error there. Polling
        // stops once either field is set, or fails after 60 s.
        for (long end = System.currentTimeMillis() + 60_000; answer == null && error == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still no answer and no error");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theAnswerReachesTheListenerAsItsModelAndAFailureTheErrorListener() throws Exception {
        send("/fragment/like");
        assertEquals("fragmentId=7&", sentForm);
        assertNull(error);
        assertEquals(Integer.valueOf(1), answer.getStatus());
        assertEquals("liked", answer.getMessage());

        // send cleared both fields, so a null answer here proves the success listener was not
        // called for the failing path.
        send("/fragment/gone");
        assertNull(answer);
        assertTrue(error instanceof ServerError);
    }
}
