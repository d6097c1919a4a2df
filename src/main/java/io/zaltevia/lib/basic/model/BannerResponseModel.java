/*
 * Public-field response model for one banner: image, group, jump target and JumpModel parameters,
 * share settings and a display date range.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class BannerResponseModel extends BaseResponseModel {

    public long id;
    public String image;
    public String groupCode;
    public String description;
    public String jumpUrl;
    public int type;
    public int count;
    public String shareLink;
    public String view;
    public String iconUri;
    public ShareTitlesModel shareTitles;
    public boolean hasShareButton;//是否展示分享按钮
    /**
     * startDate and endDate are kept as Strings, so this class does no date parsing or range
     * check.
     */
    public String startDate;//开始日期
    public String endDate;//结束 endDate 日期
    /**
     * 跳转参数
     */
    public JumpModel fields;

    public boolean notActiveVipCard;//是否是点击会员卡
}
