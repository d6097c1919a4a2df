/*
 * Builds the screenshot-share binding around an included QR layout and keeps that child binding in
 * step with its own state. mapBindings fills six slots from both the include table and the id
 * table. Invalidation, pending checks, the lifecycle owner and binding execution are all forwarded
 * to the child. A BR._all change reported for local field 0, the QR binding, sets dirty bit 0x1.
 */
package io.zaltevia.valmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import io.zaltevia.valmeto.BR;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.HorizontalSharePanelView;

public class ActivityScreenshotShareBindingImpl extends ActivityScreenshotShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Declares that the view in slot 1, contentContainerInner, contains one include of
        // view_screenshot_bottom_qr whose binding is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"view_screenshot_bottom_qr"},
            new int[] {2},
            new int[] {R.layout.view_screenshot_bottom_qr});
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views take slots 3 to 5, after the root (0), the include's parent (1) and the
        // include itself (2).
        sViewsWithIds.put(R.id.content_container, 3);
        sViewsWithIds.put(R.id.screenshot_image, 4);
        sViewsWithIds.put(R.id.share_panel, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityScreenshotShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityScreenshotShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is registered: index 0 is the QR binding, which is why onFieldChange
        // routes id 0 to onChangeScreenshotBottomQr.
        super(bindingComponent, root, 1
            , (NestedScrollView) bindings[3]
            , (LinearLayoutCompat) bindings[1]
            , (ViewScreenshotBottomQrBinding) bindings[2]
            , (AppCompatImageView) bindings[4]
            , (HorizontalSharePanelView) bindings[5]
            );
        this.contentContainerInner.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, separate from the 0x1 bit that records a change in the QR binding,
                // then invalidates the child too so that both rebind.
                mDirtyFlags = 0x2L;
        }
        screenshotBottomQr.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // zero.
        if (screenshotBottomQr.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down to the included binding.
        screenshotBottomQr.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeScreenshotBottomQr((ViewScreenshotBottomQrBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScreenshotBottomQr(ViewScreenshotBottomQrBinding ScreenshotBottomQr, int fieldId) {
        // Only a BR._all notification sets bit 0x1 and returns true; any other fieldId is ignored
        // and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own, so the pass consists of resetting the flags
        // and running any pending bindings in the child.
        executeBindingsOn(screenshotBottomQr);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): screenshotBottomQr
    flag mapping end*/
}
