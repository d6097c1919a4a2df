/*
 * Builds the concrete binding for base_audio_feifan_layout. A static table gives each of the 39
 * view ids its own slot, 1 to 39. mapBindings walks the root and fills a 40-slot array, with slot
 * 0 holding the root LinearLayoutCompat. The private constructor then casts the slots into the
 * base class fields. No variables or observables are bound, so the dirty flags only record that a
 * rebind is pending, and executeBindings just clears them.
 */
package io.zaltevia.app.feifan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.app.feifan.R;

public class BaseAudioFeifanLayoutBindingImpl extends BaseAudioFeifanLayoutBinding  {

    /**
     * Null because the layout pulls in no included layouts that need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; slot 0 is not listed because mapBindings
     * stores the root there.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cl_root, 1);
        sViewsWithIds.put(R.id.acIv_cover_view, 2);
        sViewsWithIds.put(R.id.view1, 3);
        sViewsWithIds.put(R.id.item_book_cover_tv_sign_type, 4);
        sViewsWithIds.put(R.id.acIv_play, 5);
        sViewsWithIds.put(R.id.acTV_title, 6);
        sViewsWithIds.put(R.id.acTv_summary, 7);
        sViewsWithIds.put(R.id.acTv_read_count, 8);
        sViewsWithIds.put(R.id.tv_already_buyed, 9);
        sViewsWithIds.put(R.id.acIv_loading, 10);
        sViewsWithIds.put(R.id.cl_buy_feifan_album, 11);
        sViewsWithIds.put(R.id.tv_buy_button, 12);
        sViewsWithIds.put(R.id.iv_arrow, 13);
        sViewsWithIds.put(R.id.tv_active_price_unit, 14);
        sViewsWithIds.put(R.id.tv_active_price, 15);
        sViewsWithIds.put(R.id.tv_origin_price, 16);
        sViewsWithIds.put(R.id.tsBhProgressHint, 17);
        sViewsWithIds.put(R.id.acIv_previous, 18);
        sViewsWithIds.put(R.id.acIv_player_rew15, 19);
        sViewsWithIds.put(R.id.tSbProgress, 20);
        sViewsWithIds.put(R.id.acTv_audition_txt, 21);
        sViewsWithIds.put(R.id.acIv_player_ff15, 22);
        sViewsWithIds.put(R.id.acIv_next, 23);
        sViewsWithIds.put(R.id.cl_audio_toolbar, 24);
        sViewsWithIds.put(R.id.layout_time_power_off, 25);
        sViewsWithIds.put(R.id.text_power_off, 26);
        sViewsWithIds.put(R.id.layout_player_speed, 27);
        sViewsWithIds.put(R.id.text_player_rate, 28);
        sViewsWithIds.put(R.id.cl_player2, 29);
        sViewsWithIds.put(R.id.acIv_player2, 30);
        sViewsWithIds.put(R.id.cl_player2_bg, 31);
        sViewsWithIds.put(R.id.acIv_loading2, 32);
        sViewsWithIds.put(R.id.layout_download, 33);
        sViewsWithIds.put(R.id.iv_download, 34);
        sViewsWithIds.put(R.id.tv_download, 35);
        sViewsWithIds.put(R.id.ll_audio_list, 36);
        sViewsWithIds.put(R.id.iv_audio_list, 37);
        sViewsWithIds.put(R.id.text_audio_list, 38);
        sViewsWithIds.put(R.id.tv_has_add_play_list, 39);
    }
    /**
     * Root of the layout, read from slot 0. The base class has no field for it, so it is kept
     * privately here.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    /**
     * 40 is the array size: the 39 slots in sViewsWithIds plus slot 0 for the root.
     */
    public BaseAudioFeifanLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast takes the slot that sViewsWithIds assigned to the matching id. For example,
     * acIvLoading is read from slot 10, which is where R.id.acIv_loading was put.
     */
    private BaseAudioFeifanLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which fits onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[33]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[27]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[25]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[36]
            , (io.zaltevia.baselibrary.view.seekbar.TextSeekBar) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (io.zaltevia.baselibrary.view.seekbar.TextSeekBarHint) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's tag so that the next call can store the binding in the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so that a later bind on the same view can look it up
        // instead of building a new one.
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Sets exactly one dirty bit under the lock, then asks the library to schedule
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that writers use, so a flag set on another thread is
     * seen here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id and stores nothing, since this class has no variable fields to
     * assign.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing is observed here, so no field change ever triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags; no view is updated, because there are no bound expressions to
     * evaluate.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, so the binding counts as pending even before the constructor's
     * invalidateAll sets it to 1. Every access is guarded by synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
