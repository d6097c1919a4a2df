/*
 * BaseResponseModel subclass describing a reward type, a start and end time, user and listing
 * status, permission and expiry flags, a list of LearningBook entries and small-target fields.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class ExclusiveBookModel extends BaseResponseModel {

    public int rewardType;
    //开始时间
    public long startTime;
    //结束时间
    public long endTime;
    //用户状态
    public int userStatus;
    //上下架状态
    public boolean isHidden;
    //位置
    public int position;
    //副标题
    public String topSubTitle;
    //是否有权限
    public boolean hasPermission;
    //是否已过期
    public boolean isExpired;
    public List<LearningBook> books;

    /**
     * Nested book entry, itself a BaseResponseModel, holding ids, image, name, author, play time,
     * read count, summary and a read status.
     */
    public static class LearningBook extends BaseResponseModel{
        public long bookId;
        public long fragmentId;
        public String imgUrl;
        public String name;
        public String author;
        public long playTime;
        public int totalReadCount;
        public String summary;
        //书籍阅读状态
        public int bookReadStatus;
    }
    /*
     * 属于某个小目标
     * */
    public boolean hasSmallTarget;
    public int smallTargetId;
    public int smallTargetStatus;
    public int smallTargetCategory;


}
