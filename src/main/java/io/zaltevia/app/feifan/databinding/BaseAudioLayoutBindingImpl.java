/*
 * Builds the concrete binding for base_audio_layout, locating every view once and handing them to
 * the parent constructor. A static table maps each view id to a slot in a 45-entry array.
 * mapBindings walks the inflated tree to fill those slots, and the private constructor casts each
 * slot in the parent's parameter order. The layout binds no variables or observables, so the only
 * state is one dirty-flag word. invalidateAll sets it and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is nonzero.
 */
package io.zaltevia.app.feifan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.app.feifan.R;

public class BaseAudioLayoutBindingImpl extends BaseAudioLayoutBinding {

    /**
     * A null value means mapBindings receives no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * This table maps view resource ids to array slots and is read only by mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slots run from 1 to 44, and slot 0 goes to the root. The array size of 45 passed to
        // mapBindings must therefore stay one more than the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_root, 1);
        // For example, acIv_cover_view maps to slot 2. The private constructor passes bindings[2]
        // as the first view argument, and the parent stores it in acIvCoverView.
        sViewsWithIds.put(R.id.acIv_cover_view, 2);
        sViewsWithIds.put(R.id.view1, 3);
        sViewsWithIds.put(R.id.acIv_play, 4);
        sViewsWithIds.put(R.id.acTV_title, 5);
        sViewsWithIds.put(R.id.acTv_summary, 6);
        sViewsWithIds.put(R.id.acTv_buy_book, 7);
        sViewsWithIds.put(R.id.acTv_read_count, 8);
        sViewsWithIds.put(R.id.acIv_loading, 9);
        sViewsWithIds.put(R.id.cl_buy_feifan_album, 10);
        sViewsWithIds.put(R.id.tv_content_word, 11);
        sViewsWithIds.put(R.id.tv_free_word_noprice_right, 12);
        sViewsWithIds.put(R.id.tv_buy_button, 13);
        sViewsWithIds.put(R.id.tv_active_price, 14);
        sViewsWithIds.put(R.id.tv_origin_price, 15);
        sViewsWithIds.put(R.id.tv_active_price_freeing, 16);
        sViewsWithIds.put(R.id.tv_freeing_text_default, 17);
        sViewsWithIds.put(R.id.tv_freeing_text_hour, 18);
        sViewsWithIds.put(R.id.tv_hour, 19);
        sViewsWithIds.put(R.id.tv_freeing_text_min, 20);
        sViewsWithIds.put(R.id.tv_min, 21);
        sViewsWithIds.put(R.id.tv_already_buyed, 22);
        sViewsWithIds.put(R.id.tsBhProgressHint, 23);
        sViewsWithIds.put(R.id.acIv_previous, 24);
        sViewsWithIds.put(R.id.acIv_player_rew15, 25);
        sViewsWithIds.put(R.id.tSbProgress, 26);
        sViewsWithIds.put(R.id.acTv_audition_txt, 27);
        sViewsWithIds.put(R.id.acIv_player_ff15, 28);
        sViewsWithIds.put(R.id.acIv_next, 29);
        sViewsWithIds.put(R.id.cl_audio_toolbar, 30);
        sViewsWithIds.put(R.id.layout_time_power_off, 31);
        sViewsWithIds.put(R.id.text_power_off, 32);
        sViewsWithIds.put(R.id.layout_player_speed, 33);
        sViewsWithIds.put(R.id.text_player_rate, 34);
        sViewsWithIds.put(R.id.cl_player2, 35);
        sViewsWithIds.put(R.id.acIv_player2, 36);
        sViewsWithIds.put(R.id.cl_player2_bg, 37);
        sViewsWithIds.put(R.id.acIv_loading2, 38);
        sViewsWithIds.put(R.id.layout_download, 39);
        sViewsWithIds.put(R.id.iv_download, 40);
        sViewsWithIds.put(R.id.tv_download, 41);
        sViewsWithIds.put(R.id.ll_audio_list, 42);
        sViewsWithIds.put(R.id.iv_audio_list, 43);
        sViewsWithIds.put(R.id.text_audio_list, 44);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    /**
     * This is the public entry point. mapBindings returns the filled array, and the private
     * constructor consumes it.
     */
    public BaseAudioLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * Each index comes from sViewsWithIds, so moving an id to another slot means editing the
     * matching index here too. The argument order must follow the parent's parameters. The 0
     * passed for local fields means no observable is ever registered, which is why onFieldChange
     * has nothing to react to.
     */
    private BaseAudioLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[39]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[33]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[31]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[42]
            , (io.zaltevia.baselibrary.view.seekbar.TextSeekBar) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (io.zaltevia.baselibrary.view.seekbar.TextSeekBarHint) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[3]
            );
        // Slot 0 is the root LinearLayoutCompat. Its tag is cleared, and then setRootTag stores
        // this binding on root so the binding can later be retrieved from the view.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings stays true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes to the flag happen under the instance lock because a rebind can be requested on
        // one thread and executed on another.
        synchronized(this) {
                // mDirtyFlags starts with every bit set. This call narrows it to bit 0, the only
                // bit this binding uses, since there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Accepts any variable id, stores nothing, and reports success.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to apply, so clearing the flags is the whole pass. Afterwards
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
