package io.valmeto.sdk.ubt.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The overlay ("draw over other apps") permission that the debug info window needs.
 */
public class FloatingPermissionCompat {

    private static final FloatingPermissionCompat sInstance = new FloatingPermissionCompat();

    public static FloatingPermissionCompat get() {
        return sInstance;
    }

    public boolean check(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system screen where the user grants it to this app.
     */
    public void apply(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
