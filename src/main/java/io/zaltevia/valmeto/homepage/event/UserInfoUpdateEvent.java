/*
 * Serializable event that describes one profile change as a string key and a string value, with
 * checkPass telling whether the key is one of the four KEY_ constants. Both setters return the
 * event itself, so updates can be chained. The nested AddressUpdateModel holds a province name and
 * a city name with the same chaining setters, and nothing in this file links it to the event's
 * value.
 */
package io.zaltevia.valmeto.homepage.event;

import java.io.Serializable;

public class UserInfoUpdateEvent implements Serializable {

    public static final String KEY_USER_NAME = "key_user_name";

    public static final String KEY_AVATAR = "key_avatar";

    public static final String KEY_AREA = "key_area";

    public static final String KEY_SEX = "key_sex";

    private String updateKey;

    private String updateValue;


    public UserInfoUpdateEvent(String updateKey, String updateValue) {
        this.updateKey = updateKey;
        this.updateValue = updateValue;
    }


    /**
     * Each comparison calls equals on the constant, so a null updateKey returns false instead of
     * throwing. Any other string, including one that differs only in letter case, also returns
     * false.
     */
    public boolean checkPass(){
        if(KEY_USER_NAME.equals(updateKey) || KEY_AVATAR.equals(updateKey) || KEY_AREA.equals(updateKey) || KEY_SEX.equals(updateKey))
            return true;
        return false;
    }

    public String getUpdateKey() {
        return updateKey;
    }

    public String getUpdateValue() {
        return updateValue;
    }

    public UserInfoUpdateEvent setUpdateKey(String updateKey) {
        this.updateKey = updateKey;
        return this;
    }

    public UserInfoUpdateEvent setUpdateValue(String updateValue) {
        this.updateValue = updateValue;
        return this;
    }

    public static final class AddressUpdateModel{
        private String provinceName;

        private String cityName;

        public AddressUpdateModel(String provinceName, String cityName) {
            this.provinceName = provinceName;
            this.cityName = cityName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public AddressUpdateModel setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public AddressUpdateModel setProvinceName(String provinceName) {
            this.provinceName = provinceName;
            return this;
        }
    }
}
