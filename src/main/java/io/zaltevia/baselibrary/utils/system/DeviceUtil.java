/*
 * Static helpers that read device identity, network addresses, build properties and hardware
 * features, mostly straight from Build fields or system services on each call. The IMEI, MAC and
 * device UUID are kept in static fields once a lookup yields a value, so later calls skip the
 * system services; for the IMEI and MAC a null result leaves the field empty and the next call
 * tries again. The UUID is also saved in a private SharedPreferences file, so it survives process
 * restarts and is rebuilt only when that entry is missing. The MAC lookup picks one of three
 * sources by SDK level.
 */
package io.zaltevia.baselibrary.utils.system;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.reyun.tracking.sdk.Tracking;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息工具类
 */
public class DeviceUtil {
    private static final String PREFS_FILE = "device_info.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static final String PREFS_DEVICE_UUID = "device_uuid";
    private static final String PREFS_DEVICE_MAC = "device_mac";
    /**
     * Null until the first getDeviceUuid call fills it from preferences or by derivation.
     */
    private static String deviceUuid;
    /**
     * Stays null while the permission is missing or the lookup throws, so each such call retries.
     */
    private static String deviceImei;
    private static String deviceMac;


    // 获得设备型号
    public static String getDeviceModel() {
        return StringUtil.trim(Build.MODEL);
    }

    // 获得设备名称
    public static String getOsTitleName() {
        return Build.BRAND;
    }


    /**
     * 获取设备的手机型号
     *
     * @return
     */
    public static String getOsType() {
        return android.os.Build.MODEL;
    }


    public static String getDeviceId() {
        // Delegates to the Tracking SDK; getDeviceUuid folds this value into its derived id.
        return Tracking.getDeviceId();
    }


    // 获取国际移动用户识别码
    public static String getImei(Context context) {
        if (deviceImei != null) {
            return deviceImei;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return deviceImei;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A SecurityException is printed and swallowed, leaving deviceImei null for the next call.
        try {
            deviceImei = tm.getDeviceId();
        }
        catch (SecurityException e) {
            e.printStackTrace();
        }

        return deviceImei;
    }


    /**
     * 获取MAC地址
     *
     * @param context
     * @return
     */
    public static String getDeviceMAC(final Context context) {
        if (deviceMac == null) {
            // The fallback is assigned first so it survives when the sysfs read throws in the
            // M-to-N branch.
            deviceMac = "02:00:00:00:00:00";

            int sdkVersion = Build.VERSION.SDK_INT;
            // Below M the address comes from WifiManager, from M up to but not including N from
            // the wlan0 sysfs file, and from N on from the wlan0 NetworkInterface.
            if (sdkVersion < Build.VERSION_CODES.M) {
                deviceMac = getMacDefault(context);
            }
            else if (sdkVersion >= Build.VERSION_CODES.M && sdkVersion < Build.VERSION_CODES.N) {
                try {
                    deviceMac = getMacFromFile();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (sdkVersion >= Build.VERSION_CODES.N) {
                deviceMac = getMacFromHardware();
            }
        }
        return deviceMac;
    }

    private static String getMacDefault(Context context) {
        if (context == null) {
            return "02:00:00:00:00:00";
        }

        WifiManager wifi =
                (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "02:00:00:00:00:00";
        }

        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        }
        catch (Exception e) {
        }

        if (info == null) {
            // Unlike the earlier exits this returns null, so getDeviceMAC caches nothing and
            // retries next time.
            return null;
        }

        String mac = info.getMacAddress();
        // Empty or null addresses are returned as they are; others are upper-cased with a fixed
        // locale, e.g. "ab:cd" becomes "AB:CD".
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    private static String getMacFromFile() throws IOException {
        String WifiAddress = "02:00:00:00:00:00";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
            // readLine gives null for an empty file, which replaces the fallback; an IOException
            // while opening or reading is printed and the fallback kept.
            WifiAddress = br.readLine();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (br != null) {
                // An IOException from close propagates to getDeviceMAC, which catches it and keeps
                // its own fallback.
                br.close();
            }
        }
        return WifiAddress;
    }

    /**
     * 通过 wlan0 网卡的硬件地址获取MAC地址
     *
     * @return
     */
    private static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the first interface named wlan0, compared case-insensitively, is used.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // A wlan0 interface without a hardware address yields the empty string rather
                    // than the fallback.
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits and a colon, with Formatter
                    // treating a negative byte as unsigned, e.g. bytes 0x0A and 0xB1 give
                    // "0A:B1:".
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    // Drops the trailing colon, turning "0A:B1:" into "0A:B1"; an empty byte array
                    // leaves an empty string.
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no wlan0 interface exists or the enumeration throws.
        return "02:00:00:00:00:00";
    }


    /**
     * 获取ipv4地址
     *
     * @return
     */
    public static String getLocalIpv4Address() {
        try {
            // Walks interfaces and their addresses in enumeration order and returns the first
            // non-loopback IPv4 address; null if none is found or a SocketException occurs.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        }
        catch (SocketException ex) {
            LogUtil.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }


    /**
     * 获取ip v6地址
     *
     * @return
     */
    public static String getLocalIpv6Address() {
        // Unlike the IPv4 lookup the loops never stop early, so the last non-loopback IPv6 address
        // seen wins; empty when none exists.
        String ipv6 = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet6Address) {
                            ipv6 = inetAddress.getHostAddress();
                            // A scope suffix is cut off, e.g. "fe80::1%wlan0" becomes "fe80::1";
                            // the cut is kept only if the remaining part still contains a colon.
                            if (ipv6 != null && ipv6.contains("%")) {
                                String ipv6_temp = ipv6.split("%")[0];
                                if (ipv6_temp != null && ipv6_temp.contains(":")) {
                                    ipv6 = ipv6_temp;
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (SocketException ex) {
            LogUtil.e("WifiPreference IpAddress", ex.toString());
        }
        return ipv6;
    }

    public static boolean isExternalStorageRemovable() {
        if (SystemUtil.hasGingerbread()) {
            return Environment.isExternalStorageRemovable();
        }
        return "removed".equals(Environment.getExternalStorageState());
    }

    public static boolean isTablet(final Context context) {
        // Masks out the size bits of screenLayout; since the size constants ascend, both LARGE and
        // XLARGE count as a tablet.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * isSamsung.
     *
     * @return a boolean.
     */
    public static boolean isSamsung() {
        // Case-insensitive substring match on the manufacturer; isHTC uses the same pattern.
        return (getManufacturer().toLowerCase().indexOf("samsung") != -1);
    }

    public static boolean isArm() {
        // Any mention of x86 in either ABI field, including x86_64, makes this false.
        return !(android.os.Build.CPU_ABI.contains("x86") || android.os.Build.CPU_ABI2.contains("x86"));
    }

    public static boolean isHoneycombTablet(final Context context) {
        return SystemUtil.hasHoneycomb() && isTablet(context);
    }


    //获取当前手机系统版本号
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }


    @SuppressLint("MissingPermission")
    public static String getDeviceUuid(Context context) {
        // Lookup order is the static cache, then the stored preference, then derivation, whose
        // result is then stored.
        if (deviceUuid == null) {
            final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            final String id = prefs.getString(PREFS_DEVICE_UUID, null);
            if (id != null) {
                deviceUuid = id;
            }
            else {
                final String androidId;
                String simId;
                String deviceId = "";

                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Prefixing with "" turns a null into the text "null", so none of the three
                    // strings is null when hashed below.
                    deviceId = "" + getDeviceId();
                    simId = "" + telephonyManager.getSimSerialNumber();
                }
                catch (Exception e) {
                    // If reading the SIM serial throws, deviceId keeps any value already assigned
                    // just above and only simId falls back to empty.
                    simId = "";
                }

                androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                if (!StringUtil.isNullOrEmpty(deviceId) || !StringUtil.isNullOrEmpty(simId) || !StringUtil.isNullOrEmpty(androidId)) {
                    // The sign-extended androidId hash forms the most significant 64 bits; the
                    // least significant 64 bits put the deviceId hash in the upper half and the
                    // simId hash in the lower half, masked with 0xFFFFFFFFL so a negative hash
                    // such as -1 adds 0x00000000FFFFFFFF instead of all ones over the deviceId
                    // bits. The same three inputs always give the same UUID.
                    deviceUuid = new UUID(androidId.hashCode(),
                            ((long) deviceId.hashCode() << 32) | (simId.hashCode() & 0xFFFFFFFFL)).toString();
                }
                else {
                    // A random UUID is used only when all three inputs are empty.
                    deviceUuid = UUID.randomUUID().toString();
                }


                // apply writes asynchronously; later processes read this value back at the
                // preference check above.
                prefs.edit().putString(PREFS_DEVICE_UUID, deviceUuid).apply();
            }
        }
        return deviceUuid;
    }


    /**
     * 元素包含判断
     *
     * @param model
     * @return
     */
    public static boolean isDevice(String... model) {
        // True when any given string occurs, case-sensitively, in the device model, e.g. model
        // "AB-100" with ("B-1", "XY") matches.
        boolean isOk = false;

        String deviceModel = getDeviceModel();
        if (model != null && deviceModel != null) {
            for (String str : model) {
                if (deviceModel.indexOf(str) != -1) {
                    isOk = true;
                    break;
                }
            }
        }
        return isOk;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    // 中兴手机
    public static boolean isZte() {
        return (getDeviceModel().toLowerCase().indexOf("zte") != -1);
    }


    // HTC手机
    public static boolean isHTC() {
        return (getManufacturer().toLowerCase().indexOf("htc") != -1);
    }

    //获取android SDK版本
    public static int getAndroidSDKVersion() {
        int version = 0;
        version = Build.VERSION.SDK_INT;
        return version;
    }


    /**
     * 获取当前手机系统版本号
     *
     * @return 系统版本号
     */
    public static String getReleaseVersion() {
        return StringUtil.makeSafe(Build.VERSION.RELEASE);
    }

    /**
     * 获取设备厂商
     *
     * @return 设备厂商
     */

    public static String getManufacturer() {
        return StringUtil.trim(android.os.Build.MANUFACTURER);
    }


    /**
     * 获取当前运营商名称
     *
     * @param context
     * @return 运行商名称
     */
    public static String getProvidersName(Context context) {
        String providersName = "";
        @SuppressLint("ServiceCast")
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE the empty string is returned before the subscriber id is read.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return providersName;
        }
        String iNumericNumber = telephonyManager.getSubscriberId();

        if (StringUtil.isNullOrEmpty(iNumericNumber)) {
            // A null or empty subscriber id is returned as is, so callers can get null here rather
            // than the empty string.
            return iNumericNumber;
        }
        //国际移动用户识别码(IMSI)
        if (iNumericNumber.startsWith("46000") || iNumericNumber.startsWith("46002")) {
            //移动
            providersName = "中国移动";

        }
        else if (iNumericNumber.startsWith("46001")) {

            //联通
            providersName = "中国联通";
        }
        else if (iNumericNumber.startsWith("46003")) {
            //电信
            providersName = "中国电信";
        }
        // providersName comes from the subscriber id prefix: 46000 and 46002 share one name, 46001
        // and 46003 each have their own, and any other prefix leaves it empty, which is logged and
        // returned.
        LogUtil.e("TAG_IMSI", "==== 当前卡为：" + providersName);
        return providersName;
    }


    /**
     * 检测手机是否有flash闪光灯的代码
     */
    public static boolean isSupportCameraLedFlash(PackageManager pm) {
        if (pm != null) {
            // A null manager or feature list yields false; otherwise the first entry named
            // FEATURE_CAMERA_FLASH yields true.
            FeatureInfo[] features = pm.getSystemAvailableFeatures();
            if (features != null) {
                for (FeatureInfo f : features) {
                    if (f != null && PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) //判断设备是否支持闪光灯
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断设备是否有摄像头硬件
     *
     * @param context
     * @return 是否有硬件
     */
    @SuppressLint("UnsupportedChromeOsCameraSystemFeature")
    public static boolean isSupportCameraHardware(Context context) {
        if (context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // 是否包括摄像头的硬件
            return true;
        }
        else {
            // 没有摄像头
            return false;
        }
    }

}
