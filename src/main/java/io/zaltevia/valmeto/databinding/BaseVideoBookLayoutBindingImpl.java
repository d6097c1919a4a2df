/*
 * Concrete binding for base_video_book_layout. A static table maps each view id to a slot,
 * mapBindings fills a 59-slot array from the inflated tree, and the private constructor casts each
 * slot into the parent's fields. No variable is stored and no view is updated in setVariable,
 * onFieldChange or executeBindings; the only state is the mDirtyFlags long, read and written under
 * synchronized(this). Construction ends with invalidateAll, which sets the flags to 1 and requests
 * a rebind, and hasPendingBindings reports true until executeBindings clears them.
 */
package io.zaltevia.valmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.valmeto.R;

public class BaseVideoBookLayoutBindingImpl extends BaseVideoBookLayoutBinding {

    /**
     * Null because mapBindings is given no included layouts to resolve for this tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a resource id to a slot in the bindings array, using slots 1 through 58; slot 0 is left
     * for the root. A new view with an id needs an entry here, a higher count in the mapBindings
     * call, and a matching cast in the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once when the class loads and only read afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: layout_video_player goes to slot 1, and bindings[1] is later cast to
        // RelativeLayout and passed as layoutVideoPlayer.
        sViewsWithIds.put(R.id.layout_video_player, 1);
        sViewsWithIds.put(R.id.fl_media_view, 2);
        sViewsWithIds.put(R.id.iv_first_frame, 3);
        sViewsWithIds.put(R.id.layout_video_overlay, 4);
        sViewsWithIds.put(R.id.btn_play, 5);
        sViewsWithIds.put(R.id.layout_video_overlay_windowed, 6);
        sViewsWithIds.put(R.id.cl_letv_window, 7);
        sViewsWithIds.put(R.id.iv_letv_playicon_window, 8);
        sViewsWithIds.put(R.id.tv_letv_play_status_window, 9);
        sViewsWithIds.put(R.id.ll_letv_voice_window, 10);
        sViewsWithIds.put(R.id.iv_letv_voice_up_window, 11);
        sViewsWithIds.put(R.id.iv_letv_voice_down_window, 12);
        sViewsWithIds.put(R.id.tv_letv_change_window, 13);
        sViewsWithIds.put(R.id.tv_letv_cancle_window, 14);
        sViewsWithIds.put(R.id.tv_device_name_window, 15);
        sViewsWithIds.put(R.id.iv_tv_top, 16);
        sViewsWithIds.put(R.id.func_windowed_download, 17);
        sViewsWithIds.put(R.id.btn_fullscreen, 18);
        sViewsWithIds.put(R.id.func_speed_window, 19);
        sViewsWithIds.put(R.id.progress_video_windowed, 20);
        sViewsWithIds.put(R.id.tv_progress_windowed, 21);
        sViewsWithIds.put(R.id.tv_duration_windowed, 22);
        sViewsWithIds.put(R.id.layout_video_overlay_fullscreen, 23);
        sViewsWithIds.put(R.id.cl_letv_fullscreen, 24);
        sViewsWithIds.put(R.id.tv_letv_play_status_fullscreen, 25);
        sViewsWithIds.put(R.id.ll_lebotv_btn_layout_fullscreen, 26);
        sViewsWithIds.put(R.id.tv_letv_change_fullscreen, 27);
        sViewsWithIds.put(R.id.tv_letv_cancle_fullscreen, 28);
        sViewsWithIds.put(R.id.tv_device_name_fullscreen, 29);
        sViewsWithIds.put(R.id.ll_letv_voice_fullscreen, 30);
        sViewsWithIds.put(R.id.iv_letv_voice_up_fullscreen, 31);
        sViewsWithIds.put(R.id.iv_letv_voice_down_fullscreen, 32);
        sViewsWithIds.put(R.id.iv_letv_playicon_fullscreen, 33);
        sViewsWithIds.put(R.id.rl_title_fullscreen, 34);
        sViewsWithIds.put(R.id.iv_back, 35);
        sViewsWithIds.put(R.id.img_share, 36);
        sViewsWithIds.put(R.id.func_fullscreen_download, 37);
        sViewsWithIds.put(R.id.iv_tv, 38);
        sViewsWithIds.put(R.id.txt_name, 39);
        sViewsWithIds.put(R.id.btn_player_ff15_fullscreen, 40);
        sViewsWithIds.put(R.id.btn_player_rew15_fullscreen, 41);
        sViewsWithIds.put(R.id.ll_progress_fullscreen, 42);
        sViewsWithIds.put(R.id.tv_progress_fullscreen, 43);
        sViewsWithIds.put(R.id.progress_video_fullscreen, 44);
        sViewsWithIds.put(R.id.tv_duration_fullscreen, 45);
        sViewsWithIds.put(R.id.func_speed_fullscreen, 46);
        sViewsWithIds.put(R.id.iv_cancel_fullscreen, 47);
        sViewsWithIds.put(R.id.iv_loading, 48);
        sViewsWithIds.put(R.id.progress_video_windowed_minimized, 49);
        sViewsWithIds.put(R.id.img_open_lock_fullscreen, 50);
        sViewsWithIds.put(R.id.img_lock_fullscreen, 51);
        sViewsWithIds.put(R.id.progress_dialog, 52);
        sViewsWithIds.put(R.id.tv_progress, 53);
        sViewsWithIds.put(R.id.tv_duration, 54);
        sViewsWithIds.put(R.id.img_player_rew, 55);
        sViewsWithIds.put(R.id.txt_player, 56);
        sViewsWithIds.put(R.id.img_player_ff, 57);
        sViewsWithIds.put(R.id.layout_tutorial, 58);
    }

    /**
     * mapBindings walks root and places each view found in sViewsWithIds at its slot, with the
     * root in slot 0.
     */
    public BaseVideoBookLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 59 is one root slot plus the 58 id slots, so slot 58 (layout_tutorial) is the highest
        // index the array must hold.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument casts one slot to the type the parent expects, in the parent's parameter
     * order. For example, bindings[18] is btn_fullscreen and comes first, becoming btnFullscreen.
     * A slot holding another view type throws ClassCastException here.
     */
    private BaseVideoBookLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing here is observed, which matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[2]
            , (io.zaltevia.lib.basic.widget.ProgressIcon) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[46]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (io.zaltevia.lib.basic.widget.ProgressIcon) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[51]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[57]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[55]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[47]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[26]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[30]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[42]
            , (android.widget.RelativeLayout) bindings[52]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[44]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[20]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[49]
            , (android.widget.RelativeLayout) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[54]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[56]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the tag that mapBindings read from the root; setRootTag then records this binding
        // on the root view.
        this.videoRoot.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so the flags start at 1 rather than the all-ones
        // initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 1 overwrites any earlier bits rather than OR-ing them in; with a single flag
        // this marks everything dirty.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request does not run while this
        // binding's monitor is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings write under, so a
        // concurrent set or clear of the long is seen whole.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and ignores variable; nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, nothing here ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags; there are no expressions to evaluate and no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The initializer runs after the parent constructor returns, and
     * the constructor's invalidateAll then replaces the value with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
