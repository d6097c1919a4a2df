/*
 * Base activity that, on creation, starts the push agent, registers itself with the application,
 * caches the current user and creates two parameter maps. On every resume getToken keeps the
 * "token" entry in those maps in step with the login state. Camera and album flows first check
 * permissions; when one is missing, the request is parked, and onRequestPermissionsResult either
 * resumes the capture or picker or shows a denied toast. A shared floating view from FloatManager
 * is re-attached to the content frame on each window focus gain, and subclasses steer its margin,
 * dragging and visibility through overridable hooks.
 */
package io.zaltevia.valmeto.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.soundcloud.android.crop.Crop;
import com.umeng.message.PushAgent;

import io.zaltevia.baselibrary.base.mvp.IBaseView;
import io.zaltevia.baselibrary.helper.AppActiveUtil;
import io.zaltevia.baselibrary.utils.ActivityUtil;
import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.RegisterGuideActivity;
import io.zaltevia.valmeto.fragment.UpdateDialogFragment;
import io.zaltevia.valmeto.sensorpop.utils.OtherPopStatusUtils;
import io.zaltevia.valmeto.service.FloatManager;
import io.zaltevia.valmeto.service.NetworkConnectStateChangeObserver;
import io.zaltevia.valmeto.service.NotificationManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.ubt.UBTRecordToDBUtils;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.valmeto.view.business.FloatView;
import io.valmeto.sdk.ubt.collect.FDMessageHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class SkeletonBaseActivity extends NetworkBaseActivity implements IBaseView, ActivityCompat.OnRequestPermissionsResultCallback, NetworkConnectStateChangeObserver {

    /**
     * Starts true, so the first onResume skips the refresh. onStop sets it false only when the app
     * has left the foreground, and onResume sets it back to true after deciding whether to refresh
     * the user and notifications.
     */
    private boolean isActive = true;

    protected PushAgent mPushAgent;
    private final static String CAMERA_TEMP_FILE_PROVIDER = "io.zaltevia.valmeto.providers.CameraTempFileProvider";
    private static final int CAMERA_PERMISSION_REQUEST = 0xFF;           // Permission request code for accessing the camera.
    public static final int ALBUM_STORAGE_PERMISSION_REQUEST = 0xFE;     // Permission request code for accessing the external storage.
    public static final int WRITE_STORAGE_PERMISSION_REQUEST = 0xFD;     // Permission request code for accessing the external storage.

    /**
     * Request code and temp file kept while the CAMERA permission dialog is open. They are
     * consumed and cleared only on a grant with a non-null file; a denial leaves them set.
     */
    private int pendingCameraRequestCode;
    private File pendingCameraRequestTempFile;

    protected UserBean userBean;
    protected Map<String, String> params;
    protected Map<String, Object> objectParams;

    private ProgressDialog mSpinner = null;

    /**
     * The type argument is ignored; the same shared map is returned, so it carries the token only
     * after getToken has run.
     */
    @Override
    public Map<String, Object> getObjectParams(int type) {
        return objectParams;
    }

    /**
     * Below API 23 every permission is reported as granted without asking the platform; from API
     * 23 up the normal check is used.
     */
    @Override
    public int checkPermission(String permission, int pid, int uid) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? super.checkPermission(permission, pid, uid) : PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMessage(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    //相册操作的权限检查
    protected boolean checkSelfPermissionFromAlbum() {
        // Returns false after starting the request; the picker is then opened by
        // onRequestPermissionsResult on a grant, not by the caller.
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {//没有权限，动态获取
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, ALBUM_STORAGE_PERMISSION_REQUEST);
            return false;
        }
        return true;
    }

    /**
     * 写入相册授权
     */
    public boolean checkSelfPermissionWriteAlbum() {
        // Uses WRITE_STORAGE_PERMISSION_REQUEST, for which onRequestPermissionsResult in this
        // class takes no action, so a grant starts nothing by itself.
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {//没有权限，动态获取
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_STORAGE_PERMISSION_REQUEST);
            return false;
        }
        return true;
    }

    protected void pickImageFromAlbum() {
        //适配6.0动态权限
        if (checkSelfPermissionFromAlbum()) {
            Crop.pickImage(this);
        }
    }

    /**
     * The bean is refreshed before getToken because getToken reads it; onResume calls this so a
     * login or logout on another screen shows up here.
     */
    protected void reloadUserBean() {
        userBean = UserService.getInstance().getUserBean();
        getToken();
    }

    /**
     * Default returns null; subclasses that build request parameters override it.
     */
    protected Map<String, String> getParams(int type) {
        return null;
    }

    @Override
    public AppCompatActivity getActivityContext() {
        return this;
    }

    // The forms that the older screens call.

    public AppCompatActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void TimeoutError() {
    }

    /**
     * Hiding and disabling dragging are done on the same shared view that forceShowFloatView
     * re-enables and shows.
     */
    protected void forceHideFloatView() {
        //隐藏悬浮窗，并且使其不可滑动
        FloatManager.getInstance().getView(getActivityContext()).hideFloatView(false);
        FloatManager.getInstance().getView(getActivityContext()).setScrollStatus(false);
    }

    public void forceShowFloatView() {
        //显示悬浮窗，并且使其可滑动
        FloatManager.getInstance().getView(getActivityContext()).setScrollStatus(true);
        FloatManager.getInstance().getView(getActivityContext()).showFloatView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAppStart is called for every activity built on this base, not just the launcher.
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        MainApplication.getApplication().addActivity(this);
        // A non-null bundle means the activity is being recreated from saved state, so the other
        // non-main activities are dropped from the application's list.
        if (savedInstanceState != null) {//activity 是否在onSaveInstanceState 之后被系统杀掉
            MainApplication.getApplication().removeNonMainActivities();
        }
        //获取用户的信息
        userBean = UserService.getInstance().getUserBean();
        // The maps exist only after onCreate; getToken writes into them, and onResume always runs
        // after this, so that order holds.
        params = new HashMap<>();
        objectParams = new HashMap<>();

        // Copies the user character from the UBT records into the message handler each time an
        // activity is created.
        FDMessageHandler.setUserCharacter(UBTRecordToDBUtils.getUserCharacter());

    }

    public void getToken() {
        // Puts the token into both maps for a logged-in user and removes it after a logout.
        if (UserService.getInstance().isLoggedIn(userBean)) {
            params.put("token", userBean.getToken());
            objectParams.put("token", userBean.getToken());
        } else {
            params.remove("token");
            objectParams.remove("token");
        }

    }

    /**
     * 打开照相机或者调用选择照相图片
     *
     * @param requestCode
     * @return 拍照时返回的临时图片对象
     */
    @SuppressLint("UnsupportedChromeOsCameraSystemFeature")
    protected File sendCameraRequest(int requestCode) {
        // Returns the temp file even while the permission dialog is still pending, so the caller
        // can hold the file that the later capture writes to. Returns null when there is no camera
        // or an exception occurs. Example: the file is getCacheDir()/photos/<random-uuid>.jpg.
        try {
            PackageManager packageManager = getPackageManager();
            // Either a rear or a front camera is enough; a toast and null result only when both
            // are absent.
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) &&
                    !packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                ShowToast.Short(getActivityContext(),"您的设备不支持拍照");
                return null;
            }
            // A random UUID name gives each capture its own file, so earlier photos in the cache
            // folder are not overwritten.
            String tempFileName = UUID.randomUUID().toString() + ".jpg";
            File tempFile = new File(getCacheDir(), "photos/" + tempFileName);
            // The photos folder must exist before the camera app tries to write into it.
            FileUtil.createParentDirs(tempFile);

            int res = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

            if (res != PackageManager.PERMISSION_GRANTED) { // CAMERA权限未授予
                pendingCameraRequestCode = requestCode;
                pendingCameraRequestTempFile = tempFile;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
                // The pop status is marked true while the system dialog is up;
                // onRequestPermissionsResult sets it back to false.
                OtherPopStatusUtils.setPopStatusTrue();
                return tempFile;
            }

            // When the permission is already held, the capture starts at once with the same file
            // that is returned.
            sendCameraRequest(requestCode, tempFile);
            return tempFile;
        } catch (Exception e) {
            e.printStackTrace();
            ShowToast.Short(getActivityContext(),"初始化相机失败！");
            return null;
        }
    }

    /**
     * Wraps the file in a FileProvider URI under the fixed authority. Read and write access is
     * granted to every activity that can handle the capture intent, because any of them may be
     * chosen to write the image. The grants stay until onEndCameraRequest revokes them.
     */
    private void sendCameraRequest(int requestCode, File tempFile) {
        Uri outputFileUri = FileProvider.getUriForFile(this, CAMERA_TEMP_FILE_PROVIDER, tempFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            grantUriPermission(info.activityInfo.packageName, outputFileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        startActivityForResult(intent, requestCode);
    }

    /**
     * Should be given the same file that was returned by sendCameraRequest, so the URI matches and
     * its grants are revoked.
     */
    protected void onEndCameraRequest(File tempFile) {
        Uri outputFileUri = FileProvider.getUriForFile(this, CAMERA_TEMP_FILE_PROVIDER, tempFile);
        revokeUriPermission(outputFileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Cleared for every request code, not only the camera one.
        OtherPopStatusUtils.setPopStatusFalse();
        // Granted only if every result is granted; an empty results array leaves it false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Example: results {GRANTED, DENIED} leave granted false, so the denied toast is
            // shown.
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }

        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // A grant with no parked file does nothing; a denial goes to the toast branch
            // regardless of the file.
            if (granted && pendingCameraRequestTempFile != null) {
                sendCameraRequest(pendingCameraRequestCode, pendingCameraRequestTempFile);
                // Cleared after use so a later result cannot start the camera again with a stale
                // file.
                pendingCameraRequestCode = 0;
                pendingCameraRequestTempFile = null;
            } else if (!granted) { // permission denied
                int cameraDeniedTipId = R.string.camera_permission_denied;

                // EMUI devices get their own denied text.
                if (AndroidUtil.isEmui()) {
                    cameraDeniedTipId = R.string.camera_permission_denied_emui;
                }
                ShowToast.Short(getActivityContext(),cameraDeniedTipId);
            }
        } else if (requestCode == ALBUM_STORAGE_PERMISSION_REQUEST) {
            if (granted) {
                // This completes pickImageFromAlbum after its permission request returned false.
                Crop.pickImage(this);
            } else { // permission denied
                int tip = R.string.album_permission_denied;

                if (AndroidUtil.isEmui()) {
                    tip = R.string.album_permission_denied_emui;
                }
                ShowToast.Short(getActivityContext(),tip);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the token entries follow any login or logout that happened
        // elsewhere.
        reloadUserBean();
        // Refreshes the user info and notifications only when onStop saw the app go to background
        // and AppActiveUtil no longer reports it as foreground.
        if (!isActive && !AppActiveUtil.isOnForeground()) {
            UserService.getInstance().updateUserInfo(getActivityContext());
            NotificationManager.getInstance().updateNotifications(getActivityContext());
        }
        isActive = true;
        AppActiveUtil.reset();
        UBTRecordToDBUtils.uploadData();
    }

    @Override
    protected void onDestroy() {
        // The spinner is dismissed before the activity is torn down so it does not outlive its
        // window.
        hideDialogView();
        MainApplication.getApplication().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isActive is cleared only when the whole app, not just this activity, has left the
        // foreground.
        if (!ActivityUtil.isAppOnForeground(getActivityContext())) {
            isActive = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on each focus gain, so the view is re-attached after dialogs or other screens;
        // subclasses return false from onNeedShowFloatView to skip it.
        if (hasFocus && onNeedShowFloatView()) {
            addFloatView();
        }
    }

    protected boolean onEnterShowFloatView() {
        return true;
    }

    protected boolean onNeedShowFloatView() {
        return true;
    }

    /**
     * 悬浮窗距离底部的边距，默认为0
     */
    protected int onSetFloatViewBottomMargin() {
        return 0;
    }

    protected boolean onSetFloatViewScrollStatus() {
        return true;
    }

    /**
     * The FloatView is one shared instance from FloatManager, so it may still sit in another
     * activity's layout. It is removed from that parent first, because a view with a parent cannot
     * be added again. The margin is set before it is added to this activity's content FrameLayout.
     */
    protected void addFloatView() {

        FloatView view = FloatManager.getInstance().getView(getActivityContext());

        ViewGroup viewParent = ((ViewGroup) view.getParent());
        if (viewParent != null) {
            viewParent.removeView(view);
        }

        view.setBottomMargin(onSetFloatViewBottomMargin());
        ((FrameLayout) findViewById(android.R.id.content)).addView(view);
        view.setScrollStatus(onSetFloatViewScrollStatus());
        // Visibility on entry comes from onEnterShowFloatView; the hidden case skips the
        // animation.
        if (onEnterShowFloatView()) {
            view.showFloatView();
        } else {
            view.hideFloatViewWithNoAnim();
        }
    }

    //token 类参数统一
    protected Map<String, Object> buildTokenBasedParams() {
        // A fresh map on each call, independent of the shared params and objectParams; it holds no
        // token when the user is not logged in.
        Map<String, Object> map = new HashMap<>();
        if (UserService.getInstance().isLoggedIn(userBean)) {
            map.put("token", userBean.getToken());
        }
        return map;
    }

    protected void showDialogView(String message){
        // Any earlier spinner is dismissed first, so only one is shown and referenced at a time.
        hideDialogView();
        mSpinner = new ProgressDialog(this);
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(message);
        mSpinner.show();
        mSpinner.setCancelable(true);

    }

    protected void hideDialogView(){
        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }
    }

    public void showLoginActivity() {
        // 999 is the default request code when the caller gives none.
        showLoginActivity(999);
    }

    public void showLoginActivity(int requestCode) {
        RegisterGuideActivity.launch(this, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The update dialog opens only when both the request code and the result code equal 1229;
        // it takes the returned intent's "url" extra.
        if(requestCode == 1229 && resultCode == 1229){
            UpdateDialogFragment.launch(this, data.getStringExtra("url"));
        }
    }

}
