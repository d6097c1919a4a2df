/*
 * Shows a square loading dialog with an animated image and a status text on a transparent,
 * undimmed window. Both constructors fill the fields and then call init, which inflates the
 * layout, finds the views and applies only the settings that were given, with -1 meaning keep the
 * layout default. The animation restarts whenever the window gains focus.
 */
package io.zaltevia.lib.basic.network.loadview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.lib.basic.R;

/**
 * 等待提示dialog
 *
 */

public class LoadingDialog extends Dialog {
    private int mDialogWidth = 100;
    private int mDialogHeight = 100;
    private int mLoadingSize = -1;
    private int mLoadingResId = -1;
    private int mTextColorResId = -1;
    private int mTextSize = -1;

    public AppCompatImageView img;
    public AppCompatTextView textStatus;
    public RelativeLayout mRrRoot;
    public View mViewBg;

    public LoadingDialog(Context context) {
        super(context);
        init();
    }

    public LoadingDialog(Context context, int dialogWidthInDp, int loadingImageSizeInDp, int loadingAnimResId, int textSizeInSp, int textColorId) {
        super(context);
        mDialogWidth = dialogWidthInDp;
        // The height takes the width too, so the root is always square; a width of 80 gives an 80
        // by 80 dp box.
        mDialogHeight = dialogWidthInDp;
        mLoadingSize = loadingImageSizeInDp;
        mLoadingResId = loadingAnimResId;
        mTextSize = textSizeInSp;
        mTextColorResId = textColorId;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_loading_view);
        img = (AppCompatImageView) findViewById(io.zaltevia.baselibrary.R.id.loading_img);
        textStatus = (AppCompatTextView) findViewById(io.zaltevia.baselibrary.R.id.loading_text_status);
        mRrRoot = (RelativeLayout) findViewById(io.zaltevia.baselibrary.R.id.rr_root);
        mViewBg = findViewById(io.zaltevia.baselibrary.R.id.view_bg);
        if (mLoadingResId != -1) {
            img.setImageResource(mLoadingResId);
            if (img.getDrawable() != null) {
                try {
                    // The cast fails if the resource is not an animation list; the exception is
                    // caught and the image is shown without being started.
                    AnimationDrawable anim = (AnimationDrawable) img.getDrawable();
                    anim.setOneShot(false);
                    anim.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            // The default animation is not started here; onWindowFocusChanged starts it once the
            // window is focused.
            img.setImageResource(R.drawable.anim_list_loading);
        }
        textStatus.setText(null);
        if (mLoadingSize > 0) {
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            layoutParams.width = DensityUtil.dpToPx(getContext(), mLoadingSize);
            layoutParams.height = DensityUtil.dpToPx(getContext(), mLoadingSize);
            img.setLayoutParams(layoutParams);
        }

        // Any value above zero is treated as a color resource id; the -1 default leaves the
        // layout's color.
        if (mTextColorResId > 0) {
            textStatus.setTextColor(getContext().getResources().getColor(mTextColorResId));
        }

        if (mTextSize > 0) {
            textStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        }

        // 设置透明的window背景
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //取消窗口背后变暗
        getWindow().setDimAmount(0f);
        //点击空白弹框不消失
        setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams layoutParams = mRrRoot.getLayoutParams();
        layoutParams.width = DensityUtil.dpToPx(getContext(), mDialogWidth);
        layoutParams.height = DensityUtil.dpToPx(getContext(), mDialogHeight);
        mRrRoot.setLayoutParams(layoutParams);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, so an animation-list image restarts whenever the dialog
        // regains focus; any other drawable type is caught.
        try {
            ((AnimationDrawable) img.getDrawable()).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示等待提示框
     *
     * @param text 提示文本
     */
    public void showDialog(String text) {
        show();
        // The text is set after show, so it replaces the empty text left by init on the already
        // visible dialog.
        textStatus.setText(text);
    }

    /**
     * 隐藏
     */
    public void hideDialog() {
        // Calling it while hidden does nothing; cancel also notifies any cancel listener, not only
        // dismiss ones.
        if (isShowing()) {
            cancel();
        }
    }
}
