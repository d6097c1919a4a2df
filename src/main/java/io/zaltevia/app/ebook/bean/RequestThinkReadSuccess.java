/*
 * Declares a BaseResponseModel subclass with no fields; only its type carries meaning.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class RequestThinkReadSuccess extends BaseResponseModel {

    public RequestThinkReadSuccess() {
    }
}
