/*
 * Holds the send-screen data returned for a book, including the wish text and the title, subtitle,
 * link and image used when sharing; all fields are public and set directly.
 */
package io.zaltevia.valmeto.contentactivty.send;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class VipRightSendModel extends BaseResponseModel {
    public int id;
    public String title;
    public String summary;
    public String rightTxt;
    public String wishMessage;
    public String icon;
    //分享渠道
    public String shareUrl;
    public String shareImageUrl;
    public String shareSubTitle;
    public String shareTitle;
}
