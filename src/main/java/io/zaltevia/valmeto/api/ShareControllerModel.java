/*
 * Holds share texts, an image URL and a link as public strings; each is null when absent.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class ShareControllerModel extends BaseResponseModel {
    //分享的主标题
    public String mainTitle;

    //分享的图片url
    public String shareImge;

    //分享的url
    public String shareLink;

    //分享的副标题
    public String subHeading;

    //分享的副标题-2
    public String subTitle;
}
