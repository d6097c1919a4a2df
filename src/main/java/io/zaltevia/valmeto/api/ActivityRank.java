package io.zaltevia.valmeto.api;

public class ActivityRank {
    private String rank;
    private String realName;
    private String avatarUrl;
    private String score;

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
}
