package io.zaltevia.valmeto.api;

import java.io.Serializable;

/**
 * Serializable gift card detail. Numbers default to 0 and strings to null.
 */
public class AlreadyObtainedGiftCardDetailModel implements Serializable {
    public long cardId;//卡id
    /**
     * All the *Date fields are in seconds. Multiply by 1000 for millisecond time, e.g. 1600000000
     * s becomes 1600000000000 ms.
     */
    public long createDate;//创建时间, 格式时间戳(秒)
    public long expireDate;//过期时间, 格式时间戳(秒)
    public String name;//名称
    public long orderNumber;//第XXX份
    public long purchaseDate;//购买时间, 格式时间戳(秒)
    public long receiveDate;//赠送时间, 格式时间戳(秒)
    public long shareDate;//分享时间, 格式时间戳(秒)
    public String receiveMobile;//赠予手机号
    public String wishMessage;//祝福语
    public String senderName;//赠予人
    public String receiveName;//领取人
    public String userId;
    public String tips;
    public String cardNumber;//卡号
    public String code;//兑换码
    public String styleId;
    public int timeUnit;
    public int timeValue;
    public String coverId;
    public String coverImg;

    public String wishCode;//祝福语code
    public String shareTitle;//分享标题
    public String shareContent;//分享描述内容
    public String shareLink;//分享连接
    public String shareImg;//分享图片地址
    public String customImg;//自定义分享图片
    public String customImgCode;
    public int status;// 状态(-2:过期;-1:废弃;0:初始化;1:在售;2:已购(待赠予);3:已赠予(待领取);4:已领取;5:已分享
    public boolean selfUsable;//自己是否可用
    public boolean platformSended;//平台是否已经启动此卡,平台有订单行为
    /**
     * price is a double, so compare amounts with a tolerance, not ==.
     */
    public double price;
}
