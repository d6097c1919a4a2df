/*
 * Response model for a small-target block: position, permission, expiry and hidden flags, start
 * and end times, a subtitle, the books to learn, the target's id and status, reward type, category
 * and the user's status.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class BookSmallTargetInfoModel extends BaseResponseModel{

    // 是否在位置图的前面或后面
    public int position;

    // 是否获取过权限（是否填写过信息）
    public boolean hasPermission;

    public boolean isExpired;

    public boolean isHidden;

    public long startTime;

    public long endTime;

    public String topSubTitle;

    public List<LearningBook> learningBooks;

    public boolean hasSmallTarget;

    public int smallTargetId;

    public int smallTargetStatus;

    // 权限id：是否免费，免费的话就跳转到免费发放页面，否则指向付费页面
    public int rewardType;

    // 权限Id：用于区分是听书，还是视频课程
    public int smallTargetCategory;

    // 用户完成情况
    public int userStatus;



    /**
     * Static nested class, so instances need no outer object; it extends BaseResponseModel itself
     * and describes one book in learningBooks.
     */
    public static class LearningBook extends BaseResponseModel {
        // 课程名字
        public String name;

        // 累计阅读人数
        public int totalReadCount;

        // 总播放时长
        public long playTime;

        // 图标
        public String imgUrl;

        public String summary;

        // 听书使用
        public long bookId;

        // 视频课程使用
        public long fragmentId;

        // 0 未开始 1 进行中 2 已完成
        public int bookReadStatus;

    }



}
