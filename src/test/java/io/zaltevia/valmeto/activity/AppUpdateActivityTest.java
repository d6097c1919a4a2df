package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.StandInApp;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * O7: the settings' update check says the app is current when no newer release exists; an older
 * installed version is offered the newest release, whose update button hands it back for download.
 * Its own sandbox (instrumentedPackages): the settings screen leaves state that later tests of a
 * shared sandbox trip over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class, instrumentedPackages = "io.zaltevia.valmeto.activity")
public class AppUpdateActivityTest {

    @Test
    public void anOlderVersionIsOfferedTheNewestRelease() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().destroy();
        ARouter.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.checkUpdate();
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
        }
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        android.content.pm.PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        String version = installed.versionName;
        installed.versionName = "5.2.0";
        settings.checkUpdate();
        ShadowActivity.IntentForResult offer = null;
        for (int i = 0; i < 500 && offer == null; i++) {
            idle();
            offer = shadowOf(settings).getNextStartedActivityForResult();
        }
        assertNotNull(offer);
        assertEquals(1229, offer.requestCode);
        // the package manager outlives the test in its sandbox
        installed.versionName = version;
        AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class, offer.intent).setup().get();
        assertEquals("V5.3.2", ((TextView) update.findViewById(R.id.txt_version)).getText().toString());
        assertEquals("首页改版；后台播放更稳定", ((TextView) update.findViewById(R.id.txt_update_content)).getText().toString());

        update.findViewById(R.id.btn_update).performClick();
        assertTrue(update.isFinishing());
        assertEquals(1229, shadowOf(update).getResultCode());
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
}
