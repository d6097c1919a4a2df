/*
 * A singleton wrapper around the Sensors analytics SDK and its popup (Focus) SDK.
 * initSensorsDataSDK must run first, because every other instance method uses
 * SensorsDataAPI.sharedInstance() without a context. initBaseInfo and clearBaseInfo replace the
 * super properties attached to every event, while the track methods send individual events. Popup
 * clicks are forwarded to the DialogClickListener stored at init time. Static helpers format times
 * and build property maps that skip empty values.
 */
package io.zaltevia.sensors;

import android.content.Context;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.sf.core.SFConfigOptions;
import com.sensorsdata.sf.core.SensorsFocusAPI;
import com.sensorsdata.sf.ui.listener.PopupListener;
import com.sensorsdata.sf.ui.view.SensorsFocusActionModel;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class SensorsDataManager {

    /**
     * A HashMap that refuses null values and empty strings, so property maps built with it carry
     * no blank keys.
     */
    public static class SafePutKVHashMap<K, V> extends HashMap<K, V> {
        public SafePutKVHashMap<K, V> linkSafePut(K key, V value) {
            safePut(key, value);
            return this;
        }

        /**
         * A rejected value returns null and leaves any existing entry for the key unchanged; an
         * accepted value returns put's previous value.
         */
        public V safePut(K key, V value) {
            if (value != null) {
                if (value instanceof String && SensorsDataManager.isEmpty((String) value)) {
                    return null;
                }
                return put(key, value);
            } else {
                return null;
            }
        }

        public JSONObject toJSONObject() {
            return new JSONObject(this);
        }
    }

    public interface DialogClickListener {
        void onDialogClick(String planId, String value);
    }

    /**
     * Only null and "" count as empty; a string of spaces is not empty.
     */
    public static boolean isEmpty(String value) {
        return value == null || "".equals(value);
    }

    public static final String  TIME_TYPE_YMD_OBLIQUE_LINE_HMS    = "yyyy-MM-dd HH:mm:ss";
    public static boolean       hasInit                           = false;
    private static SensorsDataManager     nInstance               = null;

    private SensorsDataManager() {

    }
    /**
     * 获取格式化时间
     */
    public static String getFormatTime(Long time, final String formats) {
        // A null time throws on unboxing here, because this method, unlike getTimestamp, has no
        // catch.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formats, Locale.getDefault());
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * The lock makes concurrent first calls share a single instance.
     */
    public static SensorsDataManager getInstance() {
        synchronized (SensorsDataManager.class) {
            if (nInstance == null) {
                nInstance = new SensorsDataManager();
            }
        }
        return nInstance;
    }


    /**
     * 获取时间戳
     */
    public static Timestamp getTimestamp(Long time) {
        try {
            // The round trip through a seconds-precision string drops the milliseconds, so a time
            // ending in 1234 ms becomes a whole-second Timestamp.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_TYPE_YMD_OBLIQUE_LINE_HMS, Locale.getDefault());
            final String formatTime = simpleDateFormat.format(new Date(time));
            return Timestamp.valueOf(formatTime);
        } catch (Exception e) {
            e.printStackTrace();
            return new Timestamp(0);
        }
    }
    /**
     *  清除设置中存储的用户信息
     */
    public void clearBaseInfo() {
        try {
            // Clearing first removes the logged-in fields; re-registering platform_type and a
            // logged-out status keeps those two on later events.
            SensorsDataAPI.sharedInstance().clearSuperProperties();
            JSONObject infoJson = new JSONObject();
            infoJson.put("platform_type", "Android");
            infoJson.put("status","未登录");
            SensorsDataAPI.sharedInstance().registerSuperProperties(infoJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 应用用户信息
     */
    public void initBaseInfo(String status,String belong,String cityBelong,String proBelong,long firstLoginTime,long registerTime,long vipBeginTime) {
        try {
            JSONObject infoJson = new JSONObject();
            // 平台类型
            infoJson.put("platform_type", "Android");
            //用户状态
            infoJson.put("status",status);
            //合作归属
            if (!isEmpty(belong)) {
                infoJson.put("belong",belong);
            }
            //用户城市归属
            if (!isEmpty(cityBelong)){
                infoJson.put("city_belong",cityBelong);
            } else {
                infoJson.put("city_belong","无上级归属");
            }
            //用户省份归属
            if (!isEmpty(proBelong)){
                infoJson.put("pro_belong",proBelong);
            } else {
                infoJson.put("pro_belong","无上级归属");
            }
            //首次登录时间
            infoJson.put("pre_first_login_time",getTimestamp(firstLoginTime));
            //注册时间
            infoJson.put("pre_register_time",getTimestamp(registerTime));
            //成为vip用户时间
            infoJson.put("pre_vip_begin_time",getTimestamp(vipBeginTime));

            SensorsDataAPI.sharedInstance().registerSuperProperties(infoJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  神策数据初始化
     */
    public void initSensorsDataSDK(final Context context, String channel, boolean debug, DialogClickListener clickListener) {
        try {
            SAConfigOptions options = new SAConfigOptions(debug ? Constant.SA_SERVER_URL_DEBUG : Constant.SA_SERVER_URL_RELEASE);
            //1、初始化神策分析
            options.setAutoTrackEventType(15);

            //debug模式
            options.enableLog(debug);
            options.setFlushInterval(5 * 1000);

            SensorsDataAPI.sharedInstance(context, options);

            //安装渠道
            trackInstallation(channel);

            //2、初始化神策触达
            SFConfigOptions sfOptions = new SFConfigOptions(debug ? Constant.SA_DIALOG_SERVER_URL_DEBUG : Constant.SA_DIALOG_SERVER_URL_RELEASE);
            //弹窗交互回调
            sfOptions.setPopupListener(new PopupListener() {
                @Override
                public void onPopupClick(String planId, SensorsFocusActionModel sensorsFocusActionModel) {
                    Log.d("onPopupClick", "planId = " + planId);
                    if (mListener != null) {
                        // Only the OPEN_LINK and CUSTOMIZE actions reach the listener; any other
                        // action name is only logged.
                        switch (sensorsFocusActionModel.name()) {
                            case "OPEN_LINK":
                            case "CUSTOMIZE":
                                mListener.onDialogClick(planId, sensorsFocusActionModel.getValue());
                                break;

                        }

                    }
                }

                @Override
                public void onPopupClose(String planId) {
                    Log.d("onPopupClose", "planId = " + planId);
                }

                @Override
                public void onPopupLoadFailed(String planId, int errorCode, String errorMsg) {
                    Log.d("onPopupLoadFailed", "planId = " + planId);
                }

                @Override
                public void onPopupLoadSuccess(String planId) {
                    Log.d("onPopupLoadSuccess", "planId = " + planId);
                }
            });
            SensorsFocusAPI.startWithConfigOptions(context, sfOptions);
            // The listener is read when a click arrives, so any click before this assignment sees
            // a null mListener and is dropped.
            mListener = clickListener;
            hasInit = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  用户信息
     * @param pushStatus 用户推送状态
     */
    public void initUserInfo(int pushStatus) {
        // pushStatus is stored as a profile property on the user, not as a super property attached
        // to events.
        try {
            JSONObject properties = new JSONObject();
            properties.put("push_status", pushStatus);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  用户登录接口
     * @param userId 用户id
     */
    public void login(String userId) {
        SensorsDataAPI.sharedInstance().login(userId);
    }

    /**
     *  用户退出接口
     */
    public void logout() {
        SensorsDataAPI.sharedInstance().logout();
    }

    /**
     *  埋点上报
     * @param key 事件key
     * @param infoJson 事件数据集合
     */
    public void track(String key, JSONObject infoJson) {
        SensorsDataAPI.sharedInstance().track(key, infoJson);
    }

    /**
     * 安装渠道
     * @param channel 渠道
     */
    public void trackInstallation(String channel) {
        // Reports the install event with the channel as DownloadChannel; a JSON failure is only
        // printed.
        try {
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", channel);
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  埋点上报
     * @param key 事件key
     */
    public void track(String key) {
        SensorsDataAPI.sharedInstance().track(key);
    }

    /**
     * Set only by initSensorsDataSDK and read inside the popup click callback.
     */
    private DialogClickListener mListener;
}
