/*
 * Acts as an exposure view: bindData stores a hint and a data object, and isCompletelyVisible
 * decides whether that data counts as seen.
 */
package io.zaltevia.valmeto.view.business;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.view.textview.PreviewTextView;
import io.zaltevia.lib.basic.detail.base.interfaces.IExposureView;

/**
 * 完全可见曝光
 */
public class PreViewExposureTextView extends PreviewTextView implements IExposureView {

    private Object mBindData;

    private String mHint;

    public PreViewExposureTextView(Context context) {
        this(context, null);
    }

    public PreViewExposureTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreViewExposureTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindData(String hint, Object data) {
        LogUtil.e("ExposureTextView---", "bindData: hint "+hint );
        this.mBindData = data;
        this.mHint = hint;
    }

    /**
     * 获取绑定数据
     */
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
        // A detached view has no on-screen area, so it is reported as not visible.
        if (!isAttachedToWindow()){
            return false;
        }
        Rect rect = new Rect();
        // getLocalVisibleRect is true when any part is on screen and fills in the visible part in
        // local coordinates; top 0 means the top edge is not clipped. The bottom edge is not
        // tested, so a view cut off only at the bottom still returns true.
        if (getLocalVisibleRect(rect) && rect.top == 0) {
            // 顶部未被遮挡视为完全可见
            return true;
        } else {
            // 不完全可见
            return false;
        }
    }
}
