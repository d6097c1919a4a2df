/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.modules.core.PermissionAwareActivity, an activity that asks for permissions for JS.
 */
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
