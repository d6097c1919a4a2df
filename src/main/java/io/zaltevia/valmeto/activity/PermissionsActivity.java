/*
 * Requests the runtime permissions passed under EXTRA_PERMISSIONS and reports the outcome as the
 * activity result: PERMISSIONS_GRANTED (0) once all are held, or PERMISSIONS_DENIED (1) when the
 * user cancels the help dialog. onCreate builds the dialog once. onStart either finishes at once,
 * if nothing is missing, or issues the request. onRequestPermissionsResult then finishes or shows
 * the dialog. The dialog's confirm button opens the app's settings page without finishing, so
 * onStart runs the check again when the user comes back. The OtherPopStatusUtils flag is set true
 * while a request is pending and false when its answer arrives.
 */
package io.zaltevia.valmeto.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.sensorpop.utils.OtherPopStatusUtils;

public class PermissionsActivity extends SkeletonBaseActivity {

    public static final String EXTRA_PERMISSIONS = "extra_permission";
    public static final int PERMISSIONS_DENIED = 1;//权限拒绝
    public static final int PERMISSIONS_GRANTED = 0;//权限授权
    private static final String PACKAGE_URL_SCHEME = "package:";
    private static final int PERMISSION_REQUEST_CODE = 0;

    private Dialog mDialog;

    /**
     * Shared exit for both success paths: nothing was missing in onStart, or the request callback
     * saw every permission granted.
     */
    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }


    /**
     * 创建对话框
     */
    private void createDialog() {
        // The dialog is not cancelable, so back and outside touches do nothing and only the two
        // buttons leave it.
        mDialog = new AlertDialog.Builder(this)
                .setTitle("帮助提示")
                .setMessage("当前应用缺少必要权限。\n请点击\"设置\"-\"权限\"-打开所需权限。\n点击取消按钮，即可返回。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setResult(PERMISSIONS_DENIED);
                        finish();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The activity stays alive here, so returning from settings triggers
                        // onStart and a fresh permission check.
                        startAppSettings();
                    }
                })
                .setCancelable(false)
                .create();
    }

    /**
     * 创建请求权限页面的Intent，传递数组参数。
     */
    public static Intent createIntent(AppCompatActivity context, String... permissions) {
        // This only builds the intent; the caller must start it for a result to receive the 0/1
        // code.
        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        return intent;
    }

    /**
     * 是否 全部被授权
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty results array means the request was interrupted, so it does not count as granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            // One denied entry fails the whole set, e.g. [GRANTED, DENIED] returns false.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求权限
     */
    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);

    }

    /**
     * 显示缺少权限的对话框。
     */
    private void showMissingPermissionDialog() {

        // The guard keeps a second callback from showing the same dialog twice while it is open.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }


    /**
     * activity调用权限
     */
    public static void startActivityForResult(AppCompatActivity context, int requestCode, String... permissions) {
        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        // The caller's onActivityResult gets requestCode back, with resultCode PERMISSIONS_GRANTED
        // or PERMISSIONS_DENIED.
        ActivityCompat.startActivityForResult(context, intent, requestCode, null);
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // "package:" plus this app's package name targets the details page of this app.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        // Replaces the window background with an empty drawable, so no default background is drawn
        // behind the layout.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        // Built here so it exists before onStart or the result callback can need it.
        createDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Clears the flag raised in onStart when the request was issued.
        OtherPopStatusUtils.setPopStatusFalse();
        //看 所有的权限是否被授权
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            allPermissionsGranted();
        } else {
            showMissingPermissionDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        //先判断 是否存在未被允许的权限
        if (PermissionUtils.lacksPermissions(getActivityContext(), permissions)) {
            requestPermissions(permissions);
            // Raised after the request is issued and cleared in onRequestPermissionsResult.
            OtherPopStatusUtils.setPopStatusTrue();
        } else {
            allPermissionsGranted();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog before destruction avoids a leaked-window error.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * fragment调用权限
     */
    public static void startActivityForResult(Fragment fragment, int requestCode, String... permissions) {
        Intent i = new Intent(fragment.getActivity(), PermissionsActivity.class);
        i.putExtra(EXTRA_PERMISSIONS, permissions);
        // The result goes to the fragment's own onActivityResult instead of the host activity's.
        fragment.startActivityForResult(i, requestCode);

    }
}
