package io.zaltevia.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.main.MainApplication;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.app.login.viewmodel.eula.EulaActivity;
import io.zaltevia.app.login.entity.IxreNixEntity;
import io.zaltevia.app.login.entity.VerifyCodeInfoEntity;
import io.zaltevia.app.login.viewmodel.login.LoginActivity;
import io.zaltevia.app.login.viewmodel.regionsearch.RegionSearchActivity;
import io.zaltevia.app.login.viewmodel.thirdparty.ThirdPartyRegisterActivity;
import io.zaltevia.app.login.viewmodel.vertifycode.VerifyCodeActivity;
import io.zaltevia.lib.basic.network.http.creator.RetrofitCreator;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.edittext.VerityCodeViewLayout;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.start.Starter;
import io.zaltevia.stubserver.Store;
import io.zaltevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * From the register guide a person opens the phone login, asks for a code, types it, and the
 * guide keeps the session in UserService, all against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// The login entities, instrumented here, give these tests a sandbox of their own beside AppStartTest's.
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowRouteClassUtils.class,
        instrumentedPackages = {"com.alibaba.android.arouter.utils", "io.zaltevia.app.login.entity"})
public class PhoneLoginFlowTest {

    /** The app keeps the first base URL that it saw for calls off the gateway (oauth/login): each test's stand-in listens on that port again. */
    private static int port;
    private StubServer server;
    private Starter starter;
    private String serverUrl;

    @Before
    public void setUp() throws Exception {
        // the base URL that the login calls off the gateway keep (RetrofitCreator's builder) goes with the process too:
        // another test class of this sandbox may have set it to its own server
        Field retrofit = RetrofitCreator.class.getDeclaredField("builder");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        server = new StubServer(Store.load(Paths.get("stubs/server/store.json")));
        port = server.start(port);
        serverUrl = "http://localhost:" + port + "/";
        starter = Starter.open(serverUrl);
        // each test starts as after an install: the consent that an earlier test of this sandbox kept (its database outlives
        // the test) is asked again, so the app's start-up runs whole, as the consent starts it (a logged-out user is asked)
        AppConfigManager.getInstance().setConfig("PRIVACY_POLICY_VISION", -1);
    }

    /** A device starts the Application once per process: what it set up statically goes with the process. */
    @After
    public void tearDown() throws Exception {
        StandInLogin.logOut(); // the stored user outlives a test in its sandbox
        starter.close();
        server.stop();
        ARouter.getInstance().destroy();
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
    }

    /** The launcher leads through consent (which starts the SDKs) to the main screen; then the guide's phone login. */
    private void openPhoneLogin() throws Exception {
        starter.launch().settle(1000, 60000);
        starter.launch("/login/RegisterGuideActivity", new Bundle()).settle(500, 20000);
        ((CheckBox) starter.screen().findViewById(R.id.cb_agree)).setChecked(true);
        starter.screen().findViewById(R.id.login_register_guide_login).performClick();
        starter.settleUntil("LoginActivity", () -> starter.screen() instanceof LoginActivity);
        assertEquals(LoginActivity.class, starter.screen().getClass());
        ((TextView) starter.screen().findViewById(R.id.acEt_phone_number)).setText("13800000001");
    }

    private void assertLoggedInAs1001() throws InterruptedException {
        assertLoggedInAs("1001");
    }

    private void assertLoggedInAs(String uid) throws InterruptedException {
        starter.settleUntil("a login", () -> UserService.getInstance().isLoggedIn());
        starter.settle(500, 20000); // what the login starts runs on, as on a device
        assertEquals(uid, String.valueOf(UserService.getInstance().getUserBean().getUid()));
    }

    @Test
    public void logsInByPhoneAndCodeFromTheRegisterGuide() throws Exception {
        openPhoneLogin();
        ((CheckBox) starter.screen().findViewById(R.id.acCb_change_login)).setChecked(true);
        // Code mode hides the password row (cl_pwd holds the field).
        assertFalse(starter.screen().findViewById(R.id.acEt_pwd).isShown());
        starter.screen().findViewById(R.id.layout_rel).performClick();
        starter.settleUntil("VerifyCodeActivity", () -> starter.screen() instanceof VerifyCodeActivity);

        assertEquals(VerifyCodeActivity.class, starter.screen().getClass());
        ((VerityCodeViewLayout) starter.screen().findViewById(R.id.vc_vl_input_code)).setClipText("123456");
        starter.settle(500, 20000);
        assertLoggedInAs1001();
    }

    /** A number that no user has asks for a code and signs up with the stand-in's sign-up code: a new user, logged in. */
    @Test
    public void aNewNumberSignsUpWithItsCode() throws Exception {
        openPhoneLogin();
        ((TextView) starter.screen().findViewById(R.id.acEt_phone_number)).setText("13700000077");
        ((CheckBox) starter.screen().findViewById(R.id.acCb_change_login)).setChecked(true);
        starter.screen().findViewById(R.id.layout_rel).performClick();
        starter.settleUntil("VerifyCodeActivity", () -> starter.screen() instanceof VerifyCodeActivity);

        assertEquals(VerifyCodeActivity.class, starter.screen().getClass());
        ((VerityCodeViewLayout) starter.screen().findViewById(R.id.vc_vl_input_code)).setClipText("135790");
        starter.settleUntil("a login", () -> UserService.getInstance().isLoggedIn());
        assertEquals("用户0077", UserService.getInstance().getUserBean().getUsername());
    }

    /** QQ (its app on the phone): the stand-in's QQ account is linked to user 1002, who is logged in. */
    @Test
    public void aLinkedQqAccountLogsItsUserIn() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        openPhoneLogin();
        starter.screen().findViewById(R.id.acIv_login_qq).performClick();
        starter.settle(500, 20000);
        assertLoggedInAs("1002");
    }

    /** Weibo: an account that no user has leads on to binding a phone, with the account's id. */
    @Test
    public void anUnlinkedWeiboAccountOpensThePhoneBinding() throws Exception {
        openPhoneLogin();
        starter.screen().findViewById(R.id.acIv_llogin_weibo).performClick();
        starter.settleUntil("ThirdPartyRegisterActivity", () -> starter.screen() instanceof ThirdPartyRegisterActivity);

        assertEquals(ThirdPartyRegisterActivity.class, starter.screen().getClass());
        VerifyCodeInfoEntity binding = ((ThirdPartyRegisterActivity) starter.screen()).mVerifyCodeInfoEntity;
        assertEquals(List.of("1", "standin-sina"), List.of(binding.oauthProvider, binding.openId));
    }

    /** Password mode: a wrong password is refused with the server's message, the right one logs in. */
    @Test
    public void aWrongPasswordIsRefusedTheRightOneLogsIn() throws Exception {
        openPhoneLogin();
        LoginActivity login = (LoginActivity) starter.screen();
        ((TextView) login.findViewById(R.id.acEt_pwd)).setText("wrong2021");
        login.findViewById(R.id.layout_rel).performClick();
        starter.settle(500, 20000);
        starter.settleUntil("the error hint", () -> ((TextView) login.findViewById(R.id.acTv_error_hint)).length() > 0);
        assertEquals("手机号或密码错误", ((TextView) login.findViewById(R.id.acTv_error_hint)).getText().toString());
        assertFalse(UserService.getInstance().isLoggedIn());

        ((TextView) login.findViewById(R.id.acEt_pwd)).setText("reader2021");
        login.findViewById(R.id.layout_rel).performClick();
        starter.settle(500, 20000);
        assertLoggedInAs1001();
    }

    /** A number longer than the field is cut to the 11 digits that it shows, and those log in. */
    @Test
    public void aTooLongNumberLogsInAsTheDigitsShown() throws Exception {
        openPhoneLogin();
        LoginActivity login = (LoginActivity) starter.screen();
        TextView phone = login.findViewById(R.id.acEt_phone_number);
        phone.setText("");
        phone.setText("1380000000199");
        assertEquals("138 0000 0001", phone.getText().toString());
        ((TextView) login.findViewById(R.id.acEt_pwd)).setText("reader2021");
        login.findViewById(R.id.layout_rel).performClick();
        starter.settle(500, 20000);
        assertLoggedInAs1001();
    }

    /** The third wrong password in a row offers the other ways in: reset the password or log in by code. */
    @Test
    public void theThirdWrongPasswordOffersTheOtherWaysIn() throws Exception {
        openPhoneLogin();
        LoginActivity login = (LoginActivity) starter.screen();
        TextView hint = login.findViewById(R.id.acTv_error_hint);
        ((TextView) login.findViewById(R.id.acEt_pwd)).setText("wrong2021");
        for (int tries = 1; tries <= 3; tries++) {
            assertFalse(blockDialogShown());
            hint.setText("");
            login.findViewById(R.id.layout_rel).performClick();
            starter.settle(500, 20000);
            starter.settleUntil("the error hint", () -> hint.length() > 0);
        }
        assertTrue(blockDialogShown());
        assertFalse(UserService.getInstance().isLoggedIn());
    }

    private static boolean blockDialogShown() {
        String title = RuntimeEnvironment.getApplication().getString(R.string.dialog_user_input_always_error);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<>();
            if (dialog.isShowing()) {
                dialog.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            }
            if (!found.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** A WeChat sign-in that no account holds opens the binding screen with each value in its field. */
    @Test
    public void anUnknownSignInOpensTheBindingWithItsFields() throws Exception {
        openPhoneLogin();
        IxreNixEntity signIn = new IxreNixEntity();
        signIn.provider = "2";
        signIn.accessToken = "access-token";
        signIn.openid = "open-id";
        signIn.unionId = "union-id";
        ((LoginActivity) starter.screen()).onJumpThirdPartyRegisterActivity(signIn);
        starter.settleUntil("ThirdPartyRegisterActivity", () -> starter.screen() instanceof ThirdPartyRegisterActivity);

        assertEquals(ThirdPartyRegisterActivity.class, starter.screen().getClass());
        VerifyCodeInfoEntity binding = ((ThirdPartyRegisterActivity) starter.screen()).mVerifyCodeInfoEntity;
        assertEquals(List.of("2", "access-token", "open-id", "union-id"),
                List.of(binding.oauthProvider, binding.accessToken, binding.openId, binding.unionId));
    }

    /** The agreement under the login button opens the user agreement from the API host. */
    @Test
    public void theAgreementOpensFromTheLoginScreen() throws Exception {
        openPhoneLogin();
        starter.screen().findViewById(R.id.actLl_login_aggreement).performClick();
        starter.settleUntil("EulaActivity", () -> starter.screen() instanceof EulaActivity);

        assertEquals(EulaActivity.class, starter.screen().getClass());
        WebView page = starter.screen().findViewById(R.id.webView);
        assertEquals(serverUrl + "app/eula/index.html", shadowOf(page).getLastLoadedUrl());
        HttpURLConnection answer = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        assertEquals(200, answer.getResponseCode());
    }

    /** The region picker's search box (laid out, not 0 px) finds a region; picking it sets the login's area code. */
    @Test
    public void aRegionFoundBySearchSetsTheAreaCode() throws Exception {
        openPhoneLogin();
        LoginActivity login = (LoginActivity) starter.screen();
        login.findViewById(R.id.acTv_region).performClick();
        starter.settle(500, 20000);
        android.view.View searchBox = starter.screen().findViewById(R.id.cl_search);
        assertTrue(searchBox.isShown() && searchBox.getHeight() > 0);
        searchBox.performClick();
        starter.settleUntil("RegionSearchActivity", () -> starter.screen() instanceof RegionSearchActivity);

        assertEquals(RegionSearchActivity.class, starter.screen().getClass());
        ((TextView) starter.screen().findViewById(R.id.acEt_msg)).setText("中国香港");
        RecyclerView regions = starter.screen().findViewById(R.id.rv_search_regions);
        starter.settleUntil("a region found", () -> regions.getChildCount() > 0);
        regions.getChildAt(0).findViewById(R.id.login_region_name).performClick();
        starter.settle(500, 20000);
        assertEquals("+852", ((TextView) login.findViewById(R.id.acTv_region)).getText().toString());
    }
}
