/*
 * Logs in, loads all popup configs through AppPopupWindowEventManager and opens
 * ContentPopupEventActivity for TYPE_CONNTENT_POPUP, made visible so that its views get laid out.
 * It checks that the close button is shown with a height, that its bottom edge fits within the
 * display height, and that onClickClose finishes the activity.
 */
package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.service.AppPopupWindowEventManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Home's operational pop-up, with the stand-in's popups: its close button is on the screen and closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.valmeto.service")
public class ContentPopupEventActivityTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void theCloseButtonIsOnTheScreenAndClosesThePopup() {
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        StandInLogin.logIn("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // the behaviour-tracking SDK records the pop-up's opening and closing, as MainApplication starts it
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        // blockingFirst waits for the first value the configs observable emits, so the popup data
        // is in place before the activity is built. That value and popupHasData must both be true.
        assertTrue(AppPopupWindowEventManager.getInstance().getAllPopupConfigs(app).blockingFirst());
        assertTrue(AppPopupWindowEventManager.getInstance().popupHasData());
        ContentPopupEventActivity popup = Robolectric.buildActivity(ContentPopupEventActivity.class,
                ContentPopupEventActivity.createIntent(app, AppPopupWindowEventManager.TYPE_CONNTENT_POPUP)).setup().visible().get();

        View close = popup.findViewById(R.id.btn_close);
        int[] at = new int[2];
        close.getLocationOnScreen(at);
        int screenHeight = popup.getResources().getDisplayMetrics().heightPixels;
        assertTrue(close.isShown() && close.getHeight() > 0);
        // The bottom edge is the top y plus the height. For example, y 1700 with height 120 on a
        // 1920-pixel display gives 1820 ≤ 1920 and passes. The message reports y and the display
        // height when it fails.
        assertTrue("close button at y=" + at[1] + " of " + screenHeight, at[1] + close.getHeight() <= screenHeight);

        popup.onClickClose();
        assertTrue(popup.isFinishing());
    }
}
