package io.zaltevia.lib.basic.model;

/**
 * Publisher of a find item or note: user id, name, avatar and publisher type.
 */
public class FindPublisherInfoModel {

    private long userId;
    private String userName;
    private String userImg;
    private int type;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public int getType() {
        return type;
    }
}
