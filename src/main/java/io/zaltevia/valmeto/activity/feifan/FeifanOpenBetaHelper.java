/*
 * Caches the open-beta info model as a JSON string in the local JSON record store and reads it
 * back to decide whether the beta is still running and which guide text to show. It also keeps a
 * per-user, per-day mark in shared preferences that records whether a named dialog was already
 * shown. setDialogShowDate writes that mark and dialogHasShow reads it back.
 * showFeifanOpenBetaDialog checks login first and then the cached beta window, and picks the login
 * screen, the subscribe dialog or the update prompt.
 */
package io.zaltevia.valmeto.activity.feifan;

import android.content.Context;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.api.feifan.FeifanBetaInfoModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.fragment.FeiFanSubscribeDialogFragment;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.AppUpdateHelper;
import io.zaltevia.valmeto.service.user.UserService;

import java.util.Calendar;

public class FeifanOpenBetaHelper {

    /**
     * 判断dialog是否已经展示
     *
     * @param dialogName dialog的唯一标识
     * @return true：dialog已展示
     * false：dialog需要展示
     */
    public static boolean dialogHasShow(Context context, String dialogName) {
        // The key joins the dialog name and the current user id, so each user on the device has a
        // separate mark for each dialog.
        long settingTime = SharePreferencesUtil.getInstance().getLong(context, "zaltevia_normal", dialogName + "_" + UserBeanHandler.getUserId());
        Calendar todayCal = CalendarUtils.toDateOnly(Calendar.getInstance());
        // setDialogShowDate stores the start of the day, so this is true only if the mark was
        // written today or later. For example, a mark from yesterday's midnight is less than
        // today's midnight, so the result is false and the dialog shows again.
        return todayCal.getTimeInMillis() <= settingTime;
    }

    /**
     * 获取飞凡bata信息，没有缓存时返回null
     */
    public static FeifanBetaInfoModel getBetaInfo() {
        Json data = JsonDaoHelper.getInstance().getDataById("DATA_507");
        // A missing record and an empty payload both lead to null, so callers must handle a null
        // result.
        if (data != null && StringUtil.isNotEmpty(data.getData())) {
            // Gson throws if the stored payload is not valid JSON for the model.
            return new Gson().fromJson(data.getData(), FeifanBetaInfoModel.class);
        } else {
            return null;
        }
    }

    public static String getGuideContent() {
        FeifanBetaInfoModel betaInfo = getBetaInfo();
        // With no cached info the result is an empty string rather than null.
        if(betaInfo == null) return "";
        return UserService.getInstance().isVip() ? betaInfo.getVipContent() : betaInfo.getContent();
    }



    /**
     * 保存飞凡bata信息
     */
    public static void saveBetaInfo(FeifanBetaInfoModel model) {
        // An existing record object is reused when present, so only its type and data are
        // overwritten before it goes back to addData.
        Json data = JsonDaoHelper.getInstance().getDataById("DATA_507");
        if (data == null) {
            data = new Json();
        }
        // The type is set to the same id that getBetaInfo looks up, so saving and loading use the
        // same key.
        data.setData_type("DATA_507");
        data.setData(new Gson().toJson(model));
        JsonDaoHelper.getInstance().addData(data);
    }

    /**
     * 判断是否在 飞凡 开测期间
     */
    public static boolean duringOpenBeta(Context context) {
        FeifanBetaInfoModel model = getBetaInfo();
        if (model == null) {
            return false;
        } else {
            // Only the end time is checked, and the test is inclusive. Any time up to and
            // including getBetaEndTime counts as during the beta.
            return TimeUtils.getSystemTime(context) <= model.getBetaEndTime();
        }
    }

    /**
     * 设置dialog的展示时间
     *
     * @param dialogName dialog的唯一标识
     */
    public static void setDialogShowDate(Context context, String dialogName) {
        // Truncating to the date means repeated calls on the same day store the same value.
        Calendar todayCal = CalendarUtils.toDateOnly(Calendar.getInstance());
        SharePreferencesUtil.getInstance().putLong(context,
                "zaltevia_normal", dialogName + "_" + UserBeanHandler.getUserId(), todayCal.getTimeInMillis());
    }

    /**
     * 展示飞凡开测弹窗
     */
    public static void showFeifanOpenBetaDialog(SkeletonBaseActivity srcActivity) {
        // Login is checked first, so the beta window is never read for a user who is not logged
        // in.
        if (!UserService.getInstance().isLoggedIn()) {//没登录
            srcActivity.showLoginActivity();
        } else {
            if (duringOpenBeta(srcActivity)) {//开测期间
                FeiFanSubscribeDialogFragment.launch(srcActivity);
            } else {
                // This branch is reached both after the beta ends and when no beta info is cached.
                AppUpdateHelper.showPromptUpdateDialog(srcActivity);
            }
        }
    }



}
