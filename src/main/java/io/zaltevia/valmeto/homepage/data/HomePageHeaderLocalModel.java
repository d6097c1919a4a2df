/*
 * Holds the header fields of a user's home page, either filled field by field from a HomePageModel
 * through copyFromNetModel or set one by one with the public setters. It keeps a subset of that
 * model: accountType, authenInfo, modules, replyCount and topicCount have no counterpart here.
 * Getters and setters are plain field access with no checks.
 */
package io.zaltevia.valmeto.homepage.data;

import java.io.Serializable;

/**
 * 简单的model用于显示页面头部信息
 */
public class HomePageHeaderLocalModel implements Serializable {

    private String cityName;
    /**
     * Uses the same int codes as HomePageModel's FOLLOW_STATUS constants, so
     * HomePageModel.amIFollowing, isHimFollowing and toggleMyFollow can be applied to this value.
     */
    private int followStatus;
    private int followerCount;
    private int followingCount;
    /**
     * Holds HomePageModel's GENDER codes. The default here is 0, not GENDER_UNKNOWN, until
     * copyFromNetModel or setGender writes it; HomePageModel.getGenderDisplay would still map 0 to
     * "TA".
     */
    private int gender;
    private String headImg;
    private int infoCount;
    /**
     * Kept as a long, the type HomePageFooterJoinTimeLocalModel.newInstance(long) takes when it
     * formats a time.
     */
    private long joinTime;
    private int likeCount;
    private boolean lock;
    private int noteCount;
    private String provinceName;
    /**
     * Set from the network model; when true, HomePageModel.getGenderDisplay returns "我" regardless
     * of gender.
     */
    private boolean self;

    private String slogan;
    private int userId;
    private String userName;
    private boolean vip;

    /**
     * Copies all seventeen fields of this class from model, one setter each. model must not be
     * null, since its getters are called directly. The copied values are primitives or immutable
     * Strings, so the result does not change when model is changed later.
     */
    public static HomePageHeaderLocalModel copyFromNetModel(HomePageModel model) {
        HomePageHeaderLocalModel localModel = new HomePageHeaderLocalModel();
        localModel.setSelf(model.isSelf());
        localModel.setUserId(model.getUserId());
        localModel.setUserName(model.getUserName());
        localModel.setGender(model.getGender());
        localModel.setFollowStatus(model.getFollowStatus());
        localModel.setHeadImg(model.getHeadImg());
        localModel.setVip(model.isVip());
        localModel.setJoinTime(model.getJoinTime());
        localModel.setLock(model.isLock());
        localModel.setNoteCount(model.getNoteCount());
        localModel.setLikeCount(model.getLikeCount());
        localModel.setFollowerCount(model.getFollowerCount());
        localModel.setFollowingCount(model.getFollowingCount());
        localModel.setProvinceName(model.getProvinceName());
        localModel.setCityName(model.getCityName());
        localModel.setInfoCount(model.getInfoCount());
        localModel.setSlogan(model.getSlogan());
        return localModel;
    }
    public String getCityName() {
        return cityName;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getInfoCount() {
        return infoCount;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getSlogan() {
        return slogan;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isVip() {
        return vip;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setInfoCount(int infoCount) {
        this.infoCount = infoCount;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
