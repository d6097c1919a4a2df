/*
 * Reports a change to a home page count: changeType is TYPE_DELETE_REPLY (1) or TYPE_LIKE_CHANGE
 * (2), and changeCount holds the amount.
 */
package io.zaltevia.lib.basic.event;

/**
 * 首页消息实体变化
 */
public class HomePageNumberChangeEvent {

    //删除回复
    public static final int TYPE_DELETE_REPLY = 1;
    //点赞变化
    public static final int TYPE_LIKE_CHANGE = 2;

    private int changeCount;

    private int changeType;


    public int getChangeCount() {
        return changeCount;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeCount(int changeCount) {
        this.changeCount = changeCount;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public HomePageNumberChangeEvent(){

    }

    /**
     * The second argument is stored as changeCount; the no-argument constructor leaves both fields
     * at 0, which matches neither type constant.
     */
    public HomePageNumberChangeEvent(int changeType, int change) {
        this.changeType = changeType;
        this.changeCount = change;
    }
}
