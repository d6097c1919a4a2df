/*
 * Builds the concrete binding for base_audio_layout. A static id-to-slot table tells the library's
 * mapBindings where to put each view it finds in the tree, and the private constructor casts those
 * slots into the parent's typed fields. The layout has no variables and no observable fields, so
 * the rebind cycle only tracks a dirty flag: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is set. Every read and
 * write of that flag happens under the instance lock.
 */
package io.zaltevia.valmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.valmeto.R;

public class BaseAudioLayoutBindingImpl extends BaseAudioLayoutBinding {

    /**
     * Null because the layout has no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array. Index 0 is not listed because
        // mapBindings puts the root view there. For example, R.id.acIv_cover_view maps to 2, so
        // bindings[2] becomes acIvCoverView, the first view argument passed to the parent.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_root, 1);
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
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    public BaseAudioLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 45 slots are the 44 ids in sViewsWithIds plus the root at 0. This size must grow with
        // the table, or a new index falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private BaseAudioLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast matches one slot to a position in BaseAudioLayoutBinding's constructor. A slot
        // whose id is absent from the inflated tree stays null and lands in a field marked
        // NonNull. The 0 is the count of observable local fields.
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
        // The root is not one of the parent's fields, so it is kept here. It is the outer
        // LinearLayoutCompat, distinct from clRoot at slot 1.
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's ordinary view tag; the binding itself is attached to the root by
        // setRootTag on the next line.
        this.rootLayout.setTag(null);
        // Stores this binding on root, so later lookups from the view, such as
        // DataBindingUtil.getBinding, return this instance instead of building another.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings, so hasPendingBindings
        // stays true until that run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because there are no variables; any nonzero value means a
                // rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it immediately.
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
        // Accepts any id and stores nothing, because there are no variables to assign; the value
        // is dropped and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered there is nothing to observe, so each change
        // notification is declined.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the dirty flag; with no binding expressions, no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
