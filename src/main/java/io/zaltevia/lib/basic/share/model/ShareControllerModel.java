/*
 * Response model that carries a share link, a poster image and three title strings on top of the
 * fields of BaseResponseModel.
 */
package io.zaltevia.lib.basic.share.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class ShareControllerModel extends BaseResponseModel {
    //分享链接
    public String shareLink;
    //分享海报
    public String shareImge;
    //分享的主标题
    public String mainTitle;
    //分享的副标题
    public String subHeading;
    //分享的子标题
    public String subTitle;

}
