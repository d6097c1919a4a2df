package io.zaltevia.valmeto.service;

import io.zaltevia.baselibrary.user.HDUserManager;

/**
 * The session of SessionManager, with the membership (VIP) question that the older lists ask.
 */
public class MembershipManager extends SessionManager {

    private static final MembershipManager INSTANCE = new MembershipManager();

    public static MembershipManager getInstance() {
        return INSTANCE;
    }

    public boolean isMember() {
        return HDUserManager.getInstance().isVip();
    }
}
