/*
 * Carries a user's home page profile as a Serializable bean and defines the int codes used by its
 * followStatus and gender fields. Static helpers read and change a follow status code:
 * amIFollowing and isHimFollowing each test one direction of following, and toggleMyFollow sets my
 * side while keeping the other side's. getGenderDisplay picks the pronoun for the user.
 * HomePageHeaderLocalModel.copyFromNetModel copies most of these fields into a header model.
 */
package io.zaltevia.valmeto.homepage.data;

import java.io.Serializable;
import java.util.List;

public class HomePageModel implements Serializable {

    /**
     * 我们互相都没有关注
     */
    public final static int FOLLOW_STATUS_BOTH_NOT = 1;

    /**
     * 我已经关注了TA
     */
    public final static int FOLLOW_STATUS_ALREADY = 2;

    /**
     * TA已经关注我
     */
    public final static int FOLLOW_STATUS_NOT_ME = 3;

    /**
     * 我们互相关注
     */
    public final static int FOLLOW_STATUS_MUTUAL = 4;

    /**
     * 用户性别，1:男，2:女，3:未知
     */
    public final static int GENDER_MALE = 1;
    public final static int GENDER_FEMALE = 2;
    public final static int GENDER_UNKNOWN = 3;

    /**
     * 我是否关注了TA
     */
    public static boolean amIFollowing(int followStatus) {
        return followStatus == FOLLOW_STATUS_ALREADY
                || followStatus == FOLLOW_STATUS_MUTUAL;
    }

    /**
     * 获取性别显示文案。
     */
    public static String getGenderDisplay(boolean self, int gender) {
        // self is checked first, so on my own page the result is "我" whatever gender holds.
        if (self) {
            //自己
            return  "我";
        }
        else {
            // Codes other than 1 and 2, including GENDER_UNKNOWN (3) and any out-of-range number,
            // fall through to the neutral "TA".
            switch (gender) {
                case GENDER_MALE:
                    return  "他";
                case GENDER_FEMALE:
                    return  "她";
                default:
                    return  "TA";
            }
        }
    }

    /**
     * 他是否关注我
     */
    public static boolean isHimFollowing(int followStatus) {
        // Returns true for 3 and 4, the codes where TA follows me, mirroring amIFollowing. Any
        // other value gives false.
        return followStatus == FOLLOW_STATUS_NOT_ME
                || followStatus == FOLLOW_STATUS_MUTUAL;
    }

    /**
     * 根据我是否关注，计算新的关注状态
     */
    public static int toggleMyFollow(int followStatus, boolean isMyFollow){
        int finalStatus;
        // The other side's flag is read from followStatus and kept, and my side is set from
        // isMyFollow. For example, 3 with true becomes 4, 4 with false goes back to 3, and 1 with
        // true becomes 2.
        switch (followStatus) {
            case FOLLOW_STATUS_BOTH_NOT:
            case FOLLOW_STATUS_ALREADY:
                finalStatus = isMyFollow ? FOLLOW_STATUS_ALREADY : FOLLOW_STATUS_BOTH_NOT;
                break;
            case FOLLOW_STATUS_NOT_ME:
            case FOLLOW_STATUS_MUTUAL:
                finalStatus = isMyFollow ? FOLLOW_STATUS_MUTUAL : FOLLOW_STATUS_NOT_ME;
                break;
            default:
                // An unknown code, such as 0 from an unset field, resets to 1 without looking at
                // isMyFollow, so asking to follow from that state still yields 1, not 2.
                finalStatus = FOLLOW_STATUS_BOTH_NOT;
                break;

        }
        return finalStatus;
    }



    private int accountType;
    private String authenInfo;
    private String cityName;
    /**
     * Defaults to 0, which none of the four FOLLOW_STATUS codes use; amIFollowing and
     * isHimFollowing both read 0 as false.
     */
    private int followStatus;
    private int followerCount;
    private int followingCount;
    /**
     * The only field with a non-zero default: a bean whose gender is never set holds 3, and
     * getGenderDisplay shows "TA" for it.
     */
    private int gender = GENDER_UNKNOWN;
    private String headImg;
    private int infoCount;
    private long joinTime;
    private int likeCount;
    private boolean lock;
    /**
     * Stored and returned by reference with no copy, so changes made through the list from
     * getModules alter this bean. It is null when never set.
     */
    private List<String> modules;
    private int noteCount;
    private String provinceName;
    private int replyCount;
    private boolean self;
    private String slogan;
    private int topicCount;
    private int userId;
    private String userName;
    private boolean vip;

    public int getAccountType() {
        return accountType;
    }

    public String getAuthenInfo() {
        return authenInfo;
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

    public List<String> getModules() {
        return modules;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getSlogan() {
        return slogan;
    }

    public int getTopicCount() {
        return topicCount;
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

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAuthenInfo(String authenInfo) {
        this.authenInfo = authenInfo;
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

    public void setModules(List<String> modules) {
        this.modules = modules;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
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
