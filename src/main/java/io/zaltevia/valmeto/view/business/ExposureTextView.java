/*
 * A TextView that holds a hint and an arbitrary object handed in through bindData, so
 * exposure-tracking code can read them back, and reports whether it is shown in full on screen.
 */
package io.zaltevia.valmeto.view.business;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.lib.basic.detail.base.interfaces.IExposureView;

public class ExposureTextView extends AppCompatTextView implements IExposureView {

    private String mHint;
    private Object mBindData;

    public ExposureTextView(Context context) {
        this(context, null);
    }

    public ExposureTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExposureTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(String hint, Object data) {
        // Every bind is logged at error level with the hint.
        LogUtil.e("ExposureTextView---", "bindData: hint " + hint);
        this.mBindData = data;
        this.mHint = hint;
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
        // A detached view is never reported visible, whatever its clip rect would say.
        if (!isAttachedToWindow()) {
            return false;
        }
        Rect rect = new Rect();
        // getLocalVisibleRect returns false when no part of the view is visible. Only the vertical
        // edges are compared, so a view clipped only on the left or right still counts as
        // complete.
        boolean visible = getLocalVisibleRect(rect);
        // The rect is in the view's own coordinates, so top is 0 and bottom is the height only
        // when neither edge is clipped.
        return visible && rect.top == 0 && rect.bottom == getHeight();
    }
}
