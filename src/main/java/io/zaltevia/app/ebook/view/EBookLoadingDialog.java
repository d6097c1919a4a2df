/*
 * Builds and immediately shows a borderless loading popup: each constructor stores its options and
 * then calls showDialog, which shows the window, inflates the layout and applies each option over
 * the layout's defaults. Options at zero or below keep the layout's values, and sizes are given in
 * dp or sp. The image is run as an AnimationDrawable, started in showDialog for a custom image and
 * again whenever the window gains focus.
 */
package io.zaltevia.app.ebook.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.ebook.app.R;

/**
 * 名称：EBookLoadingDialog
 * 描述：统一加载对话框
 */
public class EBookLoadingDialog extends AlertDialog {
    /**
     * 提示内容
     */
    public String textHint;
    private int mDialogWidth = 100;
    private int mDialogHeight = 100;
    /**
     * 动画大小
     */
    private int mLoadingSize = -1;
    /**
     * 动画图标
     */
    private int mLoadingResId = -1;
    /**
     * 文字颜色
     */
    private int mTextColorResId = -1;
    /**
     * 文字大小
     */
    private int mTextSize = -1;
    public AppCompatImageView img;
    public AppCompatTextView textStatus;
    public RelativeLayout mRrRoot;
    private View mViewBg;

    public EBookLoadingDialog(@Nullable Context context) {
        super(context);
        showDialog(context);
    }

    public EBookLoadingDialog(Context context, String textHint) {
        super(context);
        this.textHint = textHint;
        showDialog(context);
    }

    /**
     * Every field is set before showDialog because it reads them; dialogWidth sets both sides, so
     * 120 gives a 120 by 120 dp box.
     */
    public EBookLoadingDialog(@Nullable Context context, String textHint, int dialogWidth, int loadingSize, int loadingResId, int textSize, int textColorResId) {
        super(context);
        this.textHint = textHint;
        this.mDialogWidth = dialogWidth;
        this.mDialogHeight = dialogWidth;
        this.mLoadingSize = loadingSize;
        this.mLoadingResId = loadingResId;
        this.mTextSize = textSize;
        this.mTextColorResId = textColorResId;
        showDialog(context);
    }

    /**
     * Starts the animation once the window has focus, which also covers the default image; a
     * drawable that is not an AnimationDrawable fails the cast and the error is only printed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            ((AnimationDrawable) img.getDrawable()).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(Context context) {
        // show() runs before setContentView and the lookups, so the view fields stay null until
        // this method has run.
        show();
        setContentView(R.layout.ebook_loading_dialog_view);
        img = findViewById(R.id.loading_img);
        textStatus = findViewById(R.id.loading_text_status);
        mRrRoot = findViewById(R.id.rr_root);
        mViewBg = findViewById(R.id.view_bg);
        if (mLoadingResId <= 0) {
            //判断是否设置不同的动画图标
            img.setImageResource(R.drawable.loading);
        } else {
            // A custom image is expected to be a frame animation; it is set to loop and started
            // right away.
            img.setImageResource(mLoadingResId);
            if (img.getDrawable() != null) {
                try {
                    AnimationDrawable anim = (AnimationDrawable) img.getDrawable();
                    anim.setOneShot(false);
                    anim.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ///判断设置提示字体
        if (StringUtil.isNotEmpty(textHint)) {
            textStatus.setText(textHint);
        }
        if (mLoadingSize > 0) {
            //动态改变图片大小
            ViewGroup.LayoutParams params = img.getLayoutParams();
            // Converts the dp size to pixels for this screen, with both sides equal so the image
            // stays square.
            params.width = DensityUtil.dpToPx(context, mLoadingSize);
            params.height = DensityUtil.dpToPx(context, mLoadingSize);
            img.setLayoutParams(params);
        }
        if (mTextColorResId > 0) {
            textStatus.setTextColor(context.getResources().getColor(mTextColorResId));
        }
        if (mTextSize > 0) {
            textStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        }
        // A transparent window with no dim shows only the layout's own box, and outside touches do
        // not close it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0f);
        setCanceledOnTouchOutside(false);
        //动态改变对话框大小
        if (mDialogWidth > 0) {
            ViewGroup.LayoutParams params = mRrRoot.getLayoutParams();
            // mDialogWidth is used for both sides; the default 100 gives a 100 by 100 dp box.
            params.width = DensityUtil.dpToPx(context, mDialogWidth);
            params.height = DensityUtil.dpToPx(context, mDialogWidth);
            mRrRoot.setLayoutParams(params);
        }
    }
}
