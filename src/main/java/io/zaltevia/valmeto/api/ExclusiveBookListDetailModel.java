/*
 * Response describing an exclusive book list. It holds when the list became invalid, a target text
 * and status, a count of completed books, share info, the books and the reward tiers. Book,
 * RewardsInfo and ShareInfo are inner, non-static classes, so creating one needs an enclosing
 * instance of this class. Status fields are plain ints that callers compare against the constants
 * declared beside them.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

/**
 * 功能描述：专属书单详情
 */
public class ExclusiveBookListDetailModel extends BaseResponseModel {

    // 专属书单小目标状态
    public static final int SMALL_TARGET_STATUS_FINISH = 1;
    /**
     * Together with the constant above, these give the values 1 to 3 for smallTargetStatus.
     */
    public static final int SMALL_TARGET_STATUS_NO_FINISH = 2;
    public static final int SMALL_TARGET_STATUS_OVERDUE = 3;


    public long invalidTimeLength;//UTC时间时间戳,如大于0,代表本书单失效了,填入的数据代表书单是在那个时间点失效的
    public String targetText;
    public int readCompleteBookCount;
    /**
     * It should hold a SMALL_TARGET_STATUS value, but if left unset it reads 0, which matches none
     * of them.
     */
    public int smallTargetStatus;
    public ShareInfo shareInfo;
    public List<Book> books;
    public List<RewardsInfo> rewardsInfo;

    /**
     * Ordered by compareTo from the highest playPercent down.
     */
    public class Book extends BaseResponseModel implements Comparable<Book>{

        // 当前学习进度 0:未播放 1:播放中 2:已完成
        public static final int STUDY_PROGRESS_NO_PLAY = 0;
        public static final int STUDY_PROGRESS_PLAYING = 1;
        public static final int STUDY_PROGRESS_PLAYED = 2;

        public Long bookId;
        public String name;
        public int playPercent;
        public int source;//0:商品 2:专栏
        public String imgUrl;
        /**
         * bookId, fragmentId and videoFramentId are boxed Longs, so they can be null, and unboxing
         * a null one throws NullPointerException.
         */
        public Long fragmentId;
        public Long videoFramentId;
        public int totalReadCount;
        public String noteContent;
        public int bookReadStatus;

        @Override
        public int compareTo(Book o) {

            // Descending by playPercent: with this at 30 and o at 80 it returns 50, so this sorts
            // after o; equal percentages return 0.
            return o.playPercent - playPercent;
        }
    }

    public class RewardsInfo extends BaseResponseModel{

        // 领取状态:1未领取(必须存在此选项) 2已领取 0 新加如未达标
        public static final int REWARD_STATUS_NO_QUALIFICATIION = 0;
        public static final int REWARD_STATUS_NO_GET = 1;
        public static final int REWARD_STATUS_GETED = 2;

        /**
         * It should hold a REWARD_STATUS value; 0, the unset default, equals
         * REWARD_STATUS_NO_QUALIFICATIION.
         */
        public int rewardStatus;

        public String rewardText1;
        public String rewardText2;
        public int rewardNO;

    }

    public class ShareInfo extends BaseResponseModel{
        public String subText;
        public String mainText;
        public String userText;
        public String shareUrl;
    }
}
