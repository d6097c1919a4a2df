/*
 * Holds a user's exclusive book data: a start and end time, a list of LearningBook entries,
 * display flags and small-target fields. Each LearningBook carries one book's id, name, author,
 * image, fragment id, read status and play time.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

/**
 * 用户专属数据模型
 *
 */

public class ExclusiveBookModel extends BaseResponseModel {

    /**
     * Longs with no unit stated here; both read 0 when absent.
     */
    public long startTime;
    public long endTime;
    /**
     * Null when the response has no books key.
     */
    public List<LearningBook> books;
    public String topSubTitle;
    public boolean isHidden;

    public int position;

    public boolean hasSmallTarget;

    public int smallTargetId;

    public int smallTargetCategory;

    public int smallTargetStatus;

    public int rewardType;

    public boolean isExpired;

    public boolean hasPermission;

    public int userStatus;

    /**
     * One book in the list; it extends BaseResponseModel like the outer class.
     */
    public static class LearningBook extends BaseResponseModel {
        public long bookId;
        public int totalReadCount;
        public String name;
        public String author;
        public String imgUrl;
        public long fragmentId;
        public int bookReadStatus;
        public String summary;
        public long playTime;

    }
}
