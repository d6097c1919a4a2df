/*
 * Holds a text excerpt with its start and end paragraph indices, which default to zero.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * <p/>
 * Desc: 分享的划线内容
 *
 */
public class ShareContentDrawLine  extends BaseResponseModel{
    public String textContent;
    public int startParagraph;
    public int endParagraph;

    public ShareContentDrawLine() {

    }
}
