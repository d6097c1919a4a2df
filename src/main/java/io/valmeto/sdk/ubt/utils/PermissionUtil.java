/*
 * Records during init whether the app holds a fixed set of permissions, and serves those stored
 * results through static getters. Until init runs, every getter returns false. The stored values
 * are not refreshed, so a grant or revocation made later shows only after init is called again.
 * hasPermission performs the live check: for the overlay permission on Android M and above it
 * calls Settings.canDrawOverlays through reflection, and for every other case it asks the package
 * manager.
 */
package io.valmeto.sdk.ubt.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class PermissionUtil {

  private static boolean mInitialized = false;

  private static boolean INTERNET;
  private static boolean ACCESS_NETWORK_STATE;
  private static boolean WRITE_EXTERNAL_STORAGE;
  private static boolean SYSTEM_ALERT_WINDOW;
  private static boolean READ_PHONE_STATE;
  private static boolean ACCESS_WIFI_STATE;
  private static boolean CHANGE_WIFI_STATE;


  public static boolean checkReadPhoneStatePermission() {
    return READ_PHONE_STATE;
  }

  public static boolean hasAccessNetworkStatePermission() {
    return ACCESS_NETWORK_STATE;
  }

  public static boolean hasAccessWifiStatePermission() {
    return ACCESS_WIFI_STATE;
  }

  public static boolean hasChangeWifiStatePermission() {
    return CHANGE_WIFI_STATE;
  }

  public static boolean hasInternetPermission() {
    return INTERNET;
  }

  /**
   * Example: on API 23 with SYSTEM_ALERT_WINDOW, a Boolean returned by canDrawOverlays is used
   * directly. If the method lookup or the call throws, or the result is not a Boolean, the package
   * manager check below decides instead.
   */
  public static boolean hasPermission(Context context, String permission) {
    final int _current = Build.VERSION.SDK_INT;
    if (_current >= Build.VERSION_CODES.M && Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
      try {
        // 入参和具体值
        Class param[] = new Class[1];
        param[0] = Context.class;

        // 获取反射对象
        Method method = Settings.class.getDeclaredMethod("canDrawOverlays", param);

        if (method != null) {
          Object result = method.invoke(null, context);

          if (result instanceof Boolean) {
            return (Boolean) result;
          }
        }
      } catch (Exception e) {
        // fall back to the package manager check
      }
    }
    // Asks whether the permission is granted to this app's own package name.
    PackageManager pm = context.getPackageManager();

    return PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, context.getPackageName());
  }

  public static boolean hasSystemAlertWindowPermission() {
    return SYSTEM_ALERT_WINDOW;
  }

  public static boolean hasWriteExternalPermission() {
    return WRITE_EXTERNAL_STORAGE;
  }

  /**
   * Evaluates each flag once, in the order listed, using the given context. Call this again after
   * permissions change to bring the getters up to date.
   */
  public static void init(final Context context) {
    INTERNET = hasPermission(context, Manifest.permission.INTERNET);

    ACCESS_NETWORK_STATE = hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);

    WRITE_EXTERNAL_STORAGE = hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    SYSTEM_ALERT_WINDOW = hasPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW);

    READ_PHONE_STATE = hasPermission(context, Manifest.permission.READ_PHONE_STATE);

    ACCESS_WIFI_STATE = hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE);

    CHANGE_WIFI_STATE = hasPermission(context, Manifest.permission.CHANGE_WIFI_STATE);
  }

}
