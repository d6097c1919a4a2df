package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class EBookPosition extends BaseResponseModel {
    /**
     * Either array may be null, and no length is fixed here.
     */
    public int[] startPosition;
    public int[] endPosition;
}
