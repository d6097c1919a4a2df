/*
 * Shows a full-screen overlay window of scrolling text on top of other apps, and runs a
 * runtime-permission flow that leads to it. requestPermissions reports granted at once when
 * everything is held; otherwise it asks the system, and the activity must pass the answer to
 * onRequestPermissionsResult, which on full grant calls showDialog. showDialog creates the overlay
 * only if the floating-window check passes; otherwise it offers to open that setting. Window, view
 * and singleton are static, so one overlay exists at a time, and updateInfo and updateClickInfo
 * append to its text view and scroll it to the end.
 */
package io.valmeto.sdk.ubt.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import io.valmeto.sdk.ubt.R;
import io.valmeto.sdk.ubt.permission.FloatingPermissionCompat;

public class SystemDialogUtils {
    /**
     * Lazily created by getInstence and then reused for every later call.
     */
    private static SystemDialogUtils systemDialogUtils;
    /**
     * Static so dismisDialog can remove the window added by an earlier createDialog call, which
     * overwrites both fields.
     */
    private static WindowManager wm;
    private static View mView;
    private AppCompatSeekBar seekBar;
    private AppCompatTextView tvInfo;
    private NestedScrollView scrollView;
    /**
     * The no-argument Handler binds to the looper of the thread that first builds the instance, so
     * scrolling runs in a later message rather than inside the setText call.
     */
    public Handler handler = new Handler();
    private RequestPermissionCallBack mRequestPermissionCallBack;
    /**
     * Tags requests made by requestPermissions; onRequestPermissionsResult ignores any other
     * request code.
     */
    private final int mRequestCode = 0x0400;


    @SuppressLint("WrongConstant")
    private void createDialog(Context context) {
        // Removes any previous overlay first so repeated showDialog calls do not stack windows.
        dismisDialog();
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams para = new WindowManager.LayoutParams();
        para.height = ViewGroup.LayoutParams.MATCH_PARENT;
        para.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置对话框背景透明或半透明
        para.format = PixelFormat.RGBA_8888;
        // A starting dim of 0.9 matches the seek bar's starting position of 90 out of 100.
        para.dimAmount = 0.9f;
        // Touches outside the window go to whatever lies behind it, and the overlay never takes
        // key focus, so the app underneath stays usable.
        para.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The overlay window type needs the overlay permission, so showDialog calls this method only
        // after FloatingPermissionCompat.check succeeds.
        para.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        mView = LayoutInflater.from(context).inflate(R.layout.system_dialog, null);
        tvInfo = (AppCompatTextView) mView.findViewById(R.id.tvInfo);
        seekBar = (AppCompatSeekBar) mView.findViewById(R.id.pbAlpha);
        scrollView = mView.findViewById(R.id.scrollView);
        seekBar.setProgress(90);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0..100 to a dimAmount of 0.0..1.0 (for example 45 gives 0.45) and
                // pushes the new params to the live window.
                para.dimAmount = progress / 100f;
                wm.updateViewLayout(mView, para);
                // Dragging to zero removes the overlay itself; a later dismisDialog then meets a
                // view already removed, and its catch absorbs the exception.
                if (progress == 0) {
                    wm.removeView(mView);
                }

            }
        });
        wm.addView(mView, para);

    }

    //单例模式
    public static SystemDialogUtils getInstence() {
        if (systemDialogUtils == null) {
            systemDialogUtils = new SystemDialogUtils();
        }
        return systemDialogUtils;
    }

    /**
     * The scroll target is content height minus viewport height, clamped at zero. A 1500 px text
     * view in a 600 px scroll view scrolls to 900, while a 400 px one stays at 0.
     */
    private void scrollToBottom(final NestedScrollView scrollView, final View view) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both are null until createDialog has run, so updates made before then never
                // scroll.
                if (scrollView != null && null != view) {
                    int offset = view.getMeasuredHeight() - scrollView.getMeasuredHeight();
                    if (offset < 0) {
                        offset = 0;
                    }

                    scrollView.scrollTo(0, offset);
                }
            }
        });
    }

    public void clearInfo() {
        if (null != tvInfo) {
            tvInfo.setText("");
        }
    }

    /**
     * Does nothing when no overlay exists. Any exception from removal is ignored, including one
     * for a view the seek bar already removed.
     */
    public void dismisDialog() {
        clearInfo();
        if (wm != null && mView != null) {
            try {
                wm.removeViewImmediate(mView);
            } catch (Exception e) {
            }
        }

    }


    @CallSuper
    public void onRequestPermissionsResult(final AppCompatActivity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        StringBuilder builder = new StringBuilder();
        for (String per : permissions) {
            builder.append(per + "\r\n");
        }
        boolean grands;
        switch (requestCode) {
            case mRequestCode:
                grands = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        grands = false;
                        // A false rationale after a refusal means the system will not prompt
                        // again, so only the app settings screen can grant it.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                            new androidx.appcompat.app.AlertDialog.Builder(activity)
                                    .setTitle("申请权限")
                                    .setMessage("获取相关权限失败:" + builder + "将导致部分功能无法正常使用，需要到设置页面手动授权")
                                    .setPositiveButton("去授权", new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(android.content.DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            // A package URI with this app's name opens its own
                                            // details page in settings.
                                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                            intent.setData(uri);
                                            activity.startActivity(intent);
                                            dialog.dismiss();
                                            mRequestPermissionCallBack.denied();
                                        }
                                    }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mRequestPermissionCallBack.denied();
                                }
                            }).setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(android.content.DialogInterface dialog) {
                                    // denied() fires here on cancel (back or outside tap). The two
                                    // buttons call dismiss(), which does not cancel, and report it themselves.
                                    mRequestPermissionCallBack.denied();
                                }

                            }).show();
                        } else {
                            mRequestPermissionCallBack.denied();
                        }
                        break;
                    }
                }
                if (grands) {
                    showDialog(activity);
                    mRequestPermissionCallBack.granted();
                }
                break;
        }
    }

    /**
     * The context must be an AppCompatActivity, because it is cast once a permission is missing.
     * The first missing permission stops the loop, but the request always covers the whole array.
     * granted fires right away only if every permission is already held, which includes an empty
     * array; otherwise the answer arrives through onRequestPermissionsResult.
     */
    public void requestPermissions(final Context context, final String[] permissions, RequestPermissionCallBack
            mRequestPermissionCallBack) {
        // Kept for onRequestPermissionsResult, which reports the outcome later.
        this.mRequestPermissionCallBack = mRequestPermissionCallBack;
        StringBuilder builder = new StringBuilder();
        for (String per : permissions) {
            builder.append(per + "\r\n");
        }
        boolean grands = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            } else {
                grands = false;
                AppCompatActivity activity = (AppCompatActivity) context;

                // When a rationale is due, the explanation dialog comes first and the system
                // request runs only after the user confirms.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    new AlertDialog.Builder(context).setTitle("PermissionTest")
                            .setMessage("您好，需要如下权限：" + builder + " 请允许，否则将影响功能的正常使用。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ActivityCompat.requestPermissions((AppCompatActivity) context,
                                            permissions, mRequestCode);
                                }
                            })
                            .show();
                } else {
                    ActivityCompat.requestPermissions(activity, permissions, mRequestCode);
                }

                break;
            }
        }
        if (grands) {
            this.mRequestPermissionCallBack.granted();
        }
    }

    /**
     * When the floating-window check fails, the overlay is not created. The dialog's confirm
     * button hands off to FloatingPermissionCompat.apply instead.
     */
    public void showDialog(Context context) {
        FloatingPermissionCompat floatingPermissionCompat = FloatingPermissionCompat.get();
        final boolean result = floatingPermissionCompat.check(context);
        if (result) {
            createDialog(context);
        } else {
            new AlertDialog.Builder(context)
                    .setTitle("悬浮窗权限未开启")
                    .setMessage("你的手机没有授权" + context.getString(R.string.app_name) + "获得悬浮窗权限，视频悬浮窗功能将无法正常使用")
                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FloatingPermissionCompat compat = FloatingPermissionCompat.get();
                            compat.apply(context);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * Appends the text under an arrow divider rather than a plain blank line. All earlier text is
     * kept, so the content grows with each call.
     */
    public void updateClickInfo(String text) {
        if (null != tvInfo) {
            String preChars = tvInfo.getText().toString();
            tvInfo.setText(preChars + "\n------------↓↓↓↓↓↓↓↓↓↓-------------\n" + text + "\n");
        }
        scrollToBottom(scrollView, tvInfo);
    }

    public void updateInfo(String text) {
        if (null != tvInfo) {
            String preChars = tvInfo.getText().toString();
            tvInfo.setText(preChars + "\n" + text + "\n");
        }
        scrollToBottom(scrollView, tvInfo);
    }

    /**
     * Receives the outcome of the permission flow: granted once everything is held, denied when
     * the user refuses.
     */
    public interface RequestPermissionCallBack {
        void granted();

        void denied();
    }

}
