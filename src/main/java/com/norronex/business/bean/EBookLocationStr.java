/*
 * Mirrors EBookLocation but keeps the three record variants as plain strings instead of nested
 * objects.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 电子书阅读记录
 */
public class EBookLocationStr extends BaseResponseModel {

    public String ebookId;

    public String eBookRecord;

    public String eBookRecordAndroid;

    public String eBookRecordIos;

    public String filePath;

}
