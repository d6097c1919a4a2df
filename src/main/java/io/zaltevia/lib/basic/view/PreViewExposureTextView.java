/*
 * A preview text view that can be registered as an exposure view. bindData stores a hint and a
 * payload for an exposure tracker to read back, and isCompletelyVisible reports whether the view
 * is attached with its top edge on screen.
 */
package io.zaltevia.lib.basic.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.view.textview.PreviewTextView;
import io.zaltevia.lib.basic.detail.base.interfaces.IExposureView;

public class PreViewExposureTextView extends PreviewTextView implements IExposureView {

    private String mHint;
    private Object mBindData;

    public PreViewExposureTextView(Context context) {
        this(context, null);
    }

    public PreViewExposureTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreViewExposureTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(String hint, Object object) {
        LogUtil.e("ExposureTextView---", "bindData: hint " + hint);
        mBindData = object;
        mHint = hint;
    }

    @Override
    public Object getBindData() {
        return mBindData;
    }

    @Override
    public String getBindHint() {
        return mHint;
    }

    @Override
    public boolean isCompletelyVisible() {
        if (!isAttachedToWindow()) {
            return false;
        }
        Rect rect = new Rect();
        // True only when part of the view is on screen and the visible rect starts at the view's
        // top, so a view clipped at the top is rejected; clipping at the bottom is not checked.
        return getLocalVisibleRect(rect) && rect.top == 0;
    }
}
