/*
 * Exercises PermissionsActivity, which is started with an EXTRA_PERMISSIONS array and ends with
 * PERMISSIONS_GRANTED or PERMISSIONS_DENIED as its result code. Robolectric builds the activity
 * through setup(), and the shadow records the permission request it makes. The test feeds results
 * back by calling onRequestPermissionsResult directly. Granting through the application shadow
 * covers the path where nothing needs to be asked.
 */
package io.zaltevia.lib.basic.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.lib.basic.service.AudioServicePlaybackTest;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A download asks for storage through PermissionsActivity and hears granted or denied. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioServicePlaybackTest.App.class, shadows = ShadowRouteClassUtils.class)
public class PermissionsActivityTest {

    @Test
    public void aMissingPermissionIsAskedForAndARefusalEndsDeniedWhileAGrantedOneEndsAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionsActivity.class)
                .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, PermissionUtils.PERMISSION_WRITE);

        // setup() runs the activity to resumed, which is when it issues the request that the
        // shadow records.
        PermissionsActivity asking = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertArrayEquals(PermissionUtils.PERMISSION_WRITE, request.requestedPermissions);
        // Holds one DENIED result per requested permission, matching the length of the requested
        // array.
        int[] refused = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Running the main looper lets work posted by the button click complete before finishing
        // and the result code are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(asking.isFinishing());
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(asking).getResultCode());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.PERMISSION_WRITE);
        // Built with the same intent after the grant, the activity finishes during setup, requests
        // nothing and reports GRANTED.
        PermissionsActivity granted = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        assertTrue(granted.isFinishing());
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertEquals(PermissionsActivity.PERMISSIONS_GRANTED, shadowOf(granted).getResultCode());
    }

    @Test
    public void anInterruptedRequestDoesNotEndGranted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionsActivity.class)
                .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, PermissionUtils.PERMISSION_WRITE);

        PermissionsActivity asking = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // Empty permission and result arrays are what the platform passes when a request is
        // interrupted. In that case the activity must stay open with its dialog showing.
        asking.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertFalse(asking.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
