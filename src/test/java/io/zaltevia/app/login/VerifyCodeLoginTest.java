package io.zaltevia.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.login.entity.SendVerityCodeReqEntity;
import io.zaltevia.app.login.entity.VerityCodeLoginReqEntity;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.app.login.viewmodel.vertifycode.VerifyCodeModel;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.stubserver.StubServer;
import io.zaltevia.stubserver.Store;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Logging in with phone + SMS code through the login module's model and LoginApi, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeLoginTest {

    private StubServer server;
    private VerifyCodeModel model;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(Store.load(Paths.get("stubs/server/store.json")));
        // Port 0 lets the server pick any free port, and the real port is what start returns.
        int port = server.start(0);
        model = new VerifyCodeModel();
        // Gson turns the JSON into the entities, and the RxJava2 adapter lets the LoginApi methods
        // return observables that the model subscribes to.
        model.api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + port + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(LoginApi.class);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The model is handed an activity built through its whole lifecycle up to setup.
        model.activity = activity;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static VerityCodeLoginReqEntity request(String mobile, String code) {
        VerityCodeLoginReqEntity entity = new VerityCodeLoginReqEntity();
        entity.setMobile(mobile);
        entity.setVerificationCode(code);
        // "login" is the same source that the send request uses, so the code that was sent applies
        // to this login.
        entity.setSource("login");
        return entity;
    }

    /** Runs the main looper until the request, made on an io thread, has answered. */
    private static void await(AtomicReference<?> result, AtomicReference<Throwable> error) throws InterruptedException {
        // The loop stops as soon as either reference is set, so a failure ends the wait as quickly
        // as an answer does.
        for (long end = System.currentTimeMillis() + 60_000; result.get() == null && error.get() == null; ) {
            // After 60 s with neither reference set, the test fails with an AssertionError instead
            // of hanging.
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: result.get() == null && error.get() == null");
            Thread.sleep(10);
            // Idling the main looper on each pass lets callbacks that were posted to the main
            // thread run, so the references can get filled.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendsTheCodeThenLogsInWithIt() throws Exception {
        SendVerityCodeReqEntity send = new SendVerityCodeReqEntity();
        send.setMobile("13800000001");
        send.setAreaCode("+86");
        send.setSource("login");
        AtomicReference<GeeSendMsgModel> sent = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        model.getSendVerityCode(send).subscribe(sent::set, error::set);
        await(sent, error);
        // With needGeetest false, no captcha step stands between sending the code and using it.
        assertFalse(sent.get().needGeetest);

        AtomicReference<UserInfoModel> user = new AtomicReference<>();
        model.requestVerificationCodeLogin(request("13800000001", "123456")).subscribe(user::set, error::set);
        await(user, error);
        assertEquals(Long.valueOf(1001), user.get().getUid());
    }
}
