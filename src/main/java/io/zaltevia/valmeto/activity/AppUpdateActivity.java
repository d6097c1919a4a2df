/*
 * Shows an update prompt with the new version and its notes. Tapping update first asks for write
 * permission if it is missing; once the permission is there, a forced update opens
 * UpdateDialogFragment with the apk URL, and an optional one returns the URL to the caller as
 * result 1229 and closes. A forced update also hides the close button and makes back need two
 * presses within two seconds, which then saves the config and exits the app.
 */
package io.zaltevia.valmeto.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.bean.Config;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.fragment.UpdateDialogFragment;
import io.zaltevia.lib.basic.manager.TimePowerOffAudioManager;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;

@Route(path = "/app/AppUpdateActivity")
public class AppUpdateActivity  extends SkeletonBaseActivity {

    public static final int REQUEST_CODE_PERMISSION_WRITE = 0x3DF;//991;
    private static final String EXTRA_VERSION = "version",
    EXTRA_UPDATE_CONTENT = "update_content",
    EXTRA_APKURL = "apkUrl",
    EXTRA_FORCE = "forceUpdate";

    @Autowired(name = EXTRA_VERSION)
    public String version;
    @Autowired(name = EXTRA_UPDATE_CONTENT)
    public String content;
    @Autowired(name = EXTRA_APKURL)
    public String apkUrl;
    @Autowired(name = EXTRA_FORCE)
    public boolean isForceUpdate;
    @BindView(R.id.txt_version)
    public AppCompatTextView mTxtVersion;
    @BindView(R.id.txt_update_content)
    public AppCompatTextView mTxtUpdateContent;
    @BindView(R.id.iv_close)
    public AppCompatImageView mIvClose;

    /**
     * Starting at 0 makes the first back press of a forced update always show the toast, since
     * current millis minus 0 is far above 2000.
     */
    private long exitTime = 0;

    /** The extras that the /app/AppUpdateActivity route carries, for an explicit start. */
    public static Intent createIntent(Context context, String version, String updateContent,
                                      String apkUrl, boolean forceUpdate) {
        return new Intent(context, AppUpdateActivity.class)
                .putExtra(EXTRA_VERSION, version)
                .putExtra(EXTRA_UPDATE_CONTENT, updateContent)
                .putExtra(EXTRA_APKURL, apkUrl)
                .putExtra(EXTRA_FORCE, forceUpdate);
    }
    @OnClick(R.id.iv_close)
    public void onClickNotUpdate() {
        finish();
    }

    @OnClick(R.id.btn_update)
    public void onClickUpdate() {
        if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
            ActivityCompat.requestPermissions(this, PermissionUtils.PERMISSION_WRITE, REQUEST_CODE_PERMISSION_WRITE);
            // Paired with setPopStatusFalse at the start of onRequestPermissionsResult, so the
            // flag is set only while the system permission prompt is up.
            OtherPopStatusUtils.setPopStatusTrue();
        } else {
            startDownload();
        }
    }

    private void startDownload() {
        // A forced update stays on this screen and downloads through the dialog; otherwise the
        // "url" extra under result 1229 leaves the download to the screen that started this one.
        if (isForceUpdate) {

            UpdateDialogFragment.launch(this, apkUrl);
        } else {
            Intent intent = new Intent();
            intent.putExtra("url", apkUrl);
            this.setResult(1229, intent);
            this.finish();
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        // Binding must come before showViews, whose text and image fields are null until now.
        unbinder = ButterKnife.bind(this);
        showViews();
    }





    private void showViews() {
        // For example, version "2.1" shows "V2.1" and a null version shows an empty text.
        mTxtVersion.setText(version != null ? "V" + version : "");
        mTxtUpdateContent.setText(content != null ? content : "");
        // Lets long update notes scroll inside the text view.
        mTxtUpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (isForceUpdate) {
            mIvClose.setVisibility(View.GONE);
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so closing the screen plays no exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        if (isForceUpdate) {
            // Example: a press at 10000 ms with exitTime 0 shows the toast and sets exitTime to
            // 10000; a press at 11500 is 1500 ms later and exits; a press at 12500 instead would
            // be 2500 ms later and show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ShowToast.Short(this, getString(R.string.exit_message));
                exitTime = System.currentTimeMillis();
            } else {
                // Clears the service flag and the audio id, saves the config, exits the
                // application and then cancels the timed power-off.
                Config config = BaseLibApplication.getConfig();
                config.setService(false);
                config.setAudio_id(0L);
                BaseLibApplication.getConfigDaoHelper().addData(config);
                BaseLibApplication.getApplication().exit();
                TimePowerOffAudioManager.getInstance().cancelTimePowerOff(getActivityContext());
            }
        }else {
            finish();
        }
    }


    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Runs for every result, so the flag set while asking is cleared even for other request
        // codes.
        OtherPopStatusUtils.setPopStatusFalse();
        boolean hasWritePermission = false;
        if (requestCode == REQUEST_CODE_PERMISSION_WRITE) {
            // An empty array, which the system gives when the request is cancelled, leaves
            // hasWritePermission false, so nothing downloads.
            if (permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    // Only the write-storage entry decides the outcome; a denial shows a toast
                    // asking the user to allow storage access.
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            ShowToast.Short(getActivityContext(), "下载最新版app需要您开放存储权限!");
                        } else {
                            hasWritePermission = true;
                        }
                    }
                }
            }
            if (hasWritePermission) {
                startDownload();
            }
        }
    }

}
