/*
 * Base activity that injects ARouter fields, holds an optional presenter and a single loading
 * dialog, and reacts to screenshots. onCreate gets the screenshot manager and registers itself,
 * and onStart and onStop start and stop listening. When the manager reports a media change while
 * storage permission is missing, the URI is saved and the permission requested with code 900.
 * After a grant, the URI is passed back to the manager. onShot shows a floating screenshot view
 * for five seconds unless a preference turns it off. onDestroy unsubscribes the presenter, drops
 * the manager and unbinds views.
 */
package io.zaltevia.baselibrary.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.zaltevia.baselibrary.base.mvp.BasePresenter;
import io.zaltevia.baselibrary.helper.ScreenShotListenManager;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.view.LoadingDialog;
import io.zaltevia.baselibrary.view.ScreenShotShowView;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * Activty基类
 */

public class BaseActivity extends RxAppCompatActivity implements ScreenShotListenManager.OnScreenShotListener {

    /**
     * Subscribed in setSubscribePresenter, then unsubscribed and cleared in onDestroy.
     */
    private BasePresenter mBasePresenter;
    /**
     * At most one dialog is tracked; the show methods skip creating a new one while this one is
     * showing.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Adapter for the delayed Rx callback: the emitted integer is ignored, and the throws clause
     * matches Rx's Consumer.
     */
    private void removeScreenShotViewAfterDelay(ScreenShotShowView view, Integer integer) throws Exception {
        removeScreenShotView(view);
    }

    /**
     * If set, it is unbound and cleared in onDestroy.
     */
    public Unbinder unbinder;

    @SuppressLint("CheckResult")
    private void addScreenShotView(ScreenShotShowView view) {
        // Detach first, because addView throws IllegalStateException for a view that already has a
        // parent.
        removeScreenShotView(view);
        // The activity's content frame, so the overlay sits above the layout.
        FrameLayout decorView = (FrameLayout) findViewById(android.R.id.content);
        decorView.addView(view);
        // Emits once after five seconds and removes the view on the main thread; errors are only
        // printed.
        Flowable.just(1)
                .delay(5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> removeScreenShotViewAfterDelay(view, integer)
                        , Throwable::printStackTrace);
    }

    /**
     * Does nothing when the view is not attached, so the timed removal after an outside-touch
     * removal, or the reverse, has no effect.
     */
    private void removeScreenShotView(ScreenShotShowView view) {
        ViewGroup viewParent = (ViewGroup) view.getParent();
        if (null != viewParent) {
            viewParent.removeView(view);
        }

    }

    @Override
    public void finish() {
        // Runs before super.finish() while isFinishing() is still false, so the dialog's guard
        // lets it dismiss.
        hideLoadingDialog();
        super.finish();
    }

    public void finishWithNoTransition() {
        finish();
        // Zero animation resources turn off the exit transition.
        overridePendingTransition(0, 0);
    }

    public String getName() {
        String desc = getClass().getSimpleName();
        return desc;
    }

    public void hideLoadingDialog() {
        // No dismissal is tried once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            // Cleared so the next show call builds a fresh dialog.
            mLoadingDialog = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills ARouter-annotated fields from the intent extras before subclasses use them.
        ARouter.getInstance().inject(this);
        //注册截屏监听
        mScreenShotManager = ScreenShotListenManager.getInstance(this);
        // The manager must exist here, because onStart calls startListen on it.
        mScreenShotManager.setListener(this);
    }

    @Override
    protected void onDestroy() {
        //如果存在
        if (null != mBasePresenter) {
            //取消订阅
            mBasePresenter.unSubscribe();
            mBasePresenter = null;
        }

        super.onDestroy();
        // Listening has already stopped in onStop, so only the reference is dropped here.
        mScreenShotManager = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private ScreenShotListenManager mScreenShotManager;
    /**
     * URI saved while storage permission is missing, then handed to the manager once permission is
     * granted.
     */
    private Uri mPendingUri;

    @Override
    public void onMediaContentChange(Uri uri) {
        //截屏监听需要存储权限
        String[] readStoragePermissions = PermissionUtils.PERMISSION_WRITE;
        // When the permission is already held, this method does nothing.
        if (PermissionUtils.lacksPermissions(this, readStoragePermissions)) {
            // Request code 900 is the one matched in onRequestPermissionsResult.
            PermissionUtils.requestPermission(this, readStoragePermissions, 900);
            mPendingUri = uri;
        }
    }

    /**
     * 权限请求回调通知
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, such as from a cancelled request, is ignored.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }

        switch (requestCode) {
            case 900:
                //存储权限请求
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mPendingUri != null) {
                        mScreenShotManager.handleMediaContentChange(mPendingUri, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onShot(String imagePath) {
        //是否显示截屏浮层
        SharePreferencesUtil util = SharePreferencesUtil.getInstance();
        // Reads a preference flag that defaults to true; false skips the overlay entirely.
        boolean isNewShareFun = util.getBoolean(this, "zaltevia_normal", "SP_29_APP_SHOW_SCREENSHOT_VIEW", true);
        if (!isNewShareFun) {
            return;
        }

        ScreenShotShowView view = new ScreenShotShowView(this, imagePath);
        view.setCallback(new ScreenShotShowView.ScreenShotViewCallback() {
            @Override
            public void onClickFeedback(String imagePath) {
                // Opens the feedback screen in the given route group and passes the screenshot
                // path as KEY_IMAGE_PATH.
                ARouter.getInstance().build("/setting/ExplainCenterActivity", "io_zaltevia_valmeto_app")
                        .withString("KEY_IMAGE_PATH", imagePath)
                        .navigation(getBaseContext());
            }

            @Override
            public void onClickShare(String imagePath) {
                // Opens the share screen with a fade-in and no exit animation, passing the same
                // path.
                ARouter.getInstance().build("/share/ScreenshotActivity", "io_zaltevia_valmeto_app")
                        .withString("KEY_IMAGE_PATH", imagePath)
                        .withTransition(android.R.anim.fade_in, 0)
                        .navigation(getBaseContext());
            }

            @Override
            public void onOutsideTouch() {
                // Removes the overlay right away; the pending five-second removal later finds no
                // parent and does nothing.
                removeScreenShotView(view);
            }
        });
        addScreenShotView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening is tied to visibility: it starts here and stops in onStop.
        mScreenShotManager.startListen();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mScreenShotManager.stopListen();
    }

    /**
     * 设置订阅
     */
    public void setSubscribePresenter(BasePresenter basePresenter) {
        // The presenter is subscribed at once; onDestroy undoes this.
        mBasePresenter = basePresenter;
        mBasePresenter.subscribe();
    }

    public void showLoadingDialog(int resId) {
        // Skipped while finishing, or while a dialog is already showing.
        if (isFinishing()) {
            return;
        }

        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            return;
        }

        mLoadingDialog = new LoadingDialog(this, resId);
    }

    public void startActivityWithNoTransition(Intent intent) {
        // Zero animation resources turn off the enter transition.
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public void showLoadingDialog(String loadingText) {
        // Uses the same already-showing guard as the other overloads, with the given text.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog = new LoadingDialog(this, loadingText);
    }

    /**
     * 显示Loading
     */
    public void showLoadingDialog() {
        // The default-text variant, with the same finishing and already-showing guards.
        if (isFinishing()) {
            return;
        }
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog = new LoadingDialog(this);
    }
}
