/*
 * A button-like frame whose inflated inner RelativeLayout takes the clicks and the background,
 * with a hint text and an initially hidden animated image. clickStart disables both the frame and
 * the inner layout, sets the text, then shows and starts the image's animation. clickEnd
 * re-enables both, sets the text, switches the background selector and hides the image. The
 * ClickListener overload attaches to the inner layout, not to this frame.
 */
package io.zaltevia.lib.basic.widget.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.lib.basic.R;

public class DialogButton extends FrameLayout {
    private AppCompatImageView mImgDialog;

    private AppCompatTextView mTxtHint;

    private RelativeLayout mLayout;

    /**
     * Only the attribute constructor exists, so instances come from layouts.
     */
    public DialogButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_button, this);
        mImgDialog = view.findViewById(R.id.img_dialog);
        mImgDialog.setVisibility(GONE);

        mTxtHint = view.findViewById(R.id.txt_hint);

        mLayout = view.findViewById(R.id.layout_rel);
        // This is the initial background. clickEnd swaps in a different selector, so the look
        // changes after the first clickEnd.
        mLayout.setBackgroundResource(R.drawable.selector_normal_radius_button);

    }

    /**
     * An overload rather than an override of View.setOnClickListener. The listener is called
     * without a null check, so it must be non-null.
     */
    public void setOnClickListener(final ClickListener listener) {
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click();
            }
        });
    }

    /**
     * 设置button背景
     * @param resId
     */
    public void setBackGround(int resId) {
        mLayout.setBackgroundResource(resId);
    }

    /**
     * 开始点击之后
     */
    public void clickStart(String hintText) {
        //禁止点击
        setEnabled(false);
        // The inner layout holds the click listener, and disabling this frame does not disable its
        // children, so the layout is disabled separately.
        mLayout.setEnabled(false);
        setHintShow(hintText);
        setDialogShow(true);
    }

    /**
     * 结束点击
     */
    public void clickEnd(String hintText) {
        setEnabled(true);
        mLayout.setEnabled(true);
        setHintShow(hintText);
        mLayout.setBackgroundResource(R.drawable.selector_radius_button);
        setDialogShow(false);
    }

    public void setDialogShow(boolean isShow){
        mImgDialog.setVisibility(isShow ? VISIBLE : GONE);

        if(isShow){
            try {
                // The cast fails if the image's drawable is not an AnimationDrawable. The
                // exception is caught and printed, and the image stays visible without animating.
                AnimationDrawable animationDrawable
                        = (AnimationDrawable) mImgDialog.getDrawable();
                animationDrawable.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setHintShow(String hintString){
        mTxtHint.setText(hintString);
    }

    public void setHintShowColor(int color){
        // Takes a color resource ID and resolves it here.
        mTxtHint.setTextColor(getResources().getColor(color));
    }

    public void setIsClick(boolean isClick){
        // Enables or disables only this frame; the inner layout, which carries the click listener,
        // keeps its own state.
        setEnabled(isClick);
    }

    public interface ClickListener {
        void click();
    }
}
