/*
 * Serializable holder for one recommended user: id, name, avatar, introduction, verification text,
 * a type and a follow status. The class is final and has no logic beyond accessors. The int
 * constants give the type codes 1 and 2 and the follow-status codes 0 to 3.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

/**
 * 推荐用户实体类
 */
public final class RecommendUserModel implements Serializable {

    public static final int TYPE_GF = 1;   // 关注
    public static final int TYPE_RZ = 2;   // 认证
    /**
     * A:跳转个人主页, 按钮“关注”
     */
    public static final int FOCUS_STATUS_A = 0;

    /**
     * B:跳转个人主页, 按钮“√已关注”
     */
    public static final int FOCUS_STATUS_B = 1;

    /**
     * C: 跳转个人主页, 按钮“回关”
     */
    public static final int FOCUS_STATUS_C = 2;

    /**
     * D: 跳转个人主页, 按钮"相互关注"
     */
    public static final int FOCUS_STATUS_D = 3;
    private String authenInfo;
    /**
     * The default of 0 equals FOCUS_STATUS_A, so an unset status reads the same as that state.
     */
    private int followStatus;
    private String headImg;
    private String introduce;
    private String name;
    /**
     * The default of 0 matches neither TYPE_GF nor TYPE_RZ.
     */
    private int type;
    private long userId;

    /**
     * Unlike several other models in this package, these getters return null rather than an empty
     * string when a field is unset.
     */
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

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
