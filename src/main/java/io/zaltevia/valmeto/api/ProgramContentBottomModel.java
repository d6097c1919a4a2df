/*
 * The bottom bar state of a program item: id, title, comment and like counts, and liked and
 * favorite flags. Only likeCount, liked and favorite have setters, so a caller that toggles a like
 * must change both the flag and the count itself; nothing here keeps them in step.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class ProgramContentBottomModel implements Serializable {
    private long id;
    private String title;
    private int commentCount;
    private int likeCount;
    private boolean liked;
    private boolean favorite;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
