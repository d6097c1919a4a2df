/*
 * Shows a non-cancellable, undimmed loading dialog with an animated image and optional status text
 * as soon as it is constructed. Each constructor stores its optional settings first and then calls
 * showDialog. showDialog displays the window, inflates the layout and applies only the settings
 * that differ from their unset values. onWindowFocusChanged starts the image animation on every
 * focus change.
 */
package io.zaltevia.app.abtest.dialog;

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

import io.zaltevia.app.abtest.R;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;

public class TestLoadingDialog extends AlertDialog {
    public AppCompatImageView img;
    public AppCompatTextView textStatus;
    public RelativeLayout mRrRoot;
    private View mViewBg;
    private int mDialogWidth = 100;
    private int mDialogHeight = 100;
    /**
     * A value of -1 marks a setting as unset, so showDialog keeps the layout's own look for it.
     */
    private int mLoadingSize = -1;
    private int mLoadingResId = -1;
    private int mTextColorResId = -1;
    private int mTextSize = -1;


    public String textHint;


    public TestLoadingDialog(@Nullable Context context) {
        super(context);
        showDialog(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // Any failure, such as a drawable that is not a frame animation, is printed and
            // ignored.
            AnimationDrawable ad = (AnimationDrawable) img.getDrawable();
            ad.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(Context context) {
        // The dialog is shown before its layout is set, so constructing it is enough to display
        // it; the views below exist only after setContentView.
        show();
        setContentView(R.layout.test_loading_dialog_view);

        img = (AppCompatImageView) findViewById(R.id.loading_img);
        textStatus = (AppCompatTextView) findViewById(R.id.loading_text_status);
        mRrRoot = (RelativeLayout) findViewById(R.id.rr_root);
        mViewBg = findViewById(R.id.view_bg);
        // With no custom resource, the default drawable is left for onWindowFocusChanged to start;
        // a custom one is set to loop and started at once.
        if (mLoadingResId == -1)
            img.setImageResource(R.drawable.loading);//创建imageview,然后指定动画效果）
        else {
            img.setImageResource(mLoadingResId);
            if (img.getDrawable() != null) {
                try {
                    AnimationDrawable ad2 = (AnimationDrawable) img.getDrawable();
                    ad2.setOneShot(false);
                    ad2.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (StringUtil.isNotEmpty(textHint)) textStatus.setText(textHint);

        // Only a positive size overrides the image's layout size, converted from dp to pixels for
        // both sides.
        if (mLoadingSize > 0) {
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            layoutParams.width = DensityUtil.dpToPx(context, mLoadingSize);
            layoutParams.height = DensityUtil.dpToPx(context, mLoadingSize);
            img.setLayoutParams(layoutParams);
        }

        if (mTextColorResId > 0) textStatus.setTextColor(context.getResources().getColor(mTextColorResId));

        if (mTextSize > 0) textStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);

        //设置外部背景透明度及去除dialog背景色
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0f);

        // Neither a touch outside nor the back key dismisses it, so the caller must call
        // dismiss().
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        //设置大小
        ViewGroup.LayoutParams layoutParams = mRrRoot.getLayoutParams();
        // Width and height both come from mDialogWidth, so the root is a square of that many dp.
        layoutParams.width = DensityUtil.dpToPx(context, mDialogWidth);
        layoutParams.height = DensityUtil.dpToPx(context, mDialogWidth);
        mRrRoot.setLayoutParams(layoutParams);


    }

    public TestLoadingDialog(Context context, String textHint) {
        super(context);
        this.textHint = textHint;
        showDialog(context);
    }

    /**
     * Every setting is assigned before showDialog because showDialog reads them. Pass -1 or 0 to
     * keep a default, except dialogSizeDp, which is always applied.
     */
    public TestLoadingDialog(@Nullable Context context, String textHint,
                             int dialogSizeDp,
                             int loadingSizeDp,
                             int loadingResId,
                             int textSizeSp, int colorResId
    ) {
        super(context);
        this.textHint = textHint;

        this.mDialogWidth = dialogSizeDp;
        this.mDialogHeight = dialogSizeDp;
        this.mLoadingSize = loadingSizeDp;
        this.mLoadingResId = loadingResId;
        this.mTextSize = textSizeSp;
        this.mTextColorResId = colorResId;
        showDialog(context);
    }

}
