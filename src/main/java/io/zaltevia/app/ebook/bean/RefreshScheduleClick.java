/*
 * Declares a field-less Serializable class that does not extend BaseResponseModel.
 */
package io.zaltevia.app.ebook.bean;

import java.io.Serializable;

public class RefreshScheduleClick implements Serializable {

    // 用来控制页面的进度保存
    public RefreshScheduleClick() {
    }
}
