/*
 * Pairs an ebook id with its progress record held as a single string.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 电子书进度
 */
public class EBookScheduleStr extends BaseResponseModel {

    public String ebookId;

    public String ebookRecord;

}
