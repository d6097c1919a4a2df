/*
 * Holds a text excerpt and its paragraph range, together with a user name, a head image, a title
 * and a share URL.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class ShareContentDrawLineInfo extends BaseResponseModel {
    public String textContent;
    public int startParagraph;
    public int endParagraph;
    public String userName;
    public String userHeadImg;
    public String title;
    public String shareUrl;

}
