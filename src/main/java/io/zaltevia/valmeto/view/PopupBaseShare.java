/*
 * Base popup for a full-screen share panel. The constructor inflates a shared frame, inserts the
 * subclass's poster view from getContentView into it, configures the window and wires the
 * listeners. Subclasses supply mBitmap, which both the share panel and the long-press save path
 * read, and they can override onClickShare and the share result toasts. show dims the activity
 * window and fades the overlay in, and dismiss undoes both. Neither show nor the constructor
 * attaches the window, so the caller must still display it through PopupWindow's own show methods.
 */
package io.zaltevia.valmeto.view;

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
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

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
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.view.business.SharePanelView;

public abstract class PopupBaseShare extends PopupWindow {

    /**
     * Host activity. The constructor casts the given Context to it, so any other Context type
     * fails with ClassCastException, and its window is what setBackgroundAlpha dims.
     */
    protected SkeletonBaseActivity mActivity;
    protected View mPopupView;
    /**
     * Image to share or save. It stays null until a subclass sets it, and both paths refuse with a
     * toast while it is null.
     */
    protected Bitmap mBitmap;
    SharePanelView mRecyclerView;
    AppCompatImageView mClose;
    ConstraintLayout mClRoot;
    /**
     * Overlay view that show fades in and dismiss fades out.
     */
    View mView;
    LinearLayoutCompat mLinContent;

    public PopupBaseShare(Context context) {
        this(context, null, 0);
    }

    public PopupBaseShare(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Steps run in a fixed order: views are looked up before the subclass content is added into
     * mLinContent, and listeners are wired last once every view reference exists.
     */
    public PopupBaseShare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (SkeletonBaseActivity) context;
        mPopupView = LayoutInflater.from(mActivity).inflate(R.layout.popup_base_share, null);
        mRecyclerView = mPopupView.findViewById(R.id.recyclerView);
        mClose = mPopupView.findViewById(R.id.iv_close);
        mClRoot = mPopupView.findViewById(R.id.cl_root);
        mView = mPopupView.findViewById(R.id.view);
        mLinContent = mPopupView.findViewById(R.id.ll_poster);
        // getContentView runs from this superclass constructor, before a subclass's own field
        // initializers and constructor body, so an override must not depend on subclass fields.
        mLinContent.addView(getContentView());
        setPopupWindow();
        initClickListener();
    }

    /**
     * Redeclared abstract so every subclass supplies the poster view shown inside the frame.
     */
    @Override
    public abstract View getContentView();

    /**
     * Builds a linear alpha animation on the given view without starting it; callers wrap it in an
     * AnimatorSet.
     */
    public static ObjectAnimator alpha(View view, float startAlpha, float endAlpha, long duration, long delay) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(delay);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * Full-screen, focusable window that taps outside it also dismiss; a non-null background
     * drawable is set alongside setOutsideTouchable.
     */
    private void setPopupWindow() {
        this.setContentView(mPopupView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.PayWindowAnimation);
    }

    /**
     * Restores full window opacity after the base dismiss, then runs a 10 ms fade of mView to
     * transparent.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);

        AnimatorSet enter = new AnimatorSet();
        enter.play(alpha(mView, 1f, 0f, 10, 0));
        enter.start();
    }

    /**
     * Only dims the activity to 0.9 opacity and fades mView in over 1000 ms; mView becomes visible
     * when the animation starts, not before.
     */
    public void show() {
        setBackgroundAlpha(0.9f);
        AnimatorSet enter = new AnimatorSet();
        enter.play(alpha(mView, 0f, 1f, 1000, 0));
        enter.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mView.setVisibility(View.VISIBLE);
            }
        });
        enter.start();

    }

    /**
     * A tap on the root dismisses the popup, while the poster area consumes its own taps and opens
     * a save dialog on long press.
     */
    public void initClickListener() {
        mClRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupBaseShare.this.dismiss();
            }
        });

        //设置背景点击事件  避免空白区域不小心点击，popup dismiss
        mLinContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mLinContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Item 0 saves the image; any other index, including the cancel item, only closes
                // the dialog.
                new AlertDialog.Builder(mActivity, R.style.DialogCustomColor)
                        .setItems(new String[]{"保存到相册", "取消"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        saveImage();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).create().show();

                // Returning true consumes the long press so no click follows it.
                return true;
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupBaseShare.this.dismiss();
            }
        });
        // Returning false tells the panel the share did not start. The network is checked before
        // the bitmap.
        mRecyclerView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA share_media) {
                if (!NetWorkUtils.isNetConnect(mActivity)) {
                    ShowToast.Short(mActivity, "您的网络不可用，请检查网络连接...");
                    return false;
                }

                if (mBitmap == null) {
                    ShowToast.Short(mActivity, "图片正在加载");
                    return false;
                }

                // Passes the result of BitmapUtils.clone rather than mBitmap itself, and forwards
                // the platform chosen in the share sheet to onClickShare.
                UmengSocialManager.getInstance().open(mActivity)
                        .setShareImage(BitmapUtils.clone(mBitmap), share_media)
                        .click(new UmengSocialManager.ShareClick() {
                            @Override
                            public void onClick(SHARE_MEDIA share_media) {
                                onClickShare(share_media);
                            }

                        })
                        .share();
                return true;
            }
        });
    }

    /**
     * Hook that receives the chosen platform; the base does nothing, so subclasses override it to
     * react to a pick.
     */
    protected void onClickShare(SHARE_MEDIA share_media) {
        // 默认实现
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    protected void setBackgroundAlpha(float bgAlpha) {
        // The alpha applies to the activity's entire window, so it must be reset to 1 on dismiss
        // or the activity stays dimmed.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Result toasts that subclasses can override; the base versions only show a fixed message.
     */
    protected void shareError(SHARE_MEDIA share_media, Throwable throwable) {
        ShowToast.Short(mActivity, "分享失败！");
    }

    protected void shareSuccess(SHARE_MEDIA share_media) {
        ShowToast.Short(mActivity, "分享成功！");

    }

    protected void shareCancel(SHARE_MEDIA share_media) {
        ShowToast.Short(mActivity, "取消分享！");
    }

    /**
     * On API 33 and later no write permission is requested and true is returned. Below that, a
     * missing permission triggers a request with code 254 and returns false at once.
     */
    private boolean checkSelfPermissionFromAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    254);
            return false;
        }
        return true;
    }

    /**
     * Checks run in the order storage, permission, bitmap, so the permission prompt can appear
     * even when no bitmap is ready yet.
     */
    private void saveImage() {

        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(mActivity, "未找到SD卡，保存失败");
            return;
        }
        // A false result ends this attempt; nothing here retries the save after the user answers,
        // so the long press must be repeated.
        if (!checkSelfPermissionFromAlbum()) {
            return;
        }
        if (mBitmap == null) {
            ShowToast.Short(mActivity, "图片获取失败");
            return;
        }
        try {
            // The file name combines a fixed prefix with a timestamp from TimeUtils. The toast
            // shows whatever path saveBitmapToMediaStore returns, and any exception from it
            // becomes a failure toast.
            String displayName = "成绩单_" + TimeUtils.montageSystemTime() + ".jpg";
            String path = ImageUtil.saveBitmapToMediaStore(mActivity, mBitmap, displayName);
            ShowToast.Short(mActivity, "图片已保存至：" + path);
        } catch (Exception e) {
            ShowToast.Short(mActivity, "图片保存失败");
        }
    }
}
