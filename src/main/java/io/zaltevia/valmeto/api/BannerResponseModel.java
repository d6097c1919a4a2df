/*
 * Response model for one banner: image, jump target, grouping, dates, items per screen, type,
 * share options and a VIP-card flag.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class BannerResponseModel extends BaseResponseModel {

    public long id;
    public String image;
    public String jumpUrl;
    public String iconUri;
    public String groupCode;
    public String view;
    public JumpModel fields;
    /**
     * Start and end dates stay as unparsed strings here.
     */
    public String startDate;
    public String endDate;
    public int count; // 每屏显示数量
    public int type; // 1 下拉刷新轮播图 2 话题列表轮播图
    /** 是否显示分享按钮 */
    public boolean hasShareButton;

    public String shareLink;
    /**
     * 表示当前banner，是否不是vip卡
     */
    public boolean notActiveVipCard;

    /** 右上角分享数据 */
    public ShareTitlesModel shareTitles;

}
