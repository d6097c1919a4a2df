/*
 * Reading-progress entry for one user and ebook: a double progress value, a long duration and
 * start time, and a record string.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 电子书进度
 */
public class EBookSchedule extends BaseResponseModel {

    public String userId;
    public String ebookId;
    public double readProgress;
    public long readDuration;
    public long startTime;
    public String recordJson;

}
