package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import io.zaltevia.app.StandInApp;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A photo for the help center asks for the camera through PermissionsActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PermissionsActivityTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void anInterruptedRequestDoesNotEndGranted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionsActivity.class)
                .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, PermissionUtils.PERMISSION_PHOTO);

        PermissionsActivity asking = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        // The shadow records the request the activity made, so the reply below uses that request's
        // own code.
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // Empty permission and result arrays are what the platform passes when a request is
        // interrupted, so this reply carries neither a grant nor a denial.
        asking.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertFalse(asking.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
