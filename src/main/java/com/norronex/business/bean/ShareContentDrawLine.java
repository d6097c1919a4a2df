/*
 * Underlined text to share: its start and end paragraph numbers and the text itself.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 分享划线内容
 */
public class ShareContentDrawLine extends BaseResponseModel {

    public int startParagraph;
    public int endParagraph;
    public String textContent;

}
