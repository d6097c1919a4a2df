/*
 * A button-like view that shows a text hint and, while busy, an animated image, and blocks clicks
 * between clickStart and clickEnd. clickStart disables the view and its inner layout, sets the
 * hint and starts the image's frame animation. clickEnd re-enables both, sets the new hint,
 * switches to a different background and hides the image. Clicks are taken on the inner layout and
 * passed to a ClickListener.
 */
package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.baselibrary.R;

public class DialogButton extends FrameLayout {
    private AppCompatImageView mImgDialog;
    private AppCompatTextView mTxtHint;
    private RelativeLayout mLayout;

    /**
     * Only the attribute-set constructor exists, so the view is built from layout XML; the busy
     * image starts hidden.
     */
    public DialogButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.button_dialog, this);
        mImgDialog = (AppCompatImageView) findViewById(R.id.img_dialog);
        mImgDialog.setVisibility(GONE);
        mTxtHint = (AppCompatTextView) findViewById(R.id.txt_hint);
        mLayout = (RelativeLayout) findViewById(R.id.layout_rel);
        mLayout.setBackgroundResource(R.drawable.normal_radius_button_select);
    }

    public void clickEnd(String text) {
        setEnabled(true);
        mLayout.setEnabled(true);
        setHintShow(text);
        mLayout.setBackgroundResource(R.drawable.normal_radius_button);
        setDialogShow(false);
    }

    public void clickStart(String text) {
        setEnabled(false);
        // Disabling the inner layout is what stops clicks, since the ClickListener is attached to
        // it and not to this view.
        mLayout.setEnabled(false);
        setHintShow(text);
        setDialogShow(true);
    }

    public void setBackGround(int resId) {
        mLayout.setBackgroundResource(resId);
    }

    public void setDialogShow(boolean isShow) {
        mImgDialog.setVisibility(isShow ? VISIBLE : GONE);
        if (isShow) {
            try {
                // If the image's drawable is not an AnimationDrawable, the failure is only printed
                // and the image stays visible but does not animate.
                AnimationDrawable animationDrawable = (AnimationDrawable) mImgDialog.getDrawable();
                animationDrawable.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setHintShow(String content) {
        mTxtHint.setText(content);
    }

    public void setHintShowColor(int color) {
        mTxtHint.setTextColor(getResources().getColor(color));
    }

    public void setIsClick(boolean isClick) {
        setEnabled(isClick);
    }

    public void setOnClickListener(final ClickListener listener) {
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click();
            }
        });
    }

    public interface ClickListener {
        void click();
    }
}
