/*
 * A user profile and login-state bean built on BaseResponseModel: private fields with getters and
 * setters, a nested address class, and a toString that renders the whole object as JSON with Gson.
 * Fields declared as Long or Boolean start as null (except nonMainland), while int, long, double
 * and boolean fields start as zero or false. Several fields have a setter but no getter
 * (codeRequired has both, but uid is read only through getUid at the end), so callers must use the
 * accessor names exactly as they stand.
 */
package io.zaltevia.lib.basic.model;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.io.Serializable;

public class UserInfoModel extends BaseResponseModel {
    /**
     * Boxed Long: it is null until set, and unboxing a null into a long throws
     * NullPointerException.
     */
    private Long uid;

    /**
     * Boxed Long that may be null; getExpire_time returns it without a default.
     */
    private Long expire_time;
    private String index_id;
    private String token;
    private Long point;
    private String username;
    private String avatarUrl;
    private String accessToken;
    /**
     * Boolean with three states: true, false, or null when never set.
     */
    private Boolean is_vip;
    private String encryptedUid;
    private boolean bindWeChat;
    /**
     * The setter is named setAdvertising and the getter isAdvertising, but Gson output from
     * toString uses the field name isAdvertising.
     */
    private boolean isAdvertising;
    private int userStatus;

    //账户余额
    private double accountBalance;

    /**
     * Read through getTrial and written through setTrial; it is null until set.
     */
    private Boolean isTrial;
    /**
     * The only Boolean here with a starting value, but setNonMainland(null) can still make it
     * null.
     */
    private Boolean nonMainland = false;

    //是否首次登陆
    private Boolean isFirstLogin;

    public void setEncryptedUid(String encryptedUid) {
        this.encryptedUid = encryptedUid;
    }

    public void setBindWeChat(boolean bindWeChat) {
        this.bindWeChat = bindWeChat;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setAdvertising(boolean advertising) {
        this.isAdvertising = advertising;
    }

    public double getAccountBalance() {
        return this.accountBalance;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getUserStatus() {
        return this.userStatus;
    }

    /**
     * 	0:撞脸直接登陆，1出于场景考虑,跳转到首页再提醒用户需要校验邀请码
     */
    private boolean codeRequired;

    /**
     * The setter appears before its field; Java field order has no effect on this.
     */
    public void setUserPromoType(int userPromoType) {
        this.userPromoType = userPromoType;
    }

    /**
     * 优惠券类型
     */
    private int userPromoType;

    /**
     * 0: 公众号未关注、1:公众号用户关注
     */
    private int wxSubscribedStatus;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * 登录类型，1手机号密码 2手机号验证码 3微信登陆
     */
    private int loginType;

    /**
     * Accepts null, which getTrial then returns as it is.
     */
    public void setTrial(Boolean trial) {
        isTrial = trial;
    }

    public void setCodeRequired(boolean codeRequired) {
        this.codeRequired = codeRequired;
    }

    public void setNonMainland(Boolean nonMainland) {
        this.nonMainland = nonMainland;
    }

    public void setWxSubscribedStatus(int wxSubscribedStatus) {
        this.wxSubscribedStatus = wxSubscribedStatus;
    }

    public void setNeedPopupSevenVIP(boolean needPopupSevenVIP) {
        this.needPopupSevenVIP = needPopupSevenVIP;
    }

    /**
     * 是否弹窗快速注册领取会员
     */
    private boolean needPopupSevenVIP;

    public boolean isAdvertising() {
        return isAdvertising;
    }

    public boolean isBindWeChat() {
        return bindWeChat;
    }

    public boolean isNeedPopupSevenVIP() {
        return needPopupSevenVIP;
    }

    public boolean isCodeRequired() {
        return codeRequired;
    }

    public int getUserPromoType() {
        return userPromoType;
    }

    public int getWxSubscribedStatus() {
        return wxSubscribedStatus;
    }

    /**
     * May return null, so check it before unboxing into a boolean.
     */
    public Boolean getTrial() {
        return isTrial;
    }

    /**
     * Returns false by default, or null after setNonMainland(null).
     */
    public Boolean getNonMainland() {
        return nonMainland;
    }

    public String getEncryptedUid() {
        return encryptedUid;
    }

    /**
     * Both are stored as plain strings; no format is checked or parsed here.
     */
    private String email; // 邮箱
    private String birthDate; // 生日

    /**
     * The setter accepts any int; only the values listed in the comment carry a meaning.
     */
    private int gender; // 性别  0:网站不存储, 1:男, 2:女

    private int maritalStatus; // 婚姻状况 0:网站不存储, 1:未婚, 2:已婚, 3:离婚, 4:丧偶)

    private String proBlong; //省
    private String cityBlong;//市
    private String belong;//县

    private String occupation; // 职业
    private String channel; // 渠道

    /**
     * Stored as a String even though the listed codes are numbers, so comparisons must be made
     * against strings such as "3", not ints.
     */
    private String education; // 学历 0:网站不存储, 2:大专, 3:本科, 4:硕士, 5:博士, 6:高中
    private String interest;

    private String spreadnme;//推广专员昵称

    /**
     * Null until setUserAddressInfo is called; the getter returns the same object, so changes made
     * through it change this model.
     */
    private UserAddressInfo userAddressInfo;
    private long registerTime;

    /**
     * Primitive longs default to 0, so 0 also means that the value was never set.
     */
    private long vipBeginTime;
    private long firstLoginTime;

    public long getVipBeginTime() {
        return vipBeginTime;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public long getFirstLoginTime() {
        return firstLoginTime;
    }

    public void setFirstLoginTime(long firstLoginTime) {
        this.firstLoginTime = firstLoginTime;
    }

    public void setVipBeginTime(long vipBeginTime) {
        this.vipBeginTime = vipBeginTime;
    }

    public UserAddressInfo getUserAddressInfo() {
        return userAddressInfo;
    }

    public String getSpreadnme() {
        return spreadnme;
    }

    public String getInterest() {
        return interest;
    }

    public String getCityBlong() {
        return cityBlong;
    }

    public String getBelong() {
        return belong;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Long getExpire_time() {
        return expire_time;
    }

    public String getIndex_id() {
        return index_id;
    }

    public String getToken() {
        return token;
    }

    public Long getPoint() {
        return point;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Boolean getIs_vip() {
        return is_vip;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public int getGender() {
        return gender;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public String getProBlong() {
        return proBlong;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getChannel() {
        return channel;
    }

    public String getEducation() {
        return education;
    }

    /**
     * Accepts null; getFirstLogin then returns null.
     */
    public void setFirstLogin(Boolean firstLogin) {
        isFirstLogin = firstLogin;
    }

    public Boolean getFirstLogin() {
        return isFirstLogin;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setProBlong(String proBlong) {
        this.proBlong = proBlong;
    }

    public void setCityBlong(String cityBlong) {
        this.cityBlong = cityBlong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setExpire_time(Long expire_time) {
        this.expire_time = expire_time;
    }

    public void setIndex_id(String index_id) {
        this.index_id = index_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPoint(Long point) {
        this.point = point;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setIs_vip(Boolean is_vip) {
        this.is_vip = is_vip;
    }

    public void setSpreadnme(String spreadnme) {
        this.spreadnme = spreadnme;
    }

    public void setUserAddressInfo(UserAddressInfo userAddressInfo) {
        this.userAddressInfo = userAddressInfo;
    }

    public Long getUid() {
        return uid;
    }

    /**
     * A non-static inner class, so every instance holds a hidden reference to a UserInfoModel and
     * must be created through one, for example outer.new UserAddressInfo().
     */
    public class UserAddressInfo implements Serializable{

        /**
         * All ids are boxed Longs and are null until set.
         */
        private Long provinceId;
        private Long cityId;
        private Long districtId;
        private Long streetId;
        private String provinceName;
        private String cityName;
        private String districtName;
        private String streetName;
        private String detailAddress;

        public Long getProvinceId() {
            return provinceId;
        }

        public Long getCityId() {
            return cityId;
        }

        public Long getDistrictId() {
            return districtId;
        }

        public Long getStreetId() {
            return streetId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getStreetName() {
            return streetName;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setProvinceId(Long provinceId) {
            this.provinceId = provinceId;
        }

        public void setCityId(Long cityId) {
            this.cityId = cityId;
        }

        public void setDistrictId(Long districtId) {
            this.districtId = districtId;
        }

        public void setStreetId(Long streetId) {
            this.streetId = streetId;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public void setStreetName(String streetName) {
            this.streetName = streetName;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }
    }
    /**
     * A new Gson is built on each call; by default Gson leaves out null fields and includes fields
     * inherited from BaseResponseModel, so the text contains token and accessToken whenever they
     * are set.
     */
    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
