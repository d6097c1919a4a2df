/*
 * Provides an abstract full-screen share popup that wraps a subclass-supplied poster view with a
 * share panel and a close button. The constructor inflates the shared layout and puts the result
 * of getContentView into the ll_poster container. It then sets up the window and wires the
 * listeners. Sharing and long-press saving both work on mBitmap, which this class never assigns,
 * and both refuse to proceed while it is null. show() dims the activity window and fades in mView,
 * and dismiss() restores the window and fades mView out.
 */
package io.zaltevia.lib.basic.widget.popup;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;

public abstract class PopupBaseShare extends PopupWindow {
    /**
     * mPopupView is the inflated root set as this window's content. mView is the child that show()
     * and dismiss() fade.
     */
    public View mPopupView, mView;
    public SkeletonBaseActivity mActivity;
    public SharePanelView mRecyclerView;
    public AppCompatImageView mClose;
    public ConstraintLayout mClRoot;
    public LinearLayoutCompat mLinContent;
    public Bitmap mBitmap;

    /**
     * This is called from the superclass constructor, before a subclass's own field initializers
     * have run, so an implementation cannot rely on its fields.
     */
    @Override
    public abstract View getContentView();

    public PopupBaseShare(@NonNull Context context) {
        this(context, null);
    }

    public PopupBaseShare(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupBaseShare(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is cast directly, so passing anything that is not a SkeletonBaseActivity
        // throws ClassCastException.
        this.mActivity = (SkeletonBaseActivity) context;
        this.mPopupView = LayoutInflater.from(mActivity).inflate(R.layout.popup_base_share, null);
        this.mRecyclerView = mPopupView.findViewById(R.id.recyclerView);
        this.mClose = mPopupView.findViewById(R.id.iv_close);
        this.mClRoot = mPopupView.findViewById(R.id.cl_root);
        this.mView = mPopupView.findViewById(R.id.view);

        this.mLinContent = mPopupView.findViewById(R.id.ll_poster);
        View contentView = getContentView();
        mLinContent.addView(contentView);

        setPopupWindow();
        initClickListener();
    }

    private void setPopupWindow() {
        //设置弹出窗体的View
        this.setContentView(this.mPopupView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.PayWindowAnimation);
    }


    public void initClickListener() {
        // A tap anywhere on the root outside a clickable child dismisses the popup.
        mClRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This empty listener makes the poster clickable, so taps on it are consumed instead of
        // reaching cl_root and dismissing.
        mLinContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The dialog offers two options, and only index 0 saves the image. Returning true consumes
        // the long press.
        mLinContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] items = {"保存到相册", "取消"};
                new AlertDialog.Builder(mActivity, R.style.DialogCustomColor)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    saveImage();
                                }
                            }
                        }).create().show();
                return true;
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The share is declined with false when there is no network or mBitmap is still null, and
        // true is returned once the share has been started.
        mRecyclerView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA type) {
                if (!NetWorkUtils.isNetConnect(mActivity)) {
                    ShowToast.Short(mActivity, "您的网络不可用，请检查网络连接...");
                    return false;
                }
                if (null == mBitmap) {
                    ShowToast.Short(mActivity, "图片正在加载");
                    return false;
                }
                UmengSocialManager.getInstance()
                        .open(mActivity)
                        .setShareImage(BitmapUtils.clone(mBitmap), type)
                        .click(new UmengSocialManager.ShareClick() {
                            @Override
                            public void onClick(SHARE_MEDIA share_media) {
                                // The chosen platform is forwarded to the onClickShare hook, which
                                // does nothing unless it is overridden.
                                onClickShare(share_media);
                            }
                        })
                        .share();
                return true;
            }
        });
    }

    public void onClickShare(SHARE_MEDIA share_media) {
    }

    /**
     * This class itself never calls these three callbacks, and each one only shows a toast.
     */
    public void shareSuccess(SHARE_MEDIA share_media) {
        ShowToast.Short(mActivity, "分享成功！");
    }

    public void shareError(SHARE_MEDIA share_media, Throwable throwable) {
        ShowToast.Short(mActivity, "分享失败！");
    }

    public void shareCancel(SHARE_MEDIA share_media) {
        ShowToast.Short(mActivity, "取消分享！");
    }

    /**
     * The checks run in order: storage, then permission, then bitmap. If permission is missing, a
     * request is made and the method returns without saving, so the user has to long-press again
     * after granting.
     */
    private void saveImage() {
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(mActivity, "未找到SD卡，保存失败");
            return;
        }
        if (!checkSelfPermissionFromAlbum()) {
            return;
        }
        if (mBitmap == null) {
            ShowToast.Short(mActivity, "图片获取失败");
            return;
        }
        try {
            // The name is a fixed prefix, then the string from TimeUtils.montageSystemTime(), then
            // ".jpg".
            String pictureName = "成绩单_" + TimeUtils.montageSystemTime() + ".jpg";
            String absolutePath = ImageUtil.saveBitmapToMediaStore(mActivity, mBitmap, pictureName);
            ShowToast.Short(mActivity, "图片已保存至：" + absolutePath);
        } catch (Exception e) {
            ShowToast.Short(mActivity, "图片保存失败");
        }
    }

    //  检查并申请写存储权限
    private boolean checkSelfPermissionFromAlbum() {
        // On API 33 and later the write-permission check is skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        int writePermission = ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // 没有写文件的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0xFE);

            // The method returns false right away and does not wait for the user's answer to
            // request code 0xFE.
            return false;
        }
        return true;
    }

    // 设置窗口背景透明度
    public void setBackgroundAlpha(float alpha) {
        // This changes the alpha of the whole activity window, not just the popup: 0.9 in show()
        // and 1 in dismiss().
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * 展示
     */
    public void show() {
        // Only the dimming and the fade run here, and showAtLocation and showAsDropDown are never
        // called.
        setBackgroundAlpha(0.9f);

        AnimatorSet set = new AnimatorSet();
        // The fade lasts 1 * 1000 = 1000 ms with no delay, and mView is made visible when it
        // starts.
        set.play(alpha(mView, 0f, 1f, 1 * 1000, 0));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mView.setVisibility(View.VISIBLE);

            }
        });
        set.start();
    }


    @Override
    public void dismiss() {
        // The window is removed first, so the 10 ms fade-out of mView runs after the popup is
        // already gone.
        super.dismiss();
        setBackgroundAlpha(1f);

        AnimatorSet set = new AnimatorSet();
        set.play(alpha(mView, 1f, 0f, 10, 0));
        set.start();
    }


    /**
     * The animator is returned unstarted with a linear interpolator, and the caller decides when
     * to start it.
     */
    public static ObjectAnimator alpha(View view, float from, float to, long duration, long delay) {
        ObjectAnimator fadeInOut = ObjectAnimator.ofFloat(view, "alpha", from, to);
        LinearInterpolator pathInterpolator = new LinearInterpolator();
        fadeInOut.setInterpolator(pathInterpolator);
        fadeInOut.setStartDelay(delay);
        fadeInOut.setDuration(duration);
        return fadeInOut;
    }


}
