/*
 * Requests a set of runtime permissions passed in the EXTRA_PERMISSIONS extra and returns
 * PERMISSIONS_GRANTED or PERMISSIONS_DENIED as the activity result. Callers start it through
 * startActivityForResult or createIntent. onStart checks the permissions and either finishes as
 * granted or asks the system for them. onRequestPermissionsResult finishes as granted only when
 * every result is granted; otherwise it shows a non-cancelable dialog built in onCreate. The
 * dialog's cancel button finishes as denied, while its confirm button opens the app's system
 * settings page, and coming back runs onStart again, which repeats the check.
 */
package io.zaltevia.lib.basic.permission;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;

/**
 * 权限申请
 */

public class PermissionsActivity extends SkeletonBaseActivity {
    /**
     * Only results carrying this code can count as granted; results with any other code lead to
     * the missing-permission dialog.
     */
    private static final int PERMISSION_REQUEST_CODE = 0; // 权限请求码
    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案
    public static final String EXTRA_PERMISSIONS = "extra_permission"; // 权限参数
    public static final int PERMISSIONS_GRANTED = 0; // 权限授权
    public static final int PERMISSIONS_DENIED = 1; // 权限拒绝

    private Dialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).
                navigationBarColor(io.zaltevia.lib.basic.R.color.transparent).init();

        // Built once here and only shown later, so showMissingPermissionDialog can rely on mDialog
        // being non-null.
        createDialog();
    }

    /**
     * Checks if there are any ungranted permissions.
     * 检查是否有任何未经授权的权限
     *
     * @param requestCode  请求代码
     * @param permissions  权限
     * @param grantResults 授予的结果
     */
    @Override
    @CallSuper
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Cleared here, matching the true value set in onStart right after the request is sent.
        OtherPopStatusUtils.setPopStatusFalse();
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            allPermissionsGranted();
        } else {
            showMissingPermissionDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gets all required permissions from the special intent and request them.
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // Runs on every start, including the return from the settings screen, so permissions
        // granted there end the activity as granted.
        if (PermissionUtils.lacksPermissions(getActivityContext(), permissions)) {
            requestPermissions(permissions);
            OtherPopStatusUtils.setPopStatusTrue();
        } else {
            allPermissionsGranted();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing a showing dialog before the activity is destroyed avoids a leaked-window
        // error.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 从启动意图
     *
     * @param fragment      片段
     * @param requestCode   请求代码
     * @param permissionArr 权限列表
     */
    public static void startActivityForResult(Fragment fragment, int requestCode, String... permissionArr) {
        Intent intent = new Intent(fragment.getActivity(), PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissionArr);
        // The result is delivered to this fragment's onActivityResult with the given requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 从启动意图
     *
     * @param activity      活动
     * @param requestCode   请求代码
     * @param permissionArr 权限
     */
    public static void startActivityForResult(AppCompatActivity activity, int requestCode, String... permissionArr) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissionArr);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    /**
     * @param context 上下文
     * @param permArr 权限
     * @return {@link Intent}
     */
    public static Intent createIntent(AppCompatActivity context, String... permArr) {
        // Only builds the intent; the caller chooses how to launch it and read the result.
        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permArr);
        return intent;
    }

    /**
     * Requests the given permissions.
     * 请求给定的权限
     *
     * @param permissions requested permissions 权限
     */
    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * Indicates that all permissions have been granted.
     * 表示所有权限已被授予
     */
    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
        // Called after finish to suppress the closing animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Returns true if the permissions passed to this method have all been
     * granted.
     * 如果传递给此方法的权限已全部授予，则返回true
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty array, as when the request is interrupted, does not count as granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            // Example: results {PERMISSION_GRANTED, PERMISSION_DENIED} stop at the second entry
            // and return false; {PERMISSION_GRANTED} alone returns true.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 创建弹出提示框
     */
    private void createDialog() {
        // Not cancelable, so back or an outside tap cannot close it; the user must pick cancel or
        // confirm.
        mDialog = new AlertDialog.Builder(this)
                .setTitle("帮助提示")
                .setMessage("当前应用缺少必要权限。\n请点击\"设置\"-\"权限\"-打开所需权限。\n点击取消按钮，即可返回。")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The result is set before finish so the caller receives
                                // PERMISSIONS_DENIED.
                                setResult(PERMISSIONS_DENIED);
                                finish();
                                overridePendingTransition(0, 0);
                            }
                        })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The dialog is dismissed first, so on return from settings it can
                                // be shown again if permissions are still missing.
                                startAppSettings();
                            }
                        }).setCancelable(false).create();
    }

    /**
     * 显示缺少权限的提示框，引导用户前往设置
     */
    private void showMissingPermissionDialog() {
        // Guards against showing the same dialog twice when a result arrives while it is already
        // visible.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 启动应用设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme plus this app's package name makes the system open this app's
        // details page.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }
}
