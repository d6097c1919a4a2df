/*
 * Declares a field-less BaseResponseModel subclass; only its type distinguishes it.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class RefreshSchedule extends BaseResponseModel {

    // 用来控制页面的进度保存
    public RefreshSchedule() {
    }

}
