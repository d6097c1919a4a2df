package io.zaltevia.lib.basic.model;

/**
 * @Title: SmallTargetBookModel
 * @Package io.zaltevia.lib.basic.model
 */
public class SmallTargetBookModel implements Comparable<SmallTargetBookModel> {
    public String imgUrl;
    public String name;

    /**
     * 图书统计播放量
     */
    public long totalReadCount;
    /**
     * 图书听书进度
     */
    public int playPercent;
    /**
     * playTime is a long here but a String in SmallTargetBookResponseModel, so copying between
     * them needs parsing.
     */
    public long playTime;
    /**
     * 听书状态 (0 未开始听书, 1 正在听书)
     */
    public int bookReadStatus;
    /**
     * 图书id 目前主要用于打点
     */
    public int bookId;

    /**
     * 图书音频id 用于从H5页面跳转回书籍详情时，下次进入详情则继续播放上次播放的音频
     */
    public int fragmentId;
    /**
     * 图书视频id 用于从H5页面跳转回书籍详情时，下次进入详情则继续播放上次播放的视频
     */
    public int videoFramentId;
    public int readTimes;
    /**
     * 课程渠道, 默认为 0
     * 微商城: 1, web:2, android: 3, ios: 4
     */
    public int source;

    /**
     * Sorts larger playTime first. With a.playTime 100 and b.playTime 50, a.compareTo(b) is -1, so
     * a comes before b.
     */
    @Override
    public int compareTo(SmallTargetBookModel other) {
        if (other.playTime > this.playTime) {
            return 1;
        }
        if (other.playTime == this.playTime) {
            return 0;
        }
        return -1;
    }
}
