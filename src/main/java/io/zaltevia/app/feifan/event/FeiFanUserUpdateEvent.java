/*
 * Carries an updated FeifanUser together with a timelyRefresh flag; both can be replaced through
 * setters after construction.
 */
package io.zaltevia.app.feifan.event;

import io.zaltevia.bean.FeifanUser;

/**
 * 飞凡用户信息更新的通知事件
 */
public class FeiFanUserUpdateEvent {

    private FeifanUser feifanUser;

    /**
     * 是否是及时性刷新的数据
     */
    private boolean timelyRefresh = false;

    /**
     * Leaves timelyRefresh at its default false; the two-argument form is needed to mark a timely
     * refresh.
     */
    public FeiFanUserUpdateEvent(FeifanUser feifanUser) {
        this.feifanUser = feifanUser;
    }

    public FeiFanUserUpdateEvent(FeifanUser feifanUser, boolean timelyRefresh) {
        this.feifanUser = feifanUser;
        this.timelyRefresh = timelyRefresh;
    }

    public FeifanUser getFeifanUser() {
        return feifanUser;
    }

    public boolean isTimelyRefresh() {
        return timelyRefresh;
    }

    public void setFeifanUser(FeifanUser feifanUser) {
        this.feifanUser = feifanUser;
    }

    public void setTimelyRefresh(boolean timelyRefresh) {
        this.timelyRefresh = timelyRefresh;
    }
}
