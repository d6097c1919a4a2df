/*
 * Adds a title, share URL and the user's avatar and name to the underline share fields;
 * FBReaderView receives it after a read-share-info request.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 电子书划线内容分享
 */
public class ShareContentDrawLineInfo extends BaseResponseModel {

    public int startParagraph;
    public int endParagraph;
    public String textContent;
    public String title;
    public String shareUrl;
    public String userHeadImg;//头像
    public String userName;//用户名字

}
