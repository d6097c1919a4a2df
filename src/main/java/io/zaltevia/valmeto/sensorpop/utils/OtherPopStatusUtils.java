/*
 * Persists popup state in the "FAN_DENG_TABLE" preferences: a JSON array of popup ids under
 * "SENSOR_POP_IDS" and a boolean under "SHOWING_OTHER_POP". The id list is rewritten whole on each
 * add, so callers read it with getShowPop and append to it with addShowPop. The flag is written
 * with setPopStatusTrue and setPopStatusFalse and read with getPopShowStatus.
 */
package io.zaltevia.valmeto.sensorpop.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class OtherPopStatusUtils {

    /**
     * Returns a new mutable list that is empty when nothing is stored, so callers may add to it
     * freely.
     */
    public static List<Integer> getShowPop() {
        List<Integer> list = new ArrayList<>();
        String iDs = SharePreferencesUtil.getInstance().getString(MainApplication.getApplication().
                getApplicationContext(), "FAN_DENG_TABLE", "SENSOR_POP_IDS");
        if (StringUtil.isNotEmpty(iDs)) {
            Gson gson = new Gson();
            List<Integer> arrayList = gson.fromJson(iDs, new TypeToken<List<Integer>>() {
            }.getType());
            // The stored text must parse as a JSON array of integers for this copy to succeed.
            list.addAll(arrayList);
        }
        return list;
    }

    /**
     * Read, append, write back: stored "[3,7]" and id 9 give "[3,7,9]". Duplicates are not
     * checked, so adding 7 again stores 7 twice.
     */
    public static void addShowPop(int id) {
        List<Integer> list = getShowPop();
        list.add(id);

        Gson gson = new Gson();
        String ids = gson.toJson(list);
        SharePreferencesUtil.getInstance().putString(MainApplication.getApplication().
                getApplicationContext(), "FAN_DENG_TABLE", "SENSOR_POP_IDS", ids);

    }

    public static void setPopStatusTrue() {
        SharePreferencesUtil.getInstance().putBoolean(MainApplication.getApplication().
                getApplicationContext(), "FAN_DENG_TABLE", "SHOWING_OTHER_POP", true);
    }

    public static void setPopStatusFalse() {
        SharePreferencesUtil.getInstance().putBoolean(MainApplication.getApplication().
                getApplicationContext(), "FAN_DENG_TABLE", "SHOWING_OTHER_POP", false);
    }

    public static boolean getPopShowStatus() {

        boolean isShowing = SharePreferencesUtil.getInstance().getBoolean(MainApplication.getApplication().
                        getApplicationContext(), "FAN_DENG_TABLE", "SHOWING_OTHER_POP");
        return isShowing;
    }
}
