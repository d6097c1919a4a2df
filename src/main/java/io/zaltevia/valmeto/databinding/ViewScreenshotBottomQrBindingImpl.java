/*
 * Concrete binding for the screenshot bottom-QR layout. It finds the six views once and passes
 * them to the parent's fields. It binds no data, so its only state is a dirty flag. The
 * constructor maps the views, clears the root tag, records the binding on root, then calls
 * invalidateAll. invalidateAll sets the flag to 1 and requests a rebind, and executeBindings
 * resets the flag to 0.
 */
package io.zaltevia.valmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;

public class ViewScreenshotBottomQrBindingImpl extends ViewScreenshotBottomQrBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Names slots 1 to 5. Slot 0 holds the root ConstraintLayout, so mapBindings below is
        // asked for 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.screenshot_username, 1);
        sViewsWithIds.put(R.id.screenshot_stub_1, 2);
        sViewsWithIds.put(R.id.screenshot_content, 3);
        sViewsWithIds.put(R.id.screenshot_share_qr, 4);
        sViewsWithIds.put(R.id.screenshot_stub_logo, 5);
    }
    /**
     * -1 until the constructor's invalidateAll sets it to 1. Any nonzero value makes
     * hasPendingBindings true.
     */
    private long mDirtyFlags = -1L;

    public ViewScreenshotBottomQrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewScreenshotBottomQrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order: slot 0 first as itemBookPosterClPoster, then
        // 3, 4, 2, 5 and finally 1 (screenshot_username).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // itemBookPosterClPoster is bindings[0], the root, so its tag is cleared before setRootTag
        // stores this binding on root.
        this.itemBookPosterClPoster.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // nothing is bound; just clear the dirty state
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
