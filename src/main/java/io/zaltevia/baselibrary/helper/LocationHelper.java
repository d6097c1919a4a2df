/*
 * Asks the Tencent location SDK for the device location and saves the result in SharedPreferences.
 * The saved values are a readable place string (province, city and district joined by "-") and a
 * "latitude,longitude" string. getLocation with a listener starts updates, and TenLocationListener
 * handles the callback on the main looper. It reports success or failure to the caller's
 * LocationListener and then stops updates. The getters read the saved strings back and return ""
 * when nothing is saved yet.
 */
package io.zaltevia.baselibrary.helper;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;

/**
 * 定位帮助类
 */
public class LocationHelper {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static LocationHelper nInstance;

    private static final String SP_LOCATION = "SP_LOCATION";

    private final static String KEY_LOCATION_POSITION = "key_location_position";

    private final static String KEY_LOCATION_LATITUDE_LONGITUDE = "key_location_latitude_longitude";

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        if (nInstance == null) {
            nInstance = new LocationHelper();
        }
        return nInstance;
    }

    /**
     * 获取本地保存的位置信息
     */
    public String getLocation(Context mContext) {
        // Returns the last saved place string, or "" before any successful fix.
        String location = SharePreferencesUtil.getInstance().get(mContext, SP_LOCATION, KEY_LOCATION_POSITION, String.class);
        if (location == null) {
            location = "";
        }
        return location;
    }

    /**
     * 获取本地保存的位置的经纬度
     */
    public String getLocationLatitudeLongitude(Context mContext) {
        // The value is stored latitude first, for example "31.2,121.5", the reverse of the
        // argument order of locationSuccess.
        String location = SharePreferencesUtil.getInstance().get(mContext, SP_LOCATION, KEY_LOCATION_LATITUDE_LONGITUDE, String.class);
        if (location == null) {
            location = "";
        }
        return location;
    }

    /**
     * 定位监听
     */
    public class TenLocationListener implements TencentLocationListener {

        /**
         * Used for both the preference writes and removeUpdates, so it must stay valid until the
         * callback arrives.
         */
        private Context context;

        private LocationListener listener;

        private TenLocationListener(Context context, LocationListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(TencentLocation location,
                                      int error, String reason) {
            // The buffer only builds a log line; its text is never saved or passed to the
            // listener.
            StringBuffer sb = new StringBuffer();
            // Only the first successful fix is used, because updates are removed once it is saved.
            // On an error, locationError is called once and updates are removed as well.
            if (error == TencentLocation.ERROR_OK) {
                sb.append("nation");
                sb.append("=");
                sb.append(location.getNation());
                sb.append(",");
                sb.append("province");
                sb.append("=");
                sb.append(location.getProvince());
                sb.append(",");
                sb.append("city");
                sb.append("=");
                sb.append(location.getCity());
                sb.append(",");
                sb.append("district");
                sb.append("=");
                sb.append(location.getDistrict());
                sb.append(",");
                sb.append("town");
                sb.append("=");
                sb.append(location.getTown());
                sb.append(",");
                sb.append("village");
                sb.append("=");
                sb.append(location.getVillage());
                sb.append(",");
                sb.append("street");
                sb.append("=");
                sb.append(location.getStreet());
                sb.append(",");
                sb.append("cityNo");
                sb.append("=");
                sb.append(location.getCityCode());
                sb.append("addressNo");
                sb.append("=");
                sb.append(location.getDirection());
                sb.append("streetNo");
                sb.append("=");
                sb.append(location.getStreetNo());
                sb.append(",");

                if (listener != null) {
                    // The listener is called before the values are saved, so reading getLocation
                    // inside locationSuccess may still return the earlier value.
                    listener.locationSuccess(location.getLongitude(), location.getLatitude(), location.getProvince(), location.getCity(), location.getCityCode(), location.getDistrict());
                }
                //本地保存位置信息
                SharePreferencesUtil.getInstance().put(context, SP_LOCATION, KEY_LOCATION_POSITION, location.getProvince().equals(location.getCity()) ? location.getCity() + "-" + location.getDistrict() : location.getProvince() + "-" + location.getCity() + "-" + location.getDistrict());
                //本地保存 经纬度
                SharePreferencesUtil.getInstance().put(context, SP_LOCATION, KEY_LOCATION_LATITUDE_LONGITUDE, location.getLatitude() + "," + location.getLongitude());
                TencentLocationManager.getInstance(context).removeUpdates(this);
            } else {
                // The failure text with the SDK's error code and reason goes only to the log; the
                // listener's locationError takes no arguments.
                sb.append("定位失败" + "\n"
                        + "错误码:" + error + "\n"
                        + "错误信息:" + reason + "\n");
                if (listener != null) {
                    listener.locationError();
                }
                TencentLocationManager.getInstance(context).removeUpdates(this);
            }
            LogUtil.e("----->", sb.toString());
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    }


    /**
     * 请求定位，成功后保存位置信息并回调
     */
    public void getLocation(Context context, LocationListener listener) {
        // Requests updates every 5 seconds with GPS allowed, and at the administrative-area
        // request level, which supplies the province, city and district read in the callback.
        TencentLocationRequest request = TencentLocationRequest.create().setInterval(5 * 1000).setAllowGPS(true).setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        // The main looper makes callbacks arrive on the main thread. The returned code is only
        // logged, so a failed request is not reported to the listener here.
        int code = TencentLocationManager.getInstance(context).requestLocationUpdates(request, new TenLocationListener(context, listener), context.getMainLooper());
        LogUtil.e("---->", "code:" + code);
    }


    /**
     * Callbacks for one location request. Exactly one of them is called for a given callback, and
     * updates then stop.
     */
    public interface LocationListener {

        void locationSuccess(double longitude, double latitude, String province, String city, String cityCode, String district);

        void locationError();
    }
}
