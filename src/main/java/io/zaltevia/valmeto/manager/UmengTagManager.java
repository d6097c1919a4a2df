/*
 * Gathers device identifiers and registers the user's push alias and tags with the Umeng
 * PushAgent. getDeviceInfo builds a JSON string from a tracking device id, falling back to a MAC
 * address from getMac and then the Android ID. getMac chooses between a NetworkInterface scan and
 * a WifiManager lookup, and the WifiManager path is gated by checkPermission. setUmengTag derives
 * a status tag plus an expiry tag from setExpirTag, sends both on a new thread, then stores them
 * in the application Config.
 */
package io.zaltevia.valmeto.manager;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.reyun.tracking.sdk.Tracking;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.MainApplication;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class UmengTagManager {

    /**
     * Returns false for a null context. On Android M and later it calls checkSelfPermission
     * through reflection, and any lookup, invoke or unboxing error counts as not granted. Earlier
     * versions ask PackageManager about this package.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (context == null) {
            return false;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            try {
                Class clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Throwable e) {
                result = false;
            }
        } else {
            result = context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }

    /**
     * Returns JSON with the keys "mac" and "device_id", or null if anything throws, including when
     * the context is null. device_id takes the first non-empty of Tracking.getDeviceId(), the MAC,
     * then ANDROID_ID. "mac" is stored as found, even when it is empty.
     */
    public static String getDeviceInfo(Context context) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = Tracking.getDeviceId();
            String mac = getMac(context);

            json.put("mac", mac);

            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = android.provider.Settings.Secure.getString(
                        context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取mac地址
     */
    public static String getMac(Context context) {
        // Below Android M, only the WifiManager path is used. From M on, the NetworkInterface scan
        // runs first, and WifiManager is the fallback when that scan yields null or an empty
        // string.
        if (context == null) {
            return "";
        }
        String mac = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = getMacBySystemInterface(context);
        } else {
            mac = getMacByJavaAPI();
            if (TextUtils.isEmpty(mac)) {
                mac = getMacBySystemInterface(context);
            }
        }
        return mac;
    }

    /**
     * Returns "" when the context is null, when ACCESS_WIFI_STATE is not granted, or when any call
     * throws. Otherwise it returns whatever getMacAddress gives.
     */
    private static String getMacBySystemInterface(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiInfo info = wifi.getConnectionInfo();
                return info.getMacAddress();
            } else {
                return "";
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Takes the first interface named wlan0 or eth0 and stops there, returning null if that
     * interface has no hardware address. Each byte becomes two upper-case hex digits plus a colon,
     * the last colon is dropped and the text is lowercased. For example, bytes 0x1A, 0xB2 give
     * "1A:B2:", then "1A:B2", then "1a:b2". A negative byte prints unsigned, so -1 becomes "FF".
     * It also returns null when no name matches or anything throws.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static String getMacByJavaAPI() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface netWork = interfaces.nextElement();
                if ("wlan0".equals(netWork.getName()) || "eth0".equals(netWork.getName())) {
                    byte[] addr = null;

                    addr = netWork.getHardwareAddress();

                    if (addr == null || addr.length == 0) {
                        return null;
                    }

                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    String mac = buf.toString();
                    return mac.toLowerCase(Locale.getDefault());
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Compares expire_time with System.currentTimeMillis, so it is in epoch milliseconds. It
     * buckets the value of CalendarUtils.getDateDifference: values up to 5 each get their own tag,
     * then 10, 20 and 30 are the upper bounds. So 7 gives "expirein10d", and 0 or below gives
     * "expirein1d". Anything above 30, or an expiry at or before now, returns "", never null.
     */
    public static String setExpirTag(long expire_time) {
        String key = "";
        long currentTime = System.currentTimeMillis();
        if (expire_time > currentTime) {
            int cheng = CalendarUtils.getDateDifference(expire_time, currentTime);
            if (cheng <= 1) {
                key = "expirein1d";
            } else if (cheng <= 2) {
                key = "expirein2d";
            } else if (cheng <= 3) {
                key = "expirein3d";
            } else if (cheng <= 4) {
                key = "expirein4d";
            } else if (cheng <= 5) {
                key = "expirein5d";
            } else if (cheng <= 10) {
                key = "expirein10d";
            } else if (cheng <= 20) {
                key = "expirein20d";
            } else if (cheng <= 30) {
                key = "expirein30d";
            }
        }
        return key;
    }

    /**
     * Runs on a new thread, using the uid as an alias of type "ZALTEVIA". The callback result is
     * ignored, and failures, including a null userBean, are only printed.
     */
    public static void setUmengAlias(UserBean userBean, PushAgent mPushAgent, boolean add) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Add and delete use the same alias string and type, so removing an alias
                    // needs the same uid that was used to add it.
                    if (add) {
                        // 设置别名
                        mPushAgent.addAlias("" + userBean.getUid(), "ZALTEVIA", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean b, String s) {
                            }
                        });
                    } else {
                        // 删除别名
                        mPushAgent.deleteAlias("" + userBean.getUid(), "ZALTEVIA", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean b, String s) {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public static void setUmengTag(UserBean userBean, PushAgent mPushAgent, int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Config config = MainApplication.getConfig();
                    String status_tag;
                    String expir_tag = "";
                    // Types 1 and 3 tag "guest", type 2 is always "vipuser", and types 0 and 4
                    // pick "vipuser" or "user" from getIs_vip. Any other type leaves status_tag
                    // null, and that null is still sent and stored.
                    switch (type) {
                        case 1:
                            status_tag = "guest";
                            break;
                        case 0:
                            // userBean is read here before the null check below. A null userBean
                            // with type 0 or 4 therefore throws, and the catch skips both sending
                            // the tags and saving the config.
                            if (userBean.getIs_vip()) {
                                status_tag = "vipuser";
                            } else {
                                status_tag = "user";
                            }
                            break;
                        case 3:
                            status_tag = "guest";
                            break;
                        case 2:
                            status_tag = "vipuser";
                            break;
                        case 4:
                            if (!userBean.getIs_vip()) {
                                status_tag = "user";
                            } else {
                                status_tag = "vipuser";
                            }
                            break;
                        default:
                            status_tag = null;
                            break;
                    }
                    // Only the expiry tag depends on userBean. With types 1, 2 or 3, a null
                    // userBean leaves the expiry tag as "".
                    if (userBean != null) {
                        expir_tag = setExpirTag(userBean.getExpire_time());
                    }

                    // The callback is empty, so the outcome of addTags is never checked before the
                    // config is updated.
                    mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                        @Override
                        public void onMessage(boolean b, ITagManager.Result result) {

                        }
                    }, status_tag, expir_tag);
                    // The tags are saved through the config DAO helper only after addTags returns.
                    // If addTags throws, nothing is saved.
                    config.setExpire_tag(expir_tag);
                    config.setStatus_tag(status_tag);
                    MainApplication.getConfigDaoHelper().addData(config);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
