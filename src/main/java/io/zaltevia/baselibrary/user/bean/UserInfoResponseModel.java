/*
 * Serializable user profile with public fields. Gson SerializedName annotations bind JSON keys
 * such as "username", "expire_time" and "is_vip" to fields with different names. Unlike in
 * UserInfoModel, the VIP and trial flags here are primitive booleans, so they read false instead
 * of null when never set.
 */
package io.zaltevia.baselibrary.user.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoResponseModel implements Serializable {
    public long uid;
    public String token;
    public long firstLoginTime;
    @SerializedName("username")
    public String userName;

    public String avatarUrl;
    @SerializedName("expire_time")
    public Long expireTime;
    public String mobile;
    public String birthDate;
    public String email;
    public long point;
    /**
     * The following Double is boxed, so it may be null, unlike the primitive double in
     * UserInfoModel.
     */
    @SerializedName("accountBalance")
    public Double accountBalance;
    public int gender;

    @SerializedName("is_vip")
    public boolean isVip;
    @SerializedName("isTrial")
    public boolean isTrial;

    public int userPromoType;
    public int userStatus;
    public long vipBeginTime;
    public long registerTime;
    public UserAddressInfo userAddressInfo;
    // 用户职业
    public String occupation;
    // 婚姻状态
    public int maritalStatus;
    // 区号
    public String areaCode;
    // 微信订阅状态
    public int wxSubscribedStatus;
    // 是否绑定微信
    public boolean bindWeChat;
    // 感言
    public String slogan;
    // 当前用户-所在地区
    public String belong;
    // 所在城市
    public String cityBlong;
    // 所在省份
    public String proBlong;
    // 学历
    public String education;
    // 用户加密id
    public String encryptedUid;


    /**
     * Inner and not static, so creating one with new needs an enclosing instance. The ids are
     * boxed and may be null.
     */
    public class UserAddressInfo implements Serializable {
        public Long provinceId;
        public String provinceName;
        public Long cityId;
        public String cityName;
        public Long districtId;
        public String districtName;
        public Long streetId;
        public String streetName;
        public String detailAddress;
    }
}
