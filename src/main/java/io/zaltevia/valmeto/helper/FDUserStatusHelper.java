/*
 * Builds the status line and button label for the user's VIP role. getVipStatusModel reads the
 * current role and expiry time from UserService and picks both texts per role. It packs them, with
 * the role, into a new FDVipStatusModel. Button labels come from getOpenVipBtnText, which chooses
 * among four string resources by isVip and isFreshLive. Nothing is cached, so each call reads
 * UserService again.
 */
package io.zaltevia.valmeto.helper;

import android.content.Context;

import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.book.user.FDVipStatusModel;
import io.zaltevia.lib.basic.service.UserService;

public class FDUserStatusHelper {


    /**
     * Picks one of four labels: isVip selects the renew pair and otherwise the open pair, then
     * isFreshLive picks within the pair; e.g. isVip=true with isFreshLive=false gives
     * fd_vip_renew_fd_teach_vip.
     */
    public static String getOpenVipBtnText(Context context, boolean isFreshLive, boolean isVip) {
        String openVipBtnText = "";
        if (isVip) {
            openVipBtnText = isFreshLive ? context.getResources().getString(R.string.fd_vip_now_renew) :
                    context.getResources().getString(R.string.fd_vip_renew_fd_teach_vip);
        } else {
            openVipBtnText = isFreshLive ? context.getResources().getString(R.string.fd_vip_now_open) :
                    context.getResources().getString(R.string.fd_vip_open_fd_teach_vip);
        }
        return openVipBtnText;
    }

    /**
     * Same as the two-argument form with isFreshLive false.
     */
    public static FDVipStatusModel getVipStatusModel(Context context) {
        return getVipStatusModel(context, false);
    }
    public static FDVipStatusModel getVipStatusModel(Context context, boolean isFreshLive) {
        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
        String vipTimeText = "";
        String openVipBtnText = "";
        // Stays -1 when there is no user bean or no expiry time, and that -1 is still passed to
        // the date helpers in the IS_VIP and IS_TRIAL branches.
        Long expire_time = -1L;
        UserBean userBean = UserService.getInstance().getUserBean();
        if (userBean != null && userBean.getExpire_time() != null) {
            expire_time = userBean.getExpire_time();
        }
        switch (userRole) {
            case IS_VIP: {
                long dayCount = CalendarUtils.distanceTodayTime(context, expire_time);
                // Three bands by dayCount: above 30 shows the expiry date as yyyy.MM.dd, 1 to 30
                // fills in the count (e.g. 12 gives the remaining-days string with 12), and 0
                // shows fd_vip_vip_only_1_day_left; a negative count matches none, so vipTimeText
                // stays empty.
                if (dayCount > 30) {
                    vipTimeText = String.format(context.getResources().getString(R.string.fd_vip_vip_expire_Date), CalendarUtils.getFormatTime(expire_time, "yyyy.MM.dd"));
                } else if (dayCount > 0) {
                    vipTimeText = String.format(context.getResources().getString(R.string.fd_vip_vip_expire_remaining_days), dayCount);
                } else if (dayCount == 0) {
                    vipTimeText = context.getResources().getString(R.string.fd_vip_vip_only_1_day_left);
                }
                openVipBtnText = getOpenVipBtnText(context, isFreshLive, true);
            }
            break;
            case VIP_EXPIRE: {
                vipTimeText = context.getResources().getString(R.string.fd_vip_fd_vip_expired);
                // An expired role still gets the renew wording, because isVip is passed as true.
                openVipBtnText = getOpenVipBtnText(context, isFreshLive, true);
            }
            break;
            case IS_TRIAL: {
                vipTimeText = String.format(context.getResources().getString(R.string.fd_vip_experience_expired_days),
                        CalendarUtils.getFormatTime(expire_time, "yyyy.MM.dd"));
                openVipBtnText = getOpenVipBtnText(context, isFreshLive, false);
            }
            break;
            case TRIAL_EXPIRE: {
                vipTimeText = context.getResources().getString(R.string.fd_vip_experience_expired);
                openVipBtnText = getOpenVipBtnText(context, isFreshLive, false);
            }
            break;
            case NO_LOGIN: {
                vipTimeText = context.getResources().getString(R.string.fd_vip_free_get_7_day_vip);
                // Only the NO_LOGIN case skips getOpenVipBtnText and uses the now_login label
                // instead.
                openVipBtnText = context.getResources().getString(R.string.now_login);
            }
            break;
            // Any other role gets the same fd_vip_free_get_7_day_vip text as NO_LOGIN, but with
            // the open button from getOpenVipBtnText.
            default: {
                vipTimeText = context.getResources().getString(R.string.fd_vip_free_get_7_day_vip);
                openVipBtnText = getOpenVipBtnText(context, isFreshLive, false);
            }
            break;
        }

        FDVipStatusModel fdVipStatusModel = new FDVipStatusModel();
        fdVipStatusModel.setUserRole(userRole);
        fdVipStatusModel.setVipTimeText(vipTimeText);
        fdVipStatusModel.setOpenVipBtnText(openVipBtnText);
        return fdVipStatusModel;
    }
}
