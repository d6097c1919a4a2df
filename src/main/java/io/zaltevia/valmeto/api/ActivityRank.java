/*
 * One entry of an activity ranking: rank, real name, avatar URL, score and light count, all kept
 * as strings and read only through getters.
 */
package io.zaltevia.valmeto.api;

public class ActivityRank {
    private String rank;
    private String realName;
    private String avatarUrl;
    private String score;
    /** How many people this user has lit. */
    private String lightNum;

    public String getRank() {
        return rank;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getScore() {
        return score;
    }

    public String getLightNum() {
        return lightNum;
    }
}
