/*
 * Handles a runtime permission result, acting only on the phone-state entry. A denial records the
 * rejection in AppConfigManager (enabled flag off, date, incremented count) and, if the user had
 * earlier chosen never to be asked again, opens this app's system settings page; a grant turns the
 * flag on and resets the count. The never-ask flag is read before it is updated, so the settings
 * page opens only on a denial after the one that set it.
 */
package io.zaltevia.valmeto.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.umeng.socialize.utils.ContextUtil;

import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.config.AppConfigManager;

public class PermissionUtil {
    /**
     * permissions and grantResults are indexed together, so permissions must hold at least as many
     * entries as grantResults.
     */
    public static void setPermission(Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for(int i = 0; i < grantResults.length; i++){
            if(Manifest.permission.READ_PHONE_STATE.equals(permissions[i])){
                if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                    AppConfigManager appConfigManager = AppConfigManager.getInstance();
                    boolean neverAsk = appConfigManager.getBoolean("PERMISSION_NEVERASK_CHOICED", false);
                    if (neverAsk) {
                        // 创建打开系统权限选项的意图
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", ContextUtil.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                    // When the system no longer offers a rationale after a denial, the user is
                    // treated as having chosen never ask again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
                        appConfigManager.setConfig("PERMISSION_NEVERASK_CHOICED", true);
                    }
                    appConfigManager.setConfig("PERMISSION_DEVICEID_ENABLE", false);
                    appConfigManager.setConfig("PEMISSION_DEVICEID_REJECT_DATE", TimeUtils.getSystemTime(activity));
                    // The count accumulates across denials, for example 2 becomes 3, until a grant
                    // resets it.
                    int rejectCount = appConfigManager.getInt("PEMISSION_DEVICEID_REJECT_COUNT", 0);
                    appConfigManager.setConfig("PEMISSION_DEVICEID_REJECT_COUNT", rejectCount + 1);

                }else {
                    AppConfigManager appConfigManager = AppConfigManager.getInstance();
                    appConfigManager.setConfig("PERMISSION_DEVICEID_ENABLE", true);
                    // On grant the reject date key is also stamped with the current time, and the
                    // count returns to 0.
                    appConfigManager.setConfig("PEMISSION_DEVICEID_REJECT_DATE", TimeUtils.getSystemTime(activity));
                    appConfigManager.setConfig("PEMISSION_DEVICEID_REJECT_COUNT", 0);

                }
            }
        }


    }
}
