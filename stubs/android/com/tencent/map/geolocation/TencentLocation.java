/*
 * Stand-in for the Tencent Location SDK: com.tencent.map.geolocation.TencentLocation, a position
 * fix with its address. The stand-in manager never produces one.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;
    int ERROR_NETWORK = 1;

    String getNation();

    String getProvince();

    String getCity();

    String getDistrict();

    String getTown();

    String getVillage();

    String getStreet();

    String getStreetNo();

    String getCityCode();

    float getDirection();

    double getLatitude();

    double getLongitude();
}
