/*
 * Holds one small-target record as a BaseResponseModel. It carries a status int; start, expire and
 * finish times; a count of completed books; and lists of book and comment models. It also has
 * several text fields, a reward type, and flags for hidden, expired and loaded-from-database. The
 * int constants name status values 2 and 1, and the string constants name the flags "1" and "0".
 * No code here compares a field against them, so callers must do that themselves. Every accessor
 * is a plain getter or setter with no validation, and the list setters keep the caller's list
 * rather than a copy.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.lib.basic.model.SmallTargetCommentResponseModel;

import io.zaltevia.lib.basic.model.SmallTargetBookResponseModel;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

/**
 * 小目标信息Model
 */
public class SmallTargetInfoResponseModel extends BaseResponseModel {
    //进展中
    public static final int TARGET_STATE_UNDU = 2;
    //完成
    public static final int TARGET_STATE_DONE = 1;
    //上一个目标是否可读
    public static final String TARGET_ENABLE = "1";
    //上一个目标是否可读
    public static final String TARGET_UNENABLE = "0";
    /**
     * Meant to hold TARGET_STATE_UNDU (2) or TARGET_STATE_DONE (1), though any int is accepted.
     */
    private int smallTargetStatus;
    private long expireTime;
    private long finishTime;
    private int readCompleteBookCount;
    private List<SmallTargetBookResponseModel> books;
    private String text;
    private List<SmallTargetCommentResponseModel> comments;
    private String targetText;
    /**
     * A boxed Boolean, so it stays null when absent, and unboxing that null in a condition throws
     * NullPointerException.
     */
    private Boolean isHidden;
    private int targetTextId;
    private long startTime;
    private String targetEvaluateText;
    /**
     * Gson maps the JSON key isExpired to this field by its name; the getIsExpired and
     * setIsExpired accessors do not affect that mapping.
     */
    private boolean isExpired;
    private int rewardType;
    /**
     * Starts false and changes only through setFromDB or a JSON key of the same name.
     */
    private boolean isFromDB = false;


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
     * May return null, unlike the primitive flags beside it.
     */
    public Boolean getHidden() {
        return isHidden;
    }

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
