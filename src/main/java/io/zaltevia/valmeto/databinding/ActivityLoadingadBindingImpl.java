/*
 * Wires the activity_loadingad layout to its binding fields by mapping view ids to slots in an
 * array and passing those slots to the parent constructor. The layout has no variables or
 * observable fields, so the dirty-flag methods only track state and never touch a view.
 * Construction marks the binding dirty and requests a rebind, and hasPendingBindings stays true
 * until executeBindings runs.
 */
package io.zaltevia.valmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;

public class ActivityLoadingadBindingImpl extends ActivityLoadingadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child id to its slot in the array mapBindings fills; slot 0 is the root, so
        // numbering starts at 1 and the size 12 passed below is these 11 ids plus the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stub_safe_top_guide, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.anniversary_image, 3);
        sViewsWithIds.put(R.id.anniversary_text, 4);
        sViewsWithIds.put(R.id.group_anniversary, 5);
        sViewsWithIds.put(R.id.guide_line_begin, 6);
        sViewsWithIds.put(R.id.guide_line_end, 7);
        sViewsWithIds.put(R.id.iv_bottom_icon, 8);
        sViewsWithIds.put(R.id.layout_skip, 9);
        sViewsWithIds.put(R.id.btn_skip, 10);
        sViewsWithIds.put(R.id.tv_timer, 11);
    }
    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll sets
     * it to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoadingadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityLoadingadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root ConstraintLayout; 0 local fields means no observable properties are
        // tracked.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (io.zaltevia.baselibrary.view.webview.SkeletonBaseWebView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            );
        // Clears the layout tag on the root that mapBindings read, then setRootTag records this
        // binding on the root so a later bind() on that view can find it.
        this.rootLayout.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flags; there are no expressions to evaluate, so the views stay as
     * inflated.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
