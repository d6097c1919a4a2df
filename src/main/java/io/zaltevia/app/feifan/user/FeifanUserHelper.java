/*
 * Derives the current user's membership role from login state and the cached Feifan user, and
 * answers member or expired checks on top of that role. getUserRole alone maps the stored status
 * code to a FeifanUserRole; isUserVip and isVipExpired only group its results. The
 * experience-membership prompt needs two flags: a boolean persisted under NEED_GET_EXPERIENCE_VIP
 * in the "zaltevia_normal" preferences, and the in-memory hasGetExperienceVip.
 * FeifanUserManager.clearLoginState resets both.
 */
package io.zaltevia.app.feifan.user;

import android.content.Context;

import io.zaltevia.app.feifan.R;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.bean.FeifanUser;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;

public class FeifanUserHelper {

    public static String NEED_GET_EXPERIENCE_VIP = "NEED_GET_EXPERIENCE_VIP";

    /**
     * Lives for the process; once true it suppresses the dialog whatever the stored preference
     * says, until clearLoginState sets it back to false.
     */
    public static boolean hasGetExperienceVip = false;

    /**
     * Login state wins: a logged-out session yields NON_LOGIN whatever is cached. When logged in,
     * a missing status gives OTHER, and codes without a case, including GENERAL (0) and OTHER (6),
     * fall to default and also give OTHER, so GENERAL is never returned.
     */
    public static FeifanUserRole getUserRole(){
        if (UserService.getInstance().isLoggedIn()) {
            FeifanUser user = FeifanUserManager.getUser();
            if (user != null && user.getUserStatus() != null) {
                switch (user.getUserStatus()) {
                    case UserRoleConstants.EXPERIENCE:
                        return FeifanUserRole.EXPERIENCE;
                    case UserRoleConstants.EXPERIENCE_EXPIRED:
                        return FeifanUserRole.EXPERIENCE_EXPIRED;
                    case UserRoleConstants.VIP:
                        return FeifanUserRole.VIP;
                    case UserRoleConstants.NON_LOGIN:
                        return FeifanUserRole.NON_LOGIN;
                    case UserRoleConstants.VIP_EXPIRED:
                        return FeifanUserRole.VIP_EXPIRED;
                    default:
                        return FeifanUserRole.OTHER;
                }
            }else {
                return FeifanUserRole.OTHER;
            }
        } else {
            return FeifanUserRole.NON_LOGIN;
        }
    }

    public static String getVipExpiredStr(Context context) {
        try {
            // Any exception while formatting the end time as yyyy.MM.dd is caught, and the method
            // then returns an empty string.
            return String.format(context.getResources().getString(R.string.ff_vip_vip_expire_Date), CalendarUtils.getFormatTime(FeifanUserManager.getUser().getEndTime(), "yyyy.MM.dd"));
        } catch (Exception e) {

        }
        return "";
    }

    public static boolean isUserVip() {
        switch (FeifanUserHelper.getUserRole()) {
            case VIP:
            case EXPERIENCE:
                return true;
        }
        return false;
    }

    public static boolean isVipExpired() {
        switch (FeifanUserHelper.getUserRole()) {
            case VIP_EXPIRED:
            case EXPERIENCE_EXPIRED:
                return true;
        }
        return false;
    }

    public static boolean needShowGetVipDialog() {
        return SharePreferencesUtil.getInstance().getBoolean(BaseLibApplication.getApplication().getApplicationContext(), "zaltevia_normal", NEED_GET_EXPERIENCE_VIP) && !hasGetExperienceVip;
    }

    public static void updateNeedGetExperienceVip(boolean value){
        SharePreferencesUtil.getInstance().putBoolean(BaseLibApplication.getApplication().getApplicationContext(), "zaltevia_normal",NEED_GET_EXPERIENCE_VIP, value);
    }

}
