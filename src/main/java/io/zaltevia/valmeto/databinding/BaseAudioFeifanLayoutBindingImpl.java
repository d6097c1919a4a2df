/*
 * Concrete binding for base_audio_feifan_layout: it walks the inflated view tree once, puts each
 * view whose id appears in a fixed table into an array slot, and hands those views to the abstract
 * parent's constructor in parameter order. The layout binds no expressions, so executeBindings
 * only clears the dirty flag and setVariable ignores what it is given. invalidateAll marks the
 * binding dirty and schedules a rebind, and hasPendingBindings reports whether that flag is still
 * set.
 */
package io.zaltevia.valmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.valmeto.R;

public class BaseAudioFeifanLayoutBindingImpl extends BaseAudioFeifanLayoutBinding {

    /**
     * No included layouts, so mapBindings has no include table to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the
        // outermost view, which has no entry here, so the table uses slots 1 to 43.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id cl_root lands in bindings[1], which the constructor then
        // passes as the clRoot argument.
        sViewsWithIds.put(R.id.cl_root, 1);
        sViewsWithIds.put(R.id.acIv_cover_view, 2);
        sViewsWithIds.put(R.id.view1, 3);
        sViewsWithIds.put(R.id.acIv_play, 4);
        sViewsWithIds.put(R.id.acTV_title, 5);
        sViewsWithIds.put(R.id.acTv_summary, 6);
        sViewsWithIds.put(R.id.acTv_read_count, 7);
        sViewsWithIds.put(R.id.tv_already_buyed, 8);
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
        sViewsWithIds.put(R.id.tsBhProgressHint, 22);
        sViewsWithIds.put(R.id.acIv_previous, 23);
        sViewsWithIds.put(R.id.acIv_player_rew15, 24);
        sViewsWithIds.put(R.id.tSbProgress, 25);
        sViewsWithIds.put(R.id.acTv_audition_txt, 26);
        sViewsWithIds.put(R.id.acIv_player_ff15, 27);
        sViewsWithIds.put(R.id.acIv_next, 28);
        sViewsWithIds.put(R.id.cl_audio_toolbar, 29);
        sViewsWithIds.put(R.id.layout_time_power_off, 30);
        sViewsWithIds.put(R.id.text_power_off, 31);
        sViewsWithIds.put(R.id.layout_player_speed, 32);
        sViewsWithIds.put(R.id.text_player_rate, 33);
        sViewsWithIds.put(R.id.cl_player2, 34);
        sViewsWithIds.put(R.id.acIv_player2, 35);
        sViewsWithIds.put(R.id.cl_player2_bg, 36);
        sViewsWithIds.put(R.id.acIv_loading2, 37);
        sViewsWithIds.put(R.id.layout_download, 38);
        sViewsWithIds.put(R.id.iv_download, 39);
        sViewsWithIds.put(R.id.tv_download, 40);
        sViewsWithIds.put(R.id.ll_audio_list, 41);
        sViewsWithIds.put(R.id.iv_audio_list, 42);
        sViewsWithIds.put(R.id.text_audio_list, 43);
    }

    /**
     * The layout's outermost LinearLayoutCompat, taken from bindings[0]; the parent class has no
     * public field for it.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public BaseAudioFeifanLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 44 is the array length: slot 0 plus the 43 ids in sViewsWithIds, so adding a view id
        // means adding a table entry and raising this number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }

    private BaseAudioFeifanLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is one slot cast to the type of the matching parent parameter, e.g.
        // bindings[37] for acIvLoading2; a slot holding a view of a different type throws
        // ClassCastException here. The leading 0 is the local field count.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[29]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[38]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[32]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[30]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[41]
                , (io.zaltevia.baselibrary.view.seekbar.TextSeekBar) bindings[25]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
                , (io.zaltevia.baselibrary.view.seekbar.TextSeekBarHint) bindings[22]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (android.widget.TextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[15]
                , (android.view.View) bindings[3]
        );
        // The outermost view is found at slot 0 even though it has no entry in sViewsWithIds.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the outermost view's tag; setRootTag then stores this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind, so executeBindings runs once
        // after construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, as there are no expressions to evaluate; the lock is the same one
        // invalidateAll and hasPendingBindings take around mDirtyFlags.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1L is the only flag bit used; while it is set, hasPendingBindings returns true
            // until executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the all-ones start value, which
            // invalidateAll replaces with 1 during construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId and ignores the value passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the parent is 0, so no observable field is registered
        // and this never asks for a rebind.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
