package io.zaltevia.lib.basic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoResponseModel  implements Serializable {

    //【用户状态】0:停用,1:在用
    public int userStatus;
    //用户ID
    public long uid;
    //认证令牌
    public String token;
    //优惠券类型
    public int userPromoType;
    //所属区域
    public String areaCode;
    //头像
    public String avatarUrl;
    //注册时间
    public long registerTime;
    //是否绑定微信
    public boolean bindWeChat;
    //Vip开始日期
    public long vipBeginTime;
    //微信公众号关注状态 1已关注 0未关注
    public int wxSubscribedStatus;
    //邮箱
    public String email;
    // 出生日期
    public String birthDate;
    //签名
    public String slogan;
    //手机号
    public String mobile;
    //Vip过期日期
    @SerializedName("expire_time")
    public Long expireTime;
    //性别 0:网站不存储, 1:男, 2:女
    public int gender;
    //婚姻状况 0:网站不存储, 1:未婚, 2:已婚, 3:离婚, 4:丧偶
    public int maritalStatus;
    //用户点数
    public long point;
    //用户职业
    public String occupation;
    //学历 0:网站不存储, 2:大专, 3:本科, 4:硕士, 5:博士, 6:高中
    public String education;
    //用户省份
    public String proBlong;
    //市
    public String cityBlong;
    //县
    public String belong;
    //首次登录时间
    public long firstLoginTime;
    // 加密的用户id
    public String encryptedUid;

    //账户余额
    @SerializedName("accountBalance")
    public Double accountBalance;
    //是否在试用期内
    @SerializedName("isTrial")
    public boolean isTrial;
    //是否会员
    @SerializedName("is_vip")
    public boolean isVip;
    // 用户昵称
    @SerializedName("username")
    public String userName;

    public UserAddressInfo userAddressInfo;

    /**
     * This is a non-static inner class, so each address holds a reference to its enclosing
     * response object.
     */
    public class UserAddressInfo implements Serializable{
        public Long provinceId;
        public Long cityId;
        public Long districtId;
        public Long streetId;
        public String provinceName;
        public String cityName;
        public String districtName;
        public String streetName;
        public String detailAddress;
    }
}
