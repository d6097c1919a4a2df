/*
 * Pairs an int tid with a style number; the id is an int here, not a string.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class UpdateDrawLine extends BaseResponseModel {
    public int tid;
    public int styleType;//划线样式
}
