/*
 * Carries one search keyword and its int type as public fields.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class FindSearchKeyWordModel extends BaseResponseModel {
    //关键字词
    public String keyName;

    //关键字类型
    public int keyType;
}
