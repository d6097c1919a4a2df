/*
 * Describes one user hit in search results: two identifiers, display strings, an int account type,
 * an int follow status and authentication text. It also declares two type constants and four
 * follow-status constants as public static finals. It is the item type of SearchIncludeUserModel
 * and of the suggestion model's pgcUsers list.
 */
package io.zaltevia.app.search.model;

import java.io.Serializable;

/**
 * 大V model
 */
public class SearchUserModel implements Serializable {

    /**
     * TYPE_GF and TYPE_RZ hold 1 and 2, and neither equals 0, the value accountType has before
     * setAccountType runs.
     */
    public static final int TYPE_GF = 1;
    public static final int TYPE_RZ = 2;

    /**
     * The four status constants are the consecutive values 0 to 3, and followStatus starts at 0,
     * the same value as FOCUS_STATUS_A, until setFollowStatus changes it.
     */
    public static final int FOCUS_STATUS_A = 0;
    public static final int FOCUS_STATUS_B = 1;
    public static final int FOCUS_STATUS_C = 2;
    public static final int FOCUS_STATUS_D = 3;

    private int accountType;
    /**
     * userId is a numeric long while accountId is a String; the two are stored independently, and
     * nothing here keeps them consistent.
     */
    private long userId;
    private String accountId;
    private String name;
    private String headImg;
    private String title;
    private String introduce;

    private int followStatus;
    private String authenInfo;

    public String getAccountId() {
        return accountId;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getAuthenInfo() {
        return authenInfo;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
        return userId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAuthenInfo(String authenInfo) {
        this.authenInfo = authenInfo;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
