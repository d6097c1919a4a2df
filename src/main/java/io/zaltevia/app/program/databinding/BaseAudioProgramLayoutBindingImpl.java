/*
 * Concrete binding for the audio program layout. A static id-to-slot map drives mapBindings, which
 * fills a 30-slot array: slot 0 is the root LinearLayoutCompat and slots 1 to 29 hold the mapped
 * views. The constructor casts these views and passes them to the abstract parent. The layout has
 * no variables or expressions, so the dirty state is a single flag that invalidateAll sets,
 * hasPendingBindings tests and executeBindings clears.
 */
package io.zaltevia.app.program.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.app.program.R;

public class BaseAudioProgramLayoutBindingImpl extends BaseAudioProgramLayoutBinding  {

    /**
     * Stays null because this layout has no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot map read by mapBindings. It is built once when the class loads and shared by all
     * instances.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot here must equal the bindings index read in the constructor. For example,
        // cl_root goes to slot 1 and comes back as bindings[1] for clRoot.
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
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public BaseAudioProgramLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the slot count: the root at 0 plus the 29 mapped ids, so indices run from 0 to 29.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private BaseAudioProgramLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, then each view cast from its slot in the parent's parameter
        // order. For example, bindings[2] goes to acIvCoverView and bindings[3] goes to view1.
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
            , (View) bindings[3]
            );
        // Slot 0 holds the root view, which has no entry in the id map.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the tag on the root view once mapping is done.
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, so a later bind on that view can find
        // it.
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag; setting it replaces the all-ones start value of
                // mDirtyFlags.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial all-ones value, counts as pending. The lock
            // matches the one held by the writers in invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so any variableId is accepted with true and nothing is
        // stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change is never reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass; no expression writes to any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
