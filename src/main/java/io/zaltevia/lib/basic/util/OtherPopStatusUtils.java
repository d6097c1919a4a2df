/*
 * Keeps two values in shared preferences. One is a flag saying whether some popup is showing; the
 * other is the list of popup IDs already shown, stored as a JSON array of integers.
 * setPopStatusTrue and setPopStatusFalse write the flag, and getPopShowStatus reads it. addShowPop
 * appends to the ID list, and getShowPop reads it back.
 */
package io.zaltevia.lib.basic.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :弹窗显示状态和已显示弹窗ID的存储
 */
public class OtherPopStatusUtils {

    /**
     * 标记有弹窗正在显示
     */
    public static void setPopStatusTrue() {
        SharePreferencesUtil.getInstance().putBoolean(BaseLibApplication.getApplication().getApplicationContext(), "FAN_DENG_TABLE", "SHOWING_OTHER_POP", true);
    }

    /**
     * 标记没有弹窗正在显示
     */
    public static void setPopStatusFalse() {
        SharePreferencesUtil.getInstance().putBoolean(BaseLibApplication.getApplication().getApplicationContext(), "FAN_DENG_TABLE", "SHOWING_OTHER_POP", false);
    }

    /**
     * 获取是否有弹窗正在显示
     *
     * @return
     */
    public static boolean getPopShowStatus() {
        return SharePreferencesUtil.getInstance().getBoolean(BaseLibApplication.getApplication().getApplicationContext(), "FAN_DENG_TABLE", "SHOWING_OTHER_POP");
    }

    /**
     * 获取当前存储的弹窗ID
     *
     * @return
     */
    public static List<Integer> getShowPop() {
        List<Integer> popIds = new ArrayList<>();
        // Absent or empty stored text gives an empty list; otherwise Gson parses the JSON array
        // into a new list that the caller may change.
        String showPopString = SharePreferencesUtil.getInstance().getString(BaseLibApplication.getApplication().getApplicationContext(), "FAN_DENG_TABLE", "SENSOR_POP_IDS");
        if (StringUtil.isNotEmpty(showPopString)) {
            popIds.addAll(new Gson().fromJson(showPopString, new TypeToken<List<Integer>>() {
            }.getType()));
        }
        return popIds;
    }

    /**
     * 添加弹窗ID
     *
     * @param popId
     */
    public static void addShowPop(int popId) {
        // Reads, appends and writes back with no duplicate check: stored [3,5] followed by
        // addShowPop(5) gives [3,5,5].
        List<Integer> oldPops = getShowPop();
        oldPops.add(popId);
        String json = new Gson().toJson(oldPops);
        SharePreferencesUtil.getInstance().putString(BaseLibApplication.getApplication().getApplicationContext(), "FAN_DENG_TABLE", "SENSOR_POP_IDS", json);
    }
}
