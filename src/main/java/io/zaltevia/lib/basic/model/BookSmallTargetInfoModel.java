package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

/**
 * Public fields that are filled straight from the response. Nothing here clamps status, category
 * or rewardType to the ranges listed below.
 */
public class BookSmallTargetInfoModel extends BaseResponseModel {

    /**
     * 距离结束时间，单位毫秒
     */
    public long endTime;

    /**
     * 是否有权限购买小目标
     */
    public boolean hasPermission;

    /**
     * 是否有小目标
     */
    public boolean hasSmallTarget;

    /**
     * 是否结束
     */
    public boolean isExpired;

    /**
     *
     * 列表 卡片榜单是否展示
     */
    public boolean isHidden;

    /**
     * 小目标当前学习进度
     */
    public int position;

    /**
     * 小目标奖励类型
     * 0没有奖励
     * 1畅听卡
     * 2档案
     * 3勋章
     */
    public int rewardType;

    /**
     * 难度，1、2、3
     * 按鈕上难度RATING
     * 滿星2 半星1 未選0
     * 值是3就全亮 2就亮两颗 1的时候亮一颗 0的时候是全黑
     */
    public int smallTargetCategory;

    /**
     * 小目标id
     */
    public int smallTargetId;

    /**
     * 小目标是已购买，0：未购买，1：未开始，2：进行中，3：已完成，4：未达成
     * 0,未购买，开启新小目标，去购买小目标
     * 1，已购买，未开始，设定起始书籍，开播即出发
     * 2，进行中；开始学习
     * 3，已完成，查看奖励，查看详情
     * 4，已经达成，查看详情
     */
    public int smallTargetStatus;

    /**
     * 开始时间时间
     */
    public long startTime;

    /**
     * 引入态文字
     */
    public String topSubTitle;

    /**
     * 用户状态 0：用户不在小目标中，1：设送记录，2，开启小目标
     */
    public int userStatus;
    /**
     * 学习过书籍
     */
    public List<BookSmallTargetInfoModel.LearningBook> learningBooks;

    /**
     * Static nested class, so it can be created without an outer instance. It has public fields
     * with no defaults.
     */
    public static class LearningBook extends BaseResponseModel {
        public long bookId;
        public long fragmentId;
        public int bookReadStatus;
        public long playTime;
        public String imgUrl;
        public String name;
        public String summary;
        public int totalReadCount;
    }
}
