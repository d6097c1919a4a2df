/*
 * Concrete binding for base_audio_find_layout with no bound variables. A static table gives each
 * view id a slot in a 30-element array, mapBindings fills the array from the inflated tree, and
 * the private constructor casts the slots into the 29 view fields of BaseAudioFindLayoutBinding
 * plus the root. The only mutable state is mDirtyFlags, guarded by the instance lock.
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is nonzero.
 */
package io.zaltevia.valmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.zaltevia.valmeto.R;

public class BaseAudioFindLayoutBindingImpl extends BaseAudioFindLayoutBinding  {

    /**
     * Null, so mapBindings builds no nested bindings for included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers here decide where mapBindings stores each view, and the constructor
        // reads the same numbers back. Slot 0 has no entry because it holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: cl_root goes to slot 1, which the constructor passes as the sixteenth view, the
        // clRoot parameter.
        sViewsWithIds.put(R.id.cl_root, 1);
        sViewsWithIds.put(R.id.acIv_cover_view, 2);
        sViewsWithIds.put(R.id.view1, 3);
        sViewsWithIds.put(R.id.acIv_play, 4);
        sViewsWithIds.put(R.id.acTV_title, 5);
        sViewsWithIds.put(R.id.acTv_summary, 6);
        sViewsWithIds.put(R.id.acTv_read_count, 7);
        sViewsWithIds.put(R.id.acIv_loading, 8);
        sViewsWithIds.put(R.id.tsBhProgressHint, 9);
        sViewsWithIds.put(R.id.acIv_previous, 10);
        sViewsWithIds.put(R.id.acIv_player_rew15, 11);
        sViewsWithIds.put(R.id.tSbProgress, 12);
        sViewsWithIds.put(R.id.acIv_player_ff15, 13);
        // acIv_next lands in slot 14, which is the fourth view argument in the super call and so
        // becomes acIvNext.
        sViewsWithIds.put(R.id.acIv_next, 14);
        sViewsWithIds.put(R.id.cl_audio_toolbar, 15);
        sViewsWithIds.put(R.id.layout_time_power_off, 16);
        sViewsWithIds.put(R.id.text_power_off, 17);
        sViewsWithIds.put(R.id.layout_player_speed, 18);
        sViewsWithIds.put(R.id.text_player_rate, 19);
        sViewsWithIds.put(R.id.cl_player2, 20);
        sViewsWithIds.put(R.id.acIv_player2, 21);
        sViewsWithIds.put(R.id.cl_player2_bg, 22);
        sViewsWithIds.put(R.id.acIv_loading2, 23);
        sViewsWithIds.put(R.id.layout_download, 24);
        sViewsWithIds.put(R.id.iv_download, 25);
        sViewsWithIds.put(R.id.tv_download, 26);
        sViewsWithIds.put(R.id.ll_audio_list, 27);
        sViewsWithIds.put(R.id.iv_audio_list, 28);
        sViewsWithIds.put(R.id.text_audio_list, 29);
    }
    // views
    @NonNull
    private final LinearLayoutCompat mboundView0;

    public BaseAudioFindLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the highest slot, 29 for text_audio_list, plus one. A view given slot 30 or above
        // requires raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match both the superclass parameter in that position and the real widget. A
     * view of another class under one of these ids makes the cast throw ClassCastException while
     * the binding is created. The 0 means no observable local fields.
     */
    private BaseAudioFindLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[24]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[27]
                , (io.zaltevia.baselibrary.view.seekbar.TextSeekBar) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (io.zaltevia.baselibrary.view.seekbar.TextSeekBarHint) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
                , (android.view.View) bindings[3]
        );
        // The root from slot 0 is kept only in this private field.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Runs last so the flag is set only once every field is assigned. It replaces the all-ones
        // initial flag with 0x1L.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit that marks the whole binding as invalid.
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock. It schedules executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and any value, null too. It stores nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every change callback is reported as unhandled.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
