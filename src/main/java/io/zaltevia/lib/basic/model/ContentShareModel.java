/*
 * Response model with three public int counters, numberOfBook, numberOfDay and count, defaulting
 * to zero.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/** 课程分享实体 */
public class ContentShareModel extends BaseResponseModel {

    public int numberOfBook; // 书本总数
    public int numberOfDay;  // 总天数
    public int count;        // 已读书本数量

}
