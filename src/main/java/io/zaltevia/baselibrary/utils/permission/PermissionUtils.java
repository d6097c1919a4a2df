/*
 * Checks and requests Android runtime permissions through the AndroidX compat helpers. Every check
 * funnels into checkSelfPermission: lacksPermissions stops at the first missing permission, and
 * hasPermissions negates it. Requests only start the system dialog, and the grant result arrives
 * later in the calling Activity's onRequestPermissionsResult with the given request code.
 * Permission groups are public arrays, two of which are aliases of others.
 */
package io.zaltevia.baselibrary.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.zaltevia.baselibrary.utils.BlankJUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具类
 */
public class PermissionUtils {
    /** 读写存储 */
    public static final String[] PERMISSION_WRITE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Refers to the same array object as PERMISSION_WRITE, so both names hold the same entries.
     */
    public static final String[] STORAGE_PERMISSIONS = PERMISSION_WRITE;
    /** 定位 */
    public static final String[] PERMISSION_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * The same array object as PERMISSION_LOCATION.
     */
    public static final String[] LOCATION_PERMISSIONS = PERMISSION_LOCATION;
    /** 设备信息 */
    public static final String[] PERMISSION_PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
    /** 拍照 */
    public static final String[] PERMISSION_PHOTO = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** 友盟分享 */
    public static final String[] PERMISSION_UM = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /** 拨打电话 */
    private static final String[] PERMISSION_CALL_PHONE = {Manifest.permission.CALL_PHONE};

    /**
     * 是否已获得该权限
     */
    public static boolean checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否缺少其中任一权限
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        // Returns true at the first ungranted permission. An empty argument list means nothing is
        // missing, so it returns false and hasPermissions returns true.
        for (String permission : permissions) {
            if (!checkSelfPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the application context from BlankJUtils.getApp() for callers that have no Context at
     * hand.
     */
    public static boolean lacksPermissions(String... permissions) {
        return lacksPermissions(BlankJUtils.getApp(), permissions);
    }

    /**
     * 是否已获得全部权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        return !lacksPermissions(context, permissions);
    }

    /**
     * 已获得读写存储权限时为 true；否则向系统申请并返回 false
     */
    public static boolean verifyStoragePermissions(Activity activity) {
        if (!lacksPermissions(activity, PERMISSION_WRITE)) {
            return true;
        }
        // Request code 1 is fixed, so the Activity must match that code in
        // onRequestPermissionsResult. A false return means the request is pending, not that it was
        // denied.
        ActivityCompat.requestPermissions(activity, PERMISSION_WRITE, 1);
        return false;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Same call as requestPermissions; both names pass their arguments straight through.
     */
    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 拨打电话所需、尚未获得的权限，全部已获得时为空列表
     */
    public static List<String> requestCallPhonePermissions(Context context) {
        // It only collects the ungranted CALL_PHONE permissions and requests nothing; the caller
        // decides whether to request the returned list.
        List<String> denied = new ArrayList<>();
        for (String permission : PERMISSION_CALL_PHONE) {
            if (!checkSelfPermission(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void routeToSystemSetting(Context context, String packageName) {
        // The package: URI selects which app's details page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        // NEW_TASK lets the call start from a non-Activity context such as the application
        // context, which would otherwise throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
