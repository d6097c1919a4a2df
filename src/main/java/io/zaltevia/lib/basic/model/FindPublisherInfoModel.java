package io.zaltevia.lib.basic.model;

import java.io.Serializable;

/**
 * Publisher of a find item or note: user id, name, avatar and publisher type.
 */
public class FindPublisherInfoModel implements Serializable {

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
