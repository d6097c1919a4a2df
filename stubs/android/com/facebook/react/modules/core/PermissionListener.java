/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.modules.core.PermissionListener.
 */
package com.facebook.react.modules.core;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
