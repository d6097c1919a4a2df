/*
 * Stores feifan beta info as JSON in the local JSON store under a fixed id and reads it back to
 * decide whether the beta is running and which intro text to show. It also keeps a per-user,
 * per-key day stamp in shared preferences, so a dialog is treated as shown for the rest of the day
 * once setDialogShowDate has been called.
 */
package io.zaltevia.lib.basic.helper;

import android.content.Context;

import com.google.gson.Gson;

import io.zaltevia.app.feifan.expose.model.FeifanBetaInfoModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.service.UserService;

import java.util.Calendar;

public class FeifanOpenBetaHelper {

    /**
     * 飞饭内测信息 保存至json的model
     */
    public static void saveBetaInfo(FeifanBetaInfoModel feifanBetaInfoModel) {
        // The stored row is reused when one exists, and its type and data are overwritten before
        // addData.
        Json json = JsonDaoHelper.getInstance().getDataById("DATA_507");
        if (json == null) {
            json = new Json();
        }
        json.setData_type("DATA_507");
        json.setData(new Gson().toJson(feifanBetaInfoModel));
        JsonDaoHelper.getInstance().addData(json);
    }

    /**
     * 飞饭内测信息 从json的model读取
     */
    public static FeifanBetaInfoModel getBetaInfo() {
        Json json = JsonDaoHelper.getInstance().getDataById("DATA_507");
        // A missing row or empty data returns null, which getGuideContent and duringOpenBeta treat
        // as no beta.
        if (json != null && StringUtil.isNotEmpty(json.getData())) {
            return new Gson().fromJson(json.getData(), FeifanBetaInfoModel.class);
        }
        return null;
    }

    /**
     * 内测介绍
     */
    public static String getGuideContent() {
        FeifanBetaInfoModel feifanBetaInfoModel = getBetaInfo();
        if (feifanBetaInfoModel == null) {
            return "";
        }

        // VIP users get vipContent and all other users get content; with no stored info the text
        // is "".
        if (UserService.getInstance().isVip()) {
            return feifanBetaInfoModel.getVipContent();
        } else {
            return feifanBetaInfoModel.getContent();
        }
    }

    /**
     * 设置弹窗显示日期
     */
    public static void setDialogShowDate(Context context, String key) {
        // 获取当前日期
        Calendar calendar = CalendarUtils.toDateOnly(Calendar.getInstance());

        // The key joins the caller's key and the user id, so each user and dialog has its own
        // stamp. The value is the start of today from toDateOnly.
        SharePreferencesUtil.getInstance().putLong(context, "zaltevia_normal", key + "_" + UserService.getUserId(), calendar.getTimeInMillis());
    }

    /**
     * 弹窗是否已显示
     */
    public static boolean dialogHasShow(Context context, String key) {
        // 上次保存时间
        long snapDate = SharePreferencesUtil.getInstance().getLong(context, "zaltevia_normal", key + "_" + UserService.getUserId());
        // 获取当前日期
        Calendar calendar = CalendarUtils.toDateOnly(Calendar.getInstance());
        // Both sides are start-of-day times, so the result is true when the stamp was saved today
        // or later. For example, a stamp saved yesterday is smaller than today's start and gives
        // false.
        if (calendar.getTimeInMillis() <= snapDate) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 飞饭开启内测中
     */
    public static boolean duringOpenBeta(Context context) {
        FeifanBetaInfoModel feifanBetaInfoModel = getBetaInfo();
        if (feifanBetaInfoModel == null) {
            return false;
        }

        // 当前时间
        long currentTimeMillis = TimeUtils.getSystemTime(context);
        // The beta counts as running up to and including betaEndTime.
        return currentTimeMillis <= feifanBetaInfoModel.getBetaEndTime();
    }
}
