/*
 * Response model for a user's profile and session that extends BaseResponseModel.
 * HDUserManager.UserModelToBean copies most of its fields onto the stored UserBean. On the way it
 * substitutes defaults for a missing address, a zero promo type and a null non-mainland flag, and
 * it parses the birth date text. Boxed fields here may be null, while primitive fields read 0 or
 * false when never set. toString renders the whole object as JSON with Gson.
 */
package io.zaltevia.baselibrary.user.bean;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.io.Serializable;

public class UserInfoModel extends BaseResponseModel {
    /**
     * UserModelToBean copies token, not this field, onto the bean.
     */
    private String accessToken;
    private double accountBalance;
    private String avatarUrl;
    /**
     * parseDateOfBirth reads this with the pattern yyyyMMdd, so "19900215" works and any other
     * form ends up as a null date on the bean.
     */
    private String birthDate;
    private String email;
    private Long expire_time;
    private int gender;
    private String index_id;
    private String interest;
    /**
     * Boxed, so it can be null; null makes HDUserManager treat the user as not VIP.
     */
    private Boolean is_vip;
    private String occupation;
    private int maritalStatus;
    private String channel;
    private int loginType;
    private long registerTime;
    private long firstLoginTime;
    private String token;
    /**
     * Boxed; a null uid copied onto the bean makes getUserId return -1.
     */
    private Long uid;
    /**
     * May be null; UserModelToBean then writes -1 for every address id and "" for every address
     * name.
     */
    private UserAddressInfo userAddressInfo;
    private String username;
    private Long point;
    private long vipBeginTime;
    private String spreadnme;
    /**
     * Accessed through getTrial and setTrial. A null value copied onto the bean counts as a trial
     * in getUserRole.
     */
    private Boolean isTrial;

    /**
     * Reads the nonMainland field declared further down. UserModelToBean turns it into the text
     * "true" or "false" on the bean.
     */
    public Boolean getNonMainland() {
        return nonMainland;
    }

    public void setNonMainland(Boolean nonMainland) {
        this.nonMainland = nonMainland;
    }

    // 是否首次登录
    private Boolean isFirstLogin;

    public boolean isCodeRequired() {
        return codeRequired;
    }

    public void setCodeRequired(boolean codeRequired) {
        this.codeRequired = codeRequired;
    }

    /**
     * Primitive, so it reads false unless set.
     */
    private boolean codeRequired;
    // 是否非中国大陆用户
    private Boolean nonMainland = false;

    public String getEncryptedUid() {
        return encryptedUid;
    }

    public void setEncryptedUid(String encryptedUid) {
        this.encryptedUid = encryptedUid;
    }

    // 用户加密id
    private String encryptedUid;

    public Boolean getFirstLogin() {
        return isFirstLogin;
    }

    public void setFirstLogin(Boolean firstLogin) {
        isFirstLogin = firstLogin;
    }

    public Boolean getTrial() {
        return isTrial;
    }

    public void setTrial(Boolean trial) {
        isTrial = trial;
    }

    /**
     * UserModelToBean stores 0 as 1 and keeps any other value.
     */
    private int userPromoType;

    /**
     * Stored on the bean as text. A value of 0 leads getUserRole to NO_ADMISSION; any other value
     * leaves the user admitted.
     */
    private int userStatus;

    public boolean isNeedPopupSevenVIP() {
        return needPopupSevenVIP;
    }

    public void setNeedPopupSevenVIP(boolean needPopupSevenVIP) {
        this.needPopupSevenVIP = needPopupSevenVIP;
    }

    private boolean needPopupSevenVIP;

    private String education;

    /**
     * UserModelToBean stores a null value as "", and does the same for cityBlong and proBlong.
     */
    private String belong;
    private String cityBlong;
    private String proBlong;
    private int wxSubscribedStatus;
    /**
     * Primitive, copied onto the bean as read through isBindWeChat.
     */
    private boolean bindWeChat;
    /**
     * Accessed through isAdvertising and setAdvertising; primitive, so it reads false until set.
     */
    private boolean isAdvertising;

    public boolean isAdvertising() {
        return isAdvertising;
    }

    public void setAdvertising(boolean advertising) {
        isAdvertising = advertising;
    }

    public boolean isBindWeChat() {
        return bindWeChat;
    }

    public void setBindWeChat(boolean bindWeChat) {
        this.bindWeChat = bindWeChat;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getCityBlong() {
        return cityBlong;
    }

    public void setCityBlong(String cityBlong) {
        this.cityBlong = cityBlong;
    }

    public String getProBlong() {
        return proBlong;
    }

    public void setProBlong(String proBlong) {
        this.proBlong = proBlong;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getUserPromoType() {
        return userPromoType;
    }

    public void setUserPromoType(int userPromoType) {
        this.userPromoType = userPromoType;
    }

    public long getVipBeginTime() {
        return vipBeginTime;
    }

    public void setVipBeginTime(long vipBeginTime) {
        this.vipBeginTime = vipBeginTime;
    }

    public String getSpreadnme() {
        return spreadnme;
    }

    public void setSpreadnme(String spreadnme) {
        this.spreadnme = spreadnme;
    }

    public Long getPoint() {
        return point;
    }

    public void setPoint(Long point) {
        this.point = point;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(Long expire_time) {
        this.expire_time = expire_time;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIndex_id() {
        return index_id;
    }

    public void setIndex_id(String index_id) {
        this.index_id = index_id;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public Boolean getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(Boolean is_vip) {
        this.is_vip = is_vip;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public UserAddressInfo getUserAddressInfo() {
        return userAddressInfo;
    }

    public void setUserAddressInfo(UserAddressInfo userAddressInfo) {
        this.userAddressInfo = userAddressInfo;
    }

    public long getFirstLoginTime() {
        return firstLoginTime;
    }

    public void setFirstLoginTime(long firstLoginTime) {
        this.firstLoginTime = firstLoginTime;
    }

    public int getWxSubscribedStatus() {
        return wxSubscribedStatus;
    }

    public void setWxSubscribedStatus(int wxSubscribedStatus) {
        this.wxSubscribedStatus = wxSubscribedStatus;
    }

    /**
     * Gson writes every non-static, non-transient field, including those inherited from
     * BaseResponseModel and the nested address. It uses the field names as keys, so renaming a
     * field changes this text. A new Gson instance is built on each call.
     */
    @NonNull
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Inner and not static, so creating one with new needs an enclosing UserInfoModel instance.
     * Every field is a boxed number or a String and stays null until set. UserModelToBean copies
     * these values without checking them for null.
     */
    public class UserAddressInfo implements Serializable {
        private Long cityId;
        private String cityName;
        private String detailAddress;
        private Long districtId;
        private String districtName;
        private Long provinceId;
        private String provinceName;
        private Long streetId;
        private String streetName;

        public Long getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public Long getDistrictId() {
            return districtId;
        }

        public String getDistrictName() {
            return districtName;
        }

        public Long getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public Long getStreetId() {
            return streetId;
        }

        public String getStreetName() {
            return streetName;
        }

        public void setCityId(Long cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setDistrictId(Long districtId) {
            this.districtId = districtId;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public void setProvinceId(Long provinceId) {
            this.provinceId = provinceId;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setStreetId(Long streetId) {
            this.streetId = streetId;
        }

        public void setStreetName(String streetName) {
            this.streetName = streetName;
        }
    }
}
