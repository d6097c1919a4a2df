package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.StandInApp;
import io.zaltevia.lib.basic.service.AppUpdateService;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.service.AppUpdateManager;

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
 * The settings' update check says the app is current when no newer release exists; an older
 * installed version is offered the newest release, whose update button hands it back for download;
 * the download is enqueued, and once done the installer is handed the file through the app's provider.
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
        for (long end = System.currentTimeMillis() + 60_000; ShadowToast.getTextOfLatestToast() == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: ShadowToast.getTextOfLatestToast() == null");
            idle();
        }
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        android.content.pm.PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        String version = installed.versionName;
        installed.versionName = "5.2.0";
        settings.checkUpdate();
        ShadowActivity.IntentForResult offer = null;
        for (long end = System.currentTimeMillis() + 60_000; offer == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: offer == null");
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

    @Test
    public void theUpdateButtonDownloadsTheReleaseAndInstallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the system's part: it creates the service that the update dialog binds, hands the dialog
        // the service's binder and the service the dialog's intent
        AppUpdateService service = Robolectric.buildService(AppUpdateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppUpdateService.class), service.new DownloadBinder());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class, AppUpdateActivity.createIntent(
                settings, "5.3.2", "", "http://127.0.0.1:1/valmeto.apk", false)).setup().get();
        update.onClickUpdate();
        settings.onActivityResult(1229, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        idle();
        service.onBind(shadowOf(app).getNextStartedService());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        service.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("io.zaltevia.valmeto.providers.CameraTempFileProvider", install.getData().getAuthority());

        // the service stays bound while the user is in the installer, and the downloads keep changing
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        idle();
    }

    // a sandbox of its own: the file provider keeps the files folder of the first test that used it
    @Test
    @Config(instrumentedPackages = {"io.zaltevia.valmeto.activity", "io.zaltevia.valmeto.service"})
    public void anAppScreenDownloadsTheReleaseAndInstallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        io.zaltevia.valmeto.service.AppUpdateService service = Robolectric.buildService(io.zaltevia.valmeto.service.AppUpdateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, io.zaltevia.valmeto.service.AppUpdateService.class), service.new DownloadBinder());
        Activity423MainActivity screen = Robolectric.buildActivity(Activity423MainActivity.class).setup().get();
        AppUpdateManager.getInstance().showUpdatePopup(screen, "5.3.2", "", "http://127.0.0.1:1/valmeto.apk", false);
        Intent offer = shadowOf(screen).getNextStartedActivityForResult().intent;
        AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class, offer).setup().get();
        update.onClickUpdate();
        shadowOf(screen).receiveResult(offer, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        idle();
        service.onBind(shadowOf(app).getNextStartedService());
        service.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        // the service stays bound while the user is in the installer, and the downloads keep changing
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        idle();
    }

    @Test
    public void anUpdateLeftBeforeItsDownloadIsDoneStopsCheckingItsProgress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent offer = new Intent().putExtra(AppUpdateService.BUNDLE_KEY_DOWNLOAD_URL, "http://127.0.0.1:1/valmeto.apk");
        AppUpdateService service = Robolectric.buildService(AppUpdateService.class).create().get();
        io.zaltevia.valmeto.service.AppUpdateService appService = Robolectric.buildService(io.zaltevia.valmeto.service.AppUpdateService.class).create().get();
        service.onBind(offer);
        appService.onBind(offer);
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        idle();

        // the user leaves the update dialog while the download goes on: no progress comes after
        service.onUnbind(offer);
        appService.onUnbind(offer);
        Thread.sleep(1100);
        idle();
        Thread.sleep(1100);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        // and an update asked for again is followed as before
        service.onBind(offer);
        appService.onBind(offer);
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        idle();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
}
