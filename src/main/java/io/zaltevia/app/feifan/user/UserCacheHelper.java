/*
 * Records when the member-info API last loaded successfully, and builds the predicates that decide
 * whether FeifanUserManager may serve its cached user instead of calling the API.
 */
package io.zaltevia.app.feifan.user;

import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.bean.FeifanUser;
import io.reactivex.functions.Predicate;

public class UserCacheHelper {

    private static final long EXPIRED_TIME = 2 * 60 * 1000;
    private static long lastLoadTime = 0;

    public static final String USERBEAN_EMPTY = "USERBEAN_EMPTY";

    public static <T> Predicate<? super FeifanUser> getAsynFilterCondition() {
        return user -> user != null;
    }

    public static <T> Predicate<? super FeifanUser> getLoadFilterCondition(boolean forceLoad) {
        return feifanUser -> {
            if (forceLoad) {
                return false;
            }
            try {
                // The cache is served only for a stored user with a real index id, loaded in this
                // process within 120000 ms. If it loaded at t, a call at t+90s passes; a call at
                // t+150s, or before any load (lastLoadTime 0), goes to the network.
                return !TextUtils.isNullOrEmpty(feifanUser.getIndex_id())
                        && !feifanUser.getIndex_id().equals(USERBEAN_EMPTY)
                        && lastLoadTime > 0
                        && (System.currentTimeMillis() - lastLoadTime) < EXPIRED_TIME;
            } catch (Exception e) {

            }
            return false;
        };
    }

    public static void updateLoadTime() {
        lastLoadTime = System.currentTimeMillis();
    }
}
