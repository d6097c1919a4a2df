/*
 * Holds one user address (ids and names for province, city, county and street, a detailed line, a
 * default flag and a contact) as a serializable bean with plain getters and setters, and derives
 * display strings from it. blurContactMobile masks the phone number, and combineDetailAddress
 * builds on combineProvinceToStreet, so both return null when the province name is empty. equals
 * and hashCode compare all thirteen instance fields, so two copies match only when every field
 * matches.
 */
package io.zaltevia.app.base.expose.address;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.utils.StringUtil;

import java.io.Serializable;
import java.util.Objects;

/**
 * 用户地址
 */

public class UserAddressModel implements Serializable{

    /**
     * 地址条数不超过 20 条
     */
    public static final int ADDRESS_MAX_SIZE = 20;

    /**
     * Leaves ints at 0, the flag false and strings null until setters fill them in.
     */
    public UserAddressModel() {
    }

    /**
     * Stores every argument as given, with no checks on ids, names or the phone format.
     */
    public UserAddressModel(int addressId,
                            int provinceId, String provinceName,
                            int cityId, String cityName,
                            int countyId, String countyName,
                            int streetId, String streetName,
                            String detailedAddress,
                            boolean defaultAddress,
                            String contactName, String contactMobile) {
        this.addressId = addressId;
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.cityId = cityId;
        this.cityName = cityName;
        this.countyId = countyId;
        this.countyName = countyName;
        this.streetId = streetId;
        this.streetName = streetName;
        this.detailedAddress = detailedAddress;
        this.defaultAddress = defaultAddress;
        this.contactName = contactName;
        this.contactMobile = contactMobile;
    }

    /**
     * 隐藏手机号中间四位
     */
    @NonNull
    public String blurContactMobile() {
        // Starts from the raw value, so a null, empty or shorter-than-11-character number is
        // returned unchanged.
        String result = contactMobile;
        if (!StringUtil.isNullOrEmpty(contactMobile) && contactMobile.length() >= 11) {
            // Keeps indices 0 to 2, replaces indices 3 to 6 and keeps everything from index 7, so
            // "13812345678" becomes "138****5678". A longer input keeps its whole tail.
            result = contactMobile.substring(0, 3) + "****" + contactMobile.substring(7);
        }
        return result;
    }

    /**
     * 将省市区拼接起来
     */
    @Nullable
    public String combineProvinceToStreet() {
        // Only provinceName is checked before joining. The street name is not part of the result,
        // and parts are separated by single spaces, so "A", "B" and "C" give "A B C".
        String temp = null;
        if (StringUtil.isNotEmpty(provinceName)) {
            temp = provinceName + " " + cityName + " " + countyName;
        }
        return temp;
    }

    /**
     * 将省市区拼接起来，再连上详细地址
     */
    @Nullable
    public String combineDetailAddress() {
        String provinceToStreet = combineProvinceToStreet();
        // A null from the province join passes straight through. Otherwise the detailed line is
        // appended after one space, giving "A B C 12 Road".
        return provinceToStreet == null ? null : (provinceToStreet + " " + detailedAddress);
    }

    private int addressId;

    private int provinceId;

    private String provinceName;

    private int cityId;

    private String cityName;

    private int countyId;

    private String countyName;

    private int streetId;

    private String streetName;

    private String detailedAddress;

    private boolean defaultAddress;

    private String contactName;

    private String contactMobile;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact runtime classes, so an instance of a subclass never equals an instance of
        // this class.
        if (o == null || getClass() != o.getClass()) return false;
        UserAddressModel that = (UserAddressModel) o;
        return addressId == that.addressId &&
            provinceId == that.provinceId &&
            cityId == that.cityId &&
            countyId == that.countyId &&
            streetId == that.streetId &&
            defaultAddress == that.defaultAddress &&
            Objects.equals(provinceName, that.provinceName) &&
            Objects.equals(cityName, that.cityName) &&
            Objects.equals(countyName, that.countyName) &&
            Objects.equals(streetName, that.streetName) &&
            Objects.equals(detailedAddress, that.detailedAddress) &&
            Objects.equals(contactName, that.contactName) &&
            Objects.equals(contactMobile, that.contactMobile);
    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields that equals compares, keeping the two consistent.
        // Because every field has a setter, changing one after storing the object in a hash-based
        // collection stops lookups from finding it.
        return Objects
            .hash(addressId, provinceId, provinceName, cityId, cityName, countyId, countyName, streetId, streetName,
                detailedAddress, defaultAddress, contactName, contactMobile);
    }

    public int getAddressId() {
        return addressId;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getContactName() {
        return contactName;
    }

    public int getCountyId() {
        return countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getStreetId() {
        return streetId;
    }

    public String getStreetName() {
        return streetName;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setStreetId(int streetId) {
        this.streetId = streetId;
    }


    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }
}
