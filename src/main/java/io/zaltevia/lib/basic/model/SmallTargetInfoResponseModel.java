/*
 * Response model for a reading target: status, start, finish and expire times, target and
 * evaluation texts, reward type, completed book count, the target's books and its comments, plus
 * the local isFromDB flag. The getters return fields as stored with no fallback, so the book and
 * comment lists and the text fields may be null and callers must check them. The constants give
 * the status codes 1 for done and 2 for unfinished, and the string switch values "1" and "0".
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class SmallTargetInfoResponseModel extends BaseResponseModel {

    /**
     * 成就状态未完成
     */
    public static final int TARGET_STATE_UNDU = 2;
    /**
     * 成就状态已完成
     */
    public static final int TARGET_STATE_DONE = 1;
    /**
     * These are String constants, not ints, so compare them with equals rather than ==.
     */
    public static final String TARGET_ENABLE = "1";/* 领奖功能打开开关   直接沿用个人任务中打开状态*/
    public static final String TARGET_UNENABLE = "0";/* 领奖功能打开开关   直接沿用个人任务中关闭状态*/

    /**
     * readCompleteBookCount : 0
     * rewardType : 0    * 领奖类型(brassIntegral 铜章积分, silverVip 白银会员, telephone 电子版)
     * smallTargetStatus : 1
     * startTime : 0
     * targetEvaluateText :
     * targetText :  朝花夕拾每天听一本好书
     * targetTextId : 0
     * text :
     * comments : null   成就留言内容
     */

    private int readCompleteBookCount;
    /**
     * 领奖类型(brassIntegral 铜章积分, silverVip 白银会员, telephone 电子版)
     */
    private int rewardType;
    /**
     * The default of 0 matches neither TARGET_STATE_DONE nor TARGET_STATE_UNDU.
     */
    private int smallTargetStatus;
    private long startTime;
    private long finishTime;
    private String targetEvaluateText;
    private String targetText;
    private int targetTextId;
    private String text;
    /**
     * A Boolean object, so getHidden returns null when the value was never set. Unboxing that null
     * into a boolean throws NullPointerException.
     */
    private Boolean isHidden;
    /**
     * 本地字段 先渲染数据库之后 再自主刷新
     */
    private boolean isFromDB = false;
    /**
     * These are full book response items, unlike SmallTargetDbModel.books, which holds the
     * narrower Book type with int ids.
     */
    private List<SmallTargetBookResponseModel> books;
    /**
     * 领取成就 true 成就过期 false 还在挑战
     */
    private boolean isExpired;
    /**
     * 获取成就留言
     */
    private List<SmallTargetCommentResponseModel> comments;
    /**
     * Defaults to 0, like startTime and finishTime, when never set.
     */
    private long expireTime;


    public List<SmallTargetBookResponseModel> getBooks() {
        return books;
    }

    public List<SmallTargetCommentResponseModel> getComments() {
        return comments;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    /**
     * Named getHidden and setHidden rather than after the field, so bean-style access sees the
     * property as hidden.
     */
    public Boolean getHidden() {
        return isHidden;
    }

    /**
     * Keeps the Is prefix in getIsExpired and setIsExpired, so bean-style access sees the property
     * as isExpired.
     */
    public boolean getIsExpired() {
        return isExpired;
    }

    public int getReadCompleteBookCount() {
        return readCompleteBookCount;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getSmallTargetStatus() {
        return smallTargetStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTargetEvaluateText() {
        return targetEvaluateText;
    }

    public String getTargetText() {
        return targetText;
    }

    public int getTargetTextId() {
        return targetTextId;
    }

    public String getText() {
        return text;
    }

    /**
     * Together with setFromDB, this forms the bean property fromDB, although the field is named
     * isFromDB.
     */
    public boolean isFromDB() {
        return isFromDB;
    }

    public void setBooks(List<SmallTargetBookResponseModel> books) {
        this.books = books;
    }

    public void setComments(List<SmallTargetCommentResponseModel> comments) {
        this.comments = comments;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setFromDB(boolean fromDB) {
        isFromDB = fromDB;
    }

    public void setHidden(Boolean hidden) {
        isHidden = hidden;
    }

    public void setIsExpired(boolean expired) {
        isExpired = expired;
    }

    public void setReadCompleteBookCount(int readCompleteBookCount) {
        this.readCompleteBookCount = readCompleteBookCount;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setSmallTargetStatus(int smallTargetStatus) {
        this.smallTargetStatus = smallTargetStatus;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTargetEvaluateText(String targetEvaluateText) {
        this.targetEvaluateText = targetEvaluateText;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    public void setTargetTextId(int targetTextId) {
        this.targetTextId = targetTextId;
    }

    public void setText(String text) {
        this.text = text;
    }

}
