/*
 * Collects device facts: each getter reads Build, Settings.Secure or TelephonyManager, stores the
 * result in a public static field and returns it, so each field holds only the value from the
 * latest call. getAndroidID, getAndroidID2 and getAppVersionName use the static context, so init
 * must run before them. The other getters take a Context or need none. getSubscriptionOperatorType
 * relies on hasSim, and getUUIDAndroidID combines ids that the caller has already fetched.
 */
package io.zaltevia.baselibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class AndroidDeviceInfo {

    /**
     * Set only by init; the methods that read it throw NullPointerException if init has not run.
     */
    public static Context context;

    public static String IMEI;
    public static String SDKVersion;
    public static String systemVersion;
    public static String phoneProducer;

    public static String phoneModel;
    //获取androidID的兼容性
    public static String mSerial;

    public static String deviceID;
    public static String androidID;
    public static String androidUuidID;
    public static String versionName;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static String getSystemVersion() {
        systemVersion = Build.VERSION.RELEASE;
        return systemVersion;
    }

    public static String getSDKVersion() {
        SDKVersion = Build.VERSION.SDK;
        return SDKVersion;
    }

    @SuppressLint({"MissingPermission"})
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            IMEI = tm.getDeviceId();
            return IMEI;
        }
        return null;
    }


    public static String getPhoneModel() {
        phoneModel = Build.MODEL;
        return phoneModel;
    }

    public static String getPhoneProducer() {
        phoneProducer = Build.BRAND;
        return phoneProducer;
    }

    /**
     * Gets the Unique ID of Android.
     *
     * <p>Devices with Android 2.3 (API level 9) and higher are likely to have
     * different and unique devices.
     */
    public static String getAndroidID() {
        // Appending "" turns a null setting into the text "null", so this never returns null.
        androidID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID) + "";
        return androidID;
    }

    /**
     * 获取唯一的Androiduuid.
     *
     * @param androidId an android id. Use {@link
     *                  #getAndroidID()} for fetching the key.
     */
    public static String getUUIDAndroidID(String androidId, String serial, String id) {
        // The high 64 bits are androidId's hash, sign-extended. The low 64 bits hold serial's hash
        // in the upper half and id's hash in the lower half. The mask 0xffffffffL stops a negative
        // id hash from spreading ones over the serial half: a hash of -1 becomes
        // 0x00000000FFFFFFFF. Equal inputs always give the same UUID, and a null argument throws.
        androidUuidID = new UUID(androidId.hashCode(), ((long) serial.hashCode() << 32) | (id.hashCode() & 0xffffffffL)).toString();
        return androidUuidID;
    }

    /**
     * Gets the device id from the telephony service and stores the SIM serial number.
     */
    @SuppressLint({"ByteOrderMark", "MissingPermission"})
    public static String getAndroidID2() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // String concatenation turns a null device id or SIM serial into "null"; the serial is
        // kept in mSerial for getUUIDAndroidID.
        deviceID = "" + tm.getDeviceId();
        mSerial = "" + tm.getSimSerialNumber();
        return deviceID;
    }

    private String getAppVersionName() {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pinfo.versionName;
            // A null or empty version name returns ""; after an exception the method returns
            // whatever the static field already held.
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }


    public static boolean hasSim(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telMgr.getSimOperator();
        // An empty SIM operator code is taken to mean there is no usable SIM.
        return !TextUtils.isEmpty(operator);
    }

    public static String getSubscriptionOperatorType(Context context) {
        if (!hasSim(context)) {
            return "";
        }
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // This is the operator of the registered network, not the SIM's own operator. So a code
        // that is not listed, such as a roaming network, falls through to "".
        String operator = telMgr.getNetworkOperator();
        //中国移动operator = 46000,46002,46004,46007;中国联通 operator = 46001，46006，46009；中国电信 operator = 46003,46005,46011
        if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)) {
            return "mobile";
        } else if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            return "unicom";
        } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            return "telecom";
        }
        return "";
    }

}
