/*
 * Share data for a reading summary: duration and book count as strings, a completed count, book
 * title and author, cover and share URLs, and user details.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 电子书精读分享信息
 */
public class EBookReadShareInfo extends BaseResponseModel {

    public String durationTime;
    public String readBookNumber;
    public int readingCompletedCount;
    public String title;
    public String author;
    public String coverUrl;
    public String shareUrl;
    public String userHeadImg;//头像
    public String userName;//用户名字

}
