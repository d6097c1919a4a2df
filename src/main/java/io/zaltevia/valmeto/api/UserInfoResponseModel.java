package io.zaltevia.valmeto.api;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.io.Serializable;

/**
 * Most fields are primitives and default to 0 or false. accountBalance, expireTime and the
 * UserAddressInfo IDs are wrappers and may be null, so check them before unboxing.
 */
public class UserInfoResponseModel extends BaseResponseModel {

    //用户ID
    public long uid;
    //加密用户ID
    public String encryptedUid;
    //用户名
    @SerializedName("username")
    public String userName;
    //手机号
    public String mobile;
    //邮箱
    public String email;
    //性別 1 男 2 女
    public int gender;
    //状态 1 正常 2 禁言 3 注销 4 注册未完成 5临时
    public int userStatus;
    //个性签名
    public String slogan;
    //出身日期
    public String birthDate;
    //婚姻状态 2 未婚 1 已婚
    public int maritalStatus;
    //学历
    public String education;
    //省
    public String proBlong;
    //城市
    public String cityBlong;
    //区县
    public String belong;
    //区号
    public String areaCode;
    //职业
    public String occupation;
    //头像地址
    public String avatarUrl;
    //token
    public String token;
    //积分
    public long point;
    /**
     * int, so 0 when not sent.
     */
    public int userPromoType;
    //用户红包余额
    @SerializedName("accountBalance")
    public Double accountBalance;

    //用户地址信息
    public UserAddressInfo userAddressInfo;


    //是否VIP用户
    @SerializedName("is_vip")
    public boolean isVip;

    //是否试读用户
    @SerializedName("isTrial")
    public boolean isTrial;

    //vip过期时间(时间戳)
    @SerializedName("expire_time")
    public Long expireTime;




    //用户地址信息
    public class UserAddressInfo implements Serializable{
        //省ID
        public Long provinceId;
        //城市ID
        public Long cityId;
        //区县ID
        public Long districtId;
        //乡镇ID
        public Long streetId;

        //省名
        public String provinceName;
        //城市名
        public String cityName;
        //区县名
        public String districtName;
        //乡镇名
        public String streetName;

        //详细地址
        public String detailAddress;
    }



}
