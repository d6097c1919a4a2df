/*
 * Declares a field-less BaseResponseModel subclass; only its type carries meaning.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class StartLoactionEvent extends BaseResponseModel {

    public StartLoactionEvent() {
    }
}
