/*
 * Builds the concrete toolbar binding. mapBindings fills an array from the id-to-slot table, and
 * the private constructor casts each slot into a parent field. The rebind cycle only sets and
 * clears a single dirty flag under the instance lock, because the layout binds no data.
 */
package io.zaltevia.valmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.valmeto.R;

public class BaseAudioToolbarLayoutBindingImpl extends BaseAudioToolbarLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 13. Slot 0 is not listed because mapBindings stores the root there. For
        // example, R.id.acIv_loading2 maps to 7, and bindings[7] becomes acIvLoading2, the first
        // view argument.
        sViewsWithIds.put(R.id.layout_time_power_off, 1);
        sViewsWithIds.put(R.id.text_power_off, 2);
        sViewsWithIds.put(R.id.layout_player_speed, 3);
        sViewsWithIds.put(R.id.text_player_rate, 4);
        sViewsWithIds.put(R.id.cl_player2, 5);
        sViewsWithIds.put(R.id.acIv_player2, 6);
        sViewsWithIds.put(R.id.acIv_loading2, 7);
        sViewsWithIds.put(R.id.layout_download, 8);
        sViewsWithIds.put(R.id.iv_download, 9);
        sViewsWithIds.put(R.id.tv_download, 10);
        sViewsWithIds.put(R.id.ll_audio_list, 11);
        sViewsWithIds.put(R.id.iv_audio_list, 12);
        sViewsWithIds.put(R.id.text_audio_list, 13);
    }

    public BaseAudioToolbarLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots are the 13 listed ids plus the root; this size must grow with the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private BaseAudioToolbarLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the root is itself a parent field, clAudioToolbar from bindings[0], so no separate
        // root field is kept.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // Clears the root's ordinary tag; setRootTag then attaches this binding to the root view.
        this.clAudioToolbar.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings; hasPendingBindings is true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout declares no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from invalidateAll until executeBindings resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the value is ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
