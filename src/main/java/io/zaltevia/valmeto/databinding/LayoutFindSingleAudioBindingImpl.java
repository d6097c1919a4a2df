/*
 * Holds the views of the single-audio find layout (play, loading, seek bar and two duration texts)
 * and binds no data into them. The constructor maps the view tree once through the static id table
 * and hands the found views to the parent. It then tags the root and marks the binding dirty.
 * After that the dirty flag only moves between 1, set by invalidateAll, and 0, set by
 * executeBindings.
 */
package io.zaltevia.valmeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;

public class LayoutFindSingleAudioBindingImpl extends LayoutFindSingleAudioBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to the array slot mapBindings fills for it. Slot 0 is kept for the
        // root FrameLayout, so the count of 6 passed below covers slots 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_play, 1);
        sViewsWithIds.put(R.id.iv_loading, 2);
        sViewsWithIds.put(R.id.skbProgress, 3);
        sViewsWithIds.put(R.id.tv_start_duration, 4);
        sViewsWithIds.put(R.id.tv_end_duration, 5);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starts at -1 (all bits set), is set to 1 by the invalidateAll call in the constructor, and
     * is cleared to 0 by executeBindings. Any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public LayoutFindSingleAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutFindSingleAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the parent out of slot order: slot 2 (iv_loading) goes first, then slot 1
        // (iv_play), then 3, then slot 5 before slot 4.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag on the root FrameLayout; setRootTag then records this binding on root so
        // it can be found from the view.
        this.mboundView0.setTag(null);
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
        // The empty switch matches no field id, so every change reports false and triggers no
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
