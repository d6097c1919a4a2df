/*
 * Keeps two per-user values for the coupon entry's red dot in the zaltevia_normal preferences: the
 * latest coupon creation time and a boolean display flag. Every accessor builds its key from the
 * uid of the user logged in at call time. After the user changes, reads and writes therefore go to
 * that user's entries, with no reset step needed.
 */
package io.zaltevia.valmeto.club.manager;

import android.content.Context;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.lib.basic.service.UserService;

/**
 * 功能: 控制我的优惠券入口是否有小红点的管理类
 */
public class MyCouponRedDotManager {

    private Context context;

    /**
     * Every key is prefixed with the current uid, so each user keeps separate red-dot state in the
     * zaltevia_normal preferences.
     */
    public MyCouponRedDotManager(Context context) {
        this.context = context;
    }

    /**
     * 设置最新优惠券时间
     *
     * @param createTime
     */
    public void setLatestCouponDate(Long createTime) {
        // A null time is ignored, so the previously stored time stays in place.
        if (createTime == null) {
            return;
        }
        SharePreferencesUtil.getInstance().putLong(context,
                "zaltevia_normal", UserService.getInstance().getUserBean().getUid() + "SP_DISPLAY_DATE_COUPON_RED_DOT", createTime);
    }

    /**
     * 返回最新优惠券日期
     */
    public long getLatestCouponDate() {
        return SharePreferencesUtil.getInstance().getLong(context,
                "zaltevia_normal", UserService.getInstance().getUserBean().getUid() + "SP_DISPLAY_DATE_COUPON_RED_DOT");
    }

    /**
     * 设置我的优惠券入口显示状态
     *
     * @param status 显示:true,不显示:false
     */
    public void setMyCouponEntranceShowStatus(boolean status) {
        // This flag uses its own key, separate from the date key, so callers set the date and the
        // display status independently.
        SharePreferencesUtil.getInstance().putBoolean(context,
                "zaltevia_normal", UserService.getInstance().getUserBean().getUid() + "SP_IS_OPENED_COUPON_RED_DOT", status);
    }

    /**
     * 是否显示我的优惠券入口
     *
     * @return 是否显示我的优惠券入口
     */
    public boolean isShowMyCouponEntrance() {
        return SharePreferencesUtil.getInstance().getBoolean(context, "zaltevia_normal", UserService.getInstance().getUserBean().getUid() + "SP_IS_OPENED_COUPON_RED_DOT");
    }

}
