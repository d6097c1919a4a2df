package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * A server answer that only says whether the request took effect, as {"result": true}.
 */
public class BooleanRespModel extends BaseResponseModel {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
