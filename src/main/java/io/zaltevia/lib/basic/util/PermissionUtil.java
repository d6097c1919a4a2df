/*
 * Handles the result of a runtime permission request, acting only on READ_PHONE_STATE entries. It
 * records the outcome in AppConfigManager: whether the device ID may be used, when the user last
 * answered, and how many denials have come since the last grant. After a denial has been marked as
 * never-ask-again, the next denial opens the app's system settings page.
 */
package io.zaltevia.lib.basic.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.umeng.socialize.utils.ContextUtil;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.utils.time.TimeUtils;

public class PermissionUtil {

    /**
     * 请求的权限不是PHONE的不会执行.
     */
    public static void setPermission(Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 此处为android 6.0以上动态授权的回调
        // 请求的权限不是PHONE的不会执行.
        for (int i = 0; i < grantResults.length; i++) {
            // permissions and grantResults are parallel arrays from the request callback; entries
            // for any other permission are skipped.
            if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //用户已经设置不再接收权限了,那就直接打开应用的权限设置界面然后让用户自己去打开
                    if (AppConfigManager.getInstance().getBoolean("PERMISSION_NEVERASK_CHOICED", false)) {
                        Intent localIntent = new Intent();
                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        localIntent.setData(Uri.fromParts("package", ContextUtil.getPackageName(), null));
                        activity.startActivity(localIntent);
                    }
                    // false: 用户选择了不再询问,或者还没请求过这个权限.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
                        //按照用户已经不再接受提示处理.
                        AppConfigManager.getInstance().setConfig("PERMISSION_NEVERASK_CHOICED", true);
                    }
                    AppConfigManager.getInstance().setConfig("PERMISSION_DEVICEID_ENABLE", false);

                    //记录一下拒绝的时间
                    AppConfigManager.getInstance().setConfig("PEMISSION_DEVICEID_REJECT_DATE", TimeUtils.getSystemTime(activity));
                    //记录一下用户拒绝的次数，每次拒绝+1。
                    int time = AppConfigManager.getInstance().getInt("PEMISSION_DEVICEID_REJECT_COUNT", 0);
                    // Counts denials since the last grant, so 2 becomes 3; a grant resets it to 0.
                    AppConfigManager.getInstance().setConfig("PEMISSION_DEVICEID_REJECT_COUNT", time + 1);
                } else {
                    AppConfigManager.getInstance().setConfig("PERMISSION_DEVICEID_ENABLE", true);


                    //存储一下同意的时间
                    AppConfigManager.getInstance().setConfig("PEMISSION_DEVICEID_REJECT_DATE", TimeUtils.getSystemTime(activity));
                    //清空拒绝次数
                    AppConfigManager.getInstance().setConfig("PEMISSION_DEVICEID_REJECT_COUNT", 0);
                }
            }
        }
    }
}
