/*
 * Android data binding class for a layout with no bound variables. A static table gives each view
 * id a slot, mapBindings walks the inflated tree into a 37-slot array, and the private constructor
 * casts each slot to its view type and hands it to the superclass. After construction the only
 * mutable state is mDirtyFlags, read and written under the instance lock. invalidateAll sets it
 * and requests a rebind, executeBindings only clears it, and hasPendingBindings is true between
 * those two calls.
 */
package io.zaltevia.valmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.valmeto.R;

public class BaseAudioBookLayoutBindingImpl extends BaseAudioBookLayoutBinding  {

    /**
     * Null, so mapBindings creates no nested bindings for included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry sends a view id to its slot in the bindings array, and no two ids may share a
        // slot. Slots 0 and 1 have no entry here, so mapBindings fills them from binding tags on
        // the views rather than from ids.
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: cl_root goes to slot 2, which the constructor casts to ConstraintLayout.
        sViewsWithIds.put(R.id.cl_root, 2);
        sViewsWithIds.put(R.id.acIv_cover_view, 3);
        sViewsWithIds.put(R.id.view1, 4);
        sViewsWithIds.put(R.id.acIv_play, 5);
        sViewsWithIds.put(R.id.acTV_title, 6);
        sViewsWithIds.put(R.id.acTv_summary, 7);
        sViewsWithIds.put(R.id.tv_book_small_target_entrance, 8);
        sViewsWithIds.put(R.id.text_switcher, 9);
        sViewsWithIds.put(R.id.acTv_buy_book, 10);
        sViewsWithIds.put(R.id.acTv_read_count, 11);
        sViewsWithIds.put(R.id.tv_temp_rights_time, 12);
        sViewsWithIds.put(R.id.acIv_loading, 13);
        sViewsWithIds.put(R.id.tsBhProgressHint, 14);
        sViewsWithIds.put(R.id.acIv_previous, 15);
        sViewsWithIds.put(R.id.acIv_player_rew15, 16);
        sViewsWithIds.put(R.id.tSbProgress, 17);
        sViewsWithIds.put(R.id.acTv_audition_txt, 18);
        sViewsWithIds.put(R.id.acIv_player_ff15, 19);
        sViewsWithIds.put(R.id.acIv_next, 20);
        sViewsWithIds.put(R.id.cl_audio_toolbar, 21);
        sViewsWithIds.put(R.id.layout_time_power_off, 22);
        sViewsWithIds.put(R.id.text_power_off, 23);
        sViewsWithIds.put(R.id.layout_player_speed, 24);
        sViewsWithIds.put(R.id.text_player_rate, 25);
        sViewsWithIds.put(R.id.cl_player2, 26);
        sViewsWithIds.put(R.id.acIv_player2, 27);
        sViewsWithIds.put(R.id.cl_player2_bg, 28);
        sViewsWithIds.put(R.id.acIv_loading2, 29);
        sViewsWithIds.put(R.id.layout_download, 30);
        sViewsWithIds.put(R.id.iv_download, 31);
        sViewsWithIds.put(R.id.tv_download, 32);
        sViewsWithIds.put(R.id.ll_audio_list, 33);
        sViewsWithIds.put(R.id.iv_audio_list, 34);
        sViewsWithIds.put(R.id.text_audio_list, 35);
        sViewsWithIds.put(R.id.tv_has_add_play_list, 36);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public BaseAudioBookLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the array size: the highest slot, 36 for tv_has_add_play_list, plus one. It must
        // be raised if a view is given slot 37 or higher.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * The casts in the super call are positional and must follow the superclass constructor's
     * parameter order. A view of another class under one of these ids makes its cast throw
     * ClassCastException while the binding is built. The 0 is the count of observable local
     * fields, which is why onFieldChange has nothing to handle.
     */
    private BaseAudioBookLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[30]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[24]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[22]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[33]
            , (io.zaltevia.baselibrary.view.seekbar.TextSeekBar) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (android.widget.TextSwitcher) bindings[9]
            , (io.zaltevia.baselibrary.view.seekbar.TextSeekBarHint) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.view.View) bindings[4]
            );
        // Resets acrlCoverView's tag to null, the same treatment the root gets below, before
        // setRootTag stores this binding on the root.
        this.acrlCoverView.setTag(null);
        // Slot 0 is the inflated root itself, cast to LinearLayoutCompat.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // finds this instance.
        this.setRootTag(root);
        // Runs last so the dirty flag is set only after every view field is assigned. It replaces
        // the all-ones starting value with 0x1L.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock is the same one hasPendingBindings and executeBindings take, so the three see
        // one consistent flag value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. It schedules executeBindings for later instead of running it
        // inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist for this layout, so nothing is stored. It still returns true for
        // any id and any value, null included.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only resets the flags to 0, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notification is reported as
        // unhandled.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
