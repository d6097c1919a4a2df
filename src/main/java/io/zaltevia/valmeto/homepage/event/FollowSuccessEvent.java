/*
 * Serializable carrier that pairs a user id with a follow flag. Both values are set in the
 * constructor and can be replaced afterwards through the setters.
 */
package io.zaltevia.valmeto.homepage.event;

import java.io.Serializable;

public class FollowSuccessEvent implements Serializable {

    private long userId;

    private boolean followStatus;

    public FollowSuccessEvent(boolean followStatus, long userId) {
        this.followStatus = followStatus;
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(boolean followStatus) {
        this.followStatus = followStatus;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
