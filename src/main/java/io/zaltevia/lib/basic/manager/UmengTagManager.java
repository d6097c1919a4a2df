/*
 * Static helpers for push registration and device identity. They check permissions, read the MAC
 * address through network interfaces or WifiManager, and build a device-info JSON whose id falls
 * back through the tracking SDK id, the MAC and the Android ID. setExpirTag turns an expiry time
 * into a day-bucket tag; setUmengTag combines it with a user status tag, sends both to the push
 * agent and saves them in the app Config, while setUmengAlias adds or removes the user's alias.
 * Both push calls run on new threads and only print failures.
 */
package io.zaltevia.lib.basic.manager;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.reyun.tracking.sdk.Tracking;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

import org.json.JSONObject;

public class UmengTagManager {
    //safe check permission
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Throwable e) {
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }


    /**
     * The result is JSON text with "mac" and "device_id"; the id falls back in order from the
     * tracking SDK id to the MAC to Settings.Secure.ANDROID_ID, each used only when the one before
     * is empty. Any exception is printed and null is returned.
     */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

            String device_id = Tracking.getDeviceId();
            String mac = getMac(context);

            json.put("mac", mac);

            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 得到设备的MAC地址
     */
    public static String getMac(Context cx) {
        // A null context gives an empty string. Before API 23 only the WifiManager route is used;
        // from 23 the network-interface route is tried first and WifiManager only when that yields
        // an empty value.
        if (cx == null) {
            return "";
        }
        String mac = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = getMacBySystemInterface(cx);
        } else {
            mac = getMacByJavaAPI();
            if (TextUtils.isEmpty(mac)) {
                mac = getMacBySystemInterface(cx);
            }
        }
        return mac;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static String getMacByJavaAPI() {
        String mac = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iF = interfaces.nextElement();

                if (!"wlan0".equals(iF.getName()) && !"eth0".equals(iF.getName())) {
                    continue;
                }

                byte[] addr = iF.getHardwareAddress();
                if (addr == null || addr.length == 0) {
                    return null;
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : addr) {
                    // Each byte becomes two upper-case hex digits and a colon; the trailing colon
                    // is then dropped and the text lower-cased, so bytes 0x0A and 0x1B give
                    // "0a:1b".
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                mac = buf.toString();
                return mac.toLowerCase(Locale.getDefault());
            }
        } catch (Throwable ignored) {
        }

        return mac;
    }

    /**
     * Reads the connected Wi-Fi info only when ACCESS_WIFI_STATE is held; without it, or on any
     * failure, the result stays the empty string.
     */
    private static String getMacBySystemInterface(Context mContext) {
        if (mContext == null) {
            return "";
        }
        String macSerial = "";

        try {
            WifiManager wifi = (WifiManager) mContext.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
            if (checkPermission(mContext, Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiInfo info = wifi.getConnectionInfo();
                macSerial = info.getMacAddress();
            }
        } catch (Throwable ignored) {
        }

        return macSerial;
    }

    /**
     * 根据到期时间生成到期标签
     */
    public static String setExpirTag(long expireTime) {
        // Only a future expiry gets a tag; a past or current one returns the empty string. The
        // value from CalendarUtils.getDateDifference picks the first bucket it does not exceed, so
        // 7 gives "expirein10d" and 0 gives "expirein1d", while anything above 30 gives no tag.
        String type = "";
        long currentTime = System.currentTimeMillis();
        if (expireTime > currentTime) {
            int dateDifference = CalendarUtils.getDateDifference(expireTime, currentTime);
            if (dateDifference <= 1) {
                type = "expirein1d";
            } else if (dateDifference <= 2) {
                type = "expirein2d";
            } else if (dateDifference <= 3) {
                type = "expirein3d";
            } else if (dateDifference <= 4) {
                type = "expirein4d";
            } else if (dateDifference <= 5) {
                type = "expirein5d";
            } else if (dateDifference <= 10) {
                type = "expirein10d";
            } else if (dateDifference <= 20) {
                type = "expirein20d";
            } else if (dateDifference <= 30) {
                type = "expirein30d";
            } else {
                type = "";
            }
        }
        return type;
    }

    public static void setUmengAlias(final UserBean userBean, final PushAgent mPushAgent,
                                     final boolean isAdd) {
        // Runs on a new thread. The alias is the uid as text with alias type "ZALTEVIA". The callback
        // result is ignored and exceptions are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both branches use the same uid text and alias type, so a delete targets the
                    // alias an add created.
                    if (isAdd) {
                        mPushAgent.addAlias(userBean.getUid() + "", "ZALTEVIA", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {

                            }
                        });
                    } else {
                        mPushAgent.deleteAlias(userBean.getUid() + "", "ZALTEVIA", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {

                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void setUmengTag(final UserBean userBean, final PushAgent mPushAgent, final int tagType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Config config = BaseLibApplication.getConfig();

                    String statusTag = null;
                    String expireTag = "";
                    // Tag types 0 and 4 derive the status from is_vip, 1 and 3 give "guest", 2
                    // gives "vipuser", and any other value leaves the status null.
                    switch (tagType) {
                        case 0:
                            if (!userBean.getIs_vip()) {
                                statusTag = "user";
                            } else {
                                statusTag = "vipuser";
                            }
                            break;
                        case 1:
                            statusTag = "guest";
                            break;
                        case 2:
                            statusTag = "vipuser";
                            break;
                        case 3:
                            statusTag = "guest";
                            break;
                        case 4:
                            if (userBean.getIs_vip()) {
                                statusTag = "vipuser";
                            } else {
                                statusTag = "user";
                            }

                            break;
                    }
                    // The expiry tag stays empty when userBean is null; otherwise it comes from
                    // setExpirTag.
                    if (userBean != null) {
                        expireTag = setExpirTag(userBean.getExpire_time());
                    }
                    // Both tags go to the push tag manager, whose result is ignored, and are then
                    // stored in the app Config and saved through the config DAO helper; an
                    // exception is printed and skips the remaining steps.
                    mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                        @Override
                        public void onMessage(boolean b, ITagManager.Result result) {
                        }
                    }, statusTag, expireTag);
                    config.setExpire_tag(expireTag);
                    config.setStatus_tag(statusTag);
                    BaseLibApplication.getConfigDaoHelper().addData(config);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
