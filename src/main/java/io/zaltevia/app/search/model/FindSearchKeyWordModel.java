/*
 * Holds one search keyword as public fields: its text and an int type.
 */
package io.zaltevia.app.search.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class FindSearchKeyWordModel extends BaseResponseModel{
    /**
     * 关键词内容
     */
    public String keyName;

    /**
     * KEY类型
     */
    public int keyType;
}
