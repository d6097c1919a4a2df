package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class ContentShareModel extends BaseResponseModel {

    /**
     * Ints default to 0 when a key is missing, so 0 can also mean absent.
     */
    public int count;
    public int numberOfBook;
    public int numberOfDay;
}
