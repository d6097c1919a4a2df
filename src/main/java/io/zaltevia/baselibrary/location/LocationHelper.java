package io.zaltevia.baselibrary.location;

import android.content.Context;

/**
 * The older sign-up screen's name for {@link io.zaltevia.baselibrary.helper.LocationHelper}: one
 * location fix (province, city and district) and the last stored address and coordinates.
 */
public final class LocationHelper {

    public interface LocationListener {
        void onLocated(double lng, double lat, String city, String region, String area, String address);

        void onLocationFailed();
    }

    private static final LocationHelper INSTANCE = new LocationHelper();

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for one fix: the province comes as city, the city as region, the city code as area and
     * the district as address.
     */
    public void startLocation(Context context, LocationListener listener) {
        io.zaltevia.baselibrary.helper.LocationHelper.getInstance().getLocation(context,
                new io.zaltevia.baselibrary.helper.LocationHelper.LocationListener() {
                    @Override
                    public void locationSuccess(double longitude, double latitude, String province, String city,
                                                String cityCode, String district) {
                        listener.onLocated(longitude, latitude, province, city, cityCode, district);
                    }

                    @Override
                    public void locationError() {
                        listener.onLocationFailed();
                    }
                });
    }

    public String getLastAddress(Context context) {
        return io.zaltevia.baselibrary.helper.LocationHelper.getInstance().getLocation(context);
    }

    public String getLastCoordinates(Context context) {
        return io.zaltevia.baselibrary.helper.LocationHelper.getInstance().getLocationLatitudeLongitude(context);
    }
}
