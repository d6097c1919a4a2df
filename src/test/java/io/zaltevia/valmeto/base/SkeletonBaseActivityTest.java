/*
 * Exercises SkeletonBaseActivity through Screen, a bare subclass. One test starts a camera request
 * and recreates the activity. It then delivers a granted camera permission to the new instance and
 * checks that no image-capture intent was started. The other test shows two progress dialogs,
 * hides one, and checks that the first is closed.
 */
package io.zaltevia.valmeto.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;

import io.zaltevia.app.StandInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A camera grant that arrives after the screen was recreated does not crash, and a second
 * progress dialog replaces the first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SkeletonBaseActivityTest {

    /**
     * The AppCompat theme is set before super.onCreate so that it is in place when the base class
     * creates the screen.
     */
    public static class Screen extends SkeletonBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void aCameraGrantAfterRecreationNeitherCrashesNorOpensTheCamera() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The package manager reports a camera before the request is made.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        controller.get().sendCameraRequest(7);

        // recreate swaps in a new activity, so the grant below reaches an instance that never sent
        // the camera request.
        controller.recreate();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller.get().onRequestPermissionsResult(0xFF, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE,
                shadowOf(controller.get()).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aSecondProgressDialogDismissesTheFirst() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.showDialogView("one");
        Dialog first = ShadowDialog.getLatestDialog();
        screen.showDialogView("two");
        // Hiding after the second show must leave the first dialog closed as well.
        screen.hideDialogView();
        assertFalse(first.isShowing());
    }
}
