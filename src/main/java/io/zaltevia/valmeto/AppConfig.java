package io.zaltevia.valmeto;

import android.app.Activity;
import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.valmeto.api.ActivityApi;
import io.zaltevia.valmeto.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The 4.23 reading campaign's settings: the configs map that the server gives
 * (ActivityApi.getActivityConfig, "ReadingLife/Configs"). The pages put a fresh map here with
 * updateConfig; the club entrance also keeps it in the "Activity423Config" preferences, from which
 * init reads it back at the next start. Flags are "1" or "true"; times are milliseconds.
 */
public class AppConfig {

    static final String PREFS = "Activity423Config";
    static final String KEY_CONFIG = "mConfig";
    static final String KEY_GUIDE_SHOWN = "guideShown";

    private static Map<String, String> config = new HashMap<>();
    private static Context appContext;

    private AppConfig() {
    }

    /** Reads back the kept map, unless a fresh one is already here. */
    @SuppressWarnings("unchecked")
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        if (config.isEmpty()) {
            HashMap<String, String> saved = PreferenceHelper.get(appContext, PREFS, KEY_CONFIG, HashMap.class);
            if (saved != null) {
                config = saved;
            }
        }
    }

    public static Observable<HashMap<String, String>> requestConfig(Activity activity) {
        init(activity);
        return ActivityApi.getActivityConfig(activity, UserService.getInstance().getUserBean().getToken())
                .subscribeOn(Schedulers.io());
    }

    public static synchronized void updateConfig(Map<String, String> map) {
        config = map == null ? new HashMap<String, String>() : new HashMap<>(map);
    }

    private static synchronized String get(String key) {
        return config.get(key);
    }

    private static boolean flag(String key) {
        String value = get(key);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static boolean isActivityEnabled() {
        return flag("activityEnabled");
    }

    public static String getGuideText() {
        return get("guideText");
    }

    public static String getSubGuideText() {
        return get("subGuideText");
    }

    /** Whether this device has shown the campaign's guide (kept beside the config). */
    public static boolean isGuideShown() {
        Boolean shown = appContext == null ? null : PreferenceHelper.get(appContext, PREFS, KEY_GUIDE_SHOWN, Boolean.class);
        return Boolean.TRUE.equals(shown);
    }

    public static boolean isRuleEnabled() {
        return flag("ruleEnabled");
    }

    public static String getRuleUrl() {
        return get("ruleUrl");
    }

    public static String getRankAwardHint() {
        return get("rankAwardHint");
    }

    /** null when the config gives no (or no numeric) share end time. */
    public static Long getShareEndTime() {
        try {
            String value = get("shareEndTime");
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The club entrance's page turns from the middle of its edge rather than its top corner. */
    public static boolean useCenteredCorner() {
        return flag("centeredCorner");
    }
}
