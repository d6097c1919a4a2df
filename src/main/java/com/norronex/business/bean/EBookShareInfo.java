/*
 * Share payload for an ebook: title, subtitle, image and URL, all held as plain strings.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 电子书分享信息
 */
public class EBookShareInfo extends BaseResponseModel {

    public String shareTitle;
    public String shareSubtitle;
    public String shareImage;
    public String shareUrl;

}
