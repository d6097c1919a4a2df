/*
 * Base activity that starts push only after privacy consent, registers itself with the activity
 * manager, and refreshes the signed-in user and its token in shared request maps on every resume.
 * Whenever the window gains focus it attaches the shared floating view to the content frame,
 * shaped by overridable hooks. Camera and album capture go through runtime permission requests;
 * when a permission is missing, a camera request is parked in fields and resumed from
 * onRequestPermissionsResult. It also holds one progress spinner, shows errors as toasts and opens
 * the login screen.
 */
package io.zaltevia.lib.basic.base.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.soundcloud.android.crop.Crop;
import com.umeng.message.PushAgent;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.base.mvp.IBaseView;
import io.zaltevia.baselibrary.helper.AppActiveUtil;
import io.zaltevia.baselibrary.utils.ActivityUtil;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.config.ServerSideConfig;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.fragment.UpdateDialogFragment;
import io.zaltevia.lib.basic.manager.ActivitysManager;
import io.zaltevia.lib.basic.manager.FloatManager;
import io.zaltevia.lib.basic.manager.NotificationManager;
import io.zaltevia.lib.basic.network.network.NetworkConnectStateChangeObserver;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBTRecordToDBUtils;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.FloatView;
import io.valmeto.sdk.ubt.collect.FDMessageHandler;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class SkeletonBaseActivity extends NetworkBaseActivity implements IBaseView,
        ActivityCompat.OnRequestPermissionsResultCallback,
        NetworkConnectStateChangeObserver {


    /**
     * Cleared in onStop when the app has left the foreground; onResume reads it to decide whether
     * to refresh user data, then sets it back to true.
     */
    private boolean isActive = true;

    public UserBean userBean;
    public Map<String, String> params;
    public Map<String, Object> objectParams;


    /**
     * At most one spinner exists at a time: showDialogView dismisses any previous one first, and
     * hideDialogView nulls the field after dismissing.
     */
    private ProgressDialog mSpinner;
    private static final int CAMERA_PERMISSION_REQUEST = 255;
    public static final int ALBUM_STORAGE_PERMISSION_REQUEST = 254;
    public static final int WRITE_STORAGE_PERMISSION_REQUEST = 253;

    /**
     * FileProvider authority read from resources in onCreate; the camera helpers need onCreate to
     * have run first.
     */
    private String CAMERA_TEMP_FILE_PROVIDER;

    /**
     * Together with the file below, holds a camera request parked while the CAMERA permission
     * dialog is up; onRequestPermissionsResult replays it and clears both.
     */
    private int pendingCameraRequestCode;
    private File pendingCameraRequestTempFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CAMERA_TEMP_FILE_PROVIDER = getResources().getString(R.string.file_provider_path);

        // Stored consent counts only if it matches the server's privacy version; for example,
        // server 3 and stored 2 skips push start-up.
        int serviceSideVision = ServerSideConfigManager.getInstance().loadConfig().getInt("privacy.version", 0);
        // A pending viewed flag is used once: it is reset and the current server version is
        // recorded as the accepted one.
        if (AppConfigManager.getInstance().getBoolean("PRIVACY_POLICY_VIEWED_1", false)) {
            AppConfigManager.getInstance().setConfig("PRIVACY_POLICY_VIEWED_1", false);
            AppConfigManager.getInstance().setConfig("PRIVACY_POLICY_VISION", serviceSideVision);
        }

        // Defaults to -1 when nothing is stored, so it cannot equal a server default of 0.
        final int lastPolicyVision = AppConfigManager.getInstance().getInt("PRIVACY_POLICY_VISION", -1);
        boolean isUserAllowPolicy = serviceSideVision == lastPolicyVision;
        if (isUserAllowPolicy) {//用户已经同意隐私政策，初始化推送的SDK
            PushAgent.getInstance(this).onAppStart();
        }


        ActivitysManager.getInstance().add(this);
        // A non-null bundle means the activity is being recreated from saved state, so the manager
        // drops its other non-main screens.
        if (savedInstanceState != null) {
            ActivitysManager.getInstance().removeNonMainActivities();
        }

        // The maps start empty; the token is added by getToken, which onResume runs through
        // reloadUserBean.
        userBean = UserService.getInstance().getUserBean();
        params = new HashMap<>();
        objectParams = new HashMap<>();

        // UBT 曝光打点 user character 上报
        FDMessageHandler.setUserCharacter(UBTRecordToDBUtils.getUserCharacter());

    }

    @Override
    public void onDestroy() {
        // Dismisses the spinner before the superclass teardown so the dialog does not outlive the
        // window.
        hideDialogView();
        ActivitysManager.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 1229; the url extra is then read from data and handed to the update
        // dialog.
        if (requestCode == 1229 && resultCode == 1229) {
            String url = data.getStringExtra("url");
            UpdateDialogFragment.launch(this, url);
        }

    }

    /**
     * 初始化加载
     */
    public void loadFromServer() {
        loadFromServer(false);
    }

    public void loadFromServer(boolean isFromCache) {
    }

    /**
     * Returns a new map holding only the token when logged in, or an empty map otherwise; unlike
     * getToken it leaves the shared maps untouched.
     */
    public Map<String, Object> buildTokenBasedParams() {
        Map<String, Object> params = new HashMap<>();
        if (UserService.getInstance().isLoggedIn(userBean)) {
            String token = userBean.getToken();
            params.put("token", token);
        }
        return params;
    }

    /**
     * Adds or overwrites "token" in both maps, and removes it after a logout.
     */
    public void getToken() {
        if (UserService.getInstance().isLoggedIn(userBean)) {//用户已登录，在这里添加用户相关param
            String token = userBean.getToken();
            params.put("token", token);
            objectParams.put("token", token);
        } else {
            params.remove("token");
            objectParams.remove("token");
        }
    }

    /**
     * Re-reads the user from UserService so that a login or logout elsewhere is seen here, then
     * syncs the token into both maps.
     */
    public void reloadUserBean() {
        userBean = UserService.getInstance().getUserBean();
        getToken();
    }

    /**
     * 带有网络请求的activity继承此方法用于网络请求超时错误统一处理
     */
    @Override
    public void TimeoutError() {
    }

    /**
     * 初始化时设置AS底部悬浮TAG
     */
    public void addFloatView() {
        FloatView view = FloatManager.getInstance().getView(getActivityContext());
        // The float view is shared and a view can have only one parent, so it is detached from any
        // previous screen before it is added here.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        view.setBottomMargin(onSetFloatViewBottomMargin());
        ((FrameLayout) findViewById(android.R.id.content)).addView(view);
        view.setScrollStatus(onSetFloatViewScrollStatus());
        if (onEnterShowFloatView()) {
            view.showFloatView();
        } else {
            view.hideFloatViewWithNoAnim();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadUserBean();
        // Refreshes user info and notifications only when onStop marked this screen inactive and
        // AppActiveUtil does not report foreground.
        if (!isActive && !AppActiveUtil.isOnForeground()) {
            UserService.getInstance().updateUserInfo(getActivityContext());
            NotificationManager.getInstance().updateNotifications(getActivityContext());
        }
        isActive = true;
        // Runs on every resume, after the refresh check above has read the foreground state.
        AppActiveUtil.reset();
        UBTRecordToDBUtils.uploadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // isActive drops only when the whole app has left the foreground, not when another screen
        // of the app covers this one.
        if (!ActivityUtil.isAppOnForeground(getActivityContext())) {
            isActive = false;
        }
    }

    @Override
    public void showErrorMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMessage(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Map<String, Object> getObjectParams(int id) {
        return objectParams;
    }

    public Map<String, String> getParams(int id) {
        return null;
    }

    public void showDialogView(String message) {
        hideDialogView();
        mSpinner = new ProgressDialog(this);
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(message);
        mSpinner.show();
        // Made cancelable after show, so the user can close it; the field still holds the closed
        // dialog until hideDialogView runs.
        mSpinner.setCancelable(true);
    }

    public void hideDialogView() {
        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }
    }

    @Override
    public AppCompatActivity getActivityContext() {
        return this;
    }


    /**
     * 是否需要添加浮标标签
     */
    public boolean onNeedShowFloatView() {
        // Subclasses override these four hooks to shape the float view; onWindowFocusChanged and
        // addFloatView read them.
        return true;
    }

    /**
     * 是否进入显示浮标
     */
    public boolean onEnterShowFloatView() {
        return true;
    }

    /**
     * 是否设置浮标是否可滚动
     */
    public boolean onSetFloatViewScrollStatus() {
        return true;

    }

    /**
     * 设置浮标距离下面的位置
     */
    public int onSetFloatViewBottomMargin() {
        return 0;
    }

    /**
     * 浮标显示切换
     *
     * @param hasFocus：是否获得焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, so the float view is re-attached to whichever screen is in
        // front; screens that opt out only tell FloatManager about the current activity.
        if (hasFocus) {
            if (onNeedShowFloatView()) {
                addFloatView();
            } else {
                FloatManager.getInstance().updateActivity(getActivityContext());
            }
        }
    }

    /**
     * 设置浮标失效   不可见且不可滚动
     */
    public void forceHideFloatView() {
        // Both calls fetch the view through FloatManager for this activity, so they act on the
        // same view that addFloatView attached.
        FloatManager.getInstance().getView(getActivityContext()).hideFloatView(false);
        FloatManager.getInstance().getView(getActivityContext()).setScrollStatus(false);
    }

    /**
     * 设置浮标生效 可见可滚动
     */
    public void forceShowFloatView() {
        FloatManager.getInstance().getView(getActivityContext()).setScrollStatus(true);
        FloatManager.getInstance().getView(getActivityContext()).showFloatView();
    }

    /**
     * 从相册选取
     */
    public void pickImageFromAlbum() {
        // When READ_EXTERNAL_STORAGE is missing, the check starts a permission request, and the
        // picker opens later from onRequestPermissionsResult if it is granted.
        if (checkSelfPermissionFromAlbum()) {
            Crop.pickImage(this);
        }
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        // Below Android M there are no runtime permissions, so every check reports 0, which is
        // PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        return super.checkPermission(permission, pid, uid);
    }

    @SuppressLint("UnsupportedChromeOsCameraSystemFeature")
    public File sendCameraRequest(int requestCode) {
        // Returns the file the camera will write to, even while the permission request is still
        // pending, or null when the device has no camera or setup throws.
        try {
            PackageManager pm = getPackageManager();
            if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                    && !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                ShowToast.Short(getActivityContext(), "您的设备不支持拍照");
                return null;
            }

            // A random name under cache/photos keeps captures apart; the parent directory is
            // created before the FileProvider uri is built.
            String fileName = UUID.randomUUID().toString() + ".jpg";
            File tempFile = new File(getCacheDir(), "photos/" + fileName);
            FileUtil.createParentDirs(tempFile);

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                pendingCameraRequestCode = requestCode;
                pendingCameraRequestTempFile = tempFile;
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        CAMERA_PERMISSION_REQUEST);
                // Marks another pop as showing while the system dialog is up;
                // onRequestPermissionsResult clears it, and SkeletonUMBaseActivity skips its popup
                // meanwhile.
                OtherPopStatusUtils.setPopStatusTrue();
            } else {
                sendCameraRequest(requestCode, tempFile);
            }
            return tempFile;
        } catch (Exception e) {
            e.printStackTrace();
            ShowToast.Short(getActivityContext(), "初始化相机失败！");
            return null;
        }
    }

    private void sendCameraRequest(int requestCode, File tempFile) {
        // The file must lie under a path that the provider for CAMERA_TEMP_FILE_PROVIDER exposes,
        // or getUriForFile throws, which the public overload catches.
        Uri uri = FileProvider.getUriForFile(this,
                CAMERA_TEMP_FILE_PROVIDER, tempFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        // Each app that can handle the capture intent gets read and write access to the uri,
        // because the camera app writes into this activity's cache.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cameraIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            );
        }

        startActivityForResult(cameraIntent, requestCode);
    }

    /**
     * Call this after the capture result arrives to revoke the grants that sendCameraRequest gave
     * for the same file.
     */
    public void onEndCameraRequest(File tempFile) {
        Uri uri = FileProvider.getUriForFile(this,
                CAMERA_TEMP_FILE_PROVIDER, tempFile);
        revokeUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleared for every request code, including WRITE_STORAGE_PERMISSION_REQUEST, which has no
        // branch below.
        OtherPopStatusUtils.setPopStatusFalse();
        // allow ends true only for a non-empty result with every entry granted; for example,
        // [GRANTED, DENIED] gives false.
        boolean allow = grantResults.length > 0;

        // An empty grantResults leaves allow false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allow = false;
                break;
            }
        }
        if (requestCode == CAMERA_PERMISSION_REQUEST) {

            // A grant with a parked request replays it; a grant without one does nothing.
            if (allow && pendingCameraRequestTempFile != null) {
                sendCameraRequest(pendingCameraRequestCode,
                        pendingCameraRequestTempFile);
                pendingCameraRequestCode = 0;
                pendingCameraRequestTempFile = null;
            } else if (!allow) {


                int resId = R.string.camera_permission_denied;
                // EMUI devices get their own denial text.
                if (AndroidUtil.isEmui()) {
                    resId = R.string.camera_permission_denied_emui;
                }
                ShowToast.Short(getActivityContext(), resId);
            }
        } else if (requestCode == ALBUM_STORAGE_PERMISSION_REQUEST) {
            if (allow) {
                Crop.pickImage(this);
            } else {

                int resId = R.string.album_permission_denied;
                if (AndroidUtil.isEmui()) {
                    resId = R.string.album_permission_denied_emui;
                }
                ShowToast.Short(getActivityContext(), resId);
            }

        }
    }

    /**
     * Returns true when the permission is already held; false means a request was started and the
     * answer arrives in onRequestPermissionsResult.
     */
    public boolean checkSelfPermissionFromAlbum() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    ALBUM_STORAGE_PERMISSION_REQUEST);
            return false;
        } else {
            return true;
        }
    }

    public boolean checkSelfPermissionFromReadWriteExternalStorage() {
        // The result comes back under ALBUM_STORAGE_PERMISSION_REQUEST and follows that branch of
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    ALBUM_STORAGE_PERMISSION_REQUEST);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true when the permission is already granted; otherwise it starts a request and
     * returns false.
     */
    public boolean checkSelfPermissionWriteAlbum() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_STORAGE_PERMISSION_REQUEST);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 如果是未登录状态，跳转登录界面
     */
    public void showLoginActivity() {
        // Uses 999 as the request code for the login jump.
        showLoginActivity(999);
    }

    public void showLoginActivity(int requestCode) {
        // The request code comes back in onActivityResult; SkeletonUMBaseActivity turns result
        // 19876 into a loginSuccess call with that code.
        LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(this, requestCode);
    }
}
