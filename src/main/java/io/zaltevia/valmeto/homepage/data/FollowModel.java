/*
 * Holds one user's entry in a follow list: avatar image, name, id, like and note counts, and a
 * follow flag. It is a plain Serializable bean whose getters and setters only read and write these
 * fields, with no checks, so unset fields keep the Java defaults: null, 0 and false.
 */
package io.zaltevia.valmeto.homepage.data;

import java.io.Serializable;

public class FollowModel implements Serializable{
    private String headImg;
    /**
     * The follow state here is a single boolean, unlike the int follow status codes of
     * HomePageModel; setFollow simply overwrites it.
     */
    private boolean follow;
    private int likeCount;
    private int noteCount;
    private int userId;
    private String userName;

    public String getHeadImg() {
        return headImg;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
