/*
 * Declares a field-less subclass of BaseResponseModel; only its type distinguishes it.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class RefreshScheduleVertical extends BaseResponseModel {

    // 用来控制垂直方向页面的进度保存
    public RefreshScheduleVertical() {
    }
}
