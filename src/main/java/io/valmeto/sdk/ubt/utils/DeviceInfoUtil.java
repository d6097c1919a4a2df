package io.valmeto.sdk.ubt.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.reyun.tracking.sdk.Tracking;

import io.valmeto.sdk.ubt.collect.FDState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.UUID;

/**
 * Util for collecting device information
 */
public class DeviceInfoUtil {
  public static final String EMPTY = "";
  private static final String PREFS_FILE = "fandeng_device_info";
  private static final String PREFS_DEVICE_ID = "device_id";
  private static final String PREFS_DEVICE_MAC = "device_mac";
  private static final String PREFS_DEVICE_UUID = "device_uuid";

  private static String deviceImei;
  private static String deviceMac;
  private static String deviceUuid;

  /**
   * 读取cpu信息，linux下文件 /proc/cpuinfo 提取关键的描述信息
   */
  public static String getCpuInfo() {
    // Returns "" when the file is missing, and null when it exists but is empty, since readLine
    // then yields null.
    String path = "/proc/cpuinfo";
    String line = "";
    try {
      File cpuinfoFile = new File(path);
      if (cpuinfoFile.exists()) {
        FileReader fr = new FileReader(path);
        BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
        // 读取第一行，正常第一行就是，不用循环。
        line = localBufferedReader.readLine();
        localBufferedReader.close();
        if (line != null) {
          String cpuinfo = line;
          // Keeps the first word after the first colon, e.g. "Processor : AArch64 Processor rev 4"
          // gives "AArch64". A line with no colon throws here, and the catch returns the whole
          // first line.
          String[] array = cpuinfo.split(":")[1].trim().split(" ");
          cpuinfo = array[0];
          line = cpuinfo;
        }
      }
    } catch (Exception e) {
      // ignore, keep what was read so far
    }
    return line;
  }

  public static String getDeviceId() {
    String deviceid = Tracking.getDeviceId();
    return deviceid;
  }

  /**
   * Return the device's MAC address, cached in the preferences.
   *
   * @return the device's MAC address.
   */
  public static String getDeviceMAC(Context context) {
    // The MAC is looked up at most once per process. After the first lookup it is written to
    // preferences, and later runs read it back without asking WifiManager.
    if (null == deviceMac) {
      SharedPreferences pref = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
      String mac = pref.getString(PREFS_DEVICE_MAC, null);
      if (null != mac) {
        deviceMac = mac;
      } else {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        deviceMac = info.getMacAddress();
        pref.edit().putString(PREFS_DEVICE_MAC, deviceMac).apply();
      }
    }
    return deviceMac;
  }

  /**
   * Return the consumer-visible model name of the device.
   *
   * @return A valid value will always be returned, using <code>""</code> if needed.
   */
  public static String getDeviceModel() {
    return trim(Build.MODEL);
  }

  /**
   * Return an UUID tied to this device.
   *
   * @param context
   * @return An UUID tied to this device.
   */
  public static String getDeviceUuid(Context context) {
    // Cached in memory, then in preferences. Once stored, the UUID is never recomputed, so
    // granting READ_PHONE_STATE later does not change it.
    if (null == deviceUuid) {
      SharedPreferences pref = context.getSharedPreferences(PREFS_FILE,
          Context.MODE_PRIVATE);
      String uuid = pref.getString(PREFS_DEVICE_UUID, null);

      if (null != uuid) {
        deviceUuid = uuid;
      } else {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial;
        // Without READ_PHONE_STATE both telephony parts stay empty, and the UUID varies only with
        // the Android ID.
        if (ContextCompat.checkSelfPermission(context,
            Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
          FDState.getInstance().getForegroundActivity();
          tmDevice = EMPTY;
          tmSerial = EMPTY;
        } else {
          // Concatenating with EMPTY turns a null result into the text "null", so the hashCode
          // calls below never see null.
          tmDevice = EMPTY + getDeviceId();
          tmSerial = EMPTY + tm.getSimSerialNumber();
        }
        // As above, a null Android ID becomes "null" rather than failing.
        String androidId = EMPTY + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The high 64 bits come from the Android ID hash. The low 64 bits come from the device-id
        // hash in the upper half, OR-ed with the SIM serial hash. The same three inputs always
        // give the same UUID.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

        uuid = deviceUuid.toString();
        DeviceInfoUtil.deviceUuid = uuid;

        pref.edit()
            .putString(PREFS_DEVICE_UUID, deviceUuid.toString())
            .apply();
      }
    }

    return deviceUuid;
  }

  /**
   * Return the IMEI number of the device.
   *
   * @param context
   * @return The IMEI number, if available, else <code>null</code>.
   */
  public static String getImei(Context context) {
    // Only a value read with permission is cached. Without it, null is returned and the permission
    // is checked again on the next call.
    if (deviceImei != null) {
      return deviceImei;
    }
    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    try {
      if (ContextCompat.checkSelfPermission(context,
          Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        FDState.getInstance().getForegroundActivity();
      } else {
        // A null device id is stored as the text "null", not as null.
        deviceImei = EMPTY + tm.getDeviceId();
      }
    } catch (Exception e) {
      // ignore
    }
    return deviceImei;
  }

  /**
   * Return the manufacturer of the device.
   *
   * @return A valid value will always be returned, using <code>""</code> if needed.
   */
  public static String getManufacturer() {
    return trim(Build.MANUFACTURER);
  }

  /**
   * Return the consumer-visible brand of the device.
   *
   * @return The brand of the device.
   */
  public static String getOsTitleName() {
    return Build.BRAND;
  }

  /**
   * Return the consumer-visible model name of the device.
   *
   * @return The untrimmed model name of the device.
   */
  public static String getOsType() {
    // Unlike getDeviceModel, this is neither trimmed nor null-safe.
    return Build.MODEL;
  }

  /**
   * Return the consumer-visible current software release.
   *
   * @return A valid value will always be returned, using <code>""</code> if needed.
   */
  public static String getReleaseVersion() {
    String release = Build.VERSION.RELEASE;

    return makeSafe(release);
  }

  /**
   * Return the consumer-visible current app version.
   *
   * @return The version name, or <code>"NONE"</code> if it can't be read.
   */
  public static String getVersion(Context context) {
    // "NONE" only on failure. A package with no versionName returns null.
    String version = "NONE";

    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

      version = packageInfo.versionName;
    } catch (Exception e) {
      // ignore
    }

    return version;
  }

  public static boolean isArm() {
    // True unless either ABI string contains "x86", so x86_64 counts as non-ARM and any other ABI
    // counts as ARM.
    return !(Build.CPU_ABI.contains("x86") || Build.CPU_ABI2.contains("x86"));
  }

  /**
   * Return <code>true</code> if the device matches any of the given terms.
   *
   * @param terms The terms to test against the device model.
   * @return <code>true</code> if the given device model matches any term.
   */
  public static boolean isDevice(String... terms) {
    final String model = getDeviceModel();

    // model is never null because trim maps null to "". A null entry in terms makes indexOf throw.
    if (null != terms && null != model) {
      for (String term : terms) {
        if (-1 != model.indexOf(term)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Return <code>true</code> if the external storage is removable.
   *
   * @return <code>true</code> if the external storage is removable.
   */
  public static boolean isExternalStorageRemovable() {
    // Check API 9+
    if (hasGingerbread()) {
      return Environment.isExternalStorageRemovable();
    }

    final String state = Environment.getExternalStorageState();

    return Environment.MEDIA_REMOVED.equals(state);
  }

  /**
   * Return <code>true</code> if the device is made by HTC.
   *
   * @return <code>true</code> if the device is made by HTC.
   */
  public static boolean isHTC() {
    // Lower-cases the manufacturer so the match ignores case.
    return -1 != getManufacturer().toLowerCase().indexOf("htc");
  }

  /**
   * Return <code>true</code> if we're on a Honeycomb tablet.
   *
   * @param context
   * @return <code>true</code> if we're on a Honeycomb tablet.
   */
  public static boolean isHoneycombTablet(Context context) {
    return hasHoneycomb() && isTablet(context);
  }

  /**
   * Return <code>true</code> if the device is made by Samsung.
   *
   * @return <code>true</code> if the device is made by Samsung.
   */
  public static boolean isSamsung() {
    return -1 != getManufacturer().toLowerCase().indexOf("samsung");
  }

  /**
   * check whether the device supports camera.
   *
   * @param context which {@link Context} can use
   * @return true if the device supports camera, otherwise return false.
   */
  public static boolean isSupportCameraHardware(Context context) {
    return context != null &&
        context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
  }

  public static boolean isSupportCameraLedFlash(PackageManager pm) {
    if (pm != null) {
      FeatureInfo[] features = pm.getSystemAvailableFeatures();
      if (features != null) {
        for (FeatureInfo f : features) {
          // Null entries are skipped.
          if (f != null && PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) return true;
        }
      }
    }
    return false;
  }

  /**
   * Return <code>true</code> if the device is a tablet.
   *
   * @param context
   * @return <code>true</code> if the device is a tablet.
   */
  public static boolean isTablet(Context context) {
    // Size classes are ordered, so LARGE and XLARGE both count as tablets.
    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
        >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  /**
   * Return <code>true</code> if the device is made by ZTE.
   *
   * @return <code>true</code> if the device is made by ZTE.
   */
  public static boolean isZte() {
    // Matches the model, not the manufacturer.
    return -1 != getDeviceModel().toLowerCase().indexOf("zte");
  }

  /**
   * Return the parameter trimmed, or "" if <code>null</code>.
   *
   * @param value
   * @return The parameter trimmed, or "" if <code>null</code>.
   */
  public static String trim(String value) {
    return null == value ? EMPTY : value.trim();
  }

  /**
   * Return <code>true</code>; Gingerbread or more is always assumed.
   *
   * @return always <code>true</code>.
   */
  public static boolean hasGingerbread() {
    return true;
  }

  /**
   * Return <code>true</code>; Honeycomb or more is always assumed.
   *
   * @return always <code>true</code>.
   */
  public static boolean hasHoneycomb() {
    return true;
  }


  /**
   * Return an empty safe string if the parameter is <code>null</code>, or the parameter itself if not.
   *
   * @param value
   * @return A String, empty if <code>null</code>, or the parameter.
   */
  public static String makeSafe(String value) {
    return (null == value) ? EMPTY : value;
  }
}
